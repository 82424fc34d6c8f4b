/*
 * Robolectric tests of web pages on the ServerCase base. WebviewActivity must show the title from
 * its intent and load the intent's URL against the stub server. The matrix tab's 申请入驻 entry must
 * open a page whose URL contains settledIn.
 */
package com.briravio.thApp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briravio.TestSupport;
import com.briravio.common.base.WebviewActivity;
import com.briravio.thApp.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends ServerCase {

    @Test
    public void webviewShowsTitleAndUrlFromIntent() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("title", "社保查询").putExtra("url", "http://203.0.113.10:19999/apphtml/#/service?name=shebao");
        WebviewActivity a = Robolectric.buildActivity(WebviewActivity.class, i).setup().get();
        assertEquals("社保查询", ((TextView) a.findViewById(R.id.cm_top_bar_title)).getText().toString());
        // Only the host and port differ from the intent's URL: the expected value is the stub
        // server's base plus the same path and fragment.
        assertEquals(server.getBaseUrl() + "/apphtml/#/service?name=shebao", shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void matrixTabOpensSettleInPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab4).performClick();
        View tabs = main.findViewById(R.id.framelayout);
        // The entry appears only after the tab's content loads, so the test waits for it.
        TestSupport.waitUntil("matrix page", () -> find(tabs, "申请入驻") != null);
        find(tabs, "申请入驻").performClick();
        assertTrue(nextPage(main).contains("settledIn"));
    }
}
