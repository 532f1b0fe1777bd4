/*
 * Builds a repair report. The owner's name, phone and address are filled in from Constant.
 * Pictures fill six hidden slots in order through SelectPicUtil, and dialogs set the expected date
 * and the time slot. Each picked bitmap is kept as Base64 beside its ImageView. getReport sends
 * the text, all six image fields, the date, the slot and the house ids to setbaoxiu in the
 * background, and updateViews closes the screen on isBack.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.necer.ndialog.NDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import entity.Back_BaoInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;
import util.SelectPicUtil;

import webservice.Web_Servier;

/**
 * 报事报修: like ComplaintActivty (text and up to six pictures), plus an expected date and a time
 * slot; posts setbaoxiu.
 */
public class RepairActivty extends BaseActivty implements AsyncUpdate {
    /** Next picture slot, 1 to 6; 7 means all six are filled. */
    int xz_img = 1;
    /**
     * Picture views filled in order: index i shows picture i+1.
     */
    ImageView[] tupian = new ImageView[6];
    /**
     * The Base64 JPEG for each slot, parallel to tupian; unused slots stay null.
     */
    String[] base = new String[6];

    TextView text;
    TextView nameid;
    TextView shouji;
    TextView dizhiadd;
    TextView qiwangriqi;
    TextView weixiushiduan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair);
        onTopNavigation();
        init();
    }

    private void init() {
        title.setText("报事报修");
        tupian[0] = (ImageView) findViewById(R.id.img1);
        tupian[1] = (ImageView) findViewById(R.id.img2);
        tupian[2] = (ImageView) findViewById(R.id.img3);
        tupian[3] = (ImageView) findViewById(R.id.img4);
        tupian[4] = (ImageView) findViewById(R.id.img5);
        tupian[5] = (ImageView) findViewById(R.id.img6);
        text = (TextView) findViewById(R.id.text);
        qiwangriqi = (TextView) findViewById(R.id.qiwangriqi);
        weixiushiduan = (TextView) findViewById(R.id.weixiushiduan);

        nameid = (TextView) findViewById(R.id.nameid);
        // The shown values are read back from these views when the report is sent.
        nameid.setText(Constant.YEZHU_NAME);
        shouji = (TextView) findViewById(R.id.shouji);
        shouji.setText(Constant.getUserName(getApplicationContext()));
        dizhiadd = (TextView) findViewById(R.id.dizhiadd);
        dizhiadd.setText(Constant.XIAOQU + Constant.FANGWUNAME);
    }

    @Override
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tianjia:
                // All six slots are in use, so no picker is opened.
                if (xz_img == 7) {
                    Toast.makeText(this, "最多添加6张图片说明", Toast.LENGTH_SHORT).show();
                } else {
                    getState();
                }
                break;
            case R.id.qiwangriqi:
                dateTime();
                break;
            case R.id.weixiushiduan:
                getShiduan();
                break;
            case R.id.tijiao:
                // Only the report text is required; pictures, date and slot are optional.
                if (text.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入报修内容", Toast.LENGTH_SHORT).show();
                } else {
                    getReport();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null when the pick was cancelled; the slots then stay as they are.
        Bitmap bm = SelectPicUtil.onActivityResult(RepairActivty.this, requestCode, resultCode, data, 500, 500, 0, 0);
        // Checking xz_img below 7 keeps the index inside the six slots. With three pictures
        // stored, xz_img is 4, so the new picture goes to index 3 and xz_img becomes 5.
        if (bm != null && xz_img < 7) {
            base[xz_img - 1] = Bitmap2StrByBase64(bm);
            tupian[xz_img - 1].setVisibility(View.VISIBLE);
            tupian[xz_img - 1].setImageBitmap(bm);
            xz_img++;
        }
    }

    private void getState() {
        new NDialog(RepairActivty.this).setItems(new String[]{"拍照", "相册选择"})
                .setItemGravity(Gravity.CENTER)
                .setItemColor(Color.parseColor("#000000"))
                .setItemHeigh(50)
                .setItemSize(14)
                .setDividerHeigh(1)
                .setAdapter(null)
                .setDividerColor(Color.parseColor("#c1c1c1"))
                .setHasDivider(true)
                .setOnChoiceListener(new NDialog.OnChoiceListener() {
                    @Override
                    public void onClick(String item, int which) {
                        // The chosen label picks the camera or the album, and the picked image is
                        // handled in onActivityResult.
                        if (item.equals("拍照")) {
                            SelectPicUtil.getByCamera(RepairActivty.this);
                        } else if (item.equals("相册选择")) {
                            SelectPicUtil.getByAlbum(RepairActivty.this);
                        }
                    }
                })
                .create(300)
                .show();
    }

    /*期望日期*/
    private void dateTime() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, so adding 1 gives the calendar month; month 0
                        // is shown as 1, with no zero padding.
                        qiwangriqi.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /*维修时段*/
    private void getShiduan() {
        new NDialog(RepairActivty.this).setItems(new String[]{"上午", "下午"})
                .setItemGravity(Gravity.CENTER)
                .setItemColor(Color.parseColor("#000000"))
                .setItemHeigh(50)
                .setItemSize(14)
                .setDividerHeigh(1)
                .setAdapter(null)
                .setDividerColor(Color.parseColor("#c1c1c1"))
                .setHasDivider(true)
                .setOnChoiceListener(new NDialog.OnChoiceListener() {
                    @Override
                    public void onClick(String item, int which) {
                        // The chosen label, 上午 or 下午, becomes the slot text and is sent as it is.
                        weixiushiduan.setText(item);
                    }
                })
                .create(300)
                .show();
    }

    /** JPEG at quality 40, Base64 as the server stores it. */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        // Base64.DEFAULT inserts line breaks into long output, so the sent value spans several
        // lines.
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Runs as request type 0, matching the only case in updateViews; every value is read from the
     * views when the task runs.
     */
    private void getReport() {
        new BaseAsynTask(RepairActivty.this, RepairActivty.this, 0, false) {
            @Override
            protected Object doInBackground(Object... strings) {
                Object mes = null;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("yzname", nameid.getText().toString()));
                    params.add(new BasicNameValuePair("yztel", shouji.getText().toString()));
                    params.add(new BasicNameValuePair("baoshitxt", text.getText().toString()));
                    // All six fields are always sent, and a slot without a picture sends a null
                    // value.
                    for (int i = 0; i < 6; i++) {
                        params.add(new BasicNameValuePair("baoshiimg" + (i + 1), base[i]));
                    }
                    // Sent as each view's current text, even if nothing was picked.
                    params.add(new BasicNameValuePair("qiwangriqi", qiwangriqi.getText().toString()));
                    params.add(new BasicNameValuePair("weixiushiduan", weixiushiduan.getText().toString()));
                    // The house and property ids come from Constant, not from the views.
                    params.add(new BasicNameValuePair("wuid", Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("fangwuid", Constant.FANGWUID));
                    params.add(new BasicNameValuePair("fangwuname", Constant.FANGWUNAME));
                    mes = Web_Servier.onGetInfo(params, "setbaoxiu", Back_BaoInfo.class);
                } catch (Exception e) {
                }
                // Stays null after any exception, which updateViews reports as a network problem.
                return mes;
            }
        }.execute();
    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        switch (asyncUpdateType) {
            case 0:
                if (result != null) {
                    Back_BaoInfo message = (Back_BaoInfo) result;
                    Toast.makeText(RepairActivty.this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    // Only a true isBack closes the screen; otherwise the form stays filled so the
                    // user can try again.
                    if (message.isBack()) {
                        finish();
                    }
                } else {
                    Toast.makeText(this, "网络链接不可用,请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
