/*
 * Binds the view fields of a saved-card row holder and later clears them. The constructor looks up
 * each widget by resource id in the row's root view, casts it to the field's declared type, stores
 * it on the holder and keeps the holder in target. unbind drops the holder reference and nulls the
 * same eleven fields, so it can run only once per binding object.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class SavedCardsAdapter$SaveCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  public SavedCardsAdapter.SaveCardViewHolder target;

  @UiThread
  public SavedCardsAdapter$SaveCardViewHolder_ViewBinding(SavedCardsAdapter.SaveCardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so a row
    // layout without any one of these views cannot be bound; the description string names the
    // field for that error.
    target.card_number = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'card_number'", TextView.class);
    target.card_person_name = Utils.findRequiredViewAsType(source, R.id.card_person_name, "field 'card_person_name'", TextView.class);
    target.card_bank_name = Utils.findRequiredViewAsType(source, R.id.card_bank_name, "field 'card_bank_name'", TextView.class);
    target.card_delete_image = Utils.findRequiredViewAsType(source, R.id.card_delete_image, "field 'card_delete_image'", SVGIconTextView.class);
    target.card_type_image = Utils.findRequiredViewAsType(source, R.id.card_type_image, "field 'card_type_image'", ImageView.class);
    target.expirayDate = Utils.findRequiredViewAsType(source, R.id.tv_save_card_item_expiry_date_value, "field 'expirayDate'", TextView.class);
    target.mCardCvv = Utils.findRequiredViewAsType(source, R.id.cvv_of_card, "field 'mCardCvv'", CustomEditText.class);
    target.mAddCardLl = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mAddCardLl'", CardView.class);
    target.savedCardVerifyll = Utils.findRequiredViewAsType(source, R.id.saved_card_varify_ll, "field 'savedCardVerifyll'", LinearLayout.class);
    target.completeYourPaymentTv = Utils.findRequiredViewAsType(source, R.id.complete_your_payment_tv, "field 'completeYourPaymentTv'", TextView.class);
    target.mExpiryDateAndCvvLl = Utils.findRequiredViewAsType(source, R.id.expiry_date_cvv_ll, "field 'mExpiryDateAndCvvLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedCardsAdapter.SaveCardViewHolder target = this.target;
    // A repeated unbind fails loudly instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder.
    this.target = null;

    target.card_number = null;
    target.card_person_name = null;
    target.card_bank_name = null;
    target.card_delete_image = null;
    target.card_type_image = null;
    target.expirayDate = null;
    target.mCardCvv = null;
    target.mAddCardLl = null;
    target.savedCardVerifyll = null;
    target.completeYourPaymentTv = null;
    target.mExpiryDateAndCvvLl = null;
  }
}
