/*
 * Shows a mall item detail page titled 汽车维修; its order button anniu opens MallpurchaseActivty, and
 * back closes the page.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * 商城详情
 *
 */

public class MallDetailsActivty extends BaseActivty {
    ImageButton anniu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scxiangqing);
        onTopNavigation();
        title.setText("汽车维修");
        anniu = (ImageButton) findViewById(R.id.anniu);
        //提交订单
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase screen is started on top, so leaving it returns to this detail
                // page.
                Intent intent=new Intent();
                intent.setClass(MallDetailsActivty.this,MallpurchaseActivty.class);
                startActivity(intent);
            }
        });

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
