/*
 * Shows the about screen, where a long press on the QR image opens a bottom menu to save the image
 * or decode it. showDialog first captures the image's bitmap into a field, so saveImg and the
 * decode branch both read the same bitmap. Saving runs only after storage permissions are granted.
 * Decoding goes through parseQRCode, which turns the bitmap's pixels into a binarized image for
 * the QR reader and reduces any failure to an empty string. A non-empty result is opened in the
 * web view screen.
 */
package com.briravio.thApp.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.util.PopupWindowUtil;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    private MultiFormatReader multiFormatReader;
    /**
     * Computed once when the class loads; saved images go under the root of external storage.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath();
    /**
     * Set by showDialog on each long press and read later by saveImg and by the decode branch.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle("关于我们").setLeftImage(R.mipmap.cm_ic_arrow_white);
        StatusBarUtil.setLightMode(this);
    }

    @OnLongClick(R.id.iv_qr_code)
    public void onLongClick() {
        showDialog();
    }

    private void showDialog() {
        // The cast requires the image view to hold a BitmapDrawable. Grabbing the bitmap here,
        // before the menu shows, means both menu actions work on the image shown at the moment of
        // the press.
        bitmap = ((BitmapDrawable) mIvQrCode.getDrawable()).getBitmap();
        //从底部弹出选择
        PopupWindowUtil.showSelectedPop(this, "保存图片", "识别二维码", "", new PopupWindowUtil.PopSelectedCallback() {
            @Override
            public void itemClick(int itemPos) {
                switch (itemPos) {
                    // Item 1 saves the image. It asks for read and write storage permission first
                    // and saves only when they are granted; otherwise it shows a toast asking the
                    // user to enable them.
                    case 1:
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(@NonNull String[] permissions) {
                                saveImg();
                            }

                            @Override
                            public void permissionDenied(@NonNull String[] permissions) {
                                ToastUtils.showToast("请打开相关权限");
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    // Item 2 decodes the image. An empty result, which parseQRCode returns for any
                    // failure, opens nothing.
                    case 2:
                        String rawResult = parseQRCode(bitmap);
                        Log.d("TAG", "rewResult=" + rawResult);
                        if (!StringUtils.isEmpty(rawResult)) {
                            Intent intent = new Intent(mContext, WebviewActivity.class);
                            intent.putExtra("title", "《太和融媒》APP下载");
                            intent.putExtra("url", rawResult);
                            intent.putExtra("note", "太和融媒APP下载页面");
                            intent.putExtra("shareType", 0);
                            ActivityUtils.startActivity(mContext, intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void saveImg() {
        // The Handler is bound to the calling thread's looper, so the save runs on a later pass of
        // that same thread's message loop rather than inside the permission callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveBitmap(AboutActivity.this, bitmap, PATH, new FileUtils.CompleteCallback() {
                    @Override
                    public void callBack(String message) {
                        ToastUtils.showToast(message);
                    }
                });
            }
        });
    }

    /**
     * 识别二维码
     */
    public static String parseQRCode(@NonNull Bitmap bitmap) {
        //解析设置
        Map<DecodeHintType, Object> hints = new HashMap<>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");//编码
        hints.put(DecodeHintType.TRY_HARDER, true);//精细扫描
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE); //二维码格式
        // Any exception, including the reader's not-found case when the image holds no code, falls
        // through to the empty-string return below.
        try {
            QRCodeReader reader = new QRCodeReader();
            com.google.zxing.Result result = reader.decode(Bitmap2BinaryBitmap(bitmap), hints);
            return result.getText();
        } catch (Exception e) {
        }
        return "";
    }

    private static BinaryBitmap Bitmap2BinaryBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One int per pixel, so a 300 by 300 image gives 90,000 entries. getPixels fills it row by
        // row with a stride of w.
        int[] pixels = new int[w * h];
        //得到图片的像素数组
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        //构造luminnace源对象
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        // HybridBinarizer thresholds the luminance values block by block to get the black and
        // white grid the reader needs.
        return new BinaryBitmap(new HybridBinarizer(source));
    }
}
