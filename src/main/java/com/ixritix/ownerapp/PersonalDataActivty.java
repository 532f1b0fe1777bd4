/*
 * Edits the user's profile: avatar, nickname and birthday. init fills the fields from the launch
 * Intent extras. The avatar comes from the camera or album through SelectPicUtil and
 * onActivityResult, and the birthday comes from a date picker. Leaving by the back view or the
 * hardware back key saves through dataLuru when the nickname is not empty, and updateViews closes
 * the screen once that type 1 request returns. With an empty nickname the screen closes without
 * saving. The tuichu action clears the stored preferences after confirmation.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.bumptech.glide.Glide;
import com.necer.ndialog.NDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import entity.PersonaldataInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.x;

import util.Constant;
import util.ExitManager;
import util.KeyClass;
import util.SelectPicUtil;

import view.DatePicker;
import view.ViewAlertDialog;

import webservice.Web_Servier;

public class PersonalDataActivty extends BaseActivty implements AsyncUpdate {
    EditText name;
    ImageView touxiang;
    TextView birthday;
    Intent intent;
    private AlertDialog myDialog = null;
    /**
     * Base64 JPEG of the last picked avatar. It stays null until onActivityResult gets a picture,
     * and dataLuru sends it as img whatever its value.
     */
    String base1;
    ViewAlertDialog alertDialog;
    private DatePicker datePicker;
    private int yearValue;
    private int monthValue;
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personaldata);
        onTopNavigation();
        init();
    }

    private void init() {
        title.setText("个人资料");
        touxiang = (ImageView) findViewById(R.id.touxiang);
        name = (EditText) findViewById(R.id.name);
        birthday = (TextView) findViewById(R.id.birthday);

        myDialog = new AlertDialog.Builder(this).create();
        intent = getIntent();
        System.out.println("----ww" + intent.getStringExtra("img"));
        // Without an img extra, the default avatar is set as the background instead of loading a
        // URL.
        if (intent.getStringExtra("img") != null) {
            Glide.with(this).load(intent.getStringExtra("img")).into(touxiang);
        } else {
            touxiang.setBackgroundResource(R.mipmap.mmexport);
        }
        if (intent.getStringExtra("nicheng") != null) {
            name.setText(intent.getStringExtra("nicheng"));
        }
        if (intent.getStringExtra("riqi") != null) {
            birthday.setText(intent.getStringExtra("riqi"));
        }
    }

    @Override
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.back:
                // An empty nickname closes the screen without a request. Otherwise the screen
                // closes only when the save result reaches updateViews case 1.
                if (name.getText().toString().equals("")) {
                    finish();
                } else {
                    dataLuru();
                }
                break;
            case R.id.shengri:
                dateTime();
                break;
            case R.id.toux:
                getState();
                break;
            case R.id.tuichu:
                confirmTijiao();
                break;
        }

    }

    //退出登录
    public void confirmTijiao() {
        new NDialog(this)
                .setTitle("温馨提示")//title
                .setTitleColor(Color.parseColor("#333333"))
                .setTitleSize(17)
                .setTitleCenter(false)//是否居中，默认居左
                .setMessageCenter(false)//是否居中，默认居左
                .setMessage("请确认退出登陆")
                .setMessageSize(15)
                .setMessageColor(Color.parseColor("#333333"))
                .setNegativeTextColor(Color.parseColor("#0497f7"))
                .setPositiveTextColor(Color.parseColor("#0497f7"))
                .setButtonCenter(false)//是否居中，默认居右
                .setButtonSize(14)
                .setCancleable(true)
                .setOnConfirmListener(new NDialog.OnConfirmListener() {

                    @Override
                    public void onClick(int which) {
                        // Only which == 1 acts. The preferences editor then drops the user id,
                        // name and password keys, and clear removes every key in those
                        // preferences. commit writes the change before ExitManager is called.
                        if (which == 1) {
                            SharedPreferences.Editor sp = Constant.SharedPreferences(getApplicationContext());
                            sp.remove(KeyClass.USER_ID);
                            sp.remove(KeyClass.USER_NAME);
                            sp.remove(KeyClass.PASS_WORD);
                            sp.clear();
                            sp.commit();
                            ExitManager.getInstance().exit();
                        }
                    }
                })
                .create(100)
                .show();
    }

    /*生日*/
    private void dateTime() {
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date, not on the birthday already shown.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, so 1 is added. For example,
                        // monthOfYear 2 with dayOfMonth 5 becomes year-3-5, with no zero padding.
                        // dataLuru sends this text as shengri.
                        String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        birthday.setText(date);
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getFragmentManager(), "Datepickerdialog");
        Constant.date_time = false;
    }

    //自己选择的图片

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // SelectPicUtil turns the result of the camera or album request into a Bitmap. When it
        // returns null, the avatar and base1 stay as they were.
        Bitmap bm = SelectPicUtil.onActivityResult(PersonalDataActivty.this, requestCode, resultCode, data, 500, 500, 0, 0);
        if (bm != null) {
            // The encoded string is only stored here and goes to the server on the next save.
            base1 = Bitmap2StrByBase64(bm);
            touxiang.setVisibility(View.VISIBLE);
            touxiang.setImageBitmap(bm);
        }
    }


    /*选择照相*/
    private void getState() {
        new NDialog(this)
                .setItems(new String[]{"拍照", "相册选择"})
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
                        if (item.equals("拍照")) {
                            SelectPicUtil.getByCamera(PersonalDataActivty.this);
                        } else if (item.equals("相册选择")) {
                            SelectPicUtil.getByAlbum(PersonalDataActivty.this);
                        }
                    }
                })
                .create(300)
                .show();
    }

    /**
     * 将bitmap字符串化
     */
    public String Bitmap2StrByBase64(Bitmap bit) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The picture is compressed as JPEG at quality 40 out of 100. Base64.DEFAULT then wraps
        // the encoded text in lines of 76 characters.
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    /*显示用户数据*/

    private void dataDisplay() {
        // Type 0 request against userinfo for the stored user id. updateViews case 0 uses its
        // result to fill the avatar, nickname and birthday.
        new BaseAsynTask(this, this, 0, false) {
            @Override
            protected Object doInBackground(Object... args) {
                Object obj = null;
                try {
                    List<NameValuePair> data = new ArrayList<NameValuePair>();
                    data.add(new BasicNameValuePair("uid", Constant.getUserId(getApplicationContext())));
                    obj = Web_Servier.onGetInfo(data, "userinfo", PersonaldataInfo.class);
                } catch (Exception e) {
                }
                return obj;
            }
        }.execute();
    }

    /*录入数据*/
    private void dataLuru() {
        // Type 1 request that sends the avatar string, the current nickname and the birthday text
        // to usermsg_update under the stored user id.
        new BaseAsynTask(this, this, 1, false) {
            @Override
            protected Object doInBackground(Object... args) {
                Object obj = null;
                try {
                    List<NameValuePair> data = new ArrayList<NameValuePair>();
                    data.add(new BasicNameValuePair("uid", Constant.getUserId(getApplicationContext())));
                    data.add(new BasicNameValuePair("img", base1));
                    data.add(new BasicNameValuePair("nicheng", name.getText().toString()));
                    data.add(new BasicNameValuePair("shengri", birthday.getText().toString()));
                    obj = Web_Servier.onGetInfo(data, "usermsg_update", PersonaldataInfo.class);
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

                // A null result is dropped here without a message. A rejected result shows the
                // server's message.
                if (result != null) {
                    PersonaldataInfo message = (PersonaldataInfo) result;
                    if (message.isBack()) {
                        // An empty image URL falls back to the default background. Otherwise
                        // xUtils loads the URL with Constant.options.
                        if (message.getImg().equals("")) {
                            touxiang.setBackgroundResource(R.mipmap.denglu_bg);
                        } else {
                            x.image().bind(touxiang, message.getImg(), Constant.options);
                        }
                        name.setText(message.getNicheng());
                        birthday.setText(message.getShengri());
                    } else {
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The screen closes whether the save succeeds, fails or returns null; only success
            // sets Constant.xianshi to 1, and a failure says so.
            case 1:
                if (result != null) {
                    PersonaldataInfo message = (PersonaldataInfo) result;
                    if (message.isBack()) {
                        Constant.xianshi = 1;
                        finish();
                    } else {
                        finish();
                        Toast.makeText(this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    finish();
                    Toast.makeText(this, "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press-down of the back key is handled here, with the same rule as the back
        // view. Returning true keeps it from reaching super.dispatchKeyEvent, and all other keys
        // pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (name.getText().toString().equals("")) {
                finish();
            } else {
                dataLuru();
            }

            return true;
        }
        return super.dispatchKeyEvent(event);

    }
}
