/*
 * Keeps one shared registry of activities that callers add and remove. exit() finishes every
 * registered activity, empties the list, and clears the login and house fields in Constant.
 */
package util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so exit() can close them all and log the user out.
 */
public class ExitManager {
    private static ExitManager instance;
    private List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ExitManager getInstance() {
        if (instance == null) {
            instance = new ExitManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exit() {
        // Iterating over a copy lets removeActivity run during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
        Constant.userid = null;
        Constant.username = null;
        Constant.userpassword = null;
        Constant.WUYE_ID = Constant.XIAOQU = Constant.YEZHU_NAME = null;
        Constant.FANGWUNAME = Constant.FANGWUID = Constant.WUYETEL = null;
    }
}
