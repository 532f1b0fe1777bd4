/*
 * Shows the cusinessinformation layout and nothing more; it implements AsyncUpdate, but starts no
 * task, and its updateViews does nothing.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;

import asyntask.AsyncUpdate;

/**
 * 业务信息
 */
public class BusinessInformationActivty extends BaseActivty implements AsyncUpdate {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cusinessinformation);
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {

    }
}
