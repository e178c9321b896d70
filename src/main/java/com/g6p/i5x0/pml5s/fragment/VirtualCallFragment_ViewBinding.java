/*
 * Connects a VirtualCallFragment to its inflated layout. The constructor looks up each view by id
 * in the source view and stores it in the fragment's field. For five of these views it also
 * attaches a debouncing click listener that forwards the tap to the fragment's onClick. unbind
 * reverses this: it nulls the fragment's view fields and detaches those listeners. A second unbind
 * throws because target is already null.
 */
package com.g6p.i5x0.pml5s.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.g6p.i5x0.pml5s.R;

/**
 * Binds the views of a VirtualCallFragment and routes taps on ivVip, ivCreateCall, ivRalteDor,
 * lnCreateCount and iv_ad_close to its onClick. Each binding can be unbound once.
 */
public class VirtualCallFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value marks the binding as
   * already released.
   */
  public VirtualCallFragment target;

  /**
   * Holds the ivVip view so unbind can detach its listener; it is not target.viewBg. viewBg1 to
   * viewBg4 hold ivCreateCall, ivRalteDor, lnCreateCount and iv_ad_close, in that order.
   */
  public View viewBg;

  public View viewBg1;

  public View viewBg2;

  public View viewBg3;

  public View viewBg4;

  @UiThread
  public VirtualCallFragment_ViewBinding(final VirtualCallFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView throws if the id is absent from source, so the layout must contain
    // every id bound here; the quoted string names the field in that error.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvPageTitle, "field 'tvPageTitle'", TextView.class);
    // Reused for each clickable view: the view is found once, cast into the fragment field, and
    // kept in a viewBg field so unbind can later remove its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivVip, "field 'ivVip' and method 'onClick'");
    target.ivVip = Utils.castView(view, R.id.ivVip, "field 'ivVip'", ImageView.class);
    viewBg = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick; all five
    // listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCreateCount = Utils.findRequiredViewAsType(source, R.id.tvCreateCount, "field 'tvCreateCount'", TextView.class);
    target.tvRecentCallTime = Utils.findRequiredViewAsType(source, R.id.tvRecentCallTime, "field 'tvRecentCallTime'", TextView.class);
    target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.tvFreeCount, "field 'tvFreeCount'", TextView.class);
    target.ivRobot = Utils.findRequiredViewAsType(source, R.id.ivRobot, "field 'ivRobot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivCreateCall, "field 'ivCreateCall' and method 'onClick'");
    target.ivCreateCall = Utils.castView(view, R.id.ivCreateCall, "field 'ivCreateCall'", ImageView.class);
    viewBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRalteDor, "field 'ivRalteDor' and method 'onClick'");
    target.ivRalteDor = Utils.castView(view, R.id.ivRalteDor, "field 'ivRalteDor'", ImageView.class);
    viewBg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType also checks the type and fails if the view at this id is not a
    // FrameLayout.
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lnCreateCount, "field 'lnCreateCount' and method 'onClick'");
    target.lnCreateCount = Utils.castView(view, R.id.lnCreateCount, "field 'lnCreateCount'", LinearLayout.class);
    viewBg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_close, "field 'iv_ad_close' and method 'onClick'");
    target.iv_ad_close = Utils.castView(view, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    viewBg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target locally before clearing the field, so the lines below can still null the
    // fragment's views while any later unbind hits the guard.
    VirtualCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor filled, including viewBg, so the fragment holds no views
    // once the binding is released.
    target.tvPageTitle = null;
    target.ivVip = null;
    target.tvCreateCount = null;
    target.tvRecentCallTime = null;
    target.tvFreeCount = null;
    target.ivRobot = null;
    target.ivCreateCall = null;
    target.ivRalteDor = null;
    target.viewBg = null;
    target.flBannerAd = null;
    target.lnCreateCount = null;
    target.iv_ad_close = null;

    // Listeners are removed through the binding's own references because the fragment fields were
    // just nulled; each reference is then dropped.
    viewBg.setOnClickListener(null);
    viewBg = null;
    viewBg1.setOnClickListener(null);
    viewBg1 = null;
    viewBg2.setOnClickListener(null);
    viewBg2 = null;
    viewBg3.setOnClickListener(null);
    viewBg3 = null;
    viewBg4.setOnClickListener(null);
    viewBg4 = null;
  }
}
