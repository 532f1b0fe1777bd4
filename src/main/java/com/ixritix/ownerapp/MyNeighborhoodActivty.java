/*
 * Shows the neighborhoods of one city as a list, fetched page by page from the "backxiaoqu"
 * service. The city comes from the current location when one is known, and is then saved under
 * KeyClass.CITY; otherwise it comes from Constant.getcity. The user can pick another city through
 * Select_cityActivty. Typing in shequname, pulling down and returning with a new city each send
 * page 1 to replace the list, while pulling up asks for the next page to append. The fields isfo
 * and currentPage are shared between these triggers and updateViews, which uses them to choose
 * replace or append.
 */
package com.ixritix.ownerapp;

import adpter.SimpleLvAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;

import entity.BaseListT;
import entity.MyNeighborhoodnfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;
import util.KeyClass;

import webservice.Web_Servier;

/**
 * 小区  我的小区
 */
public class MyNeighborhoodActivty extends BaseActivty implements AsyncUpdate {
    private SimpleLvAdapter dataAdapter;
    private SHListView shLv;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences.Editor editor;
    /**
     * Holds the last parsed response, so updateViews reads the list and message from it.
     */
    BaseListT<MyNeighborhoodnfo>listT;
    private String cityinfo = "";  // 城市
    private String provinceinfo = "";  // 省份
    private String lng = "";//经度
    private String lat = "";//维度
    private String address_dizhi = "";
    /**
     * Last page added to the list, so the next load-more asks for currentPage + 1.
     */
    private int currentPage = 1;
    int isfo=1;//1 替换列表，2 追加列表
    EditText  shequname;
    /**
     * Copies city, province, coordinates and address from Constant.getLocation when it is
     * non-null; any exception is swallowed, so the fields keep their "" defaults.
     */
    private void getLocationInfo() {
        try {
            if (Constant.getLocation()!=null) {
                cityinfo = Constant.getLocation().getCity();
                provinceinfo = Constant.getLocation().getProvince();
                lng = String.valueOf(Constant.getLocation().getLongitude());
                lat = String.valueOf(Constant.getLocation().getLatitude());
                address_dizhi = Constant.getLocation().getAddress();// 获取完整的定位信息
            }
        } catch (Exception e) {

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myneighborhood);
        onTopNavigation();
        init();
    }


    private void init() {
      dataAdapter=new SimpleLvAdapter(this,null);
        getLocationInfo();
        // An empty city means no location was read, so the title falls back to the stored city;
        // e.g. a location in a known city puts that name in the title and writes it to preferences
        // with commit.
        if (cityinfo.equals("")){
            title.setText(Constant.getcity(getApplicationContext()));
        }else{
            editor = Constant.SharedPreferences(getApplicationContext());
            title.setText(cityinfo);
            editor.putString(KeyClass.CITY,cityinfo);
            editor.commit();
        }
        right.setVisibility(View.VISIBLE);
        right.setText("切换城市");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到城市选择界面，以下是请求码
                Intent intent=new Intent(MyNeighborhoodActivty.this,Select_cityActivty.class);
                // Request code 1000 is matched in onActivityResult, which acts only when the
                // picker answers with result code 1001.
                startActivityForResult(intent,1000);
            }
        });
        shLv = (SHListView) findViewById(R.id.shLv);
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Footer view for pull-up loading; its title TextView gets the load-more status text in
        // onLoadmorePullStateChange.
        View view = LayoutInflater.from(this).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        shequname=(EditText)findViewById(R.id.shequname);
        shequname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change to the search text resets to page 1 in replace mode, so the list is
                // rebuilt from the text as it now stands.
                currentPage = 1;
                isfo = 1;
                onGetList(1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only ends the spinner after 1600 ms and re-enables the list; the request itself
                // is sent when the pull state reaches 3.
                swipeRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        shLv.setEnabled(true);
                        swipeRefreshLayout.finishRefresh();
                        Toast.makeText(MyNeighborhoodActivty.this, "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }, 1600);
            }

            @Override
            public void onLoading() {
                swipeRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        shLv.setEnabled(true);
                        swipeRefreshLayout.finishLoadmore();
                        Toast.makeText(MyNeighborhoodActivty.this, "加载完成", Toast.LENGTH_SHORT).show();
                    }
                }, 1600);
            }

            // 状态：1 下拉中，2 超过触发点，3 开始刷新
            @Override
            public void onRefreshPulStateChange(float v, int i) {
                switch (i) {
                    case 1:
                        shLv.setEnabled(true);
                        swipeRefreshLayout.setRefreshViewText("下拉刷新");
                        break;
                    case 2:
                        swipeRefreshLayout.setRefreshViewText("松开刷新");
                        break;
                    case 3:
                        // A pull-down restarts paging at page 1 and replaces the list.
                        currentPage = 1;
                        onGetList(1);
                        isfo=1;
                        swipeRefreshLayout.setRefreshViewText("正在刷新");
                        // The list stays disabled while refreshing until the delayed runnable or a
                        // new pull at state 1 enables it again.
                        shLv.setEnabled(false);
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
                        // Asks for the next page; the page counts only once it arrives, so a
                        // failed or empty page is asked for again on the next pull.
                        onGetList(currentPage + 1);
                        // Append mode, so updateViews adds the page and advances currentPage.
                        isfo=2;
                        textView.setText("正在加载...");
                        shLv.setEnabled(false);
                        break;
                }
            }
        });
        // First load, page 1, using the title city and an empty search key.
        onGetList(1);
    }
    @SuppressLint("StaticFieldLeak")
    private void onGetList(final int yeshu) {
        // Builds the form from the title city, page number yeshu and search text; any exception
        // gives null, which updateViews reports as a failed request.
        new BaseAsynTask(this,this,0,false) {

            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair>pair=new ArrayList<NameValuePair>();
                    pair.add(new BasicNameValuePair("chengshi",title.getText().toString()));
                    pair.add(new BasicNameValuePair("yeshu",yeshu+""));
                    pair.add(new BasicNameValuePair("key",shequname.getText().toString()));
                    // TypeToken keeps the generic type, so the response is parsed as BaseListT of
                    // MyNeighborhoodnfo.
                    Type type=new TypeToken<BaseListT<MyNeighborhoodnfo>>() {}.getType();
                    return Web_Servier.onGetLists(pair, "backxiaoqu", type);
                } catch (Exception e) {
                }
                return null;
            }

        }.execute();
    }
    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType){
            case 0:
                if (result!=null){
                    // Result type 0 comes from onGetList, so it is cast to the list response.
                    listT= (BaseListT<MyNeighborhoodnfo>) result;
                    if (listT.isBack()){
                        // A successful but empty page changes neither the list nor currentPage.
                        if (listT.getList().size()>0){
                           // Example: isfo 2 with currentPage 1 appends the rows and makes
                           // currentPage 2, so the next pull asks for page 3.
                           if (isfo==1){
                                   dataAdapter.setData(listT.getList());
                                   // Set on a replace only, so an append keeps the scroll position.
                                   shLv.setAdapter(dataAdapter);
                           }else{
                                   dataAdapter.addData(listT.getList());
                                   currentPage++;
                           }
                            swipeRefreshLayout.finishRefresh();
                            swipeRefreshLayout.finishLoadmore();
                        }

                    }else{
                        // The server said no, so the spinners stop and its message is shown.
                        swipeRefreshLayout.finishRefresh();
                        swipeRefreshLayout.finishLoadmore();
                        Toast.makeText(this, listT.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new city replaces the title, which onGetList sends as "chengshi", and the list
        // restarts at page 1.
        if (requestCode==1000 && resultCode==1001){
            String resultString=data.getStringExtra("result");
            //选择所在城市后，设置当前界面的城市名称
            title.setText(resultString);
            currentPage = 1;
            isfo=1;
            onGetList(1);
        }
    }
}
