/*
 * Attaches a header row's title text view and layout to the fields of a
 * CartOfferAdapter.HeaderViewHolder, found by id in the row view, and clears those fields again on
 * unbind.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class CartOfferAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  public CartOfferAdapter.HeaderViewHolder target;

  /**
   * Each lookup needs a view of the stated type under its id, or Utils.findRequiredViewAsType
   * throws with the quoted field name in the message.
   */
  @UiThread
  public CartOfferAdapter$HeaderViewHolder_ViewBinding(CartOfferAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTitleOne = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'mTitleOne'", CustomTextView.class);
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.reviews_title, "field 'mParentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartOfferAdapter.HeaderViewHolder target = this.target;
    // Nulling this.target below makes a second unbind call throw here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleOne = null;
    target.mParentLl = null;
  }
}
