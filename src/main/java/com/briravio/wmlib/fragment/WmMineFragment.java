/*
 * Shows the member's profile screen: a header with avatar and name, entries for points, service
 * time, password change and certificates, tiles for team and managed activities, and a privacy
 * link. onResume first paints the screen from the locally stored member. When logged in, it then
 * fetches fresh details from the server, saves them and paints again; pull-to-refresh runs the
 * same fetch. Most entries check login state at click time and send logged-out users to the login
 * screen. WmMineFragment_ViewBinding assigns the view fields.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gcssloop.widget.RCImageView;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.activity.WmLoginActivity;
import com.briravio.wmlib.activity.WmMineZSActivity;
import com.briravio.wmlib.activity.WmNewsWebDetailActivity;
import com.briravio.wmlib.activity.WmPointsDetailActivity;
import com.briravio.wmlib.activity.WmRegisterActivity;
import com.briravio.wmlib.activity.WmServiceTimeDetailActivity;
import com.briravio.wmlib.activity.WmUpdatePwdActivity;
import com.briravio.wmlib.activity.WmUserInfoActivity;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.GlideUtil;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class WmMineFragment extends LazyLoadFragment {
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R2.id.iv_head)
    RCImageView ivHead;
    @BindView(R2.id.tv_user_name)
    TextView tvName;
    /**
     * Holds the hint line under the name, whose text showUser sets for each login state.
     */
    @BindView(R2.id.tv_leave_points)
    TextView tvDescribe;
    @BindView(R2.id.iv_to_register)
    ImageView ivToRegister;
    @BindView(R2.id.rl_to_view)
    RelativeLayout rlToViewPoints;
    @BindView(R2.id.rl_to_time)
    RelativeLayout rlToTime;
    @BindView(R2.id.iv_to_sign)
    ImageView ivToSign;
    @BindView(R2.id.iv_mine_join)
    ImageView ivMineJoin;
    @BindView(R2.id.iv_mine_manager)
    ImageView ivMineManager;
    @BindView(R2.id.rl_update_pwd)
    RelativeLayout rlUpdatePwd;
    @BindView(R2.id.rv_ysxy)
    RelativeLayout rlYSXY;
    @BindView(R2.id.rl_mine_zs)
    RelativeLayout rlMineZS;

    @Override
    protected int setContentView() {
        return R.layout.wm_fragment_mine;
    }

    @Override
    protected void initView(View view) {
        // Two tiles share one row: each is half the width left after subtracting 40dp, and the
        // height keeps a 338:172 ratio. For example, a 1080px screen at density 3 gives (1080 -
        // 120) / 2 = 480px wide and 480 * 172 / 338 = 244px high, with the integer division
        // truncating.
        int itemWidth = (DensityUtil.screenWidth(mContext) - DensityUtil.dip2px(mContext, 40)) / 2;
        int itemHeight = itemWidth * 172 / 338;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        ivMineJoin.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Only the second tile gets a 10dp left margin, which forms the gap between the two.
        layoutParams2.leftMargin = DensityUtil.dip2px(mContext, 10);
        ivMineManager.setLayoutParams(layoutParams2);
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints from the stored member on every resume, so a login or logout done in another
        // screen shows at once; the server fetch then updates the screen if logged in.
        showUser();
        if (PartyUserUtil.isMemberLogin()) {
            getUserinfo();
        }
    }

    /**
     * Sets every header element for one of the two states, so it can run repeatedly, for example
     * before and after getUserinfo saves fresh data.
     */
    private void showUser() {
        if (PartyUserUtil.isMemberLogin()) {
            MemberInfo memberInfo = PartyUserUtil.getMember();
            GlideUtil.load(mContext, R.mipmap.wm_icon_default_head, memberInfo.getAvatar(), ivHead);
            tvName.setText(memberInfo.getNickname());
            tvDescribe.setText("点击编辑修改个人信息");
            ivToRegister.setVisibility(View.GONE);
            // The sign button is visible only in this branch, which is what lets toSign read the
            // member id without a check of its own.
            ivToSign.setVisibility(View.VISIBLE);
        } else {
            ivHead.setImageResource(R.mipmap.wm_icon_default_head);
            tvName.setText("登录");
            tvDescribe.setText("登录后您可享受更多特权");
            ivToRegister.setVisibility(View.VISIBLE);
            ivToSign.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (PartyUserUtil.isMemberLogin()) {
                    getUserinfo();
                } else {
                    // Logged-out users have nothing to fetch, so the spinner is stopped at once
                    // instead of waiting for a response.
                    refreshLayout.finishRefresh();
                }
            }
        });
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmUserInfoActivity.class : WmLoginActivity.class);
            }
        });
        ivToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, WmRegisterActivity.class);
            }
        });
        ivToSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSign();
            }
        });
        rlToViewPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmPointsDetailActivity.class : WmLoginActivity.class);
            }
        });
        rlToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmServiceTimeDetailActivity.class : WmLoginActivity.class);
            }
        });
        rlUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmUpdatePwdActivity.class : WmLoginActivity.class);
            }
        });
        ivMineJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out taps go to login; logged-in taps open the team page with an extra
                // right-hand title text.
                if (PartyUserUtil.isMemberLogin()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://203.0.113.10:10087/#/myteam");
                    jsonObject.put("title", "我的团队");
                    jsonObject.put("titleRightTxt", "申请团队");
                    WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        ivMineManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PartyUserUtil.isMemberLogin()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", "http://203.0.113.10:10087/#/myactivity");
                    jsonObject.put("title", "我负责的活动");
                    WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                } else {
                    ActivityUtils.startActivity(mContext, WmLoginActivity.class);
                }
            }
        });
        rlYSXY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://203.0.113.10:10000/wm/yinsi.html");
                jsonObject.put("title", "隐私协议");
                WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });
        rlMineZS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, PartyUserUtil.isMemberLogin() ? WmMineZSActivity.class : WmLoginActivity.class);
            }
        });
    }

    /**
     * Fetches the member's details with empty regionId and id parameters. finishRefresh runs on
     * both outcomes so a pull-to-refresh spinner does not stay open; it also runs when the call
     * comes from onResume or toSign.
     */
    private void getUserinfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("regionId", "");
        map.put("id", "");
        NetQuestUtil.questGet("http://203.0.113.20:21020/v2/api/app/ap_member/member/query_info", true, map, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                refreshLayout.finishRefresh();
                MemberInfo memberInfo = PartyUserUtil.getMember();
                // Reads the data field of the response into a new MemberInfo object.
                MemberInfo userInfo = JSON.parseObject(response.getString("data"), MemberInfo.class);
                // The parsed object replaces the stored member as a whole, so the token, refresh
                // token and expiry are copied from the stored one to keep the current session.
                userInfo.setToken(memberInfo.getToken());
                userInfo.setRefreshToken(memberInfo.getRefreshToken());
                userInfo.setExpireTime(memberInfo.getExpireTime());
                PartyUserUtil.saveMember(userInfo);
                // Repaints the header with the member that was just saved.
                showUser();
            }

            @Override
            public void responseFail(String message) {
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Posts code 1 with the member id. On success it also calls getUserinfo, so the header
     * reflects the updated member data.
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
                getUserinfo();
            }

            @Override
            public void responseFail(String message) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Asks the server for app configuration by app name, sent as parameters with no JSON body.
     * Only an argument of 0 acts on the answer, opening the privacyAgreement URL when that field
     * is non-empty; any other argument, or an empty URL, just closes the dialog.
     */
    private void toNextStep(int isAgreementOrCancelAccount) {
        //0:用户隐私
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("appName", Config.APP_NAME);
        NetQuestUtil.questPost("http://203.0.113.20:21020/v2/api/app/ap_contribution/app/AppContribution/getAPPConfig", false, map, null, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                dismissLoadingDialog();
                if (isAgreementOrCancelAccount == 0) {
                    String agreementUrl = response.getString("privacyAgreement");
                    if (!StringUtils.isEmpty(agreementUrl)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", agreementUrl);
                        jsonObject.put("title", "隐私协议");
                        WmNewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
                    }
                }
            }

            @Override
            public void responseFail(String message) {
                dismissLoadingDialog();
            }
        });
    }
}
