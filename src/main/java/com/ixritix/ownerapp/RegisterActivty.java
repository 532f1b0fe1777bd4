/*
 * Registers a new account by phone number: the user first requests a verification code, then
 * submits number, code and password. Both requests run through BaseAsynTask, the code request as
 * update type 0 and the registration as type 1, and updateViews tells them apart by that type. A
 * successful code request locks the get-code label and starts a countdown driven by handler and
 * runnable, which onDestroy cancels.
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

public class RegisterActivty extends BaseActivty implements AsyncUpdate {
	EditText name, code, pwd;
	TextView getma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register);
		onTopNavigation();
		init();
	}

	private void init() {
		title.setText("注册账号");
		name = (EditText) findViewById(R.id.name);
		code = (EditText) findViewById(R.id.code);
		pwd = (EditText) findViewById(R.id.pwd);
		getma = (TextView) findViewById(R.id.getma);
	}

	/**
	 * Seconds left in the countdown; put back to 60 each time it reaches 0, so the next countdown
	 * starts full.
	 */
	private int recLen = 60;

	Handler handler = new Handler();
	// Counts down once per second until a new verification code may be requested
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each tick lowers the count, shows it and schedules the next tick one second later;
			// the first tick, one second after a successful request, shows 59.
			recLen--;
			getma.setText(recLen + "秒后获取");
			handler.postDelayed(this, 1000);
			// On the 60th tick the count is 0: the tick just scheduled is removed, the label is
			// made clickable and restored, and the count goes back to 60.
			if (recLen == 0) {
				getma.setClickable(true);
				handler.removeCallbacks(runnable);
				getma.setText("获取验证码");
				recLen = 60;
			}
		}

	};

	@Override
	public void onAction(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.getma:
				if (name.getText().toString().equals("")) {
					Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				} else if (name.length() < 11) {
					Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT)
							.show();
				} else {
					getcode();
				}
				break;
			case R.id.denglu:
				if (name.getText().toString().equals("")) {
					Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				} else if (code.getText().toString().equals("")) {
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else if (pwd.getText().toString().equals("")) {
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (pwd.length() < 6) {
					Toast.makeText(this, "密码不能少于6位数", Toast.LENGTH_SHORT).show();
				} else {
					zhuce();
				}
				break;
		}
	}

	private void getcode() {
		new BaseAsynTask(this, this, 0, false) {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					// The phone number is read from the field when the background work runs, not
					// when the label was tapped.
					list.add(new BasicNameValuePair("num", name.getText()
							.toString()));
					return Web_Servier.onGetInfo(list, "getchk",
							Message.class);
				} catch (Exception e) {
					return null;
				}
			}
		}.execute();
	}

	private void zhuce() {
		new BaseAsynTask(this, this, 1, false) {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("username", name.getText()
							.toString()));
					list.add(new BasicNameValuePair("chk", code.getText()
							.toString()));
					list.add(new BasicNameValuePair("pwd", pwd.getText()
							.toString()));
					// Sends username, verification code and password to the reguser service; an
					// exception yields null, reported as a failed request.
					return Web_Servier.onGetInfo(list, "reguser",
							Message.class);
				} catch (Exception e) {
					return null;
				}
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
						// The label stays unclickable until the countdown ends, so no second code
						// request can start from it meanwhile.
						getma.setClickable(false);
						handler.postDelayed(runnable, 1000);
						Toast.makeText(this, message.getMessage(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, message.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				if (result != null) {
					Message message = (Message) result;
					if (message.isBack()) {
						Toast.makeText(this, message.getMessage(),
								Toast.LENGTH_SHORT).show();
						// Only a successful registration closes the screen, after showing the
						// server's message.
						finish();
					} else {
						Toast.makeText(this, message.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// A countdown still running when the screen closes stops with it.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

}
