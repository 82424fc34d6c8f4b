/*
 * Checks the certificate, points and service time lists against the StubServer's data for the
 * default member. It also resubmits a rejected certificate with a new type and picture.
 */
package com.briravio.wmlib;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.wmlib.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.briravio.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WmRecordsTest extends WmBase {

    @Test
    public void certificatesLockedOrResubmitted() throws Exception {
        login();
        WmMineZSActivity z = open(WmMineZSActivity.class);
        RecyclerView rv = list(z, 2);
        assertEquals("急救证审核驳回", text(row(rv, 0), R.id.tv_title, R.id.tv_status));
        row(rv, 1).performClick();
        WmZSDetailActivity d = open(WmZSDetailActivity.class, opens(z, WmZSDetailActivity.class));
        // Row 1's certificate offers no submit button.
        assertEquals(View.GONE, d.findViewById(R.id.tv_sure).getVisibility());
        row(rv, 0).performClick();
        WmZSDetailActivity r = open(WmZSDetailActivity.class, opens(z, WmZSDetailActivity.class));
        assertEquals("急救证图片不清晰，请重新上传", text(r, R.id.tv_cateType, R.id.tv_advices));
        assertEquals(R.mipmap.wm_icon_zs_bh, shadowOf(((ImageView) r.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
        // The click is repeated until the type dialog lists three entries, since they may not have
        // loaded on the first try.
        waitUntil("types", () -> {
            click(r, R.id.tv_cateType);
            return ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 3;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(r, R.id.iv_add);
        pick(r, "cert.png");
        click(r, R.id.tv_sure);
        toast("提交成功，等待审核");
        // Row 0 of the same list changes from the rejected certificate to the resubmitted one
        // while the list screen stays open.
        waitUntil("list refreshed", () -> "教师资格证审核中".equals(text(row(rv, 0), R.id.tv_title, R.id.tv_status)));
        // The stored certificate holds the uploaded picture's /files/ url in certificateCount.
        assertTrue(held("ap_member/app/Certificate/getCertificateList").getJSONObject(0).getString("certificateCount").contains("/files/"));
    }

    @Test
    public void pointsNewestFirst() {
        login();
        // Row 0 of three is the newest entry.
        assertEquals("发布随手拍+15", text(row(list(open(WmPointsDetailActivity.class), 3), 0), R.id.tv_title, R.id.tv_value));
    }

    @Test
    public void serviceTimeNewestFirst() {
        login();
        assertEquals("敬老院探访2小时", text(row(list(open(WmServiceTimeDetailActivity.class), 2), 0), R.id.tv_title, R.id.tv_value));
    }
}
