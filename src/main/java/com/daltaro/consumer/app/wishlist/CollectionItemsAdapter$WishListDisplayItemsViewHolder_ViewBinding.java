/*
 * Connects a wish-list product row holder to its views: the constructor looks up each of the
 * fourteen views by id in the row and stores it in the matching holder field, and unbind sets
 * those fields back to null. Utils.findRequiredViewAsType throws an IllegalStateException naming
 * the field when a view is missing or has another type, so the row layout must contain every id
 * listed here. Each binding can be unbound only once.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.FlipItemLayout;

public class CollectionItemsAdapter$WishListDisplayItemsViewHolder_ViewBinding implements Unbinder {
  public CollectionItemsAdapter.WishListDisplayItemsViewHolder target;

  @UiThread
  public CollectionItemsAdapter$WishListDisplayItemsViewHolder_ViewBinding(
      CollectionItemsAdapter.WishListDisplayItemsViewHolder target, View source) {
    // The holder is kept so that unbind clears the same fields this constructor filled.
    this.target = target;

    target.mFlipItemLayout = Utils.findRequiredViewAsType(source, R.id.flip_item_layout, "field 'mFlipItemLayout'", FlipItemLayout.class);
    target.mSwapItem = Utils.findRequiredViewAsType(source, R.id.tv_move, "field 'mSwapItem'", TextView.class);
    target.mDeleteItem = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteItem'", TextView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.collection_product_name, "field 'mProductName'", TextView.class);
    target.mAvailableSize = Utils.findRequiredViewAsType(source, R.id.available_text, "field 'mAvailableSize'", TextView.class);
    target.mAvailableSizeLayout = Utils.findRequiredViewAsType(source, R.id.available_size_layout, "field 'mAvailableSizeLayout'", LinearLayout.class);
    target.mAvailableInStockLayout = Utils.findRequiredViewAsType(source, R.id.available_stock_layout, "field 'mAvailableInStockLayout'", LinearLayout.class);
    target.mLimitedStock = Utils.findRequiredViewAsType(source, R.id.limited_text, "field 'mLimitedStock'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.rupees, "field 'mPrice'", TextView.class);
    target.mPriceStrike = Utils.findRequiredViewAsType(source, R.id.rupees_strike, "field 'mPriceStrike'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.review_rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mUndo = Utils.findRequiredViewAsType(source, R.id.undo, "field 'mUndo'", TextView.class);
    target.mAddToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart_layout, "field 'mAddToCart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionItemsAdapter.WishListDisplayItemsViewHolder target = this.target;
    // A second call throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.mFlipItemLayout = null;
    target.mSwapItem = null;
    target.mDeleteItem = null;
    target.mProductName = null;
    target.mAvailableSize = null;
    target.mAvailableSizeLayout = null;
    target.mAvailableInStockLayout = null;
    target.mLimitedStock = null;
    target.mPrice = null;
    target.mPriceStrike = null;
    target.mRatingBar = null;
    target.mProductImage = null;
    target.mUndo = null;
    target.mAddToCart = null;
  }
}
