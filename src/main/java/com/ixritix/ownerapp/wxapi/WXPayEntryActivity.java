/*
 * Receives WeChat's callback intents and lets the SDK decode them. For a response it copies the
 * error code into shared state and then closes itself; requests from WeChat are ignored.
 */
package com.ixritix.ownerapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.Constant;

/**
 * WeChat's pay callback: stores the pay result in Constant.errCode (read by ContriButionsActivty)
 * and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and the SDK then handles it the same
        // way as the intent in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The code is copied unchanged. A screen that reads it sees the result only after this has
        // run.
        Constant.errCode = resp.errCode;
        finish();
    }
}
