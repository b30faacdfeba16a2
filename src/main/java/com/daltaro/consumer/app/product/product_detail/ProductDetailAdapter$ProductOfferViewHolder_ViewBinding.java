/*
 * Binds an offers CustomHeightExpListView and a CustomTextView title into a ProductOfferViewHolder
 * from the row's source view, and nulls both in unbind, which may run only once.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.expandablelistview.CustomHeightExpListView;

public class ProductDetailAdapter$ProductOfferViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.ProductOfferViewHolder target;

  @UiThread
  public ProductDetailAdapter$ProductOfferViewHolder_ViewBinding(ProductDetailAdapter.ProductOfferViewHolder target,
      View source) {
    this.target = target;

    target.customOfferExpListView = Utils.findRequiredViewAsType(source, R.id.value_pack_offers_list, "field 'customOfferExpListView'", CustomHeightExpListView.class);
    // R.id.title is also looked up by the recommendation row's binding. Because the search is
    // limited to this source view, each row gets its own title view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.ProductOfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customOfferExpListView = null;
    target.title = null;
  }
}
