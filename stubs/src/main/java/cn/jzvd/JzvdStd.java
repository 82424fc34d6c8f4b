// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JzvdStd: the standard player; a tap on the picture shows or
// hides the controls (title, start button, bottom bar).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class JzvdStd extends Jzvd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (v == textureViewContainer) {
            int visibility = bottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
            bottomContainer.setVisibility(visibility);
            titleTextView.setVisibility(visibility);
            if (state != STATE_PREPARING) {
                startButton.setVisibility(visibility);
            }
        } else {
            super.onClick(v);
        }
    }
}
