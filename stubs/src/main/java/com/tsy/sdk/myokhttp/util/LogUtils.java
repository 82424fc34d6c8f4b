// Stand-in for MyOkHttp's com.tsy.sdk.myokhttp.util.LogUtils: static logging on android.util.Log.
package com.tsy.sdk.myokhttp.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "MyOkHttp";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
