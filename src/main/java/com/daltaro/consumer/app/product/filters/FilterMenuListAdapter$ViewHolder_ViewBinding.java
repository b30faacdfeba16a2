/*
 * Connects the four view fields of FilterMenuListAdapter.ViewHolder to the views inside one
 * inflated row, and can release them again. The constructor looks up each id under source and
 * assigns it to the holder. unbind sets the same fields back to null, and it may run only once per
 * binding.
 */
package com.daltaro.consumer.app.product.filters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class FilterMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FilterMenuListAdapter.ViewHolder target;

  @UiThread
  public FilterMenuListAdapter$ViewHolder_ViewBinding(FilterMenuListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, so a row layout that lacks any of these ids fails when the row is bound.
    target.mFilterName = Utils.findRequiredViewAsType(source, R.id.filter_menu_name, "field 'mFilterName'", TextView.class);
    target.mFilterCount = Utils.findRequiredViewAsType(source, R.id.options_count, "field 'mFilterCount'", TextView.class);
    target.parentView = Utils.findRequiredView(source, R.id.filter_parent_layout, "field 'parentView'");
    target.filterItemLayout = Utils.findRequiredView(source, R.id.filter_item_layout, "field 'filterItemLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterMenuListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterName = null;
    target.mFilterCount = null;
    target.parentView = null;
    target.filterItemLayout = null;
  }
}
