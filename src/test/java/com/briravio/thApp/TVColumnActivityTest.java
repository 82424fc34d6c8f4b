/*
 * Robolectric test of the TV column screen, reached from an RM column row. It must recover from a
 * first load with the server down and page in more items on scroll. It must also bring the RM
 * cover back on an item tap and open that item's details.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.TestSupport;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.thApp.activity.TVColumnActivity;
import com.briravio.thApp.activity.TvDetailsActivity;
import com.briravio.thApp.bean.LmVideoBean;
import com.briravio.thApp.fragment.RmFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class TVColumnActivityTest extends TvPaikeBase {

    @Test
    public void pagedGridOpensVideoAndBringsCoverBack() {
        RmFragment rm = openTab(R.id.ll_tab2);
        RecyclerView columns = rm.getView().findViewById(R.id.rv_data);
        TestSupport.waitUntil("columns", () -> columns.getAdapter().getItemCount() == 3);
        at(columns, 1).performClick();
        // opened with the server down: the error view; once it is back, retry loads page 1
        TestSupport.stopServer(server);
        // Built from the intent the tap on column 1 started; next reads the RM activity's queue,
        // not this screen's.
        TVColumnActivity tv = Robolectric.buildActivity(TVColumnActivity.class, next(rm.getActivity())).setup().get();
        LoadingLayout loading = tv.findViewById(com.briravio.common.R.id.cm_loading);
        TestSupport.waitUntil("error", () -> loading.getLoadinStatus() == LoadingLayout.ERROR);
        // Restarted on the same port so URLs already built stay valid; the field is reassigned so
        // the base stops the new instance.
        server = StubServer.start(server.getPort());
        loading.findViewById(com.briravio.common.R.id.cm_loading_retry).performClick();
        RecyclerView grid = tv.findViewById(com.briravio.common.R.id.cm_rv_data);
        TestSupport.waitUntil("page 1", () -> grid.getAdapter().getItemCount() == 10);
        idle();
        grid.scrollBy(0, 100000);
        // Scrolling to the bottom loads page 2, which adds 2 items to the 10 of page 1.
        TestSupport.waitUntil("page 2", () -> grid.getAdapter().getItemCount() == 12);
        View cover = rm.getView().findViewById(R.id.iv_cover);
        cover.setVisibility(View.GONE);
        at(grid, 11).performClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        Intent details = next(tv);
        assertOpens(TvDetailsActivity.class, details);
        // Position 11 is the twelfth item, so its title ends in 第12期.
        assertEquals("示例新闻 第12期", ((LmVideoBean) details.getSerializableExtra("PARAM1")).getTitle());
    }
}
