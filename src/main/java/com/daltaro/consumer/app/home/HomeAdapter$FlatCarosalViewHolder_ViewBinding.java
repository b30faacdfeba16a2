/*
 * Fills the flat carousel holder's list, title and paragraph fields from its item view and
 * releases them on unbind. The three lookups are required and run in the order shown, so the first
 * one missing from the layout stops binding with an error.
 */
package com.daltaro.consumer.app.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class HomeAdapter$FlatCarosalViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.FlatCarosalViewHolder target;

  @UiThread
  public HomeAdapter$FlatCarosalViewHolder_ViewBinding(HomeAdapter.FlatCarosalViewHolder target,
      View source) {
    this.target = target;

    // The holder's constructor configures this list right after binding, so it has to be assigned
    // by then.
    target.mMoreColorsRecyalerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mMoreColorsRecyalerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'mTitle'", CustomTextView.class);
    target.paragraphTv = Utils.findRequiredViewAsType(source, R.id.paragragh, "field 'paragraphTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.FlatCarosalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreColorsRecyalerView = null;
    target.mTitle = null;
    target.paragraphTv = null;
  }
}
