/*
 * Hosts a web page in an X5 web view inside a fragment, set up from three bundle arguments: a
 * title, the URL to load, and a tag that picks the header and extra behaviour. getUrl copies the
 * arguments into fields that initView then reads, so the title and tag hold values only once
 * getUrl has run. A Java object is exposed to the page as javaInterface. The fragment calls back
 * into the page through JavaScript: stopPlay when the fragment is hidden, and logInOrOut with the
 * member's session when login state changes.
 */
package com.briravio.wmlib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseWebX5Fragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.WmAndroidInterface;

public class WmWebBaseFragment extends BaseWebX5Fragment {
    private WmAndroidInterface androidInterface;
    private String title;
    private String loadUrl;
    /**
     * Defaults to empty, so the switch in initView matches no case until getUrl replaces it;
     * getUrl also falls back to empty when param3 is absent.
     */
    private String fragmentTag = "";
    private boolean isFirst = true;

    /**
     * The bundle should carry param1 as the title, param2 as the URL and param3 as the tag, which
     * getUrl reads back.
     */
    public static WmWebBaseFragment getInstance(Bundle bundle) {
        WmWebBaseFragment fragment = new WmWebBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Wraps the web agent and the host activity; it is registered on the page below under the
        // name javaInterface.
        androidInterface = new WmAndroidInterface(mAgentWebX5, getActivity());
        topBar.setLeftVisibility(View.INVISIBLE)
                .setBgDrawable(R.drawable.wm_bg_title)
                .setTitleTxtColor(R.color.black)
                .setTitle(title);
        mAgentWebX5.getJsInterfaceHolder().addJavaObject("javaInterface", androidInterface);
        // Tags outside these four keep the default top bar with the title set above. For example,
        // wm_order_fragment hides the top bar and shows the order header in its place, while
        // wm_punch_fragment keeps the bar and reloads the page whenever refresh_punch posts true.
        switch (fragmentTag) {
            case "wm_home_fragment":
                topBar.setVisibility(View.GONE);
                addHead();
                break;
            case "wm_order_fragment":
                topBar.setVisibility(View.GONE);
                addOrderHead();
                break;
            case "wm_punch_fragment":
                topBar.setVisibility(View.VISIBLE);
                // Observed with this fragment as lifecycle owner, so LiveData delivers only while
                // the fragment is started and removes the observer when it is destroyed.
                LiveDataBus.get().with("refresh_punch", Boolean.class).observe(this, toRefreshPunch);
                break;
            case "wm_hd_fragment":
                topBar.setVisibility(View.GONE);
                break;
        }
    }

    private void addHead() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.wm_home_head_layout, null);
        ImageView ivToSign = headView.findViewById(R.id.iv_to_sign);
        TextView tvBack = headView.findViewById(R.id.tv_back);
        LinearLayout llSearch = headView.findViewById(R.id.ll_search);
        ivToSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing in needs the member id, so logged-out users are sent to the login screen
                // instead.
                if (PartyUserUtil.isMemberLogin()) {
                    toSign();
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to whoever started the host activity before closing it.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://203.0.113.10:10087/#/searchPage");
                jsonObject.put("title", "");
                // The detail screen receives a single JSON string, here with an empty title and
                // isHideTitle set.
                jsonObject.put("isHideTitle", true);
                WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
        // llTitle is inherited; it is made visible here because the top bar was hidden just before
        // this call.
        llTitle.setVisibility(View.VISIBLE);
        llTitle.addView(headView);
    }

    private void addOrderHead() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.wm_order_head_layout, null);
        llTitle.setVisibility(View.VISIBLE);
        llTitle.addView(headView);
    }

    /**
     * Assumes a logged-in member, because getMember().getId() is read without a check; the click
     * handler makes that check first. The loading dialog is dismissed on both success and failure,
     * and success shows the server's message field as a toast.
     */
    private void toSign() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", 1);
        jsonObject.put("memberId", PartyUserUtil.getMember().getId());
        NetQuestUtil.questPost("http://203.0.113.20:21020/v2/api/app/ad_user/score/add/score", true, null, jsonObject, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                dismissLoadingDialog();
                ToastUtils.showToast(response.getString("message"));
            }

            @Override
            public void responseFail(String message) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback may arrive before the web agent exists, so the null check prevents a call
        // when there is no page.
        if (mAgentWebX5 != null) {
            if (!isVisibleToUser) {
                // Only the hide transition tells the page to stop playing; becoming visible sends
                // nothing.
                mAgentWebX5.getJsEntraceAccess().quickCallJs("stopPlay");
            }
        }
    }

    @Override
    public String getUrl() {
        // Besides returning the URL, this fills title and fragmentTag, which initView reads.
        title = getArguments().getString("param1");
        loadUrl = getArguments().getString("param2");
        fragmentTag = getArguments().getString("param3", "");
        return loadUrl;
    }

    @Override
    protected void wmLoginSuccess() {
        super.wmLoginSuccess();
        toH5MemberId();
    }

    @Override
    protected void wmLogout() {
        super.wmLogout();
        toH5MemberId();
    }

    /**
     * Sends the session to the page through logInOrOut. When logged out, every field is blanked to
     * an empty string, and expireTime to 0, so the page receives the same four keys in both
     * states.
     */
    private void toH5MemberId() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getId() : "");
        jsonObject.put("token", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getToken() : "");
        jsonObject.put("refreshToken", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getRefreshToken() : "");
        jsonObject.put("expireTime", PartyUserUtil.isMemberLogin() ? PartyUserUtil.getMember().getExpireTime() : 0l);
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", jsonObject.toJSONString());
    }

    protected Observer<Boolean> toRefreshPunch = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean
                                      isToRefresh) {
            if (isToRefresh) {
                mAgentWebX5.getLoader().reload();
            }
        }
    };
    /**
     * Pushes the current session to the page on any change, ignoring the value that was posted.
     */
    protected Observer<Boolean> isLoginOrLogout = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isLoginOrLogout) {
            toH5MemberId();
        }
    };
}
