/*
 * Shows a web page in the base web activity, set up entirely by a JSON string passed in the PARAM1
 * extra. initView copies that JSON into fields before calling super.initView, so the url returned
 * by getUrl and the other settings are in place before the base setup runs. It adds a JavaScript
 * bridge named javaInterface and sends the saved member id to the page's logInOrOut function, both
 * at start and again after each login or logout callback. A LiveDataBus "reload_flag" value of
 * "whole" reloads the page unless noRefresh was given, and activity results and teardown are
 * passed to UMShareAPI.
 */
package com.briravio.thApp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseWebActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.AndroidInterface;
import com.umeng.socialize.UMShareAPI;

public class NewsWebDetailActivity extends BaseWebActivity {

    /**
     * refreshFlag holds the raw noRefresh value; only whether it is empty matters, in initView.
     */
    private String loadUrl = "", title = "", refreshFlag;
    private boolean isHideTitle = false;
    private AndroidInterface androidInterface;
    /**
     * Set true in onResume and false in onStop; changeTitle only applies titles while it is true.
     */
    private boolean isForeground = false;
    private String jsonString, from = "";
    private boolean isShowShare = false;
    private String shareImg = "";
    private VIPInfo vipInfo;
    private boolean isCanZoom = false;
    private String fromFlag = "", shareNote = "";

    /**
     * jsonString must be a JSON object; initView reads url, title, noRefresh, isHideTitle, from,
     * needToShare, coverImg, isCanZoom, fromFlag and shareNote from it, and any missing boolean
     * key reads as false through getBooleanValue.
     */
    public static void actionStart(Context context, String jsonString) {
        Intent intent = new Intent(context, NewsWebDetailActivity.class);
        intent.putExtra("PARAM1", jsonString);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void initView() {
        jsonString = getIntent().getStringExtra("PARAM1");
        JSONObject jsonObject = JSON.parseObject(jsonString);
        loadUrl = jsonObject.getString("url");
        title = jsonObject.getString("title");
        refreshFlag = jsonObject.getString("noRefresh");
        isHideTitle = jsonObject.getBooleanValue("isHideTitle");
        from = jsonObject.getString("from");
        isShowShare = jsonObject.getBooleanValue("needToShare");
        shareImg = jsonObject.getString("coverImg");
        isCanZoom = jsonObject.getBooleanValue("isCanZoom");
        fromFlag = jsonObject.getString("fromFlag");
        shareNote = jsonObject.getString("shareNote");
        // The fields are filled first, and topBar and mAgentWebX5 are only used after this call.
        super.initView();
        // The bar is made visible first and then hidden again when isHideTitle is true, so the
        // last call decides.
        topBar.setTitle(title).hideSpace().setVisibility(View.VISIBLE);
        if (isHideTitle) {
            topBar.setVisibility(View.GONE);
        }
        topBar.setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // back() already navigates one page back when it returns true
                if (!mAgentWebX5.back()) {
                    NewsWebDetailActivity.this.finish();
                }
            }
        });
        if (isShowShare) {
            // androidInterface is only assigned further down, but this handler runs on a later
            // tap, when it has been set; title is passed as both title and description.
            topBar.addRightText("分享", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    androidInterface.toShare(loadUrl, title, shareImg, title);
                }
            });
        }
        // The observer is tied to this activity's lifecycle and is only added when noRefresh is
        // missing or empty, so any value present, even "false", turns reloads off.
        if (StringUtils.isEmpty(refreshFlag)) {
            LiveDataBus.get().with("reload_flag", String.class).observe(this, toReload);
        }
        // The same bridge instance serves the share button and the click callback set in
        // initClick, so initClick must run after initView.
        androidInterface = new AndroidInterface(mAgentWebX5, this);
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);

        vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        // An empty string is sent when no VIP info is saved, which the page receives as logged
        // out.
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", vipInfo != null ? vipInfo.getMemberId() : "");
        // Zoom is only switched on here, never off, so a missing isCanZoom leaves the WebView
        // defaults.
        if (isCanZoom) {
            mAgentWebX5.getWebSettings().getWebSettings().setSupportZoom(true);
            mAgentWebX5.getWebSettings().getWebSettings().setBuiltInZoomControls(true);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A back request from the page closes the whole activity rather than stepping back in web
        // history.
        androidInterface.setClickCallback(new AndroidInterface.ClickCallback() {
            @Override
            public void htmlClickBack() {
                finish();
            }
        });

    }

    @Override
    public String getUrl() {
        return loadUrl;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    /**
     * Only the message "whole" triggers a reload; every other value on the bus is ignored.
     */
    protected Observer<String> toReload = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String reloadStr) {
            if ("whole".equals(reloadStr)) {
                if (mAgentWebX5 != null) {
                    mAgentWebX5.getLoader().reload(); // 接收到通知后刷新
                }
            }
        }
    };

    /**
     * Ignores empty titles and titles that arrive while the activity is stopped.
     */
    protected Observer<String> changeTitle = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String titleStr) {
            if (!StringUtils.isEmpty(titleStr) && isForeground) {
                topBar.setTitle(titleStr);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK so that share flows started from this screen can
        // finish.
        UMShareAPI.get(NewsWebDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        toH5MemberId();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        toH5MemberId();
    }

    /**
     * Reads the saved VIP info again, because the login or logout just changed it, and pushes the
     * new member id to the page.
     */
    private void toH5MemberId() {
        vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", vipInfo != null ? vipInfo.getMemberId() : "");
    }

    @Override
    protected void onDestroy() {
        // The share SDK is released before the base teardown.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
