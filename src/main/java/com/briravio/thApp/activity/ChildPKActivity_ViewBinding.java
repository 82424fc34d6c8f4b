/*
 * Looks up the activity's top bar and frame layout by id, in the window's decor view or in a given
 * source view, and assigns them to the activity's fields. unbind sets those fields back to null.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class ChildPKActivity_ViewBinding implements Unbinder {
  private ChildPKActivity target;

  @UiThread
  public ChildPKActivity_ViewBinding(ChildPKActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildPKActivity_ViewBinding(ChildPKActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildPKActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.fl = null;
  }
}
