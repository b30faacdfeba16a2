/*
 * Renders the cart screen from the presenter's calls and passes user input back to it. onCreate
 * builds the row adapter, routes the screen's clicks to a single onClick, creates and starts the
 * presenter, and the lifecycle callbacks that follow are forwarded to it. Each view method wraps
 * its work in runOnUiThread, so a call already on the UI thread, including one view method calling
 * another, runs at once. The cart last rendered is kept in mCart, which the click handling, the
 * checkout button state and the freebie size dialog all read. Row views carry their CartProduct,
 * coupon or link in view tags, and onClick dispatches on the view id and that tag. Login and
 * collection pick results come back through onActivityResult and go to the presenter.
 */
package com.daltaro.consumer.app.cartAndCheckout.shoppingCart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.checkout_v2.CheckoutV2;
import com.daltaro.consumer.app.custom.CustomEditText;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.WrapContentViewPagerWithScroll;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.CartOfferCarouselModel;
import com.daltaro.consumer.service.model.DynamicStripModel;
import com.daltaro.consumer.service.model.PincodeDetails;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

/**
 * The shopping bag: the cart's lines, pincode delivery check, offers carousel and cart offers,
 * freebie and donation strips, gift wrap, coupons, gift card, totals and "proceed to checkout".
 * The presenter owns the cart logic; this screen renders what it is told and passes the taps on.
 * The presenter calls it from the threads the cart service answers on, so each of its calls is run
 * on the UI thread.
 * Its listeners are lambdas and the classes PincodeLayoutFadeOutListener, ResultLayoutFadeInListener,
 * QuantityPickerClickListener and CartListRefreshRunnable in this package.
 */
public class ShoppingCartActivity extends BaseActivity implements ShoppingCartContract.View,
        AddGiftWrapDialogFragment.AddGiftWrapDialogListener, RedeemGiftCardDialogFragment.RedeemGiftCardDialogListener {

    /** Request codes of the login and collection picker opened for "move to wishlist". */
    public static final int REQUEST_LOGIN_FOR_WISHLIST = 31;
    /**
     * Used in askToLogin and launchSelectCollection, and matched in onActivityResult to tell the
     * two results apart.
     */
    public static final int REQUEST_COLLECTION_FOR_WISHLIST = 32;

    @BindView(R.id.parent_empty_layout)
    public View mEmptyStateView;
    @BindView(R.id.scroll_view)
    public ScrollView mScrollView;
    @BindView(R.id.checkout)
    public TextView mCheckout;
    @BindView(R.id.product_list)
    public RecyclerView mProductsList;
    @BindView(R.id.fragment_shoping_cart)
    public View mCartView;
    @BindView(R.id.delivered_to_your)
    public TextView mDeliverToYour;
    @BindView(R.id.checkout_within)
    public TextView mCheckoutWithin;
    @BindView(R.id.for_delivery_by)
    public TextView mDeliverBy;
    @BindView(R.id.pincode_block_view)
    public View mPincodeBlockView;
    @BindView(R.id.pincode_layout)
    public LinearLayout mPincodeLayout;
    @BindView(R.id.result_layout)
    public LinearLayout mResultLayout;
    @BindView(R.id.tick)
    public TextView mPincodeTick;
    @BindView(R.id.edit_pincode)
    public CustomEditText mPincodeField;
    @BindView(R.id.edit_pincode_icon)
    public TextView mEditPincodeIcon;
    @BindView(R.id.cancel)
    public TextView mPincodeCancel;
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
    @BindView(R.id.sticky_totals)
    public View mStickyTotals;
    @BindView(R.id.cart_carousel_view_pager)
    public WrapContentViewPagerWithScroll offerPager;
    @BindView(R.id.indicator)
    public CircleIndicator indicator;
    @BindView(R.id.cart_toc_parent_ll)
    public LinearLayout mCartLevelTocOfferDetails;
    @BindView(R.id.cart_toc_applied_parent_ll)
    public LinearLayout mCartLevelAppliedOffers;
    @BindView(R.id.applicable_lbl)
    public TextView mApplicableLbl;
    @BindView(R.id.cart_carosal_parent_ll)
    public LinearLayout cartCarosolParentLayout;
    @BindView(R.id.pinCodeErrorLayout)
    public LinearLayout pinCodeErrorLayout;
    @BindView(R.id.tvPinCodeErrorMessage)
    public CustomTextView pinCodeErrorMessage;
    @BindView(R.id.offerseperator)
    public View mOfferSeperator;
    @BindView(R.id.cartTocBlock)
    public LinearLayout mCartTocBlock;
    @BindView(R.id.shipping_ll)
    public LinearLayout shipping_ll;
    @BindView(R.id.saving_ll)
    public LinearLayout saving_ll;
    @BindView(R.id.total_ll)
    public LinearLayout total_ll;
    @BindView(R.id.shipping_value)
    public TextView shipping_value;
    @BindView(R.id.single_value_order_total_value)
    public TextView single_order_total;
    @BindView(R.id.single_value_items_value)
    public TextView single_value_items;
    @BindView(R.id.single_value_order_total_label)
    public TextView single_order_lable;
    @BindView(R.id.see_offer)
    public TextView mSeeOffer;
    @BindView(R.id.view_1)
    public View seperator_one;
    @BindView(R.id.view_2)
    public View seperator_two;
    @BindView(R.id.title)
    public CustomTextView title;
    @BindView(R.id.description)
    public CustomTextView description;
    @BindView(R.id.dynamic_strap_ll)
    public LinearLayout dynamicStrapLl;
    @BindView(R.id.image)
    public ImageView logo;
    @BindView(R.id.donate)
    public CustomTextView mDonate;
    @BindView(R.id.thank_message)
    public CustomTextView thankyouMessage;
    @BindView(R.id.freebee_title)
    public CustomTextView mFreebieTitle;
    @BindView(R.id.freebee_ll)
    public LinearLayout mFreebeell;
    @BindView(R.id.pincode_parent_ll)
    public RelativeLayout pincodeParentLl;

    /**
     * Set by setPresenter while the presenter is being constructed in onCreate; every lifecycle
     * callback and click assumes it is non-null from then on.
     */
    public ShoppingCartContract.Presenter mPresenter;
    /**
     * Also serves as the click listener of the cart-level offer CTA rows built in
     * setUpCartLevelOffers.
     */
    public CartListAdapter mCartListAdapter;
    /**
     * The cart last passed to refreshCart(cart); showEmptyCart resets it to null, so the click and
     * analytics paths guard against null before reading it.
     */
    public CartNew mCart;
    /** The row options window (move to wishlist / remove), while it is open. */
    public PopupWindow mOptionsWindow;
    /** "verify_and_checkout": go on to checkout once the fresh cart is loaded. */
    public boolean mVerifyAndCheckout;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackNavigationIcon();
        setUpToolbar(getString(R.string.shopping_bag));
        setElevationToAppBar(0);

        // Stays null when the intent has no extras, and the presenter is then built without a
        // coupon to apply.
        String couponCode = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            couponCode = extras.getString("apply_coupon_code");
            mVerifyAndCheckout = extras.getBoolean("verify_and_checkout", false);
            // equalsIgnoreCase returns false for a null argument, so a missing user_coming_from
            // extra simply skips the event.
            if ("local_notification".equalsIgnoreCase(extras.getString("user_coming_from"))) {
                AnalyticsManager.registerEvent("Cart Viewed");
            }
        }

        // The adapter is given this activity twice, as context and as the listener that receives
        // the rows' clicks in onClick below.
        mCartListAdapter = new CartListAdapter(this, this);
        mProductsList.setLayoutManager(new LinearLayoutManager(this));
        mProductsList.setNestedScrollingEnabled(false);
        mProductsList.setAdapter(mCartListAdapter);

        mCheckout.setOnClickListener(this);
        mEditPincodeIcon.setOnClickListener(this);
        mPincodeLayout.setOnClickListener(this);
        mPincodeTick.setOnClickListener(this);
        mPincodeCancel.setOnClickListener(this);
        mDonate.setOnClickListener(this);
        mFreebeell.setOnClickListener(this);
        mSeeOffer.setOnClickListener(this);
        // The empty state's start shopping button is not a bound field, so it is looked up
        // directly; its click goes home and finishes this screen.
        findViewById(R.id.start_shopping).setOnClickListener(this);
        mPincodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is registered before the presenter exists, and setText in
                // showPincodeInputField also fires it, so the presenter hears about programmatic
                // pincode changes too.
                if (mPresenter != null) {
                    mPresenter.onPincodeChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The presenter attaches itself through setPresenter.
        new ShoppingCartPresenter(this, getApplicationContext(), couponCode);
        // start can only run after the constructor on the line above has set mPresenter through
        // setPresenter.
        mPresenter.start();
        // The carousel comes from the app configuration rather than the cart, so it is built once
        // here and not on each cart refresh.
        setUpOfferCarousel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume is also what the network error retry calls, so the cart is loaded again on every
        // return to this screen.
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onViewPaused();
    }

    @Override
    public void onDestroy() {
        // The options popup is closed before the presenter is torn down, so it cannot outlive the
        // activity or pass a click to a destroyed presenter.
        dismissOptionsWindow();
        mPresenter.onViewDestroyed();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login result is accepted whatever resultCode says; only the logged-in state decides
        // whether the wishlist move carries on.
        if (requestCode == REQUEST_LOGIN_FOR_WISHLIST && isUserLoggedIn()) {
            mPresenter.loggedInForAddingProductToCollection();
        } else if (requestCode == REQUEST_COLLECTION_FOR_WISHLIST && resultCode == Activity.RESULT_OK
                && data != null && data.hasExtra("wishListCollectionId")) {
            // hasExtra is checked first, so the default of 0 is never what reaches the presenter.
            mPresenter.collectionPickedForWishlist(data.getIntExtra("wishListCollectionId", 0));
        }
    }

    // ---------------------------------------------------------------- ShoppingCartContract.View

    @Override
    public void setPresenter(ShoppingCartContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showEmptyCart() {
        // The work is posted to the UI thread if needed; when refreshCart(cart) or productRemoved
        // calls this from the UI thread it runs immediately, before they return.
        runOnUiThread(() -> {
            mCart = null;
            mEmptyStateView.setVisibility(View.VISIBLE);
            mCartView.setVisibility(View.GONE);
            mStickyTotals.setVisibility(View.GONE);
            invalidateOptionsMenu();
        });
    }

    @Override
    public void refreshCart() {
        runOnUiThread(() -> {
            // Posting to the list defers the rebind to the list's next message, and
            // CartListRefreshRunnable then waits for item animations before calling
            // notifyDataSetChanged.
            mProductsList.post(new CartListRefreshRunnable(this));
        });
    }

    @Override
    public void showLoadingDialog(boolean isShowing) {
        runOnUiThread(() -> {
            if (isShowing) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onNetworkError(String errorMessage) {
        runOnUiThread(() -> {
            // The retry action shows the loader and calls resume, which loads the cart again the
            // same way returning to the screen does.
            showErrorSnackBarLayout(-1, errorMessage, () -> {
                showLoadingDialog(true);
                mPresenter.resume();
            });
        });
    }

    @Override
    public void onUnexpectedError(String errorMessage) {
        runOnUiThread(() -> {
            // Delegates to displayToast, which ignores null or empty messages.
            displayToast(errorMessage);
        });
    }

    /**
     * Renders a cart: its rows, the cart-level offers and the totals footer. A cart without rows
     * is the empty bag.
     */
    @Override
    public void refreshCart(CartNew cart) {
        runOnUiThread(() -> {
            if (cart == null) {
                // A null cart is ignored and the previously rendered cart stays on screen.
                return;
            }
            // mCart is set before the empty check, but showEmptyCart runs inline and sets it back
            // to null, so an empty cart leaves mCart null.
            mCart = cart;
            if (cart.cartProducts == null || cart.cartProducts.isEmpty()) {
                showEmptyCart();
                return;
            }
            mEmptyStateView.setVisibility(View.GONE);
            mCartView.setVisibility(View.VISIBLE);
            mStickyTotals.setVisibility(View.VISIBLE);
            mCartListAdapter.updateData(cart);
            // Both layout helpers read from cart directly, and setUpOrderTotalLayout ends with
            // blockProceedToCheckout, which reads mCart, so mCart must be assigned before these
            // calls.
            setUpCartLevelOffers(cart);
            setUpOrderTotalLayout(cart);
            invalidateOptionsMenu();
            // The flag is cleared before the checkout call, so the automatic checkout runs once; a
            // cart that is invalid or has id 0 leaves the flag set and the next render tries
            // again.
            if (mVerifyAndCheckout && cart.isValid && cart.id != 0) {
                mVerifyAndCheckout = false;
                mPresenter.onProceedToCheckoutClicked();
            }
        });
    }

    @Override
    public void blockPincodeView(boolean blocked, boolean onEnterPincode) {
        runOnUiThread(() -> {
            // The block view covers the pincode area while it is shown; the keyboard is dismissed
            // only when blocking happens during pincode entry.
            mPincodeBlockView.setVisibility(blocked ? View.VISIBLE : View.GONE);
            if (blocked && onEnterPincode) {
                AppUtils.dismissKeyboard(this, mPincodeField);
            }
        });
    }

    /**
     * The pincode field: with allowEnterPincode it takes input and shows its tick and cancel, else
     * it shows the stored pincode with the edit icon.
     */
    @Override
    public void showPincodeInputField(String pincode, boolean allowEnterPincode, boolean isButtonVisible) {
        runOnUiThread(() -> {
            mResultLayout.setVisibility(View.GONE);
            // Stops any fade-out still running from showResult; visibility is set after it so the
            // layout ends up VISIBLE even if that fade's end listener runs and sets it INVISIBLE.
            mPincodeLayout.clearAnimation();
            mPincodeLayout.setVisibility(View.VISIBLE);
            // setText fires the TextWatcher from onCreate, so the presenter's onPincodeChanged
            // sees this value too.
            mPincodeField.setText(pincode);
            mPincodeField.setEnabled(allowEnterPincode);
            mPincodeField.setFocusable(allowEnterPincode);
            mPincodeField.setFocusableInTouchMode(allowEnterPincode);
            if (allowEnterPincode) {
                mPincodeField.requestFocus();
                // Moves the cursor past the last digit so typing continues at the end of the
                // stored pincode.
                mPincodeField.setSelection(mPincodeField.getText().length());
            }
            // Tick and cancel follow isButtonVisible independently of whether the field is
            // editable; the edit icon is the opposite of allowEnterPincode.
            mPincodeTick.setVisibility(isButtonVisible ? View.VISIBLE : View.GONE);
            mPincodeCancel.setVisibility(isButtonVisible ? View.VISIBLE : View.GONE);
            mEditPincodeIcon.setVisibility(allowEnterPincode ? View.GONE : View.VISIBLE);
            // The tick is active only for exactly six characters: "123456" enables and selects it,
            // "12345" or null disables it.
            highlightPincodeTick(pincode != null && pincode.length() == 6);
        });
    }

    /**
     * Swaps the pincode field for the delivery details: the field fades out ($7 leaves it
     * invisible) and the details fade in ($8).
     */
    @Override
    public void showResult(PincodeDetails pincodeDetails) {
        runOnUiThread(() -> {
            // A null result leaves the pincode field as it was.
            if (pincodeDetails == null) {
                return;
            }
            pinCodeErrorLayout.setVisibility(View.GONE);
            mDeliverToYour.setText(getString(R.string.delivering_to, pincodeDetails.city, pincodeDetails.pincode));
            // An empty timeLeft blanks the text and hides the view, so no empty line is left in
            // the result block.
            mCheckoutWithin.setText(AppUtils.isNullOrEmpty(pincodeDetails.timeLeft) ? ""
                    : getString(R.string.checkout_within, pincodeDetails.timeLeft));
            mCheckoutWithin.setVisibility(AppUtils.isNullOrEmpty(pincodeDetails.timeLeft) ? View.GONE : View.VISIBLE);
            mDeliverBy.setText(getString(R.string.for_delivery_by, pincodeDetails.expectedDeliveryDate,
                    pincodeDetails.additionalMessage != null ? pincodeDetails.additionalMessage : ""));
            mEditPincodeIcon.setVisibility(View.VISIBLE);
            mPincodeTick.setVisibility(View.GONE);
            mPincodeCancel.setVisibility(View.GONE);
            AppUtils.dismissKeyboard(this, mPincodeField);

            // Fades out only when the field is showing; if it is already hidden or invisible, only
            // the fade-in below runs.
            if (mPincodeLayout.getVisibility() == View.VISIBLE) {
                Animation fadeOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                fadeOut.setAnimationListener(new PincodeLayoutFadeOutListener(this));
                // The hardware layer is used only for the fade; the two listeners set the layer
                // type back to none when each animation ends.
                mPincodeLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mPincodeLayout.startAnimation(fadeOut);
            }
            // The result block is made VISIBLE before its fade-in starts, so the animation has
            // something to draw.
            mResultLayout.setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            fadeIn.setAnimationListener(new ResultLayoutFadeInListener(this));
            mResultLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mResultLayout.startAnimation(fadeIn);
        });
    }

    @Override
    public void highlightPincodeTick(boolean show) {
        runOnUiThread(() -> {
            mPincodeTick.setEnabled(show);
            mPincodeTick.setSelected(show);
        });
    }

    @Override
    public void productRemoved(ArrayList<CartNew.CartProduct> items, int position) {
        runOnUiThread(() -> {
            // The adapter removes the row at position first; an empty or null remaining list then
            // switches to the empty bag, which also clears mCart.
            mCartListAdapter.notifyCartProductRemoved(position);
            if (items == null || items.isEmpty()) {
                showEmptyCart();
            }
        });
    }

    @Override
    public void productModified(ArrayList<CartNew.CartProduct> items, int position) {
        runOnUiThread(() -> {
            // Only the one row at position is rebound, not the whole list.
            mCartListAdapter.notifyCartProductModified(position);
        });
    }

    /**
     * While a cart request is on its way the footer is covered and checkout can't be tapped; after
     * it, checkout is open only for a bag with nothing out of stock.
     */
    @Override
    public void blockProceedToCheckout(boolean block) {
        runOnUiThread(() -> {
            mTotalsBlockingView.setVisibility(block ? View.VISIBLE : View.GONE);
            // Example: a cart with outOfStockItemCount 1 gives canCheckout false, so the button is
            // grey and unselected, yet it stays enabled and its tap still goes to the presenter.
            boolean canCheckout = !block && mCart != null && mCart.outOfStockItemCount <= 0
                    && !mCart.isUserSelectedQuantityIsMoreThenAvailableQuantity;
            mCheckout.setEnabled(!block);
            mCheckout.setSelected(canCheckout);
            // The colour follows canCheckout, not the enabled state: pink only for a cart that can
            // proceed.
            mCheckout.setBackgroundColor(ContextCompat.getColor(this, canCheckout ? R.color.color_primary_pink
                    : R.color.color_very_light_gray_shade_two));
        });
    }

    @Override
    public void displayToast(String message) {
        runOnUiThread(() -> {
            if (!AppUtils.isNullOrEmpty(message)) {
                AppUtils.showToast(this, message);
            }
        });
    }

    @Override
    public void proceedToCheckout() {
        runOnUiThread(() -> {
            // The preference is reset before CheckoutV2 starts, so the checkout screen begins with
            // it set to false.
            SharedPreferenceUtils.writeBoolean(this, "redirect_to_payment_screen", false);
            launchActivity(CheckoutV2.class, null, 2);
        });
    }

    /**
     * Quantities 1 to the most that can be bought (stock or sale limit), the current one checked;
     * a tap goes to the presenter through QuantityPickerClickListener.
     */
    @Override
    public void launchChangeQuantityDialog(CartNew.CartProduct item, int itemQuantity, int newItemQuantity) {
        runOnUiThread(() -> {
            final Dialog dialog = getDialog(R.layout.list_view_sort, true);
            ListView listView = dialog.findViewById(R.id.list_sort);
            TextView sortName = dialog.findViewById(R.id.sort_name);
            sortName.setText(getString(R.string.select_quantity));
            // The adapter takes the two quantities from the presenter as they are; the picker's
            // row at position p stands for quantity p plus one.
            QuantityListAdapter quantityListAdapter = new QuantityListAdapter(this, newItemQuantity, itemQuantity);
            listView.setAdapter(quantityListAdapter);
            listView.setOnItemClickListener(new QuantityPickerClickListener(this, item, dialog));
            dialog.show();
            // Scrolls to the current quantity: itemQuantity 3 selects position 2; a quantity of 0
            // or less is held at position 0. The selection is set after show so it applies to the
            // displayed list.
            listView.setSelection(Math.max(0, itemQuantity - 1));
        });
    }

    /**
     * The in-stock sizes of a freebie; the chosen one is kept on the cart and the row then offers
     * to add it.
     */
    @Override
    public void launchSizeSelectionDialog(final int selectedFreebieQuantity, final CartNew.CartProduct freebie) {
        runOnUiThread(() -> {
            final Dialog dialog = getDialog(R.layout.list_view_sort, true);
            ListView listView = dialog.findViewById(R.id.list_sort);
            TextView sortName = dialog.findViewById(R.id.sort_name);
            sortName.setText(getString(R.string.select_size));
            // The list is built from the freebie and the current cart, and a tapped position is
            // used below as an index into the freebie's size list, so the rows must follow that
            // list's order.
            listView.setAdapter(new SizeListAdapter(this, freebie, mCart));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (mCart != null) {
                    // The chosen size is stored on mCart and its list position recorded on it;
                    // add_freebee in onClick later clears it again.
                    mCart.selectedFreebeeSize = freebie.getPromotionalProductSizes().get(position);
                    mCart.selectedFreebeeSize.selctedPosition = position;
                    AnalyticsModel.AnalyticsFreebieModel freebieModel = new AnalyticsModel.AnalyticsFreebieModel();
                    freebieModel.location = AnalyticsModel.FreebieLocation.CART.value();
                    freebieModel.productsSkuList = mCart.skuList;
                    freebieModel.freebieProductsSkuList = mCart.freebieProductList;
                    AnalyticsManager.freebieSizeSelected(freebieModel);
                }
                // selectedFreebieQuantity is used as the adapter position of the freebie row: it
                // marks the row, enables its animation and rebinds just that row.
                mCartListAdapter.SelectedFreebeeItemPostion(selectedFreebieQuantity);
                mCartListAdapter.setAnimateFreebieSection(true);
                mCartListAdapter.notifyCartProductModified(selectedFreebieQuantity);
                dialog.dismiss();
            });
            dialog.show();
        });
    }

    @Override
    public void dismissOptionsWindow() {
        runOnUiThread(() -> {
            // The field is nulled after dismiss so a second call does nothing and
            // showOptionsWindow can open a fresh window.
            if (mOptionsWindow != null) {
                mOptionsWindow.dismiss();
                mOptionsWindow = null;
            }
        });
    }

    @Override
    public void giftWrapModified() {
        runOnUiThread(() -> {
            // Only the gift wrap part of the list is notified; the cart itself is not reloaded
            // here.
            mCartListAdapter.notifyGiftWrapChanged();
        });
    }

    @Override
    public void onLoadCrossSellProducts(int position) {
        runOnUiThread(() -> {
            // The position is not used; the whole list is refreshed through the deferred refresh.
            refreshCart();
        });
    }

    @Override
    public void launchSelectCollection() {
        runOnUiThread(() -> {
            // Reads the pending product from the concrete presenter, so this needs mPresenter to
            // be a ShoppingCartPresenter; without a product the picker opens with no product in
            // its bundle.
            CartNew.CartProduct product = ((ShoppingCartPresenter) mPresenter).mSelectedProductForWishlsit;
            Bundle bundle = new Bundle();
            if (product != null) {
                ZProduct zProduct = new ZProduct();
                zProduct.setProductId(product.configProductId);
                bundle.putSerializable("product", zProduct);
            }
            // The picker's result is read in onActivityResult, which expects RESULT_OK and a
            // wishListCollectionId extra.
            bundle.putInt("wishlist_action", 1);
            launchActivityForResult(WishListActivity.class, REQUEST_COLLECTION_FOR_WISHLIST, bundle, 1);
        });
    }

    @Override
    public void askToLogin() {
        runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            // After login, onActivityResult passes control back to the presenter if the user is
            // now logged in.
            bundle.putString("user_coming_from", "cart");
            launchActivityForResult(LoginInActivity.class, REQUEST_LOGIN_FOR_WISHLIST, bundle, 1);
        });
    }

    @Override
    public void showPinCodeErrorLayout(String message) {
        runOnUiThread(() -> {
            // A null or empty message hides the error and clears its text.
            boolean show = !AppUtils.isNullOrEmpty(message);
            pinCodeErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            pinCodeErrorMessage.setText(show ? message : "");
        });
    }

    @Override
    public void launchAddOrEditGiftWrapDialog(String giftWrapMessage, String to, String from) {
        runOnUiThread(() -> {
            // The presenter hands over the cart's sender, recipient and message, in that order.
            Bundle args = new Bundle();
            args.putString("sender_name", giftWrapMessage);
            args.putString("recipient_name", to);
            args.putString("gift_wrap_message", from);
            AddGiftWrapDialogFragment.newInstance(args).show(getSupportFragmentManager(), AddGiftWrapDialogFragment.class.getSimpleName());
        });
    }

    @Override
    public void showFreebeeStrip(CartNew cartNew) {
        runOnUiThread(() -> {
            mFreebeell.setVisibility(View.VISIBLE);
            // The tooltip is kept in the strip's tag, and onClick shows it in a popup when the
            // strip is tapped.
            mFreebieTitle.setText(cartNew.offerCommunicationMessage);
            mFreebeell.setTag(cartNew.offerCommunicationTooltip);
        });
    }

    /**
     * The donation strip of the app configuration: offered while the donation product isn't in the
     * bag, thanked once it is.
     */
    @Override
    public void onSuccussfulDonation() {
        runOnUiThread(() -> {
            // The strip's texts and logo come from the app configuration; the toggle and the
            // donated state are read from shared preferences.
            DynamicStripModel strip = getApp().getUserServices().dynamicStrip;
            if (strip == null || !SharedPreferenceUtils.readBoolean(this, "dynamic_strip_enabled", false, true)) {
                dynamicStrapLl.setVisibility(View.GONE);
                return;
            }
            dynamicStrapLl.setVisibility(View.VISIBLE);
            title.setText(strip.getNewTitle());
            description.setText(strip.getNewDesc());
            mDonate.setText(strip.getCtaText());
            thankyouMessage.setText(strip.getThankyouMessage());
            if (!AppUtils.isNullOrEmpty(strip.getNewStripLogo())) {
                // The logo is loaded only when a URL is present; otherwise the ImageView keeps
                // whatever it showed before.
                Glide.with(this).load(strip.getNewStripLogo()).into(logo);
            }
            boolean donated = SharedPreferenceUtils.readBoolean(this, "dynamic_product_added", false, true);
            // Exactly one of the donate button and the thank-you message is visible, chosen by the
            // dynamic_product_added preference.
            mDonate.setVisibility(donated ? View.GONE : View.VISIBLE);
            thankyouMessage.setVisibility(donated ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void hideFreebeeStrip() {
        runOnUiThread(() -> {
            mFreebeell.setVisibility(View.GONE);
        });
    }

    // ---------------------------------------------------------------- dialogs' listeners

    @Override
    public void addGiftWrap(String senderName, String recipientName, String giftWrapMessage) {
        // The presenter updates the wrap first; the list is then notified so the row shows the new
        // wrap details.
        mPresenter.addOrEditGiftWrap(senderName, recipientName, giftWrapMessage);
        giftWrapModified();
    }

    /**
     * The gift card dialog has set the card and its value on the cart; the card's amount comes off
     * the payable here and the totals are drawn again.
     */
    @Override
    public void redeemCardValue(CartNew cart) {
        // The order matters: the presenter records the card, the checkout service then
        // recalculates the payable with it, and only then is the cart rendered with those totals.
        mPresenter.addGiftCard();
        getApp().getCheckoutServices().calculateGiftCardRedemption(cart, true);
        refreshCart(cart);
    }

    // ---------------------------------------------------------------- clicks

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; each case below then matches on the view id,
        // with tag read once for the cases that use it.
        super.onClick(view);
        Object tag = view.getTag();
        switch (view.getId()) {
            case R.id.checkout:
                mPresenter.onProceedToCheckoutClicked();
                break;
            case R.id.see_offer:
                launchActivity(CartOfferActivity.class, null, 12);
                break;
            case R.id.start_shopping:
                launchHome();
                finish();
                break;
            case R.id.edit_pincode_icon:
            case R.id.pincode_layout:
                // A tap on the pincode area starts editing only when the field is disabled, so
                // taps while entering a pincode do nothing.
                if (!mPincodeField.isEnabled()) {
                    mPresenter.onEditPincodeClicked();
                }
                break;
            case R.id.tick:
                // The typed pincode is trimmed before the presenter checks it.
                mPresenter.onPincodeTickClicked(mPincodeField.getText().toString().trim());
                break;
            case R.id.cancel:
                AppUtils.dismissKeyboard(this, mPincodeField);
                mPresenter.onPinCancelClicked();
                break;
            case R.id.freebee_ll:
                // The tag is the tooltip set by showFreebeeStrip; a missing or empty one shows no
                // popup.
                if (tag instanceof String && !AppUtils.isNullOrEmpty((String) tag)) {
                    showPopview(mFreebieTitle, (String) tag);
                }
                break;
            case R.id.donate:
                DynamicStripModel strip = getApp().getUserServices().dynamicStrip;
                // Only a positive sku id is added; analytics is sent only when a cart has been
                // rendered.
                if (strip != null && strip.getSimpleSkuId() > 0) {
                    if (mCart != null) {
                        AnalyticsManager.donateClicked(this, new AnalyticsModel.AnalyticsCartViewed(mCart));
                    }
                    mPresenter.addToCart(strip.getSimpleSkuId());
                }
                break;
            case R.id.options:
                showOptionsWindow(view);
                break;
            case R.id.option_move_to_wishlist:
            case R.id.move_to_wislist:
                dismissOptionsWindow();
                // The option views get their CartProduct tag in showOptionsWindow, and row buttons
                // get it from the adapter; the cast assumes that tag type.
                mPresenter.moveToWishlist((CartNew.CartProduct) tag);
                break;
            case R.id.option_remove:
            case R.id.remove_item:
                dismissOptionsWindow();
                mPresenter.removeFromCart((CartNew.CartProduct) tag);
                break;
            case R.id.quantity_value:
                mPresenter.changeQuantityClicked((CartNew.CartProduct) tag);
                break;
            case R.id.image:
            case R.id.name:
            case R.id.cart_product:
                // These views keep their product under the R.id.cart_product key rather than in
                // the plain tag; a missing tag is ignored by openProduct.
                openProduct((CartNew.CartProduct) view.getTag(R.id.cart_product));
                break;
            case R.id.gift_wrap_add:
            case R.id.gift_wrap_edit:
            case R.id.gift_wrap_layout:
                mPresenter.addOrEditGiftWrapClicked();
                break;
            case R.id.gift_wrap_delete:
                mPresenter.removeGiftWrap();
                break;
            case R.id.apply_coupon_status:
            case R.id.apply_coupon:
            case R.id.have_coupon_code:
                if (mCart != null) {
                    AnalyticsManager.haveA_CouponCodeClicked(this, mCart);
                }
                // Analytics needs a rendered cart, but the coupon entry opens whether or not one
                // is there.
                mPresenter.haveAPromoCode(this);
                break;
            case R.id.view_all_coupon:
                if (mCart != null) {
                    AnalyticsManager.couponIntelligenceViewAllClicked(this, mCart);
                }
                // A null coupon asks the presenter for the full coupon list rather than one
                // coupon.
                mPresenter.applyCoupon(this, null);
                break;
            case R.id.coupon_item:
                if (tag instanceof CartNew.Coupon) {
                    mPresenter.applyCoupon(this, (CartNew.Coupon) tag);
                }
                break;
            case R.id.shop_now:
                // An applied coupon's button (no tag) removes it, an applicable one's applies it,
                // and an upsale one's carries the link to shop for it.
                if (tag == null) {
                    mPresenter.removeCoupon();
                } else if (tag instanceof CartNew.Coupon) {
                    if (mCart != null) {
                        AnalyticsManager.applicableCouponClickedOnCart(this, mCart, (CartNew.Coupon) tag, "cart");
                    }
                    mPresenter.applyCoupon(this, (CartNew.Coupon) tag);
                } else if (tag instanceof String) {
                    // An empty link goes to the home screen; any other string is passed on as a
                    // deep link.
                    if (AppUtils.isNullOrEmpty((String) tag)) {
                        launchHome();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("deep_link_url", (String) tag);
                        goTo(bundle);
                    }
                }
                break;
            case R.id.tc:
                if (tag instanceof CartNew.Coupon) {
                    mPresenter.openTNCView(this, (CartNew.Coupon) tag, (CartNew.Coupon) tag);
                }
                break;
            case R.id.gift_card_layout:
                // The balance dialog opens only once a cart is rendered and no card is already
                // redeemed; its result comes back through redeemCardValue.
                if (mCart != null && !mCart.isGiftCardRedeemed) {
                    AnalyticsManager.checkGiftCardBalanceClicked(this, String.valueOf(mCart.grandTotal));
                    RedeemGiftCardDialogFragment.newInstance(null).show(getSupportFragmentManager(), RedeemGiftCardDialogFragment.TAG);
                }
                break;
            case R.id.delete_gift_card:
                // The gift card comes off the cart; the totals are fetched again without it.
                AnalyticsManager.removeGiftCardClicked();
                mPresenter.deleteGiftCard();
                // The loader is shown before the cart details are requested again.
                showLoadingDialog(true);
                getApp().getCheckoutServices().getCartDetails();
                break;
            case R.id.add_freebee:
                if (tag instanceof CartNew.PromotionalProductSize) {
                    CartNew.PromotionalProductSize size = (CartNew.PromotionalProductSize) tag;
                    if (mCart != null) {
                        AnalyticsModel.AnalyticsFreebieModel freebieModel = new AnalyticsModel.AnalyticsFreebieModel();
                        freebieModel.location = AnalyticsModel.FreebieLocation.CART.value();
                        freebieModel.productsSkuList = mCart.skuList;
                        freebieModel.freebieProductsSkuList = mCart.freebieProductList;
                        AnalyticsManager.freebieAddedToCart(freebieModel);
                        // The stored size choice is cleared and the freebie animation turned off
                        // before the sku is added, so the next render starts with no size chosen.
                        mCart.selectedFreebeeSize = null;
                    }
                    mCartListAdapter.setAnimateFreebieSection(false);
                    mPresenter.addToCart(size.childId);
                }
                break;
            case R.id.select_size:
                if (tag instanceof CartNew.CartProduct) {
                    // The row position is stored as an Integer under the R.id.select_size key; it
                    // reaches launchSizeSelectionDialog as selectedFreebieQuantity.
                    mPresenter.selectSize((Integer) view.getTag(R.id.select_size), (CartNew.CartProduct) tag);
                }
                break;
            case R.id.tv_cart_carousel_cta:
                // The CTA tag is a link that the base class resolves through its routing call; an
                // empty link is ignored.
                if (tag instanceof String && !AppUtils.isNullOrEmpty((String) tag)) {
                    getURLRoutingAPICall((String) tag, new Bundle());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The options of an in-stock row, over the row's block view while open.
     */
    private void showOptionsWindow(View anchor) {
        // Any window already open is closed first, so at most one options window exists at a time.
        dismissOptionsWindow();
        CartNew.CartProduct product = (CartNew.CartProduct) anchor.getTag();
        // The row's block view is stored on the anchor under R.id.product_data_layout; it covers
        // the row only while the window is open.
        final View blockView = (View) anchor.getTag(R.id.product_data_layout);
        View content = LayoutInflater.from(this).inflate(R.layout.cart_item_options, null);
        View moveToWishlist = content.findViewById(R.id.option_move_to_wishlist);
        View remove = content.findViewById(R.id.option_remove);
        moveToWishlist.setTag(product);
        remove.setTag(product);
        moveToWishlist.setOnClickListener(this);
        remove.setOnClickListener(this);
        // A focusable window that closes on an outside touch; its dismiss listener hides the block
        // view again in every case, whether an option was picked or the user tapped outside.
        mOptionsWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mOptionsWindow.setOutsideTouchable(true);
        mOptionsWindow.setOnDismissListener(() -> {
            if (blockView != null) {
                blockView.setVisibility(View.GONE);
            }
        });
        if (blockView != null) {
            blockView.setVisibility(View.VISIBLE);
        }
        mOptionsWindow.showAsDropDown(anchor);
    }

    private void openProduct(CartNew.CartProduct product) {
        if (product == null) {
            return;
        }
        ZProduct zProduct = new ZProduct();
        // Only the config product id is set; the detail screen is opened from that id alone.
        zProduct.setProductId(product.configProductId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", zProduct);
        launchProductDetailActivity(bundle);
    }

    /**
     * The offers carousel of the app configuration, when its strip is on.
     */
    private void setUpOfferCarousel() {
        CartOfferCarouselModel carousel = getApp().getUserServices().cartOfferCarousel;
        // A null carousel, a switched-off strip or a null or empty offer list all hide the whole
        // carousel block.
        if (carousel == null || !carousel.isStripEnabled() || carousel.getOffersList() == null
                || carousel.getOffersList().isEmpty()) {
            cartCarosolParentLayout.setVisibility(View.GONE);
            return;
        }
        cartCarosolParentLayout.setVisibility(View.VISIBLE);
        offerPager.setAdapter(new CartCarouselAdapter(this, this, carousel.getOffersList()));
        indicator.setViewPager(offerPager);
        // Example: a single offer shows the pager without the dot indicator; two or more offers
        // show it.
        indicator.setVisibility(carousel.getOffersList().size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The cart's own offers: applied ones and those it can still get, one row each.
     */
    private void setUpCartLevelOffers(CartNew cart) {
        // Both containers are cleared first so rendering the cart again does not add duplicate
        // rows.
        mCartLevelAppliedOffers.removeAllViews();
        mCartLevelTocOfferDetails.removeAllViews();
        if (cart.cartLevelTocList == null || cart.cartLevelTocList.isEmpty()) {
            mCartTocBlock.setVisibility(View.GONE);
            mOfferSeperator.setVisibility(View.GONE);
            return;
        }
        mCartTocBlock.setVisibility(View.VISIBLE);
        mOfferSeperator.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (CartNew.CartItemTocAndOfferMessage toc : cart.cartLevelTocList) {
            View row = inflater.inflate(R.layout.applied_toc_item_layout, null);
            TextView message = row.findViewById(R.id.toc_message);
            TextView quantity = row.findViewById(R.id.toc_qty);
            TextView details = row.findViewById(R.id.hide_or_show_details);
            TextView tick = row.findViewById(R.id.offer_applied_tick_mark);
            message.setText(toc.valuePackOfferDisplayName);
            int colour = ContextCompat.getColor(this, toc.isApplied ? R.color.color_light_green : R.color.color_very_dark_gray_shade_three);
            message.setTextColor(colour);
            tick.setTextColor(ContextCompat.getColor(this, toc.isApplied ? R.color.color_light_green : R.color.color_very_light_gray_shade_two));
            if (toc.isApplied) {
                // Applied rows show the quantity used and no details link; the others show how
                // many more to add and a CTA whose tag holds the offer for the adapter's click
                // handling.
                quantity.setText(getString(R.string.quantity, String.valueOf(toc.quantityUsed)));
                details.setVisibility(View.GONE);
                mCartLevelAppliedOffers.addView(row);
            } else {
                quantity.setText(getString(R.string.add_more, toc.toBeAddedQuantity));
                details.setText(toc.valuePackOfferCTAText);
                details.setTag(toc);
                details.setOnClickListener(mCartListAdapter);
                mCartLevelTocOfferDetails.addView(row);
            }
        }
        // The applicable label shows only when at least one row is not yet applied: two applied
        // offers and none pending leave it hidden.
        mApplicableLbl.setVisibility(mCartLevelTocOfferDetails.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The footer, as on the cart offers screen: a single total with the item count when there is
     * nothing saved and shipping is charged, else total, shipping and savings rows.
     */
    private void setUpOrderTotalLayout(CartNew cart) {
        // Example: an empty saving string with shippingAmount 50 shows the single total; an empty
        // saving with shipping 0 takes the full layout, where the savings row and the first
        // separator stay hidden.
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
            shipping_ll.setVisibility(View.VISIBLE);
            saving_ll.setVisibility(AppUtils.isNullOrEmpty(cart.savingAmountString) ? View.GONE : View.VISIBLE);
            // The first separator follows the savings row, so it appears only when there is a
            // saving to show.
            seperator_one.setVisibility(saving_ll.getVisibility());
            seperator_two.setVisibility(View.VISIBLE);
        }
        // The see offers link shows when the cart sets showOfferSurface or has any cart-level
        // offer.
        mSeeOffer.setVisibility(cart.showOfferSurface || !cart.cartLevelOfferList.isEmpty() ? View.VISIBLE : View.GONE);
        // Passes in the current blocking state unchanged, so the checkout button's colour and
        // selection are recomputed for the new cart without covering or uncovering the footer.
        blockProceedToCheckout(mTotalsBlockingView.getVisibility() == View.VISIBLE);
    }
}
