/*
 * Checks the screens and calls that the app's own navigation never reaches, building each activity
 * directly with Robolectric instead of going through the main screen. WeChat's presence is
 * simulated by registering a package record with the WeChat certificate as its signature; before
 * that, the sharing screen refuses to share. The HTTP tests post to the fake backend's login call
 * through a bare OkHttpClient with a webservice_2 callback, or through MyOkHttp with a JSON, raw
 * or Gson handler, and poll with until(), which lets AppRun settle in 50 ms steps. Each HTTP test
 * also checks which thread or looper receives the result and which failure status an unknown path
 * gives.
 */
package com.ixritix.ownerapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import entity.User_Info;
import fragment.CallsFragment;
import layout.LoadingDialog;
import myokhttp.MyOkHttp;
import myokhttp.response.GsonResponseHandler;
import myokhttp.response.JsonResponseHandler;
import myokhttp.response.RawResponseHandler;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import start.AppRun;
import webservice.webservice_2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screens and calls that nothing in the app opens: demo screens, mall, WeChat registration, HTTP helpers. */
public class RemainingTest extends AppTest {
    /** WeChat's signing certificate, which the WeChat SDK checks before it talks to the app. */
    private static final String WX_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private void installWeChat() {
        // Only the package name and signature are set, which is enough for the SDK's install and
        // signature checks.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature(WX_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup() runs the whole create-start-resume cycle and makes the window visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void until(BooleanSupplier done) {
        // At most 200 rounds of 50 ms, so up to ten seconds; it returns without failing if done
        // never holds, leaving the next assertion to fail.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) AppRun.settle(50);
    }

    @Test
    public void testMainTabsChangeTheText() {
        TestMain test = open(TestMain.class);
        ViewGroup nav = test.findViewById(R.id.navigation);
        // Child 1 is the dashboard tab and child 0 the home tab; each tap rewrites the message
        // text.
        tap(nav.getChildAt(1));
        assertEquals(test.getString(R.string.title_dashboard), text(test, R.id.message));
        tap(nav.getChildAt(0));
        assertEquals(test.getString(R.string.title_home), text(test, R.id.message));
    }

    @Test
    public void personalCenterSharesThroughWeChatAndOpensItsScreens() {
        PersonalCenterActivty center = open(PersonalCenterActivty.class);
        tap(center, R.id.guanyu);
        // Before the install the share is refused with a toast and nothing is started.
        assertEquals("请先安装微信在进行分享", toast());
        assertNull(shadowOf(center.getApplication()).getNextStartedActivity());
        installWeChat();
        tap(center, R.id.guanyu);
        // With WeChat present, the SDK starts an activity in its package and passes the page,
        // title and scene as extras.
        Intent wx = shadowOf(center.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals("https://hao.360.cn/?src=lm&ls=n5dabbac192", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("分享测试", wx.getStringExtra("_wxobject_title"));
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        tap(center, R.id.xg_shouji);
        // started() returns the started screen's class name.
        assertEquals("PhoneNumberActivty", started(center));
        tap(center, R.id.xiugaimima);
        assertEquals("ChangePasswordActivty", started(center));
    }

    @Test
    public void loadingDialogShowsItsText() {
        // A LoginActivty only hosts the dialog; the text passed to show() must appear in its
        // loading view.
        new LoadingDialog(open(LoginActivty.class)).show(false, "正在提交");
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.loading);
        assertTrue(text.isShown());
        assertEquals("正在提交", text.getText().toString());
    }

    @Test
    public void mallDetailsOpensPurchaseAndBackClosesBoth() {
        MallDetailsActivty details = open(MallDetailsActivty.class);
        assertEquals("汽车维修", text(details, R.id.title_name));
        tap(details, R.id.anniu);
        MallpurchaseActivty purchase = next(details);
        assertEquals("汽车维修", text(purchase, R.id.title_name));
        // Back on the purchase screen finishes only that screen; the details screen stays until
        // its own back is tapped.
        tap(purchase, R.id.back);
        assertTrue(purchase.isFinishing());
        tap(details, R.id.back);
        assertTrue(details.isFinishing());
    }

    @Test
    public void plainScreensOpenAndBackCloses() {
        LgExpensesActivty lg = open(LgExpensesActivty.class);
        assertEquals("生活缴费", text(lg, R.id.title_name));
        tap(lg, R.id.jiaofei);
        // The pay button leads to a screen with the same title.
        assertEquals("生活缴费", text(next(lg), R.id.title_name));
        ParkingActivty parking = open(ParkingActivty.class);
        assertEquals("车位管理", text(parking, R.id.title_name));
        Activity business = open(BusinessInformationActivty.class), community = open(CommunityActivty.class);
        // These two screens are checked through the texts found under their window's decor view.
        assertTrue(AppRun.texts(business.getWindow().getDecorView()).contains("业务信息"));
        assertTrue(AppRun.texts(community.getWindow().getDecorView()).contains("立即缴费"));
        for (Activity a : new Activity[]{lg, parking, business, community}) {
            tap(a, R.id.back);
            // The class name is the failure message, so the screen whose back did not finish is
            // named.
            assertTrue(a.getLocalClassName(), a.isFinishing());
        }
    }

    @Test
    public void butterKnifeBindsTesetGoodAndItsBottomBarSelects() {
        ActivityController<TesetGoodActivty> c = Robolectric.buildActivity(TesetGoodActivty.class).setup();
        TesetGoodActivty g = c.get();
        // After setup every bound field must hold its view.
        for (Object f : new Object[]{g.buttomBtnScan, g.bomBtnMsg, g.bomBtnHome, g.bomBtnTiny, g.bomBtnAsk,
                g.bomBtnShopCar, g.bomBtnMy, g.swp, g.rv}) assertNotNull(f);
        // Home starts selected; tapping another bottom button selects it and clears the others.
        assertTrue(g.bomBtnHome.isSelected());
        tap(g.bomBtnShopCar);
        assertTrue(g.bomBtnShopCar.isSelected());
        assertFalse(g.bomBtnHome.isSelected() || g.bomBtnTiny.isSelected() || g.bomBtnAsk.isSelected() || g.bomBtnMy.isSelected());
        // Each of these views shows its word as a toast when tapped; the two arrays pair up by
        // index.
        String[] words = {"扫一扫", "消息", "搜索", "拍照"};
        int[] ids = {R.id.buttomBtnScan, R.id.bomBtnMsg, R.id.ll_search, R.id.iv_photo};
        for (int i = 0; i < ids.length; i++) {
            tap(g, ids[i]);
            assertEquals(words[i], toast());
        }
        c.destroy();
        // Destroying the activity runs ButterKnife's unbind, which sets the bound fields back to
        // null.
        assertNull(g.bomBtnHome);
        assertNull(g.rv);
    }

    @Test
    public void butterKnifeBindsCallsFragment() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CallsFragment calls = new CallsFragment();
        // commitNow runs the transaction at once, so the fragment's views and bindings exist
        // before the checks.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, calls).commitNow();
        for (String name : new String[]{"buttomBtnScan", "bomBtnMsg"}) {
            // The fields are read by reflection with access checks lifted.
            java.lang.reflect.Field f = CallsFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            // assertSame demands the exact view from the hierarchy, not an equal one.
            assertSame(host.findViewById(name.equals("bomBtnMsg") ? R.id.bomBtnMsg : R.id.buttomBtnScan), f.get(calls));
        }
        tap(host, R.id.ll_search);
        assertEquals("搜索", toast());
        tap(host, R.id.iv_photo);
        assertEquals("拍照", toast());
    }

    @Test
    public void appRegisterRegistersTheAppWithWeChatOnItsBroadcast() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        // The manifest must list AppRegister as the first receiver for the refresh action, and it
        // must be exported.
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
        assertTrue(receivers.get(0).activityInfo.exported);
        installWeChat();
        // The broadcast reaches AppRegister, and await lets its work finish before the sent
        // broadcasts are read.
        app.sendBroadcast(refresh);
        AppRun.await();
        Intent register = null;
        // Keeps the last matching broadcast; register stays null if none was sent, and the next
        // line then fails.
        for (Intent i : shadowOf(app).getBroadcastIntents())
            if (i.getAction().endsWith("ACTION_HANDLE_APP_REGISTER")) register = i;
        // The registration message carries the app id from Constant and the app's package.
        assertEquals("weixin://registerapp?appid=" + util.Constant.APP_ID, register.getStringExtra("_mmessage_content"));
        assertEquals("com.ixritix.ownerapp", register.getStringExtra("_mmessage_appPackage"));
    }

    @Test
    public void webservice2DeliversOnItsHandlersThread() throws Exception {
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());
        webservice_2 callback = new webservice_2() {
            // OkHttp calls back on its own thread; each event records whether it arrived on the
            // main looper.
            public void OnSuccess(Call call, Response response) {
                try {
                    seen.add(main() + "success " + response.body().string());
                } catch (IOException e) {
                    seen.add(e.toString());
                }
            }

            public void OnFailed(Call call, IOException e) {
                seen.add(main() + "failed");
            }

            public void OnFinish() {
                seen.add(main() + "finish");
            }

            String main() {
                // Prefixes each event with the looper it ran on.
                return Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ";
            }
        };
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(backend.serviceUrl() + "/yezhulogin").post(new FormBody.Builder()
                .add("username", "13800000001").add("pwd", "123456").build()).build()).enqueue(callback);
        // Success and finish are two events, so the wait ends after both.
        until(() -> seen.size() == 2);
        // A successful login body is JSON that contains the user's uid.
        assertTrue(seen.get(0), seen.get(0).startsWith("main success {") && seen.get(0).contains("U001"));
        assertEquals("main finish", seen.get(1));
        int port;
        // Binds port 0 to get a free port, then closes the socket so nothing listens there and the
        // call fails.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        seen.clear();
        client.newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/x").build()).enqueue(callback);
        until(() -> seen.size() == 2);
        // Failure must also be followed by finish, both delivered on the main looper.
        assertEquals("[main failed, main finish]", seen.toString());
    }

    @Test
    public void myOkHttpHandsEachHandlerItsForm() {
        final List<Object> got = new ArrayList<>();
        java.util.Map<String, String> login = new java.util.HashMap<>();
        login.put("username", "13800000001");
        login.put("pwd", "123456");
        String url = backend.serviceUrl() + "/yezhulogin";
        // Each handler type gets the same login response in its own form: a parsed JSONObject, the
        // raw string or a User_Info mapped with Gson.
        MyOkHttp.get().post(this, url, login, new JsonResponseHandler() {
            public void onSuccess(int status, JSONObject json) {
                got.add(json.optBoolean("back") + " " + json.optString("uid"));
            }

            public void onFailure(int status, String message) {
                got.add("failure " + status);
            }
        });
        // Each post waits for its own result, so the entries land in a fixed order.
        until(() -> got.size() == 1);
        MyOkHttp.get().post(this, url, login, new RawResponseHandler() {
            public void onSuccess(int status, String raw) {
                got.add(raw);
            }

            public void onFailure(int status, String message) {
                got.add("failure " + status);
            }
        });
        until(() -> got.size() == 2);
        MyOkHttp.get().post(this, url, login, new GsonResponseHandler<User_Info>() {
            public void onSuccess(int status, User_Info user) {
                got.add(user.getUid() + " " + user.getMessage());
            }

            public void onFailure(int status, String message) {
                got.add("failure " + status);
            }
        });
        until(() -> got.size() == 3);
        // An unknown call gets HTTP 404 from the backend, which reaches onFailure with that
        // status.
        MyOkHttp.get().post(this, backend.serviceUrl() + "/nosuchcall", login, new RawResponseHandler() {
            public void onSuccess(int status, String raw) {
                got.add(raw);
            }

            public void onFailure(int status, String message) {
                got.add("failure " + status);
            }
        });
        until(() -> got.size() == 4);
        assertEquals("true U001", got.get(0));
        assertTrue((String) got.get(1), ((String) got.get(1)).contains("\"uid\":\"U001\""));
        assertEquals("U001 登录成功", got.get(2));
        assertEquals("failure 404", got.get(3));
    }
}
