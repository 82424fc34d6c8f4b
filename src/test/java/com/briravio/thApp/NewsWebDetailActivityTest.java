/*
 * Opens NewsWebDetailActivity with a JSON PARAM1 holding a url, a title and one boolean flag, then
 * checks the WebView through its Robolectric shadow. The checks cover the loaded URL and title,
 * the logInOrOut script run on login events, sharing, a reload and a close requested through the
 * javaInterface bridge, back navigation through the web history, and a hidden title bar.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.TestSupport;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.thApp.activity.NewsWebDetailActivity;
import com.briravio.thApp.util.AndroidInterface;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewsWebDetailActivityTest extends ServerCase {

    /**
     * flag names the single boolean set to true, needToShare or isHideTitle, so each test turns on
     * exactly one option.
     */
    private static NewsWebDetailActivity open(String flag) {
        JSONObject p = new JSONObject();
        p.put("url", "http://203.0.113.10:19999/apphtml/#/details?id=203");
        p.put("title", "示例新闻");
        p.put(flag, true);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsWebDetailActivity.class).putExtra("PARAM1", p.toJSONString());
        return Robolectric.buildActivity(NewsWebDetailActivity.class, i).setup().get();
    }

    @Test
    public void pageTitleMemberShareReloadAndBack() {
        NewsWebDetailActivity a = open("needToShare");
        ShadowWebView web = shadowOf(webView(a.getWindow().getDecorView()));
        // The expected URL joins the StubServer base URL with the path and fragment of the url in
        // PARAM1; the original host is not used.
        assertEquals(server.getBaseUrl() + "/apphtml/#/details?id=203", web.getLastLoadedUrl());
        assertEquals("示例新闻", ((TextView) a.findViewById(R.id.cm_top_bar_title)).getText().toString());

        SpUtils.put("vip_info", "{\"memberId\":\"1001\"}");
        EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
        // A login event makes the page run logInOrOut with the stored memberId. After vip_info is
        // removed, the next event passes an empty string.
        assertEquals("logInOrOut(\"1001\")", web.getLastEvaluatedJavascript());
        SpUtils.remove("vip_info");
        EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.RM_WAY));
        assertEquals("logInOrOut(\"\")", web.getLastEvaluatedJavascript());

        find(a.getWindow().getDecorView(), "分享").performClick();
        // The share button is found by its label. The share sheet appears later as a
        // BaseNiceDialog, hence the wait before clicking its wechat row.
        TestSupport.waitUntil("share dialog", () -> dialogView(a, R.id.iv_wechat) != null);
        dialogView(a, R.id.iv_wechat).performClick();
        TestSupport.waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastPlatform);
        assertTrue(ShareAction.lastText.contains("details?id=203"));

        ((AndroidInterface) web.getJavascriptInterface("javaInterface")).reloadFlag("whole");
        // Calling reloadFlag("whole") on the bridge must lead to exactly one WebView reload.
        TestSupport.waitUntil("reload", () -> web.getReloadInvocations() == 1);

        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(server.getBaseUrl() + "/apphtml/#/details?id=204");
        a.findViewById(R.id.cm_top_bar_left).performClick();
        // With two history entries, the first back click goes back in the WebView and keeps the
        // activity open; the next click finishes it.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.cm_top_bar_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void hiddenTitleAndPageClosesItself() {
        NewsWebDetailActivity a = open("isHideTitle");
        // isHideTitle hides the whole top bar, and htmlClickBack from the page finishes the
        // activity.
        assertEquals(View.GONE, a.findViewById(R.id.cm_top_bar).getVisibility());
        ((AndroidInterface) shadowOf(webView(a.getWindow().getDecorView())).getJavascriptInterface("javaInterface")).htmlClickBack();
        assertTrue(a.isFinishing());
    }
}
