/*
 * Robolectric tests for the bills screen, its details, WeChat Pay, the payment result and the
 * payment records, all starting from the seeded user's home screen. bills opens
 * ContriButionsActivty from the home tile and keeps its controller so tests can pause and resume
 * it. reply plays WeChat's answer into WXPayEntryActivity while the bills screen is paused, and
 * Constant.errCode carries the code between the two screens. Some results are checked beside the
 * screens: printed captures what is written to System.out during an action, and call posts a form
 * straight to the backend service.
 */
package com.ixritix.ownerapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixritix.ownerapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;

import entity.TotalCostInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import start.AppRun;
import util.Constant;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bills and WeChat Pay, from the home screen of the seeded user with house FC001 (FW001). */
public class PaymentTest extends AppTest {

    @Test
    public void duesShowOwnerHouseTotalDiscountAndPayable() {
        // The due amount 322.50 minus the 10 yuan discount gives the payable 312.5.
        assertEquals(Arrays.asList("生活缴费", "缴费记录", "用户姓名：张伟", "手机号码：13800000001", "社区名称：阳光花园",
                "房号：3栋2单元501", "应缴金额（元）：", "322.50", "明细详情 >", "本次缴费享受优惠", "优惠金额", "-10元",
                "实缴金额（元）", "312.5", "微信支付", "支付宝支付", "立即缴费"), shown(bills().get()));
    }

    @Test
    public void nothingDueShowsThePanelAndCannotPay() throws Exception {
        // The form goes straight to the service, so the bills screen then opens on house FC002,
        // which has nothing due. The name is URL-encoded because the body is form-encoded.
        call("huijia", "tel=13800000001&fcid=FC002&yzname=" + URLEncoder.encode("张伟", "UTF-8"));
        ContriButionsActivty c = bills().get();
        assertTrue(shown(c).containsAll(Arrays.asList("房号：8栋1单元1201", "暂无待缴费用")));
        assertEquals(View.GONE, c.findViewById(R.id.xianshizj).getVisibility());
        // Paying with nothing due prints no zhifu request and shows 获取费用失败.
        assertFalse(printed(() -> tap(c, R.id.jiaofei)).contains("zhifu"));
        assertEquals("获取费用失败", toast());
    }

    @Test
    public void detailsListTheUnpaidBills() {
        ContriButionsActivty c = bills().get();
        tap(c, R.id.mxxiangqing);
        // Each unpaid bill lists its name and amount, its bill month, and its cycle start and end
        // around 至. The water bill's cycle shows numbers rather than dates.
        assertEquals(Arrays.asList("费用明细", "物业费", "147.75￥", "账单月份：", "2412", "计费周期：", "2024-12-01", " 至 ",
                "2024-12-31", "水费", "27.00￥", "账单月份：", "2412", "计费周期：", "1062", " 至 ", "1071", "物业费", "147.75￥",
                "账单月份：", "2501", "计费周期：", "2025-01-01", " 至 ", "2025-01-31"), shown(next(c)));
    }

    @Test
    public void payByWeChatSendsTheServersPrepayOrderAndBillsStayUnpaid() throws Exception {
        ContriButionsActivty c = bills().get();
        String out = printed(() -> tap(c, R.id.jiaofei));
        // The regular expression keeps only the JSON object printed after Json(zhifu) on its line;
        // (?s) lets the surrounding .* cross line breaks.
        JSONObject order = new JSONObject(out.replaceFirst("(?s).*Json\\(zhifu\\) (\\{[^\n]*\\}).*", "$1"));
        assertEquals(Constant.APP_ID, order.getString("appid"));
        // The backend logs the prepay id, the house FW001 and the payable with two decimals.
        assertTrue(out.contains("PAY " + order.getString("prepayId") + " FW001 312.50"));
        assertTrue(out.contains("----appId" + order.getString("appid") + "----partnerId" + order.getString("partnerid")
                + "----prepayId" + order.getString("prepayId") + "----sign" + order.getString("sign")));
        boolean sent = false;
        // The check looks for the WeChat SDK's own log line, which shows the request reached
        // sendReq.
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10"))
            sent |= l.msg.equals("sendReq failed for wechat app signature check failed");
        assertTrue(sent);
        // The bill total from feiyong is still 322.50, so nothing was marked paid.
        assertTrue(call("feiyong", "wuid=W01&fangwuid=FW001").contains("\"shishou\":\"322.50\""));
    }

    @Test
    public void paidReplyOpensPayMentOnceWhoseButtonsWork() {
        ActivityController<ContriButionsActivty> cc = bills();
        ContriButionsActivty c = cc.get();
        tap(c, R.id.jiaofei);
        reply(cc, 0);
        // A success reply finishes the bills screen and opens PayMentActivty.
        assertTrue(c.isFinishing());
        // After handling, errCode holds -10 instead of the reply's 0.
        assertEquals(-10, Constant.errCode);
        PayMentActivty p = next(c);
        assertEquals("生活缴费", text(p, R.id.title_name));
        tap(p, R.id.jilu);
        assertEquals("RecordContributionsActivty", started(p));
        assertFalse(p.isFinishing());
        tap(p, R.id.guanbi);
        assertTrue(p.isFinishing());
    }

    @Test
    public void failedAndCancelledRepliesToastOnceAndStay() {
        ActivityController<ContriButionsActivty> cc = bills();
        ContriButionsActivty c = cc.get();
        String[] says = {"支付失败,请重新尝试!", "支付已取消!"};
        // The loop runs code -1 and then -2; says[-1 - code] maps -1 to index 0 and -2 to index 1.
        for (int code = -1; code >= -2; code--) {
            tap(c, R.id.jiaofei);
            reply(cc, code);
            assertEquals(says[-1 - code], toast());
            int n = ShadowToast.shownToastCount();
            // A further pause and resume must not show the toast again, so each reply is handled
            // only once.
            cc.pause().resume();
            assertEquals(n, ShadowToast.shownToastCount());
            assertFalse(c.isFinishing());
            assertNull(started(c));
        }
    }

    @Test
    public void payMethodAlipayIsRefusedAndWeChatProceeds() {
        ContriButionsActivty c = bills().get();
        tap(c, R.id.zhifubao);
        assertFalse(printed(() -> tap(c, R.id.jiaofei)).contains("zhifu"));
        assertEquals("暂不支持支付宝支付", toast());
        tap(c, R.id.weixin);
        // With WeChat chosen again, the backend logs a PAY whose prepay id begins with wx.
        assertTrue(printed(() -> tap(c, R.id.jiaofei)).contains("PAY wx"));
    }

    @Test
    public void payableIsTheExactDifference() {
        ContriButionsActivty c = bills().get();
        // Gson parses these lenient literals with unquoted keys and single quotes. In plain double
        // arithmetic 2.3 - 0.1 is 2.1999999999999997, so 2.2 shows the difference is taken
        // exactly.
        c.updateViews(0, new Gson().fromJson("{back:true,shishou:'100.3',yhjine:'0.1'}", TotalCostInfo.class));
        assertEquals("100.2", text(c, R.id.shijiaomoney));
        c.updateViews(0, new Gson().fromJson("{back:true,shishou:'2.3',yhjine:'0.1'}", TotalCostInfo.class));
        assertEquals("2.2", text(c, R.id.shijiaomoney));
        // An empty discount shows the total under moeny and hides the shijiao part.
        c.updateViews(0, new Gson().fromJson("{back:true,shishou:'50',yhjine:''}", TotalCostInfo.class));
        assertEquals("50", text(c, R.id.moeny));
        assertEquals(View.GONE, c.findViewById(R.id.shijiao).getVisibility());
    }

    @Test
    public void recordsShowPageOneAppendPageTwoAndReload() {
        RecordContributionsActivty r = records();
        ListView lv = r.findViewById(R.id.shLv);
        assertEquals(10, lv.getCount());
        assertEquals("凭证号PZ20241101 177.75元 2024-12-05 10:44:00", row(lv, 0));
        // Of the first page's ten rows, only row 5 carries a discount.
        for (int i = 0; i < 10; i++) if (i != 5) assertFalse(row(lv, i).contains("优惠"));
        assertEquals("凭证号PZ20240601 177.75元 2024-07-05 10:34:00 优惠金额5元", row(lv, 5));
        // The list is scrolled to its last row first, so pulling up loads page two and appends it,
        // making 20 rows.
        lv.setSelection(9);
        AppRun.await();
        pull(r, -400);
        assertEquals(20, lv.getCount());
        assertEquals("凭证号PZ20240101 190.05元 2024-02-05 10:24:00", row(lv, 10));
        // Scrolled back to the top, pulling down reloads page one only, back to 10 rows.
        lv.setSelection(0);
        AppRun.await();
        pull(r, 400);
        assertEquals(10, lv.getCount());
        assertEquals("凭证号PZ20241101 177.75元 2024-12-05 10:44:00", row(lv, 0));
    }

    @Test
    public void voucherDetailShowsNumberTotalDiscountAndItems() {
        RecordContributionsActivty r = records();
        ListView lv = r.findViewById(R.id.shLv);
        // The xingqing button of row 5's view opens the detail for voucher PZ20240601.
        tap(lv.getAdapter().getView(5, null, lv).findViewById(R.id.xingqing));
        assertEquals(Arrays.asList("缴费详情", "凭证号PZ20240601", "总金额177.75元", "优惠金额5元", "物业费", "147.75元",
                "账单月份：", "2406", "计费周期：", "2024-06-01", " 至 ", "2024-06-28", "水费", "30.00元", "账单月份：", "2406",
                "计费周期：", "947", " 至 ", "957"), shown(next(r)));
    }

    /** 生活缴费 opened from the home's tile by the logged-in user. */
    private ActivityController<ContriButionsActivty> bills() {
        loggedIn();
        MainActivty main = launch();
        tap(main, R.id.livingexpenses);
        // The home screen's started intent is replayed through a controller, which tests need for
        // pause and resume.
        ActivityController<ContriButionsActivty> c = Robolectric.buildActivity(ContriButionsActivty.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppRun.await();
        return c;
    }

    private RecordContributionsActivty records() {
        ContriButionsActivty c = bills().get();
        // The right button of the bills screen opens the payment records.
        tap(c, R.id.right);
        return next(c);
    }

    /** WeChat goes over the screen and answers WXPayEntryActivity as its SDK does; then the screen is back. */
    private void reply(ActivityController<ContriButionsActivty> cc, int code) {
        // The pause comes first because WeChat's screen covers the bills screen before it answers.
        cc.pause();
        PayResp resp = new PayResp();
        resp.errCode = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        b.putString("_mmessage_content", "weixin://pay");
        b.putInt("_mmessage_sdkVersion", 637928448);
        b.putString("_mmessage_appPackage", "com.tencent.mm");
        b.putByteArray("_mmessage_checksum", a.a("weixin://pay", 637928448, "com.tencent.mm"));
        // WXPayEntryActivity must finish at once and leave the reply's code in Constant.errCode.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(b)).setup().get().isFinishing());
        assertEquals(code, Constant.errCode);
        // Resuming lets the bills screen act on the stored code, as it would when WeChat closes.
        cc.resume();
        AppRun.await();
    }

    private List<String> shown(android.app.Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    private String row(ListView lv, int i) {
        View v = lv.getAdapter().getView(i, null, lv);
        String s = "";
        // The four fields are read in a fixed order and hidden ones are left out. Only a row with
        // a discount gets a fourth part.
        for (int id : new int[]{R.id.pingzheng, R.id.money, R.id.riqi, R.id.youhuijine})
            if (v.findViewById(id).getVisibility() == View.VISIBLE) s += " " + ((TextView) v.findViewById(id)).getText();
        return s.trim();
    }

    private void pull(RecordContributionsActivty r, float dy) {
        View v = r.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The drag starts at mid-height, moves half of dy, then the full dy twice: Math.min(i, 2)
        // / 2 gives 0, 0.5, 1, 1. For dy = -400 and height h the points are h/2, h/2 - 200, h/2 -
        // 400, h/2 - 400.
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, acts[i], 10, y + dy * Math.min(i, 2) / 2, 0));
        AppRun.await();
    }

    /** What the app and the backend stand-in print while the action runs. */
    private String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is opened with autoflush so each println reaches the buffer at once.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // System.out is restored in finally, so it comes back even when the action throws.
            System.setOut(old);
        }
        return out.toString();
    }

    private String call(String name, String form) throws Exception {
        HttpURLConnection h = (HttpURLConnection) new URL(backend.serviceUrl() + "/" + name).openConnection();
        // setDoOutput makes the connection send the form body as a POST.
        h.setDoOutput(true);
        h.getOutputStream().write(form.getBytes(UTF_8));
        // The body is read in full and decoded as UTF-8, matching how the form was written.
        return new String(h.getInputStream().readAllBytes(), UTF_8);
    }
}
