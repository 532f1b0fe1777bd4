/*
 * Lets the user rate one service record. Tapping either face sets pingjia to 好评 or 差评. Submit
 * sends the property id, the record id from the intent, the rating and the typed text to pingjia
 * in the background. updateViews shows the reply's message and closes the screen when isBack is
 * true; a null reply shows a network toast.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 服务评价 for the record in the "baoid" extra: 好评 or 差评 plus a text, sent with pingjia.
 */
public class EvaluateActivty extends BaseActivty implements AsyncUpdate {
    ImageView haoping, chaping;
    EditText pingjiatxt;
    String baoid;
    /** The chosen rating, sent as is; 好评 until 差评 is tapped. */
    String pingjia = "好评";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate);
        onTopNavigation();
        title.setText("服务评价");
        haoping = (ImageView) findViewById(R.id.haoping);
        chaping = (ImageView) findViewById(R.id.chaping);
        pingjiatxt = (EditText) findViewById(R.id.pingjiatxt);
        baoid = getIntent().getStringExtra("baoid");
        // Starts faded to match the default choice of 好评.
        chaping.setAlpha(0.3f);
    }

    /**
     * Click handler for the layout's buttons; an id not listed in the switch does nothing.
     */
    @Override
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The chosen face is drawn in full, the other one faded.
            case R.id.haoping:
                pingjia = "好评";
                haoping.setAlpha(1f);
                chaping.setAlpha(0.3f);
                break;
            case R.id.chaping:
                pingjia = "差评";
                chaping.setAlpha(1f);
                haoping.setAlpha(0.3f);
                break;
            case R.id.tijiao:
                // Sends without checking the text, so an empty comment goes out as an empty
                // string.
                onPingjia();
                break;
        }
    }

    private void onPingjia() {
        new BaseAsynTask(this, EvaluateActivty.this, 0, false) {
            @Override
            protected Object doInBackground(Object... obj) {
                Object o = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("baoid", baoid));
                    params.add(new BasicNameValuePair("pingjia", pingjia));
                    // The text is read when the task runs, so it includes everything typed up to
                    // that moment.
                    params.add(new BasicNameValuePair("pingjiatxt", pingjiatxt.getText().toString()));
                    o = Web_Servier.onGetInfo(params, "pingjia", Message.class);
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
                    // The message is shown in either case. Only a true isBack closes the screen;
                    // otherwise the user can change the rating and submit again.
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
