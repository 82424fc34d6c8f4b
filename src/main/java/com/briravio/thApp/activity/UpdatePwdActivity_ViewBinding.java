/*
 * Binds the password-change screen's top bar and three password fields to UpdatePwdActivity
 * fields. It also sends clicks on the btn_define button through a debouncing listener to the
 * activity's onClick, and unbind undoes both. Build it only after the layout is set, because every
 * lookup requires its view to exist, and call unbind only once.
 */
package com.briravio.thApp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View btnDefineView;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    // Given only the activity, the search for every id starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", CleanableEditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", CleanableEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", CleanableEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_define, "method 'onClick'");
    btnDefineView = view;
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
    UpdatePwdActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of touching released
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtPwd = null;

    btnDefineView.setOnClickListener(null);
    btnDefineView = null;
  }
}
