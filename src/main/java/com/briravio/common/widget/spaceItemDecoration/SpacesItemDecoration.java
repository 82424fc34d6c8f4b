/*
 * Sets the offsets of each item. In a non-grid layout both sides get leftRight. In a grid the
 * space is split by column so that every outer edge and every gap between columns comes to
 * leftRight. Every item gets topBottom below it.
 */
package com.briravio.common.widget.spaceItemDecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for RecyclerView items: leftRight is the horizontal space (in a grid: at both edges and
 * between columns, all equal), topBottom the space below every item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftRight;
    private final int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Column c gets left = L - cL/n and right = (c+1)L/n. With L = 30 and 3 columns,
            // column 0 gets 30 and 10, column 1 gets 20 and 20, and column 2 gets 10 and 30, so
            // each gap sums to 30.
            outRect.left = leftRight - column * leftRight / spanCount;
            outRect.right = (column + 1) * leftRight / spanCount;
        } else {
            outRect.left = leftRight;
            outRect.right = leftRight;
        }
        outRect.bottom = topBottom;
    }
}
