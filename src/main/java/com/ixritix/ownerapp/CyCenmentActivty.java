/*
 * Shows paged notices in a pull-to-refresh list. A pull-down that reaches state 3 resets to page 1
 * and marks the next reply as a refresh. A pull-up that reaches state 3 moves to the next page and
 * marks the reply as a load-more. onGetList fetches the page from gonggaolist. updateViews stops
 * both spinners, clears datas for a refresh and appends the new rows, and GonggaoAdapter reads
 * that same list.
 */
package com.ixritix.ownerapp;

import adpter.JJBaseAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;

import entity.BaseListT;
import entity.GonggaoInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 * 社区公告: the bound community's notices, paged by gonggaolist; a tap opens the notice's page.
 */
public class CyCenmentActivty extends BaseActivty implements AsyncUpdate {
    private SHSwipeRefreshLayout swipeRefreshLayout;
    private SHListView shLv;
    /**
     * The last requested page. Only a load-more advances it, and a refresh puts it back to 1.
     */
    private int currentPage = 1;
    /** 1: a refresh replaces the list, 2: a load-more appends to it. */
    int isfo = 1;
    /**
     * Shared with GonggaoAdapter and the item click handler, so a row's position indexes this list
     * directly.
     */
    List<GonggaoInfo> datas = new ArrayList<GonggaoInfo>();
    /**
     * Built during field initialisation after datas, because its constructor passes datas to the
     * base adapter and needs it to be non-null already.
     */
    GonggaoAdapter adapter = new GonggaoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cycenment);
        onTopNavigation();
        init();
    }

    private void init() {
        title.setText("社区公告");
        shLv = (SHListView) findViewById(R.id.shLv);
        shLv.setAdapter(adapter);
        shLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CyCenmentActivty.this, WebViewActivity.class);
                intent.putExtra("URL", datas.get(position).getUrl());
                startActivity(intent);
            }
        });
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The footer row shows the load-more state text; textView is final so that the listener
        // below can update it.
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            // Both of these callbacks stay empty because loading is started from the pull-state
            // callbacks below.
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoading() {
            }

            // 状态：1 下拉中，2 超过触发点，3 开始刷新
            @Override
            public void onRefreshPulStateChange(float v, int i) {
                switch (i) {
                    case 1:
                        swipeRefreshLayout.setRefreshViewText("下拉刷新");
                        break;
                    case 2:
                        swipeRefreshLayout.setRefreshViewText("松开刷新");
                        break;
                    case 3:
                        // Page and mode are set before the request, so when this reply arrives
                        // updateViews replaces the list.
                        currentPage = 1;
                        isfo = 1;
                        onGetList(1);
                        swipeRefreshLayout.setRefreshViewText("正在刷新");
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {
                switch (i) {
                    case 1:
                        textView.setText("上拉加载");
                        break;
                    case 2:
                        textView.setText("松开加载");
                        break;
                    case 3:
                        // For example, after pages 1 and 2 this requests page 3, and its rows are
                        // appended.
                        currentPage++;
                        isfo = 2;
                        onGetList(currentPage);
                        textView.setText("正在加载...");
                        break;
                }
            }
        });
        // The first load uses page 1 with isfo still at its initial value of 1, so the list fills
        // from empty.
        onGetList(1);
    }

    private void onGetList(final int yeshu) {
        new BaseAsynTask(this, this, 0, false) {
            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair> pair = new ArrayList<NameValuePair>();
                    pair.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    // The page number is sent as a decimal string; page 2, for example, is sent as
                    // "2".
                    pair.add(new BasicNameValuePair("yeshu", yeshu + ""));
                    Type type = new TypeToken<BaseListT<GonggaoInfo>>() {}.getType();
                    return Web_Servier.onGetLists(pair, "gonggaolist", type);
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType) {
            case 0:
                // Both spinners are stopped on every reply, success or not, because either gesture
                // may have started the request.
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadmore();
                if (result != null) {
                    BaseListT<GonggaoInfo> listT = (BaseListT<GonggaoInfo>) result;
                    if (listT.isBack()) {
                        if (isfo == 1) {
                            datas.clear();
                        }
                        datas.addAll(listT.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, listT.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "网络链接不可用,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /** Rows of cycenment_item: the notice's title and time. */
    class GonggaoAdapter extends JJBaseAdapter<GonggaoInfo> {
        /**
         * Hands datas to the base class, which keeps that same list object, so the clears and adds
         * in updateViews reach this adapter.
         */
        GonggaoAdapter() {
            super(datas, CyCenmentActivty.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates cycenment_item only when no recycled row is given.
                convertView = LayoutInflater.from(context).inflate(R.layout.cycenment_item, null);
            }
            ((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
            ((TextView) convertView.findViewById(R.id.settime)).setText(list.get(position).getSettime());
            return convertView;
        }
    }
}
