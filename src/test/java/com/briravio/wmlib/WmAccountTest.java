/*
 * Robolectric tests of the volunteer account screens on the WmBase helpers. They cover the
 * callback's handling of an empty reply and a member reply that arrives after the home screen is
 * destroyed. They also cover the login links and the login call made on the home web page,
 * registration, password reset and change, and profile edits that end in logout. Flows that need
 * an SMS code read it from the SMSSDK log tag.
 */
package com.briravio.wmlib;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.briravio.TestSupport;
import com.briravio.common.net.RetrofitApi;
import com.briravio.wmlib.activity.*;
import com.briravio.wmlib.api.WmBaseCallBack;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

import static com.briravio.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WmAccountTest extends WmBase {

    /** The code the SMSSDK stand-in "sent". */
    private static String smsCode() {
        // Takes the first SMSSDK log line; its last four characters are the code, so the message
        // must end with exactly the code.
        String msg = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        return msg.substring(msg.length() - 4);
    }

    @Test
    public void emptyReplyIsAFailure() {
        // The call is never executed; it is only handed to onResponse below.
        Call<JSONObject> call = RetrofitApi.getService(WmApi.class).questGet("http://203.0.113.10/", null, new HashMap<>());
        // A one-element array lets the anonymous callback store the error it receives.
        String[] failure = {null};
        new WmBaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> c, JSONObject result) {
            }

            @Override
            protected void onFail(String err) {
                failure[0] = err;
            }
        }.onResponse(call, Response.success(null));
        assertEquals("未知异常", failure[0]);
    }

    @Test
    public void memberInfoReplyAfterHomeClosedIsDropped() {
        login();
        ActivityController<WMHomeActivity> home = Robolectric.buildActivity(WMHomeActivity.class).setup();
        click(home.get(), R.id.rl_tab5);
        // Runs the tab switch now, so the fragment's member request goes out before awaitReplies.
        home.get().getSupportFragmentManager().executePendingTransactions();
        TestSupport.awaitReplies();
        home.destroy();
        // Runs the callbacks still queued for the destroyed screen; the member login must survive
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PartyUserUtil.isMemberLogin());
    }

    @Test
    public void loginReachesWmPagesAndLinks() {
        WMHomeActivity home = open(WMHomeActivity.class);
        WmLoginActivity a = open(WmLoginActivity.class);
        click(a, R.id.tv_to_register);
        opens(a, WmRegisterActivity.class);
        click(a, R.id.tv_forget_pwd);
        opens(a, WmFindPWDActivity.class);
        login();
        String js = web(home.getWindow().getDecorView()).getLastEvaluatedJavascript();
        // After login, the home page's web view must have run logInOrOut with the member's token.
        assertTrue(js.startsWith("logInOrOut(") && js.contains(PartyUserUtil.getMember().getToken()));
    }

    @Test
    public void registerThenLogin() {
        WmRegisterActivity a = open(WmRegisterActivity.class);
        type(a, R.id.et_phone, "13900000009");
        click(a, R.id.tv_captcha);
        toast("验证码已发送，请注意查收");
        type(a, R.id.et_captcha, smsCode());
        type(a, R.id.et_password, "Abc12345");
        type(a, R.id.et_nickname, "新志愿者");
        click(a, R.id.tv_register);
        waitUntil("registered", a::isFinishing);
        // Logging in with the new phone and password proves the account exists; its nickname must
        // be the one given at registration.
        login("13900000009", "Abc12345");
        assertEquals("新志愿者", PartyUserUtil.getMember().getNickname());
    }

    @Test
    public void forgottenPasswordIsReset() {
        WmFindPWDActivity a = open(WmFindPWDActivity.class);
        type(a, R.id.et_phone, "13900000009");
        click(a, R.id.tv_captcha);
        toast("手机号用户信息不存在");
        type(a, R.id.et_phone, "13800000002");
        click(a, R.id.tv_captcha);
        toast("验证码已发送，请注意查收");
        type(a, R.id.et_captcha, smsCode());
        type(a, R.id.et_new_pwd, "abcdefgh");
        click(a, R.id.tv_sure);
        // abcdefgh, letters only, is expected to be refused.
        toast("密码设置不符合");
        type(a, R.id.et_new_pwd, "Xyz12345");
        type(a, R.id.et_sure_pwd, "Xyz12345");
        click(a, R.id.tv_sure);
        waitUntil("reset", a::isFinishing);
        // The new password must work for login.
        login("13800000002", "Xyz12345");
    }

    @Test
    public void passwordChangeLogsOut() {
        login();
        WmUpdatePwdActivity a = open(WmUpdatePwdActivity.class);
        type(a, R.id.mEtOldPwd, "Abc12345");
        // 12345678, digits only, is expected to be refused like the letters-only password in the
        // reset test.
        type(a, R.id.mEtNewPwd, "12345678");
        click(a, R.id.tvSumit);
        toast("密码设置不符合");
        type(a, R.id.mEtNewPwd, "Xyz12345");
        type(a, R.id.mEtPwd, "Xyz12345");
        click(a, R.id.tvSumit);
        toast("密码修改成功!");
        // A successful change logs the member out.
        assertFalse(PartyUserUtil.isMemberLogin());
        login("13800000002", "Xyz12345");
    }

    @Test
    public void editProfileThenLogOut() throws Exception {
        login();
        WmUserInfoActivity a = open(WmUserInfoActivity.class);
        // The expected string is the four labels' texts in order: 文明志愿者, 未认证, 男, 医疗救护.
        assertEquals("文明志愿者未认证男医疗救护", text(a, R.id.tv_nickname, R.id.tv_realname,
                R.id.tv_sex, R.id.tv_specialty));
        click(a, R.id.rl_civ_head);
        pick(a, "head.png");
        waitUntil("avatar", () -> PartyUserUtil.getMember().getAvatar().contains("/files/"));
        click(a, R.id.rl_nickname);
        ((EditText) dialog(a, R.id.et_content)).setText("新昵称");
        dialog(a, R.id.tv_sure).performClick();
        waitUntil("nickname", () -> text(a, R.id.tv_nickname).equals("新昵称"));
        click(a, R.id.rl_realname);
        ((EditText) dialog(a, R.id.et_realname)).setText("张三");
        ((EditText) dialog(a, R.id.et_idcard)).setText("110101199001011234");
        dialog(a, R.id.tv_sure).performClick();
        waitUntil("real name", () -> text(a, R.id.tv_realname, R.id.tv_user_card).equals("张三110101199001011234"));
        click(a, R.id.rl_sex);
        dialog(a, R.id.ll_item1).performClick();
        waitUntil("sex", () -> text(a, R.id.tv_sex).equals("女"));
        click(a, R.id.rl_specialty);
        LinearLayout boxes = (LinearLayout) dialog(a, R.id.ll_speciality_list);
        // Ticking the second box adds 法律咨询 after the already selected 医疗救护.
        boxes.getChildAt(1).performClick();
        dialog(a, R.id.tv_sure).performClick();
        waitUntil("specialities", () -> text(a, R.id.tv_specialty).equals("医疗救护,法律咨询"));
        click(a, R.id.tv_logout);
        waitUntil("logout", a::isFinishing);
        assertFalse(PartyUserUtil.isMemberLogin());
    }
}
