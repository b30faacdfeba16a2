/*
 * Finds the test fragment's submit button, URL input and error label by id, casts each one to its
 * custom view class, and stores them in the fragment's fields; unbind nulls all three fields.
 */
package com.daltaro.consumer.app.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;

public class BlockLayoutTestFragment_ViewBinding implements Unbinder {
  public BlockLayoutTestFragment target;

  @UiThread
  public BlockLayoutTestFragment_ViewBinding(BlockLayoutTestFragment target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all three ids, with views of these
    // classes.
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", CustomRoundTextView.class);
    target.mEnteredUrl = Utils.findRequiredViewAsType(source, R.id.entered_url, "field 'mEnteredUrl'", CustomEditText.class);
    target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockLayoutTestFragment target = this.target;
    // Unbind is one-shot: the cleared target makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmit = null;
    target.mEnteredUrl = null;
    target.mErrorMessage = null;
  }
}
