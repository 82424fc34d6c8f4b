/*
 * Assigns six views of a WmZSDetailActivity, a top bar, a category text, an add image, a confirm
 * text, a status image and an advice text, to the activity's fields, and clears them again in
 * unbind. Construction fails with an exception naming the field if any id is missing or holds
 * another view type.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmZSDetailActivity_ViewBinding implements Unbinder {
    private WmZSDetailActivity target;

    @UiThread
    public WmZSDetailActivity_ViewBinding(WmZSDetailActivity target) {
        // Starts the search at the decor view, so the layout must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmZSDetailActivity_ViewBinding(WmZSDetailActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.tvCateType = Utils.findRequiredViewAsType(source, R.id.tv_cateType, "field 'tvCateType'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvAdvices = Utils.findRequiredViewAsType(source, R.id.tv_advices, "field 'tvAdvices'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmZSDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind throws at the check above.
        this.target = null;

        target.topBar = null;
        target.tvCateType = null;
        target.ivAdd = null;
        target.tvSure = null;
        target.ivStatus = null;
        target.tvAdvices = null;
    }
}
