package start;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import server.Backend;
import util.Constant;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the start runner and the tests: boots the backend stand-in, points the app at it,
 * waits for the app's requests and reads what a screen shows.
 */
public class AppRun {
    /**
     * A single thread, so AsyncTasks run in the order they were submitted and never at the same
     * time.
     */
    private static final ExecutorService serial = Executors.newSingleThreadExecutor();
    /**
     * This counts tasks that were submitted but have not finished yet. await waits for it to reach
     * 0.
     */
    private static final AtomicInteger pending = new AtomicInteger();

    /** Starts the backend stand-in on a free loopback port; that setting is the only change made to the app. */
    public static Backend backend() {
        // Port 0 lets the system pick a free port, and the two URLs below carry that port.
        Backend backend = Backend.start(0);
        Constant.WebServiceURL = backend.serviceUrl();
        Constant.url = backend.portalUrl();
        // AsyncTasks run one at a time, as AsyncTask.execute does, on an executor that counts them.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            // The count goes up before the task is handed over. Otherwise await could see 0 while
            // a task is queued but not yet started.
            pending.incrementAndGet();
            serial.execute(() -> {
                try {
                    command.run();
                } finally {
                    // This is in finally so a task that throws still lowers the count, and await
                    // does not sit out its full 15 seconds.
                    pending.decrementAndGet();
                }
            });
        });
        return backend;
    }

    /** Runs the main looper until every AsyncTask has finished and its result has been delivered. */
    public static void await() {
        // After 15 seconds it gives up without failing, and the caller's assertions then show what
        // never arrived.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (pending.get() == 0) {
                // Delivering a result on the main looper may start another task, so the count is
                // checked again after a second idle.
                shadowOf(getMainLooper()).idle();
                if (pending.get() == 0) return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // If interrupted, it returns at once and may leave tasks running.
                return;
            }
        }
    }

    /** Idles the main looper for the given time, for work on other threads (pictures). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Work that settled during the wait may have started tasks, so those are finished here
        // too.
        await();
    }

    /** Every visible text of the view tree, top to bottom, left to right. */
    public static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        views.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            // Views are sorted by screen y, then x. Views at the same position keep tree order,
            // because List.sort is stable.
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            // An empty field counts as showing its hint.
            CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        return texts;
    }

    private static void collect(View view, List<TextView> views) {
        // isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) views.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), views);
        }
    }

    /** Draws the view into a PNG file. */
    public static void png(View root, File file) throws Exception {
        // The view must already be laid out, since a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // This creates target/start when it is missing. The result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
