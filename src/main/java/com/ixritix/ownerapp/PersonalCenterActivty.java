/*
 * Personal centre menu: onAction builds a fresh Intent for each tap. It either shares a fixed link
 * and title through Share or opens the screen for changing the phone number or the password.
 * updateViews does nothing because no request is started here.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import asyntask.AsyncUpdate;

import wxhelp.Share;

public class PersonalCenterActivty extends BaseActivty implements AsyncUpdate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcentres);
    }

    @Override
    public void onAction(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.guanyu:               //分享
                Share share = new Share(getApplicationContext());
                // Sharing is tried only when Share reports its target app installed and supported.
                // Otherwise a toast asks the user to install it first.
                if (share.isWXAppInstalledAndSupported()) {
                    share.share(0, "https://hao.360.cn/?src=lm&ls=n5dabbac192", "分享测试");
                } else {
                    Toast.makeText(PersonalCenterActivty.this, "请先安装微信在进行分享", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.xg_shouji:            //修改手机号码
                intent.setClass(this, PhoneNumberActivty.class);
                startActivity(intent);
                break;
            case R.id.xiugaimima:      //修改密码
                intent.setClass(this, ChangePasswordActivty.class);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void updateViews(int type, Object result) {
    }
}
