/*
 * Connects ProductPageGetNotified's layout views to its fields and routes clicks on its Cancel,
 * Apply and Close views to its onClick. Each click goes through a debouncing listener that drops
 * rapid repeat taps. The constructor fills the target's fields, and unbind reverses this by
 * clearing those fields and detaching the listeners.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.DialogBaseFragment_ViewBinding;

public class ProductPageGetNotified_ViewBinding extends DialogBaseFragment_ViewBinding {
    public ProductPageGetNotified target;

    /**
     * These views are held only so unbind can detach their click listeners.
     */
    public View viewClearAll;

    public View viewApply;

    /**
     * The close view has no field on the target; it only gets a click listener.
     */
    public View viewClose;

    @UiThread
    public ProductPageGetNotified_ViewBinding(final ProductPageGetNotified target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, so a layout missing any of these views
        // fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.view_clearall, "field 'cancel' and method 'onClick'");
        target.cancel = Utils.castView(view, R.id.view_clearall, "field 'cancel'", TextView.class);
        viewClearAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_apply, "field 'notifyMe' and method 'onClick'");
        target.notifyMe = Utils.castView(view, R.id.view_apply, "field 'notifyMe'", TextView.class);
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.emailId = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'emailId'", EditText.class);
        target.phone_no = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_no'", EditText.class);
        view = Utils.findRequiredView(source, R.id.view_close, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ProductPageGetNotified target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.notifyMe = null;
        target.emailId = null;
        target.phone_no = null;

        viewClearAll.setOnClickListener(null);
        viewClearAll = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
        viewClose.setOnClickListener(null);
        viewClose = null;

        // The parent binding is released after this class's own fields and listeners.
        super.unbind();
    }
}
