/*
 * Binds the single text view of a FitcodeSizeDialogAdapter option row into that holder's optionTv
 * field, and clears it again on unbind. Construction throws if the row lacks option_txt or that
 * view is not a CustomTextView. A second unbind throws, because target is already null.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class FitcodeSizeDialogAdapter$OptionTextTypeAdapter_ViewBinding implements Unbinder {
    public FitcodeSizeDialogAdapter.OptionTextTypeAdapter target;

    @UiThread
    public FitcodeSizeDialogAdapter$OptionTextTypeAdapter_ViewBinding(FitcodeSizeDialogAdapter.OptionTextTypeAdapter target, View source) {
        this.target = target;

        target.optionTv = Utils.findRequiredViewAsType(source, R.id.option_txt, "field 'optionTv'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitcodeSizeDialogAdapter.OptionTextTypeAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.optionTv = null;
    }
}
