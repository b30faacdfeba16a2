/*
 * Binds the row's name TextView onto an OthersViewHolder and releases it on unbind. Price rows,
 * generic rows and each entry inside a brand group all use this holder.
 */
package com.daltaro.consumer.app.product.filters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FiltersDataAdapter$OthersViewHolder_ViewBinding implements Unbinder {
  public FiltersDataAdapter.OthersViewHolder target;

  @UiThread
  public FiltersDataAdapter$OthersViewHolder_ViewBinding(FiltersDataAdapter.OthersViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no TextView with this id.
    target.mFilterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'mFilterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersDataAdapter.OthersViewHolder target = this.target;
    // Target is nulled before the field is cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterName = null;
  }
}
