/*
 * Robolectric tests of the splash flow against a stub server started before and stopped after each
 * test. The launch ad must count down and then hand over to MainActivity, and a tap on the ad must
 * open BridgeActivity. Skipping, or pausing and resuming a splash, must go straight to
 * MainActivity. BridgeActivity must start WMHomeActivity for a result and, once that result comes
 * back, open MainActivity and finish.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briravio.TestSupport;
import com.briravio.thApp.activity.BridgeActivity;
import com.briravio.thApp.activity.MainActivity;
import com.briravio.thApp.activity.SplashActivity;
import com.briravio.wmlib.activity.WMHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void launchAdCountsDownThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView jump = splash.findViewById(R.id.tv_jump);
        // Two seconds of looper time runs the splash's delayed steps; the ad itself still needs
        // the server's reply, hence the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitUntil("launch ad", () -> jump.getVisibility() == View.VISIBLE);
        assertEquals("4s 跳过", jump.getText().toString());
        // Five more seconds outlasts the 4 s the label showed, so the countdown ends and
        // MainActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wenmingAdOpensBridge() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView jump = splash.findViewById(R.id.tv_jump);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitUntil("launch ad", () -> jump.getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.ic_splash).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipOrComingBackGoesStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.waitUntil("launch ad", () -> splash.findViewById(R.id.tv_jump).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        // A second splash that was never skipped must also go straight to MainActivity after being
        // paused and resumed.
        again.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWmHomeWithOkOpensMain() {
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class).setup().get();
        // The bridge starts WMHomeActivity for a result; its intent is reused both to build that
        // screen and to route the result back.
        Intent wm = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals(WMHomeActivity.class.getName(), wm.getComponent().getClassName());
        WMHomeActivity home = Robolectric.buildActivity(WMHomeActivity.class, wm).setup().get();
        home.onBackPressed();
        // Hands home's result code back to the bridge as if WMHomeActivity had returned, with no
        // data intent.
        shadowOf(bridge).receiveResult(wm, shadowOf(home).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), shadowOf(bridge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bridge.isFinishing());
    }
}
