package com.ixritix.ownerapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "URL" extra (terms, banner targets, notices).
 */
public class WebViewActivity extends BaseActivty {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        onTopNavigation();
        title.setText("详情");
        webView = (WebView) findViewById(R.id.webview);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The caller must put the page address in the "URL" extra.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
