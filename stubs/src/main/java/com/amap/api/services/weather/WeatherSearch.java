// Stand-in for AMap search SDK's com.amap.api.services.weather.WeatherSearch: asks the web-service path
// /v3/weather/weatherInfo (extensions=base for live weather, all for the forecast) off the main thread
// and reports to the listener on the main looper with the SDK's result code (1000 = success).
package com.amap.api.services.weather;

import android.content.Context;
import android.net.Uri;

import com.amap.api.services.core.WebServiceClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        final boolean live = q.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE;
        String path = "/v3/weather/weatherInfo?city=" + Uri.encode(q.getCity() == null ? "" : q.getCity())
                + "&extensions=" + (live ? "base" : "all");
        WebServiceClient.get(path, new WebServiceClient.Callback() {
            @Override
            public void onResult(JSONObject response, int code) {
                if (listener == null) {
                    return;
                }
                if (live) {
                    // The live result here always carries no weather data, unlike AMap's
                    // LocalWeatherLiveResult, which holds the live report for the city.
                    listener.onWeatherLiveSearched(response == null ? null : new LocalWeatherLiveResult(), code);
                } else {
                    LocalWeatherForecastResult result = null;
                    if (response != null) {
                        JSONArray forecasts = response.optJSONArray("forecasts");
                        JSONObject f = forecasts != null ? forecasts.optJSONObject(0) : null;
                        if (f != null) {
                            List<LocalDayWeatherForecast> days = new ArrayList<>();
                            JSONArray casts = f.optJSONArray("casts");
                            for (int i = 0; casts != null && i < casts.length(); i++) {
                                JSONObject c = casts.optJSONObject(i);
                                days.add(new LocalDayWeatherForecast(WebServiceClient.text(c, "dayweather"),
                                        WebServiceClient.text(c, "daytemp"), WebServiceClient.text(c, "nighttemp")));
                            }
                            result = new LocalWeatherForecastResult(new LocalWeatherForecast(days));
                        }
                    }
                    listener.onWeatherForecastSearched(result, code);
                }
            }
        });
    }
}
