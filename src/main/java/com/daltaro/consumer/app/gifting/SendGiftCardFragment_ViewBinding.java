/*
 * Looks up the send-gift-card screen's views under a root view and stores them in the fragment's
 * fields. It also makes each of eight text inputs call its own change handler on the fragment
 * after every edit. The constructor does every lookup in one pass and stops with an exception at
 * the first view that is missing or has the wrong type. For each watched input it keeps both the
 * view and its watcher in this object's fields so the watcher can be detached later. unbind()
 * undoes the work: it clears the fragment's view fields and removes every watcher, and it can run
 * only once per binding.
 */
package com.daltaro.consumer.app.gifting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Implements Butter Knife's Unbinder, so the fragment can hold this object and call unbind() when
 * its view goes away.
 */
public class SendGiftCardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null in unbind(), and a second unbind()
   * call detects that null.
   */
  public SendGiftCardFragment target;

  /**
   * The input view is kept here because unbind() needs the same view to remove the watcher it
   * attached.
   */
  public View receipientEmailIdView;

  /**
   * The watcher instance is kept because removeTextChangedListener only detaches the exact object
   * that was added.
   */
  public TextWatcher receipientEmailIdTextWatcher;

  public View confirmReceipientEmailIdView;

  public TextWatcher confirmReceipientEmailIdTextWatcher;

  public View senderEmailView;

  public TextWatcher senderEmailTextWatcher;

  public View senderNumberView;

  public TextWatcher senderNumberTextWatcher;

  public View toView;

  public TextWatcher toTextWatcher;

  public View messageView;

  public TextWatcher messageTextWatcher;

  public View fromView;

  public TextWatcher fromTextWatcher;

  public View othersAmountInputView;

  public TextWatcher othersAmountInputTextWatcher;

  /**
   * Runs on the UI thread. Finding a view and casting it are separate steps for watched inputs,
   * because the raw View is also cast to TextView to attach the listener.
   */
  @UiThread
  public SendGiftCardFragment_ViewBinding(final SendGiftCardFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the id is not found, so a missing
    // view names both the field and the handler that depended on it.
    view = Utils.findRequiredView(source, R.id.receipient_email_id, "field 'receipientEmailId' and method 'changedTextOnReceipentEmailId'");
    // castView fails if the view is not a TextInputEditText. A layout change to another widget
    // type breaks binding here, not later at first use.
    target.receipientEmailId = Utils.castView(view, R.id.receipient_email_id, "field 'receipientEmailId'", TextInputEditText.class);
    receipientEmailIdView = view;
    // Only onTextChanged forwards to the fragment, once per change, including text set from code.
    // The before and after callbacks do nothing.
    receipientEmailIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnReceipentEmailId();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(receipientEmailIdTextWatcher);
    view = Utils.findRequiredView(source, R.id.confirm_receipient_email_id, "field 'confirmReceipientEmailId' and method 'changedTextOnConfirmReceipentEmailId'");
    // Unlike the other inputs, this field is typed as CustomEditText. The listener attachment
    // below still casts the view to TextView, so that type must remain a TextView subclass.
    target.confirmReceipientEmailId = Utils.castView(view, R.id.confirm_receipient_email_id, "field 'confirmReceipientEmailId'", CustomEditText.class);
    confirmReceipientEmailIdView = view;
    confirmReceipientEmailIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnConfirmReceipentEmailId();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmReceipientEmailIdTextWatcher);
    view = Utils.findRequiredView(source, R.id.sender_email, "field 'senderEmail' and method 'changedTextOnSenderEmailId'");
    target.senderEmail = Utils.castView(view, R.id.sender_email, "field 'senderEmail'", TextInputEditText.class);
    senderEmailView = view;
    senderEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnSenderEmailId();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(senderEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.sender_number, "field 'senderNumber' and method 'changedTextOnSenderNumber'");
    target.senderNumber = Utils.castView(view, R.id.sender_number, "field 'senderNumber'", TextInputEditText.class);
    senderNumberView = view;
    senderNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnSenderNumber();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(senderNumberTextWatcher);
    view = Utils.findRequiredView(source, R.id.to, "field 'to' and method 'changedTextOnTo'");
    target.to = Utils.castView(view, R.id.to, "field 'to'", TextInputEditText.class);
    toView = view;
    toTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnTo();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(toTextWatcher);
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'changedTextOnMessage'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", TextInputEditText.class);
    messageView = view;
    messageTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnMessage();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(messageTextWatcher);
    view = Utils.findRequiredView(source, R.id.from, "field 'from' and method 'changedTextOnFrom'");
    target.from = Utils.castView(view, R.id.from, "field 'from'", TextInputEditText.class);
    fromView = view;
    fromTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnFrom();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(fromTextWatcher);
    // Fields from here to the amount input need no listener, so a single findRequiredViewAsType
    // call finds and casts each of them.
    target.receipientEmailIdInputLayout = Utils.findRequiredViewAsType(source, R.id.receipent_input_layout, "field 'receipientEmailIdInputLayout'", TextInputLayout.class);
    target.confirmReceipientEmailIdInputLayout = Utils.findRequiredViewAsType(source, R.id.confirm_receipent_input_layout, "field 'confirmReceipientEmailIdInputLayout'", TextInputLayout.class);
    target.senderEmailIdInputLayout = Utils.findRequiredViewAsType(source, R.id.sender_email_input_layout, "field 'senderEmailIdInputLayout'", TextInputLayout.class);
    target.senderNumberInputLayout = Utils.findRequiredViewAsType(source, R.id.sender_number_input_layout, "field 'senderNumberInputLayout'", TextInputLayout.class);
    // The resource ids here do not follow the field names (for example toInptLayout for
    // toInputLayout), so renaming a layout id means changing this string-free lookup too.
    target.toInputLayout = Utils.findRequiredViewAsType(source, R.id.toInptLayout, "field 'toInputLayout'", TextInputLayout.class);
    target.messageInputLayout = Utils.findRequiredViewAsType(source, R.id.messageInputLayout, "field 'messageInputLayout'", TextInputLayout.class);
    target.fromInputLayout = Utils.findRequiredViewAsType(source, R.id.fromInputLayout, "field 'fromInputLayout'", TextInputLayout.class);
    target.addNote = Utils.findRequiredViewAsType(source, R.id.add_a_note, "field 'addNote'", CustomRoundTextView.class);
    target.amoutThousand = Utils.findRequiredViewAsType(source, R.id.thousand, "field 'amoutThousand'", CustomTextView.class);
    target.amountTwoThousand = Utils.findRequiredViewAsType(source, R.id.two_thousand, "field 'amountTwoThousand'", CustomTextView.class);
    target.othersAmount = Utils.findRequiredViewAsType(source, R.id.others, "field 'othersAmount'", CustomTextView.class);
    target.scheduleIt = Utils.findRequiredViewAsType(source, R.id.schedule_it, "field 'scheduleIt'", CustomTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", CustomTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", CustomTextView.class);
    target.now = Utils.findRequiredViewAsType(source, R.id.now, "field 'now'", CustomTextView.class);
    target.later = Utils.findRequiredViewAsType(source, R.id.later, "field 'later'", CustomTextView.class);
    target.noteHeading = Utils.findRequiredViewAsType(source, R.id.note_heading, "field 'noteHeading'", CustomTextView.class);
    target.payNow = Utils.findRequiredViewAsType(source, R.id.pay_now, "field 'payNow'", CustomRoundTextView.class);
    target.note_ll = Utils.findRequiredViewAsType(source, R.id.note_ll, "field 'note_ll'", FrameLayout.class);
    target.note_bg_image_view = Utils.findRequiredViewAsType(source, R.id.note_bg, "field 'note_bg_image_view'", ImageView.class);
    target.fixedAmountLayout = Utils.findRequiredViewAsType(source, R.id.fixed_amount_ll, "field 'fixedAmountLayout'", LinearLayout.class);
    target.fixedAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'fixedAmountTitle'", TextView.class);
    target.othersAmountInputLayout = Utils.findRequiredViewAsType(source, R.id.other_amount_input_layout, "field 'othersAmountInputLayout'", TextInputLayout.class);
    // The custom-amount input is bound after the other views but is wired the same way as the
    // earlier inputs: each edit calls changedTextOnOtherInput on the fragment.
    view = Utils.findRequiredView(source, R.id.other_amount_et, "field 'othersAmountInput' and method 'changedTextOnOtherInput'");
    target.othersAmountInput = Utils.castView(view, R.id.other_amount_et, "field 'othersAmountInput'", TextInputEditText.class);
    othersAmountInputView = view;
    othersAmountInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.changedTextOnOtherInput();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(othersAmountInputTextWatcher);
    // The last lookup. If it fails, the inputs above already have watchers attached, and the
    // fragment's fields are only partly filled.
    target.notePoints = Utils.findRequiredViewAsType(source, R.id.note_points_ll, "field 'notePoints'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super, or the fragment keeps references to views that
   * no longer exist.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any other work, so a
    // repeated call throws instead of clearing twice.
    SendGiftCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is set to null here, so the fragment holds no stale
    // views after its layout is destroyed.
    target.receipientEmailId = null;
    target.confirmReceipientEmailId = null;
    target.senderEmail = null;
    target.senderNumber = null;
    target.to = null;
    target.message = null;
    target.from = null;
    target.receipientEmailIdInputLayout = null;
    target.confirmReceipientEmailIdInputLayout = null;
    target.senderEmailIdInputLayout = null;
    target.senderNumberInputLayout = null;
    target.toInputLayout = null;
    target.messageInputLayout = null;
    target.fromInputLayout = null;
    target.addNote = null;
    target.amoutThousand = null;
    target.amountTwoThousand = null;
    target.othersAmount = null;
    target.scheduleIt = null;
    target.date = null;
    target.time = null;
    target.now = null;
    target.later = null;
    target.noteHeading = null;
    target.payNow = null;
    target.note_ll = null;
    target.note_bg_image_view = null;
    target.fixedAmountLayout = null;
    target.fixedAmountTitle = null;
    target.othersAmountInputLayout = null;
    target.othersAmountInput = null;
    target.notePoints = null;

    ((TextView) receipientEmailIdView).removeTextChangedListener(receipientEmailIdTextWatcher);
    // Each watcher is removed before the view reference is dropped, because the cast in the line
    // above needs the stored view. After removal, edits to a reused view no longer reach the
    // fragment.
    receipientEmailIdTextWatcher = null;
    receipientEmailIdView = null;
    ((TextView) confirmReceipientEmailIdView).removeTextChangedListener(confirmReceipientEmailIdTextWatcher);
    confirmReceipientEmailIdTextWatcher = null;
    confirmReceipientEmailIdView = null;
    ((TextView) senderEmailView).removeTextChangedListener(senderEmailTextWatcher);
    senderEmailTextWatcher = null;
    senderEmailView = null;
    ((TextView) senderNumberView).removeTextChangedListener(senderNumberTextWatcher);
    senderNumberTextWatcher = null;
    senderNumberView = null;
    ((TextView) toView).removeTextChangedListener(toTextWatcher);
    toTextWatcher = null;
    toView = null;
    ((TextView) messageView).removeTextChangedListener(messageTextWatcher);
    messageTextWatcher = null;
    messageView = null;
    ((TextView) fromView).removeTextChangedListener(fromTextWatcher);
    fromTextWatcher = null;
    fromView = null;
    ((TextView) othersAmountInputView).removeTextChangedListener(othersAmountInputTextWatcher);
    othersAmountInputTextWatcher = null;
    othersAmountInputView = null;
  }
}
