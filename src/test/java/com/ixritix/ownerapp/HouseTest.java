/*
 * Robolectric tests for choosing a community, binding a house, listing the user's houses, the home
 * screen's login and house gates, and the map location. Users are either the seeded logged-in one
 * or LINA, who is registered through Web_Servier calls and stored in shared preferences by liNa.
 * The helpers rows and words read each list row as its visible texts joined by spaces. pick taps
 * the row holding a given text, and pull drags the swipe layout to reload or to load more.
 * Constant's static Location is cleared after each test so one test's location fix cannot reach
 * the next.
 */
package com.ixritix.ownerapp;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonArray;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import entity.User_Info;
import loaction.MapLocation;
import start.AppRun;
import util.Constant;
import util.KeyClass;
import webservice.Web_Servier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Choose a community, bind a house, my houses, the home header and the location. */
public class HouseTest extends AppTest {
    /**
     * LINA is a phone number that is registered during the test and has no house bound to it.
     */
    private static final String LINA = "13800000002";

    @After
    public void forgetLocation() throws Exception {
        // Location is a private static field, so it is reset by reflection; otherwise a city from
        // locationPicksTheCity would stay set for later tests.
        Field f = Constant.class.getDeclaredField("Location");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void homeGatesAskForLoginThenForAHouse() {
        MainActivty main = launch();
        // Logged out, all twelve listed tiles lead to LoginActivty; duihuan, checked next, opens
        // its web page without login.
        for (int id : new int[]{R.id.xuanzw, R.id.line, R.id.livingexpenses, R.id.ctyament, R.id.reportrepair,
                R.id.crecommendations, R.id.qiandao, R.id.fangwuid, R.id.jfqingdan, R.id.shoujikaimen,
                R.id.cheweiguanli, R.id.zhuanjifen}) {
            tap(main, id);
            assertEquals("LoginActivty", started(main));
        }
        tap(main, R.id.duihuan);
        assertEquals("WebViewActivity", started(main));
        // Once logged in without a house, these eight tiles each show 请先绑定房屋 and send the user to
        // choose a community.
        liNa();
        for (int id : new int[]{R.id.line, R.id.livingexpenses, R.id.ctyament, R.id.reportrepair,
                R.id.crecommendations, R.id.jfqingdan, R.id.shoujikaimen, R.id.cheweiguanli}) {
            // Toasts are reset before each tap so the assertion cannot pass on an earlier tap's
            // toast.
            ShadowToast.reset();
            tap(main, id);
            assertEquals("MyNeighborhoodActivty", started(main));
            assertEquals("请先绑定房屋", toast());
        }
        ShadowToast.reset();
        // These four entries need a login but no house, and they open their own screens.
        int[] ids = {R.id.xuanzw, R.id.qiandao, R.id.zhuanjifen, R.id.fangwuid};
        String[] screens = {"MyNeighborhoodActivty", "SignInActivty", "SignInActivty", "MyHouseActivty"};
        for (int i = 0; i < ids.length; i++) {
            tap(main, ids[i]);
            assertEquals(screens[i], started(main));
        }
        // The reset at the start of this loop means none of the four showed any toast.
        assertNull(toast());
    }

    @Test
    public void chooseACommunity() {
        // The city is saved before launch, so the community screen opens on 连云港.
        saveCity("连云港");
        loggedIn();
        MainActivty main = launch();
        tap(main, R.id.xuanzw);
        MyNeighborhoodActivty n = next(main);
        assertEquals("连云港", text(n, R.id.title_name));
        ListView lv = n.findViewById(R.id.shLv);
        // The first page holds 10 communities. Pulling up at the end loads a second page of 2,
        // giving 12.
        assertEquals(10, rows(lv).size());
        assertEquals("阳光花园 海州区朝阳路18号", rows(lv).get(0));
        pull(n, -200);
        assertEquals(12, rows(lv).size());
        assertEquals("凤凰城 东海县牛山镇和平路7号", rows(lv).get(11));
        // Typing in the search field filters by name to the two 花园 communities; clearing it goes
        // back to the first page of 10.
        type(n, R.id.shequname, "花园");
        AppRun.await();
        assertEquals(Arrays.asList("阳光花园 海州区朝阳路18号", "紫金花园 海州区苍梧路16号"), rows(lv));
        type(n, R.id.shequname, "");
        AppRun.await();
        assertEquals(10, rows(lv).size());
        pull(n, -200);
        assertEquals(12, rows(lv).size());
        // Pulling down from the top reloads from page one, dropping the 12 rows back to 10.
        pull(n, 200);
        assertEquals(10, rows(lv).size());
        tap(n, R.id.right);
        // The request intent is read before next() takes the started activity, so the city result
        // can later be delivered back with the same request.
        Intent request = shadowOf(n).peekNextStartedActivityForResult().intent;
        Select_cityActivty cities = next(n);
        pick(cities.findViewById(R.id.list_view), "南京");
        assertTrue(cities.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the result
        // code and intent are handed to n here.
        shadowOf(n).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        AppRun.await();
        assertEquals("南京", text(n, R.id.title_name));
        assertEquals(Arrays.asList("秦淮人家 秦淮区中华路101号", "玄武湖畔 玄武区北京东路45号"), rows(lv));
    }

    @Test
    public void bindAHouse() throws Exception {
        liNa();
        MainActivty main = launch();
        // 选择小区 is shown while no house is bound.
        assertEquals("选择小区", text(main, R.id.xuanzw));
        tap(main, R.id.xuanzw);
        MyNeighborhoodActivty n = next(main);
        // Choosing a community opens the identity screen listing that community's houses.
        pick(n.findViewById(R.id.shLv), "阳光花园");
        IdentityAuthenticationActivty id = next(n);
        ListView houses = id.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("5栋1单元302", "5栋1单元402"), rows(houses));
        pick(houses, "5栋1单元302");
        type(id, R.id.nameid, "李娜");
        // The right button submits the chosen house together with the typed owner name.
        tap(id, R.id.right);
        assertEquals("绑定成功", toast());
        assertTrue(id.isFinishing());
        // Back on the home screen, the header shows the bound community and the points read 0.
        back(main);
        assertEquals("阳光花园", text(main, R.id.xuanzw));
        assertEquals("0", text(main, R.id.duihuazp));
        // The tiles that earlier only toasted now open their own screens.
        int[] ids = {R.id.livingexpenses, R.id.ctyament, R.id.reportrepair, R.id.jfqingdan, R.id.shoujikaimen};
        String[] screens = {"ContriButionsActivty", "CyCenmentActivty", "BaoShi_or_BaoXiuActivty",
                "RecordContributionsActivty", "MyDoorActivty"};
        for (int i = 0; i < ids.length; i++) {
            tap(main, ids[i]);
            assertEquals(screens[i], started(main));
        }
    }

    @Test
    public void bindChecksTheChoiceAndTheOwnerAndOffersThePropertysPhone() throws Exception {
        liNa();
        MainActivty main = launch();
        tap(main, R.id.xuanzw);
        MyNeighborhoodActivty n = next(main);
        pick(n.findViewById(R.id.shLv), "金海湾小区");
        IdentityAuthenticationActivty id = next(n);
        // This community lists no houses: the hint ends with the property office's phone and the
        // house list is hidden.
        assertTrue(text(id, R.id.wenzi).endsWith("物业联系电话：0518-85810002"));
        assertFalse(id.findViewById(R.id.list_view).isShown());
        tap(id, R.id.wenzi);
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        Intent dial = shadowOf(id).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0518-85810002", dial.getDataString());

        // The community screen is still open, so a second community is picked from it.
        pick(n.findViewById(R.id.shLv), "阳光花园");
        id = next(n);
        // Submitting is checked step by step: first without a house, then without a name, then
        // with a name that does not match the chosen house. Each step shows its own toast.
        tap(id, R.id.right);
        assertEquals("请勾选您需要的绑定的房产", toast());
        pick(id.findViewById(R.id.list_view), "5栋1单元402");
        tap(id, R.id.right);
        assertEquals("请输入业主真实姓名", toast());
        type(id, R.id.nameid, "张伟");
        tap(id, R.id.right);
        assertEquals("业主姓名与房产信息不符", toast());
        // A rejected bind keeps the screen open, and the home screen still shows no community.
        assertFalse(id.isFinishing());
        back(main);
        assertEquals("选择小区", text(main, R.id.xuanzw));
    }

    @Test
    public void myHouses() throws Exception {
        loggedIn();
        MainActivty main = launch();
        // fangwuid opens the house list directly; the same list is then reached through the centre
        // tab's wufang entry.
        tap(main, R.id.fangwuid);
        assertEquals("MyHouseActivty", started(main));
        tap(main, R.id.tab_center);
        tap(main, R.id.wufang);
        MyHouseActivty mine = next(main);
        ListView lv = mine.findViewById(R.id.list_view);
        // Each row reads community, house, and 默认 on the default house.
        assertEquals(Arrays.asList("阳光花园 3栋2单元501 默认"), rows(lv));
        tap(mine, R.id.tianjia);
        MyNeighborhoodActivty n = next(mine);
        pick(n.findViewById(R.id.shLv), "金海湾小区");
        IdentityAuthenticationActivty id = next(n);
        pick(id.findViewById(R.id.list_view), "8栋1单元1201");
        type(id, R.id.nameid, "张伟");
        tap(id, R.id.right);
        assertTrue(id.isFinishing());
        back(mine);
        // The newly bound house shows 默认 and the earlier one no longer does.
        assertEquals(Arrays.asList("阳光花园 3栋2单元501", "金海湾小区 8栋1单元1201 默认"), rows(lv));
        pick(lv, "金海湾小区");
        HousingInformationActivty info = next(mine);
        String[] shown = {"金海湾小区", "8栋1单元1201", "120.0", "101.6", "毛坯", "出租"};
        int[] ids = {R.id.shequname, R.id.fanghao, R.id.jianmian, R.id.taonei, R.id.zhuangxiustat, R.id.zulinstat};
        // The six details are checked in the order of their view ids.
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(info, ids[i]));
        // Each fee row reads its name, how it is charged, and the unit price.
        assertEquals(Arrays.asList("物业费 按建筑面积 1.20￥", "水费 按吨 2.80￥"), rows(info.findViewById(R.id.list_view)));
        // Emptying the user's houses makes the list's reload on return find none.
        db().getAsJsonArray("users").get(0).getAsJsonObject().add("houses", new JsonArray());
        back(mine); // the reload fails: the rows shown stay, and so does what they open
        assertEquals("您还没有绑定房屋", toast());
        pick(lv, "阳光花园");
        assertEquals("HousingInformationActivty", started(mine));
    }

    @Test
    public void locationPicksTheCity() throws Exception {
        saveCity("南京");
        loggedIn();
        MainActivty main = launch();
        // mlocationClient is a private static field; reading it shows that launching the home
        // screen started the location client.
        Field f = MapLocation.class.getDeclaredField("mlocationClient");
        f.setAccessible(true);
        assertTrue(((AMapLocationClient) f.get(null)).isStarted());
        // Until a fix arrives there is no location, so the saved city 南京 drives the community
        // list.
        assertNull(Constant.getLocation());
        tap(main, R.id.xuanzw);
        MyNeighborhoodActivty n = next(main);
        assertEquals("南京", text(n, R.id.title_name));
        assertEquals(2, rows(n.findViewById(R.id.shLv)).size());

        Field m = MainActivty.class.getDeclaredField("mapLocation");
        m.setAccessible(true);
        MapLocation location = (MapLocation) m.get(main);
        int count = Constant.locationNumber;
        // An error code of 0 is AMap's success, so 苏州 is taken. The later fix with code 12 changes
        // neither the city nor the count, which rises by exactly one.
        location.onLocationChanged(fix(0, "苏州"));
        location.onLocationChanged(fix(12, "南京"));
        assertEquals("苏州", Constant.getLocation().getCity());
        assertEquals(count + 1, Constant.locationNumber);
        tap(main, R.id.xuanzw);
        n = next(main);
        assertEquals("苏州", text(n, R.id.title_name));
        assertEquals(Arrays.asList("金鸡湖小区 工业园区星海街12号"), rows(n.findViewById(R.id.shLv)));
        // The located city is also written to preferences under KeyClass.CITY, replacing 南京.
        assertEquals("苏州", Constant.SharedPreferences(n, KeyClass.CITY));
    }

    /**
     * Only the provider, the error code and the city are set, which is all the location callback
     * is given here.
     */
    private static AMapLocation fix(int code, String city) {
        AMapLocation l = new AMapLocation("gps");
        l.setErrorCode(code);
        l.setCity(city);
        return l;
    }

    private void saveCity(String city) {
        // commit writes synchronously, so the city is stored before any activity reads it.
        Constant.SharedPreferences(RuntimeEnvironment.getApplication()).putString(KeyClass.CITY, city).commit();
    }

    /** Registers 李娜's phone (no bound house) through the backend and stores its login as LoginActivty does. */
    private void liNa() {
        // The code that getchk sends is read back through backend.lastCode and used to register
        // with password 123456. Logging in then returns the uid that is stored as the login.
        post("getchk", "num", LINA);
        post("reguser", "username", LINA, "chk", backend.lastCode(LINA), "pwd", "123456");
        String uid = post("yezhulogin", "username", LINA, "pwd", "123456").getUid();
        Constant.SharedPreferences(RuntimeEnvironment.getApplication()).putString(KeyClass.USER_ID, uid)
                .putString(KeyClass.USER_NAME, LINA).commit();
    }

    private User_Info post(String name, String... kv) {
        List<NameValuePair> params = new ArrayList<>();
        // kv alternates key and value; an odd count throws ArrayIndexOutOfBoundsException at kv[i
        // + 1].
        for (int i = 0; i < kv.length; i += 2) params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        User_Info r = Web_Servier.onGetInfo(params, name, User_Info.class);
        // On a refused call, the server's message becomes the failure message.
        assertTrue(r.getMessage(), r.isBack());
        return r;
    }

    /** A finger drag on the community list: down (dy > 0) once scrolled to its top, up (dy < 0) once scrolled to its end. */
    private void pull(Activity a, float dy) {
        ListView lv = a.findViewById(R.id.shLv);
        // The list is first scrolled to its last row for an upward drag, or to its first row for a
        // downward drag, so the swipe layout accepts the gesture.
        lv.setSelection(dy < 0 ? lv.getCount() - 1 : 0);
        AppRun.await();
        View layout = a.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 50 : 300;
        // The drag starts at 50 going down or 300 going up, moves 20 px to start, then covers dy
        // and lifts there. For dy = -200 the points are 300, 280, 100, 100.
        float[] ys = {y, y + Math.signum(dy) * 20, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        AppRun.await();
    }

    /** The shown words of each row of the list. */
    private static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        // Header views are skipped and a list with no adapter gives an empty result. Views are
        // built with no recycled view, so rows off the screen are read too.
        for (int i = lv.getHeaderViewsCount(); lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            List<String> words = new ArrayList<>();
            words(lv.getAdapter().getView(i, null, lv), words);
            rows.add(String.join(" ", words));
        }
        return rows;
    }

    private static void words(View v, List<String> words) {
        // Anything not VISIBLE, whether gone or invisible, is skipped together with its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Non-empty texts are collected depth-first, so buttons, being TextViews, count too.
        if (v instanceof TextView && ((TextView) v).length() > 0) words.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) words(((ViewGroup) v).getChildAt(i), words);
    }

    /** Taps the first row that shows the text. */
    private static void pick(ListView lv, String text) {
        List<String> rows = rows(lv);
        for (int i = 0; i < rows.size(); i++) {
            // contains is used, so a part such as a community name matches a row that also shows
            // the address.
            if (!rows.get(i).contains(text)) continue;
            // Row i in the list of texts is adapter position i plus the number of headers.
            int at = i + lv.getHeaderViewsCount();
            View row = lv.getAdapter().getView(at, null, lv);
            // A row with its own click listener is clicked directly; otherwise the list's item
            // click runs.
            if (row.hasOnClickListeners()) row.performClick();
            else lv.performItemClick(row, at, at);
            AppRun.await();
            return;
        }
        // If no row matches, the failure shows the text sought and every row that was read.
        fail(text + " not in " + rows);
    }
}
