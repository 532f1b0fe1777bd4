/*
 * Shows the details of one service order, identified by the "baoid" extra the screen is started
 * with. Each onResume calls onLiucheng, which sends the property id and baoid to the
 * "yzgenzongxiangqing" service on a BaseAsynTask of type 0. The parsed PdsRepairInfo comes back
 * through updateViews, which keeps it in info and fills the text fields, the rating area and up to
 * six pictures. onAction then uses info and the reused launch Intent to open the evaluation screen
 * or a full-size picture. Because loading happens in onResume, coming back from either screen
 * fetches the order again.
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

import entity.PdsRepairInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.x;

import util.Constant;

import webservice.Web_Servier;

public class PdsrePairActivty extends BaseActivty implements AsyncUpdate {

    TextView laiyuan, tibaotime, name, tel, address, qiwangtime, weixiutime, bxneirong, paidanname, beizhu;
    TextView weixiuren, wxmoney, wxmiaosu, huifangname, mstext, texhaoping, chapingtext, pingjiatext;
    ImageView haoping, chaping, img1, img2, img3, img4, img5, img6;
    Button fuwupingjia;
    LinearLayout pingjiapd;
    /**
     * The Intent that started this screen. onAction changes its target class and adds extras to it
     * before each launch, so extras such as baoid and img_url stay on it for every later launch.
     */
    Intent intent;
    /**
     * Holds the last type 0 result and is set even when that result is null. It is null until the
     * first result arrives.
     */
    PdsRepairInfo info;
    /**
     * Order id read from the launch Intent. It stays null when the extra is absent and is then
     * sent that way in the request.
     */
    String baoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdsrepair);
        onTopNavigation();
        // init must run after setContentView because it looks its views up in that layout. It also
        // sets baoid before the first onResume reads it.
        init();
    }

    public void init() {
        title.setText("我的服务单");

        laiyuan = (TextView) findViewById(R.id.laiyuan);
        tibaotime = (TextView) findViewById(R.id.tibaotime);
        name = (TextView) findViewById(R.id.name);
        tel = (TextView) findViewById(R.id.tel);
        address = (TextView) findViewById(R.id.address);
        qiwangtime = (TextView) findViewById(R.id.qiwangtime);
        weixiutime = (TextView) findViewById(R.id.weixiutime);
        bxneirong = (TextView) findViewById(R.id.bxneirong);
        paidanname = (TextView) findViewById(R.id.paidanname);
        beizhu = (TextView) findViewById(R.id.beizhu);
        weixiuren = (TextView) findViewById(R.id.weixiuren);
        wxmoney = (TextView) findViewById(R.id.wxmoney);
        wxmiaosu = (TextView) findViewById(R.id.wxmiaosu);
        huifangname = (TextView) findViewById(R.id.huifangname);
        mstext = (TextView) findViewById(R.id.mstext);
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
        // The extra is read only when present, so a missing id leaves baoid at null rather than
        // failing.
        if (intent.getStringExtra("baoid")!= null){
            baoid = intent.getStringExtra("baoid");
        }
    }

    @Override
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.fuwupingjia: /*服务评价*/
                // Passes baoid on to EvaluateActivty on the same Intent. The rating shown here is
                // refreshed by the onResume reload when the user returns.
                intent.putExtra("baoid", baoid);
                intent.setClass(PdsrePairActivty.this, EvaluateActivty.class);
                startActivity(intent);

                break;
            // info is only set once a type 0 result arrives; a picture tapped before then, or
            // after a failed load, opens nothing.
            case R.id.img1:
                if (info == null) break;
                intent.setClass(PdsrePairActivty.this, ImageViewActivity.class);
                intent.putExtra("img_url", info.getImg1());
                startActivity(intent);
                break;
            case R.id.img2:
                if (info == null) break;
                intent.setClass(PdsrePairActivty.this, ImageViewActivity.class);
                intent.putExtra("img_url", info.getImg2());
                startActivity(intent);
                break;
            case R.id.img3:
                if (info == null) break;
                intent.setClass(PdsrePairActivty.this, ImageViewActivity.class);
                intent.putExtra("img_url", info.getImg3());
                startActivity(intent);
                break;
            case R.id.img4:
                if (info == null) break;
                intent.setClass(PdsrePairActivty.this, ImageViewActivity.class);
                intent.putExtra("img_url", info.getImg4());
                startActivity(intent);
                break;
            case R.id.img5:
                if (info == null) break;
                intent.setClass(PdsrePairActivty.this, ImageViewActivity.class);
                intent.putExtra("img_url", info.getImg5());
                startActivity(intent);
                break;
            case R.id.img6:
                if (info == null) break;
                intent.setClass(PdsrePairActivty.this, ImageViewActivity.class);
                intent.putExtra("img_url", info.getImg6());
                startActivity(intent);
                break;
        }
    }

    /*houtailiucheng*/
    private void onLiucheng( final String baoid) {
        // Type 0 routes this task's result to the first case of updateViews.
        new BaseAsynTask(this, this, 0, false) {
            @Override
            protected Object doInBackground(Object... args) {
                Object obj = null;
                try {
                    List<NameValuePair> data = new ArrayList<NameValuePair>();
                    // The request pairs the fixed property id from Constant with the order id that
                    // was passed in.
                    data.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    data.add(new BasicNameValuePair("baoid", baoid));
                    // Any exception leaves obj null, which updateViews reports as a failed request.
                    obj = Web_Servier.onGetInfo(data, "yzgenzongxiangqing", PdsRepairInfo.class);
                } catch (Exception e) {
                }
                return obj;
            }
        }.execute();
    }

    @Override
    public void updateViews(int type, Object result) {
        switch (type) {
            case 0:
                // info is assigned before any check, so a null result replaces any earlier order,
                // and the picture taps in onAction then open nothing.
                info = (PdsRepairInfo) result;
                // A result that is not null but has isBack false leaves the screen as it was and
                // shows no message.
                if (result != null && info.isBack()) {
                    laiyuan.setText(info.getDinglaiyuan());
                    tibaotime.setText(info.getTibaotime());
                    name.setText(info.getYezhuname());
                    tel.setText(info.getYezhutel());
                    address.setText(info.getYezhuadd());
                    qiwangtime.setText(info.getQiwangriqi());
                    weixiutime.setText(info.getWeixiushiduan());
                    // The repair text is made visible only when it is non-empty. An empty text
                    // keeps the layout's own visibility.
                    if (!info.getWeixiutxt().equals("")) {
                        bxneirong.setVisibility(View.VISIBLE);
                        bxneirong.setText(info.getWeixiutxt());
                    }

                    paidanname.setText(info.getPaidanren());
                    beizhu.setText(info.getBeizhu());
                    weixiuren.setText(info.getWeixiuren());
                    // The amount is shown with a currency sign in front, as returned, with no
                    // number formatting.
                    wxmoney.setText("￥" + info.getWeixiujine());
                    wxmiaosu.setText(info.getWeixiumiaoshu());
                    huifangname.setText(info.getHuifangren());
                    mstext.setText(info.getHuitxt());
                    if (!info.getPingjiatxt().equals("")) {
                        pingjiatext.setText("评价内容：" + info.getPingjiatxt());
                    }
                    // The rating string chooses the display. 好评 or 差评 colours the matching icon
                    // and label, shows the rating panel and hides the evaluate button. 暂无评价 does
                    // the reverse so the user can rate. Any other value leaves both as the layout
                    // set them.
                    if (info.getPingjia().equals("好评")) {
                        haoping.setBackgroundResource(R.mipmap.haoping);
                        texhaoping.setTextColor(getResources().getColor(R.color.juse));
                        pingjiapd.setVisibility(View.VISIBLE);
                        fuwupingjia.setVisibility(View.GONE);
                    } else if (info.getPingjia().equals("差评")) {
                        chaping.setBackgroundResource(R.mipmap.chaping);
                        chapingtext.setTextColor(getResources().getColor(R.color.juse));
                        pingjiapd.setVisibility(View.VISIBLE);
                        fuwupingjia.setVisibility(View.GONE);
                    } else if (info.getPingjia().equals("暂无评价")) {
                        pingjiapd.setVisibility(View.GONE);
                        fuwupingjia.setVisibility(View.VISIBLE);
                    }
                    // Each of the six picture slots is hidden when its URL is empty. Otherwise
                    // xUtils loads the URL into it with Constant.optionhd. Nothing here makes a
                    // hidden slot visible again on a later result.
                    if (info.getImg1().equals("")) {
                        img1.setVisibility(View.GONE);
                    } else {
                        x.image().bind(img1, info.getImg1(), Constant.optionhd);
                    }
                    if (info.getImg2().equals("")) {
                        img2.setVisibility(View.GONE);
                    } else {
                        x.image().bind(img2, info.getImg2(), Constant.optionhd);
                    }
                    if (info.getImg3().equals("")) {
                        img3.setVisibility(View.GONE);
                    } else {
                        x.image().bind(img3, info.getImg3(), Constant.optionhd);
                    }
                    if (info.getImg4().equals("")) {
                        img4.setVisibility(View.GONE);
                    } else {
                        x.image().bind(img4, info.getImg4(), Constant.optionhd);
                    }
                    if (info.getImg5().equals("")) {
                        img5.setVisibility(View.GONE);
                    } else {
                        x.image().bind(img5, info.getImg5(), Constant.optionhd);
                    }
                    if (info.getImg6().equals("")) {
                        img6.setVisibility(View.GONE);
                    } else {
                        x.image().bind(img6, info.getImg6(), Constant.optionhd);
                    }
                } else if (result == null) {
                    Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads the order on every resume, including the first one right after onCreate, so a
        // rating made in EvaluateActivty shows on return.
        onLiucheng( baoid);
        super.onResume();
    }
}
