/*
 * Connects EditRalteDorActivity to its inflated layout. The constructor fills the activity's
 * @BindView fields and attaches a debounced listener, forwarding to onClick, to each view in its
 * @OnClick list. unbind undoes both and may run only once.
 */
package com.g6p.i5x0.pml5s;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds EditRalteDorActivity's fields and routes its seven clickable views to onClick. Click views
 * are kept here so unbind can detach their listeners.
 */
public class EditRalteDorActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  public EditRalteDorActivity target;

  public View tvCancelView;

  public View flVirtualModelView;

  public View flCallRingView;

  public View flVirtualRecordView;

  public View flRepeatCallView;

  public View flFromCallView;

  public View tvEnsureView;

  /**
   * A missing id makes findRequiredView throw IllegalStateException naming the field or method in
   * its message, and a view of the wrong class makes findRequiredViewAsType throw too. So the
   * layout must hold all eight field views and seven click targets.
   */
  @UiThread
  public EditRalteDorActivity_ViewBinding(EditRalteDorActivity target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.ivEditType = Utils.findRequiredViewAsType(source, R.id.ivEditType, "field 'ivEditType'", ImageView.class);
    target.tvFromCall = Utils.findRequiredViewAsType(source, R.id.tvFromCall, "field 'tvFromCall'", TextView.class);
    target.tvCallRing = Utils.findRequiredViewAsType(source, R.id.tvCallRing, "field 'tvCallRing'", TextView.class);
    target.tvVirtualModel = Utils.findRequiredViewAsType(source, R.id.tvVirtualModel, "field 'tvVirtualModel'", TextView.class);
    target.tvVirtualRecord = Utils.findRequiredViewAsType(source, R.id.tvVirtualRecord, "field 'tvVirtualRecord'", TextView.class);
    target.tvRepeatCall = Utils.findRequiredViewAsType(source, R.id.tvRepeatCall, "field 'tvRepeatCall'", TextView.class);
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tvToast, "field 'tvToast'", TextView.class);
    View view;
    // The activity has no fields for the click targets, so they are looked up without a cast and
    // kept only here.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    tvCancelView = view;
    // The listener captures target, so this view keeps the activity reachable until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flVirtualModel, "method 'onClick'");
    flVirtualModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCallRing, "method 'onClick'");
    flCallRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flVirtualRecord, "method 'onClick'");
    flVirtualRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flRepeatCall, "method 'onClick'");
    flRepeatCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flFromCall, "method 'onClick'");
    flFromCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnsure, "method 'onClick'");
    tvEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reading and nulling target first makes a repeated call throw before it touches click fields
   * that are already null. The activity's fields are nulled, then each listener is removed from
   * the kept views so they drop their references to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditRalteDorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.ivEditType = null;
    target.tvFromCall = null;
    target.tvCallRing = null;
    target.tvVirtualModel = null;
    target.tvVirtualRecord = null;
    target.tvRepeatCall = null;
    target.tvToast = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    flVirtualModelView.setOnClickListener(null);
    flVirtualModelView = null;
    flCallRingView.setOnClickListener(null);
    flCallRingView = null;
    flVirtualRecordView.setOnClickListener(null);
    flVirtualRecordView = null;
    flRepeatCallView.setOnClickListener(null);
    flRepeatCallView = null;
    flFromCallView.setOnClickListener(null);
    flFromCallView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
