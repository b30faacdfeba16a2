/*
 * Fills the ten view fields of an ApplyCouponVH from a coupon row view, and clears them again on
 * unbind. The constructor resolves each id in source and casts it to the declared widget class,
 * throwing IllegalStateException if an id is missing or the type does not match. unbind nulls
 * every field and the stored holder, and it rejects a second call.
 */
package com.daltaro.consumer.app.cartAndCheckout.checkout.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

public class ApplyCouponAdapter$ApplyCouponVH_ViewBinding implements Unbinder {
  public ApplyCouponAdapter.ApplyCouponVH target;

  @UiThread
  public ApplyCouponAdapter$ApplyCouponVH_ViewBinding(ApplyCouponAdapter.ApplyCouponVH target,
      View source) {
    // The holder's own constructor reads couponCode right after ButterKnife.bind, so it relies on
    // these assignments being complete by then.
    this.target = target;

    target.selectCouponParent = Utils.findRequiredViewAsType(source, R.id.select_coupon_parent, "field 'selectCouponParent'", ConstraintLayout.class);
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.tv_coupon_code, "field 'couponCode'", TextView.class);
    target.couponDescription = Utils.findRequiredViewAsType(source, R.id.tv_coupon_description, "field 'couponDescription'", TextView.class);
    target.couponExpiry = Utils.findRequiredViewAsType(source, R.id.tv_coupon_expiry, "field 'couponExpiry'", TextView.class);
    target.couponTnc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tnc, "field 'couponTnc'", TextView.class);
    target.tncDescription = Utils.findRequiredViewAsType(source, R.id.tv_tnc_description, "field 'tncDescription'", TextView.class);
    target.radioCoupon = Utils.findRequiredViewAsType(source, R.id.iv_radio_cuopon, "field 'radioCoupon'", ImageView.class);
    target.shopNow = Utils.findRequiredViewAsType(source, R.id.shop_now, "field 'shopNow'", TextView.class);
    target.upsaleCoupons = Utils.findRequiredViewAsType(source, R.id.upsale_coupons_lbl, "field 'upsaleCoupons'", CustomTextView.class);
    // The layout must use CustomTextView, not a plain TextView, at both ctvLoyaltyLabel and
    // upsale_coupons_lbl, or the cast check throws.
    target.ctvLoyaltyLabel = Utils.findRequiredViewAsType(source, R.id.ctvLoyaltyLabel, "field 'ctvLoyaltyLabel'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCouponAdapter.ApplyCouponVH target = this.target;
    // Throws on a repeated call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor needs a matching reset here.
    target.selectCouponParent = null;
    target.couponCode = null;
    target.couponDescription = null;
    target.couponExpiry = null;
    target.couponTnc = null;
    target.tncDescription = null;
    target.radioCoupon = null;
    target.shopNow = null;
    target.upsaleCoupons = null;
    target.ctvLoyaltyLabel = null;
  }
}
