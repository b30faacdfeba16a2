/*
 * Finds the colour row's required image and name views in the inflated row and assigns them to the
 * holder. Unbind then drops both references and the target, so it can run only once.
 */
package com.daltaro.consumer.app.product.filters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FiltersDataAdapter$ColorViewHolder_ViewBinding implements Unbinder {
  public FiltersDataAdapter.ColorViewHolder target;

  @UiThread
  public FiltersDataAdapter$ColorViewHolder_ViewBinding(FiltersDataAdapter.ColorViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // contain both ids.
    target.mFilterImage = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'mFilterImage'", ImageView.class);
    target.mFilterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'mFilterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersDataAdapter.ColorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat call reaches the IllegalStateException
    // above.
    this.target = null;

    target.mFilterImage = null;
    target.mFilterName = null;
  }
}
