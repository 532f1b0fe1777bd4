/*
 * Lets the signed-in owner bind one property to their account. When the launch intent carries both
 * the "wu" and "xiao" extras, the screen asks the "zhaofangzi" service for properties matching
 * that management id, that estate name and the saved phone number. A positive reply lists them as
 * single-choice rows; a negative one shows a notice ending in a phone number, which tapping dials.
 * Tapping a row records its fcid and fangwuname, and saving sends the phone, fcid and typed owner
 * name to "huijia". A positive save reply copies the binding into Constant and closes the screen.
 */
package com.ixritix.ownerapp;

import adpter.RadioViewAlertListAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;

import entity.BaseListT;
import entity.HouseInfo;
import entity.Message;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

/**
 * 身份认证
 */
public class IdentityAuthenticationActivty extends BaseActivty implements AsyncUpdate {

    SharedPreferences.Editor editor;
    ListView listView;
    EditText nameid;
    /**
     * Id of the tapped property; it stays null until a row is tapped, and the save check tests
     * exactly that.
     */
    String fcid;
    private int options;
    private RadioViewAlertListAdapter listAdapter;
    BaseListT<HouseInfo> listT;
    Intent intent=new Intent();
    LinearLayout weijf;
    TextView wenzi;
    String wu;
    String xiao;
    /**
     * Management id from the "wu" extra; it is written to Constant.WUYE_ID only after the save
     * succeeds.
     */
    String wuid;
    /**
     * Name of the tapped property, copied to Constant.FANGWUNAME on a successful save.
     */
    String fangwuname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idauthentication);
        onTopNavigation();
        init();
    }
    private void init(){
        weijf=(LinearLayout)findViewById(R.id.weijf);
        wenzi=(TextView)findViewById(R.id.wenzi);
        intent=getIntent();
        // Both extras must be present; if either is missing, no list is requested, listT stays
        // null and no rows appear.
        if(intent.getStringExtra("wu")!=null&&intent.getStringExtra("xiao")!=null){
            wuid=intent.getStringExtra("wu");
            onGetList(intent.getStringExtra("wu"),intent.getStringExtra("xiao"));
        }
        title.setText("身份认证");
        right.setVisibility(View.VISIBLE);
        right.setText("保存");
        nameid=(EditText)findViewById(R.id.nameid);

        editor = Constant.SharedPreferences(getApplicationContext());
        listView=(ListView)findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from listT.getList(), so position indexes the same list and
                // picks the matching HouseInfo.
                listAdapter.select(position);
                options = position;
                fcid=listT.getList().get(position).getFcid();
                fangwuname=listT.getList().get(position).getFangwuname();
            }
        });
    }
    @Override
    public void onAction(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.right:
                // Checks run in order: a property must be chosen before the name is checked, so
                // one tap shows at most one toast.
                if(fcid==null){
                    Toast.makeText(IdentityAuthenticationActivty.this, "请勾选您需要的绑定的房产", Toast.LENGTH_SHORT).show();
                }else if(nameid.getText().toString().equals("")){
                    Toast.makeText(IdentityAuthenticationActivty.this, "请输入业主真实姓名", Toast.LENGTH_SHORT).show();

                }else {
                    baocun();
                }
                break;
            // The notice text ends with listT's message, so tapping it dials that same value.
            case R.id.wenzi:
                onDial(listT.getMessage());
                break;
        }
    }
    private void onDial(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }
    @SuppressLint("StaticFieldLeak")
    private void onGetList(final String wuid, final String xiaoquname){
        // Request code 0 ties this call to the list case of updateViews; any exception leaves t
        // null, which that case reports as a failed request.
        new BaseAsynTask(IdentityAuthenticationActivty.this,IdentityAuthenticationActivty.this,0,false){
            @Override
            protected Object doInBackground(Object... sn) {
                Object t = null;

                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("wuid", wuid));
                    params.add(new BasicNameValuePair("xiaoquname", xiaoquname));
                    params.add(new BasicNameValuePair("y_tel", Constant.getUserName(IdentityAuthenticationActivty.this.getApplicationContext())));


                    Type type=new TypeToken<BaseListT<HouseInfo>>() {}.getType();
                    t=Web_Servier.onGetLists(params, "zhaofangzi", type);
                } catch (Exception e) {
                }

                return t;
            }
        }.execute();
    }
    private void baocun(){
        // Request code 1 routes the reply to the save case of updateViews; fcid and the typed name
        // are read when the background work runs, after onAction has checked both.
        new BaseAsynTask(IdentityAuthenticationActivty.this,IdentityAuthenticationActivty.this,1,false){
            @Override
            protected Object doInBackground(Object... sn) {
                Object t = null;

                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("tel", Constant.getUserName(IdentityAuthenticationActivty.this.getApplicationContext()))); //手机号
                    params.add(new BasicNameValuePair("fcid", fcid)); //房产号
                    params.add(new BasicNameValuePair("yzname", nameid.getText().toString()));  //业主名
                    t=Web_Servier.onGetInfo(params, "huijia",Message.class);
                } catch (Exception e) {
                }

                return t;
            }
        }.execute();
    }

    @Override
    public void updateViews(int updateType, Object updateModel) {
        switch (updateType){
            case 0:
                if (updateModel != null) {
                    listT=(BaseListT<HouseInfo>)updateModel ;
                    // isBack is the server's success flag: true shows the rows and hides the
                    // notice panel, false does the reverse and puts the returned message at the
                    // end of the notice as the phone number.
                    if(listT.isBack()){
                        weijf.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listAdapter = new RadioViewAlertListAdapter(listT.getList(), IdentityAuthenticationActivty.this);
                        listView.setAdapter(listAdapter);
                    }else{
                        weijf.setVisibility(View.VISIBLE);
                        wenzi.setText("当前系统暂未查询到您手机注册相关联的房屋信息，请您联系物业公司进行修改，给您带来不便敬请谅解！物业联系电话："+listT.getMessage());
                        listView.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(IdentityAuthenticationActivty.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (updateModel != null) {
                    Message infoModel = (Message) updateModel;
                    if (infoModel.isBack()) {
                        // These globals are set only after the server accepts the binding; wuid
                        // comes from the launch intent, not from the chosen row.
                        Constant.xinxi=0;
                        Constant.WUYE_ID=wuid;
                        Constant.YEZHU_NAME=nameid.getText().toString();
                        Constant.FANGWUNAME=fangwuname;
                        Toast.makeText(IdentityAuthenticationActivty.this, infoModel.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(IdentityAuthenticationActivty.this, infoModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(IdentityAuthenticationActivty.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
