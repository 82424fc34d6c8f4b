/*
 * Binds the top bar, topic and location rows with their labels, the text input and the image grid
 * of a WmUploadPaiKeActivity, and releases them in unbind. Lookups run in the constructor, so
 * binding fails fast when the layout lacks one of the seven ids or has a view of another type
 * there.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.wmlib.R;

public class WmUploadPaiKeActivity_ViewBinding implements Unbinder {
    private WmUploadPaiKeActivity target;

    @UiThread
    public WmUploadPaiKeActivity_ViewBinding(WmUploadPaiKeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmUploadPaiKeActivity_ViewBinding(WmUploadPaiKeActivity target, View source) {
        // target is stored first so unbind can later find the activity and refuse a second call.
        this.target = target;

        // The layout ids use snake case, such as tv_ht and gv_selected_img, while the fields use
        // camel case; renaming either side means changing the matching line here.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", TopBar.class);
        target.tvHt = Utils.findRequiredViewAsType(source, R.id.tv_ht, "field 'tvHt'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.etPaiKe = Utils.findRequiredViewAsType(source, R.id.et_paike, "field 'etPaiKe'", EditText.class);
        target.gvSelectedImg = Utils.findRequiredViewAsType(source, R.id.gv_selected_img, "field 'gvSelectedImg'", GridView.class);
        target.llHt = Utils.findRequiredViewAsType(source, R.id.ll_ht, "field 'llHt'", LinearLayout.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmUploadPaiKeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.tvHt = null;
        target.tvLocation = null;
        target.etPaiKe = null;
        target.gvSelectedImg = null;
        target.llHt = null;
        target.llLocation = null;
    }
}
