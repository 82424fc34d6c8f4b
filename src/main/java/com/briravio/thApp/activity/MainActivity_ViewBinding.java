/*
 * Connects MainActivity's view fields to views in a layout and releases them again. Each
 * constructor looks up every id in the source view, checks that the view has the declared type,
 * and writes it straight into the target's package-private field. unbind sets every one of those
 * fields back to null. The one-argument form searches the activity's whole window through its
 * decor view, so it only finds views once the layout has been set.
 */
package com.briravio.thApp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.thApp.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has a different type. A layout change that breaks a binding therefore fails here,
        // not later as a null view.
        target.llTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
        target.ivTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTab1'", ImageView.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
        target.llTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
        target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
        target.llTab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
        target.ivTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivTab3'", ImageView.class);
        target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
        target.llTab4 = Utils.findRequiredViewAsType(source, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
        target.ivTab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'ivTab4'", ImageView.class);
        target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
        target.llTab5 = Utils.findRequiredViewAsType(source, R.id.ll_tab5, "field 'llTab5'", LinearLayout.class);
        target.ivTab5 = Utils.findRequiredViewAsType(source, R.id.iv_tab5, "field 'ivTab5'", ImageView.class);
        target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvTab5'", TextView.class);
        // The field name rlToWM is bound to the rl_middle id, and the view must still be a
        // LinearLayout.
        target.rlToWM = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlToWM'", LinearLayout.class);
        target.llBaseWeb = Utils.findRequiredViewAsType(source, R.id.ll_base_web, "field 'llBaseWeb'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws because the first call cleared target. Clearing it before the views
        // are nulled marks this binding as used up.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the views be reclaimed even while the activity object
        // is still referenced.
        target.llTab1 = null;
        target.ivTab1 = null;
        target.tvTab1 = null;
        target.llTab2 = null;
        target.ivTab2 = null;
        target.tvTab2 = null;
        target.llTab3 = null;
        target.ivTab3 = null;
        target.tvTab3 = null;
        target.llTab4 = null;
        target.ivTab4 = null;
        target.tvTab4 = null;
        target.llTab5 = null;
        target.ivTab5 = null;
        target.tvTab5 = null;
        target.rlToWM = null;
        target.llBaseWeb = null;
    }
}
