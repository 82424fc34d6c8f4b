/*
 * Checks the news-list tabs of MainActivity under ServerCase. On tab 1, the list must show a set
 * sequence of row types, and its rows and ad banner must open the right screens. On the same tab,
 * scrolling loads a second page, and a pull after a failed pull reloads page 1. The short-video
 * tab must show video rows and hide the banner.
 */
package com.briravio.thApp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.TestSupport;
import com.briravio.common.base.WebviewActivity;
import com.briravio.thApp.activity.MainActivity;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChildNewsFragmentTest extends ServerCase {

    @Test
    public void bendiListRowsPagingAndTaps() {
        MainActivity main = startMain();
        RecyclerView rv = openList(main, 1, 14);
        // banner header, two recommended rows, the ad row, then page 1 by layout
        int[] types = {3, 5, 8, 3, 4, 3, 5};
        // Position 0 is not compared; types[i] is checked against position i + 1.
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], rv.getAdapter().getItemViewType(i + 1));
        }
        // Only the first recommended row shows its top marker; the first row of page 1, at
        // position 4, hides it.
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tv_top).getVisibility());
        assertEquals(View.GONE, row(rv, 4).findViewById(R.id.tv_top).getVisibility());
        row(rv, 0).findViewById(R.id.iv_img).performClick();
        assertTrue(nextPage(main).contains("details?id=190"));
        // The ad banner's first child holds the ad pages: the first ad opens WMHomeActivity and
        // the second opens a web page.
        ViewGroup ads = (ViewGroup) ((ViewGroup) row(rv, 3).findViewById(R.id.ad_banner)).getChildAt(0);
        ads.getChildAt(0).findViewById(R.id.iv_img).performClick();
        assertEquals(WMHomeActivity.class.getName(), next(main));
        ads.getChildAt(1).findViewById(R.id.iv_img).performClick();
        assertEquals(WebviewActivity.class.getName(), next(main));
        row(rv, 4).performClick();
        assertTrue(nextPage(main).contains("details?id=201"));
        // the ad row holds no news: a click on the row itself opens nothing
        shadowOf(main).clearNextStartedActivities();
        row(rv, 3).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // a tap at the ad row's very edge is the shown ad's own tap
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            row(rv, 3).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
        }
        // A condition that is already true idles the main looper once, which delivers the tap.
        TestSupport.waitUntil("tap", () -> true);
        assertEquals(WMHomeActivity.class.getName(), next(main));
        // Scrolling far past the end makes the list ask for page 2, which takes the count from 14
        // to 18.
        laidOut(rv, 600).scrollBy(0, 100000);
        TestSupport.waitUntil("page 2", () -> rv.getAdapter().getItemCount() == 18);
        // pullsAgainAfterAFailedPull must report true; the refresh that follows brings the list
        // back to page 1's 14 items.
        assertTrue(pullsAgainAfterAFailedPull((SmartRefreshLayout) rv.getParent()));
        TestSupport.waitUntil("page 1 again", () -> rv.getAdapter().getItemCount() == 14);
    }

    @Test
    public void shortVideoRowsAreVideos() {
        // On tab 3, the first content row has type 2.
        RecyclerView rv = openList(startMain(), 3, 5);
        assertEquals(2, rv.getAdapter().getItemViewType(1));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ll_banner).getVisibility());
    }
}
