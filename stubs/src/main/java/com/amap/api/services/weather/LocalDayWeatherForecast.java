// Stand-in for AMap search SDK's com.amap.api.services.weather.LocalDayWeatherForecast: one day's forecast.
package com.amap.api.services.weather;

/**
 * Only three fields; AMap's class also has date, week and wind.
 */
public class LocalDayWeatherForecast {
    private final String dayWeather;
    private final String dayTemp;
    private final String nightTemp;

    public LocalDayWeatherForecast(String dayWeather, String dayTemp, String nightTemp) {
        this.dayWeather = dayWeather;
        this.dayTemp = dayTemp;
        this.nightTemp = nightTemp;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
