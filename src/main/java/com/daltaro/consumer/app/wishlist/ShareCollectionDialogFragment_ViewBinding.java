/*
 * Copies the share dialog's six views into the fragment's fields and clears them again. The
 * constructor lets the base binding handle its own fields first and then looks up each view by id.
 * The quoted field name is used in ButterKnife's error when a view is missing or has the wrong
 * type. unbind nulls the fields and then delegates to the base class.
 */
package com.daltaro.consumer.app.wishlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ShareCollectionDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public ShareCollectionDialogFragment target;

  @UiThread
  public ShareCollectionDialogFragment_ViewBinding(ShareCollectionDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mShareDesciption = Utils.findRequiredViewAsType(source, R.id.view_share_description, "field 'mShareDesciption'", CustomEditText.class);
    target.mShareEmail = Utils.findRequiredViewAsType(source, R.id.view_share_email, "field 'mShareEmail'", CustomEditText.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.view_apply, "field 'mSend'", CustomTextView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.view_clearall, "field 'mCancel'", CustomTextView.class);
    target.mCollectionName = Utils.findRequiredViewAsType(source, R.id.collection_name, "field 'mCollectionName'", CustomTextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareCollectionDialogFragment target = this.target;
    // Because the first unbind sets target to null, a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareDesciption = null;
    target.mShareEmail = null;
    target.mSend = null;
    target.mCancel = null;
    target.mCollectionName = null;
    target.errorMessage = null;

    super.unbind();
  }
}
