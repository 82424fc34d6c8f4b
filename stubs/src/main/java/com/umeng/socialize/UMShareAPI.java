// Stand-in for Umeng U-Share's com.umeng.socialize.UMShareAPI (third-party sign-in). No platform app is
// involved: a sign-in completes on the main looper with this device's account for the platform, i.e.
// openid/uid made from the platform name and Settings.Secure.ANDROID_ID, a name, an empty iconurl and
// gender "男".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        Context app = context.getApplicationContext();
        return new UMShareAPI(app != null ? app : context);
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        String id = platform.name().toLowerCase(java.util.Locale.ROOT) + "_" + androidId;
        final Map<String, String> data = new HashMap<>();
        data.put("openid", id);
        data.put("uid", id);
        String suffix = androidId.length() > 4 ? androidId.substring(androidId.length() - 4) : androidId;
        data.put("name", platform.name() + "用户" + suffix);
        data.put("iconurl", "");
        data.put("gender", "男");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
