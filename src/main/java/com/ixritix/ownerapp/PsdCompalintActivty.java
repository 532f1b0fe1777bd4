/*
 * Shows the detail of one complaint service order, identified by the baoid extra the screen was
 * started with, and lets the user open its pictures or go on to rate the service. Each onResume
 * fetches the detail in the background as update type 0, and updateViews copies the returned
 * fields into the views, picks which rating widgets show and loads up to six pictures. onAction
 * reuses the single intent field for every screen it starts, and the picture taps depend on info
 * having been set by a successful load.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import entity.PsdCompalintInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.x;

import util.Constant;

import webservice.Web_Servier;

public class PsdCompalintActivty extends BaseActivty implements
		AsyncUpdate {
	TextView laiyuan, tibaotime, name, tel, address, bxneirong, paidanname,
			beizhu, weixiuren, wxmoney, clmiaosu, huifangname, huifangms,
			texhaoping, chapingtext, pingjiatext;
	ImageView haoping, chaping, img1, img2, img3, img4, img5, img6;
	Button fuwupingjia;
	LinearLayout pingjiapd;
	/**
	 * Holds the last parsed detail, including one whose isBack() is false; it is null until the
	 * first request completes and null again after a failed one.
	 */
	PsdCompalintInfo info;
	/**
	 * After init this is the Intent that started the screen, so extras put on it before starting
	 * another screen are added to that same object, next to baoid.
	 */
	Intent intent = new Intent();
	/**
	 * Stays null when the starting Intent has no baoid extra; the request then passes it on
	 * unchanged.
	 */
	String baoid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pdscomplaint);
		onTopNavigation();
		init();
	}

	public void init() {
		title.setText("我的服务单");
		laiyuan = (TextView) findViewById(R.id.laiyuan);
		tibaotime = (TextView) findViewById(R.id.tibaotime);
		name = (TextView) findViewById(R.id.name);
		tel = (TextView) findViewById(R.id.tel);
		address = (TextView) findViewById(R.id.address);
		bxneirong = (TextView) findViewById(R.id.bxneirong);
		paidanname = (TextView) findViewById(R.id.paidanname);
		beizhu = (TextView) findViewById(R.id.beizhu);
		weixiuren = (TextView) findViewById(R.id.weixiuren);
		wxmoney = (TextView) findViewById(R.id.wxmoney);
		clmiaosu = (TextView) findViewById(R.id.clmiaosu);
		huifangname = (TextView) findViewById(R.id.huifangname);
		huifangms = (TextView) findViewById(R.id.huifangms);
		texhaoping = (TextView) findViewById(R.id.texhaoping);
		chapingtext = (TextView) findViewById(R.id.chapingtext);
		haoping = (ImageView) findViewById(R.id.haoping);
		chaping = (ImageView) findViewById(R.id.chaping);
		pingjiatext = (TextView) findViewById(R.id.pingjiatext);
		pingjiapd = (LinearLayout) findViewById(R.id.pingjiapd);
		fuwupingjia = (Button) findViewById(R.id.fuwupingjia);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);
		img6 = (ImageView) findViewById(R.id.img6);
		intent = getIntent();
		// The extra is read only when present, so otherwise baoid keeps its previous value.
		if (intent.getStringExtra("baoid") != null) {
			baoid = intent.getStringExtra("baoid");
		}
	}

	@Override
	public void onAction(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.fuwupingjia:
				// Passes the order id on so the rating screen works on the same order.
				intent.putExtra("baoid", baoid);
				intent.setClass(this, EvaluateActivty.class);
				startActivity(intent);
				break;
			// info is assigned only in updateViews; a picture tapped before the detail has
			// loaded, or after a failed load, opens nothing.
			case R.id.img1:
				if (info == null) break;
				intent.setClass(this, ImageViewActivity.class);
				intent.putExtra("img_url", info.getImg1());
				startActivity(intent);
				break;
			case R.id.img2:
				if (info == null) break;
				intent.setClass(this, ImageViewActivity.class);
				intent.putExtra("img_url", info.getImg2());
				startActivity(intent);
				break;
			case R.id.img3:
				if (info == null) break;
				intent.setClass(this, ImageViewActivity.class);
				intent.putExtra("img_url", info.getImg3());
				startActivity(intent);
				break;
			case R.id.img4:
				if (info == null) break;
				intent.setClass(this, ImageViewActivity.class);
				intent.putExtra("img_url", info.getImg4());
				startActivity(intent);
				break;
			case R.id.img5:
				if (info == null) break;
				intent.setClass(this, ImageViewActivity.class);
				intent.putExtra("img_url", info.getImg5());
				startActivity(intent);
				break;
			case R.id.img6:
				if (info == null) break;
				intent.setClass(this, ImageViewActivity.class);
				intent.putExtra("img_url", info.getImg6());
				startActivity(intent);
				break;
		}
	}

	/**
	 * Sends the property id from Constant.WUYE_ID and the order id to the yztoushuxiangqing
	 * service and parses the reply as PsdCompalintInfo; any exception becomes a null result, which
	 * updateViews reports as a failed request.
	 */
	private void onLiucheng(final String baoid) {
		new BaseAsynTask(this, this, 0, false) {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
					list.add(new BasicNameValuePair("baoid", baoid));
					return Web_Servier.onGetInfo(list,
							"yztoushuxiangqing", PsdCompalintInfo.class);
				} catch (Exception e) {
					return null;
				}
			}
		}.execute();
	}

	/**
	 * Only type 0 is handled, the type onLiucheng passes to BaseAsynTask.
	 */
	@Override
	public void updateViews(int asyncUpdateType, Object result) {
		switch (asyncUpdateType) {
			case 0:
				// Assigned before any check, so a failed request sets info back to null and the
				// picture taps then open nothing.
				info = (PsdCompalintInfo) result;
				// The views are filled only when the request returned a result and isBack() is
				// true; otherwise the screen is left as it is, and a failed request says so.
				if (result != null && info.isBack()) {
					laiyuan.setText(info.getLaiyuan());
					tibaotime.setText(info.getTibaotime());
					name.setText(info.getYezhuname());
					tel.setText(info.getYezhutel());
					address.setText(info.getYezhuadd());
					// The complaint text view is made visible only when there is text; an empty
					// string leaves its visibility unchanged.
					if (!info.getTousutxt().equals("")) {
						bxneirong.setVisibility(View.VISIBLE);
						bxneirong.setText(info.getTousutxt());
					}
					paidanname.setText(info.getPaidanren());
					beizhu.setText(info.getBeizhu());
					weixiuren.setText(info.getHuifuren());
					clmiaosu.setText(info.getHuifutxt());
					huifangname.setText(info.getHuifangren());
					huifangms.setText(info.getHuitxt());
					// Without an evaluation text the label keeps its previous content.
					if (!info.getPingjiatxt().equals("")) {
						pingjiatext.setText("评价内容：" + info.getPingjiatxt());
					}
					// A rating of 好评 or 差评 highlights the matching icon and label, shows the
					// rating panel and hides the rate button; 暂无评价 does the reverse, and any other
					// value changes neither.
					if (info.getPingjia().equals("好评")) {
						haoping.setBackgroundResource(R.mipmap.haoping);
						texhaoping.setTextColor(getResources().getColor(
								R.color.juse));
						pingjiapd.setVisibility(View.VISIBLE);
						fuwupingjia.setVisibility(View.GONE);
					} else if (info.getPingjia().equals("差评")) {
						chaping.setBackgroundResource(R.mipmap.chaping);
						chapingtext.setTextColor(getResources().getColor(
								R.color.juse));
						pingjiapd.setVisibility(View.VISIBLE);
						fuwupingjia.setVisibility(View.GONE);
					} else if (info.getPingjia().equals("暂无评价")) {
						pingjiapd.setVisibility(View.GONE);
						fuwupingjia.setVisibility(View.VISIBLE);
					}
					// Each of the six picture slots follows the same rule: an empty URL hides the
					// slot, and any other value is handed to xUtils to load into it with the
					// shared Constant.optionhd options; nothing here makes a hidden slot visible
					// again.
					if (info.getImg1().equals("")) {
						img1.setVisibility(View.GONE);
					} else {
						x.image().bind(img1, info.getImg1(),
								Constant.optionhd);
					}
					if (info.getImg2().equals("")) {
						img2.setVisibility(View.GONE);
					} else {
						x.image().bind(img2, info.getImg2(),
								Constant.optionhd);
					}
					if (info.getImg3().equals("")) {
						img3.setVisibility(View.GONE);
					} else {
						x.image().bind(img3, info.getImg3(),
								Constant.optionhd);
					}
					if (info.getImg4().equals("")) {
						img4.setVisibility(View.GONE);
					} else {
						x.image().bind(img4, info.getImg4(),
								Constant.optionhd);
					}
					if (info.getImg5().equals("")) {
						img5.setVisibility(View.GONE);
					} else {
						x.image().bind(img5, info.getImg5(),
								Constant.optionhd);
					}
					if (info.getImg6().equals("")) {
						img6.setVisibility(View.GONE);
					} else {
						x.image().bind(img6, info.getImg6(),
								Constant.optionhd);
					}
				} else if (result == null) {
					Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		// Requests the detail on every resume, including the first, so the page is reloaded after
		// returning from the rating screen or a picture.
		onLiucheng(baoid);
		super.onResume();
	}

}
