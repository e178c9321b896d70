// Stand-in for the page indicator library (not served on Maven Central): a row of dots, one of
// them selected.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View
{
    public int count;
    public int selection;
    public int unselectedColor = Color.parseColor("#D8D8D8");
    public int selectedColor = Color.parseColor("#48B2FE");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float radius;
    public final float spacing;

    public PageIndicatorView(Context context)
    {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The XML attributes go to View but none is read here, so dot size, spacing, colours and
        // count come only from these fields and setters, unlike the library, which reads its own
        // attributes.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setCount(int count)
    {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /** Selects dot {@code position} (an overload: View.setSelected(boolean) is the view state). */
    public void setSelected(int position)
    {
        selection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++)
        {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(x + i * (2 * radius + spacing), y, radius, paint);
        }
    }
}
