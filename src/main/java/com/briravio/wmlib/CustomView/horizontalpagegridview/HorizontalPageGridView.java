/*
 * Configures a RecyclerView the same way from each of its three constructors by calling init. init
 * installs a horizontal GridLayoutManager whose span count is the row count, and attaches a
 * PagerSnapHelper so flings settle on a page position.
 */
package com.briravio.wmlib.CustomView.horizontalpagegridview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @desp: 横向分页的网格：条目按列从上到下、再从左到右排列，横向滑动后停在整列上
 */
public class HorizontalPageGridView extends RecyclerView {
    /**
     * 每页的行数
     */
    private static final int ROW_COUNT = 2;

    public HorizontalPageGridView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalPageGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalPageGridView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With HORIZONTAL orientation the span count means rows, so a ROW_COUNT of 2 puts items 0
        // and 1 in the first column and items 2 and 3 in the second.
        setLayoutManager(new GridLayoutManager(context, ROW_COUNT, GridLayoutManager.HORIZONTAL, false));
        // Each instance gets its own helper; attaching a snap helper to a RecyclerView that
        // already has a fling listener throws, so init must run only once per view.
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
