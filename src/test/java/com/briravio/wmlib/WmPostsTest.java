/*
 * Posts a photo item and an audio item as a logged-in user and checks what the server stored.
 * topicAndPlace sets a GPS location. For the topic and place rows it then opens each selector
 * screen with the intent the post screen sent, picks a row and hands the result back. lastPost
 * reads the newest post and flattens it into one string for comparison.
 */
package com.briravio.wmlib;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.TestSupport;
import com.briravio.thApp.activity.ShowBigImgActivity;
import com.briravio.wmlib.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.briravio.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WmPostsTest extends WmBase {

    /** Picks the second topic and the nearest place on the screens a opens for them. */
    private static void topicAndPlace(Activity a, int topic, int place) {
        Location fix = new Location("gps");
        fix.setLatitude(33.16);
        fix.setLongitude(115.62);
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix);
        for (int id : new int[]{topic, place}) {
            click(a, id);
            Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
            // Robolectric only records the start, so the selector is opened here with the post
            // screen's intent and its result is handed back below.
            Activity s = open(id == topic ? WmSelectedBLTypeActivity.class : WmNearbyLocationActivity.class, request);
            if (id == topic) {
                // The topic list waits for its three rows and takes row 1; the place list takes
                // its first item.
                row(list(s, 3), 1).performClick();
            } else {
                ListView places = s.findViewById(R.id.lv_location);
                waitUntil("places", () -> places.getCount() > 0);
                places.performItemClick(null, 0, 0);
            }
            shadowOf(a).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        }
    }

    private String lastPost() throws IOException {
        JSONObject p = held("ad_other/ugc/query/list").getJSONObject(0);
        // E.g. text "扶老人过马路", type "好人好事", place "城关镇便民服务中心", 9 pictures and an empty audio list
        // give "扶老人过马路好人好事城关镇便民服务中心9[]".
        return p.getString("textContent") + p.getString("ugcTypeName") + p.getString("position")
                + p.getJSONArray("picUrlList").size() + p.getJSONArray("audioUrlList");
    }

    @Test
    public void photoPostWithNineImages() throws Exception {
        login();
        WmUploadPaiKeActivity.actionStart(app(), true);
        WmUploadPaiKeActivity a = open(WmUploadPaiKeActivity.class, shadowOf(app()).getNextStartedActivity());
        type(a, R.id.et_paike, "扶老人过马路");
        topicAndPlace(a, R.id.ll_ht, R.id.ll_location);
        GridView grid = a.findViewById(R.id.gv_selected_img);
        grid.performItemClick(null, 0, 0);
        // split("") yields the nine names "1" to "9".
        pick(a, "123456789".split(""));
        assertEquals(9, grid.getCount());
        grid.performItemClick(null, 3, 3);
        // Clicking position 3 opens the big-image viewer on a list whose fourth entry is file "4".
        assertTrue(opens(a, ShowBigImgActivity.class).getStringArrayListExtra("PARAM2").get(3).endsWith("/4"));
        // image 9 can't be read: its upload fails, the other eight come back, and nothing is posted
        File nine = new File(app().getCacheDir(), "9");
        nine.delete();
        right(a).performClick();
        TestSupport.awaitReplies();
        waitUntil("replies", () -> true);
        // The screen not finishing shows that the failed upload stopped the post.
        assertFalse(a.isFinishing());
        TestSupport.dropConnections();
        Files.write(nine.toPath(), new byte[]{9});
        right(a).performClick();
        // every upload reply is in before the first is handled: still one post
        TestSupport.awaitReplies();
        toast("发布成功");
        TestSupport.awaitReplies();
        assertEquals("扶老人过马路好人好事城关镇便民服务中心9[]", lastPost());
        // Exactly one post with this text: the failed attempt left none behind.
        assertEquals(1, held("ad_other/ugc/query/list").stream()
                .filter(p -> "扶老人过马路".equals(((JSONObject) p).getString("textContent"))).count());
    }

    @Test
    public void audioPostPickedOrTyped() throws Exception {
        login();
        WmUploadAudioActivity.actionStart(app());
        // Kept so the same screen can be opened a second time below.
        Intent start = shadowOf(app()).getNextStartedActivity();
        WmUploadAudioActivity a = open(WmUploadAudioActivity.class, start);
        topicAndPlace(a, R.id.llHt, R.id.location);
        type(a, R.id.etContent, "合唱");
        String song = new File(app().getCacheDir(), "song.mp3").getPath();
        // Registers the picked file with ShadowMediaPlayer as 60000 ms long with no preparation
        // delay, so the screen can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(a, R.id.ivToAdd);
        pick(a, "song.mp3");
        ImageView play = a.findViewById(R.id.ivAudio);
        // The stop icon shows once playback of the picked song has started; tapping brings back
        // the play icon.
        waitUntil("playing", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.wm_icon_audio_stop);
        play.performClick();
        assertEquals(R.mipmap.wm_icon_audio, shadowOf(play.getDrawable()).getCreatedFromResId());
        right(a).performClick();
        toast("发布成功");
        // No pictures, and an audio list holding an uploaded file at /files/u<digits>.mp3.
        assertTrue(lastPost().matches("合唱好人好事城关镇便民服务中心0\\[\\{.*/files/u\\d+\\.mp3.*"));
        a = open(WmUploadAudioActivity.class, start);
        topicAndPlace(a, R.id.llHt, R.id.location);
        // The second post gives an audio url instead of picking a file and must be confirmed in a
        // dialog.
        type(a, R.id.etAudio, "http://example.com/a.mp3");
        right(a).performClick();
        dialog(a, R.id.tv_confirm).performClick();
        waitUntil("posted", a::isFinishing);
        assertTrue(lastPost().contains("http://example.com/a.mp3"));
    }
}
