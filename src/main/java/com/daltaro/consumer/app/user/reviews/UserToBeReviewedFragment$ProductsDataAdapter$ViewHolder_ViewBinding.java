/*
 * Binds the seven views of a to-be-reviewed row by id into the ViewHolder's fields, and unbind
 * sets them back to null. Each lookup uses findRequiredViewAsType, so a layout that lacks one of
 * these ids, or has a view of the wrong type, fails when the row is bound instead of leaving a
 * null field. The target field records whether the bindings are live.
 */
package com.daltaro.consumer.app.user.reviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class UserToBeReviewedFragment$ProductsDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserToBeReviewedFragment.ProductsDataAdapter.ViewHolder target;

  @UiThread
  public UserToBeReviewedFragment$ProductsDataAdapter$ViewHolder_ViewBinding(
      UserToBeReviewedFragment.ProductsDataAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.review_item_title, "field 'itemTitle'", TextView.class);
    target.itemPurchagedOn = Utils.findRequiredViewAsType(source, R.id.review_item_purchased_on, "field 'itemPurchagedOn'", TextView.class);
    target.itemSavings = Utils.findRequiredViewAsType(source, R.id.review_item_savings, "field 'itemSavings'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.review_item_image, "field 'itemImage'", ImageView.class);
    target.itemReview = Utils.findRequiredViewAsType(source, R.id.review_this_item, "field 'itemReview'", TextView.class);
    target.reviewLinearLayout = Utils.findRequiredViewAsType(source, R.id.review_linear_layout, "field 'reviewLinearLayout'", LinearLayout.class);
    // The savings row container is bound separately from the savings text so the holder can hide
    // the whole row.
    target.mSavingLl = Utils.findRequiredViewAsType(source, R.id.saving_layout, "field 'mSavingLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserToBeReviewedFragment.ProductsDataAdapter.ViewHolder target = this.target;
    // Clearing the target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemPurchagedOn = null;
    target.itemSavings = null;
    target.itemImage = null;
    target.itemReview = null;
    target.reviewLinearLayout = null;
    target.mSavingLl = null;
  }
}
