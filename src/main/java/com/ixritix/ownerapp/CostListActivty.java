/*
 * Shows one payment voucher. init reads the voucher number, total and discount from the starting
 * intent. onGetList then asks pingzhengmingxi in the background for that voucher's items, sending
 * the property id and the voucher number. updateViews takes the reply under type 0 and fills the
 * list with a CostListAdapter; otherwise it shows the reply's message or a network toast.
 */
package com.ixritix.ownerapp;

import adpter.CostListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;

import entity.BaseListT;
import entity.CostInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 * 凭证详情: the voucher's number, total and discount (extras from RecordAdapter) and its items
 * from pingzhengmingxi.
 */
public class CostListActivty extends BaseActivty implements AsyncUpdate {
    TextView pingzheng, zhongqian, youhuie;
    ListView listView;
    String pingzhenghao;
    BaseListT<CostInfo> listT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.costlist);
        onTopNavigation();
        init();
        // Runs after init because the request needs pingzhenghao, which init reads from the
        // intent.
        onGetList();
    }

    private void init() {
        title.setText("缴费详情");
        pingzheng = (TextView) findViewById(R.id.pingzheng);
        zhongqian = (TextView) findViewById(R.id.zhongqian);
        youhuie = (TextView) findViewById(R.id.youhuie);
        listView = (ListView) findViewById(R.id.list_view);
        Intent intent = getIntent();
        // Sent to the server as the pingzheng parameter and also shown in the heading.
        pingzhenghao = intent.getStringExtra("pingzheng");
        pingzheng.setText("凭证号" + pingzhenghao);
        zhongqian.setText("总金额" + intent.getStringExtra("zhongqian") + "元");
        // As in the record list, an empty discount hides its line.
        if (intent.getStringExtra("youhuie").equals("")) {
            youhuie.setVisibility(View.GONE);
        } else {
            youhuie.setText("优惠金额" + intent.getStringExtra("youhuie") + "元");
        }
    }

    private void onGetList() {
        new BaseAsynTask(this, this, 0, false) {
            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair> pair = new ArrayList<NameValuePair>();
                    pair.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    pair.add(new BasicNameValuePair("pingzheng", pingzhenghao));
                    // Gson needs the full generic type to build a BaseListT of CostInfo items, and
                    // the anonymous TypeToken subclass captures it.
                    Type type = new TypeToken<BaseListT<CostInfo>>() {}.getType();
                    return Web_Servier.onGetLists(pair, "pingzhengmingxi", type);
                } catch (Exception e) {
                }
                // Any exception is swallowed and ends here as null, which updateViews reports as a
                // network problem.
                return null;
            }
        }.execute();
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType) {
            case 0:
                if (result != null) {
                    listT = (BaseListT<CostInfo>) result;
                    // When isBack is false, the reply's message is shown and no adapter is set, so
                    // the list stays empty.
                    if (listT.isBack()) {
                        listView.setAdapter(new CostListAdapter(listT.getList(), this));
                    } else {
                        Toast.makeText(this, listT.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "网络链接不可用,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
