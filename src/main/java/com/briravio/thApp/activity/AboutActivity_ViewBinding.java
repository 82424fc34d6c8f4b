/*
 * Wires AboutActivity's views: it looks up the QR image and the top bar from the given root,
 * stores them in the activity's fields, and routes long presses on the image to onLongClick.
 * unbind reverses this and may be called only once.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View qrCodeView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw, and this text names the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode' and method 'onLongClick'");
    target.mIvQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    qrCodeView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClick();
        // Returning true consumes the long press, so no click follows it.
        return true;
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrCode = null;
    target.mTopBar = null;

    qrCodeView.setOnLongClickListener(null);
    qrCodeView = null;
  }
}
