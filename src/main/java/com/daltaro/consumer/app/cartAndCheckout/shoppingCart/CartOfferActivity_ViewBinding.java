/*
 * Binds CartOfferActivity's view fields to the views in its layout by id, after the base activity
 * binding has run. Each lookup is required except see_offer, which may be absent. unbind clears
 * every field so the activity no longer holds the views, and it may run only once per binding.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;
import com.daltaro.consumer.app.custom.CustomTextView;

public class CartOfferActivity_ViewBinding extends BaseActivity_ViewBinding {
  public CartOfferActivity target;

  @UiThread
  public CartOfferActivity_ViewBinding(CartOfferActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartOfferActivity_ViewBinding(CartOfferActivity target, View source) {
    // The base binding fills the BaseActivity fields first, and then the fields below are
    // assigned.
    super(target, source);

    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.mOrderTotalsValue = Utils.findRequiredViewAsType(source, R.id.order_total_value, "field 'mOrderTotalsValue'", TextView.class);
    target.mItemsCount = Utils.findRequiredViewAsType(source, R.id.items_value, "field 'mItemsCount'", TextView.class);
    target.mSavingValue = Utils.findRequiredViewAsType(source, R.id.saving_value, "field 'mSavingValue'", TextView.class);
    target.mSavingLabel = Utils.findRequiredViewAsType(source, R.id.saving_label, "field 'mSavingLabel'", TextView.class);
    target.mTotalsBlockingView = Utils.findRequiredView(source, R.id.total_blocking_view, "field 'mTotalsBlockingView'");
    // The optional lookup yields null when see_offer is not in the layout, rather than failing.
    target.mSeeCart = Utils.findOptionalViewAsType(source, R.id.see_offer, "field 'mSeeCart'", TextView.class);
    target.mCheckout = Utils.findRequiredViewAsType(source, R.id.checkout, "field 'mCheckout'", CustomTextView.class);
    target.shipping_ll = Utils.findRequiredViewAsType(source, R.id.shipping_ll, "field 'shipping_ll'", LinearLayout.class);
    target.saving_ll = Utils.findRequiredViewAsType(source, R.id.saving_ll, "field 'saving_ll'", LinearLayout.class);
    target.total_ll = Utils.findRequiredViewAsType(source, R.id.total_ll, "field 'total_ll'", LinearLayout.class);
    target.shipping_value = Utils.findRequiredViewAsType(source, R.id.shipping_value, "field 'shipping_value'", TextView.class);
    target.single_order_total = Utils.findRequiredViewAsType(source, R.id.single_value_order_total_value, "field 'single_order_total'", TextView.class);
    target.single_value_items = Utils.findRequiredViewAsType(source, R.id.single_value_items_value, "field 'single_value_items'", TextView.class);
    target.single_order_lable = Utils.findRequiredViewAsType(source, R.id.single_value_order_total_label, "field 'single_order_lable'", TextView.class);
    target.seperator_one = Utils.findRequiredView(source, R.id.view_1, "field 'seperator_one'");
    target.seperator_two = Utils.findRequiredView(source, R.id.view_2, "field 'seperator_two'");
  }

  @Override
  public void unbind() {
    CartOfferActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled so a repeated call is detected even if
    // clearing fails partway.
    this.target = null;

    target.mOrderTotalsValue = null;
    target.mItemsCount = null;
    target.mSavingValue = null;
    target.mSavingLabel = null;
    target.mTotalsBlockingView = null;
    target.mSeeCart = null;
    target.mCheckout = null;
    target.shipping_ll = null;
    target.saving_ll = null;
    target.total_ll = null;
    target.shipping_value = null;
    target.single_order_total = null;
    target.single_value_items = null;
    target.single_order_lable = null;
    target.seperator_one = null;
    target.seperator_two = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
