/*
 * Tests the News tab of MainActivity and HomePageAdapter, and declares ServerCase, which several
 * tests here extend. The first test starts with api.base pointing at an unreachable port, waits
 * for the retry view, points api.base back at the StubServer and retries. It then checks the seven
 * column pages by class, the default page and the avatar button. The second test uses a bare
 * ViewPager to check that the adapter follows a replaced page list. ServerCase's helpers find
 * pages, lists, rows, texts, web views and dialog views, and read the next started activity.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.TestSupport;
import com.briravio.thApp.activity.MainActivity;
import com.briravio.thApp.activity.MineActivity;
import com.briravio.thApp.adapter.HomePageAdapter;
import com.briravio.thApp.fragment.ChildNewsFragment;
import com.briravio.thApp.fragment.FocusFragment;
import com.briravio.thApp.fragment.FwFragment;
import com.briravio.thApp.fragment.WebBaseFragment;
import com.briravio.thApp.fragment.ZbFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends ServerCase {

    @Test
    public void columnPagesByKindOpenOnBendiAvatarAndRetry() {
        // Nothing listens on loopback port 1, so the first load fails and the retry view appears.
        // Switching back to the server URL before clicking retry is what lets the retry succeed.
        System.setProperty("api.base", "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil("error", () -> main.findViewById(R.id.cm_loading_retry) != null);
        System.setProperty("api.base", server.getBaseUrl());
        main.findViewById(R.id.cm_loading_retry).performClick();
        ViewPager pager = main.findViewById(R.id.news_viewpager);
        TestSupport.waitUntil("columns", () -> pager.getAdapter() != null);
        // The expected class of column pages 0 to 6, in pager order.
        Class<?>[] kinds = {FocusFragment.class, ChildNewsFragment.class, ChildNewsFragment.class,
                ChildNewsFragment.class, ZbFragment.class, FwFragment.class, WebBaseFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], page(main, i).getClass());
        }
        // The pager opens on page 1 rather than 0, and the title tab labelled 本地 is drawn in
        // themeRed.
        assertEquals(1, pager.getCurrentItem());
        TextView bendi = (TextView) find(main.findViewById(R.id.title_tab), "本地");
        assertEquals(main.getResources().getColor(R.color.themeRed), bendi.getCurrentTextColor());
        ((ViewGroup) main.findViewById(R.id.cm_top_bar_right)).getChildAt(0).performClick();
        assertEquals(MineActivity.class.getName(), next(main));
    }

    @Test
    public void pagerFollowsAChangedPageList() {
        // A bare FragmentActivity holds a ViewPager given the news_viewpager id, so the adapter is
        // tested apart from MainActivity.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(a);
        pager.setId(R.id.news_viewpager);
        a.setContentView(pager);
        Fragment first = new Fragment(), second = new Fragment(), third = new Fragment();
        List<Fragment> pages = new ArrayList<>(Arrays.asList(first, second));
        HomePageAdapter adapter = new HomePageAdapter(a.getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        // Fragment pages are attached after setAdapter returns, so the test waits until the second
        // page is added before changing the list.
        TestSupport.waitUntil("pages", () -> second.isAdded());
        // The backing list is edited in place: third takes slot 0 and first moves to slot 1, so
        // second is gone. After notifyDataSetChanged, the manager must hold exactly third and then
        // first.
        pages.set(0, third);
        pages.set(1, first);
        adapter.notifyDataSetChanged();
        assertEquals(Arrays.asList(third, first), a.getSupportFragmentManager().getFragments());
    }
}

/** A fresh stand-in server per test, and ways to reach the main app's screens. */
@RunWith(RobolectricTestRunner.class)
abstract class ServerCase {
    /**
     * Assigned in startServer before each test and stopped after it, so helpers that use server
     * work only inside a test.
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

    /** Pulls to refresh while the server can't be reached; once that fails, whether a next pull starts. */
    boolean pullsAgainAfterAFailedPull(SmartRefreshLayout layout) {
        System.setProperty("api.base", "http://127.0.0.1:1");
        layout.autoRefresh();
        TestSupport.awaitReplies();
        TestSupport.waitUntil("failure", () -> true);
        // The base URL is restored before the second call, so a pull that starts targets the
        // StubServer again.
        System.setProperty("api.base", server.getBaseUrl());
        return layout.autoRefresh();
    }

    /** MainActivity on the News tab once its column pages are built. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.news_viewpager);
        TestSupport.waitUntil("columns", () -> pager.getAdapter() != null);
        return main;
    }

    /**
     * Asks the pager's adapter for item i. Callers that need the page's view select the page
     * first, as openList does.
     */
    static Fragment page(Activity main, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.news_viewpager)).getAdapter()).getItem(i);
    }

    /** Selects column page i, whose list then loads; returns that list. */
    static RecyclerView openList(MainActivity main, int i, int rows) {
        ((ViewPager) main.findViewById(R.id.news_viewpager)).setCurrentItem(i);
        // The page's view is read after the page is selected, and the wait lasts until the list
        // holds exactly rows items.
        RecyclerView rv = page(main, i).getView().findViewById(R.id.cm_rv_data);
        TestSupport.waitUntil("rows", () -> rv.getAdapter().getItemCount() == rows);
        // A height of 20000 px fits every row, so each row gets a bound view holder that row can
        // read.
        return laidOut(rv, 20000);
    }

    /** Lays the list out tall enough (or short enough to scroll) that its rows are bound. */
    static RecyclerView laidOut(RecyclerView rv, int height) {
        // Exact specs of width 1080 and the given height force a measure and layout pass without a
        // window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    static View row(RecyclerView rv, int position) {
        // Throws when position has no bound holder, for example a row outside the laid-out height.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches depth-first, checking a parent before its children. Returns the first TextView
     * whose whole text equals text, or null if none does.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Searches children before v itself, so a WebView nested inside another is returned first.
     * Returns null when there is none.
     */
    static WebView webView(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return v instanceof WebView ? (WebView) v : null;
    }

    /**
     * Uses the first BaseNiceDialog among the activity's fragments and looks the id up in its
     * Dialog. Returns null when no such fragment is added, which the tests use to check whether
     * the dialog is present.
     */
    static <T extends View> T dialogView(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog) {
                return ((BaseNiceDialog) f).getDialog().findViewById(id);
            }
        }
        return null;
    }

    /**
     * Returns the full class name, unlike MineTest.next, which returns the short name.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The JSON a started NewsWebDetailActivity was given. */
    static String nextPage(Activity a) {
        // Reads the PARAM1 string extra of the next started activity.
        return shadowOf(a).getNextStartedActivity().getStringExtra("PARAM1");
    }
}
