/*
 * Collects feedback text. Submit is refused with a toast while the box is empty; otherwise fankui
 * sends the user id and the text in the background. updateViews shows the reply's message, closes
 * on isBack and shows a network toast for a null reply.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import entity.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 * 意见反馈: sends the typed text with fankui and closes on success.
 */
public class FeedBackActivty extends BaseActivty implements AsyncUpdate {
    EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        onTopNavigation();
        title.setText("意见反馈");
        text = (EditText) findViewById(R.id.text);
    }

    @Override
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tijiao:
                // Only an exactly empty string is refused, so text made only of spaces passes.
                if (text.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    fankui();
                }
                break;
        }
    }

    /**
     * Runs as request type 0, the only case that updateViews handles.
     */
    private void fankui() {
        new BaseAsynTask(this, FeedBackActivty.this, 0, false) {
            @Override
            protected Object doInBackground(Object... obj) {
                Object o = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // The user id comes from Constant through the application context, not from
                    // anything on this screen.
                    params.add(new BasicNameValuePair("uid", Constant.getUserId(getApplicationContext())));
                    params.add(new BasicNameValuePair("txt", text.getText().toString()));
                    o = Web_Servier.onGetInfo(params, "fankui", Message.class);
                } catch (Exception e) {
                }
                // Stays null after any exception, which updateViews reports as a network problem.
                return o;
            }
        }.execute();
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType) {
            case 0:
                if (result != null) {
                    Message message = (Message) result;
                    Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    // When isBack is false the screen stays open with the text kept, so the user
                    // can send it again.
                    if (message.isBack()) {
                        finish();
                    }
                } else {
                    Toast.makeText(this, "网络链接不可用,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
