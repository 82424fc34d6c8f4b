/*
 * Connects WmMineFragment's view fields to views found under a given root view, and clears them
 * again on unbind. The constructor looks up each id as a required view of the stated type; the
 * quoted field name goes into the error raised when a view is missing or has another type. unbind
 * can succeed only once, because it drops the target first and a second call throws
 * IllegalStateException.
 */
package com.briravio.wmlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.briravio.wmlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WmMineFragment_ViewBinding implements Unbinder {
    private WmMineFragment target;

    @UiThread
    public WmMineFragment_ViewBinding(WmMineFragment target, View source) {
        this.target = target;

        // Each id must be present in source; the first one that fails stops the constructor,
        // leaving the later fields unassigned.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RCImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_leave_points, "field 'tvDescribe'", TextView.class);
        target.ivToRegister = Utils.findRequiredViewAsType(source, R.id.iv_to_register, "field 'ivToRegister'", ImageView.class);
        target.rlToViewPoints = Utils.findRequiredViewAsType(source, R.id.rl_to_view, "field 'rlToViewPoints'", RelativeLayout.class);
        target.rlToTime = Utils.findRequiredViewAsType(source, R.id.rl_to_time, "field 'rlToTime'", RelativeLayout.class);
        target.ivToSign = Utils.findRequiredViewAsType(source, R.id.iv_to_sign, "field 'ivToSign'", ImageView.class);
        target.ivMineJoin = Utils.findRequiredViewAsType(source, R.id.iv_mine_join, "field 'ivMineJoin'", ImageView.class);
        target.ivMineManager = Utils.findRequiredViewAsType(source, R.id.iv_mine_manager, "field 'ivMineManager'", ImageView.class);
        target.rlUpdatePwd = Utils.findRequiredViewAsType(source, R.id.rl_update_pwd, "field 'rlUpdatePwd'", RelativeLayout.class);
        target.rlYSXY = Utils.findRequiredViewAsType(source, R.id.rv_ysxy, "field 'rlYSXY'", RelativeLayout.class);
        target.rlMineZS = Utils.findRequiredViewAsType(source, R.id.rl_mine_zs, "field 'rlMineZS'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        // Nulling each field releases the views from the fragment, so they are not held after the
        // view is gone.
        target.refreshLayout = null;
        target.rlHead = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvDescribe = null;
        target.ivToRegister = null;
        target.rlToViewPoints = null;
        target.rlToTime = null;
        target.ivToSign = null;
        target.ivMineJoin = null;
        target.ivMineManager = null;
        target.rlUpdatePwd = null;
        target.rlYSXY = null;
        target.rlMineZS = null;
    }
}
