package com.briravio.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

import update.UpdateAppUtils;

/**
 * The "new version" dialog. It is shown on the activity on top; confirming downloads the apk into
 * FileUtils.getDownloadApkPath (cleared by the settings screen as cache) and starts the installer.
 */
public class AppUpdateUtil {

    public static void showUpdateDialog(final String url, final String versionName, String desc) {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setMessage(desc)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File target = new File(FileUtils.getDownloadApkPath(activity), "update_" + versionName + ".apk");
                        ToastUtils.showToast("正在下载新版本");
                        UpdateAppUtils.getInstance().downloadAndInstall(activity, url, target);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
