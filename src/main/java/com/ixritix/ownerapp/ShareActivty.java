/*
 * Shows the invite screen and, on a tap, shares the app's link through WeChat with the app name as
 * its text. If the WeChat check fails, it asks the user to install WeChat first.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import util.Constant;

import wxhelp.Share;

/**
 * 邀请: shares the portal page to WeChat friends (scene 0) or moments (scene 1).
 */
public class ShareActivty extends BaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        onTopNavigation();
        title.setText("邀请好友");
    }

    @Override
    public void onAction(View view) {
        // Dispatches on the id of the clicked view; any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.haoyou:
                onShare(0);
                break;
            case R.id.pengyouquan:
                onShare(1);
                break;
        }
    }

    private void onShare(int scene) {
        Share share = new Share(getApplicationContext());
        if (share.isWXAppInstalledAndSupported()) {
            share.share(scene, Constant.url, getString(R.string.app_name));
        } else {
            Toast.makeText(this, "请先安装微信在进行分享", Toast.LENGTH_SHORT).show();
        }
    }
}
