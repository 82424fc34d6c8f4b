/*
 * Follows the followed-feed page of MainActivity through the login states, waiting on the
 * LoadingLayout status at each step. Logged out, the page shows NO_LOGIN. A stored member plus a
 * login event loads the feed, whose column strip and news rows open pages. A reload for a member
 * with no follows shows EMPTY, and its button switches to the Matrix tab. Clearing the member and
 * posting a logout event brings back NO_LOGIN.
 */
package com.briravio.thApp;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briravio.TestSupport;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.thApp.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FocusFragmentTest extends ServerCase {

    /**
     * Idles the main looper until the LoadingLayout reports the given status, and fails once
     * TestSupport's wait limit passes.
     */
    private static void awaitStatus(LoadingLayout loading, int status) {
        TestSupport.waitUntil("status " + status, () -> loading.getLoadinStatus() == status);
    }

    @Test
    public void followedFeedFollowsLoginAndReloads() {
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.news_viewpager)).setCurrentItem(0);
        LoadingLayout loading = page(main, 0).getView().findViewById(R.id.cm_loading);
        awaitStatus(loading, LoadingLayout.NO_LOGIN);

        // vip_info is written before the event is posted, so the reload sees member 1001.
        SpUtils.put("vip_info", "{\"memberId\":\"1001\"}");
        EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
        awaitStatus(loading, LoadingLayout.CONTENT);
        RecyclerView rv = laidOut(loading.findViewById(R.id.cm_rv_data), 20000);
        RecyclerView columns = row(rv, 0).findViewById(R.id.recyclerView);
        assertEquals(2, columns.getAdapter().getItemCount());
        row(columns, 1).performClick();
        assertTrue(nextPage(main).contains("everyPlace?matrixId=2"));
        shadowOf(main).clearNextStartedActivities();
        // Row 0 is the column strip: a click on the row as a whole opens nothing, and only its
        // items open pages.
        row(rv, 0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        row(rv, 1).performClick();
        assertTrue(nextPage(main).contains("details?id=501"));

        // 1002 follows nothing: a page's reload request shows the empty feed, which leads to the Matrix tab
        SpUtils.put("vip_info", "{\"memberId\":\"1002\"}");
        // Posting "all" on reload_flag makes the page load again, now as member 1002.
        LiveDataBus.get().with("reload_flag").postValue("all");
        awaitStatus(loading, LoadingLayout.EMPTY);
        ((View) find(loading, "去矩阵看看").getParent()).performClick();
        TextView matrixTab = main.findViewById(R.id.tv_tab4);
        int red = main.getResources().getColor(R.color.themeRed);
        // The Matrix tab counts as selected once its label turns themeRed.
        TestSupport.waitUntil("matrix tab", () -> matrixTab.getCurrentTextColor() == red);

        SpUtils.remove("vip_info");
        // A code of -1 with RM_WAY, after vip_info is removed, brings the page back to NO_LOGIN.
        EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.RM_WAY));
        awaitStatus(loading, LoadingLayout.NO_LOGIN);
    }
}
