/*
 * Connects RegisterActivity's annotated fields and its click handler to views found under a root
 * view, and undoes the connection in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each view is looked up by id and fails if it is missing. Field
 * views are cast to their declared types, and six views get a DebouncingOnClickListener that
 * forwards to target.onClick, so the activity's switch on view id handles every click.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and a null value later marks the
   * binding as already cleared.
   */
  private RegisterActivity target;

  /**
   * Click-target views are kept here so unbind can remove their listeners; tv_ysxy and tv_yhxy
   * have no activity field of their own.
   */
  private View tvGetCaptchaView;

  private View ivFlagView;

  private View btnRegisterView;

  private View tvToBindView;

  private View tvYsxyView;

  private View tvYhxyView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the whole window content, so every id must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtMobile'", EditText.class);
    target.mEtCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mEtCaptcha'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'mTvGetCaptcha' and method 'onClick'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'mTvGetCaptcha'", TextView.class);
    tvGetCaptchaView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on Register or Get code
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtVerifyPassword = Utils.findRequiredViewAsType(source, R.id.et_verify_password, "field 'mEtVerifyPassword'", EditText.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nike_name, "field 'mEtNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onClick'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.btn_register, "field 'tvRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_bind, "field 'tvToBind' and method 'onClick'");
    target.tvToBind = Utils.castView(view, R.id.tv_to_bind, "field 'tvToBind'", TextView.class);
    tvToBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two agreement links are only click targets and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_ysxy, "method 'onClick'");
    tvYsxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onClick'");
    tvYhxyView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code must not use them past
    // unbind.
    target.mTopBar = null;
    target.mEtMobile = null;
    target.mEtCaptcha = null;
    target.mTvGetCaptcha = null;
    target.mEtPassword = null;
    target.mEtVerifyPassword = null;
    target.mEtNickName = null;
    target.ivFlag = null;
    target.tvRegister = null;
    target.tvToBind = null;

    // Removing the listeners breaks the references from the views back to the activity held by the
    // anonymous listeners.
    tvGetCaptchaView.setOnClickListener(null);
    tvGetCaptchaView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvToBindView.setOnClickListener(null);
    tvToBindView = null;
    tvYsxyView.setOnClickListener(null);
    tvYsxyView = null;
    tvYhxyView.setOnClickListener(null);
    tvYhxyView = null;
  }
}
