/*
 * Reuses IntervalAdapter's binding and styling unchanged and swaps only the callback. The method
 * reference forwards each onIntervalSelected(index) as onRepeatCountSelected(index), and it throws
 * NullPointerException at construction if listener is null.
 */
package com.g6p.i5x0.pml5s.adapter;

import java.util.List;

import app.raltedor.bean.OptionItem;

/**
 * RepeatDialog 的重播次数选项（1-6 次）：样式同 IntervalAdapter，点击通知 onRepeatCountSelected。
 */
public class RepeatCountAdapter extends IntervalAdapter
{
    public RepeatCountAdapter(int type, List<OptionItem> options, OnRepeatCountSelectedListener listener)
    {
        super(type, options, listener::onRepeatCountSelected);
    }
    
    public interface OnRepeatCountSelectedListener
    {
        void onRepeatCountSelected(int index);
    }
}
