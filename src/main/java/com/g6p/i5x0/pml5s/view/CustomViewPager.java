/*
 * Both touch methods return false, so the pager neither intercepts nor handles touches. Swipes
 * never change the page, and the children still receive their touches. Pages change only through
 * setCurrentItem.
 */
package com.g6p.i5x0.pml5s.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页的 ViewPager：不能左右滑动，只由底部 tab 切换（tab 图标只在 selectTab 中更新）。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
