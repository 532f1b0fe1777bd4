/*
 * Robolectric tests drive the home screen's door-opening, sign-in, notice and banner entries
 * against the test backend, then check the screens, dialogs, toasts and backend door log that
 * follow. Each test logs in, launches or builds MainActivty, taps an entry and inspects the
 * activity that tap started. Some tests edit the JSON returned by db() or stop the backend between
 * taps, so the next request sees the changed state. The helpers texts, row, slots and pixel turn
 * what the screens show into plain values to assert on.
 */
package com.ixritix.ownerapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import start.AppRun;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login, launch, tap, next, text, started, toast, db and backend helpers all come from
 * AppTest.
 */
public class DoorSignInTest extends AppTest {

    /** 手机开门: the community's doors; a tap opens that door and says so; 关闭 closes. */
    @Test
    public void opensADoor() {
        loggedIn();
        MainActivty main = launch();
        tap(main, R.id.shoujikaimen);
        MyDoorActivty doors = next(main);
        // The words come in screen order: title, hint, then each door's name followed by its
        // community's name, so three doors give eight entries.
        assertEquals("[门禁, 点击门禁即可开门, 东门, 阳光花园, 西门, 阳光花园, 地下车库, 阳光花园]", texts(doors).toString());
        // Position 1 is the second door, 西门, and its open request is logged with its code D0102
        // and its full name.
        row(doors, R.id.list_view, 1);
        assertEquals(1, backend.doorLog().size());
        // endsWith is used because the log entry has a leading part before OPEN that the test does
        // not pin down.
        assertTrue(backend.doorLog().get(0).endsWith("OPEN D0102 阳光花园西门"));
        OpenDoorActivty open = next(doors);
        assertEquals("西门开门成功", text(open, R.id.kaimen));
        assertEquals("关闭", text(open, R.id.quxiao));
        tap(open, R.id.quxiao);
        // The 关闭 tap only finishes the result screen; it starts nothing else.
        assertTrue(open.isFinishing());
    }

    /** A door the device no longer knows, or a request that fails, opens the failure screen; nothing is opened. */
    @Test
    public void refusedOrFailedOpenTheFailureScreen() throws Exception {
        loggedIn();
        MainActivty main = launch();
        tap(main, R.id.shoujikaimen);
        MyDoorActivty doors = next(main);
        // The door list on screen was loaded earlier and still shows 东门, but the backend's data no
        // longer has that door, so tapping row 0 asks for an unknown door.
        db().getAsJsonArray("communities").get(0).getAsJsonObject().getAsJsonArray("doors").remove(0);
        row(doors, R.id.list_view, 0);
        CloseDoorActivty refused = next(doors);
        assertEquals("东门开门失败", text(refused, R.id.kaimen));
        // With the backend stopped, the request for row 2 (地下车库) fails outright and still lands on
        // the same CloseDoorActivty.
        backend.stop();
        row(doors, R.id.list_view, 2);
        CloseDoorActivty failed = next(doors);
        assertEquals("地下车库开门失败", text(failed, R.id.kaimen));
        // Neither the refused nor the failed attempt may leave an OPEN entry in the log.
        assertTrue(backend.doorLog().isEmpty());
        assertEquals("关闭", text(failed, R.id.quxiao));
        tap(failed, R.id.quxiao);
        assertTrue(failed.isFinishing());
    }

    /** 签到: today's sign-in adds the day's points once and marks the first slot; 积分规则 shows the rules. */
    @Test
    public void signsInOnceADay() {
        loggedIn();
        MainActivty main = launch();
        tap(main, R.id.qiandao);
        SignInActivty sign = next(main);
        assertEquals("签到中心", text(sign, R.id.title_name));
        // The first visit signs in for today and shows 125 points with only the first of the seven
        // slots marked.
        assertEquals("125", text(sign, R.id.zongjifen));
        assertEquals("1000000", slots(sign));
        // zhuanjifen opens the same SignInActivty; 125 again proves a second sign-in on the same
        // day adds nothing.
        tap(main, R.id.zhuanjifen);
        SignInActivty again = next(main);
        assertEquals("125", text(again, R.id.zongjifen));
        assertEquals("1000000", slots(again));
        tap(again, R.id.jifentitle);
        // The jifentitle tap opens the rules dialog, so the most recent dialog is that one.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("积分规则", ((TextView) rules.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) rules.findViewById(R.id.message)).getText().toString().startsWith("1、积分是用户参与"));
        Button ok = rules.findViewById(R.id.button_left);
        assertEquals("我知道了", ok.getText().toString());
        // It is a one-button dialog: the right button is hidden and 我知道了 closes it.
        assertEquals(View.GONE, rules.findViewById(R.id.button_right).getVisibility());
        tap(ok);
        assertFalse(rules.isShowing());
    }

    /** The slots follow the consecutive days: they grow day by day, start over after 7, and after a missed day. */
    @Test
    public void slotsFollowTheStreak() throws Exception {
        loggedIn();
        MainActivty main = launch();
        // Each case gives days since the last sign-in, the stored streak and the expected slots.
        // Last sign-in one day ago with streak 3 makes today the fourth day in a row: 1111000.
        // Streak 6 fills all seven. Streak 7 starts a new cycle at 1000000. A gap of two days
        // breaks the streak and also gives 1000000.
        String[][] cases = {{"1", "3", "1111000"}, {"1", "6", "1111111"}, {"1", "7", "1000000"}, {"2", "5", "1000000"}};
        for (String[] c : cases) {
            // The user record is rewritten before each tap, so the new SignInActivty signs in
            // against exactly that state.
            JsonObject user = db().getAsJsonArray("users").get(0).getAsJsonObject();
            // LocalDate.toString gives the ISO form yyyy-MM-dd, for example yesterday's date with
            // c[0] = "1".
            user.addProperty("last", LocalDate.now().minusDays(Integer.parseInt(c[0])).toString());
            user.addProperty("streak", Integer.parseInt(c[1]));
            tap(main, R.id.qiandao);
            // The message names the streak and the gap, so a failure shows which case broke.
            assertEquals(c[1] + " after " + c[0], c[2], slots(next(main)));
        }
    }

    /** 社区公告 and the line under the header: the community's notices, newest first; a tap opens its page. */
    @Test
    public void showsTheNotices() {
        loggedIn();
        MainActivty main = launch();
        tap(main, R.id.line);
        // The line under the header opens the same CyCenmentActivty as the 社区公告 tile.
        assertEquals("CyCenmentActivty", started(main));
        tap(main, R.id.ctyament);
        CyCenmentActivty notices = next(main);
        assertEquals("社区公告", text(notices, R.id.title_name));
        // Index 0 is the title. Indexes 1 and 2 are the newest notice's title and time, and index
        // 3 is the next notice's title.
        assertEquals("快递柜启用通知", texts(notices).get(1));
        assertEquals("2024-12-22 09:00:00", texts(notices).get(2));
        assertEquals("二次供水水箱清洗", texts(notices).get(3));
        row(notices, R.id.shLv, 1);
        WebViewActivity page = next(notices);
        // The tapped row opens its notice page under the portal's /notice/ path.
        assertEquals(backend.portalUrl() + "/notice/11.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** 首页 banner: the seeded pictures show and turn; a tap opens its page, also after a failed reload; 兑换 and 车位管理; it stops with its screen. */
    @Test
    public void bannerAndHomeEntries() throws Exception {
        loggedIn();
        // The activity is built through a controller rather than launch() so the test can destroy
        // it at the end.
        ActivityController<MainActivty> home = Robolectric.buildActivity(MainActivty.class).setup();
        AppRun.await();
        MainActivty main = home.get();
        Banner banner = main.findViewById(R.id.banner);
        // The banner reuses this one child ImageView; turning the banner only swaps its drawable.
        ImageView image = (ImageView) banner.getChildAt(0);
        assertEquals(0xFFE8603C, pixel(image));
        // Advancing the main looper by 2000 ms makes the banner turn, so the next picture arrives
        // with its own colour.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0xFF2F8FE0, pixel(image));
        // After the turn, a tap opens the second advert's page, /ad/2.html.
        tap(image);
        WebViewActivity ad = next(main);
        assertEquals(backend.portalUrl() + "/ad/2.html", shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl());
        // With every advert removed from the data, the reload triggered by the pull below gets an
        // empty list.
        JsonArray ads = db().getAsJsonArray("ads");
        while (ads.size() > 0) ads.remove(0);
        View swipe = main.findViewById(R.id.id_swipe_ly); // pulled down: the reload finds no adverts
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 50, moves 20 px to 70 to start the drag, then pulls 350 px
        // further to 400 and lifts there, far enough to trigger a refresh.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {50, 70, 400, 400};
        for (int i = 0; i < 4; i++) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        AppRun.await();
        assertEquals("暂无广告", toast());
        // The empty reload leaves the earlier adverts in place, so the image still opens an ad
        // page. Only the /ad/ prefix is checked because which advert is current depends on the
        // turning.
        tap(image);
        ad = next(main);
        assertTrue(shadowOf((WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(backend.portalUrl() + "/ad/"));
        tap(main, R.id.duihuan);
        WebViewActivity notice = next(main);
        assertEquals("http://www.community-notice.example/notice.html", shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(main, R.id.cheweiguanli);
        // Parking management is refused with a toast, and no screen is started.
        assertEquals("该小区暂未开放车位管理", toast());
        assertEquals(null, started(main));
        // The screen is destroyed before the looper advances, so any banner turn still pending
        // would run against the destroyed activity.
        home.destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10000)); // no turn loads into the destroyed screen
    }

    /**
     * The texts of the whole window are collected, so title-bar words and list words arrive in one
     * ordered list.
     */
    private static java.util.List<String> texts(Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    private static void row(Activity a, int list, int position) {
        ListView view = a.findViewById(list);
        // getChildAt counts only laid-out rows, so the adapter position is shifted by the first
        // visible one. For example, position 2 with first visible 0 is child 2. The position also
        // serves as the row id.
        view.performItemClick(view.getChildAt(position - view.getFirstVisiblePosition()), position, position);
        // The wait lets the request fired by the click answer before the test looks at the next
        // screen.
        AppRun.await();
    }

    /** 1 for a slot marked as signed, 0 for one left as it was. */
    private static String slots(SignInActivty s) {
        StringBuilder b = new StringBuilder();
        // A slot counts as signed when its points text has this colour.
        int on = s.getResources().getColor(R.color.result_point_color);
        for (int i = 1; i <= 7; i++) {
            // The seven slots are found by name, jifenshu1 to jifenshu7 and img1 to img7, rather
            // than by fixed ids.
            TextView points = s.findViewById(s.getResources().getIdentifier("jifenshu" + i, "id", s.getPackageName()));
            ImageView img = s.findViewById(s.getResources().getIdentifier("img" + i, "id", s.getPackageName()));
            boolean marked = points.getCurrentTextColor() == on;
            // A marked slot must also show a bitmap background and an unmarked one must not, so
            // text colour and image agree slot by slot.
            assertEquals(marked, img.getBackground() instanceof BitmapDrawable);
            b.append(marked ? 1 : 0);
        }
        return b.toString();
    }

    /** The colour of the picture that arrives in the view (up to 10 s for Glide). */
    private static int pixel(ImageView image) {
        Drawable before = image.getDrawable();
        // The loop polls up to 40 times, 250 ms each (10 s in all), until Glide replaces the
        // drawable that was there at the call.
        for (int i = 0; i < 40 && image.getDrawable() == before; i++) AppRun.settle(250);
        // One pixel near the corner, at (4, 4), identifies which picture is shown.
        return ((GlideBitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4);
    }
}
