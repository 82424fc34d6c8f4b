package com.briravio.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public interface CompleteCallback {
        void callBack(String message);
    }

    /**
     * Writes the bitmap as a PNG into dir (created if missing) and reports the outcome as a
     * message for the user.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String dir, CompleteCallback callback) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        String message;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            message = "图片已保存至" + file.getAbsolutePath();
        } catch (IOException e) {
            message = "图片保存失败";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (callback != null) {
            callback.callBack(message);
        }
    }

    /**
     * The extension after the last dot, without the dot; "" when there is none.
     */
    public static String getFormatName(String fileName) {
        if (fileName != null && fileName.trim().length() > 0) {
            fileName = fileName.trim();
            int dot = fileName.lastIndexOf(".");
            if (dot > -1) {
                return fileName.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * The folder downloaded apks go to (created): "apk" under the app's external downloads dir, or
     * under its internal files dir when there is no external storage.
     */
    public static String getDownloadApkPath(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, "apk");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    /**
     * The file path behind a file:// or content:// uri, null when the media store does not know it.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
