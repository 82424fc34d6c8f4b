/*
 * Tests RegisterActivity against the MineTest.Server rule, using MineTest's static helpers. It
 * covers plain registration with an SMS code, the order of the field checks and an expired code.
 * It also covers bind mode, opened with an openId, which can hand off to BindActivity or register
 * and bind in one step.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.content.Intent;

import com.briravio.thApp.activity.RegisterActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

import static com.briravio.thApp.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    @Rule
    public final Server server = new Server();

    /**
     * A null openId opens plain registration. Otherwise PARAM1 true switches to bind mode, with
     * the openId, the alias and the login type QQ in PARAM2, PARAM3 and PARAM5.
     */
    private RegisterActivity open(String openId) {
        Intent i = new Intent();
        if (openId != null) {
            i.putExtra("PARAM1", true).putExtra("PARAM2", openId).putExtra("PARAM3", "QQ用户").putExtra("PARAM5", "QQ");
        }
        return start(RegisterActivity.class, i);
    }

    /**
     * Fills a valid form for phone: the code from the server, matching passwords, a nickname and a
     * click on iv_flag.
     */
    private void fill(Activity a, String phone) {
        getCode(a, server, phone);
        type(a, R.id.et_password, "Abc12345");
        type(a, R.id.et_verify_password, "Abc12345");
        type(a, R.id.et_nike_name, "小明");
        click(a, R.id.iv_flag);
    }

    @Test
    public void registersWithSmsCode() {
        RegisterActivity a = open(null);
        // 13800000001 is already registered on the server, so requesting its code ends in a toast
        // instead.
        type(a, R.id.et_phone, "13800000001");
        click(a, R.id.tv_get_captcha);
        waitToast("手机号已经注册");
        fill(a, "13900000009");
        click(a, R.id.btn_register);
        until("register", a::isFinishing);
        assertEquals("注册成功", toast());
    }

    @Test
    public void fieldRulesInOrderThenCodeExpiry() throws Exception {
        RegisterActivity a = open(null);
        // Step 0 submits the empty form. Each later step types one value and submits again, so
        // toast i names the first rule that still fails. Step 1's 7-digit phone fails the format
        // check, step 2's 11-digit phone passes so the code rule comes next, and step 8's
        // 11-character nickname fails the length rule.
        int[] ids = {0, R.id.et_phone, R.id.et_phone, R.id.et_captcha, R.id.et_password, R.id.et_password,
                R.id.et_verify_password, R.id.et_verify_password, R.id.et_nike_name, R.id.et_nike_name};
        String[] in = {"", "1380000", "13900000009", "000000", "abcdefgh", "Abc12345", "Abc1234", "Abc12345",
                "12345678901", "小明"};
        StringBuilder toasts = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                type(a, ids[i], in[i]);
            }
            click(a, R.id.btn_register);
            toasts.append(toast()).append('|');
        }
        assertEquals("请输入手机号|手机号格式不正确|输入验证码|请设置密码|密码设置不符合|请确认密码|两次输入密码不一致|请输入昵称|"
                + "昵称设置不符合，请设置10位以内|请先阅读隐私协议并点击同意|", toasts.toString());
        fill(a, "13900000009");
        // Reaches the server's stored code entry for the phone by reflection and overwrites its
        // element 1. Submitting the correct code then fails, and the form stays open.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Field codes = store.getType().getDeclaredField("smsCodes");
        codes.setAccessible(true);
        ((Map<String, String[]>) codes.get(store.get(server.s))).get("13900000009")[1] = "0"; // sent long ago
        click(a, R.id.btn_register);
        waitToast("验证码已过期，请重新获取");
        assertFalse(a.isFinishing());
    }

    @Test
    public void bindModeRegistersAndBinds() throws Exception {
        RegisterActivity a = open("qq_reg");
        // In bind mode, the button label changes and the nickname field is hidden. tv_to_bind
        // starts BindActivity for a result with the openId, and an OK result finishes this
        // activity.
        assertEquals("注册并绑定", text(a, R.id.btn_register));
        assertFalse(a.findViewById(R.id.et_nike_name).isShown());
        click(a, R.id.tv_to_bind);
        Intent bind = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(".activity.BindActivity", bind.getComponent().getShortClassName());
        assertEquals("qq_reg", bind.getStringExtra("PARAM1"));
        shadowOf(a).receiveResult(bind, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());

        RegisterActivity b = open("qq_reg");
        fill(b, "13900000009");
        click(b, R.id.btn_register);
        until("bind", b::isFinishing);
        // After register-and-bind, the stored login carries the alias from PARAM3 and the login
        // flag is set. An openLogin with the same openId and type returns the same memberId.
        assertEquals("QQ用户", stored().getAlias());
        assertTrue(loginFlag());
        assertEquals(stored().getMemberId(), userApi("memberLogin/openLogin", "openId", "qq_reg", "loginType", "QQ")
                .getJSONObject("data").getString("memberId"));

        RegisterActivity c = open("qq_other");
        fill(c, "13900000008");
        // The phone is registered directly before submitting, so the register-and-bind fails with
        // the already-registered toast, and the activity still finishes.
        userApi("member/app/regist", "phoneNumber", "13900000008"); // taken meanwhile
        click(c, R.id.btn_register);
        until("20040", c::isFinishing);
        assertEquals("该手机号已注册，请绑定已有账号", toast());
    }
}
