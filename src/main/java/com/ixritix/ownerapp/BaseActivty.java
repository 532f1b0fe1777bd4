/*
 * Common base for the app's screens. It locks them to portrait and keeps each live instance
 * registered with ExitManager from onCreate to onDestroy. It also offers onTopNavigation to look
 * up the shared header views, and a default onAction that closes the screen when the back view is
 * tapped.
 */
package com.ixritix.ownerapp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import util.ExitManager;

public class BaseActivty extends AppCompatActivity {
    protected ImageView back;
    protected ImageView exit;
    protected ImageView line;
    protected TextView title;
    protected TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ExitManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ExitManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Must be called after setContentView; until then the header fields are null, and subclasses
     * set title right after calling this.
     */
    public void onTopNavigation() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title_name);
        line = (ImageView) findViewById(R.id.line);
        right = (TextView) findViewById(R.id.right);


    }

    /**
     * 点击返回键
     *
     * @param view
     */
    public void onAction(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
        }
    }
}
