package com.briravio.common.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Starting activities from any Context, and the activity currently on top (kept up to date by the
 * lifecycle callbacks AppUtils registers).
 */
public class ActivityUtils {

    private static WeakReference<Activity> topActivity;

    static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    static void clearTopActivity(Activity activity) {
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }

    /**
     * The resumed activity, or null when none is alive.
     */
    public static Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    /**
     * Starts for a result when the context is an activity; any other context can only start it.
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startActivity(context, intent);
        }
    }

    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, new Intent(context, cls), requestCode);
    }

    /**
     * Starts with a shared-element transition on the (view, transition name) pair.
     */
    @SuppressWarnings("unchecked")
    public static void startActivityTransition(Activity activity, Intent intent, Pair<View, String> pair) {
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, pair);
        activity.startActivity(intent, options.toBundle());
    }
}
