/*
 * Draws a translucent rounded track with a white thumb and maps vertical drags to a progress from
 * 0 to 100. Each drag is measured from where the finger went down and added to the progress held
 * at that moment. Every change goes through setProgress, which clamps and redraws. The listener
 * hears start, each move and stop, and the bar never returns to 50 by itself.
 */
package com.g6p.i5x0.pml5s.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滑块：进度 0（顶部）到 100（底部），静止在 50；上下拖动滑块，按下、拖动、松开时通知 OnSlideChangeListener。
 */
public class VerticalSeekBar extends View {
    public int progress = 50;
    public OnSlideChangeListener listener;
    public float downY;
    public int downProgress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Clamps to the range 0 to 100, so 150 becomes 100 and -20 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes the view receive the following move and up
                // events.
                downY = event.getY();
                downProgress = progress;
                if (listener != null) listener.onStart(this, progress);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 拖动半个控件高度即从中间滑到一端
                setProgress(downProgress + (int) ((event.getY() - downY) * 100 / Math.max(1, getHeight())));
                if (listener != null) listener.onProgress(this, progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStop(this, progress);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        paint.setColor(0x33FFFFFF);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre runs from radius down to height minus radius. Example: a 40 by 200 px
        // view has radius 20, and progress 50 gives cy = 20 + 160 * 0.5 = 100.
        float cy = radius + (getHeight() - 2 * radius) * progress / 100f;
        canvas.drawCircle(radius, cy, radius * 0.8f, paint);
    }

    public interface OnSlideChangeListener {
        void onStart(VerticalSeekBar slideUnlockView, int progress);

        void onProgress(VerticalSeekBar slideUnlockView, int progress);

        void onStop(VerticalSeekBar slideUnlockView, int progress);
    }
}
