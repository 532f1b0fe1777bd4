/*
 * Reads every activity the app's manifest declares from the package manager and builds each one
 * with Robolectric, as a logged-in user after the main screen has launched once. Each screen gets
 * the same intent of extras and must end either shown on screen or finishing.
 */
package com.ixritix.ownerapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.AppRun;

import static org.junit.Assert.assertTrue;

public class ScreensTest extends AppTest {

    /** Every Activity the manifest declares opens with its layout, as a logged-in user with a house. */
    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        loggedIn();
        launch();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.ixritix.ownerapp", PackageManager.GET_ACTIVITIES).activities;
        // Guards against an empty or short manifest list, which would let the loop below pass
        // without checking anything.
        assertTrue(activities.length > 40);
        for (ActivityInfo info : activities) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // One shared intent carries all these extras; a screen ignores the ones it does not
            // read.
            Intent intent = new Intent().putExtra("URL", backend.portalUrl() + "/llttxt.html")
                    .putExtra("baoid", "B001").putExtra("fcid", "FC001").putExtra("wuid", "W01").putExtra("wu", "W01")
                    .putExtra("fangwuid", "FW001").putExtra("xiao", "阳光花园").putExtra("typedoor", "大门")
                    .putExtra("pingzheng", "PZ001").putExtra("zhongqian", "100").putExtra("youhuie", "")
                    .putExtra("img", "").putExtra("img_url", "").putExtra("nicheng", "").putExtra("riqi", "");
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets any requests the screen started finish before its state is checked.
            AppRun.await();
            // A screen passes if its window is shown or if it finished itself while starting; the
            // class name is the failure message.
            assertTrue(info.name, activity.getWindow().getDecorView().isShown() || activity.isFinishing());
        }
    }
}
