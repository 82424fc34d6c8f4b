/*
 * Tests MainActivity from first launch. The first test covers the privacy dialog, shown as a
 * BaseNiceDialog, with its link and accept paths, then the update dialog, tab switching, the
 * middle button and pressing back twice to exit. The second test cancels the dialog, then
 * relaunches with a stored vip_info and recreates the activity.
 */
package com.briravio.thApp;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.briravio.TestSupport;
import com.briravio.common.utils.SpUtils;
import com.briravio.thApp.activity.MainActivity;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.wmlib.activity.WMHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerCase {

    @Test
    public void tabsPrivacyUpdateAndBackTwice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the second ClickableSpan in tv_click's text must start a page whose PARAM1
        // contains ys.html.
        TextView links = dialogView(main, R.id.tv_click);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[1].onClick(links);
        assertTrue(nextPage(main).contains("ys.html"));
        dialogView(main, R.id.tv_sure).performClick();
        // Accepting stores show_ysxy as the string false, which is read back with getString.
        assertEquals("false", SpUtils.getString("show_ysxy"));
        // The update prompt depends on the server's reply, so the test waits for an alert dialog
        // before reading its title with version 1.1.0.
        TestSupport.waitUntil("update", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 1.1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        main.findViewById(R.id.ll_tab4).performClick();
        int red = main.getResources().getColor(R.color.themeRed);
        assertEquals(red, ((TextView) main.findViewById(R.id.tv_tab4)).getCurrentTextColor());
        assertNotEquals(red, ((TextView) main.findViewById(R.id.tv_tab1)).getCurrentTextColor());
        main.findViewById(R.id.rl_middle).performClick();
        assertEquals(WMHomeActivity.class.getName(), next(main));
        // The first back press only shows a toast; a second press right after it finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelClosesAndAsksAgainLoginSurvivesRestartAndRotation() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cancelling the privacy dialog finishes the activity, and the next launch shows the
        // dialog again even with a login stored in vip_info.
        dialogView(first, R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        SpUtils.put("vip_info", "{\"memberId\":\"1001\"}");
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(dialogView(again.get(), R.id.tv_click));
        assertNotNull(SpUtils.getBean("vip_info", VIPInfo.class));
        // After recreation, exactly one fragment page must be in framelayout, as counted by
        // TestSupport.
        assertEquals(1, TestSupport.pagesAfterRecreate(again, R.id.framelayout));
    }
}
