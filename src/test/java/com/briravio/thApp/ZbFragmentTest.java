/*
 * Robolectric test of the live list on tab 4: each of its three rows must show its status label,
 * and a tap on a row must open a web page for that live item.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.thApp.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ZbFragmentTest extends ServerCase {

    @Test
    public void liveListShowsStatusAndOpensLivePage() {
        MainActivity main = startMain();
        RecyclerView rv = openList(main, 4, 3);
        String[] status = {"直播", "筹划", "回放"};
        for (int i = 0; i < 3; i++) {
            assertEquals(status[i], ((TextView) row(rv, i).findViewById(R.id.tv_live_status)).getText().toString());
        }
        row(rv, 1).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), live.getComponent().getClassName());
        // Row 1, the second row, is expected to open the live item with id 2.
        assertTrue(live.getStringExtra("url").endsWith("live?id=2"));
    }
}
