// Stand-in for AMap search SDK's com.amap.api.services.weather.LocalWeatherLive: the current weather.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String city;
    private final String adCode;
    private final String weather;
    private final String temperature;
    private final String windDirection;
    private final String windPower;
    private final String humidity;
    private final String reportTime;

    public LocalWeatherLive(String city, String adCode, String weather, String temperature, String windDirection,
                            String windPower, String humidity, String reportTime) {
        this.city = city;
        this.adCode = adCode;
        this.weather = weather;
        this.temperature = temperature;
        this.windDirection = windDirection;
        this.windPower = windPower;
        this.humidity = humidity;
        this.reportTime = reportTime;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getReportTime() {
        return reportTime;
    }
}
