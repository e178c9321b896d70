/*
 * Wires MainActivity's views for ButterKnife. The constructor looks up each id in the source view,
 * casts it onto the activity's field, and attaches debounced click listeners that forward to
 * MainActivity.onClick. unbind undoes all of it in reverse: it nulls the activity fields and
 * detaches each listener.
 */
package com.g6p.i5x0.pml5s;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.g6p.i5x0.pml5s.view.CustomViewPager;

/**
 * Binds MainActivity's fields and routes the three tabs and the two guide overlays to onClick.
 * Click views are kept here so unbind can detach their listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  public MainActivity target;

  /**
   * Kept only so unbind can detach the listener; the tab views have no field in the activity.
   */
  public View flTabPhoneView;

  public View flTabSettingView;

  public View flTabWeChatView;

  public View clRootViewView;

  public View clBlackGuideViewView;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong class throws here.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Must be set before any view is found, because unbind relies on it.
    this.target = target;

    // findRequiredViewAsType looks up the id and casts it, so the layout must hold a
    // CustomViewPager with this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.ivTabPhone = Utils.findRequiredViewAsType(source, R.id.ivTabPhone, "field 'ivTabPhone'", ImageView.class);
    target.ivTabWeChat = Utils.findRequiredViewAsType(source, R.id.ivTabWeChat, "field 'ivTabWeChat'", ImageView.class);
    target.ivTabSetting = Utils.findRequiredViewAsType(source, R.id.ivTabSetting, "field 'ivTabSetting'", ImageView.class);
    target.clTabs = Utils.findRequiredViewAsType(source, R.id.clTabs, "field 'clTabs'", ConstraintLayout.class);
    View view;
    // The guide overlay is both a field and a click view: a tap on it opens CreateCallActivity.
    view = Utils.findRequiredView(source, R.id.clRootView, "field 'clRootView' and method 'onClick'");
    target.clRootView = Utils.castView(view, R.id.clRootView, "field 'clRootView'", ConstraintLayout.class);
    clRootViewView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
    // rapid taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivGuideTitle = Utils.findRequiredViewAsType(source, R.id.ivGuideTitle, "field 'ivGuideTitle'", ImageView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.clBlackGuideView, "field 'clBlackGuideView' and method 'onClick'");
    target.clBlackGuideView = Utils.castView(view, R.id.clBlackGuideView, "field 'clBlackGuideView'", ConstraintLayout.class);
    clBlackGuideViewView = view;
    // Same forwarding as the root view; onClick must handle this id too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab containers have no field in the activity, so they are looked up by id alone. All
    // listeners call the same onClick, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.flTabPhone, "method 'onClick'");
    // Saved so unbind can clear its listener later.
    flTabPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTabSetting, "method 'onClick'");
    flTabSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTabWeChat, "method 'onClick'");
    flTabWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws if called twice, because this.target is cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared first and the reset below still reaches
    // the activity.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.viewPager = null;
    target.ivTabPhone = null;
    target.ivTabWeChat = null;
    target.ivTabSetting = null;
    target.clTabs = null;
    target.clRootView = null;
    target.ivGuideTitle = null;
    target.iv_point = null;
    target.iv_new_update = null;
    target.clBlackGuideView = null;

    // Each listener is removed before its view field is nulled.
    clRootViewView.setOnClickListener(null);
    // Nulling the stored view after detaching releases it from this binding too.
    clRootViewView = null;
    clBlackGuideViewView.setOnClickListener(null);
    clBlackGuideViewView = null;
    flTabPhoneView.setOnClickListener(null);
    flTabPhoneView = null;
    flTabSettingView.setOnClickListener(null);
    flTabSettingView = null;
    flTabWeChatView.setOnClickListener(null);
    flTabWeChatView = null;
  }
}
