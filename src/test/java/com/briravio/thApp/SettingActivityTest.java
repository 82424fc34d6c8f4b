/*
 * Robolectric tests of the settings screen using MineTest's static helpers and Server rule. One
 * test checks the version and cache labels, cache clearing, logout and account closing, each of
 * which must clear the stored user. The other follows the update dialog through the APK download
 * to the install intent, then checks that the file is removed on the next MainActivity start.
 */
package com.briravio.thApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.briravio.common.utils.FileUtils;
import com.briravio.thApp.activity.MainActivity;
import com.briravio.thApp.activity.MineActivity;
import com.briravio.thApp.activity.SettingActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import static com.briravio.thApp.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void cacheVersionLogOutAndCloseAccount() throws Exception {
        logIn("示例用户");
        MineActivity mine = start(MineActivity.class);
        // 4096 bytes in the app cache dir are expected to show as 4.0KB (4096 / 1024 = 4.0), and
        // as 0K once cleared.
        Files.write(new File(mine.getCacheDir(), "c.bin").toPath(), new byte[4096]);
        SettingActivity a = start(SettingActivity.class);
        assertEquals("1.0", text(a, R.id.tv_version_name));
        assertEquals("4.0KB", text(a, R.id.tv_cache));
        click(a, R.id.rl_cache);
        assertEquals("已清除缓存", toast());
        assertEquals("0K", text(a, R.id.tv_cache));

        click(a, R.id.tv_login_out);
        clickIn(dialog(), R.id.negativeButton);
        assertTrue(a.isFinishing());
        assertNull(stored());
        // mine is still alive, so its name label must change to 登录 without being restarted.
        assertEquals("登录", text(mine, R.id.tv_user_name));

        logIn("示例用户");
        SettingActivity b = start(SettingActivity.class);
        click(b, R.id.tv_zx);
        clickIn(dialog(), R.id.tv_confirm);
        until("closed", b::isFinishing);
        assertNull(stored());
        assertEquals("登录", text(mine, R.id.tv_user_name));
    }

    @Test
    public void updateDownloadsApkAndNextStartDeletesIt() {
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.rl_version);
        until("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(d).getTitle().toString());
        assertEquals("1. 新增服务栏目\n2. 修复已知问题", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(FileUtils.getDownloadApkPath(a), "update_1.1.0.apk");
        // A one-element array lets the lambda below keep the intent it polled.
        Intent[] install = new Intent[1];
        // Polled from the application's shadow, not the activity's, since that is where the test
        // expects the installer intent.
        until("installer", () ->
                (install[0] = shadowOf(a.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(apk.getPath(), install[0].getData().getPath());
        assertTrue(apk.length() > 0);
        start(MainActivity.class);
        // Starting MainActivity is what must delete the downloaded APK.
        assertFalse(apk.exists());
    }
}
