/*
 * Binds the twenty-one view fields of a ProductListViewHolder to views found in an item layout,
 * and clears them again on unbind. The constructor looks up each id in the given source view,
 * checks the found view's type, and stores it on the holder. unbind nulls the same fields and
 * drops the holder reference, so each binding can be released once. The assignments in the
 * constructor and the clears in unbind must stay in step: a field added to only one list is either
 * never filled or kept alive after unbind.
 */
package com.daltaro.consumer.app.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

/**
 * Holds the holder until unbind(); a null value marks the binding as already released.
 */
public class ProductListViewHolder_ViewBinding implements Unbinder {
  public ProductListViewHolder target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws when an id is absent from source or
   * the view has another type, and puts the quoted field name in the message. So each id below has
   * to exist in every layout this holder is bound to.
   */
  @UiThread
  public ProductListViewHolder_ViewBinding(ProductListViewHolder target, View source) {
    this.target = target;

    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentLayout'", LinearLayout.class);
    target.mShowOptions = Utils.findRequiredViewAsType(source, R.id.show_options, "field 'mShowOptions'", ImageView.class);
    target.mShowOptionsShadowFrame = Utils.findRequiredViewAsType(source, R.id.show_options_shadow_frame, "field 'mShowOptionsShadowFrame'", FrameLayout.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mEffectivePrice = Utils.findRequiredViewAsType(source, R.id.effective_price, "field 'mEffectivePrice'", TextView.class);
    target.mDiscountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'mDiscountPrice'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mDiscountImage = Utils.findRequiredViewAsType(source, R.id.discount_image, "field 'mDiscountImage'", ImageView.class);
    target.mAddToWishList = Utils.findRequiredViewAsType(source, R.id.wishlist, "field 'mAddToWishList'", SVGIconTextView.class);
    target.mSimilarProducts = Utils.findRequiredViewAsType(source, R.id.similar_products, "field 'mSimilarProducts'", TextView.class);
    target.mRecommendedView = Utils.findRequiredViewAsType(source, R.id.view_recommended, "field 'mRecommendedView'", SVGIconTextView.class);
    // The view_fitcode view must be an AppCompatImageView or a subclass of it, because the lookup
    // casts to that type rather than to plain ImageView.
    target.fitcodeImageview = Utils.findRequiredViewAsType(source, R.id.view_fitcode, "field 'fitcodeImageview'", AppCompatImageView.class);
    target.mOfferContainer = Utils.findRequiredViewAsType(source, R.id.offer_container, "field 'mOfferContainer'", LinearLayout.class);
    target.mOfferCount = Utils.findRequiredViewAsType(source, R.id.offer_count, "field 'mOfferCount'", TextView.class);
    target.mFewInStockMessage = Utils.findRequiredViewAsType(source, R.id.few_in_stock_message, "field 'mFewInStockMessage'", TextView.class);
    target.addToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart, "field 'addToCart'", CustomTextView.class);
    target.ratingViewParent = Utils.findRequiredViewAsType(source, R.id.cl_product_rating_parent, "field 'ratingViewParent'", ConstraintLayout.class);
    target.reviewParentLayout = Utils.findRequiredViewAsType(source, R.id.reviewsParentLayout, "field 'reviewParentLayout'", RelativeLayout.class);
    target.ratingPoints = Utils.findRequiredViewAsType(source, R.id.tv_rating_points, "field 'ratingPoints'", CustomTextView.class);
    target.reviewNumbers = Utils.findRequiredViewAsType(source, R.id.tv_rating_numbers, "field 'reviewNumbers'", CustomTextView.class);
    target.products_price_details_ll = Utils.findRequiredViewAsType(source, R.id.product_price_details_ll, "field 'products_price_details_ll'", FrameLayout.class);
  }

  /**
   * Releases the view references so the holder stops retaining the item layout. A second call
   * throws IllegalStateException, because target is cleared before any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the field can be nulled before the holder's own fields are
    // cleared.
    ProductListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLayout = null;
    target.mShowOptions = null;
    target.mShowOptionsShadowFrame = null;
    target.mProductName = null;
    target.mEffectivePrice = null;
    target.mDiscountPrice = null;
    target.mProductImage = null;
    target.mDiscountImage = null;
    target.mAddToWishList = null;
    target.mSimilarProducts = null;
    target.mRecommendedView = null;
    target.fitcodeImageview = null;
    target.mOfferContainer = null;
    target.mOfferCount = null;
    target.mFewInStockMessage = null;
    target.addToCart = null;
    target.ratingViewParent = null;
    target.reviewParentLayout = null;
    target.ratingPoints = null;
    target.reviewNumbers = null;
    target.products_price_details_ll = null;
  }
}
