/*
 * On each broadcast it receives, it creates a WeChat API handle for Constant.APP_ID and registers
 * the app with WeChat under that id.
 */
package com.ixritix.ownerapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.Constant;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.APP_ID);

        // 将该app注册到微信
        api.registerApp(Constant.APP_ID);
    }
}
