/*
 * Exposes methods that JavaScript in a web page can call on the Android side. One method posts a
 * refresh flag on the app's LiveDataBus. The other two move to the UI thread, then open an upload
 * screen if a member is logged in, or the login screen if not. The activity given to the
 * constructor provides both the UI thread and the context these screens are started from.
 */
package com.briravio.wmlib.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmUploadAudioActivity;
import com.briravio.wmlib.activity.WmUploadPaiKeActivity;
import com.just.agentwebX5.AgentWebX5;

/**
 * describe： 文明实践 H5 页面的 JS 接口，以 "javaInterface" 注册，例如
 * javaInterface.refreshPunch()、javaInterface.toUploadPaiKe(true)、javaInterface.toUploadAudio()
 */
public class WmAndroidInterface {
    private AgentWebX5 agent;
    private Activity context;

    public WmAndroidInterface(AgentWebX5 agent, Activity context) {
        this.agent = agent;
        this.context = context;
    }

    /**
     * 打卡完成，通知打卡页刷新
     */
    @JavascriptInterface
    public void refreshPunch() {
        // LiveData's postValue can be called from the background thread that JavascriptInterface
        // calls arrive on, so no runOnUiThread is needed here; observers of the "refresh_punch"
        // key receive true.
        LiveDataBus.get().with("refresh_punch").postValue(true);
    }

    /**
     * 发布拍客（随手拍）
     *
     * @param isAddImg true 我要拍（带图片），false 我要说（只有文字）
     */
    @JavascriptInterface
    public void toUploadPaiKe(final boolean isAddImg) {
        // JavascriptInterface methods are not called on the main thread, so starting an activity
        // is posted to the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The login state is checked when the runnable runs, not at the moment the script
                // called in.
                if (PartyUserUtil.isMemberLogin()) {
                    WmUploadPaiKeActivity.actionStart(context, isAddImg);
                } else {
                    ActivityUtils.startActivity(context, WmLoginActivity.class);
                }
            }
        });
    }

    /**
     * 发布音频
     */
    @JavascriptInterface
    public void toUploadAudio() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PartyUserUtil.isMemberLogin()) {
                    WmUploadAudioActivity.actionStart(context);
                } else {
                    ActivityUtils.startActivity(context, WmLoginActivity.class);
                }
            }
        });
    }
}
