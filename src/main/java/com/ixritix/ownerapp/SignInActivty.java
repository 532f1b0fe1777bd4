/*
 * Shows a seven-day sign-in panel: on creation it lays out the screen, looks up the seven slots of
 * views and starts a background request whose result later repaints those slots. jiFen sends the
 * user id to the web service in a BaseAsynTask tagged with update type 0. updateViews, which
 * implements AsyncUpdate, handles that same type by writing the total into zongjifen and
 * highlighting the first N slots, where N comes from the response. A failed request yields null
 * and leaves the panel as laid out. onAction handles the back view and a title view that opens a
 * rules dialog built by Tishi.
 */
package com.ixritix.ownerapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import entity.SignInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;

import view.ViewAlertDialog;

import webservice.Web_Servier;

public class SignInActivty extends BaseActivty implements AsyncUpdate {

    /**
     * Slot views numbered 1 to 7; slot n of img, jifenshu and tianshu is changed together, so a
     * highlighted day shows its icon and both labels in the marked style.
     */
    ImageView img1, img2, img3, img4, img5, img6, img7;
    TextView jifenshu1, jifenshu2, jifenshu3, jifenshu4, jifenshu5, jifenshu6, jifenshu7;
    TextView tianshu1, tianshu2, tianshu3, tianshu4, tianshu5, tianshu6, tianshu7;
    /**
     * Text view that receives the total from the sign-in response.
     */
    TextView zongjifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks its views up in this layout, so it must run after setContentView; it also
        // runs before jiFen so the slot fields are assigned before any result is applied.
        setContentView(R.layout.signin);
        onTopNavigation();

        init();
       jiFen();
    }

    public void init() {
        // title and line are inherited from BaseActivty and are used here, after onTopNavigation
        // has run in onCreate, to set the heading and hide line.
        title.setText("签到中心");
        line.setVisibility(View.GONE);

        // The three groups below fill the seven slots; each id ends with the number of the slot it
        // belongs to.
        jifenshu1 = (TextView) findViewById(R.id.jifenshu1);
        jifenshu2 = (TextView) findViewById(R.id.jifenshu2);
        jifenshu3 = (TextView) findViewById(R.id.jifenshu3);
        jifenshu4 = (TextView) findViewById(R.id.jifenshu4);
        jifenshu5 = (TextView) findViewById(R.id.jifenshu5);
        jifenshu6 = (TextView) findViewById(R.id.jifenshu6);
        jifenshu7 = (TextView) findViewById(R.id.jifenshu7);

        tianshu1 = (TextView) findViewById(R.id.tianshu1);
        tianshu2 = (TextView) findViewById(R.id.tianshu2);
        tianshu3 = (TextView) findViewById(R.id.tianshu3);
        tianshu4 = (TextView) findViewById(R.id.tianshu4);
        tianshu5 = (TextView) findViewById(R.id.tianshu5);
        tianshu6 = (TextView) findViewById(R.id.tianshu6);
        tianshu7 = (TextView) findViewById(R.id.tianshu7);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        img6 = (ImageView) findViewById(R.id.img6);
        img7 = (ImageView) findViewById(R.id.img7);

        zongjifen = (TextView) findViewById(R.id.zongjifen);
    }

    @Override
    public void onAction(View view) {
        // Dispatches on the id of the view passed in; ids other than back and jifentitle are
        // ignored.
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.jifentitle:
                // The rules text already uses real newline characters, so the escape replacement
                // in Tishi leaves it unchanged.
                Tishi("1、积分是用户参与邻邻通活动后获得的奖励\n" +
                        "2、积分可以兑换商品，兑换后后在“兑换明细”中查看\n" +
                        "3、严禁使用任何刷量作弊手段违规参与兑换，否则邻邻通有权拒绝兑换商品\n" +
                        "4、本活动的最终解释权归示例信息服务社所有\n "
                );
                break;
        }
    }

    /**
     * Sets up a ViewAlertDialog with msg as its body and a single visible left button that
     * dismisses it.
     */
    public void Tishi(String msg) {

        final ViewAlertDialog ad = new ViewAlertDialog(this);
        // Turns off cancelling on the inner ad.ad, so the left button's dismiss is the intended
        // way to close the dialog.
        ad.ad.setCancelable(false);
        ad.setTitle("积分规则");
        // Turns two-character backslash-n sequences into CRLF line breaks; for example "a\\nb"
        // becomes "a", CRLF, "b", while text holding real newlines passes through as is.
        String text = msg.replace("\\n", "\r\n");
        System.out.println("------q" + msg);
        ad.setMessage(text);
        // The right button is hidden, so only the left one can be used; the right listener below
        // still dismisses if that button is ever made visible.
        ad.button_right.setVisibility(View.GONE);
        ad.setButtonText(ad.button_left, "我知道了");
        ad.button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ad.dismiss();


            }
        });
        ad.button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad.dismiss();
            }
        });

    }

    /**
     * Starts the request for the sign-in data; the activity is passed twice to BaseAsynTask, and
     * the 0 matches the only case handled in updateViews.
     */
    private void jiFen() {
        new BaseAsynTask(this, this, 0, false) {

            @Override
            protected Object doInBackground(Object... params) {
                // result stays null if anything in the request throws, because the catch swallows
                // the exception; updateViews checks for null and then changes nothing.
                Object result = null;
                try {
                    List<NameValuePair> pars = new ArrayList<NameValuePair>();
                    // The user id is read from Constant with the application context and sent as
                    // the uid parameter of the qiandao call, whose response is mapped to SignInfo.
                    pars.add(new BasicNameValuePair("uid", Constant.getUserId(SignInActivty.this.getApplicationContext())));
                    result = Web_Servier.onGetInfo(pars, "qiandao", SignInfo.class);
                } catch (Exception e) {
                }
                return result;
            }

        }.execute();
    }

    @Override
    public void updateViews(int updateType, Object result) {
        // Only update type 0, coming from jiFen, is handled; any other type does nothing.
        switch (updateType) {
            case 0:
                if (result != null) {

                    SignInfo si = (SignInfo) result;
                    // Nothing is changed unless isBack is true; when it is, Constant.xinxi is
                    // reset to 0 before the views are updated.
                    if (si.isBack()) {
                        Constant.xinxi = 0;


                        // Shows getLsjifen in zongjifen as returned by the service.
                        zongjifen.setText(si.getLsjifen());

                        // getLxqiandao, compared as a string from "1" to "7", picks how many
                        // leading slots to mark: value n colours jifenshu1..n and tianshu1..n with
                        // result_point_color and gives img1..n the qiannice background. For
                        // example "3" changes slots 1, 2 and 3 and leaves 4 to 7 as laid out; any
                        // other value changes no slot.
                        if (si.getLxqiandao().equals("1")) {

                            // Each branch repeats all the work of the branch before it and adds
                            // one more slot, so changing the marked style means editing every
                            // branch.
                            jifenshu1.setTextColor(jifenshu1.getResources().getColor(R.color.result_point_color));
                            tianshu1.setTextColor(tianshu1.getResources().getColor(R.color.result_point_color));

                            // Only the marked slots get a new background; unmarked slots keep
                            // whatever the layout gave them.
                            img1.setBackgroundResource(R.mipmap.qiannice);

                        } else if (si.getLxqiandao().equals("2")) {

                            jifenshu1.setTextColor(jifenshu1.getResources().getColor(R.color.result_point_color));
                            tianshu1.setTextColor(tianshu1.getResources().getColor(R.color.result_point_color));

                            jifenshu2.setTextColor(jifenshu2.getResources().getColor(R.color.result_point_color));
                            tianshu2.setTextColor(tianshu2.getResources().getColor(R.color.result_point_color));

                            img1.setBackgroundResource(R.mipmap.qiannice);
                            img2.setBackgroundResource(R.mipmap.qiannice);

                        } else if (si.getLxqiandao().equals("3")) {

                            jifenshu1.setTextColor(jifenshu1.getResources().getColor(R.color.result_point_color));
                            tianshu1.setTextColor(tianshu1.getResources().getColor(R.color.result_point_color));

                            jifenshu2.setTextColor(jifenshu2.getResources().getColor(R.color.result_point_color));
                            tianshu2.setTextColor(tianshu2.getResources().getColor(R.color.result_point_color));

                            jifenshu3.setTextColor(jifenshu3.getResources().getColor(R.color.result_point_color));
                            tianshu3.setTextColor(tianshu3.getResources().getColor(R.color.result_point_color));

                            img1.setBackgroundResource(R.mipmap.qiannice);
                            img2.setBackgroundResource(R.mipmap.qiannice);
                            img3.setBackgroundResource(R.mipmap.qiannice);

                        } else if (si.getLxqiandao().equals("4")) {

                            jifenshu1.setTextColor(jifenshu1.getResources().getColor(R.color.result_point_color));
                            tianshu1.setTextColor(tianshu1.getResources().getColor(R.color.result_point_color));

                            jifenshu2.setTextColor(jifenshu2.getResources().getColor(R.color.result_point_color));
                            tianshu2.setTextColor(tianshu2.getResources().getColor(R.color.result_point_color));

                            jifenshu3.setTextColor(jifenshu3.getResources().getColor(R.color.result_point_color));
                            tianshu3.setTextColor(tianshu3.getResources().getColor(R.color.result_point_color));

                            jifenshu4.setTextColor(jifenshu4.getResources().getColor(R.color.result_point_color));
                            tianshu4.setTextColor(tianshu4.getResources().getColor(R.color.result_point_color));

                            img1.setBackgroundResource(R.mipmap.qiannice);
                            img2.setBackgroundResource(R.mipmap.qiannice);
                            img3.setBackgroundResource(R.mipmap.qiannice);
                            img4.setBackgroundResource(R.mipmap.qiannice);

                        } else if (si.getLxqiandao().equals("5")) {

                            jifenshu1.setTextColor(jifenshu1.getResources().getColor(R.color.result_point_color));
                            tianshu1.setTextColor(tianshu1.getResources().getColor(R.color.result_point_color));

                            jifenshu2.setTextColor(jifenshu2.getResources().getColor(R.color.result_point_color));
                            tianshu2.setTextColor(tianshu2.getResources().getColor(R.color.result_point_color));

                            jifenshu3.setTextColor(jifenshu3.getResources().getColor(R.color.result_point_color));
                            tianshu3.setTextColor(tianshu3.getResources().getColor(R.color.result_point_color));

                            jifenshu4.setTextColor(jifenshu4.getResources().getColor(R.color.result_point_color));
                            tianshu4.setTextColor(tianshu4.getResources().getColor(R.color.result_point_color));

                            jifenshu5.setTextColor(jifenshu5.getResources().getColor(R.color.result_point_color));
                            tianshu5.setTextColor(tianshu5.getResources().getColor(R.color.result_point_color));

                            img1.setBackgroundResource(R.mipmap.qiannice);
                            img2.setBackgroundResource(R.mipmap.qiannice);
                            img3.setBackgroundResource(R.mipmap.qiannice);
                            img4.setBackgroundResource(R.mipmap.qiannice);
                            img5.setBackgroundResource(R.mipmap.qiannice);

                        } else if (si.getLxqiandao().equals("6")) {

                            jifenshu1.setTextColor(jifenshu1.getResources().getColor(R.color.result_point_color));
                            tianshu1.setTextColor(tianshu1.getResources().getColor(R.color.result_point_color));

                            jifenshu2.setTextColor(jifenshu2.getResources().getColor(R.color.result_point_color));
                            tianshu2.setTextColor(tianshu2.getResources().getColor(R.color.result_point_color));

                            jifenshu3.setTextColor(jifenshu3.getResources().getColor(R.color.result_point_color));
                            tianshu3.setTextColor(tianshu3.getResources().getColor(R.color.result_point_color));

                            jifenshu4.setTextColor(jifenshu4.getResources().getColor(R.color.result_point_color));
                            tianshu4.setTextColor(tianshu4.getResources().getColor(R.color.result_point_color));

                            jifenshu5.setTextColor(jifenshu5.getResources().getColor(R.color.result_point_color));
                            tianshu5.setTextColor(tianshu5.getResources().getColor(R.color.result_point_color));

                            jifenshu6.setTextColor(jifenshu6.getResources().getColor(R.color.result_point_color));
                            tianshu6.setTextColor(tianshu6.getResources().getColor(R.color.result_point_color));

                            img1.setBackgroundResource(R.mipmap.qiannice);
                            img2.setBackgroundResource(R.mipmap.qiannice);
                            img3.setBackgroundResource(R.mipmap.qiannice);
                            img4.setBackgroundResource(R.mipmap.qiannice);
                            img5.setBackgroundResource(R.mipmap.qiannice);
                            img6.setBackgroundResource(R.mipmap.qiannice);


                        } else if (si.getLxqiandao().equals("7")) {

                            jifenshu1.setTextColor(jifenshu1.getResources().getColor(R.color.result_point_color));
                            tianshu1.setTextColor(tianshu1.getResources().getColor(R.color.result_point_color));

                            jifenshu2.setTextColor(jifenshu2.getResources().getColor(R.color.result_point_color));
                            tianshu2.setTextColor(tianshu2.getResources().getColor(R.color.result_point_color));

                            jifenshu3.setTextColor(jifenshu3.getResources().getColor(R.color.result_point_color));
                            tianshu3.setTextColor(tianshu3.getResources().getColor(R.color.result_point_color));

                            jifenshu4.setTextColor(jifenshu4.getResources().getColor(R.color.result_point_color));
                            tianshu4.setTextColor(tianshu4.getResources().getColor(R.color.result_point_color));

                            jifenshu5.setTextColor(jifenshu5.getResources().getColor(R.color.result_point_color));
                            tianshu5.setTextColor(tianshu5.getResources().getColor(R.color.result_point_color));

                            jifenshu6.setTextColor(jifenshu6.getResources().getColor(R.color.result_point_color));
                            tianshu6.setTextColor(tianshu6.getResources().getColor(R.color.result_point_color));

                            jifenshu7.setTextColor(jifenshu6.getResources().getColor(R.color.result_point_color));
                            tianshu7.setTextColor(tianshu6.getResources().getColor(R.color.result_point_color));

                            img1.setBackgroundResource(R.mipmap.qiannice);
                            img2.setBackgroundResource(R.mipmap.qiannice);
                            img3.setBackgroundResource(R.mipmap.qiannice);
                            img4.setBackgroundResource(R.mipmap.qiannice);
                            img5.setBackgroundResource(R.mipmap.qiannice);
                            img6.setBackgroundResource(R.mipmap.qiannice);
                            img7.setBackgroundResource(R.mipmap.qiannice);
                        }
                    }
                }
                break;
        }
    }


}
