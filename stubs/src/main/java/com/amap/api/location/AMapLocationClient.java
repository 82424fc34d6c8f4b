// Stand-in for AMap location SDK's com.amap.api.location.AMapLocationClient. The fix is the newest last
// known location of the gps, network and passive providers (android.location.LocationManager); without
// location permission or without a fix the listener gets error code 12. With a fix the address (city,
// district, adcode) comes from the web-service path /v3/geocode/regeo (through the search stand-in's
// WebServiceClient: off the main thread, on api.base); the listener is called on the main looper.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.WebServiceClient;

import org.json.JSONObject;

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
        // Only the newest cached fix of Android's providers is used and no new one is requested,
        // so the result can be old or missing where the real client would determine a fresh
        // position.
        Location fix = lastKnownLocation();
        if (fix == null) {
            deliver(error(ERROR_NO_FIX_INFO));
            return;
        }
        // The position keeps the providers' WGS-84 coordinates, while the real client reports
        // GCJ-02 inside China, so points here and the regeo lookup can sit a few hundred metres
        // off from where AMap places them.
        final AMapLocation location = new AMapLocation(fix);
        if (!option.isNeedAddress()) {
            deliver(location);
            return;
        }
        String query = String.format(Locale.US, "/v3/geocode/regeo?location=%.6f,%.6f", location.getLongitude(), location.getLatitude());
        WebServiceClient.get(query, new WebServiceClient.Callback() {
            @Override
            public void onResult(JSONObject response, int code) {
                try {
                    if (response == null) {
                        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                        location.setErrorInfo("regeo failed: " + code);
                    } else {
                        JSONObject address = response.getJSONObject("regeocode").getJSONObject("addressComponent");
                        location.setProvince(WebServiceClient.text(address, "province"));
                        String city = WebServiceClient.text(address, "city");
                        location.setCity(city.isEmpty() ? location.getProvince() : city);
                        location.setDistrict(WebServiceClient.text(address, "district"));
                        location.setAdCode(WebServiceClient.text(address, "adcode"));
                    }
                } catch (Exception e) {
                    location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                    location.setErrorInfo("bad regeo answer: " + e);
                }
                deliver(location);
            }
        });
    }

    /** Releases the client: a fix still under way reaches no listener. */
    public void onDestroy() {
        listener = null;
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
}
