/*
 * Launches WMHomeActivity for a result and waits. Only when that activity returns RESULT_OK does
 * this screen open MainActivity and close itself; any other result leaves it open.
 */
package com.briravio.thApp.activity;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.thApp.R;
import com.briravio.wmlib.activity.WMHomeActivity;

public class BridgeActivity extends BaseActivity {

    /**
     * 0x10 is 16; the value only has to match the check in onActivityResult.
     */
    private static final int QUEST_CODE = 0x10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bridge;
    }

    @Override
    protected void initView() {
        super.initView();
        ActivityUtils.startActivityForResult(mContext, WMHomeActivity.class, QUEST_CODE);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so results for other request codes, or with other result
        // codes, are ignored.
        if (resultCode == RESULT_OK && requestCode == QUEST_CODE) {
            ActivityUtils.startActivity(mContext, MainActivity.class);
            finish();
        }
    }
}
