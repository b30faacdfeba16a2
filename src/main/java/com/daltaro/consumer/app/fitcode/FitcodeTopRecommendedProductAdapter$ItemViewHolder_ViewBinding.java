/*
 * Binds the thumbnail_image view to an ItemViewHolder's thumbnailImageview field and clears that
 * field on unbind. unbind may run once per binding; a second call throws IllegalStateException
 * because the stored target has already been set to null.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FitcodeTopRecommendedProductAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public FitcodeTopRecommendedProductAdapter.ItemViewHolder target;

  @UiThread
  public FitcodeTopRecommendedProductAdapter$ItemViewHolder_ViewBinding(
      FitcodeTopRecommendedProductAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout lacks thumbnail_image or if that view is not an
    // AppCompatImageView.
    target.thumbnailImageview = Utils.findRequiredViewAsType(source, R.id.thumbnail_image, "field 'thumbnailImageview'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitcodeTopRecommendedProductAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailImageview = null;
  }
}
