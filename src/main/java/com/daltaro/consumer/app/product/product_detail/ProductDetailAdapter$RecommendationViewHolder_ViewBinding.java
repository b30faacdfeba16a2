/*
 * Fills a RecommendationViewHolder with seven views found under one source view: a RecyclerView, a
 * ScreenTouchPreviewPager, a CustomRoundTextView, a CustomTextView, a RelativeLayout, an ImageView
 * and a LinearLayout. unbind clears all seven after dropping the stored target, and a repeated
 * unbind throws IllegalStateException instead of doing nothing.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;

public class ProductDetailAdapter$RecommendationViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.RecommendationViewHolder target;

  @UiThread
  public ProductDetailAdapter$RecommendationViewHolder_ViewBinding(
      ProductDetailAdapter.RecommendationViewHolder target, View source) {
    this.target = target;

    target.mTabRecycleView = Utils.findRequiredViewAsType(source, R.id.tab_recycleview, "field 'mTabRecycleView'", RecyclerView.class);
    // This id is shared with the feature-and-reviews row, which expects a WrappingViewPager there.
    // This row needs a ScreenTouchPreviewPager, so each layout must use the class its own binding
    // asks for.
    target.mRecommendationProductsPager = Utils.findRequiredViewAsType(source, R.id.content_view_pager, "field 'mRecommendationProductsPager'", ScreenTouchPreviewPager.class);
    target.seeRecommendationCta = Utils.findRequiredViewAsType(source, R.id.see_collection, "field 'seeRecommendationCta'", CustomRoundTextView.class);
    target.mTtile = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTtile'", CustomTextView.class);
    target.dimmingLl = Utils.findRequiredViewAsType(source, R.id.dimming_ll, "field 'dimmingLl'", RelativeLayout.class);
    // The ImageView comes from id progress1 and is stored in the field named imageView. The field
    // name and the id differ, so searches by either name will not find the other.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'imageView'", ImageView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_cta_ll, "field 'bottomLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.RecommendationViewHolder target = this.target;
    // Any code path that could unbind twice, such as a recycled and then destroyed holder, has to
    // track this itself, because the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRecycleView = null;
    target.mRecommendationProductsPager = null;
    target.seeRecommendationCta = null;
    target.mTtile = null;
    target.dimmingLl = null;
    target.imageView = null;
    target.bottomLl = null;
  }
}
