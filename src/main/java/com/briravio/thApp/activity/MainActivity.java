/*
 * Hosts the app's main screen: a bottom bar of tabs that swaps fragments in one container, a web
 * page loaded into a second container, and a start-up sequence. initView runs that sequence and
 * then shows the first tab. Tab clicks and integers posted on the bus key "change_fragment_flag"
 * both go through changeFragment. The member id saved under "vip_info" is sent into the page's
 * logInOrOut function, first when the initial page load finishes and again after each login or
 * logout. The back key needs two presses within two seconds to close the screen.
 */
package com.briravio.thApp.activity;

import android.Manifest;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUpdateUtil;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.fragment.FwFragment;
import com.briravio.thApp.fragment.NewsFragment;
import com.briravio.thApp.fragment.PaikeFragment;
import com.briravio.thApp.fragment.RmFragment;
import com.briravio.thApp.fragment.WebBaseFragment;
import com.briravio.thApp.util.Clickable;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.wmlib.activity.WMHomeActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity {

    /**
     * Each tab fragment is created the first time its tab is chosen and then kept, so its state
     * survives tab switches. Null means it has not been added to the container yet.
     */
    private NewsFragment newsFragment;
    private RmFragment rmFragment;
    private WebBaseFragment jzWebFragment;
    private FwFragment fwFragment;
    private PaikeFragment paikeFragment;

    /**
     * These view fields are package-private because MainActivity_ViewBinding assigns them directly
     * by id.
     */
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.iv_tab4)
    ImageView ivTab4;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.ll_tab5)
    LinearLayout llTab5;
    @BindView(R.id.iv_tab5)
    ImageView ivTab5;
    @BindView(R.id.tv_tab5)
    TextView tvTab5;
    @BindView(R.id.rl_middle)
    LinearLayout rlToWM;
    @BindView(R.id.ll_base_web)
    LinearLayout llBaseWeb;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set in initWeb. toH5MemberId reaches the page's JavaScript through it.
     */
    protected AgentWebX5 mAgentWebX5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        UpdateAppUtils.getInstance().deleteInstalledApk();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initWeb();
        getAppUpdateInfo();
        // Fragments the manager restored after a recreate are dropped: this screen adds its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // commitNow removes each fragment synchronously. After a recreate the tab fields start
            // out null, so without this removal changeFragment would add a second copy on top of a
            // restored one.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        // Must follow the removal loop so that the new first-tab fragment is the only one in the
        // container.
        changeFragment(0);
        // Another component can switch tabs by posting an index under this key. The value takes
        // the same route as a tab click, including -1.
        LiveDataBus.get().with("change_fragment_flag", Integer.class).observe(this, toChangeShowFragment);
        askPermission();
        // The agreement dialog keeps appearing until the user agrees, which stores a non-empty
        // "show_ysxy" value. Cancelling closes the activity without storing anything, so the
        // dialog shows again on the next launch.
        if (StringUtils.isEmpty(SpUtils.getString("show_ysxy"))) {
            showYSXYDialog();
        }
        // Runs once per install: the stored "vip_info" is removed the first time, and the
        // "clear_user" marker stops it from happening again.
        if (StringUtils.isEmpty(SpUtils.getString("clear_user"))) {
            SpUtils.remove("vip_info");
            SpUtils.put("clear_user", "true");
        }
    }

    private void showYSXYDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.pop_ysxy_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        TextView tvSure = holder.getView(R.id.tv_sure);
                        TextView tvClick = holder.getView(R.id.tv_click);
                        // The span offsets below are counted from these pieces. The prefix is 7
                        // characters (three spaces plus four), and each bracketed title is 6. So
                        // the first link covers 7 to 13, and the second, after +1 skips the
                        // one-character joiner, covers 14 to 20. Any change to the text needs
                        // matching offset changes.
                        SpannableString spannableString = new SpannableString("   如您同意" + "《用户协议》" + "与" + "《隐私协议》" + "，可点击“同意”开始使用我们的产品和相关服务。");
                        spannableString.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                JSONObject object = new JSONObject();
                                object.put("url", "http://203.0.113.10:19999/yonghu.html");
                                object.put("title", "用户协议");
                                // Each link opens a detail screen, passing a JSON string that
                                // holds the page address and title.
                                NewsWebDetailActivity.actionStart(mContext, object.toJSONString());
                            }
                        }, true), "   如您同意".length(), "   如您同意".length() + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new Clickable(new Clickable.ClickView() {
                            @Override
                            public void toClick() {
                                JSONObject object = new JSONObject();
                                object.put("url", "http://203.0.113.10:19999/ys.html");
                                object.put("title", "隐私协议");
                                NewsWebDetailActivity.actionStart(mContext, object.toJSONString());
                            }
                        }, true), "   如您同意".length() + "《用户协议》".length() + 1, "   如您同意".length() + "《用户协议》".length() + 1 + "《隐私协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvClick.setText(spannableString);
                        // Without LinkMovementMethod the clickable spans would not react to taps.
                        tvClick.setMovementMethod(LinkMovementMethod.getInstance());
                        tvCancel.setOnClickListener(view -> {
                            dialog.dismiss();
                            finish();
                        });
                        tvSure.setOnClickListener(view -> {
                            dialog.dismiss();
                            // Any non-empty value here stops the dialog from being shown on later
                            // launches.
                            SpUtils.put("show_ysxy","false");
                        });
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(getSupportFragmentManager());
    }

    private void initWeb() {
        // Loads the start page into llBaseWeb with mWebViewClient as its client. That field is set
        // when the activity object is constructed, so it is already non-null when initView calls
        // this method.
        mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(llBaseWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .setSecutityType(AgentWebX5.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go("http://203.0.113.10:19999/apphtml/#/");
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

    private void toH5MemberId() {
        VIPInfo bean = SpUtils.getBean("vip_info", VIPInfo.class);
        // Passes the saved member id to the page's logInOrOut function, or an empty string when
        // nothing is saved, so the page can tell a logged-in state from a logged-out one.
        mAgentWebX5.getJsEntraceAccess().quickCallJs("logInOrOut", bean != null ? bean.getMemberId() : "");
    }

    /**
     * The page's functions exist only after it has loaded, so the first id push waits for
     * onPageFinished. Later page loads do not repeat it, because login and logout push the id
     * directly.
     */
    private boolean isFirstLoad = true;
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (isFirstLoad) {
                isFirstLoad = false;
                toH5MemberId();
            }
        }
    };

    protected Observer<Integer> toChangeShowFragment = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer index) {
            changeFragment(index);
        }
    };

    /**
     * Index -1 opens WMHomeActivity and leaves the current tab unchanged. Any other index first
     * hides every created fragment and greys every tab. It then creates the chosen fragment on
     * first use, highlights its tab and shows it, all in one transaction. An index with no case
     * leaves every fragment hidden and every tab greyed.
     */
    private void changeFragment(int index) {
        if (index == -1) {
            ActivityUtils.startActivity(mContext, WMHomeActivity.class);
            return;
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragment(fragmentTransaction);
        switch (index) {
            case 0:
                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    fragmentTransaction.add(R.id.framelayout, newsFragment);
                }
                tvTab1.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab1.setImageResource(R.mipmap.icon_tab_news_selected);
                fragmentTransaction.show(newsFragment);
                break;
            case 1:
                if (rmFragment == null) {
                    rmFragment = new RmFragment();
                    fragmentTransaction.add(R.id.framelayout, rmFragment);
                }
                tvTab2.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab2.setImageResource(R.mipmap.icon_tab_rm_selected);
                fragmentTransaction.show(rmFragment);
                break;
            case 3:
                if (jzWebFragment == null) {
                    // This tab is a generic web fragment, configured through a JSON string holding
                    // the address, title and two display flags.
                    JSONObject object = new JSONObject();
                    object.put("url", "http://203.0.113.10:19999/apphtml/#/matrix");
                    object.put("title", "矩阵");
                    object.put("isHideTitle", false);
                    object.put("isCanZoom", false);
                    jzWebFragment = WebBaseFragment.getInstance(object.toJSONString());
                    fragmentTransaction.add(R.id.framelayout, jzWebFragment);
                }
                tvTab4.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab4.setImageResource(R.mipmap.icon_tab_jz_selected);
                fragmentTransaction.show(jzWebFragment);
                break;
            case 4:
                if (paikeFragment == null) {
                    paikeFragment = PaikeFragment.newInstance("http://203.0.113.10:10010/api/activity/instaShot/selectInstaShot", "", true);
                    fragmentTransaction.add(R.id.framelayout, paikeFragment);
                }
                tvTab5.setTextColor(getResources().getColor(R.color.themeRed));
                ivTab5.setImageResource(R.mipmap.icon_tab_zb_selected);
                fragmentTransaction.show(paikeFragment);
                break;
            default:
                break;
        }
        // commit() is asynchronous, so the hide, add and show steps take effect together when the
        // fragment manager runs the transaction.
        fragmentTransaction.commit();
    }

    /**
     * Hiding also resets every tab's icon and colour, so each case in changeFragment only has to
     * set its own tab.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (newsFragment != null) fragmentTransaction.hide(newsFragment);
        if (rmFragment != null) fragmentTransaction.hide(rmFragment);
        if (jzWebFragment != null) fragmentTransaction.hide(jzWebFragment);
        if (paikeFragment != null) fragmentTransaction.hide(paikeFragment);
        setAllUnselected();
    }

    private void setAllUnselected() {
        ivTab1.setImageResource(R.mipmap.icon_tab_news_no_selected);
        ivTab2.setImageResource(R.mipmap.icon_tab_rm_no_selected);
        ivTab3.setImageResource(R.mipmap.icon_tab_jz_no_selected);
        ivTab4.setImageResource(R.mipmap.icon_tab_jz_no_selected);
        ivTab5.setImageResource(R.mipmap.icon_tab_zb_no_selected);
        tvTab1.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab2.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab3.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab4.setTextColor(getResources().getColor(R.color.txt_default_gray));
        tvTab5.setTextColor(getResources().getColor(R.color.txt_default_gray));
    }

    /**
     * Asks the server for version info, with the request field f set to "version". Only the first
     * entry of the "content" array is read. A missing or empty array, or a failed request, leaves
     * the screen unchanged. The update dialog appears only when version_no, parsed as a decimal
     * int, is greater than the installed version number: 12 against 11 shows it, 11 against 11
     * does not.
     */
    private void getAppUpdateInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("f", "version");
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(map)
                .enqueue(new BaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        JSONArray jsonArray = response.getJSONArray("content");
                        if (jsonArray == null || jsonArray.isEmpty()) {
                            return;
                        }
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        int version_code = Integer.parseInt(jsonObject.getString("version_no"));
                        String down_url = jsonObject.getString("version_url");
                        String modification_details = jsonObject.getString("version_desc");
                        String version_name = jsonObject.getString("version_name");
                        if (version_code > AppUtils.getAppVersionNo(mContext)) {
                            AppUpdateUtil.showUpdateDialog(down_url, version_name, modification_details);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {

                    }
                });

    }


    /**
     * Requests storage read and write permissions. Both listener callbacks are empty, so start-up
     * continues the same way whether the permissions are granted or denied.
     */
    private void askPermission() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        };

        PermissionsUtil.requestPermission(mContext, permissionListener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each tab container maps to its index in changeFragment. The middle view maps to -1, which
     * opens WMHomeActivity instead of switching tabs.
     */
    @Override
    protected void initClick() {
        super.initClick();
        llTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(0);
            }
        });
        llTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(1);
            }
        });
        llTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(2);
            }
        });
        llTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(3);
            }
        });
        llTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(4);
            }
        });
        rlToWM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(-1);
            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the recorded one shows the hint and restarts the
            // window; a press within the window finishes the activity. For example, presses at
            // 10000 ms and 11500 ms close the screen, while presses at 10000 ms and 12500 ms only
            // show the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consuming the back key here stops the default handling from closing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
