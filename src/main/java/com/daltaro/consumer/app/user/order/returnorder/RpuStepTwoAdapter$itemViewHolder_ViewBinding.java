/*
 * Binds the return-order row holder's view fields to the views of one inflated row and clears them
 * again. The constructor lets the superclass bind its own fields first. It then looks up each view
 * by resource id through ButterKnife's Utils and stores it on the holder. unbind nulls the same
 * fields and then calls the superclass unbind, so a binding can be released only once.
 */
package com.daltaro.consumer.app.user.order.returnorder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

/**
 * Each field set here must have a view with the matching id in the row layout, of the type
 * declared on the holder.
 */
public class RpuStepTwoAdapter$itemViewHolder_ViewBinding extends ReturnOrderItemAdapter_ViewBinding {
    /**
     * Holds the bound holder until unbind. A null value marks the binding as already cleared.
     */
    public RpuStepTwoAdapter.itemViewHolder target;

    @UiThread
    public RpuStepTwoAdapter$itemViewHolder_ViewBinding(RpuStepTwoAdapter.itemViewHolder target, View source) {
        // The superclass binds its own fields before any field of this class is looked up.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is absent from the row or the
        // view is not of the requested class. A layout change that drops or retypes one of these
        // views therefore fails while the row is being bound.
        target.wouldLike = Utils.findRequiredViewAsType(source, R.id.i_would_like_tv, "field 'wouldLike'", CustomTextView.class);
        target.exchangeTv = Utils.findRequiredViewAsType(source, R.id.exchange_tv, "field 'exchangeTv'", CustomTextView.class);
        target.return_tv = Utils.findRequiredViewAsType(source, R.id.return_tv, "field 'return_tv'", CustomTextView.class);
        target.orTv = Utils.findRequiredViewAsType(source, R.id.or_tv, "field 'orTv'", CustomTextView.class);
        target.selectProduct = Utils.findRequiredViewAsType(source, R.id.select_product, "field 'selectProduct'", SVGIconTextView.class);
        target.noReturnsLayout = Utils.findRequiredViewAsType(source, R.id.no_returns_layout, "field 'noReturnsLayout'", LinearLayout.class);
        target.noReturnsInfo = Utils.findRequiredViewAsType(source, R.id.no_returns_info, "field 'noReturnsInfo'", TextView.class);
        target.seeReturnPolicy = Utils.findRequiredViewAsType(source, R.id.see_our_return_policy_layout, "field 'seeReturnPolicy'", LinearLayout.class);
        target.selectedReasonLayout = Utils.findRequiredViewAsType(source, R.id.selected_reason_txt_layout, "field 'selectedReasonLayout'", LinearLayout.class);
        target.selectQuantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'selectQuantity'", CustomTextView.class);
        target.fewInStock = Utils.findRequiredViewAsType(source, R.id.few_in_stock_message, "field 'fewInStock'", CustomTextView.class);
        target.selectReasonOne = Utils.findRequiredViewAsType(source, R.id.select_reason_one_tv, "field 'selectReasonOne'", CustomTextView.class);
        target.selectReasonTwo = Utils.findRequiredViewAsType(source, R.id.select_reason_two_tv, "field 'selectReasonTwo'", CustomTextView.class);
        target.otherReasonEdittext = Utils.findRequiredViewAsType(source, R.id.other_edit_tv, "field 'otherReasonEdittext'", EditText.class);
        target.selectedLevelOneReason = Utils.findRequiredViewAsType(source, R.id.selected_reason_one, "field 'selectedLevelOneReason'", CustomTextView.class);
        target.selectedLevelTwoReason = Utils.findRequiredViewAsType(source, R.id.selected_reason_two, "field 'selectedLevelTwoReason'", CustomTextView.class);
        target.incomplteRpuRequestError = Utils.findRequiredViewAsType(source, R.id.error_empty_reason_tv, "field 'incomplteRpuRequestError'", CustomTextView.class);
        target.sizeLl = Utils.findRequiredViewAsType(source, R.id.select_size_ll, "field 'sizeLl'", RelativeLayout.class);
        target.quantityLl = Utils.findRequiredViewAsType(source, R.id.quantity_ll, "field 'quantityLl'", LinearLayout.class);
        target.reasonLevelOneLl = Utils.findRequiredViewAsType(source, R.id.reason_level_one_ll, "field 'reasonLevelOneLl'", LinearLayout.class);
        target.reasonLevelTwoLl = Utils.findRequiredViewAsType(source, R.id.reason_level_two_ll, "field 'reasonLevelTwoLl'", LinearLayout.class);
        target.otherReasonLl = Utils.findRequiredViewAsType(source, R.id.other_reason_ll, "field 'otherReasonLl'", LinearLayout.class);
        target.returnExchangeCtaLl = Utils.findRequiredViewAsType(source, R.id.exchange_return_ll, "field 'returnExchangeCtaLl'", LinearLayout.class);
        // itemSeperator is declared as a plain View, so it is looked up without a type check.
        target.itemSeperator = Utils.findRequiredView(source, R.id.item_seperator, "field 'itemSeperator'");
        target.mSizeLblOne = Utils.findRequiredViewAsType(source, R.id.size_lbl_one, "field 'mSizeLblOne'", CustomTextView.class);
        target.mSizeLblTwo = Utils.findRequiredViewAsType(source, R.id.size_lbl_two, "field 'mSizeLblTwo'", CustomTextView.class);
        target.selectFirstSize = Utils.findRequiredViewAsType(source, R.id.select_first_size, "field 'selectFirstSize'", CustomTextView.class);
        target.selectSecondSize = Utils.findRequiredViewAsType(source, R.id.select_second_size, "field 'selectSecondSize'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        RpuStepTwoAdapter.itemViewHolder target = this.target;
        // A second unbind call on the same binding lands here and throws, because the first call
        // left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the holder's fields, so an unbind that fails further down
        // still counts as done.
        this.target = null;

        target.wouldLike = null;
        target.exchangeTv = null;
        target.return_tv = null;
        target.orTv = null;
        target.selectProduct = null;
        target.noReturnsLayout = null;
        target.noReturnsInfo = null;
        target.seeReturnPolicy = null;
        target.selectedReasonLayout = null;
        target.selectQuantity = null;
        target.fewInStock = null;
        target.selectReasonOne = null;
        target.selectReasonTwo = null;
        target.otherReasonEdittext = null;
        target.selectedLevelOneReason = null;
        target.selectedLevelTwoReason = null;
        target.incomplteRpuRequestError = null;
        target.sizeLl = null;
        target.quantityLl = null;
        target.reasonLevelOneLl = null;
        target.reasonLevelTwoLl = null;
        target.otherReasonLl = null;
        target.returnExchangeCtaLl = null;
        target.itemSeperator = null;
        target.mSizeLblOne = null;
        target.mSizeLblTwo = null;
        target.selectFirstSize = null;
        target.selectSecondSize = null;

        // The superclass is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}
