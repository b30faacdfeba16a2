/*
 * Binds the hottest styles holder's header text and styles grid from its item view, and releases
 * both on unbind.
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

public class HomeAdapter$HottestStylesViewHolder_ViewBinding implements Unbinder {
  public HomeAdapter.HottestStylesViewHolder target;

  @UiThread
  public HomeAdapter$HottestStylesViewHolder_ViewBinding(HomeAdapter.HottestStylesViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, because the holder's constructor uses them at once, showing or
    // hiding the header depending on whether the widget has style items.
    target.mHeaderName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'mHeaderName'", TextView.class);
    target.stylesRecyclerView = Utils.findRequiredViewAsType(source, R.id.hottest_styles_recycler, "field 'stylesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HottestStylesViewHolder target = this.target;
    // The null check lets only the first unbind() succeed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderName = null;
    target.stylesRecyclerView = null;
  }
}
