/*
 * Web page tab that loads a URL taken from the JSON argument given to getInstance and adds native
 * hooks to the page. getUrl parses that JSON into the title, the URL and the isHideTitle and
 * isCanZoom flags. initView uses those fields to set up the title bar and zoom, and exposes an
 * AndroidInterface to page scripts. For one titled tab it also adds an entry button and a reload
 * subscription. After login or logout, the page is told the current member id through a JavaScript
 * call.
 */
package com.briravio.thApp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseWebX5Fragment;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.thApp.activity.NewsWebDetailActivity;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.AndroidInterface;

/**
 * 网页模块
 */
public class WebBaseFragment extends BaseWebX5Fragment {

    private String loadUrl;
    private String title;
    private VIPInfo vipInfo;
    private boolean isHideTitle=true;
    private boolean isFirstLoad=true;
    private boolean isCanZoom=false;
    private AndroidInterface androidInterface;

    /**
     * @param paramJson 栏目参数（JSON字符串，含title、url等）
     */
    public static WebBaseFragment getInstance(String paramJson) {
        WebBaseFragment fragment = new WebBaseFragment();
        Bundle bundle = new Bundle();
        // The parameters are stored as a raw JSON string under PARAM1 and are parsed only in
        // getUrl.
        bundle.putString("PARAM1", paramJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        androidInterface = new AndroidInterface(mAgentWebX5, getActivity());
        // title, isHideTitle and isCanZoom are assigned only in getUrl. Until it runs they keep
        // their initial values: null, true and false.
        topBar.setLeftVisibility(View.INVISIBLE)
                .setTitle(title).setVisibility(isHideTitle ? View.GONE : View.VISIBLE);
        // Page scripts reach androidInterface under the name javaInterface.
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);
        vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        if (isCanZoom){
            mAgentWebX5.getWebSettings().getWebSettings().setSupportZoom(true);//支持缩放
            mAgentWebX5.getWebSettings().getWebSettings().setBuiltInZoomControls(true);//启用内置缩放控件
        }
        // Only the tab titled 矩阵 gets the right-hand 申请入驻 button and listens for reload
        // broadcasts.
        if ("矩阵".equals(title)){
            topBar.addRightText("申请入驻", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url","http://203.0.113.10:19999/apphtml/#/settledIn");
                    jsonObject.put("title","申请入驻");
                    NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                }
            });
            LiveDataBus.get().with("reload_flag", String.class)
                    .observe(this, toReload);
        }
    }

    protected Observer<String> toReload = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String flag) {
            // Only the flags all or whole cause a reload; any other value, including null, is
            // ignored. The null check skips the reload if the web agent does not exist yet.
            if ("all".equals(flag)||"whole".equals(flag)){
                if (mAgentWebX5!=null){
                    mAgentWebX5.getLoader().reload();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public String getUrl() {
        JSONObject jsonObject = JSON.parseObject(getArguments().getString("PARAM1"));
        title=jsonObject.getString("title");
        loadUrl=jsonObject.getString("url");
        // getBooleanValue reads a missing key as false. For example, {"title":"a","url":"b"} gives
        // isHideTitle false, so the title bar shows, and isCanZoom false.
        isHideTitle=jsonObject.getBooleanValue("isHideTitle");
        isCanZoom=jsonObject.getBooleanValue("isCanZoom");

        return loadUrl;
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
     * 登录或退出后向H5传递用户id
     */
    private void  toH5MemberId() {
        VIPInfo vip = SpUtils.getBean("vip_info", VIPInfo.class);
        // The page's logInOrOut function receives the stored memberId, or an empty string when no
        // member is stored. This runs after the base class has handled the login or logout.
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut",vip!=null?vip.getMemberId():"");
    }

}
