/*
 * Shows the utility payment screen with the back button hidden; the close button finishes it and
 * the record button opens RecordContributionsActivty.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 生活缴费
 */

public class PayMentActivty extends BaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment);
        onTopNavigation();
        init();
    }


    private void init() {
        title.setText("生活缴费");
        back.setVisibility(View.GONE);
    }
    @Override
    public void onAction(View view) {
        // One Intent per click; only the jilu branch uses it.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.guanbi:
                finish();
                break;
            case R.id.jilu:
                intent.setClass(this,RecordContributionsActivty.class);
                startActivity(intent);
                break;
        }
    }
}
