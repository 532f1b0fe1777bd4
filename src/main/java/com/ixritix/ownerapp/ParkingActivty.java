/*
 * Shows the parking screen with a fixed title; back finishes it, and updateViews ignores every
 * result.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.view.View;

import asyntask.AsyncUpdate;

/**
 * 车位管理
 */

public class ParkingActivty extends BaseActivty implements AsyncUpdate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking);
        onTopNavigation();
        init();
    }


    private void init() {
        title.setText("车位管理");
    }

    @Override
    public void onAction(View view) {
        // Only the back button is handled; other ids do nothing.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {

    }
}
