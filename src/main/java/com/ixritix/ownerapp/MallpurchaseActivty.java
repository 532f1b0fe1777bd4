/*
 * Shows the purchase page for a mall item under the title 汽车维修; back, the only action handled,
 * closes it.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.view.View;

/**
 * 购物
 *
 */

public class MallpurchaseActivty extends BaseActivty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmxiangqing);
        onTopNavigation();
        title.setText("汽车维修");
    }

    @Override
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
