/*
 * Renders the member tab. Its header shows the avatar, name and hint taken from the member record
 * cached in SpUtils under "vip_info". A pull-to-refresh fetches that record again from the server,
 * and a set of entries opens the profile, settings, password and web pages or a share dialog. The
 * cached record is the shared state: showUserInfo reads it into mUser and redraws the header, and
 * getUserInfo fetches a fresh copy, stores it back and then calls showUserInfo. Other screens can
 * start either step through the LiveDataBus keys "get_user_info" and "show_user_info", which
 * initView subscribes to. Sharing runs from the QR-code tap through showShareDialog to shareTo,
 * and shareListener reports the result as a toast.
 */
package com.briravio.thApp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.LoginActivity;
import com.briravio.thApp.activity.NewsWebDetailActivity;
import com.briravio.thApp.activity.SettingActivity;
import com.briravio.thApp.activity.UpdatePwdActivity;
import com.briravio.thApp.activity.UserInfoActivity;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.thApp.util.PopupWindowUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

import retrofit2.Call;

public class VIPFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_honor)
    TextView mTvHonor;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.ll_my_release)
    LinearLayout llMyRelease;
    @BindView(R.id.ll_my_comment)
    LinearLayout llMyComment;
    @BindView(R.id.ll_my_store)
    LinearLayout llMyStore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Member record last read from storage or built from the server reply. Null means logged out,
     * and the click and refresh handlers branch on it.
     */
    private VIPInfo mUser;

    public VIPFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView(View rootView) {

        mTopBar.setTitle("会员")
                .setBgIvVisible(false)
                .addStatusBarHeight()
                .hideSpace();
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, null);
        // The cached header is drawn at once, and then the observers are subscribed so later
        // broadcasts can redraw or re-fetch it. Both observers are bound to this fragment's
        // lifecycle, so they stop receiving once it is destroyed.
        showUserInfo();
        LiveDataBus.get().with("get_user_info", Boolean.class)
                .observe(this, getUserInfoObserver);
        LiveDataBus.get().with("show_user_info", Boolean.class)
                .observe(this, showUserInfoObserver);
    }

    /**
     * 获取最新的用户信息
     */
    protected Observer<Boolean> getUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            // A broadcast of true starts a server fetch; false is ignored.
            if (aBoolean) {
                getUserInfo();
            }
        }
    };

    /**
     * 显示用户信息
     */
    protected Observer<Boolean> showUserInfoObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            // A broadcast of true only redraws from storage, with no network call; false is
            // ignored.
            if (aBoolean) {
                showUserInfo();
            }
        }
    };

    /**
     * Redraws the header from storage, not from the network. With a stored member it loads the
     * avatar with the default head as placeholder, shows the alias and 点击查看资料, and reveals the
     * edit icon. Without one it shows the default head, 登录 and 登录后查看更多, and hides the edit icon.
     * It also resets mUser, so later login checks see what is in storage.
     */
    private void showUserInfo() {
        mUser = SpUtils.getBean("vip_info", VIPInfo.class);
        if (mUser != null) {
            imageLoader.displayImage(mUser.getAvatar(), getResources().getDrawable(R.mipmap.cm_icon_default_head), mCivAvatar);
        } else {
            mCivAvatar.setImageResource(R.mipmap.cm_icon_default_head);
        }
        ivEdit.setVisibility(mUser != null ? View.VISIBLE : View.GONE);
        mTvUserName.setText(mUser != null ? mUser.getAlias() : "登录");
        mTvHonor.setText(mUser != null ? "点击查看资料" : "登录后查看更多");
    }

    /**
     * Builds the share sheet as a dialog. Each platform icon dismisses the dialog before it starts
     * the share, so the sheet is closed when the share screen opens. The codes are not in icon
     * order: friends sends 3 (WEIXIN_CIRCLE) and wechat sends 2 (WEIXIN).
     */
    private void showShareDialog() {
        NiceDialog.init().setLayoutId(R.layout.share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog baseNiceDialog) {
                        ImageView qq = holder.getView(R.id.iv_qq);
                        ImageView qzone = holder.getView(R.id.iv_qzone);
                        ImageView friends = holder.getView(R.id.iv_friends);
                        ImageView weixin = holder.getView(R.id.iv_wechat);
                        ImageView close = holder.getView(R.id.iv_close);
                        qq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                shareTo(0);
                            }
                        });
                        qzone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                shareTo(1);
                            }
                        });
                        friends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                shareTo(3);
                            }
                        });
                        weixin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                                shareTo(2);
                            }
                        });
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getChildFragmentManager());
    }

    /**
     * Shares one card to one platform chosen by code: 0 is QQ, 1 is QZONE, 2 is WEIXIN and 3 is
     * WEIXIN_CIRCLE. The card is a bundled QR-code image with a title and description. Any other
     * code matches no case, so nothing is shared.
     */
    private void shareTo(int shareType) {
        UMImage thumb = new UMImage(mContext, R.mipmap.bg_share_qrcode);
        thumb.setTitle("太和融媒APP");
        // The image is set as its own thumbnail, so no second image is needed.
        thumb.setThumb(thumb);
        thumb.setDescription("关注太和融媒APP,了解最美的太和县!");
        switch (shareType) {
            case 0:
                new ShareAction(getActivity()).withText("太和融媒").withMedia(thumb)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
                break;
            case 1:
                new ShareAction(getActivity()).withText("太和融媒").withMedia(thumb)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(shareListener)
                        .share();
                break;
            case 2:
                new ShareAction(getActivity()).withText("太和融媒").withMedia(thumb)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
                break;
            case 3:
                new ShareAction(getActivity()).withText("太和融媒").withMedia(thumb)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
                break;
        }
    }

    /**
     * Turns the share outcome into a toast. onStart does nothing, and the error toast adds the
     * throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast("分享失败:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast("取消了");
        }
    };

    @Override
    protected void initClick() {
        super.initClick();
        // For a logged-in user, pull-to-refresh calls getUserInfo, whose callbacks end the
        // refresh. For a logged-out user there is nothing to fetch, so the refresh is finished at
        // once; without that call the indicator would stay open.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mUser != null) {
                    getUserInfo();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @OnClick({R.id.civ_avatar, R.id.iv_qrcode, R.id.tv_user_name, R.id.tvd_common_set, R.id.ll_view_more, R.id.tvd_reset_password, R.id.tvd_about_us,
            R.id.tvd_yhxy, R.id.tvd_ysxy, R.id.ll_my_release, R.id.ll_my_comment, R.id.ll_my_store})
    public void onClick(View v) {
        // vipInfo is read again from storage on every click, but only the password entry uses it.
        // The profile entries check mUser instead, which showUserInfo and getUserInfo keep up to
        // date.
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        switch (v.getId()) {
            case R.id.tv_user_name:
            case R.id.civ_avatar:
            case R.id.ll_view_more://查看资料
                //已登录则查看资料，否则弹出登录
                if (mUser != null) {
                    ActivityUtils.startActivity(mContext, UserInfoActivity.class);
                } else {
                    //第三方登录弹窗
                    PopupWindowUtil.showThirdLoginDialog(getActivity());
                }
                break;
            case R.id.iv_qrcode://二维码
                showShareDialog();
                break;
            case R.id.tvd_about_us://关于我们
                // Each web entry packs a title and url into a JSON string, which is the argument
                // format NewsWebDetailActivity.actionStart takes.
                JSONObject aboutUsJson = new JSONObject();
                aboutUsJson.put("title", "关于我们");
                aboutUsJson.put("url", "http://203.0.113.10:19999/apk/us.html");
                NewsWebDetailActivity.actionStart(mContext, aboutUsJson.toJSONString());
                break;
            case R.id.tvd_reset_password://密码修改
                // When no member is stored, the password entry opens the login screen instead of
                // the change-password screen.
                ActivityUtils.startActivity(mContext, vipInfo != null ? UpdatePwdActivity.class : LoginActivity.class);
                break;
            case R.id.tvd_common_set://设置
                ActivityUtils.startActivity(mContext, SettingActivity.class);
                break;
            case R.id.tvd_yhxy://用户协议
                JSONObject userAgreementJson = new JSONObject();
                userAgreementJson.put("title", "用户协议");
                userAgreementJson.put("url", "http://203.0.113.10:19999/yonghu.html");
                NewsWebDetailActivity.actionStart(mContext, userAgreementJson.toJSONString());
                break;
            case R.id.tvd_ysxy://隐私协议
                JSONObject privacyJson = new JSONObject();
                privacyJson.put("title", "隐私协议");
                privacyJson.put("url", "http://203.0.113.10:19999/ys.html");
                NewsWebDetailActivity.actionStart(mContext, privacyJson.toJSONString());
                break;
        }
    }

    /**
     * 获取用户信息
     */
    protected void getUserInfo() {
        // The request path ends with the stored member's memberId, so a member must be stored
        // before this is called.
        mUser = SpUtils.getBean("vip_info", VIPInfo.class);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuestGet("http://203.0.113.10:10010/api/usercenter/member/app/info/" + mUser.getMemberId(), new HashMap<>())
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // The refresh indicator is finished on both success and failure, so a pull
                        // never leaves it running.
                        refreshLayout.finishRefresh();
                        JSONObject data = response.getJSONObject("data");
                        // The reply carries points next to the member, as data.credit beside
                        // data.member, so the credit is copied onto the parsed member before it is
                        // stored. A missing credit reads as 0 through getIntValue.
                        int credit = data.getIntValue("credit");
                        mUser = JSON.parseObject(data.getString("member"), VIPInfo.class);
                        mUser.setCredit(credit);
                        // The record must be saved before showUserInfo runs, because showUserInfo
                        // reads "vip_info" back from storage, so the saved copy is what gets
                        // drawn. The is_login flag is set to true alongside it.
                        SpUtils.put("vip_info", mUser);
                        SpUtils.put("is_login", true);
                        showUserInfo();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share library's resources held for this context when the fragment is
        // destroyed.
        UMShareAPI.get(mContext).release();
    }
}
