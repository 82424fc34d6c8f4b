package com.briravio.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.briravio.common.R;

/**
 * Log-out confirmation with a message and two buttons: R.id.negativeButton ("确定") confirms and
 * R.id.positiveButton ("取消") cancels. The caller sets both clicks through findViewById.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cm_confirm_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
