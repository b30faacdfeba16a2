/*
 * Fills the eight view fields of a similar-product row holder from its item view by ID and clears
 * them again on unbind. The holder's constructor calls ButterKnife.bind, which creates this
 * binding. unbind may run only once, because it sets target to null first and throws on a second
 * call.
 */
package com.daltaro.consumer.app.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class ViewSimilarProductAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ViewSimilarProductAdapter.ItemViewHolder target;

  @UiThread
  public ViewSimilarProductAdapter$ItemViewHolder_ViewBinding(ViewSimilarProductAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of the wrong class, so the row
    // layout must contain all eight IDs with matching types. The quoted string names the field in
    // that error.
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImageView'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductDiscountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'mProductDiscountPrice'", TextView.class);
    target.mEffectivePrice = Utils.findRequiredViewAsType(source, R.id.effective_price, "field 'mEffectivePrice'", TextView.class);
    target.mMoreoptions = Utils.findRequiredViewAsType(source, R.id.show_options, "field 'mMoreoptions'", ImageView.class);
    target.mAddToWishlist = Utils.findRequiredViewAsType(source, R.id.wishlist, "field 'mAddToWishlist'", SVGIconTextView.class);
    target.mSimilarProduct = Utils.findRequiredViewAsType(source, R.id.similar_products, "field 'mSimilarProduct'", TextView.class);
    target.addToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart, "field 'addToCart'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewSimilarProductAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductImageView = null;
    target.mProductName = null;
    target.mProductDiscountPrice = null;
    target.mEffectivePrice = null;
    target.mMoreoptions = null;
    target.mAddToWishlist = null;
    target.mSimilarProduct = null;
    target.addToCart = null;
  }
}
