/*
 * Screen with a single pending-record card and a paged, pull-to-refresh list of finished records.
 * Each time the screen resumes, onResume starts two fetches: daiwan loads one record into the card
 * (type 0), and onGetWanchengList loads page 1 of the list (type 1); both results arrive in
 * updateViews. Pulling down reloads page 1 with isfo set to 1, so the adapter's data is replaced.
 * Pulling up asks for currentPage+1 with isfo set to 2, so the results are appended. onAction
 * sends the buttons to the dialer, to other screens and to the card's detail page.
 */
package com.ixritix.ownerapp;

import adpter.BaoxiuAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;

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
 * 报事与报修
 */
public class BaoShi_or_BaoXiuActivty extends BaseActivty implements AsyncUpdate {

    private SHListView shLv;
    private SHSwipeRefreshLayout swipeRefreshLayout; // 下拉刷新，上拉加载的布局控件
    /**
     * The last page shown: pull-to-refresh resets it to 1 and each load-more page that arrives adds
     * one.
     */
    private int currentPage = 1;
    /**
     * Created empty in init and attached to the list only on the first non-empty replace, so the
     * list shows nothing until page data arrives.
     */
    private BaoxiuAdapter dataAdapter;
    TextView biaoti;
    TextView riqi;
    RelativeLayout daiwanjl;
    BaseListT<FinishedInfo> listT;
    /**
     * stat and baoid are copied from the last successful card load and are read by the daiwanjl
     * click in onAction.
     */
    String stat;
    String baoid;
    TextView fuwutel;
    /**
     * Mode for list results: 1 replaces the adapter data, and 2 appends it and advances
     * currentPage. It is read when the result arrives, not when the request is sent.
     */
    int isfo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoshi_or_baoxiu);
        onTopNavigation();
        init();

    }

    private void init() {
        title.setText("我想");
        daiwanjl = (RelativeLayout) findViewById(R.id.daiwanjl);
        biaoti = (TextView) findViewById(R.id.biaoti);
        riqi = (TextView) findViewById(R.id.riqi);
        dataAdapter = new BaoxiuAdapter(BaoShi_or_BaoXiuActivty.this, null);
        //第一步: 获取列表控件
        shLv = (SHListView) findViewById(R.id.shLv);
        //设置刷新和加载监听
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The title view of this inflated footer is the text that the load-more states below
        // update.
        View view = LayoutInflater.from(BaoShi_or_BaoXiuActivty.this).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        fuwutel = (TextView) findViewById(R.id.fuwutel);
        fuwutel.setText("服务电话" + Constant.WUYETEL);
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // finishRefresh runs 1600 ms after the pull, independently of the request. The
                // list data changes only when the fetch started in onRefreshPulStateChange returns
                // to updateViews.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shLv.setEnabled(true);
                        swipeRefreshLayout.finishRefresh();
                        Toast.makeText(BaoShi_or_BaoXiuActivty.this, "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }, 1600);
            }

            @Override
            public void onLoading() {
                // As with refresh, finishLoadmore runs on a fixed 1600 ms delay, not when the page
                // actually arrives.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shLv.setEnabled(true);
                        swipeRefreshLayout.finishLoadmore();
                        Toast.makeText(BaoShi_or_BaoXiuActivty.this, "加载完成", Toast.LENGTH_SHORT).show();
                    }
                }, 1600);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // 1: 未到刷新距离 2: 超过刷新距离 3: 正在刷新
                switch (pullState) {
                    // The list is disabled while a refresh or load runs. It is enabled again here
                    // or in the delayed runnables above.
                    case 1:
                        shLv.setEnabled(true);
                        swipeRefreshLayout.setRefreshViewText("下拉刷新");
                        break;
                    case 2:
                        swipeRefreshLayout.setRefreshViewText("松开刷新");
                        break;
                    case 3:
                        // Resets paging so that the next load-more asks for page 2, and isfo 1
                        // makes updateViews replace the data rather than append it.
                        currentPage = 1;
                        isfo = 1;
                        onGetWanchengList(1);
                        swipeRefreshLayout.setRefreshViewText("正在刷新");
                        shLv.setEnabled(false);
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                switch (pullState) {
                    case 1:
                        textView.setText("上拉加载");
                        break;
                    case 2:
                        textView.setText("松开加载");
                        break;
                    case 3:
                        // Asks for the next page; currentPage moves on only when it arrives, so a
                        // failed or empty page is asked for again on the next pull.
                        isfo = 2;
                        onGetWanchengList(currentPage + 1);
                        textView.setText("正在加载...");
                        shLv.setEnabled(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onAction(View view) {
        // A single Intent is reused by whichever branch needs one.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tel:
                onDial(Constant.WUYETEL);
                break;
            case R.id.quanbu:
                intent.setClass(BaoShi_or_BaoXiuActivty.this, AllRecordsActivty.class);
                startActivity(intent);
                break;
            case R.id.baoshiid:
                intent.setClass(BaoShi_or_BaoXiuActivty.this, RepairActivty.class);
                startActivity(intent);

                break;
            case R.id.tousuid:
                intent.setClass(BaoShi_or_BaoXiuActivty.this, ComplaintActivty.class);
                startActivity(intent);
                break;
            case R.id.daiwanjl:
                // stat is set only after a successful load in updateViews; the card stays disabled
                // until then, which keeps this click from reaching a null stat. A stat other than
                // "0" or "1" has no detail screen, so the tap opens nothing.
                if (stat.equals("0")) {
                    intent.setClass(BaoShi_or_BaoXiuActivty.this, PdsrePairActivty.class);
                } else if (stat.equals("1")) {
                    intent.setClass(BaoShi_or_BaoXiuActivty.this, PsdCompalintActivty.class);
                } else {
                    break;
                }
                intent.putExtra("baoid", baoid);
                startActivity(intent);
                break;
        }
    }

    /*拨打电话*/
    private void onDial(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intents = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intents.setData(data);
        startActivity(intents);

    }

    /*待完成记录*/
    private void daiwan() {
        // Type 0 result is a single FinishedInfo for the card. canBack is false, but the loading
        // dialog is still shown.
        new BaseAsynTask(this, BaoShi_or_BaoXiuActivty.this, 0, false) {

            @Override
            protected Object doInBackground(Object... obj) {
                Object o = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("fangwuid", Constant.FANGWUID));
                    // onGetInfo parses the response into one FinishedInfo object rather than a
                    // list.
                    o = Web_Servier.onGetInfo(params, "yzgzbaoshilist", FinishedInfo.class);

                } catch (Exception ex) {
                }
                return o;
            }
        }.execute();
    }

    /*维修完成记录*/
    @SuppressLint("StaticFieldLeak")
    private void onGetWanchengList(final int yeshu) {
        new BaseAsynTask(this, BaoShi_or_BaoXiuActivty.this, 1, false) {

            @Override
            protected Object doInBackground(Object... obj) {
                Object o = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("fangwuid", Constant.FANGWUID));
                    // The page number is sent as text; for example, page 3 goes as yeshu "3".
                    params.add(new BasicNameValuePair("yeshu", yeshu + ""));
                    Type listType = new TypeToken<BaseListT<FinishedInfo>>() {
                    }.getType();
                    o = Web_Servier.onGetLists(params, "yzwcbslist", listType);

                } catch (Exception ex) {
                }
                return o;
            }
        }.execute();
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType) {
            case 0:
                if (result != null) {
                    FinishedInfo message = (FinishedInfo) result;
                    if (message.isBack()) {
                        stat = message.getStat();
                        baoid = message.getBaoid();
                        biaoti.setText(message.getTitle());
                        riqi.setText(message.getSettime());
                        // Stat "1" gets the su background and stat "0" the xiu background; any
                        // other stat keeps whatever background the card already had.
                        if (message.getStat().equals("1")) {
                            daiwanjl.setBackgroundResource(R.mipmap.su);
                        } else if (message.getStat().equals("0")) {
                            daiwanjl.setBackgroundResource(R.mipmap.xiu);
                        }
                        // Enabling the card here is what lets the daiwanjl branch of onAction run
                        // with stat already set.
                        daiwanjl.setEnabled(true);
                        daiwanjl.setVisibility(View.VISIBLE);
                    } else {
                        daiwanjl.setVisibility(View.INVISIBLE);
                        daiwanjl.setEnabled(false);
                    }
                } else {
                    daiwanjl.setEnabled(false);
                    daiwanjl.setVisibility(View.INVISIBLE);
                    Toast.makeText(BaoShi_or_BaoXiuActivty.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (result != null) {
                    listT = (BaseListT<FinishedInfo>) result;
                    if (listT.isBack()) {
                        // An empty page leaves the adapter as it was, so a refresh that returns no
                        // records keeps showing the old rows.
                        if (listT.getList().size() > 0) {
                            if (isfo == 1) {
                                dataAdapter.setData(listT.getList());
                                // Set on a replace only: setting it again after an append would
                                // reset the list's scroll position.
                                shLv.setAdapter(dataAdapter);
                            } else {
                                // The page is counted only after it is appended. For example, with
                                // currentPage 2, a non-empty page 3 makes it 3, and the next pull
                                // asks for page 4.
                                dataAdapter.addData(listT.getList());
                                currentPage += 1;
                            }
                        }
                    } else {
                        // When isBack is false, the response's message is shown and neither the
                        // data nor the page count changes.
                        Toast.makeText(this, listT.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaoShi_or_BaoXiuActivty.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, reloading the pending card and page 1, so a later
        // load-more continues from page 1.
        currentPage = 1;
        isfo = 1;
        daiwan();
        onGetWanchengList(1);
        super.onResume();
    }
}
