/*
 * Links the profile screen's views to a WmUserInfoActivity: a top bar, a round avatar image, the
 * rows for avatar, nickname, real name, ID card, sex and specialty, the text views that show their
 * values, and a logout label. The constructor resolves all fourteen views by id with a type check,
 * and unbind sets the same fourteen fields back to null, once only.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CircleImageView;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUserInfoActivity_ViewBinding implements Unbinder {
    private WmUserInfoActivity target;

    @UiThread
    public WmUserInfoActivity_ViewBinding(WmUserInfoActivity target) {
        // Uses the window's decor view as the search root, so it belongs after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmUserInfoActivity_ViewBinding(WmUserInfoActivity target, View source) {
        this.target = target;

        // Field and id names do not always match: mTopBar comes from topBar and mCivAvatar from
        // civ_head.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBar.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'mCivAvatar'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        // Each RelativeLayout row has a matching value view: rl_civ_head goes with civ_head,
        // rl_nickname with tv_nickname, rl_sex with tv_sex, and likewise for real name, ID card
        // and specialty.
        target.rl_civ_head = Utils.findRequiredViewAsType(source, R.id.rl_civ_head, "field 'rl_civ_head'", RelativeLayout.class);
        target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
        target.rlRealname = Utils.findRequiredViewAsType(source, R.id.rl_realname, "field 'rlRealname'", RelativeLayout.class);
        target.rlUserCard = Utils.findRequiredViewAsType(source, R.id.rl_user_card, "field 'rlUserCard'", RelativeLayout.class);
        target.rl_sex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rl_sex'", RelativeLayout.class);
        target.rlSpecialty = Utils.findRequiredViewAsType(source, R.id.rl_specialty, "field 'rlSpecialty'", RelativeLayout.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
        target.tvUserCard = Utils.findRequiredViewAsType(source, R.id.tv_user_card, "field 'tvUserCard'", TextView.class);
        target.tvSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'tvSpecialty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing this.target before nulling the fields means a second
        // unbind throws instead of touching the activity again.
        WmUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mCivAvatar = null;
        target.tvNickName = null;
        target.tv_sex = null;
        target.rl_civ_head = null;
        target.rl_nickname = null;
        target.rlRealname = null;
        target.rlUserCard = null;
        target.rl_sex = null;
        target.rlSpecialty = null;
        target.tvLogout = null;
        target.tvRealname = null;
        target.tvUserCard = null;
        target.tvSpecialty = null;
    }
}
