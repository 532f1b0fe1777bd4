package com.ixritix.ownerapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import util.Constant;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, recover and change the password, log out, terms. */
public class AccountTest extends AppTest {
    private MainActivty main;

    /** From the start, logged out: a 首页 tile opens 登录. */
    private LoginActivty login() {
        MainActivty main = launch();
        // While logged out, this tile starts 登录 rather than its own screen, and next builds that
        // screen from the intent MainActivty sent.
        tap(main, R.id.livingexpenses);
        return next(main);
    }

    /**
     * Returns the most recent toast, which can be one left from an earlier step if this sign-in
     * shows none, so callers that only want the login ignore the result.
     */
    private String signIn(LoginActivty login, String name, String pwd) {
        type(login, R.id.name, name);
        type(login, R.id.pwd, pwd);
        tap(login, R.id.denglu);
        return toast();
    }

    private String stored() {
        // Reads user_id straight from shared preferences; it is null once logged out.
        return Constant.SharedPreferences(RuntimeEnvironment.getApplication(), "user_id");
    }

    /** Types the phone number and taps 获取验证码; returns the code the stand-in sent. */
    private String code(Activity a, String num) {
        type(a, R.id.name, num);
        tap(a, R.id.getma);
        assertEquals("验证码已发送", toast());
        return backend.lastCode(num);
    }

    private void idle(int seconds) {
        // Advances the main looper's clock, which drives the button's countdown without real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, returning null
     * if none matches; it finds the 确定 button inside a dialog.
     */
    private View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Logged in, 我的 shown: opens the screen behind the given row. */
    private <T extends Activity> T center(int row) {
        // The login must be stored before launch, or the 我的 rows open 登录 instead of their screens.
        loggedIn();
        main = launch();
        tap(main, R.id.tab_center);
        tap(main, row);
        return next(main);
    }

    /** Stored login cleared, every screen closed, the user no longer counts as logged in. */
    private void assertLoggedOut(Activity screen) {
        // Both this screen and the home screen must be finishing, so the action closes every
        // screen and not just the current one.
        assertTrue(screen.isFinishing() && main.isFinishing());
        assertNull(stored());
        assertNull(Constant.getUserId(screen));
    }

    @Test
    public void logIn() {
        LoginActivty login = login();
        // Checks speak one at a time: empty name first, then empty password, then a wrong password
        // for a known number.
        assertEquals("用户名不能为空", signIn(login, "", ""));
        assertEquals("密码不能为空", signIn(login, "13800000001", ""));
        assertEquals("用户名或密码错误", signIn(login, "13800000001", "654321"));
        Constant.WebServiceURL = backend.portalUrl() + "/down"; // the service fails
        assertEquals("请求失败，请重试", signIn(login, "13800000001", "123456"));
        Constant.WebServiceURL = backend.serviceUrl();
        assertFalse(login.isFinishing());
        // Success is judged by the screen finishing and U001 being stored, not by the toast.
        signIn(login, "13800000001", "123456");
        assertTrue(login.isFinishing());
        assertEquals("U001", stored());
        // The screen LoginActivty started is MainActivty, whose 我的 tab shows the seeded nickname.
        MainActivty main = next(login);
        tap(main, R.id.tab_center);
        assertEquals("阳光小张", text(main, R.id.siji_name));
    }

    @Test
    public void register() {
        LoginActivty login = login();
        tap(login, R.id.zhuce);
        RegisterActivty reg = next(login);
        tap(reg, R.id.getma);
        assertEquals("手机号码不能为空", toast());
        type(reg, R.id.name, "1380000");
        tap(reg, R.id.getma);
        assertEquals("请输入正确的手机号码", toast());
        String code = code(reg, "13800000002");
        idle(1);
        // One second in, the button text must match 5\d秒后获取, showing that the countdown started
        // and is running.
        assertTrue(text(reg, R.id.getma).matches("5\\d秒后获取"));
        // Any six digits other than the real code: 000001 when the real code is 000000, and 000000
        // otherwise.
        type(reg, R.id.code, code.equals("000000") ? "000001" : "000000");
        type(reg, R.id.pwd, "abcdef");
        tap(reg, R.id.denglu);
        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
        type(reg, R.id.code, code);
        tap(reg, R.id.denglu);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // Signing in with abcdef proves the registration stored the new password.
        signIn(login, "13800000002", "abcdef");
        assertTrue(login.isFinishing());
        assertNotNull(stored());
    }

    @Test
    public void recoverPassword() {
        LoginActivty login = login();
        tap(login, R.id.wangjimima);
        PasswordBackActivty back = next(login);
        type(back, R.id.code, code(back, "13800000001"));
        type(back, R.id.pwd, "654321");
        tap(back, R.id.zhaohui);
        assertEquals("密码已重置，请登录", toast());
        assertTrue(back.isFinishing());
        // The old password 123456 now fails, while 654321 signs in as the same user U001.
        assertEquals("用户名或密码错误", signIn(login, "13800000001", "123456"));
        signIn(login, "13800000001", "654321");
        assertEquals("U001", stored());
    }

    @Test
    public void changePassword() {
        // center stores the login, launches home, opens 我的 and then the screen behind the given
        // row.
        ChangePasswordActivty change = center(R.id.xiugaimima);
        type(change, R.id.yumima, "111111");
        type(change, R.id.xinmima, "654321");
        type(change, R.id.qrmima, "654321");
        tap(change, R.id.baocun);
        assertEquals("原密码错误", toast());
        // A wrong old password leaves the screen open.
        assertFalse(change.isFinishing());
        type(change, R.id.yumima, "123456");
        tap(change, R.id.baocun);
        assertEquals("密码修改成功，请重新登录", toast());
        assertLoggedOut(change);
        // A fresh 登录 from a fresh launch rejects the old password, so the change was saved before
        // the logout.
        assertEquals("用户名或密码错误", signIn(login(), "13800000001", "123456"));
    }

    @Test
    public void logOut() {
        PersonalDataActivty data = center(R.id.toubu);
        assertEquals("阳光小张", text(data, R.id.name));
        tap(data, R.id.tuichu);
        // Logging out asks for confirmation in a dialog, and its 确定 button is found by text in the
        // dialog's view tree.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertLoggedOut(data);
        LoginActivty login = login();
        // After logout the new 登录 screen is really on show.
        assertTrue(login.getWindow().getDecorView().isShown());
        tap(login, R.id.zhuce); // the next user, who has no house, must bind one first
        RegisterActivty reg = next(login);
        type(reg, R.id.code, code(reg, "13800000002"));
        type(reg, R.id.pwd, "abcdef");
        tap(reg, R.id.denglu);
        signIn(login, "13800000002", "abcdef");
        MainActivty next = next(login);
        // started reads the intent without opening MyNeighborhoodActivty, and the toast explains
        // the redirect.
        tap(next, R.id.livingexpenses);
        assertEquals("MyNeighborhoodActivty", started(next));
        assertEquals("请先绑定房屋", toast());
    }

    @Test
    public void terms() throws Exception {
        LoginActivty login = login();
        tap(login, R.id.tiaokuan);
        WebViewActivity web = next(login);
        // The WebView's shadow records the last URL it was given, because no page really loads in
        // the view.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Constant.url + "/llttxt.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("用户协议"));
        }
    }

    /** The form checks of 注册, 找回密码 and 修改密码 run in order; only the first failing one speaks. */
    @Test
    public void checksRunInOrder() {
        LoginActivty login = login();
        // 注册 and 找回密码 share their field ids and messages, and only the submit button differs.
        for (int screen : new int[]{R.id.zhuce, R.id.wangjimima}) {
            tap(login, screen);
            Activity a = next(login);
            int send = screen == R.id.zhuce ? R.id.denglu : R.id.zhaohui;
            // Each row is name, code, password and the expected toast, and each fills one more
            // field. For example, row four has the five-character password 12345 and gets
            // 密码不能少于6位数.
            String[][] steps = {{"", "", "", "用户名不能为空"}, {"13800000002", "", "", "验证码不能为空"},
                    {"13800000002", "123", "", "密码不能为空"}, {"13800000002", "123", "12345", "密码不能少于6位数"}};
            for (String[] s : steps) {
                type(a, R.id.name, s[0]);
                type(a, R.id.code, s[1]);
                type(a, R.id.pwd, s[2]);
                tap(a, send);
                assertEquals(s[3], toast());
            }
        }
        ChangePasswordActivty change = center(R.id.xiugaimima);
        // Rows hold old, new and confirm password plus the expected toast. Row five pairs a
        // six-character new password with a five-character confirmation and still gets the length
        // toast. Only row six, two different six-character passwords, reaches the mismatch check.
        String[][] steps = {{"", "", "", "原密码不能为空"}, {"1", "", "", "新密码不能为空"}, {"1", "12345", "", "确认密码不能为空"},
                {"1", "12345", "12345", "密码不能少于6位数"}, {"1", "123456", "12345", "密码不能少于6位数"},
                {"1", "123456", "123457", "两次输入的密码不一致"}};
        for (String[] s : steps) {
            type(change, R.id.yumima, s[0]);
            type(change, R.id.xinmima, s[1]);
            type(change, R.id.qrmima, s[2]);
            tap(change, R.id.baocun);
            assertEquals(s[3], toast());
        }
        // No row passes every check, so the screen never closes.
        assertFalse(change.isFinishing());
    }

    /** A code is good only for the number it was sent to, and only for a number not yet registered. */
    @Test
    public void codeBelongsToItsNumber() {
        LoginActivty login = login();
        tap(login, R.id.zhuce);
        RegisterActivty reg = next(login);
        type(reg, R.id.code, code(reg, "13800000002"));
        // The number is changed after the code was sent, so the code no longer matches it.
        type(reg, R.id.name, "13800000003");
        type(reg, R.id.pwd, "abcdef");
        tap(reg, R.id.denglu);
        assertEquals("验证码错误", toast());
        // code retypes the number as 13800000001, which is registered; its fresh code is accepted,
        // but the registration is refused.
        type(reg, R.id.code, code(reg, "13800000001"));
        tap(reg, R.id.denglu);
        assertEquals("该手机号已注册", toast());
        assertFalse(reg.isFinishing());
    }

    /** The countdown ends at 0 with 获取验证码 and the button usable again, and restarts at 59. */
    @Test
    public void countdownEnds() {
        LoginActivty login = login();
        for (int screen : new int[]{R.id.zhuce, R.id.wangjimima}) {
            tap(login, screen);
            Activity a = next(login);
            // The code is sent even for the registered 13800000001 on both screens, so the
            // countdown can be tested on each.
            code(a, "13800000001");
            idle(1);
            assertTrue(text(a, R.id.getma).matches("5\\d秒后获取"));
            // While counting down, the button cannot be tapped.
            assertFalse(a.findViewById(R.id.getma).isClickable());
            // Sixty more seconds carry the countdown past its end.
            idle(60);
            assertEquals("获取验证码", text(a, R.id.getma));
            assertTrue(a.findViewById(R.id.getma).isClickable());
            // Five seconds more show that the text stays reset instead of counting again.
            idle(5);
            assertEquals("获取验证码", text(a, R.id.getma));
            // A second request restarts the countdown.
            code(a, "13800000001");
            idle(1);
            assertTrue(text(a, R.id.getma).matches("5\\d秒后获取"));
        }
    }
}
