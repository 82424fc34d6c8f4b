/*
 * Keeps a paged horizontal grid from losing its gestures to a scrolling parent. On each touch it
 * compares the horizontal and vertical distance moved since the previous event and tells the
 * parent whether it may intercept. It then hands the event to the normal grid handling.
 */
package com.briravio.wmlib.CustomView.horizontalpagegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @desp: 横向滑动时禁止父控件拦截触摸事件，纵向滑动时交由父控件处理
 */

public class TouchHorizontalPageGridView  extends HorizontalPageGridView {
    public TouchHorizontalPageGridView(Context context) {
        super(context);
    }

    public TouchHorizontalPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHorizontalPageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int lastX = -1;
    private int lastY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates keep the deltas consistent even if this view moves during the
        // gesture.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down always claims the gesture, so the parent cannot take it before the first
                // move shows a direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = 0;
                int deltaY = 0;
                deltaX += Math.abs(x - lastX);
                deltaY += Math.abs(y - lastY);
                // Ties count as horizontal: a move of 5 px across and 5 px down keeps the parent
                // blocked, while 2 across and 6 down releases it.
                if (deltaX >= deltaY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
