/*
 * Binds UserInfoActivity's top bar, four row layouts, three text views and avatar view. The
 * avatar, nickname, username and sex rows each get a debouncing click listener that forwards to
 * the activity's onClick. The row views are also kept in this object, so unbind can detach their
 * listeners after it clears the activity's fields. unbind may be called only once; a second call
 * throws.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * These four row references exist only so unbind can remove the listeners from the same views.
   */
  private View rlCivHeadView;

  private View rlNicknameView;

  private View rlUsernameView;

  private View rlSexView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Given only the activity, the search for every id starts at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    View view;
    // Each row is looked up once and cast to RelativeLayout for its field, then kept and given a
    // listener. If the id is missing or the view has the wrong type, binding fails at this step
    // with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.rl_civhead_userInfo, "field 'rl_civ_head' and method 'onClick'");
    target.rl_civ_head = Utils.castView(view, R.id.rl_civhead_userInfo, "field 'rl_civ_head'", RelativeLayout.class);
    rlCivHeadView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on a row
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname_userInfo, "field 'rl_nickname' and method 'onClick'");
    target.rl_nickname = Utils.castView(view, R.id.rl_nickname_userInfo, "field 'rl_nickname'", RelativeLayout.class);
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_username_userInfo, "field 'rl_username' and method 'onClick'");
    target.rl_username = Utils.castView(view, R.id.rl_username_userInfo, "field 'rl_username'", RelativeLayout.class);
    rlUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex_userInfo, "field 'rl_sex' and method 'onClick'");
    target.rl_sex = Utils.castView(view, R.id.rl_sex_userInfo, "field 'rl_sex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname_userInfo, "field 'tvNickName'", TextView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username_userInfo, "field 'mTvUsername'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex_userInfo, "field 'tv_sex'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_head_userInfo, "field 'mCivAvatar'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target before anything else makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.rl_civ_head = null;
    target.rl_nickname = null;
    target.rl_username = null;
    target.rl_sex = null;
    target.tvNickName = null;
    target.mTvUsername = null;
    target.tv_sex = null;
    target.mCivAvatar = null;

    // The listeners are removed through the kept views, because the activity's row fields are
    // already null at this point.
    rlCivHeadView.setOnClickListener(null);
    rlCivHeadView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlUsernameView.setOnClickListener(null);
    rlUsernameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
  }
}
