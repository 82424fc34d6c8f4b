/*
 * Connects VIPFragment's views to its fields and click handler, and later removes those
 * connections. The constructor looks up each view by id in the inflated layout and assigns the
 * nine annotated fields. It also keeps the twelve clickable views so their listeners can be
 * removed later. Every listener forwards to the single target.onClick, which switches on the view
 * id. unbind must follow construction and run only once: it clears the fields and listeners, and a
 * second call throws.
 */
package com.briravio.thApp.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VIPFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private VIPFragment target;

  /**
   * These clickable views are kept only so unbind can detach their listeners. Some also back a
   * target field, while the others are looked up just for their clicks.
   */
  private View civAvatarView;

  private View tvUserNameView;

  private View llMyReleaseView;

  private View llMyCommentView;

  private View llMyStoreView;

  private View tvdAboutUsView;

  private View tvdResetPasswordView;

  private View tvdCommonSetView;

  private View llViewMoreView;

  private View ivQrcodeView;

  private View tvdYsxyView;

  private View tvdYhxyView;

  @UiThread
  public VIPFragment_ViewBinding(final VIPFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    View view;
    // A view that is both a field and a click target is found once, cast into the field, and then
    // given its listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onClick'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    civAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap calls onClick once and opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are fields only and get no listener.
    target.mTvHonor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'mTvHonor'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_release, "field 'llMyRelease' and method 'onClick'");
    target.llMyRelease = Utils.castView(view, R.id.ll_my_release, "field 'llMyRelease'", LinearLayout.class);
    llMyReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "field 'llMyComment' and method 'onClick'");
    target.llMyComment = Utils.castView(view, R.id.ll_my_comment, "field 'llMyComment'", LinearLayout.class);
    llMyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_store, "field 'llMyStore' and method 'onClick'");
    target.llMyStore = Utils.castView(view, R.id.ll_my_store, "field 'llMyStore'", LinearLayout.class);
    llMyStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views: no field receives them, only the listener.
    view = Utils.findRequiredView(source, R.id.tvd_about_us, "method 'onClick'");
    tvdAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_reset_password, "method 'onClick'");
    tvdResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_common_set, "method 'onClick'");
    tvdCommonSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_more, "method 'onClick'");
    llViewMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
    ivQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_ysxy, "method 'onClick'");
    tvdYsxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_yhxy, "method 'onClick'");
    tvdYhxyView = view;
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
    VIPFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view tree be reclaimed while the fragment instance
    // itself stays alive.
    target.refreshLayout = null;
    target.mTopBar = null;
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.mTvHonor = null;
    target.ivEdit = null;
    target.llMyRelease = null;
    target.llMyComment = null;
    target.llMyStore = null;

    // Each listener holds the target, so detaching them breaks the reference from the views back
    // to the fragment.
    civAvatarView.setOnClickListener(null);
    civAvatarView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    llMyReleaseView.setOnClickListener(null);
    llMyReleaseView = null;
    llMyCommentView.setOnClickListener(null);
    llMyCommentView = null;
    llMyStoreView.setOnClickListener(null);
    llMyStoreView = null;
    tvdAboutUsView.setOnClickListener(null);
    tvdAboutUsView = null;
    tvdResetPasswordView.setOnClickListener(null);
    tvdResetPasswordView = null;
    tvdCommonSetView.setOnClickListener(null);
    tvdCommonSetView = null;
    llViewMoreView.setOnClickListener(null);
    llViewMoreView = null;
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    tvdYsxyView.setOnClickListener(null);
    tvdYsxyView = null;
    tvdYhxyView.setOnClickListener(null);
    tvdYhxyView = null;
  }
}
