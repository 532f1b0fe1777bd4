/*
 * Shows the owner's current fee and pays it through the WeChat open SDK. onCreate registers the
 * app with WeChat, then init fills the owner details and house requests the fee with tag 0.
 * updateViews stores that reply in costinfo and shows shishou, the yhjine deduction and their
 * difference, or the weijf panel on failure. The jiaofei button builds a JSON of house, property
 * and yhjine values, and when method 1 is chosen zhifu requests a signed order whose tag 1 reply
 * becomes a PayReq. onResume reads and clears Constant.errCode.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import entity.TotalCostInfo;
import entity.WxPalyInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import util.Constant;

import webservice.Web_Servier;

public class ContriButionsActivty extends BaseActivty  implements AsyncUpdate {
    LinearLayout xianshizj;
    LinearLayout weijf;
    LinearLayout youhuihb;

    RelativeLayout youhui;
    RelativeLayout shijiao;

    /**
     * Set by the weixin and zhifubao buttons: 1 sends a WeChat payment request, while 2 only shows
     * a not-supported toast; starts at 1.
     */
    int zhifu_fangshi=1;
    RadioGroup radioGroup;

    TextView name;
    TextView tel;
    TextView shequ;
    TextView fanghao;
    TextView moeny;
    TextView youhuimoney;
    TextView shijiaomoney;

    /**
     * Last tag 0 reply; stays null until that reply arrives, and jiaofei reads its yhjine.
     */
    TotalCostInfo costinfo;

    private IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contributions);
        onTopNavigation();
        // Registration with APP_ID happens here, before any sendReq in updateViews.
        api = WXAPIFactory.createWXAPI(this,Constant.APP_ID);
        api.registerApp(Constant.APP_ID);

        init();
    }
    private void init(){
        title.setText("生活缴费");
        right.setVisibility(View.VISIBLE);
        right.setText("缴费记录");

        name=findViewById(R.id.name);
        tel=findViewById(R.id.tel);
        shequ=findViewById(R.id.shequ);
        fanghao=findViewById(R.id.fanghao);

        moeny=findViewById(R.id.moeny);

        name.setText("用户姓名："+Constant.YEZHU_NAME);
        tel.setText("手机号码："+Constant.getUserName(getApplicationContext()));
        shequ.setText("社区名称："+Constant.XIAOQU);
        fanghao.setText("房号："+Constant.FANGWUNAME);
        xianshizj=findViewById(R.id.xianshizj);
        weijf=findViewById(R.id.weijf);

        youhuimoney=findViewById(R.id.youhuimoney);
        youhui=findViewById(R.id.youhui);
        shijiaomoney=findViewById(R.id.shijiaomoney);
        youhuihb=findViewById(R.id.youhuihb);
        shijiao=findViewById(R.id.shijiao);

        // The change listener has an empty body; the payment method comes from the weixin and
        // zhifubao clicks in onAction instead.
        radioGroup = (RadioGroup) findViewById(R.id.radio);
        //为导航布局绑定一个切换监听器
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


            }
        });
        // The fee request starts as soon as the views exist, so moeny stays empty until the reply
        // fills it.
        house();
    }
    @Override
    public void onAction(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.mxxiangqing:
                Intent intent = new Intent();
                intent.setClass(ContriButionsActivty.this,BreakdownCostsActivty.class);
                startActivity(intent);
                break;
            case R.id.right:
                Intent recordIntent = new Intent();
                recordIntent.setClass(ContriButionsActivty.this,RecordContributionsActivty.class);
                startActivity(recordIntent);
                break;
            case R.id.jiaofei:
                JSONObject json = new JSONObject();
                try {
                    json.put("fangid",Constant.FANGWUID);
                    json.put("wuid",Constant.WUYE_ID);
                    // With costinfo still null the value is null, and JSONObject.put with a null
                    // value removes the key, leaving only fangid and wuid.
                    json.put("yhjine",costinfo != null ? costinfo.getYhjine() : null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // moeny gets text only from a successful tag 0 reply, so paying before that shows
                // the fee-failure toast.
                if(!moeny.getText().toString().equals("")&&moeny.getText().toString()!=null){
                    if(zhifu_fangshi==1){
                        // Concatenation gives the JSONObject's compact text, for example
                        // {"fangid":"12","wuid":"3","yhjine":"5"}, sent as the json parameter.
                        zhifu(""+json);
                    }else{
                        Toast.makeText(ContriButionsActivty.this,"暂不支持支付宝支付",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ContriButionsActivty.this,"获取费用失败",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weixin:
                zhifu_fangshi=1;
                break;
            case R.id.zhifubao:
                zhifu_fangshi=2;
                break;
        }
    }
    private void house() {
        // Tag 0 pairs with the cost branch of updateViews; property and house ids go to "feiyong",
        // and any exception returns null.
        new BaseAsynTask(ContriButionsActivty.this,ContriButionsActivty.this,0,false){

            @Override
            protected Object doInBackground(Object... strings) {
                Object mes=null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("wuid",Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("fangwuid",Constant.FANGWUID));
                    mes=Web_Servier.onGetInfo(params,"feiyong", TotalCostInfo.class);
                }catch(Exception e){

                }
                return mes;
            }
        }.execute();

    }

    private void zhifu(String json) {
        // Tag 1 pairs with the payment branch of updateViews; the amount sent is the moeny text,
        // which is shishou before deduction, with the deduction carried in the JSON.
        new BaseAsynTask(ContriButionsActivty.this,ContriButionsActivty.this,1,false){

            @Override
            protected Object doInBackground(Object... strings) {
                Object mes=null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("jine",moeny.getText().toString()));
                    params.add(new BasicNameValuePair("json",json));
                    mes=Web_Servier.onGetInfo(params,"zhifu", WxPalyInfo.class);
                }catch(Exception e){

                }
                return mes;
            }
        }.execute();
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType){
            case 0:
                if(result!=null){
                    costinfo = (TotalCostInfo)result;
                    if(costinfo.isBack()){
                        // The amount panel appears only for a non-empty shishou; a null reply or
                        // one with isBack false shows weijf and hides the amount panel instead.
                        if(!costinfo.getShishou().equals("")){
                            xianshizj.setVisibility(View.VISIBLE);
                            moeny.setText(costinfo.getShishou());
                        }
                        // A non-empty yhjine shows the three deduction views, otherwise all three
                        // are hidden; for example, shishou "120.5" and yhjine "20" show "-20元" and
                        // a paid amount of "100.5".
                        if(costinfo.getYhjine()!=null&&!costinfo.getYhjine().equals("")){
                            shijiao.setVisibility(View.VISIBLE);
                            youhuihb.setVisibility(View.VISIBLE);
                            youhuimoney.setText("-"+costinfo.getYhjine()+"元");
                            youhui.setVisibility(View.VISIBLE);
                            // sub() avoids binary rounding. For example, 100.3 minus 0.1 gives
                            // exactly 100.2.

                            shijiaomoney.setText(sub(Double.parseDouble(costinfo.getShishou()),Double.parseDouble(costinfo.getYhjine()))+"");
                        }else{
                            youhui.setVisibility(View.GONE);
                            youhuihb.setVisibility(View.GONE);
                            shijiao.setVisibility(View.GONE);
                        }
                    }else{
                        weijf.setVisibility(View.VISIBLE);
                        xianshizj.setVisibility(View.GONE);

                    }
                }else{
                    weijf.setVisibility(View.VISIBLE);
                    xianshizj.setVisibility(View.GONE);
                    Toast.makeText(ContriButionsActivty.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
                // A successful reply's fields are copied into a PayReq with the fixed packageValue
                // "Sign=WXPay", and sendReq hands it to WeChat; a reply with isBack false does
                // nothing.
                if(result!=null){
                    WxPalyInfo info = (WxPalyInfo) result;
                    if(info.isBack()){
                        PayReq request = new PayReq();
                        request.appId =info.getAppid() ;
                        request.partnerId = info.getPartnerid();
                        request.prepayId= info.getPrepayId();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr= info.getNoncestr();
                        request.timeStamp= info.getTimestamp();
                        request.sign= info.getSign();
                        System.out.println("----appId"+info.getAppid()+"----partnerId"+info.getPartnerid()+"----prepayId"+info.getPrepayId()+"----sign"+info.getSign());
                        api.sendReq(request);
                    }
                }else{
                    Toast.makeText(ContriButionsActivty.this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * 由于Java的简单类型不能够精确的对浮点数进行运算，这里提供精
     * 确的减法运算
     */

    @RequiresApi(api = Build.VERSION_CODES.N)
    public double sub(double v1, double v2) {
        // Going through Double.toString builds each BigDecimal from the double's shortest decimal
        // text rather than its exact binary value, so the difference matches the digits shown.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    @Override
    protected void onResume() {
        // Constant.errCode carries the WeChat payment result back to this screen; any other value
        // shows nothing.
        switch (Constant.errCode){
            // Finishing before opening PayMentActivty means going back from that screen does not
            // return here.
            case BaseResp.ErrCode.ERR_OK:
                finish();
                Intent intent = new Intent();
                intent.setClass(ContriButionsActivty.this,PayMentActivty.class);
                startActivity(intent);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                Toast.makeText(ContriButionsActivty.this, "支付失败,请重新尝试!", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(ContriButionsActivty.this, "支付已取消!", Toast.LENGTH_SHORT).show();
                break;
            default :

                break;
        }
        // Resetting to -10, which none of the three cases match, stops a later resume from
        // repeating the same toast or navigation.
        Constant.errCode=-10;
        super.onResume();
    }

}
