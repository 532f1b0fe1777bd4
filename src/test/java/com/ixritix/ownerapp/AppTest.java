package com.ixritix.ownerapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import start.AppRun;
import util.Constant;
import util.KeyClass;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh backend stand-in and app state each test, and a user's taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() {
        // Constant keeps its state in static fields, which would otherwise carry over into the
        // next test.
        Constant.userid = Constant.username = Constant.userpassword = Constant.city = null;
        Constant.FANGWUID = Constant.WUYE_ID = Constant.XIAOQU = Constant.YEZHU_NAME = null;
        Constant.FANGWUNAME = Constant.WUYETEL = null;
        Constant.xinxi = 0;
        Constant.errCode = -10;
        backend = AppRun.backend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Stores the seeded user's login as LoginActivty does. */
    protected void loggedIn() {
        // commit writes synchronously, so the login is stored before the next screen reads it.
        Constant.SharedPreferences(RuntimeEnvironment.getApplication()).putString(KeyClass.USER_ID, "U001")
                .putString(KeyClass.USER_NAME, "13800000001").commit();
    }

    /** Starts the app's launcher and waits for its requests. */
    protected MainActivty launch() {
        MainActivty main = Robolectric.buildActivity(MainActivty.class).setup().get();
        AppRun.await();
        return main;
    }

    /** Opens the screen that the activity started last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // This removes the intent from the shadow's list. If the activity started nothing, intent
        // is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The cast is unchecked: a T that differs from the started class fails with
            // ClassCastException at the call site.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            AppRun.await();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the screen that the activity started last (without opening it). */
    protected String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This also removes the intent. The leading dot of a short name is stripped, so
        // ".LoginActivty" becomes "LoginActivty".
        return intent == null ? null : intent.getComponent().getShortClassName().replaceFirst("^\\.", "");
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected void tap(View view) {
        view.performClick();
        // Every tap waits for the requests it starts, so the assertions after it see their
        // outcome.
        AppRun.await();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Leaves the activity and comes back to it, as after a screen opened on top of it closes. */
    protected void back(Activity activity) {
        try {
            // performPause and performResume are hidden framework methods, reached by reflection.
            // Their signatures must match the Android version in the sandbox.
            Method pause = Activity.class.getDeclaredMethod("performPause");
            Method resume = Activity.class.getDeclaredMethod("performResume", boolean.class, String.class);
            pause.setAccessible(true);
            resume.setAccessible(true);
            pause.invoke(activity);
            resume.invoke(activity, false, "back");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppRun.await();
    }

    /** The backend stand-in's data (it has no accessors for it). */
    protected JsonObject db() throws Exception {
        // This reads Backend's private field "db" by name, so renaming that field breaks it.
        Field db = Backend.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(backend);
    }

    /** Asserts that the view shows a picture of that colour (within RGB 565's rounding); xUtils loads it on its own threads. */
    protected void assertShows(Activity activity, int id, int colour) {
        ImageView view = activity.findViewById(id);
        // It polls up to 100 times, letting 50 ms or more settle each time, until the middle pixel
        // is near the colour.
        for (int i = 0; i < 100 && !near(middle(view), colour); i++) AppRun.settle(50);
        assertTrue("shows " + Integer.toHexString(middle(view)), near(middle(view), colour));
    }

    private static boolean near(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8)
            if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 8) return false;
        return true;
    }

    private static int middle(ImageView view) {
        // This is 0 while no bitmap is shown, which is never near an opaque colour.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is compared.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    protected String toast() {
        // This is null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }
}
