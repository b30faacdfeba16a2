/*
 * Finds each of the five views ApplyCouponDialogFragment uses by id in the given root view, casts
 * it to the declared type and stores it in the fragment's public field. unbind clears those fields
 * again. The superclass is called first when binding and last when unbinding.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class ApplyCouponDialogFragment_ViewBinding extends DialogBaseFragment_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public ApplyCouponDialogFragment target;

    @UiThread
    public ApplyCouponDialogFragment_ViewBinding(ApplyCouponDialogFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so the layout must contain all five ids.
        target.applyCoupon = Utils.findRequiredViewAsType(source, R.id.apply_coupon, "field 'applyCoupon'", TextView.class);
        target.couponList = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'couponList'", RecyclerView.class);
        target.enterCode = Utils.findRequiredViewAsType(source, R.id.enter_coupon_code, "field 'enterCode'", EditText.class);
        target.enterCodeInputLayout = Utils.findRequiredViewAsType(source, R.id.enter_coupon_code_input, "field 'enterCodeInputLayout'", TextInputLayout.class);
        target.scrollParrent = Utils.findRequiredViewAsType(source, R.id.coupon_parent_scroll, "field 'scrollParrent'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException; the fields are nulled before super.unbind,
        // so the fragment no longer holds these views.
        ApplyCouponDialogFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.applyCoupon = null;
        target.couponList = null;
        target.enterCode = null;
        target.enterCodeInputLayout = null;
        target.scrollParrent = null;

        super.unbind();
    }
}
