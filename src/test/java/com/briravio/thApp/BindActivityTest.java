/*
 * Binds a QQ login to an existing phone account. An unknown phone gets an error toast when it asks
 * for a code. With a known phone and its code, binding finishes the screen with RESULT_OK, stores
 * member 1002 and sets the login flag.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.content.Intent;

import com.briravio.thApp.activity.BindActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.briravio.thApp.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void bindsExistingAccountAndLogsIn() {
        BindActivity a = start(BindActivity.class, new Intent().putExtra("PARAM1", "qq_bind").putExtra("PARAM4", "QQ"));
        type(a, R.id.et_phone, "13900000009");
        click(a, R.id.tv_get_captcha);
        waitToast("没有改账号信息");
        // Asks for a code again, this time with a phone number the server knows.
        getCode(a, server, "13800000003");
        click(a, R.id.btn_bind);
        until("bind", a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1002", stored().getMemberId());
        assertTrue(loginFlag());
    }
}
