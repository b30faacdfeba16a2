/*
 * Binds five list and status views onto a DiscoverProductFragment, on top of the base product-list
 * bindings done by the superclass. The constructor lets the superclass bind first and then looks
 * up its own views, and unbind clears its own fields before delegating to the superclass. Every
 * lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.daltaro.consumer.app.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;
import com.daltaro.consumer.app.product.list.ProductsBaseFragment_ViewBinding;

public class DiscoverProductFragment_ViewBinding extends ProductsBaseFragment_ViewBinding {
  /**
   * Keeps its own reference typed as DiscoverProductFragment so the subclass fields can be reached
   * without a cast.
   */
  public DiscoverProductFragment target;

  @UiThread
  public DiscoverProductFragment_ViewBinding(DiscoverProductFragment target, View source) {
    // The superclass binds the shared product-list views before this class adds its own.
    super(target, source);

    this.target = target;

    target.mCustomRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mCustomRecyclerView'", CustomRecyclerView.class);
    target.mProductCountLayout = Utils.findRequiredViewAsType(source, R.id.product_count_layout, "field 'mProductCountLayout'", LinearLayout.class);
    target.mProductCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'mProductCount'", TextView.class);
    target.mListHeading = Utils.findRequiredViewAsType(source, R.id.list_heading, "field 'mListHeading'", TextView.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverProductFragment target = this.target;
    // Guards against a double unbind, which would otherwise null fields on a fragment that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomRecyclerView = null;
    target.mProductCountLayout = null;
    target.mProductCount = null;
    target.mListHeading = null;
    target.mErrorMessage = null;

    // The superclass unbind runs last, after this class has cleared its own fields and reference.
    super.unbind();
  }
}
