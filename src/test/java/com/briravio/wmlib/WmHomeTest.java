/*
 * Drives the home screen and what it opens against the StubServer. The tests check that the five
 * tabs show one fragment at a time with the right page, and that the head's search, sign-in and
 * back buttons work. They also check that the mine fragment reloads the member after login and on
 * pull, that its rows open the right screens, and that the web page screen shows its right-hand
 * text or hides its title bar.
 */
package com.briravio.wmlib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.briravio.TestSupport;
import com.briravio.wmlib.activity.*;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.fragment.WmMineFragment;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmAndroidInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import static com.briravio.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WmHomeTest extends WmBase {

    @Test
    public void fiveTabsHomeHeadPunchReloadAndBack() {
        login();
        WMHomeActivity h = open(WMHomeActivity.class);
        // The first fragment's view holds the search box, sign-in and back buttons used here.
        View head = h.getSupportFragmentManager().getFragments().get(0).getView();
        head.findViewById(R.id.ll_search).performClick();
        assertTrue(opens(h, WmNewsWebDetailActivity.class).getStringExtra("PARAM1").contains("\"isHideTitle\":true"));
        head.findViewById(R.id.iv_to_sign).performClick();
        toast("签到成功，积分+5");
        // Only four pages: tab five holds WmMineFragment, and the ternary below never reads
        // pages[4].
        String[] pages = {"home", "massorder", "punchtheclock", "paihangbang"};
        int[] tabs = {R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4, R.id.rl_tab5};
        for (int i = 0; i < 5; i++) {
            click(h, tabs[i]);
            waitUntil("tab", () -> true);
            List<Fragment> f = h.getSupportFragmentManager().getFragments();
            for (int j = 0; j < f.size(); j++) {
                // Exactly fragment i is visible; this relies on the fragment list being in tab
                // order.
                assertEquals(i == j, f.get(j).isVisible());
            }
            assertTrue(i == 4 ? f.get(i) instanceof WmMineFragment
                    : web(f.get(i).getView()).getLastLoadedUrl().endsWith("/#/" + pages[i]));
        }
        ShadowWebView punch = web(h.getSupportFragmentManager().getFragments().get(2).getView());
        int reloads = punch.getReloadInvocations();
        ((WmAndroidInterface) punch.getJavascriptInterface("javaInterface")).refreshPunch();
        waitUntil("punch reload", () -> punch.getReloadInvocations() == reloads + 1);
        head.findViewById(R.id.tv_back).performClick();
        assertTrue(h.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
        h = open(WMHomeActivity.class);
        h.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
        // Built without open, so it is not in OPENED and down() does not destroy it.
        assertEquals(1, TestSupport.pagesAfterRecreate(Robolectric.buildActivity(WMHomeActivity.class).setup(), R.id.framelayout));
    }

    @Test
    public void mineLoggedOutThenLoggedIn() {
        // Built directly so the test keeps its controller for pause and resume; no login has
        // happened yet, so the mine fragment shows the logged-out state.
        ActivityController<WMHomeActivity> c = Robolectric.buildActivity(WMHomeActivity.class).setup();
        WMHomeActivity h = c.get();
        click(h, R.id.rl_tab5);
        waitUntil("mine", () -> true);
        // Index 1, not 4 as in the other test: only the first tab's fragment and this one have
        // been added.
        View m = h.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("登录", text(m, R.id.tv_user_name));
        m.findViewById(R.id.iv_to_register).performClick();
        opens(h, WmRegisterActivity.class);
        m.findViewById(R.id.rl_head).performClick();
        opens(h, WmLoginActivity.class);
        // Writes an old nickname into the saved member, so only a reload from the server can bring
        // "文明志愿者" back.
        Runnable stale = () -> {
            MemberInfo member = PartyUserUtil.getMember();
            member.setNickname("旧昵称");
            PartyUserUtil.saveMember(member);
        };
        // Login happens while the home screen is paused; after resume the server's nickname must
        // replace the stale one.
        c.pause();
        login();
        stale.run();
        c.resume();
        waitUntil("reloaded", () -> "文明志愿者".equals(text(m, R.id.tv_user_name)));
        stale.run();
        ((SmartRefreshLayout) m.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil("pulled", () -> "文明志愿者".equals(PartyUserUtil.getMember().getNickname()));
        m.findViewById(R.id.iv_to_sign).performClick();
        toast("签到成功，积分+5");
        int[] rows = {R.id.rl_head, R.id.rl_to_view, R.id.rl_to_time, R.id.rl_update_pwd, R.id.rl_mine_zs,
                R.id.iv_mine_join, R.id.iv_mine_manager, R.id.rv_ysxy};
        // Paired with rows. The first five open these screens, and the last three open the web
        // page screen with a PARAM1 that holds the path followed by a quote, e.g. "/#/myteam\"".
        Object[] next = {WmUserInfoActivity.class, WmPointsDetailActivity.class, WmServiceTimeDetailActivity.class,
                WmUpdatePwdActivity.class, WmMineZSActivity.class, "/#/myteam", "/#/myactivity", "/wm/yinsi.html"};
        for (int i = 0; i < rows.length; i++) {
            m.findViewById(rows[i]).performClick();
            Intent page = opens(h, i < 5 ? (Class<?>) next[i] : WmNewsWebDetailActivity.class);
            assertTrue(i < 5 || page.getStringExtra("PARAM1").contains(next[i] + "\""));
        }
    }

    @Test
    public void webPageWithRightTextOrHiddenTitle() {
        WmNewsWebDetailActivity.actionStart(app(), "{url:'http://203.0.113.10:10087/#/myteam',title:'我的团队',titleRightTxt:'申请团队'}");
        WmNewsWebDetailActivity a = open(WmNewsWebDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        ShadowWebView web = web(a.getWindow().getDecorView());
        // The url's host and port are replaced by the server's, and the path is kept.
        assertEquals(server.getBaseUrl() + "/#/myteam", web.getLastLoadedUrl());
        assertEquals("我的团队", text(a, R.id.cm_top_bar_title));
        assertEquals("申请团队", right(a).getText().toString());
        right(a).performClick();
        assertEquals("titleRightClick()", web.getLastEvaluatedJavascript());
        WmNewsWebDetailActivity.actionStart(app(), "{url:'http://203.0.113.10:10087/',isHideTitle:true}");
        a = open(WmNewsWebDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        assertEquals(View.GONE, a.findViewById(R.id.cm_top_bar).getVisibility());
    }
}
