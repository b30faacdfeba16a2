/*
 * Attaches three views from an add-to-cart row to an AddToCartViewHolder, and detaches them again
 * under ButterKnife's Unbinder contract. The constructor finds each view by id inside the source
 * view and stores it in the holder's matching field. A later unbind call clears those fields, and
 * it may run only once per binding.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class ProductDetailAdapter$AddToCartViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views. unbind sets this to null, and a null value is how a
   * repeated unbind call is detected.
   */
  public ProductDetailAdapter.AddToCartViewHolder target;

  @UiThread
  public ProductDetailAdapter$AddToCartViewHolder_ViewBinding(ProductDetailAdapter.AddToCartViewHolder target, View source) {
    this.target = target;

    target.mScrollAddToCart = Utils.findRequiredViewAsType(source, R.id.scroll_add_to_cart, "field 'mScrollAddToCart'", TextView.class);
    target.mScrollWishList = Utils.findRequiredViewAsType(source, R.id.scroll_wishlist, "field 'mScrollWishList'", SVGIconTextView.class);
    target.mScrollWishListLl = Utils.findRequiredViewAsType(source, R.id.scroll_wishlist_ll, "field 'mScrollWishListLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.AddToCartViewHolder target = this.target;
    // The guard runs before any field is touched, so a second call fails right away and leaves the
    // holder alone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollAddToCart = null;
    target.mScrollWishList = null;
    target.mScrollWishListLl = null;
  }
}
