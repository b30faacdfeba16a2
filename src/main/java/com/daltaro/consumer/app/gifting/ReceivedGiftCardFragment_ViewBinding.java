/*
 * Binds the gift card fragment's views to its fields and wires text watchers on the card number
 * and PIN edits, which call the fragment's error-clearing methods on every text change. The two
 * edit views and their watchers are kept in fields so unbind can remove the watchers after
 * clearing the fragment's fields. Each lookup is required, so a missing id or a wrong view type
 * throws while binding, naming the field and method in the message.
 */
package com.daltaro.consumer.app.gifting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ReceivedGiftCardFragment_ViewBinding implements Unbinder {
  public ReceivedGiftCardFragment target;

  /**
   * view7f090139 keeps the card number view so its watcher can be removed on unbind.
   */
  public View view7f090139;

  public TextWatcher view7f090139TextWatcher;

  /**
   * view7f09057c plays the same part for the PIN view.
   */
  public View view7f09057c;

  public TextWatcher view7f09057cTextWatcher;

  @UiThread
  public ReceivedGiftCardFragment_ViewBinding(final ReceivedGiftCardFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched and cast in two steps so the uncast view can also be kept for the
    // watcher.
    view = Utils.findRequiredView(source, R.id.card_no, "field 'cardNoEd' and method 'changedTextOnEditCardNo'");
    target.cardNoEd = Utils.castView(view, R.id.card_no, "field 'cardNoEd'", TextInputEditText.class);
    view7f090139 = view;
    // Only onTextChanged forwards to the fragment; it fires on each edit, including text set in
    // code.
    view7f090139TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.changedTextOnEditCardNo();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090139TextWatcher);
    view = Utils.findRequiredView(source, R.id.pin, "field 'pinEd' and method 'changedTextOnEditCardPin'");
    target.pinEd = Utils.castView(view, R.id.pin, "field 'pinEd'", TextInputEditText.class);
    view7f09057c = view;
    view7f09057cTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.changedTextOnEditCardPin();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09057cTextWatcher);
    // The remaining views need no listener, so they are found and cast in one call.
    target.cardInputLayout = Utils.findRequiredViewAsType(source, R.id.card_no_input_layout, "field 'cardInputLayout'", TextInputLayout.class);
    target.pinInputLayout = Utils.findRequiredViewAsType(source, R.id.pin_input_layout, "field 'pinInputLayout'", TextInputLayout.class);
    target.checkBalance = Utils.findRequiredViewAsType(source, R.id.check_blance, "field 'checkBalance'", CustomRoundTextView.class);
    target.giftCardTitleText = Utils.findRequiredViewAsType(source, R.id.gift_card_title, "field 'giftCardTitleText'", CustomTextView.class);
    target.giftCardAmount = Utils.findRequiredViewAsType(source, R.id.gift_card_amount, "field 'giftCardAmount'", CustomTextView.class);
    target.giftCardExpiryInfo = Utils.findRequiredViewAsType(source, R.id.gift_card_expiry_info, "field 'giftCardExpiryInfo'", CustomTextView.class);
  }

  /**
   * Clears target first so a second call throws, then nulls the fragment's fields and removes both
   * watchers, after which edits to the old views no longer reach the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReceivedGiftCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardNoEd = null;
    target.pinEd = null;
    target.cardInputLayout = null;
    target.pinInputLayout = null;
    target.checkBalance = null;
    target.giftCardTitleText = null;
    target.giftCardAmount = null;
    target.giftCardExpiryInfo = null;

    ((TextView) view7f090139).removeTextChangedListener(view7f090139TextWatcher);
    // Watcher and view are dropped only after the watcher has been removed from that view.
    view7f090139TextWatcher = null;
    view7f090139 = null;
    ((TextView) view7f09057c).removeTextChangedListener(view7f09057cTextWatcher);
    view7f09057cTextWatcher = null;
    view7f09057c = null;
  }
}
