/*
 * Connects ToUploadPKActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id and stores it in the activity's field. For five views it installs
 * debounced listeners that forward to the activity's onClick. unbind reverses this, nulling the
 * fields and removing the listeners, and may run only once.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.TextViewDrawable;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class ToUploadPKActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  private ToUploadPKActivity target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View tvdAddressView;
  private View tvdDeptView;
  private View tvSubmitView;
  private View llLocationView;
  private View llDeptView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public ToUploadPKActivity_ViewBinding(ToUploadPKActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToUploadPKActivity_ViewBinding(final ToUploadPKActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mGvSelectedImg = Utils.findRequiredViewAsType(source, R.id.gv_selected_img, "field 'mGvSelectedImg'", GridView.class);
    target.mLlVideoArea = Utils.findRequiredViewAsType(source, R.id.ll_video_selected, "field 'mLlVideoArea'", LinearLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_selected, "field 'mVideoView'", VideoView.class);
    // This view supplies both the mTvdAddress field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tvd_address, "field 'mTvdAddress' and method 'onClick'");
    target.mTvdAddress = Utils.castView(view, R.id.tvd_address, "field 'mTvdAddress'", TextViewDrawable.class);
    tvdAddressView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap on
    // submit starts one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_dept, "field 'mTvdDept' and method 'onClick'");
    target.mTvdDept = Utils.castView(view, R.id.tvd_dept, "field 'mTvdDept'", TextViewDrawable.class);
    tvdDeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sumit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_sumit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The location row is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dept, "method 'onClick'");
    llDeptView = view;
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
    ToUploadPKActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mEtTitle = null;
    target.mEtContent = null;
    target.mGvSelectedImg = null;
    target.mLlVideoArea = null;
    target.mVideoView = null;
    target.mTvdAddress = null;
    target.mTvdDept = null;
    target.tvSubmit = null;

    // Listeners are detached so the views no longer hold references to the activity.
    tvdAddressView.setOnClickListener(null);
    tvdAddressView = null;
    tvdDeptView.setOnClickListener(null);
    tvdDeptView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
    llDeptView.setOnClickListener(null);
    llDeptView = null;
  }
}
