/*
 * Binds a bottom bar of tab buttons, scan and message buttons, a swipe-refresh layout and a
 * RecyclerView to this screen. The five tab handlers all call select, so the tapped tab becomes
 * the only selected one, with Home selected at start. The scan, message, search and photo handlers
 * only show a toast. The binder created in onCreate is released in onDestroy.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import view.ButtomBtn;

/**
 * Test screen for the shop-style bars; its views and clicks are bound by TesetGoodActivty_ViewBinding.
 * Nothing in the app opens it.
 */
public class TesetGoodActivty extends BaseActivty {
    ButtomBtn buttomBtnScan;
    ButtomBtn bomBtnMsg;
    ButtomBtn bomBtnHome;
    ButtomBtn bomBtnTiny;
    ButtomBtn bomBtnAsk;
    ButtomBtn bomBtnShopCar;
    ButtomBtn bomBtnMy;
    SwipeRefreshLayout swp;
    RecyclerView rv;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tesetgood);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the fields stay null until this runs.
        unbinder = ButterKnife.bind(this);
        bomBtnHome.setSelected(true);
        swp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded: the spinner is stopped as soon as the pull starts.
                swp.setRefreshing(false);
            }
        });
    }

    /** Selects the tapped bottom button and unselects the others. */
    private void select(View view) {
        for (ButtomBtn btn : new ButtomBtn[]{bomBtnHome, bomBtnTiny, bomBtnAsk, bomBtnShopCar, bomBtnMy}) {
            // Compares by identity, so a view that is not one of these five, such as the scan
            // button, leaves all five unselected.
            btn.setSelected(btn == view);
        }
    }

    void bomBtnHome(View view) {
        select(view);
    }

    void bomBtnTiny(View view) {
        select(view);
    }

    void bomBtnAsk(View view) {
        select(view);
    }

    void bomBtnShopCar(View view) {
        select(view);
    }

    void bomBtnMy(View view) {
        select(view);
    }

    void clickScan(View view) {
        Toast.makeText(this, "扫一扫", Toast.LENGTH_SHORT).show();
    }

    void clickMsg(View view) {
        Toast.makeText(this, "消息", Toast.LENGTH_SHORT).show();
    }

    void clickSearch(View view) {
        Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
    }

    void clickPhoto(View view) {
        Toast.makeText(this, "拍照", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
