// Stand-in for the wheel view library (not served on Maven Central): a vertical wheel drawn as
// text rows; dragging moves it and it settles on the nearest row, which is the selected one.
package com.zyyoona7.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View
{
    /**
     * The number of rows shown is fixed at five in this stub, while the library's wheel lets it be
     * set.
     */
    public static final int VISIBLE_ITEMS = 5;

    public List<T> data = new ArrayList<>();
    public int selectedPosition;
    public int normalItemTextColor = Color.parseColor("#999999");
    public int selectedItemTextColor = Color.parseColor("#333333");
    public int dividerColor = Color.parseColor("#1A000000");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float itemHeight;
    /** Scroll offset in pixels; selectedPosition * itemHeight when at rest. */
    public float scroll;
    public float downY;
    public float downScroll;

    public WheelView(Context context)
    {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
    }

    public void setData(List<T> data)
    {
        this.data = data == null ? new ArrayList<>() : data;
        setSelectedItemPosition(0);
    }

    public void setSelectedItemPosition(int position)
    {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scroll = selectedPosition * itemHeight;
        invalidate();
    }

    public int getSelectedItemPosition()
    {
        return selectedPosition;
    }

    public void setDividerColor(int color)
    {
        dividerColor = color;
        invalidate();
    }

    public void setNormalItemTextColor(int color)
    {
        normalItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color)
    {
        selectedItemTextColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centreY - itemHeight / 2, getWidth(), centreY - itemHeight / 2, paint);
        canvas.drawLine(0, centreY + itemHeight / 2, getWidth(), centreY + itemHeight / 2, paint);
        int current = Math.round(scroll / itemHeight);
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = current - VISIBLE_ITEMS / 2 - 1; i <= current + VISIBLE_ITEMS / 2 + 1; i++)
        {
            if (i < 0 || i >= data.size())
            {
                continue;
            }
            paint.setColor(i == current ? selectedItemTextColor : normalItemTextColor);
            canvas.drawText(String.valueOf(data.get(i)), centreX, centreY + i * itemHeight - scroll - textOffset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downScroll = scroll;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll = Math.max(0, Math.min(downScroll - (event.getY() - downY), (data.size() - 1) * itemHeight));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger snaps straight to the nearest row, with no fling or settling
                // animation such as the library's wheel gives.
                setSelectedItemPosition(Math.round(scroll / itemHeight));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
