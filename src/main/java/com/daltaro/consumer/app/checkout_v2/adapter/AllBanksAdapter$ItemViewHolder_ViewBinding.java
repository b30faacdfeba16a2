/*
 * Fills the seven view fields of an AllBanksAdapter.ItemViewHolder from its inflated row view, and
 * later clears them. The constructor runs when ButterKnife.bind is called on the holder. It looks
 * up each view by id and assigns it straight into the holder's fields. unbind reverses this and
 * succeeds only once per binding.
 */
package com.daltaro.consumer.app.checkout_v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public final class AllBanksAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private AllBanksAdapter.ItemViewHolder target;

    @UiThread
    public AllBanksAdapter$ItemViewHolder_ViewBinding(AllBanksAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the source view or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.mOptionsLayout = Utils.findRequiredViewAsType(source, R.id.cancel_order_reason_layout, "field 'mOptionsLayout'", LinearLayout.class);
        target.mRoundIcon = Utils.findRequiredViewAsType(source, R.id.round, "field 'mRoundIcon'", TextView.class);
        target.paymentType = Utils.findRequiredViewAsType(source, R.id.payment_option_selected_name, "field 'paymentType'", TextView.class);
        target.mPaymentTypeRightSideOfferInfo = Utils.findRequiredViewAsType(source, R.id.offer_info, "field 'mPaymentTypeRightSideOfferInfo'", TextView.class);
        target.itemParentLayout = Utils.findRequiredViewAsType(source, R.id.item_parent_layout, "field 'itemParentLayout'", RelativeLayout.class);
        target.itemRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'itemRightIcon'", ImageView.class);
        target.mPaymentTypeTopSideOfferInfo = Utils.findRequiredViewAsType(source, R.id.specific_offer_info, "field 'mPaymentTypeTopSideOfferInfo'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        AllBanksAdapter.ItemViewHolder target = this.target;
        // A second call finds target already null and fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later call hit the check above.
        this.target = null;
        target.mOptionsLayout = null;
        target.mRoundIcon = null;
        target.paymentType = null;
        target.mPaymentTypeRightSideOfferInfo = null;
        target.itemParentLayout = null;
        target.itemRightIcon = null;
        target.mPaymentTypeTopSideOfferInfo = null;
    }
}
