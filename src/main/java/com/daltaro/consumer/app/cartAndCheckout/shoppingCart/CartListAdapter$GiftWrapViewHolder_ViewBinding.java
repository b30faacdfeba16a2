/*
 * Wires the holder for the cart's gift wrap, coupon and gift card section to its seventeen child
 * views. The constructor resolves each id in the row, typed where the holder field needs a
 * concrete class, and assigns it. Unbind detaches the target and then nulls every one of those
 * fields, so the holder cannot use them afterwards. Several field names differ from their ids:
 * redeemGiftCard is read from gift_card_status and mGiftCardImage from apply_gift_card. The id
 * passed here decides which view a field gets.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.SVGIconTextView;

public class CartListAdapter$GiftWrapViewHolder_ViewBinding implements Unbinder {
  public CartListAdapter.GiftWrapViewHolder target;

  @UiThread
  public CartListAdapter$GiftWrapViewHolder_ViewBinding(CartListAdapter.GiftWrapViewHolder target,
      View source) {
    // The target is remembered only so that unbind can reach the same holder later.
    this.target = target;

    // A missing id fails the constructor at once and names the field, instead of leaving a null
    // that fails later.
    target.giftWrapStatus = Utils.findRequiredViewAsType(source, R.id.gift_wrap_status, "field 'giftWrapStatus'", TextView.class);
    target.giftWrapEdit = Utils.findRequiredViewAsType(source, R.id.gift_wrap_edit, "field 'giftWrapEdit'", TextView.class);
    target.giftWrapDelete = Utils.findRequiredViewAsType(source, R.id.gift_wrap_delete, "field 'giftWrapDelete'", TextView.class);
    target.giftWrapAdd = Utils.findRequiredViewAsType(source, R.id.gift_wrap_add, "field 'giftWrapAdd'", TextView.class);
    // giftWrapLayout stays a plain View, since the holder only reads and sets its background and
    // click listener, which every View provides.
    target.giftWrapLayout = Utils.findRequiredView(source, R.id.gift_wrap_layout, "field 'giftWrapLayout'");
    target.applyCouponStatus = Utils.findRequiredViewAsType(source, R.id.apply_coupon_status, "field 'applyCouponStatus'", CustomTextView.class);
    target.applyedCouponCode = Utils.findRequiredViewAsType(source, R.id.applied_coupon_code, "field 'applyedCouponCode'", CustomTextView.class);
    // The coupon and gift card delete buttons are SVGIconTextView, so the lookup checks for that
    // type rather than TextView.
    target.deleteCoupon = Utils.findRequiredViewAsType(source, R.id.delete_coupon, "field 'deleteCoupon'", SVGIconTextView.class);
    target.applyCoupon = Utils.findRequiredViewAsType(source, R.id.apply_coupon, "field 'applyCoupon'", ImageView.class);
    target.mApplyCouponLayout = Utils.findRequiredViewAsType(source, R.id.apply_coupon_layout, "field 'mApplyCouponLayout'", RelativeLayout.class);
    target.mGiftCardLayout = Utils.findRequiredViewAsType(source, R.id.gift_card_layout, "field 'mGiftCardLayout'", LinearLayout.class);
    target.redeemGiftCard = Utils.findRequiredViewAsType(source, R.id.gift_card_status, "field 'redeemGiftCard'", TextView.class);
    target.deleteGiftCard = Utils.findRequiredViewAsType(source, R.id.delete_gift_card, "field 'deleteGiftCard'", SVGIconTextView.class);
    target.mGiftCardImage = Utils.findRequiredViewAsType(source, R.id.apply_gift_card, "field 'mGiftCardImage'", ImageView.class);
    target.couponLl = Utils.findRequiredViewAsType(source, R.id.coupon_ll, "field 'couponLl'", LinearLayout.class);
    target.have_coupon_code = Utils.findRequiredViewAsType(source, R.id.have_coupon_code, "field 'have_coupon_code'", CustomTextView.class);
    target.viewAllCoupon = Utils.findRequiredViewAsType(source, R.id.view_all_coupon, "field 'viewAllCoupon'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartListAdapter.GiftWrapViewHolder target = this.target;
    // Clearing target before the fields means a repeat unbind hits the null check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftWrapStatus = null;
    target.giftWrapEdit = null;
    target.giftWrapDelete = null;
    target.giftWrapAdd = null;
    target.giftWrapLayout = null;
    target.applyCouponStatus = null;
    target.applyedCouponCode = null;
    target.deleteCoupon = null;
    target.applyCoupon = null;
    target.mApplyCouponLayout = null;
    target.mGiftCardLayout = null;
    target.redeemGiftCard = null;
    target.deleteGiftCard = null;
    target.mGiftCardImage = null;
    target.couponLl = null;
    target.have_coupon_code = null;
    target.viewAllCoupon = null;
  }
}
