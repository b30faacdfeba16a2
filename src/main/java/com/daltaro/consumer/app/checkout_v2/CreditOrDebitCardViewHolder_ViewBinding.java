/*
 * Attaches the card-entry form's views to a CreditOrDebitCardViewHolder. Each text input comes as
 * a pair: a TextInputLayout and a CustomEditText. There are also a radio group, a save checkbox
 * and two labels. The constructor resolves all fourteen by id within the holder's root, and unbind
 * nulls the same fourteen in the same order. Both methods must list the same fields; a field set
 * in one but not the other stays reachable after unbinding.
 */
package com.daltaro.consumer.app.checkout_v2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomCheckBox;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class CreditOrDebitCardViewHolder_ViewBinding implements Unbinder {
  public CreditOrDebitCardViewHolder target;

  /**
   * Lookups are scoped to source. Ids such as cvv_of_card, verify_type_radio_group and
   * complete_your_payment_tv, which SavedCardVH also binds, therefore resolve to this holder's own
   * views. A missing id, or a view of another class, makes findRequiredViewAsType throw
   * IllegalStateException naming the quoted field.
   */
  @UiThread
  public CreditOrDebitCardViewHolder_ViewBinding(CreditOrDebitCardViewHolder target, View source) {
    this.target = target;

    target.cardNumberTIL = Utils.findRequiredViewAsType(source, R.id.card_number_text_input_layout, "field 'cardNumberTIL'", TextInputLayout.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", CustomEditText.class);
    target.cardNameTIL = Utils.findRequiredViewAsType(source, R.id.card_name_text_input_layout, "field 'cardNameTIL'", TextInputLayout.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", CustomEditText.class);
    target.cardExpiryMonthTIL = Utils.findRequiredViewAsType(source, R.id.expiry_mm_day_text_input_layout, "field 'cardExpiryMonthTIL'", TextInputLayout.class);
    target.expiryMonth = Utils.findRequiredViewAsType(source, R.id.expiry_mm_day, "field 'expiryMonth'", CustomEditText.class);
    target.cardExpiryYearTIL = Utils.findRequiredViewAsType(source, R.id.expiry_year_text_input_layout, "field 'cardExpiryYearTIL'", TextInputLayout.class);
    target.expiryYear = Utils.findRequiredViewAsType(source, R.id.expiry_year_of_card, "field 'expiryYear'", CustomEditText.class);
    target.cardCvvTIL = Utils.findRequiredViewAsType(source, R.id.cvv_text_input_layout, "field 'cardCvvTIL'", TextInputLayout.class);
    target.cardCvv = Utils.findRequiredViewAsType(source, R.id.cvv_of_card, "field 'cardCvv'", CustomEditText.class);
    target.verifyTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.verify_type_radio_group, "field 'verifyTypeRadioGroup'", RadioGroup.class);
    target.saveCardCheckbox = Utils.findRequiredViewAsType(source, R.id.save_card_check_box, "field 'saveCardCheckbox'", CustomCheckBox.class);
    target.completeYourPaymentLbl = Utils.findRequiredViewAsType(source, R.id.complete_your_payment_tv, "field 'completeYourPaymentLbl'", CustomTextView.class);
    target.expiryDateLbl = Utils.findRequiredViewAsType(source, R.id.expiry_date_title, "field 'expiryDateLbl'", CustomTextView.class);
  }

  /**
   * A second call throws because the first one set target to null, so each holder binding can be
   * unbound only once.
   */
  @Override
  public void unbind() {
    CreditOrDebitCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNumberTIL = null;
    target.cardNumber = null;
    target.cardNameTIL = null;
    target.cardName = null;
    target.cardExpiryMonthTIL = null;
    target.expiryMonth = null;
    target.cardExpiryYearTIL = null;
    target.expiryYear = null;
    target.cardCvvTIL = null;
    target.cardCvv = null;
    target.verifyTypeRadioGroup = null;
    target.saveCardCheckbox = null;
    target.completeYourPaymentLbl = null;
    target.expiryDateLbl = null;
  }
}
