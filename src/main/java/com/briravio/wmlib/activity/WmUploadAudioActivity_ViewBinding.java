/*
 * Fills nine view fields of a WmUploadAudioActivity from its layout and later clears them. Each
 * field is written directly, so none of them may be private in the activity; a view absent from
 * the layout or of the wrong class stops construction with an exception naming the field.
 */
package com.briravio.wmlib.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class WmUploadAudioActivity_ViewBinding implements Unbinder {
    private WmUploadAudioActivity target;

    @UiThread
    public WmUploadAudioActivity_ViewBinding(WmUploadAudioActivity target) {
        // With no explicit root, the lookup starts at the window's decor view, which holds the
        // layout's views only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WmUploadAudioActivity_ViewBinding(WmUploadAudioActivity target, View source) {
        this.target = target;

        // Layout ids and field names differ here: the view with id mTopBar goes into topBar.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'topBar'", TopBar.class);
        target.llHt = Utils.findRequiredViewAsType(source, R.id.llHt, "field 'llHt'", LinearLayout.class);
        target.tvHt = Utils.findRequiredViewAsType(source, R.id.tvHt, "field 'tvHt'", TextView.class);
        target.etAudio = Utils.findRequiredViewAsType(source, R.id.etAudio, "field 'etAudio'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.ivToAdd = Utils.findRequiredViewAsType(source, R.id.ivToAdd, "field 'ivToAdd'", ImageView.class);
        target.ivAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'ivAudio'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WmUploadAudioActivity target = this.target;
        // A second call finds target already null and throws, which makes double unbinding
        // visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references means the activity no longer holds these views after unbinding.
        target.topBar = null;
        target.llHt = null;
        target.tvHt = null;
        target.etAudio = null;
        target.etContent = null;
        target.location = null;
        target.tvLocation = null;
        target.ivToAdd = null;
        target.ivAudio = null;
    }
}
