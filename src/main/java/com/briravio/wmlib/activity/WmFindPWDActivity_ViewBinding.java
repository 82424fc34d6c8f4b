/*
 * Binds the seven views of the find-password screen onto fields of WmFindPWDActivity and nulls
 * them on unbind. These are a top bar, the phone and captcha inputs, the captcha button, two
 * new-password inputs and a confirm button. Lookups use the window's decor view unless a root is
 * passed, and each id is required.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.CleanableEditText;
import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmFindPWDActivity_ViewBinding implements Unbinder {
    private WmFindPWDActivity target;

    @UiThread
    public WmFindPWDActivity_ViewBinding(WmFindPWDActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmFindPWDActivity_ViewBinding(WmFindPWDActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws with the field name. The phone and
        // password fields must be CleanableEditText in the layout, and the captcha input a plain
        // EditText.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", CleanableEditText.class);
        target.tvCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_captcha, "field 'tvCaptcha'", TextView.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", CleanableEditText.class);
        target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'etSurePwd'", CleanableEditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmFindPWDActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.etPhone = null;
        target.tvCaptcha = null;
        target.etCaptcha = null;
        target.etNewPwd = null;
        target.etSurePwd = null;
        target.tvSure = null;
    }
}
