/*
 * Shows a message text and a bottom navigation bar; selecting the home or dashboard item writes
 * the matching string resource into the text. The listener is registered in onCreate after the
 * layout is set, since mTextMessage is looked up there and the listener depends on it.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import myokhttp.MyOkHttp;
import myokhttp.response.GsonResponseHandler;

import util.Constant;

public class TestMain extends AppCompatActivity {

    private TextView mTextMessage;

    /**
     * Returning true marks the chosen item as selected in the bar; any item other than home and
     * dashboard returns false, so the bar leaves it unselected and the text unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mTextMessage.setText(R.string.title_home);
                    return true;
                case R.id.navigation_dashboard:
                    mTextMessage.setText(R.string.title_dashboard);
                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // mTextMessage must be assigned before any item can be selected, because the listener
        // writes to it without a null check.
        mTextMessage = (TextView) findViewById(R.id.message);
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    private void login(){
        final Map<String, String> params;
        params = new HashMap<String, String>();
        params.put("usertel",  "demo_user");
        params.put("pwd", "YOUR_PASSWORD");
        params.put("thiskey", "YOUR_API_KEY");
        System.out.println("-------q-"+ Constant.WebServiceURL + "wyapplogin");
        MyOkHttp.get().post( this,  Constant.WebServiceURL + "/wyapplogin", params,new GsonResponseHandler() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
            }
        });
    }

}
