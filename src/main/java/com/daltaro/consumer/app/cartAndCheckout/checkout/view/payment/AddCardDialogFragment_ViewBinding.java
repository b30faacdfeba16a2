/*
 * Binds the add-card dialog's input fields, error labels and action buttons into an
 * AddCardDialogFragment, on top of the bindings made by DialogBaseFragment_ViewBinding. The
 * constructor calls the parent first, so the base dialog's views are bound before this class adds
 * its own. unbind clears this class's fields before handing over to the parent, undoing the work
 * in reverse order.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class AddCardDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  /**
   * Holds the fragment as its concrete type so its own fields can be assigned; null once unbound.
   */
  public AddCardDialogFragment target;

  @UiThread
  public AddCardDialogFragment_ViewBinding(AddCardDialogFragment target, View source) {
    super(target, source);
    this.target = target;

    // Every lookup here is required, so a layout lacking any of these ids makes construction throw
    // with the quoted field name.
    target.mNameOnCard = Utils.findRequiredViewAsType(source, R.id.name_on_card, "field 'mNameOnCard'", EditText.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", EditText.class);
    target.expiry_mm_day = Utils.findRequiredViewAsType(source, R.id.expiry_mm_day, "field 'expiry_mm_day'", EditText.class);
    target.mExpiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_year, "field 'mExpiryDate'", EditText.class);
    target.mCardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mCardImage'", ImageView.class);
    target.mCancelAction = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mCancelAction'", TextView.class);
    target.save_card_details_btn = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'save_card_details_btn'", TextView.class);
    target.savedCardVarifyLl = Utils.findRequiredViewAsType(source, R.id.saved_card_varify_ll, "field 'savedCardVarifyLl'", LinearLayout.class);
    target.mCardNumberError = Utils.findRequiredViewAsType(source, R.id.card_number_error, "field 'mCardNumberError'", TextView.class);
    target.mCardExpiryError = Utils.findRequiredViewAsType(source, R.id.expiry_date_error, "field 'mCardExpiryError'", TextView.class);
    target.mNameOnCardError = Utils.findRequiredViewAsType(source, R.id.name_on_card_error, "field 'mNameOnCardError'", TextView.class);
    target.mExpiryLayout = Utils.findRequiredViewAsType(source, R.id.expiry_date_ll, "field 'mExpiryLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddCardDialogFragment target = this.target;
    // A repeated unbind throws here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the dialog's views be released; any later access to them sees
    // null.
    target.mNameOnCard = null;
    target.mCardNumber = null;
    target.expiry_mm_day = null;
    target.mExpiryDate = null;
    target.mCardImage = null;
    target.mCancelAction = null;
    target.save_card_details_btn = null;
    target.savedCardVarifyLl = null;
    target.mCardNumberError = null;
    target.mCardExpiryError = null;
    target.mNameOnCardError = null;
    target.mExpiryLayout = null;

    super.unbind();
  }
}
