package com.briravio;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briravio.common.net.RetrofitApi;
import com.luck.picture.lib.tools.DoubleUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for a test and points the app at it; waits for async work. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StubServer startServer() {
        resetPickerGuard();
        StubServer server = StubServer.start(0);
        System.setProperty("api.base", server.getBaseUrl());
        return server;
    }

    /** PictureSelector ignores a picker opened within 800 ms (real time) of the previous one. */
    public static void resetPickerGuard() {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app's requests still under way reach their callbacks in this test, then stops the
     * server, so that no reply lands in the next test.
     */
    public static void stopServer(StubServer server) {
        waitUntil("requests under way", TestSupport::noRequests);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static boolean noRequests() {
        OkHttpClient client = client();
        return client == null || client.dispatcher().runningCallsCount() == 0;
    }

    private static OkHttpClient client() {
        try {
            Field field = RetrofitApi.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null ? null : (OkHttpClient) retrofit.callFactory();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the app's idle connections, so one whose upload broke off mid-file is not used again. */
    public static void dropConnections() {
        client().connectionPool().evictAll();
    }

    /**
     * Waits, without running the main looper, until the app's requests under way have all been
     * answered: their replies then wait together on the main looper, as when a device is busy.
     */
    public static void awaitReplies() {
        waitUntil("replies", TestSupport::noRequests, false);
    }

    /** Recreates the activity, as a rotation does, and counts the fragments its container then holds. */
    public static int pagesAfterRecreate(ActivityController<? extends FragmentActivity> activity, int container) {
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment fragment : activity.get().getSupportFragmentManager().getFragments()) {
            pages += fragment.getId() == container ? 1 : 0;
        }
        return pages;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, condition, true);
    }

    private static void waitUntil(String what, BooleanSupplier condition, boolean runLooper) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            if (runLooper) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
