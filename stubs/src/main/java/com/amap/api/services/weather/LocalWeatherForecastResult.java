// Stand-in for AMap search SDK's com.amap.api.services.weather.LocalWeatherForecastResult.
package com.amap.api.services.weather;

/**
 * Keeps no query, unlike the AMap result.
 */
public class LocalWeatherForecastResult {
    private final LocalWeatherForecast forecastResult;

    public LocalWeatherForecastResult(LocalWeatherForecast forecastResult) {
        this.forecastResult = forecastResult;
    }

    public LocalWeatherForecast getForecastResult() {
        return forecastResult;
    }
}
