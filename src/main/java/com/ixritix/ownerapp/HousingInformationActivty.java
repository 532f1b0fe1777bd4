/*
 * Shows one house. init reads the three ids from the intent and adds a header for the house data.
 * jibenxinxi then asks fangwuxinxi for the basic data and zifei asks zifeibiaozhun for the fee
 * standards, both in the background. updateViews tells the replies apart by request type: it fills
 * the header fields for type 0 and sets a FeesViewAlertListAdapter for type 1, in whichever order
 * the replies come.
 */
package com.ixritix.ownerapp;

import adpter.FeesViewAlertListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;

import entity.BaseListT;
import entity.BasiCinformation;
import entity.FeesInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import webservice.Web_Servier;

/**
 * 房屋信息 for the fcid, wuid and fangwuid extras: the house's basic data (request 0) and its
 * fee standards (request 1).
 */
public class HousingInformationActivty extends BaseActivty implements AsyncUpdate {
    TextView shequname, fanghao, jianmian, taonei, zhuangxiustat, zulinstat;
    ListView listView;
    /**
     * Read from the intent in init; a missing extra is null and is sent that way.
     */
    String fcid, wuid, fangwuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housinginformation);
        onTopNavigation();
        // init must run first because both requests read the ids it takes from the intent.
        init();
        jibenxinxi();
        zifei();
    }

    private void init() {
        title.setText("房屋信息");
        listView = (ListView) findViewById(R.id.list_view);
        // The house data sits above the fee rows as the list's header, so the whole page scrolls.
        View head = LayoutInflater.from(this).inflate(R.layout.housinginformation_head, listView, false);
        // Added before updateViews calls setAdapter, which older Android versions require. The
        // header has no data object and cannot be selected, so taps on it are ignored.
        listView.addHeaderView(head, null, false);
        shequname = (TextView) head.findViewById(R.id.shequname);
        fanghao = (TextView) head.findViewById(R.id.fanghao);
        jianmian = (TextView) head.findViewById(R.id.jianmian);
        taonei = (TextView) head.findViewById(R.id.taonei);
        zhuangxiustat = (TextView) head.findViewById(R.id.zhuangxiustat);
        zulinstat = (TextView) head.findViewById(R.id.zulinstat);
        Intent intent = getIntent();
        fcid = intent.getStringExtra("fcid");
        wuid = intent.getStringExtra("wuid");
        fangwuid = intent.getStringExtra("fangwuid");
    }

    private void jibenxinxi() {
        new BaseAsynTask(this, this, 0, false) {
            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair> pair = new ArrayList<NameValuePair>();
                    // The basic data is keyed by fcid and fangwuid; wuid is not sent here.
                    pair.add(new BasicNameValuePair("fcid", fcid));
                    pair.add(new BasicNameValuePair("fangwuid", fangwuid));
                    return Web_Servier.onGetInfo(pair, "fangwuxinxi", BasiCinformation.class);
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    private void zifei() {
        // Type 1 routes this reply to the fee branch of updateViews.
        new BaseAsynTask(this, this, 1, false) {
            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair> pair = new ArrayList<NameValuePair>();
                    // The fee standards are keyed by wuid and fangwuid instead.
                    pair.add(new BasicNameValuePair("wuid", wuid));
                    pair.add(new BasicNameValuePair("fangwuid", fangwuid));
                    Type type = new TypeToken<BaseListT<FeesInfo>>() {}.getType();
                    return Web_Servier.onGetLists(pair, "zifeibiaozhun", type);
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        // A null reply from either request gets the same network toast, and nothing is filled in.
        if (result == null) {
            Toast.makeText(this, "网络链接不可用,请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (asyncUpdateType) {
            case 0:
                // Both kinds of reply carry isBack and getMessage, and each is checked the same
                // way.
                BasiCinformation info = (BasiCinformation) result;
                if (info.isBack()) {
                    shequname.setText(info.getShequname());
                    fanghao.setText(info.getFanghao());
                    jianmian.setText(info.getJianmian());
                    taonei.setText(info.getTaonei());
                    zhuangxiustat.setText(info.getZhuangxiustat());
                    zulinstat.setText(info.getZulinstat());
                } else {
                    Toast.makeText(this, info.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                BaseListT<FeesInfo> listT = (BaseListT<FeesInfo>) result;
                if (listT.isBack()) {
                    listView.setAdapter(new FeesViewAlertListAdapter(listT.getList(), this));
                } else {
                    Toast.makeText(this, listT.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
