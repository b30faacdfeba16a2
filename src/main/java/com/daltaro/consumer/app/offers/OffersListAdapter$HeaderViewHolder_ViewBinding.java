/*
 * Looks up the offers header layout and its title text view by id in the given view, checks their
 * types, and stores them in the header holder's fields. unbind nulls those fields and the target.
 * A second unbind throws.
 */
package com.daltaro.consumer.app.offers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class OffersListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public OffersListAdapter.HeaderViewHolder target;

  @UiThread
  public OffersListAdapter$HeaderViewHolder_ViewBinding(OffersListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the field name if the id is missing or the view is not the
    // expected class.
    target.offersListHeader = Utils.findRequiredViewAsType(source, R.id.offers_list_header, "field 'offersListHeader'", LinearLayout.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffersListAdapter.HeaderViewHolder target = this.target;
    // A cleared target means unbind was already called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offersListHeader = null;
    target.mHeaderTitle = null;
  }
}
