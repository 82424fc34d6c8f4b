/*
 * Connects RmFragment's view fields to the views in its inflated layout and later clears them. The
 * constructor looks up each id in the source view and assigns it to the fragment, and unbind drops
 * those references once.
 */
package com.briravio.thApp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.BarChartView;
import com.briravio.common.widget.MyJzvd;
import com.briravio.thApp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RmFragment_ViewBinding implements Unbinder {
  private RmFragment target;

  @UiThread
  public RmFragment_ViewBinding(RmFragment target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyJzvd.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.fl_gb = Utils.findRequiredViewAsType(source, R.id.fl_gb, "field 'fl_gb'", FrameLayout.class);
    target.rlCD = Utils.findRequiredViewAsType(source, R.id.rl_cd, "field 'rlCD'", RelativeLayout.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.myRealMapView, "field 'barChartView'", BarChartView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.ivCover = null;
    target.ivBack = null;
    target.fl_gb = null;
    target.rlCD = null;
    target.ivPoint = null;
    target.barChartView = null;
    target.rvData = null;
    target.refreshLayout = null;
  }
}
