/*
 * Finds recyclerView and deleteDialogLayout in the root view when constructed and clears them on
 * unbind; ButterKnife.bind in SavedCardsFragment returns this object as its Unbinder.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class SavedCardsFragment_ViewBinding implements Unbinder {
  public SavedCardsFragment target;

  @UiThread
  public SavedCardsFragment_ViewBinding(SavedCardsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message if the id is missing
    // or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.deleteDialogLayout = Utils.findRequiredViewAsType(source, R.id.delete_dialog_layout, "field 'deleteDialogLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedCardsFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.deleteDialogLayout = null;
  }
}
