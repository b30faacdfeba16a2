/*
 * ButterKnife binding for the reviewed-product row holder. The constructor finds each of the
 * eleven row views by id, checks its type and assigns it to the holder's field, and unbind sets
 * them back to null.
 */
package com.daltaro.consumer.app.user.reviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class UserReviewedFragment$ProductsDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserReviewedFragment.ProductsDataAdapter.ViewHolder target;

  @UiThread
  public UserReviewedFragment$ProductsDataAdapter$ViewHolder_ViewBinding(UserReviewedFragment.ProductsDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent from the row
    // layout or the view has a different class.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.review_item_title, "field 'itemTitle'", TextView.class);
    target.itemPurchagedOn = Utils.findRequiredViewAsType(source, R.id.review_item_purchased_on, "field 'itemPurchagedOn'", TextView.class);
    target.itemSavings = Utils.findRequiredViewAsType(source, R.id.review_item_savings, "field 'itemSavings'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.review_item_image, "field 'itemImage'", ImageView.class);
    target.yourRatingTitle = Utils.findRequiredViewAsType(source, R.id.your_rating_title, "field 'yourRatingTitle'", TextView.class);
    target.yourReviewTitle = Utils.findRequiredViewAsType(source, R.id.your_review_title, "field 'yourReviewTitle'", TextView.class);
    target.itemRatingBar = Utils.findRequiredViewAsType(source, R.id.review_rating_bar, "field 'itemRatingBar'", RatingBar.class);
    target.itemDesc = Utils.findRequiredViewAsType(source, R.id.review_desc_tv, "field 'itemDesc'", TextView.class);
    target.reviewPostedOn = Utils.findRequiredViewAsType(source, R.id.review_posted_on, "field 'reviewPostedOn'", TextView.class);
    target.reviewBeingRevised = Utils.findRequiredViewAsType(source, R.id.review_being_revised, "field 'reviewBeingRevised'", TextView.class);
    target.mSavingLl = Utils.findRequiredViewAsType(source, R.id.saving_layout, "field 'mSavingLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReviewedFragment.ProductsDataAdapter.ViewHolder target = this.target;
    // Unbinding twice is rejected, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemPurchagedOn = null;
    target.itemSavings = null;
    target.itemImage = null;
    target.yourRatingTitle = null;
    target.yourReviewTitle = null;
    target.itemRatingBar = null;
    target.itemDesc = null;
    target.reviewPostedOn = null;
    target.reviewBeingRevised = null;
    target.mSavingLl = null;
  }
}
