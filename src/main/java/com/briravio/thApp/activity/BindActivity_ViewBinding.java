/*
 * Wires BindActivity's views. The top bar and both text fields are stored in the activity. The
 * get-code text and the bind button both send clicks to the single onClick, which tells them apart
 * by view ID. The clickable views are also kept here so that unbind can clear their listeners
 * along with the activity's fields; unbind may run only once.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View getCaptchaView;

  private View bindView;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    // The get-code view is both a field and a click source, so one lookup serves both, and the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha' and method 'onClick'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
    getCaptchaView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // it posts after each click. A quick double tap therefore does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bind button has no field in the activity; it is kept here only so its listener can be
    // removed on unbind.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    bindView = view;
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
    BindActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtMobile = null;
    target.mEtCaptcha = null;
    target.mTvGetCaptcha = null;

    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
