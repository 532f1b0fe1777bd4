/*
 * Shows the living-expenses screen under its title; back closes it and the jiaofei button opens
 * ContriButionsActivty for payment.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 生活缴费
 */
public class LgExpensesActivty extends BaseActivty {

    TextView fanghao, shequ, wuguan, tel, name, dianfei, shuifei, qifei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lgexpenses);
        onTopNavigation();
        init();
    }

    private void init() {
        title.setText("生活缴费");
    }

    @Override
    public void onAction(View v) {
        // One Intent is built per tap, and only the jiaofei case gives it a target; back simply
        // finishes.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.jiaofei:
                intent.setClass(this, ContriButionsActivty.class);
                startActivity(intent);
                break;
        }
    }
}
