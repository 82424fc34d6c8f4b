// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient. The fix is the newest last
// known location of the gps, network and passive providers (android.location.LocationManager); without
// location permission or without a fix the listener gets error code 12. With a fix the address (city,
// district, adcode) comes from the web-service path /v3/geocode/regeo on the system property api.base
// (else https://restapi.amap.com). The lookup runs off the main thread; the listener is called on the
// main looper.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};
    private static final String ERROR_NO_PERMISSION_INFO = "缺少定位权限";
    private static final String ERROR_NO_FIX_INFO = "定位失败，无法获取有效定位依据，请打开定位服务";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        boolean granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            deliver(error(ERROR_NO_PERMISSION_INFO));
            return;
        }
        Location fix = lastKnownLocation();
        if (fix == null) {
            deliver(error(ERROR_NO_FIX_INFO));
            return;
        }
        final AMapLocation location = new AMapLocation(fix);
        if (!option.isNeedAddress()) {
            deliver(location);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = String.format(Locale.US, "%s/v3/geocode/regeo?location=%.6f,%.6f",
                            baseUrl(), location.getLongitude(), location.getLatitude());
                    JSONObject response = new JSONObject(get(url));
                    if (!"1".equals(response.optString("status"))) {
                        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                        location.setErrorInfo("regeo failed: " + response.optString("info"));
                    } else {
                        JSONObject address = response.getJSONObject("regeocode").getJSONObject("addressComponent");
                        location.setProvince(text(address, "province"));
                        String city = text(address, "city");
                        location.setCity(city.isEmpty() ? location.getProvince() : city);
                        location.setDistrict(text(address, "district"));
                        location.setAdCode(text(address, "adcode"));
                    }
                } catch (Exception e) {
                    location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                    location.setErrorInfo("network error: " + e);
                }
                deliver(location);
            }
        }).start();
    }

    private static AMapLocation error(String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        location.setErrorInfo(info);
        return location;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            Location candidate;
            try {
                candidate = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                candidate = null;
            }
            if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                best = candidate;
            }
        }
        return best;
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** A field AMap gives as a string, or as an empty array when it has no value. */
    private static String text(JSONObject object, String name) {
        Object value = object.opt(name);
        return value instanceof String ? (String) value : "";
    }

    private static String baseUrl() {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            base = "https://restapi.amap.com";
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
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
