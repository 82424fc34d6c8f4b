// Stand-in for the app-update library UpdateAppUtils (package `update`): downloadAndInstall fetches an
// apk over HTTP (url sent to the stand-in server when the system property api.base is set) into a file
// off the main thread, remembers that file in SharedPreferences "update_app_utils" and starts the
// package installer for it (ACTION_VIEW of a file Uri); deleteInstalledApk deletes the remembered file.
package update;

import com.briravio.common.net.RetrofitApi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each downloadAndInstall call runs its own background thread; the apk path is stored and the
 * installer started only after the whole download succeeds, while an I/O failure or a non-200
 * reply deletes the target file and leaves the stored path unchanged, so deleteInstalledApk then
 * removes whatever file an earlier call stored, if any.
 */
public class UpdateAppUtils {
    private static final String TAG = "UpdateAppUtils";
    private static final String PREFS = "update_app_utils";
    private static final String KEY_APK_PATH = "apk_path";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private static UpdateAppUtils instance;

    public static synchronized UpdateAppUtils getInstance() {
        if (instance == null) {
            instance = new UpdateAppUtils();
        }
        return instance;
    }

    public void downloadAndInstall(Context context, final String apkUrl, final File target) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(RetrofitApi.resolve(apkUrl), target);
                } catch (IOException e) {
                    Log.e(TAG, "apk download failed: " + apkUrl, e);
                    target.delete();
                    return;
                }
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_APK_PATH, target.getAbsolutePath()).apply();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(target), APK_MIME);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        app.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    public void deleteInstalledApk() {
        Context context = context();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String path = sp.getString(KEY_APK_PATH, null);
        if (path != null) {
            File apk = new File(path);
            if (apk.exists()) {
                apk.delete();
            }
            sp.edit().remove(KEY_APK_PATH).apply();
        }
    }

    /** The process's application (the library is given no context for this call). */
    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

}
