/*
 * Drives a personal-centre screen. onViewCreated finds the rows, registers this fragment as their
 * click handler, shows the installed version name and starts a background profile request.
 * Background work runs in BaseAsynTask subclasses that pass this fragment with a type code, 0 for
 * the profile and 1 for the update check, and updateViews switches on those same codes. The
 * profile result fills img, nicheng and riqi, which onClick later passes to the profile editor.
 * Five rows first send the user to login when Constant.getUserId returns null.
 */
package fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asyntask.AsyncUpdate;
import asyntask.BaseAsynTask;

import com.ixritix.ownerapp.ChangePasswordActivty;
import com.ixritix.ownerapp.FeedBackActivty;
import com.ixritix.ownerapp.GuanYuActivty;
import com.ixritix.ownerapp.LoginActivty;
import com.ixritix.ownerapp.MyHouseActivty;
import com.ixritix.ownerapp.MyNeighborhoodActivty;
import com.ixritix.ownerapp.PersonalDataActivty;
import com.ixritix.ownerapp.PhoneNumberActivty;
import com.ixritix.ownerapp.R;
import com.ixritix.ownerapp.ShareActivty;

import downmanager.UpdateService;

import entity.PersonaldataInfo;
import entity.Url_Info;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xutils.x;

import util.Constant;

import view.ViewAlertDialog;

import webservice.Web_Servier;

public class CenterFragment extends Fragment implements View.OnClickListener, AsyncUpdate {


    RelativeLayout yijian;
    RelativeLayout guanyu;
    RelativeLayout jiancha;
    RelativeLayout toubu;
    RelativeLayout xg_shouji;
    RelativeLayout xiugaimima;
    RelativeLayout share;
    RelativeLayout wufang;
    ImageView tupian;
    TextView siji_name, banbenhao;


    String value;//版本号

    /**
     * nicheng, riqi and img are filled by the profile branch of updateViews and sent as extras
     * from the toubu row; they stay null until that result arrives.
     */
    String nicheng;
    String riqi;
    String img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.personalcentres, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        init(view, savedInstanceState);
    }

    private void init(View view, Bundle savedInstanceState) {

        toubu = (RelativeLayout) view.findViewById(R.id.toubu);
        xg_shouji = (RelativeLayout) view.findViewById(R.id.xg_shouji);

        xiugaimima = (RelativeLayout) view.findViewById(R.id.xiugaimima);
        guanyu = (RelativeLayout) view.findViewById(R.id.guanyu);
        share = (RelativeLayout) view.findViewById(R.id.share);
        wufang = (RelativeLayout) view.findViewById(R.id.wufang);
        yijian = (RelativeLayout) view.findViewById(R.id.yijian);
        jiancha = (RelativeLayout) view.findViewById(R.id.jiancha);
        tupian = (ImageView) view.findViewById(R.id.tupian);
        siji_name = (TextView) view.findViewById(R.id.siji_name);
        banbenhao = (TextView) view.findViewById(R.id.banbenhao);
        toubu.setOnClickListener(this);
        xg_shouji.setOnClickListener(this);
        xiugaimima.setOnClickListener(this);
        guanyu.setOnClickListener(this);
        share.setOnClickListener(this);
        wufang.setOnClickListener(this);
        yijian.setOnClickListener(this);
        jiancha.setOnClickListener(this);
        // This call only reads the local version name into banbenhao; the network update check
        // runs from the jiancha row through onGengxin.
        checkUpdate();

        jibenziliao();

    }


    @Override
    public void onClick(View v) {
        // A fresh Intent is built for each click, and only its target class and extras differ by
        // row.
        Intent intent = new Intent();

        switch (v.getId()) {

            case R.id.toubu://更改头像

                if (Constant.getUserId(getActivity()) == null) {
                    intent.setClass(getActivity(), LoginActivty.class);
                    startActivity(intent);
                } else {
                    // These extras can still be null if the profile request has not returned yet
                    // or returned nothing.
                    intent.putExtra("img", img);

                    intent.putExtra("nicheng", nicheng);

                    intent.putExtra("riqi", riqi);
                    intent.setClass(getActivity(), PersonalDataActivty.class);
                    startActivity(intent);

                }

                break;
            case R.id.xiugaimima://修改密码
                if (Constant.getUserId(getActivity()) == null) {
                    intent.setClass(getActivity(), LoginActivty.class);
                    startActivity(intent);
                } else {
                    // With CLEAR_TOP, an existing ChangePasswordActivty in the task is brought
                    // forward and the activities above it are cleared, rather than a second copy
                    // being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(getActivity(), ChangePasswordActivty.class);
                    startActivity(intent);
                }

                break;
            case R.id.xg_shouji://修改手机
                if (Constant.getUserId(getActivity()) == null) {
                    intent.setClass(getActivity(), LoginActivty.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), PhoneNumberActivty.class);
                    startActivity(intent);
                }
                break;
            case R.id.guanyu://关于

                intent.setClass(getActivity(), GuanYuActivty.class);
                startActivity(intent);
                break;
            case R.id.share://邀请码
                intent.setClass(getActivity(), ShareActivty.class);
                startActivity(intent);
                break;
            case R.id.wufang://我的房屋
                if (Constant.getUserId(getActivity()) == null) {
                    intent.setClass(getActivity(), LoginActivty.class);
                    startActivity(intent);
                } else {
                    // A null Constant.FANGWUID means no house is bound, so the user is sent to
                    // MyNeighborhoodActivty with a toast asking them to bind a house first.
                    if (Constant.FANGWUID == null) {
                        intent.setClass(getActivity(), MyNeighborhoodActivty.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(), "请先绑定房屋", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(getActivity(), MyHouseActivty.class);
                        startActivity(intent);

                    }
                }

                break;
            case R.id.yijian://意见反馈

                if (Constant.getUserId(getActivity()) == null) {
                    intent.setClass(getActivity(), LoginActivty.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), FeedBackActivty.class);
                    startActivity(intent);
                }

                break;

            case R.id.jiancha://检查更新,安装新版本


                // The jiancha row performs no navigation itself; any follow-up comes from the
                // update branch of updateViews.
                onGengxin();


                break;
        }
    }


    /**
     * 获取当前应用版本号
     */
    private void checkUpdate() {

        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getActivity().getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This versionName is also what onGengxin reads back from banbenhao and sends as value, so
        // the text view doubles as the store of the version.
        value = packInfo.versionName;

        banbenhao.setText(value);

    }


    //获取基本资料
    private void jibenziliao() {
        // Type code 0 routes the result to the profile branch of updateViews; the false flag is
        // passed to BaseAsynTask unchanged.
        new BaseAsynTask(CenterFragment.this, getActivity(), 0, false) {

            @Override
            protected Object doInBackground(Object... params) {
                Object entity = null;
                try {
                    List<NameValuePair> parms = new ArrayList<NameValuePair>();

                    // uid comes from Constant.getUserId and is null when no user is stored.
                    parms.add(new BasicNameValuePair("uid", Constant.getUserId(getActivity())));

                    // Any exception is swallowed, so entity stays null, and updateViews answers a
                    // null result by showing the login prompt text in siji_name.
                    entity = Web_Servier.onGetInfo(parms, "userinfo", PersonaldataInfo.class);
                } catch (Exception e) {

                }
                return entity;
            }
        }.execute();

    }


    //检查更新

    private void onGengxin() {
        // Type code 1 routes the result to the update branch of updateViews.
        new BaseAsynTask(CenterFragment.this, getActivity(), 1, false) {

            @Override
            protected Object doInBackground(Object... params) {
                Object entity = null;
                try {
                    List<NameValuePair> parms = new ArrayList<NameValuePair>();
                    // The version sent is whatever text banbenhao currently shows, as set by
                    // checkUpdate.
                    parms.add(new BasicNameValuePair("value", banbenhao.getText().toString()));

                    entity = Web_Servier.onGetInfo(parms, "yzgengxin", Url_Info.class);
                } catch (Exception e) {

                }
                return entity;
            }
        }.execute();

    }

    @Override
    public void updateViews(int asyncUpdateType, Object result) {

        switch (asyncUpdateType) {
            case 0:
                if (result != null) {
                    PersonaldataInfo message = (PersonaldataInfo) result;

                    // When isBack is false, the profile branch changes nothing on screen and
                    // leaves img, nicheng and riqi as they were.
                    if (message.isBack()) {
                        x.image().bind(tupian, message.getImg(), Constant.options);
                        siji_name.setText(message.getNicheng());

                        img = message.getImg();
                        if (message.getNicheng().equals("")) {
                            siji_name.setText(Constant.getUserName(getActivity()));
                        } else {
                            nicheng = message.getNicheng();
                        }
                        riqi = message.getShengri();

                    }

                } else {
                    siji_name.setText("请先登陆");
                }
                break;
            case 1:
                // Casting a null result yields null, so the null check after the cast still covers
                // a failed request.
                Url_Info message = (Url_Info) result;
                if (result != null) {
                    if (message.isBack()) {

                        // When isBack is true, an update is taken to exist: the reply's message is
                        // kept in Constant.update_url and beizhu becomes the dialog text. When
                        // isBack is false, the toast reports that the app is already current.
                        Constant.update_url = message.getMessage();
                        checkVersion(message.getBeizhu());

                    } else {

                        Toast.makeText(getActivity(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public void checkVersion(String message) {
        final ViewAlertDialog alertDialog = new ViewAlertDialog(getActivity());
        // With cancel disabled, the dialog closes only through one of its two buttons.
        alertDialog.ad.setCancelable(false);
        alertDialog.setTitle("邻邻通更新提示");
        // Literal backslash-n pairs in the server text become CRLF breaks, for example "a\\nb" is
        // shown as a and b on two lines.
        String value = message.replace("\\n", "\r\n");
        alertDialog.setMessage(value);
        alertDialog.setButtonText(alertDialog.button_left, "");
        alertDialog.button_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The left button starts UpdateService with a titleId extra taken from the
                // app_name string of the com.necer.ndialog library, then dismisses the dialog.
                Intent updateIntent = new Intent(getActivity(), UpdateService.class);
                updateIntent.putExtra("titleId", com.necer.ndialog.R.string.app_name);
                getActivity().startService(updateIntent);
                alertDialog.dismiss();
            }
        });
        alertDialog.button_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right button only closes the dialog, and Constant.update_url keeps the value
                // stored in updateViews.
                alertDialog.dismiss();

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The override only forwards to the superclass; visibility changes trigger no reload here,
        // and refreshing happens in onResume instead.
        super.setUserVisibleHint(isVisibleToUser);


    }

    @Override
    public void onResume() {
        // Constant.xianshi acts as a one-shot refresh flag: a nonzero value makes the next resume
        // reset it to 0 and reload the profile, so each setting causes one reload.
        if (Constant.xianshi != 0) {
            Constant.xianshi = 0;
            jibenziliao();
        }


        super.onResume();
    }
}
