/*
 * Connects a CartProductViewHolder's view fields to the child views of an inflated cart row, and
 * later releases them. The constructor finds each field's view by resource id inside source and
 * stores it on the holder, casting it where a concrete widget class is named. unbind clears every
 * one of those fields and drops the holder. ButterKnife's Utils lookups throw
 * IllegalStateException when a required id is missing from source, so the layout must contain
 * every id listed here. Each binding can be unbound only once.
 */
package com.daltaro.consumer.app.cartAndCheckout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class CartProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it, and unbind uses the null
   * value to detect a repeated call.
   */
  public CartProductViewHolder target;

  /**
   * Must run on the UI thread. source must be the row view that contains every id below, and the
   * holder must already exist because its fields are assigned directly.
   */
  @UiThread
  public CartProductViewHolder_ViewBinding(CartProductViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and also casts it to the given class. A layout whose
    // widget at this id has an incompatible type therefore fails here, not at first use. The
    // quoted field text only appears in the exception message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sizeValue = Utils.findRequiredViewAsType(source, R.id.size_value, "field 'sizeValue'", TextView.class);
    target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stock_status, "field 'stockStatus'", TextView.class);
    target.ossStockStatus = Utils.findRequiredViewAsType(source, R.id.oos_stock_status, "field 'ossStockStatus'", TextView.class);
    target.ossStockStatusLl = Utils.findRequiredViewAsType(source, R.id.oos_stock_status_ll, "field 'ossStockStatusLl'", LinearLayout.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.price_label, "field 'priceLabel'", TextView.class);
    target.priceValue = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'priceValue'", TextView.class);
    target.strikeOfPrice = Utils.findRequiredViewAsType(source, R.id.strike_of_price, "field 'strikeOfPrice'", TextView.class);
    target.returnStatus = Utils.findRequiredViewAsType(source, R.id.return_status, "field 'returnStatus'", TextView.class);
    target.amountValue = Utils.findRequiredViewAsType(source, R.id.amount_value, "field 'amountValue'", TextView.class);
    target.plus_size_info = Utils.findRequiredViewAsType(source, R.id.plus_size_extra_charge_info_icon, "field 'plus_size_info'", TextView.class);
    target.options = Utils.findRequiredViewAsType(source, R.id.options, "field 'options'", ImageView.class);
    // Fields bound with findRequiredView skip the cast and stay typed as plain View. returnsIcon
    // takes the return_reason id, while returnReason below takes return_reason_value.
    target.returnsIcon = Utils.findRequiredView(source, R.id.return_reason, "field 'returnsIcon'");
    target.returnReason = Utils.findRequiredViewAsType(source, R.id.return_reason_value, "field 'returnReason'", TextView.class);
    target.quantityValue = Utils.findRequiredViewAsType(source, R.id.quantity_value, "field 'quantityValue'", TextView.class);
    target.quantityLabel = Utils.findRequiredView(source, R.id.quantity_label, "field 'quantityLabel'");
    target.amountLabel = Utils.findRequiredView(source, R.id.amount_label, "field 'amountLabel'");
    target.bottomSeperator = Utils.findRequiredView(source, R.id.line_seperator_bottom, "field 'bottomSeperator'");
    target.cartProductView = Utils.findRequiredView(source, R.id.cart_product, "field 'cartProductView'");
    target.removeItem = Utils.findRequiredViewAsType(source, R.id.remove_item, "field 'removeItem'", TextView.class);
    target.moveToWishlist = Utils.findRequiredViewAsType(source, R.id.move_to_wislist, "field 'moveToWishlist'", TextView.class);
    target.blockView = Utils.findRequiredView(source, R.id.block_view, "field 'blockView'");
    target.returnMsgPointer = Utils.findRequiredView(source, R.id.return_msg_pointer, "field 'returnMsgPointer'");
    target.mBarsParentLl = Utils.findRequiredViewAsType(source, R.id.bars_parent_ll, "field 'mBarsParentLl'", LinearLayout.class);
    target.imageOfferAppliedLbl = Utils.findRequiredViewAsType(source, R.id.image_offers_applied_lbl, "field 'imageOfferAppliedLbl'", TextView.class);
    target.mApplicableLbl = Utils.findRequiredViewAsType(source, R.id.applicable_offers_lbl, "field 'mApplicableLbl'", TextView.class);
    target.mRowAddMoreCta = Utils.findRequiredViewAsType(source, R.id.row_add_more_cta, "field 'mRowAddMoreCta'", TextView.class);
    target.mApplicableOffersBarsLayout = Utils.findRequiredViewAsType(source, R.id.bars_layout, "field 'mApplicableOffersBarsLayout'", LinearLayout.class);
    target.mAddMoreCta = Utils.findRequiredViewAsType(source, R.id.add_more_cta, "field 'mAddMoreCta'", TextView.class);
    // mOfferApplicableTick requires an SVGIconTextView at offer_applicable_tick, and arrivingOn
    // below requires a CustomTextView. Putting a plain TextView at either id in the layout makes
    // this constructor throw.
    target.mOfferApplicableTick = Utils.findRequiredViewAsType(source, R.id.offer_applicable_tick, "field 'mOfferApplicableTick'", SVGIconTextView.class);
    target.mOfferApplicableTocMessage = Utils.findRequiredViewAsType(source, R.id.applicable_toc_message, "field 'mOfferApplicableTocMessage'", TextView.class);
    target.mTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.see_tc, "field 'mTermsAndCondition'", TextView.class);
    target.mTocSeperator = Utils.findRequiredView(source, R.id.line_seperator_two, "field 'mTocSeperator'");
    target.mTocAppliedSeperator = Utils.findRequiredView(source, R.id.line_seperator, "field 'mTocAppliedSeperator'");
    target.mOffersCta = Utils.findRequiredViewAsType(source, R.id.more_offers, "field 'mOffersCta'", TextView.class);
    target.applied_toc_parent_ll = Utils.findRequiredViewAsType(source, R.id.applied_toc_item_ll, "field 'applied_toc_parent_ll'", LinearLayout.class);
    target.qtySeperatorView = Utils.findRequiredView(source, R.id.qty_seperator, "field 'qtySeperatorView'");
    target.arrivingOn = Utils.findRequiredViewAsType(source, R.id.tv_arriving_on, "field 'arrivingOn'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartProductViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here. A field added to the constructor
    // needs a matching line in this list, or the holder keeps a reference to its old view.
    target.image = null;
    target.name = null;
    target.sizeValue = null;
    target.stockStatus = null;
    target.ossStockStatus = null;
    target.ossStockStatusLl = null;
    target.priceLabel = null;
    target.priceValue = null;
    target.strikeOfPrice = null;
    target.returnStatus = null;
    target.amountValue = null;
    target.plus_size_info = null;
    target.options = null;
    target.returnsIcon = null;
    target.returnReason = null;
    target.quantityValue = null;
    target.quantityLabel = null;
    target.amountLabel = null;
    target.bottomSeperator = null;
    target.cartProductView = null;
    target.removeItem = null;
    target.moveToWishlist = null;
    target.blockView = null;
    target.returnMsgPointer = null;
    target.mBarsParentLl = null;
    target.imageOfferAppliedLbl = null;
    target.mApplicableLbl = null;
    target.mRowAddMoreCta = null;
    target.mApplicableOffersBarsLayout = null;
    target.mAddMoreCta = null;
    target.mOfferApplicableTick = null;
    target.mOfferApplicableTocMessage = null;
    target.mTermsAndCondition = null;
    target.mTocSeperator = null;
    target.mTocAppliedSeperator = null;
    target.mOffersCta = null;
    target.applied_toc_parent_ll = null;
    target.qtySeperatorView = null;
    target.arrivingOn = null;
  }
}
