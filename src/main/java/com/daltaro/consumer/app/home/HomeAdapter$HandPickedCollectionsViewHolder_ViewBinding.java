/*
 * Assigns the hand-picked collections holder's grid list from its item view and clears it again on
 * unbind, which may be called once.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class HomeAdapter$HandPickedCollectionsViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.HandPickedCollectionsViewHolder target;

  @UiThread
  public HomeAdapter$HandPickedCollectionsViewHolder_ViewBinding(HomeAdapter.HandPickedCollectionsViewHolder target,
      View source) {
    this.target = target;

    // The holder sets a grid layout manager on this list just after binding, so the lookup is
    // required and fails loudly when the view is absent.
    target.collectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.hand_picked_collections_recycler_view, "field 'collectionRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HandPickedCollectionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectionRecyclerView = null;
  }
}
