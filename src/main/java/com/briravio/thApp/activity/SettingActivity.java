/*
 * Runs the settings screen. initView fills in the cache size and the installed version name.
 * onResume shows or hides the account section depending on whether a VIPInfo bean is stored under
 * "vip_info". onClick routes taps on the cache row, version row, logout text and tv_zx to cache
 * clearing, an update check, or a confirm dialog. Both account exits (logout and the ZX request)
 * end the same way: they remove "vip_info", post true on the "show_user_info" LiveDataBus channel,
 * post a LoginMsgEvent with RM_WAY on EventBus, and finish the activity.
 */
package com.briravio.thApp.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.AppUpdateUtil;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.DataCleanManager;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.LoginMsgEvent;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.GetIPUtil;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.thApp.util.PopupWindowUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_com)
    TextView mTvCom;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;
    @BindView(R.id.ll_accout)
    LinearLayout llAccount;
    @BindView(R.id.tv_zx)
    TextView tvZX;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setLeftImage(R.mipmap.cm_ic_arrow_white).setTitle("通用设置");
        StatusBarUtil.setLightMode(this);

        try {
            // getTotalCacheSize may throw; when it does, the cache text keeps whatever the layout
            // set.
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Looks up the app's own package with flags 0. If NameNotFoundException is thrown, the
            // version text stays unset and versionCode stays 0.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            mTvVersionName.setText(packInfo.versionName);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    private File downApkFile;
    /**
     * Filled from the package info in initView; it stays 0 if that lookup fails.
     */
    private int versionCode;

    /**
     * SettingActivity_ViewBinding attaches debounced listeners to these four ids and calls this
     * method with the tapped view. The switch then picks the action by view id.
     */
    @OnClick({R.id.rl_cache,R.id.rl_version,R.id.tv_login_out,R.id.tv_zx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zx:
                showZXDialog();
                break;
            case R.id.rl_cache:
                //清除缓存
                try {
                    // Deletion runs only when the reported total is not the string "0K", so an
                    // already empty cache gets no toast. If nothing throws, the size text below is
                    // refreshed either way.
                    if (!DataCleanManager.getTotalCacheSize(this).equals("0K")) {
                        // Clears the internal cache dir, then the external cache dir, then the
                        // external cache again through cleanExternalCache, and finally the
                        // download APK folder.
                        DataCleanManager.deleteDir(getCacheDir());
                        DataCleanManager.deleteDir(getExternalCacheDir());
                        DataCleanManager.cleanExternalCache(this);

                        //清除下载的安装包
                        DataCleanManager.cleanCustomCache(FileUtils.getDownloadApkPath(this));
                        Toast.makeText(mContext, "已清除缓存", Toast.LENGTH_SHORT).show();
                    }
                    // Re-reads the size after deletion so the row shows what is left, normally
                    // "0K".
                    mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure during deletion or size lookup is only logged. Files removed
                    // before the failure stay removed, and the size text is not refreshed.
                    Log.d("TAG", "清除缓存异常:" + e.toString());
                }
                break;
            case R.id.rl_version:
                //检测新版本
                getAppUpdateInfo();
                break;
            case R.id.tv_login_out:
                //退出登录
                showLogOutDialog();
                break;
        }

    }

    private void showZXDialog() {
        // Confirming runs toZX; cancelling does nothing.
        PopupWindowUtil.showAgainSureDialog(SettingActivity.this,"确定注销账号？", new PopupWindowUtil.SureBtnClick() {
            @Override
            public void sureClick() {
                toZX();
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    private void toZX() {
        // The loading dialog opened here is closed by both onSuccessful and onFail, so every
        // completed request removes it.
        showLoadingDialog();
        // The stored member id is appended to the request path, and the map is sent empty.
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        Map<String, Object> map = new HashMap<>();

        RetrofitApi.getService(NewMediaApi.class).baseQuest("http://203.0.113.1:10010/api/usercenter/member/del/" + vipInfo.getMemberId(), map)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                        dismissLoadingDialog();

                        // Local login state is cleared only after the server reports success; on
                        // failure the user stays signed in on this device.
                        SpUtils.remove("vip_info");
                        LiveDataBus.get().with("show_user_info").setValue(true);
                        llAccount.setVisibility(View.GONE);
                        // Other screens subscribed on EventBus get the -1 / RM_WAY event before
                        // this screen finishes.
                        EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.RM_WAY));
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 退出登录
     */
    private void showLogOutDialog() {
        // The dialog is not cancelable, so only its buttons close it. Here the negative button
        // performs the logout and the positive button just dismisses.
        ConfirmDialog dialog = new ConfirmDialog(mContext);
        dialog.setCancelable(false);
        dialog.show();
        dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Called before SpUtils.remove so logoutUserInfo can still read the stored VIPInfo
                // for the member id. Its request is not awaited: local state is cleared right away
                // whatever the server answers.
                logoutUserInfo();
                SpUtils.remove("vip_info");
                LiveDataBus.get().with("show_user_info").setValue(true);
                // Hidden here too, although finish follows, so the account section is gone for the
                // rest of this frame.
                llAccount.setVisibility(View.GONE);
                EventBus.getDefault().post(new LoginMsgEvent(-1, LoginMsgEvent.RM_WAY));
                finish();
            }
        });
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the device IP and member id as GET parameters. With no stored VIPInfo, the member id
     * is an empty string. The callbacks only log success and ignore failure, so the user sees
     * nothing either way.
     */
    private void logoutUserInfo() {
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);

        Map<String, Object> map = new HashMap<>();
        map.put("phoneIP", GetIPUtil.getIpAddress(this));
        map.put("memberId", vipInfo != null ? vipInfo.getMemberId() : "");

        RetrofitApi.getService(NewMediaApi.class).baseQuestGet("http://203.0.113.1:10010/api/usercenter/member/app/exit/login", map)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                        Log.i("logout", "onSuccessful: ");
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });
    }

    /**
     * 获取最新的APP版本信息
     */
    private void getAppUpdateInfo() {
        Map<String, Object> map = new HashMap<>();
        // The request carries only f=version; the server answers with a "content" array whose
        // first element describes the latest release.
        map.put("f", "version");
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject data) {
                        JSONArray content = data.getJSONArray("content");
                        // A missing or empty array ends the check silently, with no dialog and no
                        // toast.
                        if (content != null && !content.isEmpty()) {
                            JSONObject bean = content.getJSONObject(0);
                            // version_no arrives as a string and is parsed to an int, then
                            // compared with AppUtils.getAppVersionNo. For example, a server value
                            // of 12 against an installed 11 opens the update dialog with the URL,
                            // name and description; 11 against 11 shows the "already latest"
                            // toast.
                            int versionNo = Integer.parseInt(bean.getString("version_no"));
                            String versionUrl = bean.getString("version_url");
                            String versionDesc = bean.getString("version_desc");
                            String versionName = bean.getString("version_name");
                            if (versionNo > AppUtils.getAppVersionNo(mContext)) {
                                AppUpdateUtil.showUpdateDialog(versionUrl,versionName ,versionDesc);
                            } else {
                                ToastUtils.showToast("已经是最新版本了");
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked every time the screen returns, so a login or logout made on another screen is
        // reflected when the user comes back.
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        if (vipInfo != null) {
            llAccount.setVisibility(View.VISIBLE);
        } else {
            llAccount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
