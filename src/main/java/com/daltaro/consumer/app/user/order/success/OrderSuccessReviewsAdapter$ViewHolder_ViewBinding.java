/*
 * Fills and clears the three view fields of OrderSuccessReviewsAdapter.ViewHolder. The constructor
 * reads each id from the item view, and unbind resets the fields and refuses to run twice, the
 * same lookup-then-null pattern as the fragment binding.
 */
package com.daltaro.consumer.app.user.order.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class OrderSuccessReviewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OrderSuccessReviewsAdapter.ViewHolder target;

  @UiThread
  public OrderSuccessReviewsAdapter$ViewHolder_ViewBinding(OrderSuccessReviewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // source is the inflated review item. Each of these three ids must exist in it with the
    // matching view type, or binding throws.
    target.reviewBy = Utils.findRequiredViewAsType(source, R.id.review_by, "field 'reviewBy'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.review_item_image, "field 'itemImage'", ImageView.class);
    target.itemReview = Utils.findRequiredViewAsType(source, R.id.review_detail, "field 'itemReview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessReviewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewBy = null;
    target.itemImage = null;
    target.itemReview = null;
  }
}
