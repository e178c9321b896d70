// Stand-in for the scale layout manager library (not served on Maven Central): a horizontal
// LinearLayoutManager with a gap between items that shrinks and fades items away from the centre.
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleLayoutManager extends LinearLayoutManager
{
    public final int itemSpace;
    /** Kept only: no visible effect here; the list does not wrap round. */
    public int maxVisibleItemCount;
    public boolean infinite;
    /** Scale and alpha of an item one list-width away from the centre (1 = unchanged). */
    public float minScale = 1f;
    public float minAlpha = 1f;

    public ScaleLayoutManager(Context context, int itemSpace)
    {
        super(context, RecyclerView.HORIZONTAL, false);
        this.itemSpace = itemSpace;
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount)
    {
        this.maxVisibleItemCount = maxVisibleItemCount;
    }

    public void setInfinite(boolean infinite)
    {
        this.infinite = infinite;
    }

    public void setMinScale(float minScale)
    {
        this.minScale = minScale;
        requestLayout();
    }

    public void setMinAlpha(float minAlpha)
    {
        this.minAlpha = minAlpha;
        requestLayout();
    }

    /** Adapter position of the item nearest the centre (0 when empty). */
    public int getCurrentPosition()
    {
        int centre = getWidth() / 2;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - centre);
            if (distance < bestDistance)
            {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }

    /** Half the item space on each side of every item. */
    public final RecyclerView.ItemDecoration spaceDecoration = new RecyclerView.ItemDecoration()
    {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
        {
            outRect.set(itemSpace / 2, 0, itemSpace / 2, 0);
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(spaceDecoration);
        view.addItemDecoration(spaceDecoration);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        super.onLayoutChildren(recycler, state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    private void applyScale()
    {
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount() && getWidth() > 0; i++)
        {
            View child = getChildAt(i);
            float fraction = Math.min(1f, Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - centre) / getWidth());
            float scale = 1f - (1f - minScale) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - (1f - minAlpha) * fraction);
        }
    }
}
