/*
 * Tests the two media viewers from their intents alone. ShowBigImgActivity pages through an image
 * list and shows a position counter, and PlayVideoActivity hands its PARAM1 url to the MyJzvd
 * player, which must then be playing.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briravio.common.widget.MyJzvd;
import com.briravio.thApp.activity.PlayVideoActivity;
import com.briravio.thApp.activity.ShowBigImgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;

public class MediaViewersTest extends TvPaikeBase {

    @Test
    public void bigImagesSwipeWithCount() {
        ArrayList<String> imgs = new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png"));
        // PARAM1 is the zero-based start index and PARAM2 the image list, so the counter shows
        // index plus one over the size. Index 1 gives 2/3, and moving to item 2 gives 3/3.
        Intent intent = new Intent().putExtra("PARAM1", 1).putExtra("PARAM2", imgs);
        ShowBigImgActivity big = Robolectric.buildActivity(ShowBigImgActivity.class, intent).setup().get();
        TextView num = big.findViewById(R.id.tv_num);
        assertEquals("2/3", num.getText().toString());
        ((ViewPager) big.findViewById(R.id.viewpager_imgs)).setCurrentItem(2);
        assertEquals("3/3", num.getText().toString());
    }

    @Test
    public void videoPlaysItsPath() {
        String url = playable("/files/pk604.mp4");
        Intent intent = new Intent().putExtra("PARAM1", url);
        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // Pending looper work is flushed before the player is read. Its data source must hold the
        // same url and its state must be playing.
        idle();
        MyJzvd player = play.findViewById(R.id.video_player);
        assertEquals(url, player.jzDataSource.url);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }
}
