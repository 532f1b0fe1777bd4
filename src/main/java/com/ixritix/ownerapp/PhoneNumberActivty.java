/*
 * Screen for changing the phone number. It only sets up the top navigation and its title, and
 * updateViews ignores every result.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;

import asyntask.AsyncUpdate;

public class PhoneNumberActivty extends BaseActivty implements AsyncUpdate {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonenumber);
        onTopNavigation();
        init();
    }
    private void init(){
       title.setText("修改手机号码");
    }

    @Override
    public void updateViews(int type, Object result) {

    }
}
