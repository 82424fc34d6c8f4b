/*
 * Hosts a single PaikeFragment under a title, with both the title and typeId passed in through
 * actionStart's extras. initView adds the fragment into the fl container only when none is there
 * yet. A recreated activity therefore keeps the fragment the manager restored instead of stacking
 * a second one on top.
 */
package com.briravio.thApp.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.fragment.PaikeFragment;

public class ChildPKActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.fl)
    FrameLayout fl;
    private String title;
    private String typeId;

    /**
     * The keys PARAM1 and PARAM2 must match the ones initView reads.
     */
    public static void actionStart(Context context, String title,String typeId) {
        Intent intent = new Intent(context, ChildPKActivity.class);
        intent.putExtra("PARAM1", title);
        intent.putExtra("PARAM2", typeId);
        ActivityUtils.startActivity(context, intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_pk;
    }

    @Override
    protected void initView() {
        super.initView();
        title = getIntent().getStringExtra("PARAM1");
        typeId = getIntent().getStringExtra("PARAM2");
        topBar.setTitle(title);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After a recreate the manager has restored the list already.
        if (supportFragmentManager.findFragmentById(R.id.fl) != null) {
            return;
        }
        // The add is committed with commitNowAllowingStateLoss, which applies it at once and does
        // not throw if the activity state was already saved. typeId is passed on as read from the
        // intent, so it is null if the caller left it out.
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        //fl :  父容器布局
        fragmentTransaction.add(R.id.fl, PaikeFragment.newInstance("http://203.0.113.10:10010/api/activity/instaShot/selectInstaShot",typeId,false));
        //提交
        fragmentTransaction.commitNowAllowingStateLoss();
    }
    
}
