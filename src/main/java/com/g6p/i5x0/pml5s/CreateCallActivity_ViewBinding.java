/*
 * Wires CreateCallActivity to its layout. The constructor looks up each required view in source
 * and stores it into the activity's fields. It also gives eleven of them a debounced click
 * listener that forwards to the activity's onClick(View). Those click views are kept in this
 * object's own fields as well, because unbind still needs them after the activity's fields are
 * cleared. The constructor runs on the UI thread against an inflated layout, and unbind undoes its
 * field writes and listeners exactly once.
 */
package com.g6p.i5x0.pml5s;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateCallActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind call is detected.
   */
  public CreateCallActivity target;

  /**
   * Uncast copies of the clickable views, one per listener, set in the constructor and held only
   * so unbind can remove each listener.
   */
  public View tvCancelView;

  public View ivAvatarView;

  public View flFromCallView;

  public View flCallTimeView;

  public View flCallRingView;

  public View flVirtualModelView;

  public View flVirtualRecordView;

  public View flRepeatCallView;

  public View tvCreateView;

  public View clCallPreviewView;

  /**
   * Holds the clRootView view for unbind, like the other click-view fields.
   */
  public View clRootContainer;

  /**
   * Each lookup throws IllegalStateException, with the quoted description in its message, when
   * source lacks the id. castView and findRequiredViewAsType do the same when the view is not of
   * the requested class. So a layout change that removes or retypes any of these views fails here,
   * at bind time, rather than later as a null.
   */
  @UiThread
  public CreateCallActivity_ViewBinding(CreateCallActivity target, View source) {
    this.target = target;

    // viewBg is only needed as a plain View, so no type check is made.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    View view;
    // Clickable views are found once as a plain View and then cast for the activity's typed field.
    // The plain reference goes into the click-view field, so unbind can still reach it after the
    // typed field is nulled.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, and otherwise calls doClick. The anonymous class captures target, so the view
    // keeps the activity reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners here forward to the same target.onClick, passing the clicked view as its
        // argument.
        target.onClick(p0);
      }
    });
    target.tvCallPreview = Utils.findRequiredViewAsType(source, R.id.tvCallPreview, "field 'tvCallPreview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    // CircleImageView comes from the hdodenhof library; this cast fails if the layout uses a plain
    // ImageView instead.
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumberOrNickname = Utils.findRequiredViewAsType(source, R.id.tvNumberOrNickname, "field 'tvNumberOrNickname'", TextView.class);
    target.ivEditType = Utils.findRequiredViewAsType(source, R.id.ivEditType, "field 'ivEditType'", ImageView.class);
    target.tvFromCall = Utils.findRequiredViewAsType(source, R.id.tvFromCall, "field 'tvFromCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flFromCall, "field 'flFromCall' and method 'onClick'");
    // flFromCall must be a ConstraintLayout, flCallTime a FrameLayout and the other fl rows
    // LinearLayout; each class here has to match the layout or binding throws.
    target.flFromCall = Utils.castView(view, R.id.flFromCall, "field 'flFromCall'", ConstraintLayout.class);
    flFromCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivIndicator = Utils.findRequiredViewAsType(source, R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tvCallTime, "field 'tvCallTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flCallTime, "field 'flCallTime' and method 'onClick'");
    target.flCallTime = Utils.castView(view, R.id.flCallTime, "field 'flCallTime'", FrameLayout.class);
    flCallTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCallRing = Utils.findRequiredViewAsType(source, R.id.tvCallRing, "field 'tvCallRing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flCallRing, "field 'flCallRing' and method 'onClick'");
    target.flCallRing = Utils.castView(view, R.id.flCallRing, "field 'flCallRing'", LinearLayout.class);
    flCallRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVirtualModel = Utils.findRequiredViewAsType(source, R.id.tvVirtualModel, "field 'tvVirtualModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flVirtualModel, "field 'flVirtualModel' and method 'onClick'");
    target.flVirtualModel = Utils.castView(view, R.id.flVirtualModel, "field 'flVirtualModel'", LinearLayout.class);
    flVirtualModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecordUnit = Utils.findRequiredViewAsType(source, R.id.tvRecordUnit, "field 'tvRecordUnit'", TextView.class);
    target.tvVirtualRecord = Utils.findRequiredViewAsType(source, R.id.tvVirtualRecord, "field 'tvVirtualRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flVirtualRecord, "field 'flVirtualRecord' and method 'onClick'");
    target.flVirtualRecord = Utils.castView(view, R.id.flVirtualRecord, "field 'flVirtualRecord'", LinearLayout.class);
    flVirtualRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRepeatUnit = Utils.findRequiredViewAsType(source, R.id.tvRepeatUnit, "field 'tvRepeatUnit'", TextView.class);
    target.tvRepeatCall = Utils.findRequiredViewAsType(source, R.id.tvRepeatCall, "field 'tvRepeatCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flRepeatCall, "field 'flRepeatCall' and method 'onClick'");
    target.flRepeatCall = Utils.castView(view, R.id.flRepeatCall, "field 'flRepeatCall'", LinearLayout.class);
    flRepeatCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCreate, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.tvCreate, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clCallPreview, "field 'clCallPreview' and method 'onClick'");
    target.clCallPreview = Utils.castView(view, R.id.clCallPreview, "field 'clCallPreview'", ConstraintLayout.class);
    clCallPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCreateGuide = Utils.findRequiredViewAsType(source, R.id.tvCreateGuide, "field 'tvCreateGuide'", TextView.class);
    target.ivCreateGuideTip = Utils.findRequiredViewAsType(source, R.id.ivCreateGuideTip, "field 'ivCreateGuideTip'", ImageView.class);
    target.ivGuideEdit = Utils.findRequiredViewAsType(source, R.id.ivGuideEdit, "field 'ivGuideEdit'", ImageView.class);
    target.ivGuideEditTip = Utils.findRequiredViewAsType(source, R.id.ivGuideEditTip, "field 'ivGuideEditTip'", ImageView.class);
    // The root container is clickable too. Android delivers a tap to it only when no clickable
    // child consumes the touch, so onClick also receives taps on empty space.
    view = Utils.findRequiredView(source, R.id.clRootView, "field 'clRootView' and method 'onClick'");
    target.clRootView = Utils.castView(view, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    clRootContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToast = Utils.findRequiredViewAsType(source, R.id.tvToast, "field 'tvToast'", TextView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
  }

  /**
   * Clears the activity's view fields and detaches every listener, so the activity no longer holds
   * views and the views no longer hold the activity. The target is read and nulled first, so a
   * second call throws instead of dereferencing click fields that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvCancel = null;
    target.tvCallPreview = null;
    target.ivAvatar = null;
    target.tvNumberOrNickname = null;
    target.ivEditType = null;
    target.tvFromCall = null;
    target.flFromCall = null;
    target.ivIndicator = null;
    target.tvCallTime = null;
    target.flCallTime = null;
    target.tvCallRing = null;
    target.flCallRing = null;
    target.tvVirtualModel = null;
    target.flVirtualModel = null;
    target.tvRecordUnit = null;
    target.tvVirtualRecord = null;
    target.flVirtualRecord = null;
    target.tvRepeatUnit = null;
    target.tvRepeatCall = null;
    target.flRepeatCall = null;
    target.tvCreate = null;
    target.ivVip = null;
    target.clCallPreview = null;
    target.tvCreateGuide = null;
    target.ivCreateGuideTip = null;
    target.ivGuideEdit = null;
    target.ivGuideEditTip = null;
    target.clRootView = null;
    target.tvToast = null;
    target.ivCamera = null;

    // Listeners are removed through the kept view references because the activity's typed fields
    // were nulled above. Clearing them also drops each listener's captured reference to the
    // activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    flFromCallView.setOnClickListener(null);
    flFromCallView = null;
    flCallTimeView.setOnClickListener(null);
    flCallTimeView = null;
    flCallRingView.setOnClickListener(null);
    flCallRingView = null;
    flVirtualModelView.setOnClickListener(null);
    flVirtualModelView = null;
    flVirtualRecordView.setOnClickListener(null);
    flVirtualRecordView = null;
    flRepeatCallView.setOnClickListener(null);
    flRepeatCallView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    clCallPreviewView.setOnClickListener(null);
    clCallPreviewView = null;
    clRootContainer.setOnClickListener(null);
    clRootContainer = null;
  }
}
