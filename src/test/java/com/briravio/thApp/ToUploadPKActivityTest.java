/*
 * Robolectric test of posting a Paike item. The submit button must reject a missing category,
 * place and text, in that order. The picture grid must add, remove and preview images returned
 * through a fake picker result. A post whose image upload fails must not go out; once every upload
 * succeeds, one post is made and shows in the Paike tab with the three-image layout. The test sets
 * the up and grid fields, and both helpers use them.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.TestSupport;
import com.briravio.common.utils.SpUtils;
import com.briravio.thApp.activity.NearbyLocationActivity;
import com.briravio.thApp.activity.ShowBigImgActivity;
import com.briravio.thApp.activity.ToUploadPKActivity;
import com.briravio.thApp.bean.VIPInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ToUploadPKActivityTest extends TvPaikeBase {
    private ToUploadPKActivity up;
    private GridView grid;

    /** ButterKnife takes a next click once the looper has run. */
    private String click(int id) {
        idle();
        up.findViewById(id).performClick();
        // Returns the latest toast, which is an older one when this click shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the add tile, takes 图片 and gets these small files back from the picker. */
    private void pickImages(String... names) throws IOException {
        TestSupport.resetPickerGuard();
        // The last grid position is the add tile.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item1).performClick();
        List<LocalMedia> list = new ArrayList<>();
        for (String name : names) {
            LocalMedia m = new LocalMedia();
            // Each file holds its own name as bytes, giving a small readable file per picked
            // image.
            m.setPath(Files.write(new File(up.getCacheDir(), name).toPath(), name.getBytes()).toString());
            m.setMimeType("image/jpeg");
            list.add(m);
        }
        ShadowActivity s = shadowOf(up);
        // Answers the picker's start-for-result with the LocalMedia list packed by
        // PictureSelector.putIntentResult.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        idle();
    }

    @Test
    public void postsWithPickedImageThenListsIt() throws IOException {
        VIPInfo vip = new VIPInfo();
        vip.setMemberId("1001");
        // Stored before the activity is built, so it is present from onCreate on.
        SpUtils.put("vip_info", vip);
        up = Robolectric.buildActivity(ToUploadPKActivity.class).setup().get();
        grid = up.findViewById(R.id.gv_selected_img);
        assertEquals("请选择话题分类", click(R.id.tv_sumit));
        // Categories come from the server, so the dialog is reopened on each poll until it lists
        // 4.
        TestSupport.waitUntil("categories", () -> {
            click(R.id.ll_dept);
            return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length == 4;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("请选地点", click(R.id.tv_sumit));
        click(R.id.ll_location);
        Intent location = shadowOf(up).getNextStartedActivityForResult().intent;
        assertOpens(NearbyLocationActivity.class, location);
        // The chosen place comes back under the extra key adree.
        shadowOf(up).receiveResult(location, Activity.RESULT_OK, new Intent().putExtra("adree", "A"));
        assertEquals("请输入内容", click(R.id.tv_sumit));
        ((EditText) up.findViewById(R.id.et_content)).setText("lamp out");
        // an empty pick leaves just the add tile
        pickImages();
        assertEquals(1, grid.getAdapter().getCount());
        pickImages("a.jpg", "b.jpg", "c.jpg");
        assertEquals(3, grid.getAdapter().getCount());
        grid.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // With the second picture deleted, position 2 holds no item.
        assertNull(grid.getAdapter().getItem(2));
        grid.performItemClick(null, 0, 0);
        assertOpens(ShowBigImgActivity.class, next(up));
        // c.jpg can't be read: its upload fails, a.jpg's comes back, and nothing is posted
        File c = new File(up.getCacheDir(), "c.jpg");
        c.delete();
        click(R.id.tv_sumit);
        TestSupport.awaitReplies();
        idle();
        // The failed upload leaves the screen open, so no post was sent.
        assertFalse(up.isFinishing());
        TestSupport.dropConnections();
        Files.write(c.toPath(), "c.jpg".getBytes());
        click(R.id.tv_sumit);
        // both upload replies are in before the first is handled: still one post
        TestSupport.awaitReplies();
        TestSupport.waitUntil("posted", up::isFinishing);
        TestSupport.awaitReplies();
        // Opens the Paike tab and takes its list through PaikeFragmentTest.list with 7; row 1 is
        // expected to be the new post.
        RecyclerView rv = PaikeFragmentTest.list(openTab(R.id.ll_tab5), 7);
        assertEquals("lamp out", PaikeFragmentTest.text(at(rv, 1), R.id.tv_content));
        assertEquals(View.VISIBLE, at(rv, 1).findViewById(R.id.ll_three_imgs).getVisibility());
    }
}
