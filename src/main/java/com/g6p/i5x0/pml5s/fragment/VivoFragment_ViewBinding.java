/*
 * Binds VivoFragment's layout views into its fields by id. Taps on ivVivoAnswerHungUp,
 * ivVivoHungUp and ivVivoAnswer are routed to the fragment's onClick, and those views are kept in
 * viewBg, viewBg1 and viewBg2 in that order. ButterKnife.bind in the fragment's onCreateView
 * constructs this binding. unbind nulls the fields and removes the three listeners; a second
 * unbind throws because target is already null.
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
import com.g6p.i5x0.pml5s.view.VerticalSeekBar;

public class VivoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  public VivoFragment target;

  /**
   * Kept so unbind can clear the click listeners after the fragment's own references have been
   * nulled.
   */
  public View viewBg;

  public View viewBg1;

  public View viewBg2;

  @UiThread
  public VivoFragment_ViewBinding(final VivoFragment target, View source) {
    this.target = target;

    target.tvVivoName = Utils.findRequiredViewAsType(source, R.id.tvVivoName, "field 'tvVivoName'", TextView.class);
    target.clVivoRingState = Utils.findRequiredViewAsType(source, R.id.clVivoRingState, "field 'clVivoRingState'", ConstraintLayout.class);
    View view;
    // findRequiredView throws when the id is missing, so the layout must define each clickable id;
    // the message names the field and the onClick method it feeds.
    view = Utils.findRequiredView(source, R.id.ivVivoAnswerHungUp, "field 'ivVivoAnswerHungUp' and method 'onClick'");
    target.ivVivoAnswerHungUp = Utils.castView(view, R.id.ivVivoAnswerHungUp, "field 'ivVivoAnswerHungUp'", ImageView.class);
    viewBg = view;
    // Debounced so a burst of taps reaches onClick once; onClick picks the action by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivVivoMenu = Utils.findRequiredViewAsType(source, R.id.ivVivoMenu, "field 'ivVivoMenu'", ImageView.class);
    target.clVivo = Utils.findRequiredViewAsType(source, R.id.clVivo, "field 'clVivo'", ConstraintLayout.class);
    target.tvVivoChronometer = Utils.findRequiredViewAsType(source, R.id.tvVivoChronometer, "field 'tvVivoChronometer'", Chronometer.class);
    target.ivVivoIndicator = Utils.findRequiredViewAsType(source, R.id.ivVivoIndicator, "field 'ivVivoIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivVivoHungUp, "field 'ivVivoHungUp' and method 'onClick'");
    target.ivVivoHungUp = Utils.castView(view, R.id.ivVivoHungUp, "field 'ivVivoHungUp'", ImageView.class);
    viewBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVivoAnswer, "field 'ivVivoAnswer' and method 'onClick'");
    target.ivVivoAnswer = Utils.castView(view, R.id.ivVivoAnswer, "field 'ivVivoAnswer'", ImageView.class);
    viewBg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The slider is bound here without a listener; VivoFragment attaches its slide listener after
    // ButterKnife.bind returns.
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.verticalSeekBar, "field 'verticalSeekBar'", VerticalSeekBar.class);
    target.tvVivoNumber = Utils.findRequiredViewAsType(source, R.id.tvVivoNumber, "field 'tvVivoNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read, checked and cleared before any field is touched, so a repeated unbind
    // throws instead of clearing fields twice.
    VivoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVivoName = null;
    target.clVivoRingState = null;
    target.ivVivoAnswerHungUp = null;
    target.ivVivoMenu = null;
    target.clVivo = null;
    target.tvVivoChronometer = null;
    target.ivVivoIndicator = null;
    target.ivVivoHungUp = null;
    target.ivVivoAnswer = null;
    target.verticalSeekBar = null;
    target.tvVivoNumber = null;

    // Listeners are cleared through the viewBg fields because the fragment's references are
    // already null at this point.
    viewBg.setOnClickListener(null);
    viewBg = null;
    viewBg1.setOnClickListener(null);
    viewBg1 = null;
    viewBg2.setOnClickListener(null);
    viewBg2 = null;
  }
}
