package com.ixritix.ownerapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import downmanager.UpdateService;
import start.AppRun;
import util.Constant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (我的) and the screens it opens. */
public class CenterTest extends AppTest {
    /**
     * Controller of the latest home screen: each call to center replaces it, and back needs it
     * set.
     */
    private ActivityController<MainActivty> home;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app and opens the 我的 tab. */
    private MainActivty center() {
        home = Robolectric.buildActivity(MainActivty.class).setup();
        AppRun.await();
        tap(home.get(), R.id.tab_center);
        return home.get();
    }

    /** Comes back to 我的 from a screen it opened. */
    private void back() {
        home.pause().resume();
        AppRun.await();
    }

    private String user(String key) throws Exception {
        // Reads a field of the first stored user, the seeded one, as a string.
        return db().getAsJsonArray("users").get(0).getAsJsonObject().get(key).getAsString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Picks 拍照 (0) or 相册选择 (1) in the avatar dialog and returns the picture request. */
    private Intent pick(PersonalDataActivty data, int item) {
        tap(data, R.id.toux);
        // The avatar dialog is an AlertDialog list, and clicking position 0 or 1 chooses that
        // item.
        ListView items = (ListView) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
        items.performItemClick(null, item, item);
        // Returns the intent the profile screen started for a result, so the test can answer it.
        return shadowOf(data).getNextStartedActivityForResult().intent;
    }

    private Bitmap shown(Activity activity, int id) {
        // Assumes the view holds a BitmapDrawable, which is true once a picture has been set.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode, where pictures really draw
    public void centerShowsProfileAndVersion() {
        loggedIn();
        MainActivty main = center();
        assertEquals("阳光小张", text(main, R.id.siji_name));
        // The version comes from the package manager's version name, which updateRules raises to
        // 1.1.
        assertEquals("1.0", text(main, R.id.banbenhao));
        assertShows(main, R.id.tupian, 0xFFFFB300); // the seeded picture's colour
    }

    @Test
    public void centerRules() throws Exception {
        MainActivty main = center();
        assertEquals("请先登陆", text(main, R.id.siji_name));
        // Logged out, each of these rows starts 登录 instead of its own screen.
        for (int id : new int[]{R.id.toubu, R.id.xg_shouji, R.id.xiugaimima, R.id.wufang, R.id.yijian}) {
            tap(main, id);
            assertEquals("LoginActivty", started(main));
        }
        loggedIn();
        db().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("nicheng", "");
        // With the nickname emptied, the tab falls back to the phone number, and center builds a
        // new home screen so the data is fetched again.
        assertEquals("13800000001", text(center(), R.id.siji_name));
    }

    @Test
    public void profileEditSavesAndShowsOnReturn() throws Exception {
        loggedIn();
        MainActivty main = center();
        tap(main, R.id.toubu);
        PersonalDataActivty data = next(main);
        assertEquals("阳光小张", text(data, R.id.name));
        assertEquals("1990-05-12", text(data, R.id.birthday));
        Intent camera = pick(data, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera answer carries a 1000x800 bitmap in its data extra, and the screen shows it
        // 500 wide.
        shadowOf(data).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)));
        assertEquals(500, shown(data, R.id.touxiang).getWidth());
        type(data, R.id.name, "小张");
        tap(data, R.id.shengri);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2000, 0, 5 is shown as 2000-1-5, with no zero
        // padding.
        date.updateDate(2000, 0, 5);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2000-1-5", text(data, R.id.birthday));
        // With a name set, the back key saves the profile and closes the screen.
        data.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.await();
        assertTrue(data.isFinishing());
        // Resuming home fetches the profile again, so the new nickname appears.
        back();
        assertEquals("小张", text(main, R.id.siji_name));
        tap(main, R.id.toubu);
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals("2000-1-5", again.getStringExtra("riqi"));
        assertEquals("小张", again.getStringExtra("nicheng"));
        assertTrue(again.getStringExtra("img").matches(backend.portalUrl() + "/up/\\d+\\.jpg"));
    }

    @Test
    public void profileBackRules() throws Exception {
        loggedIn();
        MainActivty main = center();
        tap(main, R.id.toubu);
        PersonalDataActivty data = next(main);
        type(data, R.id.name, "");
        // With the name emptied, back still closes the screen.
        data.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.await();
        assertTrue(data.isFinishing());
        tap(main, R.id.toubu);
        data = next(main);
        type(data, R.id.name, "");
        tap(data, R.id.back);
        assertTrue(data.isFinishing());
        // Neither exit with an empty name changed the stored nickname.
        assertEquals("阳光小张", user("nicheng"));
        tap(main, R.id.toubu);
        data = next(main);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The album path reads the picture through the content resolver, so a 1200x600 PNG is
        // registered for this URI.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent album = pick(data, 1);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(data).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        // The picked picture is shown 250 high.
        assertEquals(250, shown(data, R.id.touxiang).getHeight());
        tap(data, R.id.back);
        assertTrue(data.isFinishing());
        // The stored img now ends in .jpg, so the picture was saved with the profile.
        assertTrue(user("img").endsWith(".jpg"));
        tap(main, R.id.toubu);
        data = next(main);
        Constant.WebServiceURL = backend.portalUrl() + "/down"; // the save fails
        tap(data, R.id.back);
        assertTrue(data.isFinishing());
        // A failed save still closes the screen, but shows the failure toast.
        assertEquals("请求失败，请重试", toast());
    }

    @Test
    public void phoneNumberScreen() {
        loggedIn();
        MainActivty main = center();
        tap(main, R.id.xg_shouji);
        // Only the screen's title is checked.
        assertEquals("修改手机号码", text(next(main), R.id.title_name));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        loggedIn();
        MainActivty main = center();
        tap(main, R.id.yijian);
        Activity feedback = next(main);
        tap(feedback, R.id.tijiao);
        // An empty text is refused, and the screen stays open.
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.text, "电梯太慢");
        tap(feedback, R.id.tijiao);
        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        JsonObject stored = db().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("U001 电梯太慢", stored.get("uid").getAsString() + " " + stored.get("txt").getAsString());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // No login is stored, because 关于 opens for a logged-out user too.
        MainActivty main = center();
        tap(main, R.id.guanyu);
        Activity about = next(main);
        assertEquals("业主之家", text(about, R.id.appname));
        assertEquals("版本号 1.0", text(about, R.id.banben));
    }

    @Test
    public void shareWithoutWeChat() {
        MainActivty main = center();
        tap(main, R.id.share);
        Activity share = next(main);
        for (int id : new int[]{R.id.haoyou, R.id.pengyouquan}) {
            // Cleared so that each tap's own toast is read, not the previous one.
            ShadowToast.reset();
            tap(share, id);
            // No WeChat is installed in the test environment, so both targets give this toast.
            assertEquals("请先安装微信在进行分享", toast());
        }
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        MainActivty main = center();
        tap(main, R.id.jiancha);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("邻邻通更新提示", text(dialog, R.id.title));
        assertEquals("1.新增社区公告分页浏览\r\n2.优化缴费记录显示\r\n3.修复若干问题", text(dialog, R.id.message));
        while (shadowOf(app).getNextStartedService() != null) ;
        // The loop above empties the queue of started services, so the service read below is the
        // one this tap starts.
        tap(dialog.findViewById(R.id.button_left));
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), intent.getComponent().getClassName());
        // The service is built and started by hand, because Robolectric only records a started
        // service.
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) { // the download runs on the service's thread
            AppRun.settle(50);
            install = shadowOf(app).getNextStartedActivity();
        }
        File file = new File(app.getFilesDir(), "update.apk");
        assertEquals("stand-in update package, version 1.1", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // The install intent opens that file as an Android package.
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification titled with the app name is posted.
        assertEquals("业主之家", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
    }

    @Test
    public void updateRules() {
        MainActivty main = center();
        tap(main, R.id.jiancha);
        Dialog dialog = ShadowDialog.getLatestDialog();
        while (shadowOf(app).getNextStartedService() != null) ;
        // button_right closes the dialog without starting the download.
        tap(dialog.findViewById(R.id.button_right));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
        // Raising the installed version to 1.1 leaves the check with nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        // A new home screen reads the changed version.
        main = center();
        assertEquals("1.1", text(main, R.id.banbenhao));
        tap(main, R.id.jiancha);
        assertEquals("当前已是最新版本", toast());
        // No new dialog appears: the latest one is still the dismissed one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
