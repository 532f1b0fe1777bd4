package start;

import android.app.Activity;
import android.view.View;

import com.ixritix.ownerapp.MainActivty;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.Backend;

/**
 * The start: boots the backend stand-in, launches the manifest's launcher (MainActivty) under
 * Robolectric, prints every visible text of the screen and saves it as target/start/home.png.
 * Not a test: its main runs the one method below in Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    /**
     * Running launch through JUnit lets the Robolectric runner build its sandbox. The exit code is
     * 0 only when launch passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(StartApp.class, "launch"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Backend backend = AppRun.backend();
        // setup drives the activity through create, start and resume and makes its window visible.
        Activity activity = Robolectric.buildActivity(MainActivty.class).setup().get();
        AppRun.await();
        // This gives 3 more seconds of looper time for pictures loading on other threads, before
        // the texts are read and the screenshot is taken.
        AppRun.settle(3000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        for (String text : AppRun.texts(screen)) System.out.println(text);
        File png = new File("target/start/home.png");
        AppRun.png(screen, png);
        System.out.println("==== screenshot: " + png.getAbsolutePath());
        // This is reached only when nothing above threw. Otherwise System.exit in main ends the
        // process.
        backend.stop();
    }
}
