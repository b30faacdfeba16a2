/*
 * Attaches and detaches the recycler view field of a GetThisLookDialogFragment, on top of the
 * bindings the parent class handles.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;

public class GetThisLookDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public GetThisLookDialogFragment target;

  @UiThread
  public GetThisLookDialogFragment_ViewBinding(GetThisLookDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if source has no view with this id or the view is not a CustomRecyclerView.
    target.mRelatedColorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.related_colors_recycler_view, "field 'mRelatedColorsRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    GetThisLookDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mRelatedColorsRecyclerView = null;

    super.unbind();
  }
}
