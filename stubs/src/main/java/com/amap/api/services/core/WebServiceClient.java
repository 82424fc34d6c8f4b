// Part of the AMap search SDK stand-in (no such class in the real SDK): the one HTTP GET the stand-in's
// searches make against AMap's web-service paths, on the system property api.base (else
// https://restapi.amap.com), with results handed to the main looper. Result codes follow the SDK:
// 1000 success, 1804 network failure, 1900 unknown error (or the web service's infocode).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class WebServiceClient {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NETWORK = 1804;
    public static final int CODE_UNKNOWN = 1900;

    public interface Callback {
        /** Called on the main looper; response is null unless code is CODE_SUCCESS. */
        void onResult(JSONObject response, int code);
    }

    private WebServiceClient() {
    }

    /** Runs GET base + pathAndQuery on a worker thread and reports on the main looper. */
    public static void get(final String pathAndQuery, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                int code;
                try {
                    JSONObject json = new JSONObject(read(baseUrl() + pathAndQuery));
                    if ("1".equals(json.optString("status"))) {
                        response = json;
                        code = CODE_SUCCESS;
                    } else {
                        code = parseCode(json.optString("infocode"));
                    }
                } catch (IOException e) {
                    code = CODE_NETWORK;
                } catch (Exception e) {
                    code = CODE_UNKNOWN;
                }
                final JSONObject result = response;
                final int resultCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, resultCode);
                    }
                });
            }
        }).start();
    }

    /** A field AMap gives as a string, or as an empty array when it has no value. */
    public static String text(JSONObject object, String name) {
        Object value = object.opt(name);
        return value instanceof String ? (String) value : "";
    }

    private static int parseCode(String infocode) {
        try {
            return Integer.parseInt(infocode);
        } catch (NumberFormatException e) {
            return CODE_UNKNOWN;
        }
    }

    private static String baseUrl() {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            base = "https://restapi.amap.com";
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
