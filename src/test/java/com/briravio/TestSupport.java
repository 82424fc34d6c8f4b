package com.briravio;

import android.os.Looper;

import com.briravio.common.net.RetrofitApi;
import com.luck.picture.lib.tools.DoubleUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for a test and points the app at it; waits for async work. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StubServer startServer() {
        try {
            // PictureSelector ignores a picker opened within 800 ms (real time) of the previous one
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StubServer server = StubServer.start(0);
        System.setProperty("api.base", server.getBaseUrl());
        return server;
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
        try {
            Field field = RetrofitApi.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null || ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits, without running the main looper, until the app's requests under way have all been
     * answered: their replies then wait together on the main looper, as when a device is busy.
     */
    public static void awaitReplies() {
        waitUntil("replies", TestSupport::noRequests, false);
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
