/*
 * Connects the activity's footer views to its fields by resource ID, on top of the base activity
 * bindings. The container is looked up as optional and may be left null. The text view is
 * required. unbind clears both fields and throws if it is called a second time.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;

public class ProductBundleSizeSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ProductBundleSizeSelectionActivity target;

  @UiThread
  public ProductBundleSizeSelectionActivity_ViewBinding(ProductBundleSizeSelectionActivity target) {
    // Looks up views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductBundleSizeSelectionActivity_ViewBinding(ProductBundleSizeSelectionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Optional lookup: the field is set to null if the layout lacks this ID.
    target.mFooterAddToCartLl = Utils.findOptionalViewAsType(source, R.id.footer_add_to_cart_ll, "field 'mFooterAddToCartLl'", LinearLayout.class);
    target.mFooterAddToCart = Utils.findRequiredViewAsType(source, R.id.footer_add_to_cart, "field 'mFooterAddToCart'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductBundleSizeSelectionActivity target = this.target;
    // A second unbind throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooterAddToCartLl = null;
    target.mFooterAddToCart = null;

    super.unbind();
  }
}
