/*
 * Signs an owner in. Tapping login checks that both fields are filled, then posts the user name
 * and password to the "yezhulogin" service in the background. A positive reply stores the returned
 * uid and the typed user name in SharedPreferences, opens MainActivty and closes this screen; a
 * negative or missing reply only shows a toast. The other buttons open registration, the terms
 * page and password recovery.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import entity.User_Info;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;
import util.KeyClass;

import webservice.Web_Servier;

/**
 * 登录界面
 *
 */
public class LoginActivty extends BaseActivty implements AsyncUpdate {

    /**
     * Editor over the app's SharedPreferences, obtained from Constant; the login result is written
     * through it.
     */
    SharedPreferences.Editor editor;
    EditText name, pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        init();
    }

    private void init(){
        name = (EditText) findViewById(R.id.name);
        pwd = (EditText) findViewById(R.id.pwd);
        //初始化SharedPreferences参数值

        editor = Constant.SharedPreferences(getApplicationContext());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onAction(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.denglu:
                // Empty fields are caught here so no request goes out with a blank name or
                // password; whitespace-only input still passes, since the text is not trimmed.
                if (name.getText().toString().equals("")) {
                    Toast.makeText(LoginActivty.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if (pwd.getText().toString().equals("")) {
                    Toast.makeText(LoginActivty.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
                break;
            case R.id.zhuce:
                intent.setClass(this,RegisterActivty.class);
                startActivity(intent);
                break;
            case R.id.tiaokuan:
                intent.setClass(this, WebViewActivity.class);
                // The terms page is loaded from the server base URL in Constant, with the "state"
                // extra passed as false to WebViewActivity.
                intent.putExtra("URL", Constant.url+"/llttxt.html");
                intent.putExtra("state",false);
                startActivity(intent);
                break;
            case R.id.wangjimima:
                intent.setClass(this, PasswordBackActivty.class);
                startActivity(intent);
                break;

        }
    }

    private void login() {
        // Request code 0 matches the only case in updateViews; an exception during the call leaves
        // t null, which shows the generic failure toast.
        new BaseAsynTask(LoginActivty.this, LoginActivty.this, 0, false) {
            @Override
            protected Object doInBackground(Object... sn) {
                Object t = null;
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("username", name.getText().toString())); //账号
                    params.add(new BasicNameValuePair("pwd", pwd.getText().toString())); //密码
                    t = Web_Servier.onGetInfo(params, "yezhulogin", User_Info.class);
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
                    User_Info infoModel = (User_Info) updateModel;
                    if (infoModel.isBack()) {
                        // The saved user name is the text typed in the field, not a value taken
                        // from the reply.
                        editor.putString(KeyClass.USER_ID, infoModel.getUid());
                        editor.putString(KeyClass.USER_NAME, name.getText().toString());
                        // commit writes synchronously, so both values are stored before
                        // MainActivty is started.
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setClass(this, MainActivty.class);
                        startActivity(intent);
                        // finish removes the login screen from the back stack, so pressing back in
                        // MainActivty does not return here.
                        finish();
                        Toast.makeText(LoginActivty.this, infoModel.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivty.this, infoModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivty.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

}
