/*
 * Inflates the contributions layout and implements updateViews with an empty body, so any result
 * delivered to it is ignored.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;

import asyntask.AsyncUpdate;

public class CommunityActivty extends BaseActivty implements AsyncUpdate{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contributions);
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {

    }
}
