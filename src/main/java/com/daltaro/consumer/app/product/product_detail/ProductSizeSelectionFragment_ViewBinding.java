/*
 * Links the size fragment's list field to the sizes_expandable_list_view view in its layout, and
 * clears that field on unbind. The lookup throws if the view is missing or is not a
 * CustomExpListView.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;

public class ProductSizeSelectionFragment_ViewBinding implements Unbinder {
  public ProductSizeSelectionFragment target;

  @UiThread
  public ProductSizeSelectionFragment_ViewBinding(ProductSizeSelectionFragment target,
      View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.sizes_expandable_list_view, "field 'expandableListView'", CustomExpListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSizeSelectionFragment target = this.target;
    // target is cleared before the field, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
