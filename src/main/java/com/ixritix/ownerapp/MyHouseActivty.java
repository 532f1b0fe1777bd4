/*
 * Lists the properties bound to the signed-in phone number and lets the owner open one or add
 * another. The list is requested from "fangchanlist" in onResume, so it is fetched on first
 * display and again whenever the user returns, for example after adding a property through
 * MyNeighborhoodActivty. Tapping a row passes that row's fcid, wuid and fangwuid to
 * HousingInformationActivty.
 */
package com.ixritix.ownerapp;

import adpter.MyHouseAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;

import entity.BaseListT;
import entity.MyHouseInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 *我的房产
 *
 */

public class MyHouseActivty extends BaseActivty implements AsyncUpdate {
    ListView listView;
    /**
     * Assigned only together with the adapter, so rows exist only when it is non-null, and a row
     * position always indexes it.
     */
    BaseListT<MyHouseInfo> listT;
    private MyHouseAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myhous);
        onTopNavigation();
        init();
    }

    private void init() {
        title.setText("我的房屋");
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Ids are read from listT by position, which matches the rows because the adapter
                // was built from the same list.
                intent.putExtra("fcid",listT.getList().get(position).getFcid());
                intent.putExtra("wuid",listT.getList().get(position).getWuid());
                intent.putExtra("fangwuid",listT.getList().get(position).getFangwuid());
                System.out.println("-----"+listT.getList().get(position).getFangwuid());
                intent.setClass(MyHouseActivty.this, HousingInformationActivty.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tianjia:
                Intent intent=new Intent();
                // Adding a property happens on MyNeighborhoodActivty; the refreshed list appears
                // when this screen resumes.
                intent.setClass(getApplicationContext(),MyNeighborhoodActivty.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * 房产列表
     */
    @SuppressLint("StaticFieldLeak")
    private void houseList() {
        // Request code 0 routes the reply to updateViews; an exception leaves t null and shows the
        // generic failure toast.
        new BaseAsynTask(MyHouseActivty.this, MyHouseActivty.this, 0, false) {
            @Override
            protected Object doInBackground(Object... sn) {
                Object t = null;
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    // The saved phone number is the only key sent for the lookup.
                    params.add(new BasicNameValuePair("tel", Constant.getUserName(getApplicationContext()))); //手机号
                    Type type=new TypeToken<BaseListT<MyHouseInfo>>() {}.getType();
                    t = Web_Servier.onGetLists(params,"fangchanlist",type);
                } catch (Exception e) {
                }
                return t;
            }
        }.execute();
    }
    @Override
    public void updateViews(int updateType, Object updateModel) {
        switch (updateType) {
            case 0:
                if (updateModel != null) {
                    // A failed list keeps the rows shown and listT, which a row tap reads, as
                    // they were.
                    BaseListT<MyHouseInfo> houses = (BaseListT<MyHouseInfo>) updateModel;
                    if (houses.isBack()) {
                        listT = houses;
                        listAdapter = new MyHouseAdapter(listT.getList(), MyHouseActivty.this);
                        listView.setAdapter(listAdapter);
                    } else {
                        Toast.makeText(MyHouseActivty.this,houses.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyHouseActivty.this,"请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate never requests the list, so the first load also happens here.
        houseList();
    }
}
