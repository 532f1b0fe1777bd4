/*
 * Hosts two tab fragments in one container. Both are added once and then switched by showing one
 * and hiding the other, so neither is recreated. onAction highlights the matching tab, and the
 * MapLocation started in onCreate is released in onDestroy.
 */
package com.ixritix.ownerapp;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fragment.CenterFragment;
import fragment.ChatFragment;
import loaction.MapLocation;

/**
 * 主界面：首页和我的两个标签
 */
public class MainActivty extends BaseActivty {

    private MapLocation mapLocation;
    private Fragment chatFragment, centerFragment;
    private TextView tab_home, tab_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        tab_home = (TextView) findViewById(R.id.tab_home);
        tab_center = (TextView) findViewById(R.id.tab_center);
        chatFragment = new ChatFragment();
        centerFragment = new CenterFragment();
        // Both fragments are added in one transaction with the center one hidden, so the home tab
        // shows first.
        getFragmentManager().beginTransaction().add(R.id.content, chatFragment)
                .add(R.id.content, centerFragment).hide(centerFragment).commit();
        tab_home.setSelected(true);
        mapLocation = new MapLocation(this);
        mapLocation.onLocation();
    }

    @Override
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                getFragmentManager().beginTransaction().show(chatFragment).hide(centerFragment).commit();
                break;
            case R.id.tab_center:
                getFragmentManager().beginTransaction().show(centerFragment).hide(chatFragment).commit();
                break;
        }
        // These lines run for any id, so a click from some other view clears both tab highlights.
        tab_home.setSelected(view.getId() == R.id.tab_home);
        tab_center.setSelected(view.getId() == R.id.tab_center);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location lookup started in onCreate.
        mapLocation.onDestroy();
    }
}
