/*
 * Connects SettingActivity's annotated fields to views found under a root view and routes taps on
 * four views to SettingActivity.onClick. The one-argument constructor uses the window's decor view
 * as that root. unbind clears the activity's fields and the listeners, and it may run only once.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. rl_cache and rl_version
   * have no field on the activity, so this is their only reference.
   */
  private View tvLoginOutView;

  private View tvZxView;

  private View rlCacheView;

  private View rlVersionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the lookup fail. The quoted string names the field in
    // that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mTvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'mTvCom'", TextView.class);
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    // tv_login_out both fills a field and receives a click listener, so it is found once as a
    // plain View and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onClick'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", TextView.class);
    tvLoginOutView = view;
    // DebouncingOnClickListener ignores rapid repeat taps before passing the view on to onClick,
    // which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_accout, "field 'llAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zx, "field 'tvZX' and method 'onClick'");
    target.tvZX = Utils.castView(view, R.id.tv_zx, "field 'tvZX'", TextView.class);
    tvZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_cache and rl_version are only click targets, so they are found but not cast or stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onClick'");
    rlCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is set to null right after this check, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvCache = null;
    target.mTvCom = null;
    target.mTvVersionName = null;
    target.mTvLoginOut = null;
    target.llAccount = null;
    target.tvZX = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    tvZxView.setOnClickListener(null);
    tvZxView = null;
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
  }
}
