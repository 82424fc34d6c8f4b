/*
 * Hosts a five-tab home screen whose content area switches between four web-page fragments and one
 * native profile fragment. The first load in initView and every tab click go through
 * changeFragment. It hides every fragment already created, restyles the tab bar through
 * showFragment, then creates the requested fragment on first use and shows it, all in one
 * transaction. The five fragment fields act as a cache: once set they are reused, so each fragment
 * is added to the container at most once per activity instance. Tab indices 0 to 4 map to the five
 * tab layouts in order.
 */
package com.briravio.wmlib.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.wmlib.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.base.WmWebBaseFragment;
import com.briravio.wmlib.fragment.WmMineFragment;

public class WMHomeActivity extends BaseActivity {
    @BindView(R2.id.iv_tab1)
    ImageView ivTab1;
    @BindView(R2.id.tv_tab1)
    TextView tvTab1;
    @BindView(R2.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R2.id.iv_tab2)
    ImageView ivTab2;
    @BindView(R2.id.tv_tab2)
    TextView tvTab2;
    @BindView(R2.id.rl_tab2)
    RelativeLayout rlTab2;
    @BindView(R2.id.iv_tab3)
    ImageView ivTab3;
    @BindView(R2.id.tv_tab3)
    TextView tvTab3;
    @BindView(R2.id.rl_tab3)
    RelativeLayout rlTab3;
    @BindView(R2.id.iv_tab4)
    ImageView ivTab4;
    @BindView(R2.id.tv_tab4)
    TextView tvTab4;
    @BindView(R2.id.rl_tab4)
    RelativeLayout rlTab4;
    @BindView(R2.id.iv_tab5)
    ImageView ivTab5;
    @BindView(R2.id.tv_tab5)
    TextView tvTab5;
    @BindView(R2.id.rl_tab5)
    RelativeLayout rlTab5;


    /**
     * Each field stays null until its tab is first opened; hideFragment and changeFragment both
     * read null as not yet added.
     */
    private WmWebBaseFragment orderFragment;
    private WmWebBaseFragment homeFragment;
    private WmWebBaseFragment punchFragment;
    private WmWebBaseFragment rankingFragment;
    private WmMineFragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_home_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // Fragments the manager restored after a recreate are dropped: this screen adds its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // commitNow applies each removal immediately, so they are finished before
            // changeFragment(0) adds fresh instances.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        // Storage, location and camera access are requested together at startup; the tab switch
        // below does not wait for the answer.
        askPermission();
        // Opens the first tab so the screen never starts with an empty container.
        changeFragment(0);
    }

    private void askPermission() {
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Each tab layout passes its zero-based index, and that one index selects both the tab
        // styling and the fragment.
        rlTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(0);
            }
        });
        rlTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(1);
            }
        });
        rlTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(2);
            }
        });
        rlTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(3);
            }
        });
        rlTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment(4);
            }
        });

    }

    /**
     * Switches the visible content to the given tab. An index outside 0 to 4 still hides every
     * fragment and clears the tab highlight, but shows nothing, since no case matches.
     */
    private void changeFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding is only queued here, so the hides and the add/show below take effect together at
        // commit.
        hideFragment(transaction);
        showFragment(index);
        switch (index) {
            case 0:
                // The three bundle strings (a title, a web page address and a further name string)
                // are passed to getInstance under keys param1 to param3. Tabs 1 to 3 follow the
                // same pattern with their own values.
                if (homeFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", "新时代文明实践中心");
                    bundle.putString("param2", "http://203.0.113.10:10087/#/home");
                    bundle.putString("param3", "wm_home_fragment");
                    homeFragment = WmWebBaseFragment.getInstance(bundle);
                    // Added only on first use; on later visits the existing instance, hidden
                    // above, is shown again with its state intact.
                    transaction.add(R.id.framelayout, homeFragment);
                }
                // show is queued after the hide from hideFragment in the same transaction, so the
                // selected fragment ends up visible even though it was also hidden.
                transaction.show(homeFragment);
                break;
            case 1:
                if (orderFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", "点单");
                    bundle.putString("param2", "http://203.0.113.10:10087/#/massorder");
                    bundle.putString("param3", "wm_order_fragment");
                    orderFragment = WmWebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, orderFragment);
                }
                transaction.show(orderFragment);
                break;
            case 2:
                if (punchFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", "打卡");
                    bundle.putString("param2", "http://203.0.113.10:10087/#/punchtheclock");
                    bundle.putString("param3", "wm_punch_fragment");
                    punchFragment = WmWebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, punchFragment);
                }
                transaction.show(punchFragment);
                break;
            case 3:
                if (rankingFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", "排行榜");
                    bundle.putString("param2", "http://203.0.113.10:10087/#/paihangbang");
                    bundle.putString("param3", "wm_hd_fragment");
                    rankingFragment = WmWebBaseFragment.getInstance(bundle);
                    transaction.add(R.id.framelayout, rankingFragment);
                }
                transaction.show(rankingFragment);
                break;
            case 4:
                // The profile tab is a native fragment built without arguments.
                if (mineFragment == null) {
                    mineFragment = new WmMineFragment();
                    transaction.add(R.id.framelayout, mineFragment);
                }
                transaction.show(mineFragment);
                break;
        }


        // Unlike the commitNow calls in initView, commit schedules the transaction, so the switch
        // is applied on a later main-thread pass.
        transaction.commit();
    }

    /**
     * Queues a hide for every fragment created so far; null fields are skipped because that tab
     * has never been added.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (punchFragment != null) {
            transaction.hide(punchFragment);
        }
        if (rankingFragment != null) {
            transaction.hide(rankingFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Restyles only the tab bar. Every tab is first reset to its normal colour and icon, then the
     * chosen tab gets the wm_colorRed text and its selected icon, so exactly one tab is
     * highlighted for indices 0 to 4.
     */
    private void showFragment(int index) {
        setAllUnSelected();
        switch (index) {
            case 0:
                tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab1.setImageResource(R.mipmap.wm_icon_tab1_selected);
                break;
            case 1:
                tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab2.setImageResource(R.mipmap.wm_icon_tab2_selected);
                break;
            case 2:
                tvTab3.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab3.setImageResource(R.mipmap.wm_icon_tab3_selected);
                break;
            case 3:
                tvTab4.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab4.setImageResource(R.mipmap.wm_icon_tab4_selected);
                break;
            case 4:
                tvTab5.setTextColor(ContextCompat.getColor(mContext, R.color.wm_colorRed));
                ivTab5.setImageResource(R.mipmap.wm_icon_tab5_selected);
                break;
        }
    }

    /**
     * Resetting all five first means showFragment never needs to know which tab was highlighted
     * before.
     */
    private void setAllUnSelected() {
        tvTab1.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab2.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab3.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab4.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        tvTab5.setTextColor(ContextCompat.getColor(mContext, R.color.wm_color_text));
        ivTab1.setImageResource(R.mipmap.wm_icon_tab1_unselected);
        ivTab2.setImageResource(R.mipmap.wm_icon_tab2_unselected);
        ivTab3.setImageResource(R.mipmap.wm_icon_tab3_unselected);
        ivTab4.setImageResource(R.mipmap.wm_icon_tab4_unselected);
        ivTab5.setImageResource(R.mipmap.wm_icon_tab5_unselected);
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling runs, so it is already in place if
        // that handling finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
