// Stand-in for AMap search SDK's com.amap.api.services.weather.LocalWeatherLiveResult: nothing reads the
// live weather, so the stand-in keeps none of it.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
}
