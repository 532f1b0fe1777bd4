/*
 * Fetches the cost list for the ids in Constant from the feiyonglist service and shows it in a
 * ListView. onCreate runs init before starting the task, so listView is already set when
 * updateViews binds the adapter for type 0.
 */
package com.ixritix.ownerapp;

import adpter.BreakViewAlertListAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;

import entity.BaseListT;
import entity.BreakdownInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 * 故障费用
 */
public class BreakdownCostsActivty extends BaseActivty implements AsyncUpdate {


   private BreakViewAlertListAdapter listAdapter;
    BaseListT<BreakdownInfo> listT;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.breakdowncosts);
        onTopNavigation();
        init();
        onbreakdowncosts();
      }
    private void init() {
        title.setText("费用明细");
        listView=(ListView)findViewById(R.id.list_view);
     }
    /*故障费用*/
    @SuppressLint("StaticFieldLeak")
    private void onbreakdowncosts (){
        // Type 0 matches the single case in updateViews. canBack is false, but the loading dialog
        // is still shown.
        new BaseAsynTask(this, BreakdownCostsActivty.this, 0, false) {
            @Override
            protected Object doInBackground(Object... obj) {
                Object o=null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("fangwuid", Constant.FANGWUID));
                    // The anonymous TypeToken subclass keeps the generic type
                    // BaseListT<BreakdownInfo> at runtime, so onGetLists can parse the response
                    // into a typed list.
                    Type listType = new TypeToken<BaseListT<BreakdownInfo>>(){}.getType();
                    o=Web_Servier.onGetLists(params,"feiyonglist",listType);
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
                // A null result, which doInBackground returns when the request or parsing throws,
                // is passed over here with no message, and the list stays as it was.
                if (result!=null){
                    listT = (BaseListT<BreakdownInfo>) result;
                    // When isBack is false, the response's message is shown and no adapter is set.
                    if (listT.isBack()){
                        listAdapter= new BreakViewAlertListAdapter(listT.getList(),this);
                        listView.setAdapter(listAdapter);
                    }else {
                        Toast.makeText(this,listT.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
