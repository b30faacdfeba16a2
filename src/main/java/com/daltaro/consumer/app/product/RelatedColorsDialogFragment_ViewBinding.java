/*
 * Binds the recycler view field after the base class binds its own views. unbind clears that field
 * before calling the base unbind. The constructor throws if the id is missing or is not a
 * CustomRecyclerView.
 */
package com.daltaro.consumer.app.product;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.recyclerview.CustomRecyclerView;

public class RelatedColorsDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public RelatedColorsDialogFragment target;

  @UiThread
  public RelatedColorsDialogFragment_ViewBinding(RelatedColorsDialogFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRelatedColorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.related_colors_recycler_view, "field 'mRelatedColorsRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    RelatedColorsDialogFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws before reaching the base
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelatedColorsRecyclerView = null;

    super.unbind();
  }
}
