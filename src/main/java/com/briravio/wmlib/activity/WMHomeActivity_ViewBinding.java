/*
 * Binds the fifteen views of a five-tab bar (an icon, a label and a container for each tab) from a
 * view tree onto fields of WMHomeActivity, and clears them again. The one-argument constructor
 * searches the activity window's decor view; the two-argument one accepts any root. Every lookup
 * is required, so a layout missing any of the ids fails during construction. unbind can succeed
 * only once per binding.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.wmlib.R;

public class WMHomeActivity_ViewBinding implements Unbinder {
    private WMHomeActivity target;

    @UiThread
    public WMHomeActivity_ViewBinding(WMHomeActivity target) {
        // Searching the whole window finds views anywhere in the content, so the activity's layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WMHomeActivity_ViewBinding(WMHomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name goes into that error message.
        target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTab1'", ImageView.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
        target.rlTab1 = Utils.findRequiredViewAsType(source, R.id.rl_tab1, "field 'rlTab1'", RelativeLayout.class);
        target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
        target.rlTab2 = Utils.findRequiredViewAsType(source, R.id.rl_tab2, "field 'rlTab2'", RelativeLayout.class);
        target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivTab3'", ImageView.class);
        target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
        target.rlTab3 = Utils.findRequiredViewAsType(source, R.id.rl_tab3, "field 'rlTab3'", RelativeLayout.class);
        target.ivTab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'ivTab4'", ImageView.class);
        target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
        target.rlTab4 = Utils.findRequiredViewAsType(source, R.id.rl_tab4, "field 'rlTab4'", RelativeLayout.class);
        target.ivTab5 = Utils.findRequiredViewAsType(source, R.id.iv_tab5, "field 'ivTab5'", ImageView.class);
        target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvTab5'", TextView.class);
        target.rlTab5 = Utils.findRequiredViewAsType(source, R.id.rl_tab5, "field 'rlTab5'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WMHomeActivity target = this.target;
        // target is cleared before the fields are, so a second unbind throws instead of running
        // again. After unbind, the activity's tab fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTab1 = null;
        target.tvTab1 = null;
        target.rlTab1 = null;
        target.ivTab2 = null;
        target.tvTab2 = null;
        target.rlTab2 = null;
        target.ivTab3 = null;
        target.tvTab3 = null;
        target.rlTab3 = null;
        target.ivTab4 = null;
        target.tvTab4 = null;
        target.rlTab4 = null;
        target.ivTab5 = null;
        target.tvTab5 = null;
        target.rlTab5 = null;
    }
}
