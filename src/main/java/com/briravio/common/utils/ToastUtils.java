/*
 * Shows short toasts using AppUtils' application context, so AppUtils.init must already have run.
 * Calls made off the main thread are posted to it.
 */
package com.briravio.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application context, from any thread.
 */
public class ToastUtils {

    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            // A Handler on the main looper runs show there, because making a Toast on a thread
            // without a Looper throws.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
