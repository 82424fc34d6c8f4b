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
  private VIPFragment target;

  private View view2131296386;

  private View view2131297072;

  private View view2131296648;

  private View view2131296647;

  private View view2131296649;

  private View view2131297084;

  private View view2131297088;

  private View view2131297086;

  private View view2131296670;

  private View view2131296573;

  private View view2131297090;

  private View view2131297089;

  @UiThread
  public VIPFragment_ViewBinding(final VIPFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onClick'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvHonor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'mTvHonor'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_release, "field 'llMyRelease' and method 'onClick'");
    target.llMyRelease = Utils.castView(view, R.id.ll_my_release, "field 'llMyRelease'", LinearLayout.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "field 'llMyComment' and method 'onClick'");
    target.llMyComment = Utils.castView(view, R.id.ll_my_comment, "field 'llMyComment'", LinearLayout.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_store, "field 'llMyStore' and method 'onClick'");
    target.llMyStore = Utils.castView(view, R.id.ll_my_store, "field 'llMyStore'", LinearLayout.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_about_us, "method 'onClick'");
    view2131297084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_reset_password, "method 'onClick'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_common_set, "method 'onClick'");
    view2131297086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_more, "method 'onClick'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_ysxy, "method 'onClick'");
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvd_yhxy, "method 'onClick'");
    view2131297089 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mTopBar = null;
    target.mCivAvatar = null;
    target.mTvUserName = null;
    target.mTvHonor = null;
    target.ivEdit = null;
    target.llMyRelease = null;
    target.llMyComment = null;
    target.llMyStore = null;

    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
    view2131297086.setOnClickListener(null);
    view2131297086 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
