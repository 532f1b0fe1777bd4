/*
 * Lets the owner write a complaint or suggestion, attach up to six photos and submit them with the
 * owner's name, phone and house details. init fills the header fields from Constant. The tianjia
 * button opens a camera-or-album chooser, and onActivityResult shows the returned picture in the
 * next free ImageView and stores it as Base64 JPEG text in the matching base field. The xz_img
 * counter ties these steps together by naming the next slot to fill. Submitting runs a background
 * request with tag 0, and updateViews closes the screen when the reply reports success.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.necer.ndialog.NDialog;

import entity.Back_BaoInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import util.Constant;
import util.SelectPicUtil;

import webservice.Web_Servier;

public class ComplaintActivty extends BaseActivty implements AsyncUpdate{
    /**
     * Next photo slot to fill, from 1 to 6, where 7 means all six are used; it only grows, so a
     * filled slot is never replaced.
     */
    int xz_img=1;
    ImageView tupian1,tupian2,tupian3,tupian4,tupian5,tupian6;
    private static final String TAG = RepairActivty.class.getSimpleName();

    TextView text;
    TextView nameid;
    TextView shouji;
    TextView dizhiadd;

    /**
     * Base64 JPEG text per photo slot; slots never filled stay null and are still added to the
     * request with a null value.
     */
    String base1;
    String base2;
    String base3;
    String base4;
    String base5;
    String base6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint);

        onTopNavigation();
        init();
    }

    /**
     * Name comes from YEZHU_NAME, phone from getUserName, and the address joins XIAOQU and
     * FANGWUNAME directly with no separator.
     */
    private void init(){
        title.setText("投诉建议");

        tupian1 = findViewById(R.id.img1);
        tupian2 = findViewById(R.id.img2);
        tupian3 = findViewById(R.id.img3);
        tupian4 = findViewById(R.id.img4);
        tupian5 = findViewById(R.id.img5);
        tupian6 = findViewById(R.id.img6);

        text = findViewById(R.id.text);

        nameid = findViewById(R.id.nameid);
        nameid.setText(Constant.YEZHU_NAME);

        shouji = findViewById(R.id.shouji);
        shouji.setText(Constant.getUserName(getApplicationContext()));

        dizhiadd = findViewById(R.id.dizhiadd);
        dizhiadd.setText(Constant.XIAOQU+Constant.FANGWUNAME);


    }

    @Override
    public void onAction(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tianjia:
                // At 7 all six slots hold pictures, so the chooser is not opened and a toast
                // reports the limit instead.
                if(xz_img==7){
                    Toast.makeText(this, "最多添加6张图片说明", Toast.LENGTH_SHORT).show();
                }else{
                    getState();
                }


                break;
            case R.id.tijiao:
                // Only an exactly empty string is rejected; text of a single space passes and is
                // submitted.
                if(text.getText().toString().equals("")){
                    Toast.makeText(this, "请输入投诉建议", Toast.LENGTH_SHORT).show();
                }else{
                    getReport();
                }

                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null bitmap leaves every slot and the counter unchanged.
        Bitmap bm =SelectPicUtil. onActivityResult(ComplaintActivty.this, requestCode, resultCode, data,500,500,0,0);
        if(bm!=null){
            // Fills the slot named by xz_img and advances it; for example, with xz_img at 3 the
            // picture goes to tupian3 and base3, and xz_img becomes 4.
            if (xz_img == 1){
                System.out.println("----tttt1"+bm);
                base1 =Bitmap2StrByBase64(bm);
                tupian1.setVisibility(View.VISIBLE);
                tupian1.setImageBitmap(bm);
                xz_img = 2;
            }else if(xz_img == 2){
                System.out.println("----tttt2"+bm);
                base2 =Bitmap2StrByBase64(bm);
                tupian2.setVisibility(View.VISIBLE);
                tupian2.setImageBitmap(bm);
                xz_img = 3;
            }else if(xz_img == 3){
                System.out.println("----tttt3"+bm);
                base3 =Bitmap2StrByBase64(bm);
                tupian3.setVisibility(View.VISIBLE);
                tupian3.setImageBitmap(bm);
                xz_img = 4;
            }else if(xz_img == 4){
                System.out.println("----tttt4"+bm);
                base4 =Bitmap2StrByBase64(bm);
                tupian4.setVisibility(View.VISIBLE);
                tupian4.setImageBitmap(bm);
                xz_img = 5;
            }else if(xz_img == 5){
                System.out.println("----tttt5"+bm);
                base5 =Bitmap2StrByBase64(bm);
                tupian5.setVisibility(View.VISIBLE);
                tupian5.setImageBitmap(bm);
                xz_img = 6;
            }else if(xz_img == 6){
                base6 =Bitmap2StrByBase64(bm);
                tupian6.setVisibility(View.VISIBLE);
                tupian6.setImageBitmap(bm);
                xz_img = 7;
            }

        }
    }

    /**
     * The chosen item is matched by its label text, so the labels in setItems and in onClick must
     * stay identical; the picked picture arrives later in onActivityResult.
     */
    private void getState() {
        NDialog nDialog = new NDialog(ComplaintActivty.this);
        nDialog.setItems(new String[]{"拍照","相册选择"})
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
                        if(item.equals("拍照")){
                            SelectPicUtil.getByCamera(ComplaintActivty.this);
                        }else if(item.equals("相册选择")){
                            SelectPicUtil.getByAlbum(ComplaintActivty.this);
                        }
                    }

                })
                .create(300)
                .show();
    }

    /**
     * Only when storage is mounted and temp.jpg exists in its root is the file decoded and its
     * Base64 JPEG text put into the input field; otherwise nothing changes.
     */
    private void test(){
        //    判断sd卡是否存在
        boolean isSdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if(isSdCardExist){
            String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String filepath = sdpath + File.separator + "temp.jpg";

            File file = new File(filepath);
            ImageView image = new ImageView(this);
            if(file.exists()){
                Bitmap	bm = BitmapFactory.decodeFile(filepath);
                String bs = Bitmap2StrByBase64(bm);
                text.setText(bs);
            }
        }
    }
    /**
     * 文件转换成base64字符串
     * @param photoUri
     *        文件的地址
     */
    public  void testUpload(String photoUri){
        // try-with-resources closes the stream even when reading fails; any exception is only
        // printed and leaves the text field as it was.
        try (FileInputStream fis=new FileInputStream(photoUri)) {
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            int count=0;
            // read returns -1 at end of file, which ends the loop; each chunk of up to 1024 bytes
            // is copied exactly as read.
            while ((count=fis.read(buffer))>=0) {
                baos.write(buffer,0,count);
            }
            // Base64.DEFAULT inserts line breaks into the output, so larger files give multi-line
            // text.
            String uploadBuffer=new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            text.setText(uploadBuffer);
            System.out.println("---bass"+uploadBuffer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Quality 40 shrinks the JPEG bytes before Base64 encoding, keeping each photo parameter
     * shorter; DEFAULT flags add line breaks to the result.
     */
    public String Bitmap2StrByBase64(Bitmap bit){
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//参数100表示不压缩
        byte[] bytes=bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    /**
     * Appends to log.txt under /sdcard/Test/, creating the folder and file first if needed.
     */
    private void initData() {
        String filePath = "/sdcard/Test/";
        String fileName = "log.txt";
        writeTxtToFile("txt content", filePath, fileName);
    }
    public void writeTxtToFile(String strcontent, String filePath, String fileName) {
        //生成文件夹之后，再生成文件，不然会出错
        makeFilePath(filePath, fileName);

        String strFilePath = filePath + fileName;
        // The content written is read from the text field at the moment of the call.
        String strContent =  text.getText().toString();
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes content synchronously to the device, and seeking to the current
            // length makes each call append after earlier content rather than overwrite it.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the append happened.
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    //生成文件
    public File makeFilePath(String filePath, String fileName) {
        // Returns the File object whether or not creation succeeded; any exception is printed, not
        // thrown.
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * mkdir creates only the last folder level, so a missing parent leaves the folder absent;
     * writeTxtToFile falls back to mkdirs in that case.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e+"");
        }
    }


    /**
     * Uses tag 0, the number updateViews switches on; the form values, all six photo fields and
     * the house ids go as name/value pairs to the "settousu" call.
     */
    private void getReport() {
        new BaseAsynTask(ComplaintActivty.this,ComplaintActivty.this,0,false){

            @Override
            protected Object doInBackground(Object... strings) {
                Object mes = null;
                // Any exception leaves mes null, and that null is returned as the result.
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("yzname",nameid.getText().toString()));
                    params.add(new BasicNameValuePair("yztel",shouji.getText().toString()));
                    params.add(new BasicNameValuePair("baoshitxt",text.getText().toString()));
                    params.add(new BasicNameValuePair("baoshiimg1",base1));
                    params.add(new BasicNameValuePair("baoshiimg2",base2));
                    params.add(new BasicNameValuePair("baoshiimg3",base3));
                    params.add(new BasicNameValuePair("baoshiimg4",base4));
                    params.add(new BasicNameValuePair("baoshiimg5",base5));
                    params.add(new BasicNameValuePair("baoshiimg6",base6));
                    params.add(new BasicNameValuePair("wuid",Constant.WUYE_ID));
                    params.add(new BasicNameValuePair("fangwuid",Constant.FANGWUID));
                    params.add(new BasicNameValuePair("fangwuname",Constant.FANGWUNAME));
                    mes = Web_Servier.onGetInfo(params, "settousu", Back_BaoInfo.class);
                } catch (Exception e) {

                }
                return mes;
            }
        }.execute();
    }
    @Override
    public void updateViews(int asyncUpdateType, Object result) {
        // A null result, or a reply whose isBack is false, leaves the screen open with no message;
        // on success the screen finishes and the reply's message is toasted.
        switch (asyncUpdateType){
            case 0:
                if(result!=null){
                    Back_BaoInfo message = (Back_BaoInfo)result;
                    if(message.isBack()){
                        finish();
                        Toast.makeText(ComplaintActivty.this, message.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
