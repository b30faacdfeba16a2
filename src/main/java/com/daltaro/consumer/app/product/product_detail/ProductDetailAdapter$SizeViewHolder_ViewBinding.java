/*
 * Attaches the views of one size section of the product detail list to a SizeViewHolder, and
 * detaches them again later. The constructor looks up each view by id inside the given source view
 * and stores it in the holder's field, so it must run after the row layout is inflated. unbind()
 * nulls the same fields and the stored target, so each binding can be released only once.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class ProductDetailAdapter$SizeViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind() runs. A null value afterwards marks that the bindings
   * were cleared.
   */
  public ProductDetailAdapter.SizeViewHolder target;

  @UiThread
  public ProductDetailAdapter$SizeViewHolder_ViewBinding(ProductDetailAdapter.SizeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails fast with an IllegalStateException that names the field if the id is
    // absent from source or the view is not of the requested class. The layout must therefore
    // contain all eleven ids.
    target.mSizeRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mSizeRecycleView'", RecyclerView.class);
    target.mSizesTitle = Utils.findRequiredViewAsType(source, R.id.sizes_title, "field 'mSizesTitle'", TextView.class);
    target.mSeeAllSizes = Utils.findRequiredViewAsType(source, R.id.see_all_sizes, "field 'mSeeAllSizes'", TextView.class);
    target.mSeeSizeChart = Utils.findRequiredViewAsType(source, R.id.see_size_chart, "field 'mSeeSizeChart'", LinearLayout.class);
    target.mFitCode = Utils.findRequiredViewAsType(source, R.id.see_fitcode, "field 'mFitCode'", TextView.class);
    target.recommendedSizeTv = Utils.findRequiredViewAsType(source, R.id.recommended_size, "field 'recommendedSizeTv'", CustomTextView.class);
    target.modelHeightTv = Utils.findRequiredViewAsType(source, R.id.model_height, "field 'modelHeightTv'", CustomTextView.class);
    target.hangerIcon = Utils.findRequiredViewAsType(source, R.id.hanger, "field 'hangerIcon'", AppCompatImageView.class);
    target.soldByLayout = Utils.findRequiredViewAsType(source, R.id.cl_sold_by_layout, "field 'soldByLayout'", ConstraintLayout.class);
    target.sellerInfo = Utils.findRequiredViewAsType(source, R.id.iv_seller_info, "field 'sellerInfo'", SVGIconTextView.class);
    target.soldBy = Utils.findRequiredViewAsType(source, R.id.tv_sold_by, "field 'soldBy'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAdapter.SizeViewHolder target = this.target;
    // A second call to unbind() finds target already null and throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so that this binding no longer keeps the holder reachable.
    this.target = null;

    target.mSizeRecycleView = null;
    target.mSizesTitle = null;
    target.mSeeAllSizes = null;
    target.mSeeSizeChart = null;
    target.mFitCode = null;
    target.recommendedSizeTv = null;
    target.modelHeightTv = null;
    target.hangerIcon = null;
    target.soldByLayout = null;
    target.sellerInfo = null;
    target.soldBy = null;
  }
}
