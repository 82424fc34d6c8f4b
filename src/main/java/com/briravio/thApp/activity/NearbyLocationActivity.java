/*
 * Gets one location fix, searches for places within a radius of it and lists them; tapping a place
 * returns its title to the caller. The location client is built before the permission request
 * because the grant callback starts it. The fix's callback starts the search, and the search
 * callback refills the list that the adapter shares. tvTip carries the state text: permission
 * denied, location failed, or nothing nearby.
 */
package com.briravio.thApp.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.LocationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Places around the current fix. A tap returns RESULT_OK with the place's name as the String
 * extra "adree" (read by ToUploadPKActivity).
 */
public class NearbyLocationActivity extends BaseActivity {

    private TopBar mTopBar;
    private ListView lvLocation;
    private TextView tvTip;
    /**
     * The adapter is given this same list object, so the list is only cleared and refilled and is
     * never reassigned.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private LocationAdapter mAdapter;
    private AMapLocationClient mLocationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_location;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar = findViewById(R.id.top_bar);
        lvLocation = findViewById(R.id.lv_location);
        tvTip = findViewById(R.id.tv_tip);
        mTopBar.setTitle("所在位置").hideSpace();
        mAdapter = new LocationAdapter(poiItems, mContext);
        lvLocation.setAdapter(mAdapter);
        // Must run before requestPermission, because permissionGranted calls startLocation on
        // mLocationClient.
        initLocation();
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                mLocationClient.startLocation();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                // On denial no fix is requested, so the list stays empty and shows this tip.
                tvTip.setText("请打开定位权限");
                ToastUtils.showToast("请打开定位权限");
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void initClick() {
        super.initClick();
        lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes poiItems directly, which matches the adapter's rows because
                // both use the same list.
                intent.putExtra("adree", poiItems.get(position).getTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * One fix, then the places around it.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only error code 0 leads to a search. Any other code, or a null location, shows
                // "定位失败". Code 12 also brings a toast asking for location permission and location
                // info.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    searchNearby(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
                } else {
                    tvTip.setText("定位失败");
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                        ToastUtils.showToast("请打开定位权限和定位位置信息");
                    }
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // A single fix is enough. With address info switched on, the fix carries the city that the
        // search query needs.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
    }

    private void searchNearby(double latitude, double longitude, String city) {
        // No keyword or type filter is given, only the fix's city. The bound set below limits
        // results to radius 1000 around the fix, and only the first page of 20 is requested.
        PoiSearch.Query query = new PoiSearch.Query("", "", city);
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // The list is cleared before the result is checked. A failed search (rCode other
                // than 1000, or no POIs) therefore leaves the list empty and shows "附近没有地点".
                poiItems.clear();
                if (rCode == 1000 && poiResult != null && poiResult.getPois() != null) {
                    poiItems.addAll(poiResult.getPois());
                }
                // The tip is visible only when the list is empty; otherwise its text is blanked
                // and it is hidden.
                tvTip.setText(poiItems.isEmpty() ? "附近没有地点" : "");
                tvTip.setVisibility(poiItems.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }
}
