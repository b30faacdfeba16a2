/*
 * Binds the fragment's list, its add-to-cart text, its wishlist icon and their containers, plus
 * the bundle title row, to fields of ProductDetailFragment, and releases them in unbind(). The
 * source view must be the fragment layout, already inflated, when the constructor runs. unbind()
 * may be called at most once, and afterwards the fragment's view fields read as null.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  public ProductDetailFragment target;

  @UiThread
  public ProductDetailFragment_ViewBinding(ProductDetailFragment target, View source) {
    this.target = target;

    // If any of these six ids is missing from source, or belongs to a view of another class,
    // construction stops with an IllegalStateException.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFooterAddToCart = Utils.findRequiredViewAsType(source, R.id.footer_add_to_cart, "field 'mFooterAddToCart'", TextView.class);
    target.mFooterWishList = Utils.findRequiredViewAsType(source, R.id.footer_wishlist, "field 'mFooterWishList'", SVGIconTextView.class);
    target.bundle_title_ll = Utils.findRequiredViewAsType(source, R.id.bundle_title_ll, "field 'bundle_title_ll'", LinearLayout.class);
    target.mAddToCartFooterLll = Utils.findRequiredViewAsType(source, R.id.add_to_cart_footer, "field 'mAddToCartFooterLll'", LinearLayout.class);
    target.mFooterWishlistLl = Utils.findRequiredViewAsType(source, R.id.footer_wishlist_Ll, "field 'mFooterWishlistLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFooterAddToCart = null;
    target.mFooterWishList = null;
    target.bundle_title_ll = null;
    target.mAddToCartFooterLll = null;
    target.mFooterWishlistLl = null;
  }
}
