/*
 * Drives the app through Robolectric from the main screen into the repair and complaint hub, and
 * checks what the hub, the two report forms, the record details and the rating screen show against
 * the seeded backend. Most tests start from hub(), which logs in, launches MainActivty and taps
 * the report entry, then move between screens with the inherited tap, next and back helpers.
 * Pictures are added by answering the picker's started-for-result intent with a camera bitmap
 * extra or an album content URI. The finished list is paged by simulated swipe gestures on the
 * refresh layout, and AppRun.await plus main-looper idling let the requests and posted work finish
 * before asserting.
 */
package com.ixritix.ownerapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import entity.Message;
import start.AppRun;
import util.Constant;
import webservice.Web_Servier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Repair and complaint jobs: the hub, reporting, a record's detail and its rating. */
public class RecordsTest extends AppTest {
    /**
     * Text colour that assertRating treats as the marked state of 好评 or 差评; any other colour on
     * those labels counts as unmarked.
     */
    private static final int JUSE = 0xFFFF8C1A;
    private static final int R2 = 0xFF78909C; // the seeded picture r2's colour

    @Test
    public void hubShowsOpenCardFinishedPagesPhoneAndAllRecords() {
        BaoShi_or_BaoXiuActivty hub = hub();
        assertEquals("服务电话0518-85810001", text(hub, R.id.fuwutel));
        // The card shows the user's open record, a complaint, which is why the su badge is
        // expected.
        assertCard(hub, "快递柜长期故障", R.mipmap.su);
        assertEquals("2025-01-09 18:05:00", text(hub, R.id.riqi));
        ListView lv = hub.findViewById(R.id.shLv);
        // The first page of finished records holds ten rows, and the first row is the newest
        // repair.
        assertEquals(10, lv.getCount());
        assertEquals("热水器漏水", ((TextView) row(lv, 0).findViewById(R.id.biaoti)).getText());
        pull(hub, true);
        // Pulling up at the end appends the next page, which holds only two more rows, for twelve
        // in all.
        assertEquals(12, lv.getCount());
        assertEquals("加载完成", toast());
        back(hub); // page 1 again, and paging starts over from it
        assertEquals(10, lv.getCount());
        pull(hub, true);
        assertEquals(12, lv.getCount());
        // Pulling down at the top reloads just the first page, so the count drops back from twelve
        // to ten.
        pull(hub, false);
        assertEquals(10, lv.getCount());
        assertEquals("刷新完成", toast());
        tap(hub, R.id.tel);
        // The dial intent is only recorded, not run, so its action and tel: data can be read back
        // here.
        Intent dial = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0518-85810001", dial.getDataString());
        tap(hub, R.id.quanbu);
        AllRecordsActivty all = next(hub);
        ListView rows = all.findViewById(R.id.list_view);
        assertEquals(2, rows.getCount());
        // Position 1 of the full list is a repair, so the repair detail opens with that record's
        // content and remark.
        rows.performItemClick(null, 1, 1);
        PdsrePairActivty detail = next(all);
        assertEquals("空调外机支架松动", text(detail, R.id.bxneirong));
        assertEquals("请先电话联系", text(detail, R.id.beizhu));
    }

    @Test
    public void complaintIsFiledWithItsPictureAndShownOnTheHub() {
        BaoShi_or_BaoXiuActivty hub = hub();
        tap(hub, R.id.tousuid);
        ComplaintActivty c = next(hub);
        assertEquals("张伟", text(c, R.id.nameid));
        assertEquals("13800000001", text(c, R.id.shouji));
        assertEquals("阳光花园3栋2单元501", text(c, R.id.dizhiadd));
        // Submitting with empty text is refused with a toast, and the form stays open.
        tap(c, R.id.tijiao);
        assertEquals("请输入投诉建议", toast());
        assertFalse(c.isFinishing());
        // The camera path delivers an 800-wide bitmap, and the slot receives it scaled down to 500
        // wide.
        picture(c, 0);
        assertEquals(500, bitmap(c, R.id.img1).getWidth()); // scaled within 500x500
        type(c, R.id.text, "电梯按钮失灵");
        tap(c, R.id.tijiao);
        assertTrue(c.isFinishing());
        assertEquals("提交成功", toast());
        // Back resumes the hub, whose card now shows the complaint just filed.
        back(hub);
        assertCard(hub, "电梯按钮失灵", R.mipmap.su);
        tap(hub, R.id.daiwanjl);
        PsdCompalintActivty d = next(hub);
        assertEquals("电梯按钮失灵", text(d, R.id.bxneirong));
        assertEquals("张伟", text(d, R.id.name));
        // Exactly one picture slot is visible, matching the single picture sent with the
        // complaint.
        assertSlots(d, 1);
    }

    @Test
    public void repairIsFiledWithDateSlotAndAlbumPicture() {
        BaoShi_or_BaoXiuActivty hub = hub();
        tap(hub, R.id.baoshiid);
        RepairActivty r = next(hub);
        assertEquals("张伟", text(r, R.id.nameid));
        assertEquals("阳光花园3栋2单元501", text(r, R.id.dizhiadd));
        // As with complaints, an empty repair text is refused before anything is sent.
        tap(r, R.id.tijiao);
        assertEquals("请输入报修内容", toast());
        tap(r, R.id.qiwangriqi);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 becomes 1 in the field, written without
        // zero padding as 2026-1-20.
        date.updateDate(2026, 0, 20);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-1-20", text(r, R.id.qiwangriqi));
        tap(r, R.id.weixiushiduan);
        // Item 1 of the time-slot dialog is the second choice, 下午.
        choose(1);
        assertEquals("下午", text(r, R.id.weixiushiduan));
        // The album path: the form reads the picture through the content resolver rather than from
        // an extra.
        picture(r, 1);
        assertEquals(500, bitmap(r, R.id.img1).getWidth());
        type(r, R.id.text, "窗户关不上");
        tap(r, R.id.tijiao);
        assertTrue(r.isFinishing());
        back(hub);
        // A repair gets the xiu badge on the card, where a complaint gets su.
        assertCard(hub, "窗户关不上", R.mipmap.xiu);
        tap(hub, R.id.daiwanjl);
        PdsrePairActivty d = next(hub);
        assertEquals("2026-1-20", text(d, R.id.qiwangtime));
        assertEquals("下午", text(d, R.id.weixiutime));
        assertEquals("窗户关不上", text(d, R.id.bxneirong));
        assertSlots(d, 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode, where pictures really draw
    public void detailShowsFieldsPicturesAndRating() {
        // Row 7 of the finished list is a rated complaint with two pictures.
        PsdCompalintActivty d = open(7);
        assertEquals(Arrays.asList("业主APP", "2024-04-08 12:15:00", "张伟", "13800000001", "阳光花园3栋2单元501",
                "小区垃圾清运不及时", "李经理 13900000011", "周主管", "已增加清运频次", "赵客服", "评价内容：处理及时"),
                texts(d, R.id.laiyuan, R.id.tibaotime, R.id.name, R.id.tel, R.id.address, R.id.bxneirong,
                        R.id.paidanname, R.id.weixiuren, R.id.clmiaosu, R.id.huifangname, R.id.pingjiatext));
        assertSlots(d, 2);
        // The second slot really draws the seeded picture's colour, which the native graphics mode
        // makes possible.
        assertShows(d, R.id.img2, R2);
        assertRating(d, "好评");
        tap(d, R.id.img2);
        ImageViewActivity image = next(d);
        // The detail hands the viewer the picture's full address under img_url.
        assertEquals(backend.portalUrl() + "/img/r2.png", image.getIntent().getStringExtra("img_url"));
        assertShows(image, R.id.image, R2); // the served picture, not the placeholder
        // The viewer's bitmap is 320 wide, unlike the 500-wide slots of the forms.
        assertEquals(320, bitmap(image, R.id.image).getWidth());
    }

    @Test
    public void unratedFinishedRecordIsRatedAndTheRatingShows() {
        // Row 0 is a finished repair taken by phone that has not been rated yet.
        PdsrePairActivty d = open(0);
        assertEquals("电话", text(d, R.id.laiyuan));
        assertRating(d, null);
        // Only an unrated record shows 服务评价, which opens the rating screen.
        tap(d, R.id.fuwupingjia);
        EvaluateActivty e = next(d);
        tap(e, R.id.chaping);
        type(e, R.id.pingjiatxt, "师傅来得太晚");
        tap(e, R.id.tijiao);
        assertEquals("评价成功", toast());
        assertTrue(e.isFinishing());
        // On return the detail shows the new rating, with the text prefixed by 评价内容：.
        back(d);
        assertRating(d, "差评");
        assertEquals("评价内容：师傅来得太晚", text(d, R.id.pingjiatext));
    }

    /** stat "0" opens the repair detail, "1" the complaint detail, from the card, the list and 全部; another stat nothing. */
    @Test
    public void statRoutesToRepairOrComplaintDetail() throws Exception {
        BaoShi_or_BaoXiuActivty hub = hub();
        tap(hub, R.id.daiwanjl);
        // The card's open record has stat "1", so it opens the complaint detail.
        assertEquals("PsdCompalintActivty", started(hub));
        ListView lv = hub.findViewById(R.id.shLv);
        // Rows are built fresh from the adapter; row 0 is stat "0" and row 1 stat "1".
        row(lv, 0).performClick();
        assertEquals("PdsrePairActivty", started(hub));
        row(lv, 1).performClick();
        assertEquals("PsdCompalintActivty", started(hub));
        tap(hub, R.id.quanbu);
        AllRecordsActivty all = next(hub);
        ListView rows = all.findViewById(R.id.list_view);
        rows.performItemClick(null, 0, 0);
        assertEquals("PsdCompalintActivty", started(all));
        rows.performItemClick(null, 1, 1);
        assertEquals("PdsrePairActivty", started(all));
        // Adds two records with the unknown stat "2" to house FW001 in the backend's data, one
        // unfinished for the card and one finished for the lists.
        JsonArray mine = db().getAsJsonObject("records").getAsJsonArray("FW001");
        for (String done : new String[]{"0", "1"})
            mine.add(JsonParser.parseString("{\"baoid\":\"B9" + done + "\",\"stat\":\"2\",\"title\":\"其他\",\"settime\":\"2025-12-01 10:00:00\",\"done\":\"" + done + "\"}"));
        // From here on, a start of an intent that resolves to no declared activity throws, as on a
        // device, so a fallback start for the unknown stat fails the test instead of passing
        // unnoticed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        back(hub);
        // The card now shows the added unfinished record, proving the new data was reloaded on
        // resume.
        assertEquals("其他", text(hub, R.id.biaoti));
        tap(hub, R.id.daiwanjl);
        row(lv, 0).performClick();
        // Clicking the stat "2" row records no started activity.
        assertNull(started(hub));
        tap(hub, R.id.quanbu);
        all = next(hub);
        ((ListView) all.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        assertNull(started(all));
    }

    /** A picture of a detail that failed to load opens nothing. */
    @Test
    public void pictureOfAFailedDetailOpensNothing() {
        BaoShi_or_BaoXiuActivty hub = hub();
        row((ListView) hub.findViewById(R.id.shLv), 0).performClick();
        // Changed after the click but before next(hub) builds the detail, so only the detail's own
        // load hits the failing path.
        Constant.WebServiceURL = backend.portalUrl() + "/down"; // the service fails
        PdsrePairActivty d = next(hub);
        // With no picture address loaded, tapping the slot must start no viewer.
        tap(d, R.id.img1);
        assertNull(started(d));
    }

    @Test
    public void noOpenRecordHidesTheCard() {
        List<NameValuePair> bind = new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("tel", "13800000001"),
                new BasicNameValuePair("fcid", "FC002"), new BasicNameValuePair("yzname", "张伟")));
        // Switches the user's default house straight through the service call before the hub
        // loads.
        assertTrue(Web_Servier.onGetInfo(bind, "huijia", Message.class).isBack()); // the user's other house is the default
        BaoShi_or_BaoXiuActivty hub = hub();
        // Either GONE or INVISIBLE passes; only a visible card fails.
        assertNotEquals(View.VISIBLE, hub.findViewById(R.id.daiwanjl).getVisibility());
        assertEquals(0, ((ListView) hub.findViewById(R.id.shLv)).getCount());
    }

    /** Six pictures fill the six slots in order; a cancelled pick fills none; a seventh is refused. */
    @Test
    public void sixPictureSlots() {
        BaoShi_or_BaoXiuActivty hub = hub();
        // Runs the same checks on the complaint form and then on the repair form.
        for (int button : new int[]{R.id.tousuid, R.id.baoshiid}) {
            tap(hub, button);
            Activity a = next(hub);
            tap(a, R.id.tianjia);
            // Item 0 starts the camera; the reply below cancels it, so no slot may be filled.
            choose(0);
            shadowOf(a).receiveResult(sent(a), Activity.RESULT_CANCELED, null);
            assertSlots(a, 0);
            // Each picture fills the next slot, so after the i-th pick exactly i slots show.
            for (int i = 1; i <= 6; i++) {
                picture(a, 0);
                assertSlots(a, i);
            }
            // A seventh tap is refused with a toast, shows no picker dialog and starts no picker
            // intent.
            tap(a, R.id.tianjia);
            assertEquals("最多添加6张图片说明", toast());
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertNull(sent(a));
            type(a, R.id.text, "六张图片");
            tap(a, R.id.tijiao);
            back(hub);
            tap(hub, R.id.daiwanjl);
            Activity d = next(hub);
            // A repair form must lead to the repair detail and a complaint form to the complaint
            // detail.
            assertEquals(a instanceof RepairActivty, d instanceof PdsrePairActivty);
            assertSlots(d, 6);
        }
    }

    @Test
    public void ratingStatesOfBothDetails() {
        // Rows 4 and 5 cover the rated state, with 差评 marked, and the unrated state.
        assertRating(open(4), "差评");
        assertRating(open(5), null);
    }

    private BaoShi_or_BaoXiuActivty hub() {
        // Each call logs in and launches a new main screen, so every hub starts from page 1 of the
        // seeded data.
        loggedIn();
        MainActivty main = launch();
        tap(main, R.id.reportrepair);
        return next(main);
    }

    /** Opens the detail of the hub's finished record at that row. */
    private <T extends Activity> T open(int position) {
        BaoShi_or_BaoXiuActivty hub = hub();
        // The caller's declared type fixes T; a detail of the other kind fails with
        // ClassCastException at the assignment.
        row((ListView) hub.findViewById(R.id.shLv), position).performClick();
        return next(hub);
    }

    private View row(ListView lv, int position) {
        // Builds a new row with no recycled view, so any position works even off screen; clicks on
        // it reach only listeners the adapter set on the row itself.
        return lv.getAdapter().getView(position, null, lv);
    }

    private void choose(int item) {
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, item, item);
    }

    /** Adds an 800x600 picture by 拍照 (0) or 相册选择 (1), delivered as the camera or the album does. */
    private void picture(Activity a, int item) {
        tap(a, R.id.tianjia);
        choose(item);
        // 800x600 exceeds the 500x500 bound, so the forms' scaling is exercised.
        Bitmap bm = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // The camera reply carries the bitmap in the data extra.
        Intent data = new Intent().putExtra("data", bm);
        if (item == 1) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The album reply carries only a URI, so the same bitmap is served as PNG bytes
            // through the content resolver.
            bm.compress(Bitmap.CompressFormat.PNG, 100, png);
            Uri uri = Uri.parse("content://media/external/images/media/7");
            // The supplier builds a new stream on each call, so the picture can be opened more
            // than once.
            shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
            data = new Intent().setData(uri);
        }
        // Answers the intent that sent() finds, so the result reaches the form's onActivityResult
        // with the matching request.
        shadowOf(a).receiveResult(sent(a), Activity.RESULT_OK, data);
    }

    /** The picker intent started last, or null; clears the record of started intents. */
    private Intent sent(Activity a) {
        Intent last = null;
        // Drains every recorded start, so a later call sees only new ones; entries with a negative
        // request code are skipped and the first kept one is returned.
        for (ShadowActivity.IntentForResult f; (f = shadowOf(a).getNextStartedActivityForResult()) != null; )
            if (last == null && f.requestCode >= 0) last = f.intent;
        return last;
    }

    /** Pulls the finished list up at its end (next page) or down at its top (reload). */
    private void pull(Activity a, boolean up) {
        ListView lv = a.findViewById(R.id.shLv);
        // Puts the list at its last row for a pull up or its first row for a pull down.
        lv.setSelection(up ? lv.getCount() - 1 : 0);
        // Lets the selection lay out before any scrolling.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolls ten list heights further so the list sits fully at its end and can scroll no
        // further.
        if (up) lv.scrollListBy(lv.getHeight() * 10);
        View v = a.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // The drag starts at the layout's vertical middle and moves 400 pixels, upwards for a page
        // and downwards for a reload.
        float y = v.getHeight() / 2f, dy = up ? -400 : 400;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Four moves of 100 pixels each, so the drag is seen as a gesture rather than a jump.
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // Waits for the request, then advances the main looper 1.6 s so work the list posts with a
        // delay also runs.
        AppRun.await();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    private void assertCard(Activity hub, String title, int badge) {
        View card = hub.findViewById(R.id.daiwanjl);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(title, text(hub, R.id.biaoti));
        // The badge is checked by the resource the card's background came from, not by its pixels.
        assertEquals(badge, shadowOf(card.getBackground()).getCreatedFromResId());
    }

    /** The first n picture slots are shown, the rest hidden. */
    private void assertSlots(Activity a, int n) {
        int[] ids = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
        // Hidden slots must be GONE, so INVISIBLE fails; the message names the failing slot from 1
        // to 6.
        for (int i = 0; i < 6; i++) assertEquals("slot " + (i + 1), i < n ? View.VISIBLE : View.GONE, a.findViewById(ids[i]).getVisibility());
    }

    /** Unrated (null): 服务评价 shows; else the rating panel with 好评 or 差评 marked. */
    private void assertRating(Activity d, String mark) {
        // isShown needs the view and all its parents visible, so a hidden panel fails even if the
        // view itself is visible.
        assertEquals(mark == null, d.findViewById(R.id.fuwupingjia).isShown());
        assertEquals(mark != null, d.findViewById(R.id.pingjiapd).isShown());
        // For null both labels must differ from JUSE; for one mark only that label may use it.
        assertEquals("好评".equals(mark), ((TextView) d.findViewById(R.id.texhaoping)).getCurrentTextColor() == JUSE);
        assertEquals("差评".equals(mark), ((TextView) d.findViewById(R.id.chapingtext)).getCurrentTextColor() == JUSE);
    }

    private Bitmap bitmap(Activity a, int id) {
        // Throws ClassCastException if the slot holds no BitmapDrawable, for example a plain
        // colour.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private List<String> texts(Activity a, int... ids) {
        List<String> s = new ArrayList<>();
        // Keeps the order of the ids, so a list mismatch shows which field differs.
        for (int id : ids) s.add(text(a, id));
        return s;
    }
}
