/*
 * Holds the application context captured by init and keeps ActivityUtils' top activity current
 * through lifecycle callbacks registered on the Application. It also derives a hashed device id
 * and reads the installed version code. Other helpers in this package, such as SpUtils and
 * ToastUtils, read the context through getAppContext, so init has to run before any of them.
 */
package com.briravio.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Application-wide context and device/app facts. init(Application) is called once by the app's
 * Application class.
 */
public class AppUtils {

    /**
     * Application context, not an activity, so holding it statically keeps no activity alive. It
     * is null until init runs.
     */
    private static Context appContext;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
        // Each call to init registers another set of callbacks, so it should run once.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation so an activity counts as top before it first resumes.
                ActivityUtils.setTopActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set again on resume so returning to an earlier activity in the back stack makes
                // it top again.
                ActivityUtils.setTopActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityUtils.clearTopActivity(activity);
            }
        });
    }

    /**
     * Returns null if init has not run yet.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A device id: the MD5 of ANDROID_ID and the build serial, as 32 hex digits.
     */
    @SuppressWarnings("deprecation")
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // If ANDROID_ID comes back null, string concatenation turns it into the text "null"
        // followed by the serial.
        String id = androidId + Build.SERIAL;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // MD5 always gives 16 bytes, which become the 32 hex characters.
            byte[] bytes = md5.digest(id.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0-255, so a byte of -1 prints as
                // "ff" instead of a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the raw, unhashed concatenation is returned, so the result is not 32
            // characters then.
            return id;
        }
    }

    /**
     * The installed versionCode, 0 when the package cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionNo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
