/*
 * Tests the post list of PaikeFragment, reached through tab ll_tab5. It covers replied and pending
 * posts, image and video rows, and the release button before and after login. It also covers the
 * head list that opens ChildPKActivity, whose own PaikeFragment is loaded and recreated.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.TestSupport;
import com.briravio.common.utils.SpUtils;
import com.briravio.thApp.activity.ChildPKActivity;
import com.briravio.thApp.activity.PlayVideoActivity;
import com.briravio.thApp.activity.QuestionFeedbackActivity;
import com.briravio.thApp.activity.ShowBigImgActivity;
import com.briravio.thApp.activity.ToUploadPKActivity;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.fragment.PaikeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PaikeFragmentTest extends TvPaikeBase {

    /**
     * Waits until the list holds exactly rows posts; the fragment's view must already exist.
     */
    static RecyclerView list(PaikeFragment pk, int rows) {
        RecyclerView rv = pk.getView().findViewById(com.briravio.common.R.id.cm_rv_data);
        TestSupport.waitUntil("posts", () -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postsOpenReplyMediaCategoryAndRelease() {
        PaikeFragment pk = openTab(R.id.ll_tab5);
        Activity main = pk.getActivity();
        RecyclerView rv = list(pk, 6);
        // Row 1 has a reply, so tapping its feedback area opens QuestionFeedbackActivity. Row 2 is
        // still pending, so the same tap only shows a toast.
        assertEquals("已回复", text(at(rv, 1), R.id.tv_status));
        at(rv, 1).findViewById(R.id.ll_feedback).performClick();
        assertOpens(QuestionFeedbackActivity.class, next(main));
        assertEquals("待回复", text(at(rv, 2), R.id.tv_status));
        at(rv, 2).findViewById(R.id.ll_feedback).performClick();
        assertEquals("暂未回复，请耐心等待", ShadowToast.getTextOfLatestToast());
        // Tapping row 2's media area opens the big-image viewer. Row 3 shows a grid of three
        // images, and row 4 has a play icon whose area opens the video player.
        at(rv, 2).findViewById(R.id.rl_vedio).performClick();
        assertOpens(ShowBigImgActivity.class, next(main));
        assertEquals(3, ((GridView) at(rv, 3).findViewById(R.id.gv_imgs)).getAdapter().getCount());
        assertEquals(View.VISIBLE, at(rv, 4).findViewById(R.id.iv_play).getVisibility());
        at(rv, 4).findViewById(R.id.rl_vedio).performClick();
        assertOpens(PlayVideoActivity.class, next(main));
        View release = pk.getView().findViewById(com.briravio.common.R.id.cm_iv_to_release);
        assertEquals(View.VISIBLE, release.getVisibility());
        // Without a stored login, release shows a dialog with a wechat row. Once vip_info holds
        // member 1001, the same button opens ToUploadPKActivity.
        release.performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        VIPInfo vip = new VIPInfo();
        vip.setMemberId("1001");
        SpUtils.put("vip_info", vip);
        release.performClick();
        assertOpens(ToUploadPKActivity.class, next(main));
        // The first item of the head list in row 0 starts ChildPKActivity, and that intent builds
        // the child activity. Its first fragment must be a PaikeFragment with two posts and
        // exactly one page in fl after recreation.
        at(at(rv, 0).findViewById(R.id.rv_head_data), 0).performClick();
        ActivityController<ChildPKActivity> child = Robolectric.buildActivity(ChildPKActivity.class, next(main)).setup();
        list((PaikeFragment) child.get().getSupportFragmentManager().getFragments().get(0), 2);
        assertEquals(1, TestSupport.pagesAfterRecreate(child, R.id.fl));
    }
}
