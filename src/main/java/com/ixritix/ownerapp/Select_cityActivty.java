/*
 * Fetches the city list in the background, fills a ListView with the city names and, on a tap,
 * hands the chosen name back to the caller and closes. The listT field links the two halves.
 * updateViews stores the parsed reply there, and the click listener reads the entry at the tapped
 * position. That entry matches the row because the names are added in list order. Until a
 * successful reply arrives no adapter is set, so there is nothing to tap.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;

import entity.BaseListT;
import entity.cityInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import webservice.Web_Servier;

/**
 * 选择城市: lists the cities from chengshi; a tap returns result 1001 with the city as "result".
 */
public class Select_cityActivty extends BaseActivty implements AsyncUpdate {
    ListView listView;
    /**
     * Set only by updateViews. It stays null until the first reply, and it also holds a reply
     * whose isBack() is false.
     */
    BaseListT<cityInfo> listT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city);
        onTopNavigation();
        title.setText("选择城市");
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result", listT.getList().get(position).getCs());
                setResult(1001, intent);
                finish();
            }
        });
        onGetList();
    }

    private void onGetList() {
        // The 0 passed here is the only type that updateViews handles.
        new BaseAsynTask(this, this, 0, false) {
            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair> pair = new ArrayList<NameValuePair>();
                    // An anonymous TypeToken subclass keeps the generic argument, so the parser
                    // gets BaseListT<cityInfo> rather than a raw BaseListT.
                    Type type = new TypeToken<BaseListT<cityInfo>>() {}.getType();
                    return Web_Servier.onGetLists(pair, "chengshi", type);
                } catch (Exception e) {
                }
                // Any exception ends here as null, which updateViews reports with the
                // network-unavailable toast.
                return null;
            }
        }.execute();
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType) {
            case 0:
                if (result != null) {
                    listT = (BaseListT<cityInfo>) result;
                    if (listT.isBack()) {
                        List<String> names = new ArrayList<String>();
                        for (cityInfo info : listT.getList()) {
                            names.add(info.getCs());
                        }
                        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.select_city_item, R.id.cs, names));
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
