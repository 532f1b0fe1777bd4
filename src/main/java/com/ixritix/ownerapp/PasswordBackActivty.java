/*
 * Resets a password in two steps: a verification code is asked for the phone number in name
 * through "getchk", then name, code and new password go to "mimazhaohui". Both requests report to
 * updateViews, type 0 for the code and 1 for the reset. A successful code request disables getma
 * and starts a 60-second countdown driven by handler and runnable, which re-enables it at zero. A
 * successful reset shows the server message and closes the screen.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import entity.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import webservice.Web_Servier;

/**
 * 找回密码
 */
public class PasswordBackActivty extends BaseActivty implements AsyncUpdate {
    EditText name,code,pwd;
    TextView getma;
    /**
     * Seconds left on the countdown; set back to 60 when it ends.
     */
    private int recLen = 60;
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passwordback);
        onTopNavigation();
        init();
    }


    private void init() {
        title.setText("找回密码");
        name= (EditText) findViewById(R.id.name);
        code= (EditText) findViewById(R.id.code);
        pwd= (EditText) findViewById(R.id.pwd);
        getma= (TextView) findViewById(R.id.getma);

    }

    @Override
    public void onAction(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.getma:
                if (name.getText().toString().equals("")){
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }else if (name.length()<11){
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }else{
                    getcode();
                }
                break;
            case R.id.zhaohui:

                if (name.getText().toString().equals("")){
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                }else if(code.getText().toString().equals("")){
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }else if (pwd.getText().toString().equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }else if (pwd.length() < 6) {
                    Toast.makeText(this, "密码不能少于6位数", Toast.LENGTH_SHORT).show();
                }else{
                    // 找回密码
                   getback();
                }
                break;
        }
    }

    private void getcode() {
        // The 0 matches the case in updateViews that starts the countdown.
        new BaseAsynTask(this,this,0,false) {
            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair>param=new ArrayList<NameValuePair>();
                    param.add(new BasicNameValuePair("num",name.getText().toString()));
                    return Web_Servier.onGetInfo(param,"getchk", Message.class);
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    private void getback() {
        // The 1 matches the case in updateViews that closes the screen on success.
        new BaseAsynTask(this,this,1,false) {

            @Override
            protected Object doInBackground(Object... arg0) {
                try {
                    List<NameValuePair>pair=new ArrayList<NameValuePair>();
                    pair.add(new BasicNameValuePair("username",name.getText().toString()));
                    pair.add(new BasicNameValuePair("chk",code.getText().toString()));
                    pair.add(new BasicNameValuePair("newpwd",pwd.getText().toString()));
                    return Web_Servier.onGetInfo(pair, "mimazhaohui", Message.class);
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
                if (result!=null){
                    Message message= (Message) result;
                    if (message.isBack()) {
                        getma.setClickable(false);
                        // The first tick comes one second after the code is sent.
                        handler.postDelayed(runnable, 1000);
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (result!=null){
                    Message message= (Message) result;
                    if (message.isBack()) {
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Example: from 60 the first tick shows 59; the next tick is queued before the zero
            // check, so at 0 removeCallbacks is what stops it, then the label is restored and
            // recLen goes back to 60.
            --recLen;
            getma.setText(recLen + "秒后获取");
            handler.postDelayed(this, 1000);
            if (recLen == 0) {
                getma.setClickable(true);
                handler.removeCallbacks(runnable);
                getma.setText("获取验证码");
                recLen = 60;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // A countdown still running when the screen closes stops with it.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
