/*
 * Connects the password-change screen's three password inputs, top bar and submit button to the
 * fields of a WmUpdatePwdActivity, and disconnects them again. The constructor looks each view up
 * by id and casts it, failing at once if a view is missing or of another type; unbind nulls every
 * field and may run only once.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUpdatePwdActivity_ViewBinding implements Unbinder {
    private WmUpdatePwdActivity target;

    @UiThread
    public WmUpdatePwdActivity_ViewBinding(WmUpdatePwdActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmUpdatePwdActivity_ViewBinding(WmUpdatePwdActivity target, View source) {
        this.target = target;

        target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.mEtOldPwd, "field 'mEtOldPwd'", CleanableEditText.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.mEtNewPwd, "field 'mEtNewPwd'", CleanableEditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.mEtPwd, "field 'mEtPwd'", CleanableEditText.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
        // The field tvSubmit is filled from the view whose id is tvSumit.
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSumit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmUpdatePwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtOldPwd = null;
        target.mEtNewPwd = null;
        target.mEtPwd = null;
        target.mTopBar = null;
        target.tvSubmit = null;
    }
}
