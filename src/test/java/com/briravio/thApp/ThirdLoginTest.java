/*
 * Robolectric test of third-party login from the Mine screen. An unbound QQ or WeChat account must
 * lead to registration. Once the WeChat openId is bound to a phone, the same sign-in must log the
 * member in and post a LoginMsgEvent, which this class catches while it is registered on the
 * default EventBus.
 */
package com.briravio.thApp;

import android.content.Intent;

import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.thApp.activity.MineActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.briravio.thApp.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    @Rule
    public final Server server = new Server();
    /**
     * Last event delivered to onLogin; it stays null until a login event arrives.
     */
    private LoginMsgEvent event;

    @Subscribe
    public void onLogin(LoginMsgEvent e) {
        event = e;
    }

    /**
     * Taps the avatar, picks the given provider row, waits for the dialog to close once the reply
     * is in, and returns the next started screen or null.
     */
    private Intent signIn(MineActivity a, int row) {
        click(a, R.id.civ_avatar);
        clickIn(dialog(), row);
        until("reply", () -> !dialog().isShowing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void unboundAccountRegistersBoundOneIsLoggedIn() throws Exception {
        EventBus.getDefault().register(this);
        MineActivity a = start(MineActivity.class);
        Intent qq = signIn(a, R.id.ll_qq);
        assertEquals(".activity.RegisterActivity", qq.getComponent().getShortClassName());
        assertEquals("QQ", qq.getStringExtra("PARAM5"));
        Intent wx = signIn(a, R.id.ll_wechat);
        assertTrue(wx.getBooleanExtra("PARAM1", false));
        assertEquals("WECHAT", wx.getStringExtra("PARAM5"));

        // Binds the openId carried in the register intent to a phone on the stub server, so the
        // next WeChat sign-in finds a member.
        userApi("memberLogin/addOpenId", "openId", wx.getStringExtra("PARAM2"), "loginType", "WECHAT",
                "phoneNumber", "13800000001");
        signIn(a, R.id.ll_wechat);
        until("name", () -> text(a, R.id.tv_user_name).equals("示例用户"));
        assertTrue(loginFlag());
        assertEquals("1001", stored().getMemberId());
        assertEquals(0, event.getCode());
        assertEquals(LoginMsgEvent.RM_WAY, event.getWay());
        // peek leaves the queue as it is; null means the bound account opened no register page.
        assertNull(shadowOf(a).peekNextStartedActivity());
        EventBus.getDefault().unregister(this);
    }
}
