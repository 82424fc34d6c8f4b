/*
 * Robolectric test of the user info screen with MineTest's helpers. The nickname, gender and
 * avatar edits must each reach the stored user, and an over-long nickname must be refused with a
 * toast.
 */
package com.briravio.thApp;

import android.app.Activity;
import android.widget.EditText;

import com.briravio.thApp.activity.UserInfoActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.briravio.thApp.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public final Server server = new Server();

    @Test
    public void editsNicknameGenderAndAvatar() throws Exception {
        logIn("旧名");
        UserInfoActivity a = start(UserInfoActivity.class);
        assertEquals("旧名", text(a, R.id.tv_nickname_userInfo));
        click(a, R.id.rl_nickname_userInfo);
        EditText name = dialog().findViewById(R.id.et_content);
        // Eleven characters is one over the 10-character limit the toast names.
        name.setText("abcdefghijk");
        clickIn(dialog(), R.id.tv_sure);
        assertEquals("请输入10个字符以内的昵称", toast());
        // Exactly ten characters is accepted.
        name.setText("abcdefghij");
        clickIn(dialog(), R.id.tv_sure);
        until("nickname", () -> "abcdefghij".equals(stored().getAlias()));
        assertEquals("abcdefghij", text(a, R.id.tv_nickname_userInfo));

        click(a, R.id.rl_sex_userInfo);
        clickIn(dialog(), R.id.ll_item2);
        // The second option is expected to store gender 0.
        until("gender", () -> stored().getGender() == 0);

        click(a, R.id.rl_civhead_userInfo);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        File crop = new File(a.getCacheDir(), "crop.png");
        Files.write(crop.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        // Only the cut path is set, so the cropped file is the one the screen must upload.
        media.setCutPath(crop.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Passes once the stored avatar is a server URL ending in /files/, word characters and
        // .png, for example .../files/ab12.png.
        until("avatar", () -> stored().getAvatar().matches(".*/files/\\w+\\.png"));
    }
}
