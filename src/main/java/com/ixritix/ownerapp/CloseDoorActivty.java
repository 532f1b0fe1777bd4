/*
 * Shows a portrait screen reporting that a door failed to open, naming the door from the
 * "typedoor" extra when that extra is present, and closes through the quxiao button.
 */
package com.ixritix.ownerapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class CloseDoorActivty extends Activity{
    TextView kaimen;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.closedoor);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        kaimen=findViewById(R.id.kaimen);
        intent = getIntent();
        if(intent.getStringExtra("typedoor")!=null){
            kaimen.setText(intent.getStringExtra("typedoor")+"开门失败");
        }
    }
    public void onAction(View view){
        switch (view.getId()){
            case R.id.quxiao:
                finish();
                break;
        }
    }
    /**
     * Returns true without calling super, so the default Activity touch handling, which can finish
     * a dialog-style window on an outside touch, is skipped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
