/*
 * Robolectric test of the TV details screen. Given a LmVideoBean in PARAM1 whose video URL the
 * shadow MediaPlayer knows, it must show the title, load three comments from the stub server and
 * leave the player playing.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.TestSupport;
import com.briravio.common.widget.MyJzvd;
import com.briravio.thApp.activity.TvDetailsActivity;
import com.briravio.thApp.bean.LmVideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;

public class TvDetailsActivityTest extends TvPaikeBase {

    @Test
    public void playsVideoWithTitleAndComments() {
        LmVideoBean bean = new LmVideoBean();
        bean.setId("301");
        bean.setTitle("T1");
        // playable registers the URL with the shadow MediaPlayer, and the PLAYING check below
        // depends on that.
        bean.setVideo(playable("/files/tv301.mp4"));
        Intent intent = new Intent().putExtra("PARAM1", bean);
        TvDetailsActivity details = Robolectric.buildActivity(TvDetailsActivity.class, intent).setup().get();
        RecyclerView comments = details.findViewById(R.id.rv_comment);
        TestSupport.waitUntil("comments", () -> comments.getAdapter().getItemCount() == 3);
        assertEquals("T1", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The row is read through at, which scrolls to it and binds it first.
        TextView first = at(comments, 0).findViewById(R.id.tv_comment_content);
        assertEquals("这期节目很精彩", first.getText().toString());
        assertEquals(Jzvd.STATE_PLAYING, ((MyJzvd) details.findViewById(R.id.video_player)).state);
    }
}
