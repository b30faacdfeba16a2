/*
 * Binds ProductFullScreenFragment's pager, indicator, close icon and title bar card from its root
 * view, and routes taps on the close icon to the fragment's onClick. Each lookup throws if the id
 * is missing or the view has the wrong type. unbind nulls the fragment's fields, detaches the
 * click listener and may run only once.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;

public class ProductFullScreenFragment_ViewBinding implements Unbinder {
  public ProductFullScreenFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  public View closeView;

  @UiThread
  public ProductFullScreenFragment_ViewBinding(final ProductFullScreenFragment target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", HorizontalLoopViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    // Found once as a plain View, then cast for the field, so one view both fills mClose and
    // carries the listener.
    closeView = Utils.findRequiredView(source, R.id.view_close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(closeView, R.id.view_close, "field 'mClose'", SVGIconTextView.class);
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.cardview_title_bar, "field 'mTitleBarLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductFullScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mClose = null;
    target.mTitleBarLayout = null;

    // Must run before closeView is nulled, so the view no longer calls into a released fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
