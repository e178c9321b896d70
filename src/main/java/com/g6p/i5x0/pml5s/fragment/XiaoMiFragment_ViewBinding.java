/*
 * Connects XiaoMiFragment's fields to views in its layout and sends taps on the answer and hang-up
 * images to the fragment's onClick. The constructor must run once the fragment's view exists.
 * unbind must run exactly once when that view goes away: it clears every field and detaches both
 * click listeners, so the fragment stops holding the views.
 */
package com.g6p.i5x0.pml5s.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.g6p.i5x0.pml5s.R;

/**
 * Binds XiaoMiFragment views and routes taps on ivMiAnswer and ivMiHungUp to onClick.
 */
public class XiaoMiFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees the null and throws.
   */
  public XiaoMiFragment target;

  /**
   * viewBg and viewBg1 keep ivMiAnswer and ivMiHungUp so unbind can detach their listeners.
   */
  public View viewBg;

  public View viewBg1;

  @UiThread
  public XiaoMiFragment_ViewBinding(final XiaoMiFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has the wrong type, so a layout change fails on the first bind rather than later.
    target.tvMiChronometer = Utils.findRequiredViewAsType(source, R.id.tvMiChronometer, "field 'tvMiChronometer'", Chronometer.class);
    target.tvMiSpeaker = Utils.findRequiredViewAsType(source, R.id.tvMiSpeaker, "field 'tvMiSpeaker'", TextView.class);
    target.tvMiKeyboard = Utils.findRequiredViewAsType(source, R.id.tvMiKeyboard, "field 'tvMiKeyboard'", TextView.class);
    target.clXiaoMi = Utils.findRequiredViewAsType(source, R.id.clXiaoMi, "field 'clXiaoMi'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivMiAnswer, "field 'ivMiAnswer' and method 'onClick'");
    target.ivMiAnswer = Utils.castView(view, R.id.ivMiAnswer, "field 'ivMiAnswer'", ImageView.class);
    viewBg = view;
    // DebouncingOnClickListener ignores further taps on all such listeners until a posted task
    // re-enables them. A quick double tap on answer therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMiHungUp, "field 'ivMiHungUp' and method 'onClick'");
    target.ivMiHungUp = Utils.castView(view, R.id.ivMiHungUp, "field 'ivMiHungUp'", ImageView.class);
    viewBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMiMessage = Utils.findRequiredViewAsType(source, R.id.ivMiMessage, "field 'ivMiMessage'", ImageView.class);
    target.ivTopIndicator = Utils.findRequiredViewAsType(source, R.id.ivTopIndicator, "field 'ivTopIndicator'", ImageView.class);
    target.tvMiName = Utils.findRequiredViewAsType(source, R.id.tvMiName, "field 'tvMiName'", TextView.class);
    target.tvMiNumber = Utils.findRequiredViewAsType(source, R.id.tvMiNumber, "field 'tvMiNumber'", TextView.class);
    target.ivMiMenu = Utils.findRequiredViewAsType(source, R.id.ivMiMenu, "field 'ivMiMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoMiFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled viewBg below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiChronometer = null;
    target.tvMiSpeaker = null;
    target.tvMiKeyboard = null;
    target.clXiaoMi = null;
    target.ivMiAnswer = null;
    target.ivMiHungUp = null;
    target.ivMiMessage = null;
    target.ivTopIndicator = null;
    target.tvMiName = null;
    target.tvMiNumber = null;
    target.ivMiMenu = null;

    // The click listeners are removed after the fields are cleared; viewBg and viewBg1 still hold
    // the two clickable views at this point.
    viewBg.setOnClickListener(null);
    viewBg = null;
    viewBg1.setOnClickListener(null);
    viewBg1 = null;
  }
}
