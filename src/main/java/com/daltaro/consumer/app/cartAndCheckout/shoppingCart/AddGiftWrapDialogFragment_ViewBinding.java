/*
 * Binds the gift-wrap dialog's ten views by id into AddGiftWrapDialogFragment and clears them on
 * unbind. The constructor runs the base DialogBaseFragment binding first and then fills this
 * class's fields. unbind nulls its own fields before calling super.unbind, so the base binding
 * clears its fields last. Each lookup throws, naming the field, if a view is missing or has the
 * wrong type, so the layout must contain every listed id. Unbinding twice throws because target is
 * nulled first.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class AddGiftWrapDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public AddGiftWrapDialogFragment target;

  @UiThread
  public AddGiftWrapDialogFragment_ViewBinding(AddGiftWrapDialogFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class's own fields.
    super(target, source);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitle'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.view_close, "field 'mClose'", TextView.class);
    target.mSenderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'mSenderName'", EditText.class);
    target.mRecipientName = Utils.findRequiredViewAsType(source, R.id.recipient_name, "field 'mRecipientName'", EditText.class);
    target.mGiftWrapMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mGiftWrapMessage'", EditText.class);
    target.mAddGiftWrap = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mAddGiftWrap'", TextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mCancel'", TextView.class);
    target.mGiftWrapDesc = Utils.findRequiredViewAsType(source, R.id.gift_wrap_desc, "field 'mGiftWrapDesc'", TextView.class);
    target.mSenderNameInput = Utils.findRequiredViewAsType(source, R.id.sender_name_input, "field 'mSenderNameInput'", TextInputLayout.class);
    target.mRecipientNameInputLayout = Utils.findRequiredViewAsType(source, R.id.recipient_name_input_layout, "field 'mRecipientNameInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    AddGiftWrapDialogFragment target = this.target;
    // A second unbind throws here, before any field or the base binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mClose = null;
    target.mSenderName = null;
    target.mRecipientName = null;
    target.mGiftWrapMessage = null;
    target.mAddGiftWrap = null;
    target.mCancel = null;
    target.mGiftWrapDesc = null;
    target.mSenderNameInput = null;
    target.mRecipientNameInputLayout = null;

    // Called last, so the base class releases its bindings after this class's fields are cleared.
    super.unbind();
  }
}
