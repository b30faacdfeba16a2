/*
 * Fills a BucketViewHolder's tab title, card and parent layout fields from its item view, failing
 * fast if any id is missing. unbind clears the fields again and throws if it is called a second
 * time.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductRecommendationAdapter$BucketViewHolder_ViewBinding implements Unbinder {
  public ProductRecommendationAdapter.BucketViewHolder target;

  @UiThread
  public ProductRecommendationAdapter$BucketViewHolder_ViewBinding(
      ProductRecommendationAdapter.BucketViewHolder target, View source) {
    this.target = target;

    // Each lookup also checks the view's type and throws if the view is not the expected class.
    target.mTabName = Utils.findRequiredViewAsType(source, R.id.bucket_name, "field 'mTabName'", TextView.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.bucket_card_view, "field 'mTabView'", CardView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRecommendationAdapter.BucketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabName = null;
    target.mTabView = null;
    target.mParentLayout = null;
  }
}
