/*
 * Shows the member page by placing a single VIPFragment into the fl_content container. The
 * fragment is added only when the container is empty, and commitNowAllowingStateLoss adds it
 * synchronously without failing if the activity state has already been saved.
 */
package com.briravio.thApp.activity;

import androidx.fragment.app.FragmentTransaction;

import com.briravio.common.base.BaseActivity;
import com.briravio.thApp.R;
import com.briravio.thApp.fragment.VIPFragment;

/**
 * @describe 我的页面
 */
public class MineActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // After a recreate the manager has restored the page already.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_content, new VIPFragment());
        fragmentTransaction.commitNowAllowingStateLoss();
    }
}
