/*
 * Binds the shopping-cart activity's view fields to the views in its layout, and clears them
 * again. One constructor uses the activity window's decor view as the search root and passes it to
 * the other constructor. That constructor first lets the base binding bind its own fields, then
 * looks up each cart view by resource id and stores it on the activity. unbind reverses this: it
 * drops the reference to the activity, nulls every field it set, and only then hands over to the
 * base class. The activity's fields are therefore valid only between construction of this binding
 * and the call to unbind.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity_ViewBinding;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.WrapContentViewPagerWithScroll;

public class ShoppingCartActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  public ShoppingCartActivity target;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // The decor view is the root of the whole window, so every lookup below searches the full
    // activity hierarchy. The cart views are found only if the activity's content view has already
    // been set when the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    // The base binding runs first, so fields declared in the base activity are bound before the
    // cart-specific ones below.
    super(target, source);

    this.target = target;

    // findRequiredView throws an IllegalStateException, naming the quoted field description, when
    // the id is not present under source. This call and the other plain findRequiredView calls
    // keep the result as a generic View with no cast.
    target.mEmptyStateView = Utils.findRequiredView(source, R.id.parent_empty_layout, "field 'mEmptyStateView'");
    // The AsType variant also casts to the given class and fails with an exception if the found
    // view is of another type. Changing a widget's class in the layout therefore needs the
    // matching class here and in the activity field.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mCheckout = Utils.findRequiredViewAsType(source, R.id.checkout, "field 'mCheckout'", TextView.class);
    target.mProductsList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'mProductsList'", RecyclerView.class);
    target.mCartView = Utils.findRequiredView(source, R.id.fragment_shoping_cart, "field 'mCartView'");
    target.mDeliverToYour = Utils.findRequiredViewAsType(source, R.id.delivered_to_your, "field 'mDeliverToYour'", TextView.class);
    target.mCheckoutWithin = Utils.findRequiredViewAsType(source, R.id.checkout_within, "field 'mCheckoutWithin'", TextView.class);
    target.mDeliverBy = Utils.findRequiredViewAsType(source, R.id.for_delivery_by, "field 'mDeliverBy'", TextView.class);
    target.mPincodeBlockView = Utils.findRequiredView(source, R.id.pincode_block_view, "field 'mPincodeBlockView'");
    target.mPincodeLayout = Utils.findRequiredViewAsType(source, R.id.pincode_layout, "field 'mPincodeLayout'", LinearLayout.class);
    target.mResultLayout = Utils.findRequiredViewAsType(source, R.id.result_layout, "field 'mResultLayout'", LinearLayout.class);
    target.mPincodeTick = Utils.findRequiredViewAsType(source, R.id.tick, "field 'mPincodeTick'", TextView.class);
    target.mPincodeField = Utils.findRequiredViewAsType(source, R.id.edit_pincode, "field 'mPincodeField'", CustomEditText.class);
    target.mEditPincodeIcon = Utils.findRequiredViewAsType(source, R.id.edit_pincode_icon, "field 'mEditPincodeIcon'", TextView.class);
    target.mPincodeCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mPincodeCancel'", TextView.class);
    target.mOrderTotalsValue = Utils.findRequiredViewAsType(source, R.id.order_total_value, "field 'mOrderTotalsValue'", TextView.class);
    target.mItemsCount = Utils.findRequiredViewAsType(source, R.id.items_value, "field 'mItemsCount'", TextView.class);
    target.mSavingValue = Utils.findRequiredViewAsType(source, R.id.saving_value, "field 'mSavingValue'", TextView.class);
    target.mSavingLabel = Utils.findRequiredViewAsType(source, R.id.saving_label, "field 'mSavingLabel'", TextView.class);
    target.mTotalsBlockingView = Utils.findRequiredView(source, R.id.total_blocking_view, "field 'mTotalsBlockingView'");
    target.mStickyTotals = Utils.findRequiredView(source, R.id.sticky_totals, "field 'mStickyTotals'");
    target.offerPager = Utils.findRequiredViewAsType(source, R.id.cart_carousel_view_pager, "field 'offerPager'", WrapContentViewPagerWithScroll.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.mCartLevelTocOfferDetails = Utils.findRequiredViewAsType(source, R.id.cart_toc_parent_ll, "field 'mCartLevelTocOfferDetails'", LinearLayout.class);
    target.mCartLevelAppliedOffers = Utils.findRequiredViewAsType(source, R.id.cart_toc_applied_parent_ll, "field 'mCartLevelAppliedOffers'", LinearLayout.class);
    target.mApplicableLbl = Utils.findRequiredViewAsType(source, R.id.applicable_lbl, "field 'mApplicableLbl'", TextView.class);
    target.cartCarosolParentLayout = Utils.findRequiredViewAsType(source, R.id.cart_carosal_parent_ll, "field 'cartCarosolParentLayout'", LinearLayout.class);
    target.pinCodeErrorLayout = Utils.findRequiredViewAsType(source, R.id.pinCodeErrorLayout, "field 'pinCodeErrorLayout'", LinearLayout.class);
    target.pinCodeErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvPinCodeErrorMessage, "field 'pinCodeErrorMessage'", CustomTextView.class);
    target.mOfferSeperator = Utils.findRequiredView(source, R.id.offerseperator, "field 'mOfferSeperator'");
    target.mCartTocBlock = Utils.findRequiredViewAsType(source, R.id.cartTocBlock, "field 'mCartTocBlock'", LinearLayout.class);
    target.shipping_ll = Utils.findRequiredViewAsType(source, R.id.shipping_ll, "field 'shipping_ll'", LinearLayout.class);
    target.saving_ll = Utils.findRequiredViewAsType(source, R.id.saving_ll, "field 'saving_ll'", LinearLayout.class);
    target.total_ll = Utils.findRequiredViewAsType(source, R.id.total_ll, "field 'total_ll'", LinearLayout.class);
    target.shipping_value = Utils.findRequiredViewAsType(source, R.id.shipping_value, "field 'shipping_value'", TextView.class);
    target.single_order_total = Utils.findRequiredViewAsType(source, R.id.single_value_order_total_value, "field 'single_order_total'", TextView.class);
    target.single_value_items = Utils.findRequiredViewAsType(source, R.id.single_value_items_value, "field 'single_value_items'", TextView.class);
    target.single_order_lable = Utils.findRequiredViewAsType(source, R.id.single_value_order_total_label, "field 'single_order_lable'", TextView.class);
    // This is the only optional lookup. If see_offer is absent from the layout, mSeeOffer is set
    // to null instead of throwing, so code that reads mSeeOffer has to allow for null.
    target.mSeeOffer = Utils.findOptionalViewAsType(source, R.id.see_offer, "field 'mSeeOffer'", TextView.class);
    target.seperator_one = Utils.findRequiredView(source, R.id.view_1, "field 'seperator_one'");
    target.seperator_two = Utils.findRequiredView(source, R.id.view_2, "field 'seperator_two'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomTextView.class);
    target.dynamicStrapLl = Utils.findRequiredViewAsType(source, R.id.dynamic_strap_ll, "field 'dynamicStrapLl'", LinearLayout.class);
    // The field named logo is bound to the view with id image, so renaming either side must keep
    // this pairing.
    target.logo = Utils.findRequiredViewAsType(source, R.id.image, "field 'logo'", ImageView.class);
    target.mDonate = Utils.findRequiredViewAsType(source, R.id.donate, "field 'mDonate'", CustomTextView.class);
    target.thankyouMessage = Utils.findRequiredViewAsType(source, R.id.thank_message, "field 'thankyouMessage'", CustomTextView.class);
    target.mFreebieTitle = Utils.findRequiredViewAsType(source, R.id.freebee_title, "field 'mFreebieTitle'", CustomTextView.class);
    target.mFreebeell = Utils.findRequiredViewAsType(source, R.id.freebee_ll, "field 'mFreebeell'", LinearLayout.class);
    target.pincodeParentLl = Utils.findRequiredViewAsType(source, R.id.pincode_parent_ll, "field 'pincodeParentLl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // Calling unbind a second time fails here instead of nulling fields on an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so this binding stops holding the
    // activity and any further unbind hits the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, including the optional mSeeOffer. A
    // field added to the constructor must also be added to this list, or it keeps its view after
    // unbinding.
    target.mEmptyStateView = null;
    target.mScrollView = null;
    target.mCheckout = null;
    target.mProductsList = null;
    target.mCartView = null;
    target.mDeliverToYour = null;
    target.mCheckoutWithin = null;
    target.mDeliverBy = null;
    target.mPincodeBlockView = null;
    target.mPincodeLayout = null;
    target.mResultLayout = null;
    target.mPincodeTick = null;
    target.mPincodeField = null;
    target.mEditPincodeIcon = null;
    target.mPincodeCancel = null;
    target.mOrderTotalsValue = null;
    target.mItemsCount = null;
    target.mSavingValue = null;
    target.mSavingLabel = null;
    target.mTotalsBlockingView = null;
    target.mStickyTotals = null;
    target.offerPager = null;
    target.indicator = null;
    target.mCartLevelTocOfferDetails = null;
    target.mCartLevelAppliedOffers = null;
    target.mApplicableLbl = null;
    target.cartCarosolParentLayout = null;
    target.pinCodeErrorLayout = null;
    target.pinCodeErrorMessage = null;
    target.mOfferSeperator = null;
    target.mCartTocBlock = null;
    target.shipping_ll = null;
    target.saving_ll = null;
    target.total_ll = null;
    target.shipping_value = null;
    target.single_order_total = null;
    target.single_value_items = null;
    target.single_order_lable = null;
    target.mSeeOffer = null;
    target.seperator_one = null;
    target.seperator_two = null;
    target.title = null;
    target.description = null;
    target.dynamicStrapLl = null;
    target.logo = null;
    target.mDonate = null;
    target.thankyouMessage = null;
    target.mFreebieTitle = null;
    target.mFreebeell = null;
    target.pincodeParentLl = null;

    // The base class is unbound last, mirroring construction, where it was bound first.
    super.unbind();
  }
}
