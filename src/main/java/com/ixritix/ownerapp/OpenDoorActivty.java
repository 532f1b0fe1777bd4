/*
 * Shows a portrait-only notice that a door was opened, labelled with the "typedoor" extra, until
 * the close button finishes it.
 */
package com.ixritix.ownerapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 门口开门
 */

public class OpenDoorActivty extends Activity {
    Intent intent;
    TextView kaimen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opendoor);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        kaimen= (TextView) findViewById(R.id.kaimen);
        intent=getIntent();
        // Without the extra the layout's own text stays.
        if (intent.getStringExtra("typedoor")!=null){
            kaimen.setText(intent.getStringExtra("typedoor")+"开门成功");
        }

    }
    //        关闭按钮
    public void onAction(View view) {
        switch (view.getId()){
            case R.id.quxiao:
                finish();
                break;
        }
    }

    //拦截触摸事件，不让点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the activity itself.
        return true;
    }
}
