/*
 * Robolectric tests for the RM tab, built on a base that starts a stub server before each test and
 * stops it after. The base also holds static helpers, used by the TV and Paike tests too, that
 * drive the main looper and read started intents. The first test checks what the channel and
 * column rows open. The second test uses api.base to make the first load fail, retries against the
 * stub server, and shows that a failed pull-to-refresh only toasts and keeps the rows.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.TestSupport;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.thApp.activity.MainActivity;
import com.briravio.thApp.activity.TVColumnActivity;
import com.briravio.thApp.fragment.RmFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Server per test and steps shared by the RM, TV and Paike tests. */
@RunWith(RobolectricTestRunner.class)
abstract class TvPaikeBase {
    /**
     * Set anew for each test by startServer; a subclass may replace it, and stopServer stops
     * whichever instance is stored at the end.
     */
    StubServer server;

    @Before
    public void startServer() {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        TestSupport.stopServer(server);
    }

    /** Starts MainActivity, taps the tab and returns the fragment it shows. */
    static <T> T openTab(int tabId) {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        idle();
        // Drops activities started while MainActivity set up and the tab opened, so next() returns
        // only what the test's own clicks start.
        shadowOf(main).clearNextStartedActivities();
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /**
     * Advances the paused main looper's clock by 100 ms and runs every task due in that time, so
     * posted work and delayed UI updates finish.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for an item that is not
     * laid out; idling lets the layout pass run.
     */
    static View at(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Lets Robolectric's MediaPlayer play this url. */
    String playable(String path) {
        String url = server.getBaseUrl() + path;
        // MediaInfo(1000, 0) registers the URL as a 1000 ms clip with no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return url;
    }
}

public class RmFragmentTest extends TvPaikeBase {

    @Test
    public void channelsAndColumnsOpenTheirPages() {
        RmFragment rm = openTab(R.id.ll_tab2);
        Activity main = rm.getActivity();
        RecyclerView channels = rm.getView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil("channels", () -> channels.getAdapter().getItemCount() == 3);
        at(channels, 2).performClick();
        // The third channel is expected to start no screen at all.
        assertNull(next(main));
        at(channels, 0).performClick();
        Intent web = next(main);
        assertOpens(WebviewActivity.class, web);
        assertEquals(server.getBaseUrl() + "/files/channel1.mp4", web.getStringExtra("url"));
        at(rm.getView().findViewById(R.id.rv_data), 2).performClick();
        Intent column = next(main);
        assertOpens(TVColumnActivity.class, column);
        assertEquals("法治在线", column.getStringExtra("PARAM2"));
    }

    @Test
    public void errorRetriesAndFailedRefreshKeepsData() {
        // Port 1 on loopback normally has no listener, so requests sent there fail quickly.
        String dead = "http://127.0.0.1:1";
        System.setProperty("api.base", dead);
        RmFragment rm = openTab(R.id.ll_tab2);
        // The LoadingLayout is reached as the parent of R.id.ll rather than by an id of its own.
        LoadingLayout loading = (LoadingLayout) rm.getView().findViewById(R.id.ll).getParent();
        TestSupport.waitUntil("error", () -> loading.getLoadinStatus() == LoadingLayout.ERROR);
        System.setProperty("api.base", server.getBaseUrl());
        loading.findViewById(com.briravio.common.R.id.cm_loading_retry).performClick();
        RecyclerView columns = rm.getView().findViewById(R.id.rv_data);
        TestSupport.waitUntil("content", () -> columns.getAdapter().getItemCount() == 3);
        System.setProperty("api.base", dead);
        // Clears earlier toasts so the wait below can only end on a toast from the failed refresh.
        ShadowToast.reset();
        ((SmartRefreshLayout) rm.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        TestSupport.waitUntil("failed refresh", () -> ShadowToast.getTextOfLatestToast() != null);
        // A refresh failure must leave the status at CONTENT and the three rows in place, not
        // switch to the error view.
        assertEquals(LoadingLayout.CONTENT, loading.getLoadinStatus());
        assertEquals(3, columns.getAdapter().getItemCount());
    }
}
