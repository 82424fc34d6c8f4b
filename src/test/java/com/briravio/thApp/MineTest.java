/*
 * Holds the shared helpers for the account tests plus one test of MineActivity. A JUnit rule
 * starts a StubServer through TestSupport before each test and stops it afterwards. The static
 * helpers store and read the logged-in VIPInfo under vip_info, click views and then flush the main
 * looper, wait on conditions, and read toasts, dialogs and the next started activity.
 * RegisterActivityTest imports these helpers and the Server rule statically.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.TestSupport;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SpUtils;
import com.briravio.thApp.activity.MineActivity;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;

import org.junit.*;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** T21, and helpers for the account tests. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * A new Server for each test, so each test gets its own StubServer, which is stopped
     * afterwards.
     */
    @Rule
    public final Server server = new Server();

    /**
     * The field s is package-visible so that getCode can ask it for the SMS code.
     */
    public static class Server extends ExternalResource {
        StubServer s;

        @Override
        protected void before() {
            s = TestSupport.startServer();
        }

        @Override
        protected void after() {
            TestSupport.stopServer(s);
        }
    }

    /**
     * Only the first intent is used; with none, the activity is built with a null intent.
     */
    static <T extends Activity> T start(Class<T> activity, Intent... intent) {
        return Robolectric.buildActivity(activity, intent.length > 0 ? intent[0] : null).setup().get();
    }

    /**
     * Stores a logged-in VIPInfo with member id 1001 and the given alias under vip_info, which
     * stored() reads back.
     */
    static void logIn(String alias) {
        VIPInfo v = new VIPInfo();
        v.setMemberId("1001");
        v.setAlias(alias);
        SpUtils.put("vip_info", v);
    }

    static VIPInfo stored() {
        return SpUtils.getBean("vip_info", VIPInfo.class);
    }

    /** The stored login flag the login paths set. */
    static boolean loginFlag() {
        return SpUtils.getBoolean("is_login", false);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each click flushes the main looper so that work posted by the click runs before the next
     * step.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void until(String what, BooleanSupplier condition) {
        TestSupport.waitUntil(what, condition);
    }

    static void waitToast(String text) {
        until(text, () -> text.equals(toast()));
    }

    /**
     * Reads the code only after tv_get_captcha turns disabled, which is taken as the request
     * having been handled. The code is then looked up on the server by phone number.
     */
    static void getCode(Activity a, Server s, String phone) {
        type(a, R.id.et_phone, phone);
        click(a, R.id.tv_get_captcha);
        until("sms code", () -> !a.findViewById(R.id.tv_get_captcha).isEnabled());
        type(a, R.id.et_captcha, s.s.lastSmsCode(phone));
    }

    /** A user-centre call from another device. */
    static JSONObject userApi(String path, String... fields) throws Exception {
        // fields alternate key and value, so userApi(p, "openId", "qq_reg") posts openId=qq_reg.
        // An odd count reads past the array and throws.
        Map<String, Object> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        // Calls the user-centre path directly through RetrofitApi, bypassing any activity, and
        // blocks on execute for the parsed body.
        return RetrofitApi.getService(NewMediaApi.class)
                .baseQuest("http://203.0.113.10:10010/api/usercenter/" + path, form).execute().body();
    }

    static String extra(Activity a, String key) {
        return shadowOf(a).getNextStartedActivity().getStringExtra(key);
    }

    /**
     * Returns the short class name, relative to the app package, unlike ServerCase.next, which
     * returns the full name.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void minePageFollowsTheStoredUser() {
        MineActivity a = start(MineActivity.class);
        assertEquals("登录", text(a, R.id.tv_user_name));
        click(a, R.id.civ_avatar);
        click(a, R.id.tvd_reset_password);
        assertEquals(".activity.LoginActivity", next(a));
        StringBuilder shared = new StringBuilder();
        // For each share row, the qrcode dialog is reopened, the row is clicked and
        // ShareAction.lastPlatform is appended, giving the four platforms in row order.
        for (int row : new int[]{R.id.iv_qq, R.id.iv_qzone, R.id.iv_wechat, R.id.iv_friends}) {
            click(a, R.id.iv_qrcode);
            clickIn(dialog(), row);
            shared.append(ShareAction.lastPlatform).append(' ');
        }
        assertEquals("QQ QZONE WEIXIN WEIXIN_CIRCLE ", shared.toString());
        click(a, R.id.tvd_about_us);
        assertTrue(extra(a, "PARAM1").contains("/apk/us.html"));
        click(a, R.id.tvd_yhxy);
        assertTrue(extra(a, "PARAM1").contains("/yonghu.html"));
        click(a, R.id.tvd_common_set);
        assertEquals(".activity.SettingActivity", next(a));

        logIn("old");
        // With a stored login, the page shows the stored alias at once; a refresh then replaces it
        // with the profile name from the server.
        MineActivity b = start(MineActivity.class);
        assertEquals("old", text(b, R.id.tv_user_name));
        ((SmartRefreshLayout) b.findViewById(R.id.refreshLayout)).autoRefresh();
        until("profile", () -> text(b, R.id.tv_user_name).equals("示例用户"));
        click(b, R.id.civ_avatar);
        assertEquals(".activity.UserInfoActivity", next(b));
        click(b, R.id.tvd_reset_password);
        assertEquals(".activity.UpdatePwdActivity", next(b));
        // A freshly built MineActivity must hold exactly one page in fl_content after recreation.
        assertEquals(1, TestSupport.pagesAfterRecreate(Robolectric.buildActivity(MineActivity.class).setup(), R.id.fl_content));
    }
}
