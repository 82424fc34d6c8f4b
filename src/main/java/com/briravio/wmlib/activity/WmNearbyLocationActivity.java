package com.briravio.wmlib.activity;

import com.briravio.thApp.activity.NearbyLocationActivity;

/**
 * describe： 附近位置。与主应用的 NearbyLocationActivity 是同一个页面（定位附近的地点，
 * 点击返回 RESULT_OK 和 "adree"），这里只换一个名字供文明实践模块启动。
 */
public class WmNearbyLocationActivity extends NearbyLocationActivity {
}
