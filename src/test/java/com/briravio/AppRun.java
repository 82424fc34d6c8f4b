/*
 * Drives the app under Robolectric from its launcher screen to the news tab of MainActivity,
 * saving a PNG of each screen along the way. It starts the StubServer through TestSupport, builds
 * SplashActivity and advances the main looper until the skip view shows. It then repeatedly
 * advances one second and builds whichever activity the current one started, until that activity
 * is MainActivity. Finally it waits for the news ViewPager to get pages, takes a last shot, and
 * stops the server once pending requests have finished.
 */
package com.briravio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.briravio.thApp.R;
import com.briravio.thApp.activity.MainActivity;
import com.briravio.thApp.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program (README: "Start"): the stand-in server in-process, then the launcher
 * SplashActivity in Robolectric, following each activity it starts until MainActivity shows its
 * first tab; a PNG of each screen goes to target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = TestSupport.startServer();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(activity, "1-splash");
        // Moves the paused main looper's clock forward two seconds, so the splash screen's delayed
        // steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Copied to a final local because activity is reassigned below, and a lambda can only
        // capture effectively final variables.
        Activity splash = activity;
        TestSupport.waitUntil("launch ad", () -> splash.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE);
        shot(activity, "2-splash-ad");
        // Numbering continues after the two splash shots, so the first started activity is saved
        // as 3-<class name>.
        int n = 3;
        while (!(activity instanceof MainActivity)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Nothing has been started yet, so the loop advances another second; the loop has no
            // time limit of its own.
            if (next == null) {
                continue;
            }
            // Builds the started class with the same intent so its extras arrive, and runs it
            // through setup, which creates, starts and resumes it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            shot(activity, (n++) + "-" + activity.getClass().getSimpleName());
        }
        ViewPager pager = activity.findViewById(R.id.news_viewpager);
        TestSupport.waitUntil("news columns", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A real-time sleep gives work on other threads time to post its results before the looper
        // is idled and the last shot is drawn.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        shot(activity, n + "-news-tab");
        TestSupport.stopServer(server);
    }

    /**
     * Draws the decor view into a bitmap of its current size, at least 1x1, because createBitmap
     * rejects a zero width or height.
     */
    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens relative to the working directory if it is missing; a PNG with
        // the same name is overwritten.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
