/*
 * Connects a MoreColorViewHolder to a RecyclerView and a title TextView found under the row's
 * source view. unbind nulls both fields so the holder stops referencing the row's views. Calling
 * unbind a second time throws, because the stored target is already null.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class ProductDetailAdapter$MoreColorViewHolder_ViewBinding implements Unbinder {
  public ProductDetailAdapter.MoreColorViewHolder target;

  @UiThread
  public ProductDetailAdapter$MoreColorViewHolder_ViewBinding(ProductDetailAdapter.MoreColorViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing or the view is
    // not a RecyclerView. It does not decide which field is assigned.
    target.mMoreColorsRecyalerView = Utils.findRequiredViewAsType(source, R.id.more_colors_recycle_view, "field 'mMoreColorsRecyalerView'", RecyclerView.class);
    target.mMoreColorsTitle = Utils.findRequiredViewAsType(source, R.id.more_colour_title, "field 'mMoreColorsTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.MoreColorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreColorsRecyalerView = null;
    target.mMoreColorsTitle = null;
  }
}
