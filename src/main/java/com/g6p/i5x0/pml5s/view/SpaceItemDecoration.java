/*
 * Adds spacePx after every item along the orientation, and also before the first item when
 * includeEdge is set. Example: vertical, 16 px, includeEdge on. Item 0 gets top 16 and bottom 16,
 * and later items get only bottom 16, so every gap is 16 px.
 */
package com.g6p.i5x0.pml5s.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间距（像素）；includeEdge 时第一项之前也留出间距。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int orientation;
    public int spacePx;
    public boolean includeEdge;

    public SpaceItemDecoration(int orientation, int spacePx, boolean includeEdge) {
        this.orientation = orientation;
        this.spacePx = spacePx;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view being removed, which counts
        // as not first.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = first && includeEdge ? spacePx : 0;
            outRect.bottom = spacePx;
        } else {
            outRect.left = first && includeEdge ? spacePx : 0;
            outRect.right = spacePx;
        }
    }
}
