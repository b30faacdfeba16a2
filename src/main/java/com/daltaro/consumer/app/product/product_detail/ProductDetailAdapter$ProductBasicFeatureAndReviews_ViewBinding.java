/*
 * Gives a ProductBasicFeatureAndReviews holder its two views: a WrappingViewPager and a
 * SlidingTabLayout, both found under the same source view. unbind clears both references and
 * rejects any repeat call.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;
import com.daltaro.consumer.app.custom.viewpager.WrappingViewPager;

public class ProductDetailAdapter$ProductBasicFeatureAndReviews_ViewBinding implements Unbinder {
  public ProductDetailAdapter.ProductBasicFeatureAndReviews target;

  @UiThread
  public ProductDetailAdapter$ProductBasicFeatureAndReviews_ViewBinding(
      ProductDetailAdapter.ProductBasicFeatureAndReviews target, View source) {
    this.target = target;

    // content_view_pager is also looked up by the recommendation row's binding with a different
    // expected class. Each search is limited to its own source view, so the two rows can declare
    // different widgets under that id.
    target.wrapContentViewPager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'wrapContentViewPager'", WrappingViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.ProductBasicFeatureAndReviews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapContentViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
