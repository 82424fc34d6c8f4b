/*
 * Logs in with a phone number and password against the Server rule, and changes the password
 * through UpdatePwdActivity. A wrong password shows an error toast, while the right one finishes
 * the login screen and stores member 1001. After the change, the old password is refused as the
 * old password, and the new one logs in.
 */
package com.briravio.thApp;

import com.briravio.thApp.activity.LoginActivity;
import com.briravio.thApp.activity.UpdatePwdActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.briravio.thApp.MineTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AccountPasswordTest {
    @Rule
    public final Server server = new Server();

    /**
     * Fills in the phone and password and taps login, returning the activity so the caller can
     * wait for it to finish or read what it started.
     */
    private LoginActivity login(String password) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_phone, "13800000001");
        type(a, R.id.et_password, password);
        click(a, R.id.btn_login);
        return a;
    }

    @Test
    public void passwordLoginAndRegisterLink() {
        LoginActivity a = login("Abc00000");
        waitToast("手机号或密码错误");
        click(a, R.id.tv_to_register);
        // The register link starts RegisterActivity.
        assertEquals(".activity.RegisterActivity", next(a));
        LoginActivity b = login("Abc12345");
        // A successful login shows as the login screen finishing.
        until("login", b::isFinishing);
        assertEquals("1001", stored().getMemberId());
    }

    @Test
    public void changesPassword() {
        logIn("示例用户");
        UpdatePwdActivity a = start(UpdatePwdActivity.class);
        type(a, R.id.et_old_pwd, "Abc00000");
        type(a, R.id.et_new_pwd, "Xyz98765");
        type(a, R.id.et_password, "Xyz98765");
        click(a, R.id.btn_define);
        waitToast("原密码错误");
        // The same screen is reused, and only the old password is retyped before the second try.
        type(a, R.id.et_old_pwd, "Abc12345");
        click(a, R.id.btn_define);
        until("change", a::isFinishing);
        assertEquals("密码修改成功", toast());
        // Logging in with the new password must finish the login screen, which shows the server
        // kept the change.
        until("login", login("Xyz98765")::isFinishing);
    }
}
