/*
 * Lists the door-access devices for the current property and opens one on tap. The list comes from
 * the "doorlist" service, keyed by the management and house ids held in Constant, which must
 * already be set; IdentityAuthenticationActivty sets WUYE_ID. Tapping a row remembers the device's
 * display name in typedoor and asks "openthedoor" to open that device by its name. On success the
 * reply starts OpenDoorActivty; on a negative or missing reply it starts CloseDoorActivty, passing
 * typedoor either way.
 */
package com.ixritix.ownerapp;

import adpter.MyDoorAdapter;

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
import entity.Message;
import entity.MyDoorInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 * 我的门禁
 *
 */

public class MyDoorActivty extends BaseActivty implements AsyncUpdate {
    ListView listView;
    private MyDoorAdapter listAdapter;
    /**
     * Last list reply; row taps index into its list, which is the same list the adapter shows.
     */
    BaseListT<MyDoorInfo> listT;
    /**
     * Display name of the last tapped device, read when the open reply arrives so the next screen
     * knows which door was meant.
     */
    String typedoor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydoor);
        onTopNavigation();
        init();
    }
    private void init() {
        title.setText("门禁");
        listView=(ListView)findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // typedoor is set before the request starts, so it is already in place when
                // updateViews builds the result intent.
                typedoor=listT.getList().get(position).getSbtruename();
                opendoor(listT.getList().get(position).getSbname());



            }
        });
        //请求列表
        doorList();
    }
    @Override
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * 门禁列表
     */
    @SuppressLint("StaticFieldLeak")
    private void doorList() {
        // Request code 0 routes the reply to the list case of updateViews; the list is fetched
        // once, from init.
        new BaseAsynTask(MyDoorActivty.this, MyDoorActivty.this, 0, false) {
            @Override
            protected Object doInBackground(Object... sn) {
                Object t = null;
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("wuid", Constant.WUYE_ID)); //物业号
                    params.add(new BasicNameValuePair("fangid",Constant.FANGWUID)); //房号
                    Type type=new TypeToken<BaseListT<MyDoorInfo>>() {}.getType();
                    t = Web_Servier.onGetLists(params,"doorlist",type);
                } catch (Exception e) {
                }
                return t;
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void opendoor(final String sbname) {
        // Request code 1 routes the reply to the open case; sbname, not the display name,
        // identifies the device to the server.
        new BaseAsynTask(MyDoorActivty.this, MyDoorActivty.this, 1, false) {
            @Override
            protected Object doInBackground(Object... sn) {
                Object t = null;
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("sbname", sbname));
                    t = Web_Servier.onGetInfo(params, "openthedoor", Message.class);
                } catch (Exception e) {
                }

                return t;
            }
        }.execute();
    }
    @Override
    public void updateViews(int updateType, Object updateModel) {
        switch (updateType) {
            case 0://门禁列表
                if (updateModel != null) {
                    listT=(BaseListT<MyDoorInfo>)updateModel ;
                    // A negative reply only shows the server's message; on the first load no
                    // adapter exists yet, so the list stays empty.
                    if(listT.isBack()){
                        listAdapter = new MyDoorAdapter(listT.getList(), MyDoorActivty.this);
                        listView.setAdapter(listAdapter);
                    }else{
                        Toast.makeText(MyDoorActivty.this,listT.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MyDoorActivty.this,"请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1://开门
                Intent intent = new Intent();
                if (updateModel != null) {
                    Message infoModel = (Message) updateModel;
                    if (infoModel.isBack()) {
                        intent.putExtra("typedoor",typedoor);
                        intent.setClass(MyDoorActivty.this, OpenDoorActivty.class);
                        startActivity(intent);
                    } else {
                        intent.putExtra("typedoor",typedoor);
                        intent.setClass(MyDoorActivty.this, CloseDoorActivty.class);
                        startActivity(intent);

                    }
                } else {
                    // A missing reply is treated the same as a refused open, so CloseDoorActivty
                    // is shown.
                    intent.putExtra("typedoor",typedoor);
                    intent.setClass(MyDoorActivty.this, CloseDoorActivty.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
