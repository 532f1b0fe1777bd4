/*
 * Fetches the records for the property and house ids in Constant from the yzbsgzgd service and
 * opens a detail page for a tapped row. onCreate sets up the header, then init wires the row click
 * handler and starts the fetch. updateViews is called back with type 0, stores the list in listT
 * and binds it to the ListView. The click handler reads listT, so it relies on the adapter having
 * been built from that same list.
 */
package com.ixritix.ownerapp;

import adpter.AllRecordsAdapter;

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
import entity.FinishedInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 * 全部记录
 */
public class AllRecordsActivty extends BaseActivty implements AsyncUpdate {


   private AllRecordsAdapter listAdapter;
    /**
     * Filled by updateViews. The click handler indexes into its list by row position, and the
     * indexes match the rows because the adapter is built from this same list.
     */
    BaseListT<FinishedInfo> listT;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allrecords);
        onTopNavigation();
        init();
     }
    private void init() {
        title.setText("待完记录");
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // stat "0" opens the repair page and "1" the complaint page; any other value
                // has no page, so the tap opens nothing.
                if (listT.getList().get(position).getStat().equals("0")){
                    intent.setClass(getApplicationContext(),PdsrePairActivty.class);
                }else if(listT.getList().get(position).getStat().equals("1")){
                    intent.setClass(getApplicationContext(),PsdCompalintActivty.class);
                }else {
                    return;
                }
                intent.putExtra("baoid",listT.getList().get(position).getBaoid());
                startActivity(intent);
            }
        });
        daiwanAll();
    }
    @SuppressLint("StaticFieldLeak")
    private void daiwanAll() {
        // Type 0 routes the result to case 0 of updateViews. The fourth argument, false, is
        // canBack, so the loading dialog is still shown.
        new BaseAsynTask(this, AllRecordsActivty.this, 0, false) {

            @Override
            protected Object doInBackground(Object... obj) {
                // Any exception leaves o null, which updateViews reports as a failed request.
                Object o = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("fangwuid", Constant.FANGWUID));
                    // The anonymous TypeToken subclass keeps the generic type
                    // BaseListT<FinishedInfo> at runtime, so onGetLists can parse the response
                    // into a typed list.
                    Type listType = new TypeToken<BaseListT<FinishedInfo>>() {
                    }.getType();
                    o = Web_Servier.onGetLists(params, "yzbsgzgd", listType);
                } catch (Exception ex) {
                }
                return o;
            }
        }.execute();
    }
    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType){
            case 0:
                // A null result shows no list, only a message.
                if (result!=null){
                    listT = (BaseListT<FinishedInfo>) result;
                    // When isBack is false, the list is not bound and the response's own message
                    // is shown instead, so an earlier list, if any, stays on screen.
                    if (listT.isBack()){
                        listAdapter= new AllRecordsAdapter(listT.getList(),this);
                        listView.setAdapter(listAdapter);
                    }else {
                        Toast.makeText(this,listT.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"请求失败，请重试",Toast.LENGTH_SHORT).show();
                }
        }
    }
}
