/*
 * Runs third-party login in two asynchronous steps. toThirdTypeAuth stores the callback and asks
 * UMShareAPI for the user's platform info. The result reaches umAuthListener, whose onComplete
 * stores the profile fields and calls toLoginThirdType with the openid. The backend response then
 * either saves a VIPInfo and announces the login through SpUtils, LiveDataBus and EventBus, or
 * opens RegisterActivity with the stored profile. Because the instance fields carry state between
 * these steps, toThirdTypeAuth must run first.
 */
package com.briravio.thApp.util;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.dialog.LoadingDialog;
import com.briravio.thApp.activity.RegisterActivity;
import com.briravio.thApp.bean.VIPInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ThirdLoginUtil {

    private FragmentActivity mContext;
    /**
     * Set in onComplete and read when the response leads to RegisterActivity. Each new
     * authorization overwrites them.
     */
    private String openId;
    private String thirdTypeName;
    private String thirdTypeHead;
    private String thirdTypeGender;

    private LoadingDialog loadingDialog;
    /**
     * Replaced on every toThirdTypeAuth call. It runs after any successful login response and for
     * error code 20011.
     */
    private LoginCallback callback;


    public ThirdLoginUtil(FragmentActivity context) {
        loadingDialog = new LoadingDialog(context);
        mContext = context;
    }

    public void toThirdTypeAuth(SHARE_MEDIA media, LoginCallback callback) {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umshareApi = UMShareAPI.get(mContext);
        umshareApi.setShareConfig(config);
        this.callback = callback;
        // The result arrives later in umAuthListener; nothing is sent to the backend until
        // onComplete fires.
        umshareApi.getPlatformInfo(mContext, media, umAuthListener);
    }

    private void toLoginThirdType(String opId, String loginType) {
        loadingDialog.show();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("status", "0");
        paramMap.put("openId", opId);
        paramMap.put("loginType", loginType);
        paramMap.put("phoneIP", GetIPUtil.getIpAddress(mContext));
        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.10:10010/api/usercenter/memberLogin/openLogin", paramMap)
                .enqueue(new RmBaseCallBack<JSONObject>() {

                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        loadingDialog.dismiss();
                        JSONObject jsonObject = response.getJSONObject("data");
                        // The callback fires before the data check, so the caller's dialog closes
                        // whether the response leads to a stored login or to registration.
                        if (callback != null) {
                            callback.loginCallback();
                        }
                        // When "data" is present, it is stored as the logged-in VIPInfo and the
                        // login is broadcast. When it is absent, registration starts with the
                        // platform profile instead.
                        if (jsonObject != null) {
                            VIPInfo loginVip = JSON.parseObject(response.getString("data"), VIPInfo.class);
                            SpUtils.put("vip_info", loginVip);
                            SpUtils.put("is_login", true);
                            LiveDataBus.get().with("user_logined").postValue(true);
                            LiveDataBus.get().with("show_user_info").postValue(true);
                            EventBus.getDefault().post(new LoginMsgEvent(0, LoginMsgEvent.RM_WAY));
                        } else {
                            // 未绑定账号，转到注册页
                            Intent intent = new Intent(mContext, RegisterActivity.class);
                            // Passes a true flag, the openid, the platform name, the icon URL and
                            // the login type as PARAM1 to PARAM5.
                            intent.putExtra("PARAM1", true);
                            intent.putExtra("PARAM2", opId);
                            intent.putExtra("PARAM3", thirdTypeName);
                            intent.putExtra("PARAM4", thirdTypeHead);
                            intent.putExtra("PARAM5", loginType);
                            ActivityUtils.startActivity(mContext, intent);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        loadingDialog.dismiss();
                        super.onFail(error);
                    }

                    @Override
                    protected void onErrorCode(int code) {
                        super.onErrorCode(code);
                        loadingDialog.dismiss();
                        // Error code 20011 also runs the callback so the caller's dialog closes.
                        // Any other code only dismisses the loading dialog.
                        if (code == 20011) {
                            if (callback != null) { callback.loginCallback(); }
                        }
                    }
                });
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + share_media);
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + "成功");
            // When the map is null, nothing follows: no request is sent and the callback never
            // fires.
            if (map != null) {
                openId = map.get("openid");
                thirdTypeName = map.get("name");
                thirdTypeGender = map.get("gender");
                thirdTypeHead = map.get("iconurl");
                // Login type mapping: "WEIXIN" becomes "WECHAT", and any other platform name,
                // including QQ, becomes "QQ".
                toLoginThirdType(openId, share_media.toString().equals("WEIXIN") ? "WECHAT" : "QQ");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // Authorization errors and cancellations are only logged, so the callback is not
            // called and the caller's dialog stays open.
            Log.i("ThirdTypeLogin", "三方登录平台》》" + "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Log.i("ThirdTypeLogin", "三方登录平台》》" + "取消");
        }
    };

    /**
     * Package-private, so only classes in this package, such as PopupWindowUtil, can pass one in.
     */
    interface LoginCallback {
        void loginCallback();
    }
}
