/*
 * A cart screen that hosts the CartTocOffers fragment and shows an order-total summary for the
 * cart held by the checkout services. onCreate binds the views, and only then does init run
 * initObject, which takes the cart snapshot, wires the see-cart and checkout clicks to this
 * activity, loads the fragment and builds the summary. As the shared click listener, the activity
 * also handles add_more_cta and terms_and_conditions views, reading the data they need from each
 * view's tag. The checkout button is enabled or greyed out from the same cart snapshot.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.checkout_v2.CheckoutV2;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

public class CartOfferActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.order_total_value)
    public TextView mOrderTotalsValue;
    @BindView(R.id.items_value)
    public TextView mItemsCount;
    @BindView(R.id.saving_value)
    public TextView mSavingValue;
    @BindView(R.id.saving_label)
    public TextView mSavingLabel;
    @BindView(R.id.total_blocking_view)
    public View mTotalsBlockingView;
    /**
     * The view is looked up optionally, so this field is null when the layout has no see_offer
     * view.
     */
    @Nullable
    @BindView(R.id.see_offer)
    public TextView mSeeCart;
    public TextView mSeeOffer;
    @BindView(R.id.checkout)
    public CustomTextView mCheckout;
    @BindView(R.id.shipping_ll)
    public LinearLayout shipping_ll;
    @BindView(R.id.saving_ll)
    public LinearLayout saving_ll;
    @BindView(R.id.total_ll)
    public LinearLayout total_ll;
    @BindView(R.id.shipping_value)
    public TextView shipping_value;
    @BindView(R.id.view_1)
    public View seperator_one;
    @BindView(R.id.view_2)
    public View seperator_two;
    @BindView(R.id.single_value_order_total_value)
    public TextView single_order_total;
    @BindView(R.id.single_value_items_value)
    public TextView single_value_items;
    @BindView(R.id.single_value_order_total_label)
    public TextView single_order_lable;
    /**
     * Set in initObject and read by setUpOrderTotalLayout; checkout clicks query the services'
     * cart again instead of using this field.
     */
    public CartNew cart;

    private void init() {
        showBackNavigationIcon();// To show back navigation icon on toolbar
        setElevationToAppBar(0);
        initObject();
    }

    private void initObject() {

        // To hide back navigation icon on toolbar
        hideBackIcon();

        // The cart must be assigned before setUpOrderTotalLayout runs, since every summary field
        // is read from it.
        cart = getApp().getCheckoutServices().getCart();
        mTotalsBlockingView.setVisibility(View.GONE);
        // The see_offer view is relabelled as "see cart", and its click closes this activity.
        mSeeCart.setText(getResources().getString(R.string.see_cart));
        mSeeCart.setVisibility(View.VISIBLE);
        mSeeCart.setOnClickListener(this);
        mCheckout.setOnClickListener(this);

        fragmentTransaction(R.id.fragment_content, new CartTocOffers(), false, 5);
        setUpOrderTotalLayout();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity(false, this, 12);

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the cases below then act on this screen's own
        // ids.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.see_offer:
                closeActivity(false, this, 12);
                break;

            case R.id.add_more_cta:
                if (view.getTag() != null) {
                    // Records "Cart-TOC" under "productSource" before routing the URL held in the
                    // tag, with an empty bundle.
                    SharedPreferenceUtils.writeString(this, "productSource", "Cart-TOC");
                    getURLRoutingAPICall((String) view.getTag(), new Bundle());
                }
                break;
            case R.id.terms_and_conditions:
                if (view.getTag() != null) {
                    // The tag must be a CartItemTocAndOfferMessage; its value-pack terms are shown
                    // in a popup anchored at the clicked view, through the view's hosting
                    // BaseActivity.
                    CartNew.CartItemTocAndOfferMessage tocAndOfferMessage = (CartNew.CartItemTocAndOfferMessage) view.getTag();
                    if (tocAndOfferMessage != null)
                        ((BaseActivity) view.getContext()).showPopview(view, tocAndOfferMessage.valuePackOfferTac);
                }
                break;
            case R.id.checkout:
                // The payment-redirect flag is cleared before the stock check, so it is reset even
                // when checkout is blocked.
                SharedPreferenceUtils.writeBoolean(this, "redirect_to_payment_screen", false);
                // Any out-of-stock item in the current cart stops the checkout screen from
                // launching.
                if (getApp().getCheckoutServices().getCart().outOfStockItemCount > 0)
                    return;

                launchActivity(CheckoutV2.class, null, 2);
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, because init and setUpOrderTotalLayout use the bound
        // views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.cart_offers;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.menu.main, false);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSeeCart.setVisibility(View.GONE);
    }

    /**
     * Chooses between two summaries. With no saving text and a shipping amount above zero (for
     * example an empty saving string and shipping 40), only the single-value total and item-count
     * rows show. Otherwise the full breakdown of total, items, saving and shipping is shown.
     */
    public void setUpOrderTotalLayout() {
        try {
            if (AppUtils.isNullOrEmpty(cart.savingAmountString) && cart.shippingAmount > 0) {
                saving_ll.setVisibility(View.GONE);
                total_ll.setVisibility(View.GONE);
                shipping_ll.setVisibility(View.GONE);
                seperator_one.setVisibility(View.GONE);
                seperator_two.setVisibility(View.GONE);
                single_order_lable.setVisibility(View.VISIBLE);
                single_order_total.setVisibility(View.VISIBLE);
                single_value_items.setVisibility(View.VISIBLE);
                single_order_total.setText(cart.orderTotalString);
                single_value_items.setText(cart.itemsCountString);
            } else {
                single_order_lable.setVisibility(View.GONE);
                single_order_total.setVisibility(View.GONE);
                single_value_items.setVisibility(View.GONE);
                mSavingValue.setText(cart.savingAmountString);
                mOrderTotalsValue.setText(cart.orderTotalString);
                shipping_value.setText(cart.shippingAmountString);
                mItemsCount.setText(cart.itemsCountString);
                total_ll.setVisibility(View.VISIBLE);
                // The shipping row appears only when the shipping text reads "FREE" in any letter
                // case.
                shipping_ll.setVisibility("FREE".equalsIgnoreCase(cart.shippingAmountString) ? View.VISIBLE : View.GONE);
                saving_ll.setVisibility(AppUtils.isNullOrEmpty(cart.savingAmountString) ? View.GONE : View.VISIBLE);
                // isShown is true only if the row and all its ancestors are visible and attached,
                // so the separators follow the rows' effective visibility, not just the value set
                // above.
                seperator_one.setVisibility(saving_ll.isShown() ? View.VISIBLE : View.GONE);
                seperator_two.setVisibility(shipping_ll.isShown() ? View.VISIBLE : View.GONE);
                seperator_two.setVisibility(View.VISIBLE);
            }

            if (mCheckout != null) {
                // Checkout is pink and enabled only when no item is out of stock and no chosen
                // quantity exceeds what is available; otherwise it is grey, unselected and
                // disabled.
                if (cart.outOfStockItemCount <= 0 && !cart.isUserSelectedQuantityIsMoreThenAvailableQuantity) {
                    mCheckout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_primary_pink));
                    mCheckout.setSelected(true);
                    mCheckout.setEnabled(true);
                } else {
                    mCheckout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_very_light_gray_shade_two));
                    mCheckout.setSelected(false);
                    mCheckout.setEnabled(false);
                }

            }
        } catch (Exception e) {
            // Any failure, such as a null cart, is printed, and the views keep whatever state they
            // had reached.
            e.printStackTrace();
        }

    }
}
