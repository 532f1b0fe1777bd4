/*
 * Shows the paged list of payment records for the current house, with pull-down to reload from
 * page 1 and pull-up to append the next page. Pull-state changes of the swipe layout start
 * background requests through onrecordList, and updateViews uses isfo to decide whether the
 * returned page replaces the adapter data or is added to it. currentPage holds the last page that
 * was shown, while onRefresh and onLoading only close the indicators after a fixed delay,
 * independent of the request.
 */
package com.ixritix.ownerapp;

import adpter.RecordAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.google.gson.reflect.TypeToken;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.scu.miomin.shswiperefresh.view.SHListView;

import entity.BaseListT;
import entity.RecordInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import webservice.Web_Servier;

public class RecordContributionsActivty extends BaseActivty implements
		AsyncUpdate {
	private SHSwipeRefreshLayout swipeRefreshLayout;
	private SHListView shLv;
	/**
	 * Number of the last page shown; reset to 1 on refresh and raised only by a successful append,
	 * so pages 1, 2, 3 are requested in turn.
	 */
	private int currentPage = 1;
	BaseListT<RecordInfo> listT;
	private RecordAdapter dataAdapter;
	// 1: refresh replaces the list, 2: load-more appends to it
	int isfo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recordcontrib);
		onTopNavigation();
		init();
	}

	private void init() {
		title.setText("缴费记录");
		// The adapter starts with no data and is attached to the list only when a non-empty page
		// arrives in replace mode.
		dataAdapter = new RecordAdapter(this, null);
		shLv = (SHListView) findViewById(R.id.shLv);
		swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.refresh_view, null);
		final TextView textView = (TextView) view.findViewById(R.id.title);
		// The title TextView of this footer is where the load-more states below write their
		// prompts.
		swipeRefreshLayout.setFooterView(view);
		swipeRefreshLayout
				.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
											  @Override
											  public void onRefresh() {
												  // Closes the refresh indicator 1600 ms after the
												  // gesture and shows a toast whether or not the
												  // request has returned; the list is enabled again
												  // here too.
												  swipeRefreshLayout.postDelayed(new Runnable() {
																					 @Override
																					 public void run() {
																						 shLv.setEnabled(true);
																						 swipeRefreshLayout
																								 .finishRefresh();
																						 Toast.makeText(RecordContributionsActivty.this, "刷新完成", Toast.LENGTH_SHORT)
																								 .show();
																					 }
																				 },
														1600);
											  }

											  @Override
											  public void onLoading() {
												  swipeRefreshLayout.postDelayed(new Runnable() {
																					 @Override
																					 public void run() {
																						 shLv.setEnabled(true);
																						 swipeRefreshLayout
																								 .finishLoadmore();
																						 Toast.makeText(RecordContributionsActivty.this, "加载完成", Toast.LENGTH_SHORT)
																								 .show();
																					 }
																				 },
														1600);
											  }

											  @Override
											  public void onRefreshPulStateChange(
													  float v, int pullState) {
												  // Only state 3 starts a request; states 1 and 2 just
												  // change the prompt text.
												  switch (pullState) {
													  case 1:
														  shLv.setEnabled(true);
														  swipeRefreshLayout
																  .setRefreshViewText("下拉刷新");
														  break;
													  case 2:
														  swipeRefreshLayout
																  .setRefreshViewText("松开刷新");
														  break;
													  case 3:
														  // Page 1 is requested with isfo 1 so the result
														  // replaces whatever was loaded before.
														  currentPage = 1;
														  onrecordList(currentPage);
														  isfo = 1;
														  swipeRefreshLayout
																  .setRefreshViewText("正在刷新");
														  shLv.setEnabled(false);
														  break;
												  }
											  }

											  @Override
											  public void onLoadmorePullStateChange(
													  float v, int pullState) {
												  switch (pullState) {
													  case 1:
														  textView.setText("上拉加载");
														  break;
													  case 2:
														  textView.setText("松开加载");
														  break;
													  case 3:
														  // Asks for the next page; the page number
														  // advances only when that page arrives, so an
														  // empty or failed page is asked for again on the
														  // next pull.
														  onrecordList(currentPage + 1);
														  isfo = 2;
														  textView.setText("正在加载...");
														  shLv.setEnabled(false);
														  break;
												  }
											  }
										  }
				);
		// First load; isfo is still at its initial 1, so this page replaces the empty adapter
		// data.
		onrecordList(1);
	}

	@SuppressLint("StaticFieldLeak")
	private void onrecordList(final int yeshu) {
		new BaseAsynTask(this, this, 0, false) {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
					list.add(new BasicNameValuePair("fangid",
							Constant.FANGWUID));
					// The page number goes as a decimal string, together with the property id and
					// house id from Constant.
					list.add(new BasicNameValuePair("yeshu", yeshu + ""));
					// The anonymous TypeToken subclass keeps the generic type
					// BaseListT<RecordInfo>, which a plain class literal would lose, so Gson can
					// parse the reply into a typed list.
					Type type = new TypeToken<BaseListT<RecordInfo>>() {
					}.getType();
					return Web_Servier.onGetLists(list,
							"backpingzheng", type);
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
					listT = (BaseListT<RecordInfo>) result;
					if (listT.isBack()) {
						// A successful but empty page changes nothing here: the list, currentPage
						// and the indicators are left as they are.
						if (listT.getList().size() > 0) {
							if (isfo == 1) {
								dataAdapter.setData(listT.getList());
								// Set on a replace only, so an append keeps the scroll position.
								shLv.setAdapter(dataAdapter);
							} else {
								dataAdapter.addData(listT.getList());
								// Example: with currentPage 1 a pull-up requests page 2; when page
								// 2 returns items they are appended and currentPage becomes 2, so
								// the next pull asks for page 3.
								currentPage++;
							}
							swipeRefreshLayout.finishRefresh();
							swipeRefreshLayout.finishLoadmore();
						}
					} else {
						swipeRefreshLayout.finishRefresh();
						swipeRefreshLayout.finishLoadmore();
						// A reply with isBack() false shows the server's own message.
						Toast.makeText(this, listT.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A null result comes from an exception in doInBackground; the indicators are
					// left to the delayed runnables.
					Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT)
							.show();
				}
				break;
		}
	}
}
