/*
 * Checks the long-press menu on the About screen's QR image, using helpers from MineTest and the
 * Server rule. A real QR code for a known address is drawn into the image; picking the second item
 * must start WebviewActivity with that address as its "url" extra. After storage permission is
 * granted, the first item must show a toast that names a saved, non-empty file. With a blank
 * image, the second item must start nothing.
 */
package com.briravio.thApp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.briravio.common.base.WebviewActivity;
import com.briravio.thApp.activity.AboutActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.briravio.thApp.MineTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private static final String URL = "http://203.0.113.10:19999/apk/download.html";
    @Rule
    public final Server server = new Server();

    /**
     * Long-presses the QR view, idles so the menu dialog shows, then taps the given item in that
     * dialog.
     */
    private static void pick(AboutActivity a, int item) {
        a.findViewById(R.id.iv_qr_code).performLongClick();
        idle();
        clickIn(dialog(), item);
    }

    @Test
    public void longPressSavesOrDecodesTheQrCode() throws Exception {
        AboutActivity a = start(AboutActivity.class);
        BitMatrix m = new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        // Pixels are in row-major order, so index i is column i % 200 and row i / 200; i = 201
        // maps to (1, 1). A pixel is black where the matrix bit is set and white elsewhere.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = m.get(i % 200, i / 200) ? 0xff000000 : 0xffffffff;
        }
        ImageView view = a.findViewById(R.id.iv_qr_code);
        view.setImageBitmap(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888));
        pick(a, R.id.ll_item2);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(URL, web.getStringExtra("url"));

        shadowOf(a.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(a, R.id.ll_item1);
        // The toast text after its fixed prefix is taken as the saved path, and that file must
        // exist with some bytes in it.
        assertTrue(toast(), new File(toast().substring("图片已保存至".length())).length() > 0);

        // An all-transparent bitmap holds no code, so no activity starts.
        view.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        pick(a, R.id.ll_item2);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
