/*
 * Draws twelve bottom-aligned rounded bars whose heights are fractions of the content height.
 * start builds one repeating 300 ms linear animator, reused across restarts. Each cycle moves
 * levels from the from array to the to array, and on every repeat nextTargets takes the current
 * levels as the new starting point and picks new random targets. stop, which also runs on detach,
 * cancels the animator and flattens every bar to MIN_LEVEL.
 */
package com.briravio.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.briravio.common.R;

import java.util.Random;

/**
 * A sound-wave bar chart: bottom-aligned bars whose heights move between random levels while
 * started, and drop to a flat line when stopped.
 */
public class BarChartView extends View {

    private static final int BAR_COUNT = 12;
    /**
     * Lowest bar height as a fraction of the content height, so a stopped chart still shows a thin
     * line.
     */
    private static final float MIN_LEVEL = 0.1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Random random = new Random();
    /**
     * Per-bar start and target levels for the current cycle, refilled by nextTargets.
     */
    private final float[] from = new float[BAR_COUNT];
    private final float[] to = new float[BAR_COUNT];
    /**
     * Current per-bar heights read by onDraw, in the range MIN_LEVEL up to just under 1.
     */
    private final float[] levels = new float[BAR_COUNT];
    private ValueAnimator animator;
    /**
     * Guards start so a second call while running does not restart the animator or pick new
     * targets mid-cycle.
     */
    private boolean isStartAnimator = false;

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(getResources().getColor(R.color.cm_bar_chart));
        for (int i = 0; i < BAR_COUNT; i++) {
            // Bars start flat until start is called.
            levels[i] = MIN_LEVEL;
        }
    }

    public void start() {
        // The animator and its listeners are built only once and reused by every later start.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    for (int i = 0; i < BAR_COUNT; i++) {
                        // Linear blend: for example from 0.2, to 0.8 and fraction 0.5 give a level
                        // of 0.5.
                        levels[i] = from[i] + (to[i] - from[i]) * fraction;
                    }
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    // The fraction jumps back to 0 on repeat; because from is reset to the current
                    // levels, the bars continue from where they are instead of snapping.
                    nextTargets();
                }
            });
        }
        if (!isStartAnimator) {
            isStartAnimator = true;
            // Targets are picked before starting so the first cycle already has somewhere to move
            // to.
            nextTargets();
            animator.start();
        }
    }

    public void stop() {
        isStartAnimator = false;
        if (animator != null) {
            // Cancelling first stops update callbacks from overwriting the flat levels set below.
            animator.cancel();
        }
        for (int i = 0; i < BAR_COUNT; i++) {
            levels[i] = MIN_LEVEL;
        }
        invalidate();
    }

    public boolean getIsStartAnimtor() {
        return isStartAnimator;
    }

    private void nextTargets() {
        for (int i = 0; i < BAR_COUNT; i++) {
            from[i] = levels[i];
            // nextFloat lies in [0,1), so targets lie in [0.1, 1.0).
            to[i] = MIN_LEVEL + random.nextFloat() * (1f - MIN_LEVEL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach ends the infinite animator so it no longer keeps invalidating a view
        // that is off screen.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout or when the padding uses up the whole view.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Bars and gaps share the width: each bar is twice as wide as a gap.
        float gap = width / (BAR_COUNT * 3 - 1);
        float barWidth = gap * 2;
        float bottom = getPaddingTop() + height;
        for (int i = 0; i < BAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (barWidth + gap);
            // Top edge is the bottom minus level times height, which keeps every bar anchored to
            // the bottom.
            rect.set(left, bottom - height * levels[i], left + barWidth, bottom);
            // A corner radius of half the bar width gives the bars fully rounded ends.
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);
        }
    }
}
