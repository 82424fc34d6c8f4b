/*
 * Shows a web page configured by one JSON string extra that supplies the url, the title, whether
 * the title bar is hidden and an optional right-hand title action. actionStart packs that string.
 * initView parses it before the base web setup runs, then wires the top bar, exposes
 * WmAndroidInterface to the page and tells the page which member is logged in. The same member
 * notice is sent again after each member login or logout.
 */
package com.briravio.wmlib.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseWebActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmAndroidInterface;

/**
 * describe： 文明实践网页详情。json 参数：url、title、isHideTitle（隐藏标题栏）、
 * titleRightTxt（标题栏右侧文字，点击时调用页面的 titleRightClick()）
 */
public class WmNewsWebDetailActivity extends BaseWebActivity {

    private String loadUrl = "", title = "", titleRightTxt = "";
    private boolean isHideTitle = false;
    private WmAndroidInterface androidInterface;

    public static void actionStart(Context context, String jsonString) {
        Intent intent = new Intent(context, WmNewsWebDetailActivity.class);
        intent.putExtra("PARAM1", jsonString);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void initView() {
        // The fields are filled before super.initView, so getUrl already returns the url if the
        // base setup asks for it.
        JSONObject jsonObject = JSON.parseObject(getIntent().getStringExtra("PARAM1"));
        loadUrl = jsonObject.getString("url");
        title = jsonObject.getString("title");
        // getBooleanValue gives false when the key is missing, so the title bar shows by default.
        isHideTitle = jsonObject.getBooleanValue("isHideTitle");
        titleRightTxt = jsonObject.getString("titleRightTxt");
        super.initView();
        topBar.setTitle(title).hideSpace().setVisibility(View.VISIBLE);
        if (isHideTitle) {
            topBar.setVisibility(View.GONE);
        }
        topBar.setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                // back() already navigates one page back when it returns true
                if (!mAgentWebX5.back()) {
                    WmNewsWebDetailActivity.this.finish();
                }
            }
        });
        // The right-hand text is added only when the JSON supplies one. Tapping it calls the
        // page's titleRightClick function with no arguments.
        if (!StringUtils.isEmpty(titleRightTxt)) {
            topBar.addRightText(titleRightTxt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAgentWebX5.getJsEntraceAccess().quickCallJs("titleRightClick");
                }
            });
        }
        androidInterface = new WmAndroidInterface(mAgentWebX5, this);
        // Page scripts reach the Java object under the name javaInterface.
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);
        toH5MemberId();
    }

    @Override
    public String getUrl() {
        return loadUrl;
    }

    @Override
    protected void wmLoginSuccess() {
        super.wmLoginSuccess();
        // Re-sends the member state so an open page learns of the login without reloading.
        toH5MemberId();
    }

    @Override
    protected void wmLogout() {
        super.wmLogout();
        // Re-sends the now-empty member state so the page drops the logged-out member.
        toH5MemberId();
    }

    /**
     * 告诉页面当前登录的会员
     */
    private void toH5MemberId() {
        // When no member is logged in, id, token and refreshToken are sent as empty strings and
        // expireTime as 0, so the page always gets the same four keys. The object goes to
        // logInOrOut as a single JSON string argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getId() : "");
        jsonObject.put("token", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getToken() : "");
        jsonObject.put("refreshToken", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getRefreshToken() : "");
        jsonObject.put("expireTime", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getExpireTime() : 0l);
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", jsonObject.toJSONString());
    }
}
