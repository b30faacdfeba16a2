/*
 * Assigns the offers holder's vertical list from its item view and clears it on unbind.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;

public class HomeAdapter$OffersViewholder_ViewBinding implements Unbinder {
  public HomeAdapter.OffersViewholder target;

  @UiThread
  public HomeAdapter$OffersViewholder_ViewBinding(HomeAdapter.OffersViewholder target,
      View source) {
    this.target = target;

    // This lookup is required: the holder sets a layout manager and adapter on the list straight
    // after binding, so it cannot be null there.
    target.offersRecyclerView = Utils.findRequiredViewAsType(source, R.id.offers_recycler_view, "field 'offersRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.OffersViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only one unbind() is allowed for each binding.
    this.target = null;

    target.offersRecyclerView = null;
  }
}
