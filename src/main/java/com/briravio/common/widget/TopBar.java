package com.briravio.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briravio.common.R;
import com.briravio.common.net.RetrofitApi;

/**
 * Title bar: left arrow or text, centred title, one item on the right, a background image under it
 * all (theme colour by default) and a bottom divider ("space"). The setters chain.
 * The left side finishes the hosting Activity unless an OnLeftClickListener is set.
 */
public class TopBar extends FrameLayout {
    private ImageView bgIv, leftIv;
    private TextView leftTv, titleTv;
    private LinearLayout content, left, right;
    private View space;
    private OnLeftClickListener leftClickListener;

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cm_top_bar, this, true);
        bgIv = findViewById(R.id.cm_top_bar_bg);
        content = findViewById(R.id.cm_top_bar_content);
        left = findViewById(R.id.cm_top_bar_left);
        leftIv = findViewById(R.id.cm_top_bar_left_iv);
        leftTv = findViewById(R.id.cm_top_bar_left_tv);
        titleTv = findViewById(R.id.cm_top_bar_title);
        right = findViewById(R.id.cm_top_bar_right);
        space = findViewById(R.id.cm_top_bar_space);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public TopBar setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public TopBar setTitleTxtColor(int colorRes) {
        titleTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TopBar setLeftImage(int res) {
        leftIv.setImageResource(res);
        leftIv.setVisibility(VISIBLE);
        leftTv.setVisibility(GONE);
        return this;
    }

    /** A word in place of the left arrow (e.g. "取消"). */
    public TopBar setLeftText(String text) {
        leftTv.setText(text);
        leftTv.setVisibility(VISIBLE);
        leftIv.setVisibility(GONE);
        return this;
    }

    public TopBar setLeftTextColor(int colorRes) {
        leftTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TopBar setLeftVisibility(int visibility) {
        left.setVisibility(visibility);
        return this;
    }

    public TopBar setLeftClickListener(OnLeftClickListener listener) {
        leftClickListener = listener;
        return this;
    }

    /** Hides the bottom divider. */
    public TopBar hideSpace() {
        space.setVisibility(GONE);
        return this;
    }

    public TopBar setBgIvVisible(boolean visible) {
        bgIv.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Shows this drawable as the bar's background image. */
    public TopBar setBgDrawable(int drawableRes) {
        bgIv.setImageResource(drawableRes);
        bgIv.setVisibility(VISIBLE);
        return this;
    }

    /** A colour set on the bar replaces its background image (e.g. the white WM bars). */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (bgIv != null) {
            bgIv.setVisibility(GONE);
        }
    }

    /** For a bar drawn under a translucent status bar: adds the status bar height above the bar. */
    public TopBar addStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + height,
                content.getPaddingRight(), content.getPaddingBottom());
        return this;
    }

    public void clearRight() {
        right.removeAllViews();
    }

    public void addRightText(String text, OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(titleTv.getCurrentTextColor());
        setRight(tv, LinearLayout.LayoutParams.WRAP_CONTENT, listener);
    }

    public void addRightText(String text, int colorRes, OnClickListener listener) {
        addRightText(text, listener);
        ((TextView) right.getChildAt(0)).setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void addRightImage(int res, OnClickListener listener) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(res);
        setRight(iv, dp(24), listener);
    }

    /** A round image from imageUrl (e.g. the user's avatar), placeholderRes while loading or without one. */
    public void addRightImage(int placeholderRes, String imageUrl, OnClickListener listener) {
        ImageView iv = new ImageView(getContext());
        setRight(iv, dp(30), listener);
        Glide.with(getContext()).load(RetrofitApi.resolve(imageUrl))
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes).circleCrop())
                .into(iv);
    }

    // The right side holds one item: a new one replaces what was there.
    private void setRight(View view, int size, OnClickListener listener) {
        right.removeAllViews();
        right.addView(view, new LinearLayout.LayoutParams(size, size));
        view.setOnClickListener(listener);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
