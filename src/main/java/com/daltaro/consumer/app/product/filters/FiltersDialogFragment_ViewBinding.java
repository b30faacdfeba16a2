/*
 * Finds the filter dialog's option list, category menu, action buttons and size list in its layout
 * and assigns them to the fragment, after the base binding has set up its own views. Unbind
 * reverses this order: it clears these fields first, then calls the base unbind.
 */
package com.daltaro.consumer.app.product.filters;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;

public class FiltersDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public FiltersDialogFragment target;

  @UiThread
  public FiltersDialogFragment_ViewBinding(FiltersDialogFragment target, View source) {
    // The base binding runs first, so its fields are in place before these lookups. Any missing id
    // below throws.
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mFilterMenuListView = Utils.findRequiredViewAsType(source, R.id.filter_menu_listview, "field 'mFilterMenuListView'", ListView.class);
    target.mApplyAction = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mApplyAction'", TextView.class);
    target.mClearAction = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mClearAction'", TextView.class);
    target.mCloseView = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'mCloseView'", TextView.class);
    target.mSizeExpListView = Utils.findRequiredViewAsType(source, R.id.size_exp_listview, "field 'mSizeExpListView'", CustomExpListView.class);
  }

  @Override
  public void unbind() {
    FiltersDialogFragment target = this.target;
    // A second call throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFilterMenuListView = null;
    target.mApplyAction = null;
    target.mClearAction = null;
    target.mCloseView = null;
    target.mSizeExpListView = null;

    // Base unbind runs last, after this class has cleared its own fields and target.
    super.unbind();
  }
}
