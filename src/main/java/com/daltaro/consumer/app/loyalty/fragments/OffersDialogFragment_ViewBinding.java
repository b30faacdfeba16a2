/*
 * Connects OffersDialogFragment's title, message and description-list fields to views in the
 * inflated layout, on top of what the parent DialogBaseFragment_ViewBinding binds, and clears them
 * again in unbind.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class OffersDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
  public OffersDialogFragment target;

  @UiThread
  public OffersDialogFragment_ViewBinding(OffersDialogFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.mOfferTitle = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'mOfferTitle'", TextView.class);
    target.mOfferMsg = Utils.findRequiredViewAsType(source, R.id.offer_msg, "field 'mOfferMsg'", TextView.class);
    target.mDescList = Utils.findRequiredViewAsType(source, R.id.desc_list, "field 'mDescList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OffersDialogFragment target = this.target;
    // Because the first unbind nulls target, a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfferTitle = null;
    target.mOfferMsg = null;
    target.mDescList = null;

    // The parent's bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
