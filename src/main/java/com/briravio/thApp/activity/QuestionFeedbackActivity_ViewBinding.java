/*
 * Binds all twelve @BindView fields of QuestionFeedbackActivity to their views with Butterknife
 * and sets each back to null in unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument form searches any given source view. findRequiredViewAsType fails
 * when an id is missing or its view has a different type, and the quoted field name identifies
 * which binding failed.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.MyGridView;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class QuestionFeedbackActivity_ViewBinding implements Unbinder {
  private QuestionFeedbackActivity target;

  @UiThread
  public QuestionFeedbackActivity_ViewBinding(QuestionFeedbackActivity target) {
    // Must run after the content view is set, or the decor view holds none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionFeedbackActivity_ViewBinding(QuestionFeedbackActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llThreeImgs = Utils.findRequiredViewAsType(source, R.id.ll_three_imgs, "field 'llThreeImgs'", LinearLayout.class);
    // gv_imgs must be a MyGridView in the layout, while gv_feedback_imgs only has to be a
    // GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_imgs, "field 'gridView'", MyGridView.class);
    // The id is spelled rl_vedio here, in the layout and in the activity's click switch, and all
    // three must stay the same.
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_vedio, "field 'rlVideo'", RelativeLayout.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big_img, "field 'ivBig'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.gvFeedbackImgs = Utils.findRequiredViewAsType(source, R.id.gv_feedback_imgs, "field 'gvFeedbackImgs'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFeedbackActivity target = this.target;
    // Unbinding twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding on to its views once the bindings are
    // released.
    target.topBar = null;
    target.ivHead = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.llThreeImgs = null;
    target.gridView = null;
    target.rlVideo = null;
    target.ivBig = null;
    target.ivPlay = null;
    target.tvFeedback = null;
    target.gvFeedbackImgs = null;
  }
}
