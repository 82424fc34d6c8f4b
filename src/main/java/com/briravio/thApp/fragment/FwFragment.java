/*
 * Shows a refreshable list of service entries under a weather header for the device's location,
 * using the AMap location and weather SDKs. initView builds the adapter, inflates the header into
 * it, and prepares the weather search and a one-shot location client. lazyLoad starts the list
 * request and asks for location permission; locating starts only if that permission is granted. A
 * successful fix sets the place label and starts two asynchronous requests that fill different
 * parts of the header: a forecast search by city name, answered in onWeatherForecastSearched, and
 * a live-weather HTTP request keyed by area code, handled in getWeatherInfo. requestData reruns
 * only the list request, not the location or weather.
 */
package com.briravio.thApp.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.FwOutAdapter;
import com.briravio.thApp.bean.FwBean;
import com.briravio.thApp.util.NewMediaApi;
import com.tsy.sdk.myokhttp.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 服务类fragment
 */

public class FwFragment extends ListFragment implements WeatherSearch.OnWeatherSearchListener {

    private FwOutAdapter fwOutAdapter;
    /**
     * Request path taken from the "PARAM1" argument that getInstance stores; getService passes it
     * as the first argument of baseQuest.
     */
    private String loadUrl;
    /**
     * The same list object the adapter is built over in initView; getService clears and refills it
     * in place and then notifies the adapter.
     */
    private List<FwBean> fwList = new ArrayList<>();
    /**
     * Sent with every list request; nothing in this class puts entries into it.
     */
    private Map<String, Object> paramMap = new HashMap<>();

    /* 高德地图*/
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener;
    /**
     * Area code from the last successful location fix, passed to getWeatherInfo for the live
     * weather.
     */
    private String adcode;
    private TextView mTvLocation; //城市行政区划
    private TextView mTvWeather;//今日天气
    private TextView mTvTemp;//今日温度
    private TextView mTvWinddirect;//风向
    private TextView mTvWindpower;//风力
    private TextView mTvHumidity;//空气湿度
    private LinearLayout llForecastWeather;//天气预报布局
    private TextView tvTWWeather, tvHTWeather;//明天 后天天气
    private TextView tvTWTemp, tvHTTemp;//明天 后天温度
    private ImageView ivWeatherType;//天气类型
    private ImageView ivTWWeather, ivHTWeather;//明天 后天天气
    /**
     * Created in initView before initLocation, so the location callback can use it; this fragment
     * is its listener, so answers come back in onWeatherForecastSearched or onWeatherLiveSearched.
     */
    private WeatherSearch mweathersearch;//定义一个weathersearch类
    private WeatherSearchQuery mquery;

    /**
     * Stores the list URL under "PARAM1", which initView reads back into loadUrl, so this fragment
     * is meant to be created through this method.
     */
    public static FwFragment getInstance(String url) {
        FwFragment fragment = new FwFragment();
        Bundle args = new Bundle();
        args.putString("PARAM1", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        loadUrl = getArguments().getString("PARAM1");
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableOverScrollBounce(true);
        // The adapter must exist before addHead runs, because addHead attaches the header view to
        // it.
        fwOutAdapter = new FwOutAdapter(mContext, fwList);
        mRvData.setAdapter(fwOutAdapter);
        addHead();
        // The search object and its listener are set up before initLocation, because the location
        // callback starts searches on it.
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        initLocation();
    }

//添加天气头部
    private void addHead() {
        // Inflated without a parent and then given to the adapter as a header; the views found
        // below are the ones the weather callbacks later write into.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.bg_fw_head, null);
        ivWeatherType = headView.findViewById(R.id.iv_weather_type);
        mTvLocation = headView.findViewById(R.id.tv_location);
        mTvWeather = headView.findViewById(R.id.tv_weather);
        mTvTemp = headView.findViewById(R.id.tv_temp);
        mTvWinddirect = headView.findViewById(R.id.tv_winddirect);
        mTvWindpower = headView.findViewById(R.id.tv_windpower);
        mTvHumidity = headView.findViewById(R.id.tv_humidity);
        //预报
        llForecastWeather = headView.findViewById(R.id.ll_forecast_weather);
        tvTWWeather = headView.findViewById(R.id.tv_tomorrow);
        tvHTWeather = headView.findViewById(R.id.tv_houtian);
        tvTWTemp = headView.findViewById(R.id.tv_tomorrow_temp);
        tvHTTemp = headView.findViewById(R.id.tv_houtain_temp);
        ivTWWeather = headView.findViewById(R.id.iv_tomorrow_weather);
        ivHTWeather = headView.findViewById(R.id.iv_houtain_weather);

        fwOutAdapter.addHeaderView(headView);
    }

    /* 绑定定位监听类 和 设置定位参数 */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);

        //定位监听回调
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d("aMapLocation" + aMapLocation);
                if (aMapLocation != null) {
                    // On success, the place label is set right away and two separate requests
                    // start: the forecast search by city name and the live-weather request by area
                    // code.
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        //获取城市编码 主要用作天气定位
                        adcode = aMapLocation.getAdCode();
                        //城市行政区划
                        mTvLocation.setText(aMapLocation.getCity() + aMapLocation.getDistrict());
                        //检索参数为城市和天气类型，实况天气为WEATHER_TYPE_LIVE、天气预报为WEATHER_TYPE_FORECAST
                        mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_FORECAST);
                        mweathersearch.setQuery(mquery);
                        // The result arrives later in onWeatherForecastSearched, not here.
                        mweathersearch.searchWeatherAsyn(); //异步搜索
                        //获取天气 高德WebServerApi
                        getWeatherInfo(adcode);
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        LogUtils.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        // Only a permission failure shows a toast; any other location error is
                        // just logged, and the header keeps its layout defaults.
                        if (aMapLocation.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                            ToastUtils.showToast("请打开定位权限和定位位置信息");
                        }
                    }
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        /*设置定位参数*/
        mLocationOption = new AMapLocationClientOption();
        //设置为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位返回地址信息  （即逆地理编码信息）
        mLocationOption.setNeedAddress(true);
        //设置模拟位置定位
        mLocationOption.setMockEnable(true);
        //对定位设置添加到定位客户端实例中
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Both the list request and the permission request run only while the fragment is not yet
        // marked as loaded.
        if (!isLoaded) {
            mLoading.showLoading();
            getService();

            // The one-shot location starts only when permission is granted; if it is denied, a
            // toast is shown and no weather request is made.
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    mLocationClient.startLocation();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    ToastUtils.showToast("请打开定位权限");
                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void requestData() {
        // Reloads only the service list; location and weather are not requested again.
        getService();
    }

    @Override
    public void onDestroyView() {
        // The client is made again with the next view (initView), so this one is released.
        mLocationClient.onDestroy();
        super.onDestroyView();
    }

    private void getService() {
        // Posts paramMap to loadUrl; the success and failure branches both end the refresh or load
        // state and switch the loading view to content.
        RetrofitApi.getService(NewMediaApi.class).baseQuest(this.loadUrl,paramMap).enqueue(
                new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        mLoading.showContent();
                        onRefreshAndLoadComplete();
                        // The service entries are read from the "severList" field of the response.
                        List list = JSON.parseArray(response.getString("severList"), FwBean.class);
                        fwList.clear();
                        // A missing or empty array leaves fwList cleared, so only the header
                        // remains shown.
                        if (list != null && !list.isEmpty()) {
                            fwList.addAll(list);
                        }
                        fwOutAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        // On failure fwList is left as it was, so earlier items stay on screen.
                        onRefreshAndLoadComplete();
                        mLoading.showContent();
                    }
                }
        );
    }
//天气api 具体参数 代表含义请见官网
    private void getWeatherInfo(String adcode) {
        // Fetches live weather for the area code from the AMap web weather service and writes it
        // into the header's current-weather views; failures are only logged.
        RetrofitApi.getService(NewMediaApi.class).getWeatherInfo(
                "https://restapi.amap.com/v3/weather/weatherInfo?",
                adcode, "YOUR_AMAP_WEB_KEY")
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // Only the first entry of "lives" is used; a missing or empty array leaves
                        // the header unchanged.
                        if (response.getJSONArray("lives") != null && response.getJSONArray("lives").size() > 0) {
                            JSONObject live = response.getJSONArray("lives").getJSONObject(0);
                            setWeatherIV(ivWeatherType, live.getString("weather"));
                            mTvWeather.setText(live.getString("weather"));
                            // Units are added as suffixes: a temperature of "25" shows as "25℃", a
                            // wind power of "3" as "3级" and a humidity of "60" as "60%".
                            mTvTemp.setText(live.getString("temperature") + "℃");
                            mTvWinddirect.setText(live.getString("winddirection") + "风");
                            mTvWindpower.setText(live.getString("windpower") + "级");
                            mTvHumidity.setText(live.getString("humidity") + "%");
                        } else {
                            LogUtils.e("获取天气信息错误");
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtils.e("获取天气信息错误" + msg);
                    }
                });
    }
//天气类型 晴  云 雨 雪
    private void setWeatherIV(ImageView imageView, String weatherType) {
        // Checks run in a fixed order (晴, 云, 雨, 雪) and the first match wins, so "雨夹雪" gets the
        // rain icon, not the snow icon; text matching none of them gets the cloud icon.
        if (weatherType.contains("晴")) {
            imageView.setImageResource(R.mipmap.icon_qing);
        } else if (weatherType.contains("云")) {
            imageView.setImageResource(R.mipmap.icon_yun);
        } else if (weatherType.contains("雨")) {
            imageView.setImageResource(R.mipmap.icon_yu);
        } else if (weatherType.contains("雪")) {
            imageView.setImageResource(R.mipmap.icon_xue);
        } else {
            imageView.setImageResource(R.mipmap.icon_yun);
        }
    }

    /**
     * Nothing is done here; the live weather comes from getWeatherInfo instead, and the SDK query
     * is made with the forecast type.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int resultCode) {

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int resultCode) {
        // Forecast views are filled only when resultCode equals 1000; any other code leaves them
        // as they were.
        if (resultCode == 1000) {
            if (localWeatherForecastResult != null && localWeatherForecastResult.getForecastResult() != null) {
                LocalWeatherForecast localWeatherForecast = localWeatherForecastResult.getForecastResult();
                // At least three entries are needed, since indexes 1 and 2 are shown as "明天" and
                // "后天" and entry 0 is not displayed; with fewer entries the forecast layout keeps
                // its default visibility.
                if (localWeatherForecast.getWeatherForecast() != null && localWeatherForecast.getWeatherForecast().size() > 2) {
                    llForecastWeather.setVisibility(View.VISIBLE);
                    //明天
                    tvTWWeather.setText("明天");
                    // Shown as night then day temperature: a night value of "12" and a day value
                    // of "20" give "12℃/20℃".
                    tvTWTemp.setText(localWeatherForecast.getWeatherForecast().get(1).getNightTemp() + "℃/" + localWeatherForecast.getWeatherForecast().get(1).getDayTemp() + "℃");
                    setWeatherIV(ivTWWeather, localWeatherForecast.getWeatherForecast().get(1).getDayWeather());
                    //后天
                    tvHTWeather.setText("后天");
                    tvHTTemp.setText(localWeatherForecast.getWeatherForecast().get(2).getNightTemp() + "℃/" + localWeatherForecast.getWeatherForecast().get(2).getDayTemp() + "℃");
                    setWeatherIV(ivHTWeather, localWeatherForecast.getWeatherForecast().get(2).getDayWeather());
                }
            }
        }
    }

}
