/*
 * Looks up the fragment's CustomRecyclerView by reviews_recycler_view in the given source view and
 * stores it in the fragment. The base binding handles the parent's fields. unbind clears this
 * field first, then delegates to the base unbind.
 */
package com.daltaro.consumer.app.product;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;

public class ViewSimilarProductsDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public ViewSimilarProductsDialogFragment target;

  @UiThread
  public ViewSimilarProductsDialogFragment_ViewBinding(ViewSimilarProductsDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.mViewSimilarRecyclerView = Utils.findRequiredViewAsType(source, R.id.reviews_recycler_view, "field 'mViewSimilarRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    ViewSimilarProductsDialogFragment target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSimilarRecyclerView = null;

    super.unbind();
  }
}
