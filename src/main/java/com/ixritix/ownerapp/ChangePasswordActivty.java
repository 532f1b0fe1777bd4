/*
 * Lets the user change their password. The save button checks the three fields, and only when
 * every check passes does genggaimima send the username, the old password and the new password to
 * the updatepwd service. On a successful reply, updateViews shows the server's message, clears the
 * stored preferences and closes every registered screen through ExitManager; otherwise only a
 * message is shown.
 */
package com.ixritix.ownerapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import entity.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;
import util.ExitManager;
import util.KeyClass;

import webservice.Web_Servier;

/**
 * 密码修改
 */
public class ChangePasswordActivty extends BaseActivty implements AsyncUpdate {
    TextView yumima;
    TextView xinmima;
    TextView qrmima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changgepassword);
        onTopNavigation();
        init();
     }
    private void init() {
        title.setText("更改密码");
        yumima=(TextView)findViewById(R.id.yumima);
        xinmima=(TextView)findViewById(R.id.xinmima);
        qrmima=(TextView)findViewById(R.id.qrmima);

    }

    @Override
    public void onAction(View view) {
        switch (view.getId()){
            case R.id.back:
               finish();
                break;
            case R.id.baocun:
                // Checks run in order and stop at the first failure: empty old, empty new, empty
                // confirm, new shorter than 6, confirm shorter than 6, then mismatch. For example,
                // new "abc123" with confirm "abc124" passes the length checks and fails only on
                // the equality test.
                if (yumima.getText().toString().equals("")){
                    Toast.makeText(this,"原密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (xinmima.getText().toString().equals("")){
                    Toast.makeText(this,"新密码不能为空",Toast.LENGTH_SHORT).show();
                }else if (qrmima.getText().toString().equals("")){
                    Toast.makeText(this,"确认密码不能为空",Toast.LENGTH_SHORT).show();
                }else if(xinmima.length()<6){
                    Toast.makeText(this,"密码不能少于6位数",Toast.LENGTH_SHORT).show();
                }
                else if(qrmima.length()<6){
                    Toast.makeText(this,"密码不能少于6位数",Toast.LENGTH_SHORT).show();
                }
                else if(xinmima.getText().toString().equals(qrmima.getText().toString())) {

                    genggaimima();
                } else{
                    Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }


    private void genggaimima() {
        // Type 0 is the only case handled in updateViews; canBack is false, but the loading dialog
        // is still shown.
        new BaseAsynTask(this, ChangePasswordActivty.this, 0, false) {

            @Override
            protected Object doInBackground(Object... obj) {
                Object o = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("username", Constant.getUserName(ChangePasswordActivty.this.getApplicationContext())));
                    params.add(new BasicNameValuePair("oldpwd", yumima.getText().toString()));
                    // The confirm field is sent as newpwd. It holds the same text as the new
                    // field, because the save handler calls this only after the two have matched.
                    params.add(new BasicNameValuePair("newpwd", qrmima.getText().toString()));
                    o = Web_Servier.onGetInfo(params, "updatepwd", Message.class);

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
                    Message message = (Message) result;
                    if (message.isBack()) {
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                        // clear() drops every key in the editor's preferences, so the three
                        // removes above are covered by it too, and commit writes the change
                        // synchronously before the screens close.
                        SharedPreferences.Editor editor = Constant.SharedPreferences(getApplicationContext());
                        editor.remove(KeyClass.USER_ID);
                        editor.remove(KeyClass.USER_NAME);
                        editor.remove(KeyClass.PASS_WORD);
                        editor.clear();
                        editor.commit();

                        // Closes every screen registered through BaseActivty, after the stored
                        // user id, name and password have already been removed.
                        ExitManager.getInstance().exit();
                    } else {
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }

        }
    }
 }
