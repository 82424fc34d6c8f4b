package com.briravio.thApp;

import android.app.Application;

import com.briravio.common.utils.AppUtils;

/**
 * The application: hands the app context to the shared library (AppUtils, ToastUtils, SpUtils,
 * AppUpdateUtil), which then needs no Context passed in.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }
}
