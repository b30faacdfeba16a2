/*
 * Binds an expandable list view and its title TextView into a ProductAdvancedDetailViewHolder.
 * Both come from one source view, and unbind clears them. The list is typed as
 * CustomHeightExpListView, so the view under that id must be that class or a subclass, or
 * construction fails.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.expandablelistview.CustomHeightExpListView;

public class ProductDetailAdapter$ProductAdvancedDetailViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.ProductAdvancedDetailViewHolder target;

  @UiThread
  public ProductDetailAdapter$ProductAdvancedDetailViewHolder_ViewBinding(
      ProductDetailAdapter.ProductAdvancedDetailViewHolder target, View source) {
    this.target = target;

    // The cast is checked at lookup, so a layout that places a plain ExpandableListView under this
    // id fails here with an exception naming the field.
    target.advancedDetailExpListView = Utils.findRequiredViewAsType(source, R.id.advanced_expandable_list_view, "field 'advancedDetailExpListView'", CustomHeightExpListView.class);
    target.mAdvancedDetailTitleTV = Utils.findRequiredViewAsType(source, R.id.advanced_detail_title, "field 'mAdvancedDetailTitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.ProductAdvancedDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advancedDetailExpListView = null;
    target.mAdvancedDetailTitleTV = null;
  }
}
