/*
 * Keeps a client-side cart model in step with the cart API and runs the checkout steps built on
 * it: coupons, gift wrap, wishlist moves, addresses, wallets, payment options, gift cards and
 * orders. Cart mutations are queued as Runnables on mCartRequestQueue; each CartResponseHandler
 * removes its Runnable when the answer is processed and clears the queue otherwise. Successful
 * cart answers pass through syncCartDetailsAndHandleCallback into updateCart, which builds a new
 * CartNew and carries some client choices over from the previous mCartNew. Preferences hold the
 * quote id, customer id, item count and pincode that every request reads, and results reach
 * cartOperationCallback or a per-call listener.
 */
package com.daltaro.consumer.service;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.pwain.sdk.PWAINProcessPaymentResponse;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.GiftCardModel;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.GiftCardModelData;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo;
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.PayTmCheckSumHashModel;
import com.daltaro.consumer.app.checkout_v2.SaveForLaterItem;
import com.daltaro.consumer.app.checkout_v2.model.PaymentChildModel;
import com.daltaro.consumer.app.checkout_v2.model.PaymentOptionsModel;
import com.daltaro.consumer.app.checkout_v2.model.PaymentSubOptionsModel;
import com.daltaro.consumer.app.checkout_v2.model.SavedCard;
import com.daltaro.consumer.app.checkout_v2.model.WalletModel;
import com.daltaro.consumer.app.custom.RunnableQueue;
import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.CartNew;
import com.daltaro.consumer.service.model.OrderLineItem;
import com.daltaro.consumer.service.model.PincodeDetails;
import com.daltaro.consumer.service.model.ShippingAddress;
import com.daltaro.consumer.service.model.TransactionDetails;
import com.daltaro.consumer.service.model.User;
import com.daltaro.consumer.service.model.payment.BankModel;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.service.model.wishlist.BankCard;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets mConnection, getAuthHeader, validateResponse and the id helpers from BaseServices. It
 * implements TimeOutListener because the queue field below is built with this service as its
 * listener, which makes onTimeOut the queue's timeout callback.
 */
public class CheckoutService extends BaseServices implements RunnableQueue.TimeOutListener {

    public final String TAG = "CheckoutService";
    /**
     * The cart the UI shows, null until the first successful load. Each server sync swaps in a new
     * object instead of editing this one, so a reference kept across a sync points at a stale
     * cart. moveToWishlist, changeQuantity, removeItemFromCart, the gift wrap methods and
     * deleteCouponCodeOnCart dereference it directly, so they need a loaded cart.
     */
    public CartNew mCartNew;
    public Resources mResources;
    public Context mContext;

    /**
     * Receiver of all cart-queue events. Every call site checks it for null except onCouponsLoaded
     * in parseCouponResponse, so flows that only use per-call listeners may leave it unset.
     */
    public CartOperationCallback cartOperationCallback;
    /**
     * Holds the last status string that parseTransactionStatus read from the UPI status endpoint.
     * It stays empty until one such call succeeds.
     */
    public String upiTransactionStatus = "";
    public BankCard mBankCard;
    /**
     * Most recent pincode details. updateCart writes it when the cart response shows pincode
     * details, and parsePincodeDetails writes it too. getPostalDetails reads it as a one-entry
     * cache keyed on the pincode.
     */
    public PincodeDetails mCurrentPincodeDetails;
    /**
     * Set only by parsePaymentV2Options, and only when the response has at least one mode. While
     * this is null, getPaymentOptions hands out a new empty list.
     */
    public ArrayList<PaymentOptionsModel> paymentOptions;

    /**
     * Holds pending cart mutations as Runnables. Each Runnable stays queued until its response is
     * handled, and syncCartDetailsAndHandleCallback reads size() to decide whether a response is
     * still the latest. Passing this makes onTimeOut the queue's timeout handler.
     */
    public RunnableQueue mCartRequestQueue = new RunnableQueue(this);
    /**
     * Filled by parsePaymentOptions with one BankModel per usable payment mode, in response order.
     * It is cleared at the start of every parse.
     */
    public ArrayList<Object> availablePaymentOptionsList = new ArrayList<>();
    /**
     * Handed to every CartNew that updateCart builds. getCrossSellingProducts replaces it with a
     * new list instead of editing it.
     */
    public ArrayList<CartNew.CartProduct> crossSellProducts;
    public ArrayList<CartNew.CartItemTocAndOfferMessage> tocOffersList = new ArrayList<>();
    /**
     * Card lookups from parsePaymentCards, keyed by the exact number string passed to
     * getPaymentCards. The same digits with different spacing therefore make separate entries.
     */
    public HashMap<String, BankCard> cardTypesMap = new HashMap<>();
    /**
     * Net banking groups for the older payment flow, created lazily by getNetBankingMap. Insertion
     * order is display order: "POPULAR BANKS" (present only when some bank is popular) comes
     * before "ALL BANKS" and "LIST ALL BANKS".
     */
    public LinkedHashMap<String, ArrayList<Object>> netBankingMap = null;
    public ArrayList<BankModel> walletDetailList = new ArrayList<>();
    public ArrayList<WalletModel> walletList = new ArrayList<>();
    /**
     * Counts onTimeOut calls. Only the call that finds it at 0 refetches the cart; every later
     * call reports onUnexpectedError. The shown code only increments it.
     */
    public int timeoutCounter;
    /**
     * Last wallet built by parseVerifyWalletOtp or parseWalletDetailV2; each match overwrites it.
     */
    public WalletModel walletModel;
    /**
     * Probe object from the last wallet entry that parseWalletDetail handled, matched against list
     * entries by display item cid. getBankModel returns whatever the last iteration left here.
     */
    public BankModel bankModel;

    /**
     * Must run after mCartNew holds the merged cart, because the direction compares the pre-merge
     * count with its itemsQuantity. For example, 2 before and 5 after reports INCREASE_QTY, and 5
     * before and 2 after reports DECREASE_QTY. Equal counts also report INCREASE_QTY.
     */
    private void sendCartMergedEvent(int beforeMerge) {
        AnalyticsModel.AnalyticsCartMergedModel analyticsCartMergedModel = new AnalyticsModel.AnalyticsCartMergedModel(mCartNew);
        if(beforeMerge > mCartNew.itemsQuantity){
            analyticsCartMergedModel.action=AnalyticsModel.CartActions.DECREASE_QTY;
        }else {
            analyticsCartMergedModel.action=AnalyticsModel.CartActions.INCREASE_QTY;
        }
        analyticsCartMergedModel.existingItemCount=beforeMerge;
        AnalyticsManager.cartMerged(mContext,analyticsCartMergedModel);
    }

    public CheckoutService(Context context) {
        super(context);
        // moveToWishlist casts this same context to DaltaroApplication, so callers must pass the
        // application context.
        mContext = context;
    }

    /**
     * Events raised by the cart queue. The abstract methods below are the ones this service calls,
     * so an implementer must provide each of them, even ones a given screen never uses.
     */
    public interface CartOperationCallback extends OperationCompleteListener {
        /**
         * Sent after a queued response has rebuilt mCartNew. The 406 path of addItemToCart also
         * sends it, to re-show the cart the service already held.
         */
        void onCartDataLoaded(CartNew cartNew);

        /**
         * Sent by getCartDetails with the cart already held, before the refetch is queued. A
         * screen can draw it at once and redraw when onCartDataLoaded follows.
         */
        void onTempCartDataLoaded(CartNew cartNew);

        /**
         * Sent with a fresh, empty, valid CartNew in three cases: no customer id and no quote id
         * exist, the server answers 404, or a removal response cannot be parsed.
         */
        void onCartNotFound(CartNew cartNew, String message);

        /**
         * Sent only when the connection reports code -1. By then the queue has been cleared, and
         * the held cart, if any, has been marked invalid.
         */
        void onNetworkError(String message, CartNew cartNew);

        /**
         * Carries the server's "message" from a successful cart response. It arrives before the
         * cart itself is parsed, so it can fire even when parsing then fails.
         */
        void onCartRequestProcessed(@Nullable String message);

        /**
         * Raised by handleCartOperationError, with the failed response text or with null when a
         * product was not found locally. The first timeout and a response whose Runnable was
         * already dropped also raise it, both with null.
         */
        void onCartOperationError(@Nullable String message);

        /**
         * Sent right after an optimistic local edit, before the server answers. Every shown call
         * passes true.
         */
        void onCartUpdated(Boolean isValid);

        /**
         * Gives the position in mCartNew.cartProducts of the row whose quantity changeQuantity has
         * just rewritten locally.
         */
        void onItemQuantityChanged(int itemPosition);

        /**
         * Gives the position the product held before it was removed locally, so an adapter can
         * remove that row.
         */
        void onItemRemovedFromCart(int itemPosition);

        /**
         * Sent for fetch answers other than 200, 404 and -1, and for a 200 whose body does not
         * parse. Timeouts after the first also send it, and a 406 on an add sends it with the
         * server text.
         */
        void onUnexpectedError(String message);

        /**
         * Sent only on a 201 to the gift wrap request, before the cart is re-synced from that
         * response.
         */
        void onGiftWrapAddedToCart(CartNew cartNew);

        /**
         * Sent immediately on removal, before the server is asked, with the locally cleared cart.
         */
        void onGiftWrapRemovedFromCart(CartNew cartNew);

        /**
         * Sent by parseCouponResponse after the coupon slots are rebuilt. That call is not
         * null-checked, so set the callback before calling getCouponList.
         */
        void onCouponsLoaded(CartNew cartNew);

        /**
         * Sent after the cross-sell list is replaced. Any non-200 answer sends it with an empty
         * list.
         */
        void onCrossSellingProductsLoaded(CartNew cartNew);

        // Checkout and save-for-later events. CheckoutService itself reports none of them, so
        // each does nothing unless an implementer overrides it.
        default void updatePriceBreakup(ArrayList<OrderLineItem> priceBreakupItems) {
        }

        default void addressAddedToCart(boolean forNewAddress) {
        }

        default void onProductAddedToCart(int index) {
        }

        default void onProductRemovedFromCart(int index) {
        }

        default void onQuantityChanged(int index) {
        }

        default void onQuantityChangeFailure() {
        }

        default void orderPlaced(String orderId) {
        }

        default void orderNotplaced(String orderIncId) {
        }

        default void sendCheckoutViewAnalytics() {
        }

        default void getGiftCardDetails(int giftCardAmount) {
        }

        default void updateZCoinsAndCouponSelection(boolean appliedZCoins, String couponCode) {
        }

        default void cartFetched(boolean showCheckoutFragment) {
        }

        default void onOOSOrderAlert(kotlin.Pair<ArrayList<CartNew.CartProduct>, Boolean> oosInStockPair) {
        }

        default void addBackSavedForLaterItem() {
        }

        default void saveItemForLater() {
        }

        default void removeFromSaveForLater(String skuId) {
        }

        default void onSaveForLaterItemRemoved(int index) {
        }

        default void onGETSavedForLaterItems(ArrayList<SaveForLaterItem> items) {
        }

        default void getShoppingCartData(ArrayList<SaveForLaterItem> savedForLaterItems) {
        }

        default void onCartActionFailure(String message) {
        }

        default void onFailure(String message) {
        }
    }


    public void setCartOperationCallback(CartOperationCallback cartOperationCallback) {
        this.cartOperationCallback = cartOperationCallback;
    }

    public CartOperationCallback getCartOperationCallback() {
        return cartOperationCallback;
    }


    /**
     * Returns the live cart reference, which is null before the first load. Callers see a
     * different object after every sync.
     */
    public CartNew getCart() {
        return mCartNew;
    }

    public String getUpiTransactionStatus() {
        return upiTransactionStatus;
    }

    /**
     * Overwrites the value that parseTransactionStatus stores.
     */
    public void setUpiTransactionStatus(String upiTransactionStatus) {
        this.upiTransactionStatus = upiTransactionStatus;
    }

    public BankModel getBankModel() {
        return bankModel;
    }

    /**
     * Shows what is already held, then always asks the server. A cart with id 0, or one marked
     * invalid, is not handed out early.
     */
    public void getCartDetails() {

        if (mCartNew != null && mCartNew.isValid && mCartNew.id != 0) {
            if (cartOperationCallback != null) {
                cartOperationCallback.onTempCartDataLoaded(mCartNew);
            }
        }
        LogUtils.d("callback -> getCartDetails Service");

        fetchCartFromServer(false);
    }

    /**
     * Goes onto the same queue as the mutations. Its answer is therefore judged by the same size()
     * rule, and it is dropped with them when the queue is cleared.
     */
    private void fetchCartFromServer(final boolean refreshCrossSellProducts) {
        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                // An empty query means the user is neither logged in nor holds a quote id. No
                // server cart can exist, so no request is sent.
                String urlQueryParams = getCartUrlQuery();
                if (TextUtils.isEmpty(urlQueryParams)) {
                    mCartRequestQueue.remove(this);
                    // A valid, empty CartNew stands in for the missing cart, so screens can render
                    // the empty state instead of an error.
                    mCartNew = new CartNew();
                    mCartNew.isValid = true;
                    if (cartOperationCallback != null) {
                        cartOperationCallback.onCartNotFound(mCartNew, "empty Cart!!");
                    }
                    mCartRequestQueue.remove(this);
                    return;
                }

                String url = "https://api.shop.example/api/v1/cart" + urlQueryParams;

                LogUtils.d("callback -> getcart called " + url);
                // Inside the anonymous response object, "this" refers to that object. The Runnable
                // is therefore captured here for the later removals.
                final Runnable currentRunnable = this;

                mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
                    @Override
                    public void onResponse(int responseCode, Object result) {

                        String response = (String) result;
                        LogUtils.d("callback -> getcart succuss " + responseCode);

                        // The quote id and count are reset to the string "0", not cleared. For a
                        // guest, getCartUrlQuery then builds "?id=0", because it skips only an
                        // empty quote id.
                        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            updateCartInSharedPref( 0, 0);
                            mCartNew = new CartNew();
                            mCartNew.isValid = true;
                            if (cartOperationCallback != null) {
                                cartOperationCallback.onCartNotFound(mCartNew, response);
                            }
                            mCartRequestQueue.remove(currentRunnable);
                            return;
                        } else if (responseCode == HttpURLConnection.HTTP_OK) {
                            try {
                                LogUtils.d("callback -> getcart succuss 1" + responseCode);

                                // Parses the response and, when no other request waits, replaces
                                // mCartNew and calls onCartDataLoaded. The removal below must come
                                // after this call: with this Runnable gone, size() would read one
                                // lower, and a response that a later request supersedes could be
                                // applied.
                                syncCartDetailsAndHandleCallback(response, false);

                                LogUtils.d("callback -> getcart succuss 2" + responseCode);

                                mCartRequestQueue.remove(currentRunnable);

                                LogUtils.d("callback -> getcart succuss 3" + responseCode);

                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (responseCode == -1) {
                            // Code -1 is handled as a connection failure. Every queued mutation is
                            // dropped, not just this fetch, and the cart is marked invalid so
                            // getCartDetails will not offer it early next time.
                            mCartRequestQueue.clear();
                            if (cartOperationCallback != null) {
                                if (mCartNew != null) {
                                    mCartNew.isValid = false;
                                }
                                cartOperationCallback.onNetworkError(response, mCartNew);
                            }
                            return;
                        }
                        // Reached for any other status, and for a 200 whose body failed to parse.
                        // The whole queue is cleared and the cart is flagged invalid.
                        mCartRequestQueue.clear();
                        if (cartOperationCallback != null) {
                            if (mCartNew != null) {
                                mCartNew.isValid = false;
                            }
                            cartOperationCallback.onUnexpectedError(response);
                        }


                    }
                });


            }
        });


    }

    /**
     * Builds the query shared by the cart fetch and the offer fetch. A logged-in user is looked up
     * by customer id even when a quote id is stored; a guest needs a non-empty quote id. The
     * pincode is appended only when a query exists and the stored pin is non-zero. For example,
     * guest quote 123 with pin 560001 gives "?id=123&pincode=560001", and a guest without a quote
     * gets nothing, whatever the pin.
     */
    private String getCartUrlQuery() {
        String queryString = "";
        if (SharedPreferenceUtils.readBoolean(mContext, "logged_status", false)) {
            queryString = new StringBuilder("?customerId=")
                    .append(SharedPreferenceUtils.readString(mContext, "customerId", ""))
                    .toString();
        } else {
            String quoteId = SharedPreferenceUtils.readString(mContext, "quoteId", "");
            if (!quoteId.equals("")) {
                queryString = new StringBuilder("?id=")
                        .append(quoteId)
                        .toString();
            }
        }

        int pincode = SharedPreferenceUtils.readInteger(mContext, "pinCode", 0);
        if (pincode != 0 && !queryString.isEmpty()) {
            queryString += ("&pincode=" + pincode);
        }
        return queryString;
    }

    /**
     * Shared success path for queued cart responses and the offer fetch. The quote id and item
     * count go to preferences on every response, even when the model rebuild is skipped, so the
     * stored ids stay current while the UI waits for the last queued answer.
     */
    private void syncCartDetailsAndHandleCallback(String response, boolean isOfferFlag) throws JSONException {

        LogUtils.d("callback -> getcart succuss 4" + cartOperationCallback);

        JSONObject jsonObj = new JSONObject(response);
        String message = jsonObj.optString("message");
        if (cartOperationCallback != null) {
            LogUtils.d("callback -> getcart succuss 5");

            cartOperationCallback.onCartRequestProcessed(message);
        }
        JSONObject cartObj = null;
        // The two endpoints shape their bodies differently: the cart response nests the cart under
        // data.cart, while the offer response puts it directly under data.
        if (!isOfferFlag) {
            JSONObject dataObj = jsonObj.getJSONObject("data");
            cartObj = dataObj.getJSONObject("cart");
        } else {
            cartObj = jsonObj.getJSONObject("data");
        }
        int quoteId = cartObj.optInt("id");
        int cartCount = cartObj.optInt("itemsQuantity");
        updateCartInSharedPref(quoteId, cartCount);

        // Sync the cart details only if the queue doesn't have pending requests
        // The check is for (x > 1) because, the current execution runnable will still be there in the queue.
        if (mCartRequestQueue.size() <= 1) {
            mCartNew = updateCart(cartObj, isOfferFlag);
            if (cartOperationCallback != null) {
                cartOperationCallback.onCartDataLoaded(mCartNew);
            }
        }

    }

    /**
     * Handles the cart offer endpoint's answer. When validateResponse returns false, this method
     * makes no further listener call. On success the listener hears true with code 0, after the
     * cart has been synced.
     */
    public void parseOfferResponse(int responseCode, Object result, OperationCompleteListener operationCompleteListener) {
        String response = (String) result;
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }

        try {
            syncCartDetailsAndHandleCallback(response, true);
        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                // A malformed body is reported as a failure with code -5 and errorMessage from the
                // base class, and the method returns.
                operationCompleteListener.operationComplete(false, -5, errorMessage);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(true, -5, errorMessage);
            }
        }

        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, 0, "");
        }
    }


    /**
     * Both values are stored as strings, so 0 becomes "0", which getCartUrlQuery treats as a real
     * quote id.
     */
    private void updateCartInSharedPref(int cartId, int itemCount) {
        SharedPreferenceUtils.writeString(mContext, "cartCount", String.valueOf(itemCount));
        SharedPreferenceUtils.writeString(mContext, "quoteId", String.valueOf(cartId));
    }

    /**
     * Builds a brand-new CartNew from a cart JSON object. It never edits mCartNew but reads it for
     * values the response does not carry: checkout intent, the zCoins choice, the gift card and
     * the coupon lists. Callers assign the result to mCartNew themselves, so mCartNew is still the
     * previous cart while this runs. A missing "items" array throws JSONException to the caller.
     * So do a simple item without "item" or "reversePickUpStatus", a gift wrapper without
     * "giftMessage", and a bundle with fewer than two children.
     */
    private CartNew updateCart(JSONObject jsonResponse, boolean isOfferFlag) throws JSONException {

        CartNew cartNew = new CartNew();
        // These two are client-side choices that are not read from the response, so they survive
        // every sync. With no previous cart, both start false.
        cartNew.moveUserToCheckout = (mCartNew != null) ? mCartNew.moveUserToCheckout : false;
        cartNew.isZcoinsApplied = (mCartNew != null) ? mCartNew.isZcoinsApplied : false;
        // The service's cross-sell list goes to every rebuilt cart. A fetched list therefore
        // carries across refreshes until getCrossSellingProducts replaces it.
        cartNew.setCrossSellProducts(getCrossSellProducts());
        // Starts false. Only a promotional product that has a "sizes" array sets it true further
        // down.
        cartNew.isCartEligibleForFreeBie = false;
        cartNew.id = jsonResponse.optInt("id");

        // optInt and optBoolean return 0 and false for missing keys, so an absent total shows as 0
        // instead of failing the rebuild.
        cartNew.itemsCount = jsonResponse.optInt("itemsCount");
        cartNew.itemsQuantity = jsonResponse.optInt("itemsQuantity");
        cartNew.grandTotal = jsonResponse.optInt("grandTotal");
        cartNew.subTotal = jsonResponse.optInt("subTotal");
        cartNew.isCODAvailable = jsonResponse.optBoolean("isCashOnDeliveryApplicable");
        cartNew.subTotalWithDiscount = jsonResponse.optInt("subTotalWithDiscount");
        cartNew.cashOnDeliveryAmount = jsonResponse.optInt("cashOnDeliveryAmount");
        cartNew.shippingAmount = jsonResponse.optInt("shippingAmount");
        cartNew.shippingDiscount = jsonResponse.optInt("shippingDiscount");
        cartNew.totalSavings = jsonResponse.optInt("totalSavings");
        cartNew.savingPercent = jsonResponse.optInt("savingPercent");
        cartNew.setCouponCashbackAmount(jsonResponse.optInt("couponCashbackAmount"));

        // Picks the singular template only for exactly one unit. itemsQuantity counts units, so
        // two of the same product read as "Items".
        if (cartNew.itemsQuantity == 1) {
            cartNew.itemsCountString = StringUtils.getString("(~ Item)", cartNew.itemsQuantity);
        } else {
            cartNew.itemsCountString = StringUtils.getString("(~ Items)", cartNew.itemsQuantity);
        }

        // A shipping amount of 0 or less shows as "FREE". A positive amount is formatted through
        // the shipping_charage resource.
        if (cartNew.shippingAmount > 0) {
            cartNew.shippingAmountString = mContext.getResources().getString(R.string.shipping_charage, "" + cartNew.shippingAmount);
        } else {
            cartNew.shippingAmountString = "FREE";
        }
        String[] args = new String[]{String.valueOf(cartNew.totalSavings), String.valueOf(cartNew.savingPercent)};
        // No savings text at all when totalSavings is 0. Otherwise the amount and the percent are
        // passed as the two template arguments, in that order.
        if (cartNew.totalSavings == 0) {
            cartNew.savingAmountString = "";
        } else {
            cartNew.savingAmountString = StringUtils.getString("₹ ~ (~ %)", args);
        }

        cartNew.discountAmount = jsonResponse.optInt("discountAmount");
        cartNew.totalMrpPrice = jsonResponse.optInt("totalMrpPrice");
        cartNew.totalPrice = jsonResponse.optInt("totalPrice");

        cartNew.customVatAmount = jsonResponse.optInt("customVatAmount");
        cartNew.zCoins = jsonResponse.optInt("zcoins");
        cartNew.giftwrapAmount = jsonResponse.optInt("giftwrapAmount");
        cartNew.netPayable = jsonResponse.optInt("netPayable");
        // The payable total is also stored under "cartTotal" on every rebuild, so it can be read
        // without the model.
        SharedPreferenceUtils.writeInteger(mContext, "cartTotal", cartNew.netPayable);
        cartNew.orderTotalString = mContext.getResources().getString(R.string.rs_symbole, String.valueOf(cartNew.netPayable));

        cartNew.outOfStockItemCount = jsonResponse.optInt("outOfStockItemCount");
        cartNew.lowStockItemCount = jsonResponse.optInt("lowStockItemCount");
        cartNew.specialPriceItemCount = jsonResponse.optInt("specialPriceItemCount");


        // Only the first communication is used. An empty array leaves the message and tooltip
        // unset.
        JSONArray offerCommunicationmessageArray = jsonResponse.optJSONArray("offerCommunications");
        if (offerCommunicationmessageArray != null) {
            cartNew.isCartEligibleForFreeBie = false;
            if (offerCommunicationmessageArray.length() > 0) {
                cartNew.offerCommunicationMessage = offerCommunicationmessageArray.getJSONObject(0).optString("message");
                cartNew.offerCommunicationTooltip = offerCommunicationmessageArray.getJSONObject(0).optString("tooltip");
            }
        }

        // couponCode is overwritten only when the key exists, so a response without it keeps the
        // CartNew default.
        if (jsonResponse.has("couponCode")) {
            cartNew.couponCode = jsonResponse.optString("couponCode");
        }


        if (jsonResponse.has("user")) {
            JSONObject userObj = jsonResponse.getJSONObject("user");
            User user = new User();
            if (userObj.has("zCoins")) {
                user.setzCoins(userObj.optInt("zCoins"));
            }
            cartNew.user = user;
        }

        // Pincode details are used only when the server both flags them visible and sends them;
        // otherwise the "pincodeSuccussMessage" text is kept as the pincode error. As a side
        // effect, this refreshes mCurrentPincodeDetails, the cache that getPostalDetails checks.
        boolean pincodeVisibility = jsonResponse.optBoolean("showPincodeDetails");
        if (pincodeVisibility && jsonResponse.has("pincodeDetails")) {
            JSONObject mCurrentPincodeObj = jsonResponse.getJSONObject("pincodeDetails");

            PincodeDetails pincodeDetails = new PincodeDetails();
            pincodeDetails.city = mCurrentPincodeObj.optString("city");
            pincodeDetails.codAvailable = mCurrentPincodeObj.optInt("cod") == 1;
            pincodeDetails.country = mCurrentPincodeObj.optString("country");
            pincodeDetails.daysToDeliver = mCurrentPincodeObj.optInt("daysToDeliver");
            pincodeDetails.deliveryDate = mCurrentPincodeObj.optString("deliveryDate");
            pincodeDetails.expectedDeliveryDate = mCurrentPincodeObj.optString("expectedDeliveryDate");
            pincodeDetails.isPgAvailable = mCurrentPincodeObj.optInt("pg") == 1;
            pincodeDetails.deliveryAvailable = true; // Since is pincode detail is populated means delivery is available
            pincodeDetails.pincode = mCurrentPincodeObj.optString("pincode");
            pincodeDetails.timeLeft = mCurrentPincodeObj.optString("timeLeft");
            pincodeDetails.state = mCurrentPincodeObj.optString("state");
            // itemsCount counts lines, not units. The extra arrival note therefore shows for two
            // different products but not for three of one product.
            if (cartNew.itemsCount > 1) {
                pincodeDetails.additionalMessage = mContext.getString(R.string.pincode_few_arrive_);
            }

            mCurrentPincodeDetails = pincodeDetails;
            cartNew.setPincodeDetails(pincodeDetails);
        } else {
            cartNew.setPinCodeError(jsonResponse.optString("pincodeSuccussMessage"));
        }

        if (jsonResponse.has("shippingAddress")) {
            JSONObject shippingAddressObj = jsonResponse.getJSONObject("shippingAddress");
            // An address without "postCode" is ignored entirely, leaving shippingAddress at its
            // default. Every other field is copied only when present, except customerAddressId,
            // which becomes "" when absent.
            if (shippingAddressObj.has("postCode")) {
                ShippingAddress mCurrentAddress = new ShippingAddress();
                if (shippingAddressObj.has("id")) {
                    mCurrentAddress.setId(shippingAddressObj.optString("id"));
                }
                if (shippingAddressObj.has("prefix")) {
                    mCurrentAddress.setPrefix(shippingAddressObj.optString("prefix"));
                }
                if (shippingAddressObj.has("firstName")) {
                    mCurrentAddress.setFirstName(shippingAddressObj.optString("firstName"));
                }
                if (shippingAddressObj.has("lastName")) {
                    mCurrentAddress.setLastName(shippingAddressObj.optString("lastName"));
                }
                if (shippingAddressObj.has("street")) {
                    mCurrentAddress.setStreet(shippingAddressObj.optString("street"));
                }
                if (shippingAddressObj.has("city")) {
                    mCurrentAddress.setCity(shippingAddressObj.optString("city"));
                }
                if (shippingAddressObj.has("region")) {
                    mCurrentAddress.setRegion(shippingAddressObj.optString("region"));
                }
                if (shippingAddressObj.has("postCode")) {
                    mCurrentAddress.setPostcode(shippingAddressObj.optString("postCode"));
                }
                if (shippingAddressObj.has("countryCode")) {
                    mCurrentAddress.setCountryId(shippingAddressObj.optString("countryCode"));
                }
                if (shippingAddressObj.has("telephone")) {
                    mCurrentAddress.setTelephone(shippingAddressObj.optString("telephone"));
                }
                mCurrentAddress.setCustomerAddressId(shippingAddressObj.optString("customerAddressId"));

                if (shippingAddressObj.has("codAvailable")) {
                    mCurrentAddress.setCODEnabled(shippingAddressObj.optBoolean("codAvailable"));
                }
                cartNew.shippingAddress = mCurrentAddress;
            }
        }
        ArrayList<CartNew.CartItemTocAndOfferMessage> cartItemTocAndOfferMessageArrayList = new ArrayList<>();
        // The same "tocOnCart" array feeds two different lists. It goes to cartLevelTocList for
        // cart responses and to cartLevelOfferList for offer responses, where the cartOffer
        // entries parsed later are appended after it.
        if (jsonResponse.has("tocOnCart")) {
            JSONArray jsonArray = jsonResponse.getJSONArray("tocOnCart");
            LogUtils.d("Length ::" + jsonArray.length());

            for (int index = 0, length = jsonArray.length(); index < length; ++index) {
                CartNew.CartItemTocAndOfferMessage cartItemTocAndOfferMessage = parseCartItemToc(jsonArray.getJSONObject(index));
                cartItemTocAndOfferMessageArrayList.add(cartItemTocAndOfferMessage);
            }
            if (!isOfferFlag) {
                cartNew.cartLevelTocList = cartItemTocAndOfferMessageArrayList;
            } else {
                cartNew.cartLevelOfferList = cartItemTocAndOfferMessageArrayList;
            }

        }

        // Required: a response without "items" throws here, and the whole rebuild fails.
        JSONArray cartItems = jsonResponse.getJSONArray("items");

        JSONObject promotionalProductObj = jsonResponse.optJSONObject("promotionalProducts");

        // The lists below collect per-product analytics values. Each gets one entry per simple or
        // bundle product, in item order, and is turned into its toString form at the end.
        cartNew.cartProducts = new ArrayList<CartNew.CartProduct>();
        cartNew.gaProducts.clear();
        ArrayList<String> priceList = new ArrayList<>();
        ArrayList<String> skuList = new ArrayList<>();
        ArrayList<String> inStockSkuList = new ArrayList<>();
        ArrayList<String> oosSkuList = new ArrayList<>();
        ArrayList<String> idList = new ArrayList<>();
        ArrayList<String> categoryList = new ArrayList<>();
        ArrayList<String> inStockCategoryList = new ArrayList<>();
        ArrayList<String> inStockSizeList = new ArrayList<>();
        ArrayList<String> outOfStockSizeList = new ArrayList<>();
        ArrayList<String> outOfStockCategoryList = new ArrayList<>();
        ArrayList<Integer> qtyList = new ArrayList<>();
        ArrayList<String> sizeValueList = new ArrayList<>();
        ArrayList<String> nameList = new ArrayList<>();
        StringBuilder nameSKUString = new StringBuilder();
        StringBuilder nameString = new StringBuilder();
        ArrayList<String> promotionalProductsList = null;

        // Cleared on every rebuild and set again only if the product id stored under
        // "dynamic_product_id" is still in the cart. The flag therefore follows the server's view
        // of the cart.
        SharedPreferenceUtils.writeBoolean(mContext, "dynamic_product_added", false, true);

        // Promotional products are added to cartProducts before the regular items, so they occupy
        // the first rows.
        if (promotionalProductObj != null) {

            JSONArray promotionalProductsArray = promotionalProductObj.optJSONArray("products");
            int length = promotionalProductsArray.length();

            if (length > 0) {
                promotionalProductsList = new ArrayList<>();
            }
            // The first entry carries the section heading and the top separator; the last carries
            // the bottom separator. With a single product both branches run, so it keeps the
            // heading but ends with showTopSeparator false and showBottomSaparator true.
            for (int index = 0; index < length; ++index) {
                JSONObject product = promotionalProductsArray.getJSONObject(index);
                CartNew.CartProduct cartProduct = new CartNew.CartProduct();
                cartProduct.name = product.optString("name");
                // Promotional entries are tagged type 3, regular simple items type 1 and bundles
                // type 2. changeQuantity sends a single childId only for type 1.
                cartProduct.type = 3;
                cartProduct.configProductSku = product.optString("configSku");
                cartProduct.price = product.optInt("price");

                if (index == 0) {
                    cartProduct.showTopSeparator = true;
                    cartProduct.showBottomSaparator = false;
                    cartProduct.heading = promotionalProductObj.optString("title");
                    cartProduct.subHeading = promotionalProductObj.optString("subTitle");
                }
                if (index == length - 1) {
                    cartProduct.showBottomSaparator = true;
                    cartProduct.showTopSeparator = false;
                }

                // A promotional product joins the cart list only when it has a "sizes" array.
                // Out-of-stock sizes are dropped, so a product can join with no selectable size.
                // Adding any such product sets the freebie eligibility flag.
                if (product.has("sizes")) {
                    JSONArray promotionalSizes = product.getJSONArray("sizes");
                    int sizeArrayLength = promotionalSizes.length();
                    for (int i = 0; i < sizeArrayLength; ++i) {
                        JSONObject size = promotionalSizes.getJSONObject(i);
                        if (size.optBoolean("stockStatus")) {
                            CartNew.PromotionalProductSize productSize = new CartNew.PromotionalProductSize();
                            productSize.childId = size.optInt("childId");
                            productSize.childSku = size.optString("childSku");
                            productSize.size = size.optString("size");
                            cartProduct.getPromotionalProductSizes().add(productSize);
                        }
                    }

                    if (promotionalProductsList != null) {
                        promotionalProductsList.add(cartProduct.configProductSku);
                    }
                    cartProduct.image = "https://cdn.shop.example/" + encodeUrl(product.optString("vmShot"));
                    cartNew.isCartEligibleForFreeBie = true;

                    cartNew.cartProducts.add(cartProduct);

                }
            }
        }

        // Check if any OSS product exists
        cartNew.isUserSelectedQuantityIsMoreThenAvailableQuantity = false;
        // -1 means no line asks for more than the stock. Otherwise it holds the index, in the
        // response's "items" array, of the first such line. That is not its index in cartProducts
        // when promotional entries or gift wrapper items come before it.
        cartNew.ossProductPosition = -1;


        for (int i = 0; i < cartItems.length(); i++) {
            JSONObject product = (JSONObject) cartItems.get(i);

            String productType = product.optString("type");


            // Item types are compared case-insensitively. Any type other than SIMPLE or BUNDLE is
            // skipped, producing no row and no analytics.
            if (productType.equalsIgnoreCase("SIMPLE")) {

                // A gift wrapper arrives as a simple item. It fills the cart's gift wrap fields,
                // adds no product row, and is left out of the analytics lists.
                if (product.optBoolean("isGiftWrapper")) {

                    cartNew.giftWrapStatus = true;

                    JSONObject giftMsgObj = product.getJSONObject("giftMessage");

                    cartNew.giftWrapSenderName = giftMsgObj.optString("sender");
                    cartNew.giftWrapRecipientName = giftMsgObj.optString("recipient");
                    cartNew.giftWrapMessage = giftMsgObj.optString("message");

                } else {
                    JSONObject item = product.getJSONObject("item");
                    CartNew.CartProduct cartSimpleProduct = new CartNew.CartProduct();

                    cartSimpleProduct.type = 1;
                    cartSimpleProduct.productId = product.optInt("productId");
                    cartSimpleProduct.productSku = product.optString("sku");
                    // productId on the outer object is the simple (size) product; productId inside
                    // "item" is the configurable parent. Removal and quantity changes send the
                    // outer id.
                    cartSimpleProduct.configProductId = item.optInt("productId");
                    cartSimpleProduct.name = item.optString("name");
                    cartSimpleProduct.configProductSku = item.optString("configSku");
                    cartSimpleProduct.url = item.optString("url");
                    cartSimpleProduct.image = "";
                    if (item.has("image")) {
                        cartSimpleProduct.image = "https://cdn.shop.example/" + item.optString("image");
                    }
                    cartSimpleProduct.quantity = item.optInt("quantity");
                    cartSimpleProduct.price = item.optInt("price");
                    cartSimpleProduct.specialPriceString = "₹ " + cartSimpleProduct.price;

                    cartSimpleProduct.mrpPrice = item.optInt("mrpPrice");
                    cartSimpleProduct.mrpPriceString = "";
                    // The MRP text is produced only when the MRP is higher than the selling price.
                    // For example, MRP 999 with price 699 gives "₹ 999", and equal prices give "".
                    if (cartSimpleProduct.mrpPrice > cartSimpleProduct.price) {
                        cartSimpleProduct.mrpPriceString = "₹ " + cartSimpleProduct.mrpPrice;
                    }

                    cartSimpleProduct.rowTotal = item.optInt("rowTotal");
                    cartSimpleProduct.rowTotalWithDiscount = item.optInt("rowTotalWithDiscount");
                    cartSimpleProduct.amountValueString = "₹ " + cartSimpleProduct.rowTotal;
                    cartSimpleProduct.brand = item.optString("brandName");

                    if (item.has("mainCategoryName")) {
                        cartSimpleProduct.mainCategoryName = item.optString("mainCategoryName");
                    }

                    // "reversePickUpStatus" is read with getJSONObject, so a simple item without
                    // it throws and aborts the whole rebuild.
                    cartSimpleProduct.rpuAvailability = item.getJSONObject("reversePickUpStatus").optBoolean("rpuAvailability");
                    cartSimpleProduct.validationMessage = item.getJSONObject("reversePickUpStatus").optString("validationMessage");

                    cartSimpleProduct.sizeValue = product.optString("sizeValue");
                    // Locale.ENGLISH keeps the uppercase size independent of the device locale, so
                    // a size containing "i" is not changed by a Turkish locale.
                    cartSimpleProduct.finalSizeValue = cartSimpleProduct.sizeValue.toUpperCase(Locale.ENGLISH);
                    cartSimpleProduct.colorValue = product.optString("colorValue");
                    cartSimpleProduct.inStock = product.optBoolean("inStock");
                    // Delivery dates are kept only for in-stock lines.
                    if (cartSimpleProduct.inStock) {
                        cartSimpleProduct.setExpectedDeliveryDate(product.optString("expectedDeliveryDate"));
                    }
                    cartSimpleProduct.stockQuantity = product.optInt("stockQuantity");

                    if (product.has("additionalPrice")) {
                        cartSimpleProduct.additionalPrice = product.optInt("additionalPrice");
                    }

                    // The tooltip key alone marks the line as a plus-size product.
                    // "additionalPrice" is read independently, so either key can appear without
                    // the other.
                    if (product.has("additionalPriceTooltip")) {
                        cartSimpleProduct.isPlusSizeProduct = true;
                        cartSimpleProduct.additionalPriceTooltip = product.optString("additionalPriceTooltip");
                    }

                    // For an in-stock line, stock of 4 or less gives a low-stock label; stock 3
                    // gives "ONLY 3 IN STOCK". Asking for more than the stock, such as quantity 5
                    // with stock 3, sets the cart-wide over-selection flag. An out-of-stock line
                    // only gets "OUT OF STOCK" and never triggers the over-selection check.
                    cartSimpleProduct.stockStatusString = "";
                    if (cartSimpleProduct.inStock) {
                        if (cartSimpleProduct.stockQuantity <= 4) {
                            cartSimpleProduct.lowStock = true;
                            cartSimpleProduct.stockStatusString = "ONLY " + cartSimpleProduct.stockQuantity + " IN STOCK";
                        }
                        if (cartSimpleProduct.quantity > cartSimpleProduct.stockQuantity) {

                            cartSimpleProduct.selectedQuantityMoreThenAvailableStock = "ONLY " + cartSimpleProduct.stockQuantity + " LEFT IN STOCK";
                            cartNew.isUserSelectedQuantityIsMoreThenAvailableQuantity = true;
                            if (cartNew.ossProductPosition == -1) {
                                cartNew.ossProductPosition = i;
                            }
                        }
                    } else {
                        cartSimpleProduct.stockStatusString = "OUT OF STOCK";

                    }

                    cartSimpleProduct.maxSaleQuantity = product.optInt("maxSaleQuantity");
                    // The selector limit is the smaller of the stock and the per-order cap. Stock
                    // 7 with cap 5 gives 5; stock 2 with cap 5 gives 2.
                    cartSimpleProduct.maxQuantityPossible = (cartSimpleProduct.stockQuantity >= cartSimpleProduct.maxSaleQuantity)
                            ? cartSimpleProduct.maxSaleQuantity
                            : cartSimpleProduct.stockQuantity;
                    cartSimpleProduct.type = 1;
                    cartSimpleProduct.discountAmount = item.optInt("discountAmount");
                    cartSimpleProduct.discountPercent = item.optInt("discountPercent");


                    if (product.has("tocMessage")) {
                        cartSimpleProduct.cartItemTocAndOfferMessage = parseCartItemToc(product.getJSONObject("tocMessage"));
                    }

                    // countOfOffersAppliedItems grows by the number of offer messages, so one item
                    // with two offers adds 2. Entries that fail to parse come back null and are
                    // left out.
                    ArrayList<CartNew.CartItemTocAndOfferMessage> offerMessages = new ArrayList<>();
                    if (product.has("offerMessage")) {
                        JSONArray offerMessageArray = product.getJSONArray("offerMessage");
                        cartNew.countOfOffersAppliedItems = cartNew.countOfOffersAppliedItems + offerMessageArray.length();
                        for (int offerIndex = 0, totalOffers = offerMessageArray.length(); offerIndex < totalOffers; ++offerIndex) {
                            CartNew.CartItemTocAndOfferMessage cartItemTocAndOfferMessage = parseCartItemToc(offerMessageArray.getJSONObject(offerIndex));
                            if (cartItemTocAndOfferMessage != null) {
                                offerMessages.add(cartItemTocAndOfferMessage);
                            }
                        }
                    }
                    cartSimpleProduct.offerMessages = offerMessages;


                    cartNew.cartProducts.add(cartSimpleProduct);

                    cartSimpleProduct.type = 1;
                    cartSimpleProduct.productId = product.optInt("productId");
                    cartSimpleProduct.productSku = product.optString("sku");
                    cartSimpleProduct.setSoldBy(product.optString("soldBy"));
                    cartSimpleProduct.configProductId = item.optInt("productId");
                    cartSimpleProduct.name = item.optString("name");
                    cartSimpleProduct.configProductSku = item.optString("configSku");
                    cartSimpleProduct.url = item.optString("url");
                    cartSimpleProduct.image = "";
                    if (item.has("image")) {
                        cartSimpleProduct.image = "https://cdn.shop.example/" + item.optString("image");
                    }
                    cartSimpleProduct.quantity = item.optInt("quantity");
                    cartSimpleProduct.price = item.optInt("price");
                    cartSimpleProduct.specialPriceString = "₹ " + cartSimpleProduct.price;

                    cartSimpleProduct.mrpPrice = item.optInt("mrpPrice");
                    cartSimpleProduct.mrpPriceString = "";
                    if (cartSimpleProduct.mrpPrice > cartSimpleProduct.price) {
                        cartSimpleProduct.mrpPriceString = "₹ " + cartSimpleProduct.mrpPrice;
                    }

                    cartSimpleProduct.rowTotal = item.optInt("rowTotal");
                    cartSimpleProduct.rowTotalWithDiscount = item.optInt("rowTotalWithDiscount");
                    cartSimpleProduct.amountValueString = "₹ " + cartSimpleProduct.rowTotal;
                    cartSimpleProduct.brand = item.optString("brandName");

                    if (item.has("mainCategoryName")) {
                        cartSimpleProduct.mainCategoryName = item.optString("mainCategoryName");
                    }


                    cartSimpleProduct.rpuAvailability = item.getJSONObject("reversePickUpStatus").optBoolean("rpuAvailability");
                    cartSimpleProduct.validationMessage = item.getJSONObject("reversePickUpStatus").optString("validationMessage");

                    cartSimpleProduct.sizeValue = product.optString("sizeValue");
                    cartSimpleProduct.finalSizeValue = cartSimpleProduct.sizeValue.toUpperCase(Locale.ENGLISH);
                    cartSimpleProduct.colorValue = product.optString("colorValue");
                    cartSimpleProduct.inStock = product.optBoolean("inStock");
                    cartSimpleProduct.stockQuantity = product.optInt("stockQuantity");


                    if (product.has("additionalPrice")) {
                        cartSimpleProduct.additionalPrice = product.optInt("additionalPrice");
                    }

                    if (product.has("additionalPriceTooltip")) {
                        cartSimpleProduct.isPlusSizeProduct = true;
                        cartSimpleProduct.additionalPriceTooltip = product.optString("additionalPriceTooltip");
                    }

                    cartSimpleProduct.stockStatusString = "";
                    if (cartSimpleProduct.inStock) {
                        if (cartSimpleProduct.stockQuantity <= 4) {
                            cartSimpleProduct.lowStock = true;
                            cartSimpleProduct.stockStatusString = "ONLY " + cartSimpleProduct.stockQuantity + " IN STOCK";
                        }
                        if (cartSimpleProduct.quantity > cartSimpleProduct.stockQuantity) {

                            cartSimpleProduct.selectedQuantityMoreThenAvailableStock = "ONLY " + cartSimpleProduct.stockQuantity + " LEFT IN STOCK";
                            cartNew.isUserSelectedQuantityIsMoreThenAvailableQuantity = true;
                            if (cartNew.ossProductPosition == -1) {
                                cartNew.ossProductPosition = i;
                            }
                        }
                    } else {
                        cartSimpleProduct.stockStatusString = "OUT OF STOCK";

                    }


                    cartSimpleProduct.maxSaleQuantity = product.optInt("maxSaleQuantity");

                    cartSimpleProduct.maxQuantityPossible = (cartSimpleProduct.stockQuantity >= cartSimpleProduct.maxSaleQuantity)
                            ? cartSimpleProduct.maxSaleQuantity
                            : cartSimpleProduct.stockQuantity;


                    cartSimpleProduct.type = 1;
                    cartSimpleProduct.discountAmount = item.optInt("discountAmount");
                    cartSimpleProduct.discountPercent = item.optInt("discountPercent");


                    if (product.has("tocMessage")) {
                        cartSimpleProduct.cartItemTocAndOfferMessage = parseCartItemToc(product.getJSONObject("tocMessage"));
                    }

                    // For simple lines the analytics lists use configProductSku as the SKU and the
                    // raw size text as the size. Bundles, further down, use their combined size
                    // text instead.
                    priceList.add(String.valueOf(cartSimpleProduct.price));
                    categoryList.add(cartSimpleProduct.mainCategoryName);
                    idList.add("" + cartSimpleProduct.productId);
                    skuList.add(cartSimpleProduct.configProductSku);
                    qtyList.add(Integer.valueOf(cartSimpleProduct.quantity));
                    sizeValueList.add(cartSimpleProduct.sizeValue);

                    // The in-stock and out-of-stock lists split the same products, so each product
                    // appears in exactly one of them.
                    if (cartSimpleProduct.inStock) {
                        inStockCategoryList.add(cartSimpleProduct.mainCategoryName);
                        inStockSkuList.add(cartSimpleProduct.configProductSku);
                        inStockSizeList.add(cartSimpleProduct.sizeValue);
                    } else {
                        outOfStockCategoryList.add(cartSimpleProduct.mainCategoryName);
                        oosSkuList.add(cartSimpleProduct.configProductSku);
                        outOfStockSizeList.add(cartSimpleProduct.sizeValue);
                    }

                    nameList.add(cartSimpleProduct.name);

                    // nameSKUString gathers names and nameString gathers config SKUs, both joined
                    // by commas without spaces. For example, two products give "Tee,Jeans" and
                    // "SKU1,SKU2".
                    if (nameSKUString.length() == 0) {
                        nameSKUString.append(cartSimpleProduct.name);
                        nameString.append(cartSimpleProduct.configProductSku);
                    } else {
                        nameSKUString.append(",");
                        nameSKUString.append(cartSimpleProduct.name);
                        nameString.append(",");
                        nameString.append(cartSimpleProduct.configProductSku);
                    }


                    // GA Events.
                    Bundle itemBundle = new Bundle();
                    // Dimension_1 carries the simple SKU while item_id carries the config SKU, so
                    // both levels reach the analytics bundle.
                    itemBundle.putString("item_id", cartSimpleProduct.configProductSku);
                    itemBundle.putString("item_name", cartSimpleProduct.name);
                    itemBundle.putString("item_brand", cartSimpleProduct.brand);
                    itemBundle.putString("item_variant", cartSimpleProduct.finalSizeValue);
                    itemBundle.putInt("price", cartSimpleProduct.price);
                    itemBundle.putInt("quantity", cartSimpleProduct.quantity);
                    itemBundle.putString("Dimension_1", cartSimpleProduct.productSku);

                    cartNew.gaProducts.add(itemBundle);


                    // Compares each simple line with the id stored under "dynamic_product_id". A
                    // match sets the flag that was cleared at the start of the rebuild.
                    int newly_added_product_id = SharedPreferenceUtils.readInteger(mContext, "dynamic_product_id", 0, true);
                    if (cartSimpleProduct.productId == newly_added_product_id) {

                        SharedPreferenceUtils.writeBoolean(mContext, "dynamic_product_added", true, true);
                    }

                    if (cartSimpleProduct.productId == newly_added_product_id) {

                        SharedPreferenceUtils.writeBoolean(mContext, "dynamic_product_added", true, true);
                    }

                }

            } else if (productType.equalsIgnoreCase("BUNDLE")) {
                // Bundles keep their data on the outer object, and "item" is an array of child
                // products. Exactly the first two children are read, so a bundle with fewer than
                // two children throws.
                CartNew.CartProduct cartBundleProduct = new CartNew.CartProduct();

                JSONArray bundleChild = product.getJSONArray("item");

                cartBundleProduct.productId = product.optInt("productId");
                cartBundleProduct.productSku = product.optString("sku");

                cartBundleProduct.type = 2;

                if (product.has("additionalPrice")) {
                    cartBundleProduct.additionalPrice = product.optInt("additionalPrice");
                }

                if (product.has("additionalPriceTooltip")) {
                    cartBundleProduct.isPlusSizeProduct = true;
                    cartBundleProduct.additionalPriceTooltip = product.optString("additionalPriceTooltip");
                }
                cartBundleProduct.configProductId = 0;
                cartBundleProduct.name = product.optString("name");
                cartBundleProduct.url = product.optString("url");
                cartBundleProduct.image = "https://cdn.shop.example/" + product.optString("image");
                cartBundleProduct.quantity = product.optInt("quantity");
                cartBundleProduct.price = product.optInt("price");
                cartBundleProduct.specialPriceString = "₹ " + cartBundleProduct.price;
                cartBundleProduct.mrpPrice = product.optInt("mrpPrice");
                cartBundleProduct.setSoldBy(product.optString("soldBy"));
                cartBundleProduct.mrpPriceString = "";
                if (cartBundleProduct.mrpPrice > cartBundleProduct.price) {
                    cartBundleProduct.mrpPriceString = "₹ " + cartBundleProduct.mrpPrice;
                }

                cartBundleProduct.rowTotal = product.optInt("rowTotal");
                cartBundleProduct.rowTotalWithDiscount = product.optInt("rowTotalWithDiscount");
                cartBundleProduct.amountValueString = "₹  " + cartBundleProduct.rowTotal;
                cartBundleProduct.brand = product.optString("brandName");
                cartBundleProduct.mainCategoryName = product.optString("mainCategoryName");
                cartBundleProduct.rpuAvailability = product.getJSONObject("reversePickUpStatus").optBoolean("rpuAvailability");
                cartBundleProduct.validationMessage = product.getJSONObject("reversePickUpStatus").optString("validationMessage");

                cartBundleProduct.sizeValue = bundleChild.getJSONObject(0).optString("sizeValue");
                cartBundleProduct.sizeValueTwo = bundleChild.getJSONObject(1).optString("sizeValue");
                // Both child ids are kept because changeQuantity sends them as a two-element
                // childId array for lines that are not type 1.
                cartBundleProduct.bundleProductId[0] = bundleChild.getJSONObject(0).optInt("productId");
                cartBundleProduct.bundleProductId[1] = bundleChild.getJSONObject(1).optInt("productId");

                // Joins both uppercased sizes, so "m" and "l" become "M , L". The analytics size
                // lists receive this combined text for bundles.
                cartBundleProduct.finalSizeValue = cartBundleProduct.sizeValue.toUpperCase(Locale.ENGLISH) + " , " + cartBundleProduct.sizeValueTwo.toUpperCase(Locale.ENGLISH);

                cartBundleProduct.colorValue = "";
                cartBundleProduct.inStock = product.optBoolean("inStock");
                if (cartBundleProduct.inStock) {
                    cartBundleProduct.setExpectedDeliveryDate(product.optString("expectedDeliveryDate"));
                }

                cartBundleProduct.stockQuantity = product.optInt("stockQuantity");
                cartBundleProduct.maxSaleQuantity = product.optInt("maxSaleQuantity");
                cartBundleProduct.maxQuantityPossible = (cartBundleProduct.stockQuantity >= cartBundleProduct.maxSaleQuantity)
                        ? cartBundleProduct.maxSaleQuantity
                        : cartBundleProduct.stockQuantity;

                cartBundleProduct.stockStatusString = "";
                if (cartBundleProduct.inStock) {
                    if (cartBundleProduct.stockQuantity <= 4) {
                        cartBundleProduct.lowStock = true;
                        cartBundleProduct.stockStatusString = "ONLY " + cartBundleProduct.stockQuantity + " IN STOCK";
                    }

                    if (cartBundleProduct.quantity > cartBundleProduct.stockQuantity) {

                        cartBundleProduct.selectedQuantityMoreThenAvailableStock = "ONLY " + cartBundleProduct.stockQuantity + " LEFT IN STOCK";
                        cartNew.isUserSelectedQuantityIsMoreThenAvailableQuantity = true;
                        if (cartNew.ossProductPosition == -1) {
                            cartNew.ossProductPosition = i;
                        }
                    }
                } else {
                    cartBundleProduct.stockStatusString = "OUT OF STOCK";

                }
                cartBundleProduct.type = 2;
                cartBundleProduct.discountAmount = product.optInt("discountAmount");
                cartBundleProduct.discountPercent = product.optInt("discountPercent");

                // GA Analytics params
                priceList.add(String.valueOf(cartBundleProduct.price));
                categoryList.add(cartBundleProduct.mainCategoryName);
                idList.add("" + cartBundleProduct.productId);
                skuList.add(cartBundleProduct.configProductSku);
                qtyList.add(Integer.valueOf(cartBundleProduct.quantity));
                sizeValueList.add(cartBundleProduct.finalSizeValue);

                if (cartBundleProduct.inStock) {
                    inStockCategoryList.add(cartBundleProduct.mainCategoryName);
                    inStockSkuList.add(cartBundleProduct.configProductSku);
                    inStockSizeList.add(cartBundleProduct.finalSizeValue);
                } else {
                    outOfStockCategoryList.add(cartBundleProduct.mainCategoryName);
                    oosSkuList.add(cartBundleProduct.configProductSku);
                    outOfStockSizeList.add(cartBundleProduct.finalSizeValue);
                }

                cartNew.cartProducts.add(cartBundleProduct);

                nameList.add(cartBundleProduct.name);

                if (nameSKUString.length() == 0) {
                    nameSKUString.append(cartBundleProduct.name);
                    nameString.append(cartBundleProduct.configProductSku);
                } else {
                    nameSKUString.append(",");
                    nameSKUString.append(cartBundleProduct.name);
                    nameString.append(",");
                    nameString.append(cartBundleProduct.configProductSku);
                }

                // GA Events
                Bundle itemBundle = new Bundle();
                itemBundle.putString("item_id", cartBundleProduct.configProductSku);
                itemBundle.putString("item_name", cartBundleProduct.name);
                itemBundle.putString("item_brand", cartBundleProduct.brand);
                itemBundle.putString("item_variant", cartBundleProduct.finalSizeValue);
                itemBundle.putInt("price", cartBundleProduct.price);
                itemBundle.putInt("quantity", cartBundleProduct.quantity);
                itemBundle.putString("Dimension_1", cartBundleProduct.productSku);

                cartNew.gaProducts.add(itemBundle);

            }
        }
        // Each list is stored as its ArrayList.toString text. Prices 499 and 799 become "[499,
        // 799]", and a cart with no products gives "[]".
        cartNew.priceList = priceList.toString();
        cartNew.categoryList = categoryList.toString();
        cartNew.skuList = skuList.toString();
        cartNew.idList = idList.toString();
        cartNew.qtyList = qtyList.toString();
        cartNew.sizesList = sizeValueList.toString();
        cartNew.inStockSkuList = inStockSkuList.toString();
        cartNew.inStocksCategoryList = inStockCategoryList.toString();
        cartNew.inStocksSizesList = inStockSizeList.toString();
        cartNew.oosSkuList = oosSkuList.toString();
        cartNew.oosCategoryList = outOfStockCategoryList.toString();
        cartNew.oosSizesList = outOfStockSizeList.toString();
        cartNew.nameList = nameList.toString();
        cartNew.configSkuCsvString = nameString.toString();

        cartNew.nameCsvString = nameSKUString.toString();
        // "NA" marks a cart without promotional products. Otherwise the value is the list text of
        // their config SKUs.
        cartNew.freebieProductList = (promotionalProductsList != null) ? promotionalProductsList.toString() : "NA";

        // The label follows what this response's items said about a gift wrapper, not what the
        // previous cart held.
        cartNew.giftWrapString = (cartNew.giftWrapStatus)
                ? mContext.getResources().getString(R.string.gift_wrap_added)
                : mContext.getResources().getString(R.string.add_a_gift_wrap);


        // Offer details are appended to cartLevelOfferList, after any "tocOnCart" entries an offer
        // response placed there. Entries that fail to parse are skipped.
        if (jsonResponse.has("cartOffer")) {
            JSONObject cartOffer = jsonResponse.getJSONObject("cartOffer");
            cartNew.showOfferSurface = cartOffer.optBoolean("offerApplicable");
            if (cartOffer.has("offerDetail")) {
                JSONArray offerDetail = cartOffer.getJSONArray("offerDetail");
                for (int index = 0; index < offerDetail.length(); ++index) {
                    CartNew.CartItemTocAndOfferMessage cartItemTocAndOfferMessage = parseCartItemToc(offerDetail.getJSONObject(index));
                    if (cartItemTocAndOfferMessage != null) {
                        cartNew.cartLevelOfferList.add(cartItemTocAndOfferMessage);
                    }
                }
            }
        }
        // Price breakup rows, in server order. calculateGiftCardRedemption later inserts a gift
        // card row into this list and rewrites the last row, which it treats as the order total.
        cartNew.mTotalLineItems = new ArrayList<>();
        if (jsonResponse.has("aggregatedValues")) {
            JSONArray aggregatedValues = jsonResponse.getJSONArray("aggregatedValues");
            for (int index = 0; index < aggregatedValues.length(); index++) {
                JSONObject jsonObject = aggregatedValues.getJSONObject(index);
                OrderLineItem orderLineItem = new OrderLineItem(jsonObject.optString("label"), jsonObject.optString("value"), jsonObject.optBoolean("highlight"), jsonObject.optString("tooltip"));
                cartNew.mTotalLineItems.add(orderLineItem);
            }
        }

        cartNew.isValid = true;

        LogUtils.i("CheckoutServicelocal cartNew data updated");
        // Gift card redemption is carried forward from the previous cart. If the new payable is 0,
        // the previous cart's flag is cleared and the new cart is left as built. Otherwise the
        // card is re-applied to the new totals; for example, a card with a 300 balance on a new
        // payable of 1000 leaves 700.
        if (mCartNew != null && mCartNew.isGiftCardRedeemed) {
            if (cartNew.netPayable == 0) {
                mCartNew.isGiftCardRedeemed = false;
            } else {

                cartNew.isGiftCardRedeemed = true;
                cartNew.mGiftCardValue = mCartNew.mGiftCardValue;
                calculateGiftCardRedemption(cartNew, true);
            }
        }

        // The coupon list fetched by getCouponList is not part of the cart response, so it is
        // reused until the next coupon fetch.
        if (mCartNew != null) {
            if (mCartNew.getCouponArrayList() != null && !mCartNew.getCouponArrayList().isEmpty()) {
                cartNew.setCouponArrayList(mCartNew.getCouponArrayList());
            }
        }

        // The coupon slots are carried over (a copy: the shown cart's slots stay as they are while
        // the bag binds them), but "applied_coupons" is dropped so that it reflects only this
        // response's "appliedCoupon".
        if (mCartNew != null && !mCartNew.getShoppingCartCoupon().isEmpty()) {
            cartNew.setShoppingCartCoupon(new TreeMap<>(mCartNew.getShoppingCartCoupon()));
            cartNew.getShoppingCartCoupon().remove("applied_coupons");
        }

        // Reads the loyalty code that parseCouponResponse wrote for the user's tier. It decides
        // which coupon counts as the loyalty coupon in the slot logic below.
        String loaylty_coupon_code = SharedPreferenceUtils.readString(mContext, "user_loaylty_coupon_code", "", true);

        if (jsonResponse.has("appliedCoupon")) {
            JSONObject appliedCouponObj = jsonResponse.getJSONObject("appliedCoupon");
            CartNew.Coupon appliedCoupon = new CartNew.Coupon();
            appliedCoupon.couponCode = appliedCouponObj.optString("code");
            appliedCoupon.termsAndCondition = appliedCouponObj.optString("valuePackOfferTac");
            appliedCoupon.description = appliedCouponObj.optString("description");
            appliedCoupon.save = appliedCouponObj.optString("save");
            // An applied ordinary coupon replaces the available suggestion, and an applied loyalty
            // coupon replaces the loyalty suggestion. For example, applied "SAVE5" with loyalty
            // code "GOLD10" removes "available_coupons".
            if (AppUtils.isNullOrEmpty(appliedCoupon.couponCode) || !appliedCoupon.couponCode.equalsIgnoreCase(loaylty_coupon_code)) {
                cartNew.getShoppingCartCoupon().remove("available_coupons");
            } else {
                cartNew.getShoppingCartCoupon().remove("loyalty_coupon");
            }

            // The applied slot is filled from this response only, since the carried-over one was
            // removed above.
            cartNew.getShoppingCartCoupon().put("applied_coupons", appliedCoupon);
            cartNew.setAppliedCoupon(appliedCoupon);
        }

        ArrayList<CartNew.Coupon> couponArrayList = cartNew.getCouponArrayList();

        // Rebuilds the suggestion slots from the carried coupon list. Only active coupons count,
        // and only the first active non-loyalty coupon is considered. It fills "available_coupons"
        // only when the cart has no coupon or its coupon is the loyalty one, and fills the loyalty
        // slot only when the cart's coupon is not the loyalty code. For example, with [SAVE5,
        // GOLD10], loyalty code GOLD10 and no coupon applied, SAVE5 takes the available slot and
        // GOLD10 the loyalty slot.
        if (couponArrayList != null) {

            boolean avblCoup = false;
            for (int i = 0; i < couponArrayList.size(); i++) {
                CartNew.Coupon coupon = couponArrayList.get(i);
                if (coupon.isActive) {
                    if (!avblCoup && !AppUtils.isNullOrEmpty(coupon.couponCode) && !coupon.couponCode.equalsIgnoreCase(loaylty_coupon_code)) {
                        coupon.showInvalidLbl = true;
                        if (AppUtils.isNullOrEmpty(cartNew.couponCode) || cartNew.couponCode.equalsIgnoreCase(loaylty_coupon_code)) {
                            cartNew.getShoppingCartCoupon().put("available_coupons", coupon);
                        }
                        avblCoup = true;
                    } else if (!AppUtils.isNullOrEmpty(coupon.couponCode) && coupon.couponCode.equalsIgnoreCase(loaylty_coupon_code)) {
                        if (AppUtils.isNullOrEmpty(cartNew.couponCode) || !cartNew.couponCode.equalsIgnoreCase(loaylty_coupon_code)) {
                            cartNew.getShoppingCartCoupon().put("loyalty_coupon", coupon);
                        }
                    }
                }
            }
        }

        return cartNew;
    }

    /**
     * Returns null instead of throwing on a JSONException, such as an applied or applicable item
     * without "image", which is read with getString. The offer-message and cartOffer loops drop
     * these nulls.
     */
    public CartNew.CartItemTocAndOfferMessage parseCartItemToc(JSONObject tocOnObj){
        try {
            CartNew.CartItemTocAndOfferMessage cartItemTocAndOfferMessage = new CartNew.CartItemTocAndOfferMessage();
            cartItemTocAndOfferMessage.filledBarCount = tocOnObj.optInt("barSize");
            cartItemTocAndOfferMessage.isApplied = tocOnObj.optBoolean("applied");
            cartItemTocAndOfferMessage.quantityUsed = tocOnObj.optInt("quantityUsed");
            cartItemTocAndOfferMessage.applicableOnEntireCart = tocOnObj.optBoolean("applicableOnEntireCart");
            cartItemTocAndOfferMessage.toBeAddedQuantity = tocOnObj.optString("toBeAddedQuantity");
            cartItemTocAndOfferMessage.appliedProductsList.clear();

            // Items already counted toward the offer, each with the CDN prefix added to its image
            // path.
            if (tocOnObj.has("appliedItem")) {
                JSONArray appliedItem = tocOnObj.getJSONArray("appliedItem");
                for (int index = 0, length = appliedItem.length(); index < length; ++index) {
                    JSONObject jsonObject = appliedItem.getJSONObject(index);
                    CartNew.OfferAvailedProducts appliedItemObj = new CartNew.OfferAvailedProducts();
                    appliedItemObj.imageUrl = "https://cdn.shop.example/" + jsonObject.getString("image");
                    appliedItemObj.quantityForDiscount = jsonObject.optInt("quantityForDiscount");
                    cartItemTocAndOfferMessage.appliedProductsList.add(appliedItemObj);
                }
            }
            cartItemTocAndOfferMessage.applicableProductsList.clear();

            // Items that still qualify for the offer. They are parsed the same way as the applied
            // items above.
            if (tocOnObj.has("tocItem")) {
                JSONArray tocItemArray = tocOnObj.getJSONArray("tocItem");
                for (int index = 0, length = tocItemArray.length(); index < length; ++index) {
                    final JSONObject item = tocItemArray.getJSONObject(index);
                    CartNew.OfferAvailedProducts applicableItem = new CartNew.OfferAvailedProducts();
                    applicableItem.imageUrl = "https://cdn.shop.example/" + item.getString("image");
                    applicableItem.quantityForDiscount = item.optInt("quantityForDiscount");
                    cartItemTocAndOfferMessage.applicableProductsList.add(applicableItem);
                }
            }

            // The "rule" object supplies the offer's id, name, step, type and the value-pack
            // texts.
            JSONObject ruleObject = tocOnObj.optJSONObject("rule");

            cartItemTocAndOfferMessage.id = ruleObject.optInt("id");
            cartItemTocAndOfferMessage.name = ruleObject.optString("name");
            cartItemTocAndOfferMessage.discountStep = ruleObject.optInt("discountStep");
            cartItemTocAndOfferMessage.offerType = ruleObject.optString("offerType");

            cartItemTocAndOfferMessage.valuePackOfferParentCategoryId = ruleObject.optString("valuePackOfferParentCategoryId");
            cartItemTocAndOfferMessage.valuePackOfferCategoryId = ruleObject.optString("valuePackOfferCategoryId");
            cartItemTocAndOfferMessage.valuePackOfferCTAText = ruleObject.optString("valuePackOfferCTAText");
            cartItemTocAndOfferMessage.valuePackOfferCTALink = ruleObject.optString("valuePackOfferCTALink");
            cartItemTocAndOfferMessage.valuePackOfferDescription = ruleObject.optString("valuePackOfferDescription");
            cartItemTocAndOfferMessage.valuePackOfferTac = ruleObject.optString("valuePackOfferTac");
            cartItemTocAndOfferMessage.valuePackOfferDisplayName = ruleObject.optString("valuePackOfferDisplayName");

            if (ruleObject.has("loyaltyTypes")) {
                JSONArray loyaltyArray = ruleObject.getJSONArray("loyaltyTypes");
                ArrayList<String> loyalTypeGroup = new ArrayList<>();
                for (int i = 0; i < loyaltyArray.length(); i++) {
                    // Loyalty types are uppercased with Locale.ENGLISH, so the stored group is
                    // uppercase whatever case the server used; "gold" becomes "GOLD".
                    loyalTypeGroup.add(((String) loyaltyArray.get(i)).toUpperCase(Locale.ENGLISH));
                }
                cartItemTocAndOfferMessage.loyaltysGroup = loyalTypeGroup;
            }

            return cartItemTocAndOfferMessage;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes the row locally and notifies first, then queues the server move. A product not found
     * in the current list clears the queue and reports an operation error, and the server is never
     * contacted.
     */
    public void moveToWishlist(final CartNew.CartProduct product, final int collectionId) {

        int index = mCartNew.cartProducts.indexOf(product);
        if (index == -1) {
            handleCartOperationError(null);
            return;
        }
        if (index != -1) {
            mCartNew.cartProducts.remove(index);
        }
        if (cartOperationCallback != null) {
            cartOperationCallback.onItemRemovedFromCart(index);
            cartOperationCallback.onCartUpdated(true);
        }

        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // cartId and customerId are parsed to int when the Runnable runs. The move
                    // therefore expects a logged-in customer and a stored quote id at that time.
                    jsonObject.put("simpleProductId", product.productId);
                    jsonObject.put("cartId", Integer.parseInt(getQuoteId()));
                    jsonObject.put("configProductId", product.configProductId);
                    jsonObject.put("customerId", Integer.parseInt(getCustomerId()));
                    jsonObject.put("collectionId", collectionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mConnection.postData("https://api.shop.example/api/v1/cart/toWishlist", getAuthHeader(), jsonObject.toString(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        try {
                            String message = "";
                            final JSONObject jsonResponse = new JSONObject((String) result);

                            if (jsonResponse.has("message")) {
                                message = jsonResponse.optString("message");
                            }

                            // Only 201 counts as success. Any other code, or a body that does not
                            // parse, returns false, and CartResponseHandler then clears the queue.
                            if (code == HttpURLConnection.HTTP_CREATED) {
                                // Records the config product id in the wishlist id list held by
                                // the application's user service.
                                DaltaroApplication daltaroApplication = (DaltaroApplication) mContext;
                                daltaroApplication.getNewUserService().getProductsInUserWishlist().add(product.configProductId);

                                // GA Event: Move to wishlist
                                sendMoveToWishlistEvent(product);

                                if (cartOperationCallback != null) {
                                    cartOperationCallback.onCartRequestProcessed(message);
                                }
                                // The local list already lacks the product, so a full refetch is
                                // queued to bring totals and offers in line with the server.
                                fetchCartFromServer(true);

                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Reports the moved line to analytics. onSale is true whenever price and MRP differ.
     */
    private void sendMoveToWishlistEvent(CartNew.CartProduct mCartProduct) {

        AnalyticsModel.AnalyticsCartProduct wishlistProduct = new AnalyticsModel.AnalyticsCartProduct();
        wishlistProduct.itemName = mCartProduct.name;
        wishlistProduct.itemSpecialPrice = mCartProduct.price;
        wishlistProduct.itemPrice= mCartProduct.mrpPrice;
        wishlistProduct.category= mCartProduct.mainCategoryName;
        wishlistProduct.brand=mCartProduct.brand;
        wishlistProduct.size=mCartProduct.sizeValue;
        wishlistProduct.onSale=mCartProduct.price != mCartProduct.mrpPrice;
        wishlistProduct.quantity=mCartProduct.quantity;
        wishlistProduct.itemSku=mCartProduct.productSku;
        wishlistProduct.itemConfigSku=mCartProduct.configProductSku;

        AnalyticsManager.movedFromCart(mContext,wishlistProduct);

	}

    /**
     * Sends the coupon directly rather than through the queue, and the answer goes to
     * parseCouponCode, which rebuilds mCartNew without calling cartOperationCallback. Spaces are
     * replaced before the UTF-8 conversion, so "SAVE 10" is sent as "SAVE%2010". The quote id is
     * parsed to int, so a stored quote is expected.
     */
    public void applyCouponCode(final String couponCode, final OperationCompleteListener operationCompleteListener) {

        String localCoupon = couponCode;

        if (localCoupon.contains(" "))
            localCoupon = localCoupon.replace(" ", "%20");

        String customerId = getCustomerId();
        final String quoteId = getQuoteId();

        JSONObject jsonObject = new JSONObject();
        try {
            if (customerId.length() > 0) {
                jsonObject.put("customerId", Integer.parseInt(customerId));
            }
            jsonObject.put("id", Integer.parseInt(quoteId));
            jsonObject.put("couponCode", AppUtils.convertToUTF8(localCoupon));

            LogUtils.v("QuoteId == " + getQuoteId());
            LogUtils.v("QuoteId == " + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.postData("https://api.shop.example/api/v1/cart/coupon/", getAuthHeader(), jsonObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int code, Object result) {
                parseCouponCode(code, (String) result, operationCompleteListener);
            }
        });
    }

    /**
     * Handles the coupon list. Only a 200 is processed; any other status returns without calling
     * the listener. It first works out the loyalty coupon for the stored tier, then rebuilds the
     * cart's coupon list and slot map.
     */
    public void parseCouponResponse(int statusCode, Object result, OperationCompleteListener operationCompleteListener) {
        final String response = (String) result;
        LogUtils.d("callback -> coupon succuss" + result.toString());

        if (statusCode == HttpURLConnection.HTTP_OK) {
            try {
                final JSONObject jsonResponse = new JSONObject(response);
                final JSONObject dataObj = jsonResponse.getJSONObject("data");

                // Either array may be absent. Without available coupons there is no available
                // slot; without upsale coupons there is no upsale slot.
                final JSONArray upSaleCouponArray = dataObj.optJSONArray("upSaleCoupons");
                final JSONArray availableCouponArray = dataObj.optJSONArray("availableCoupons");

                final CartNew cartObject = getCart();
                // Tier codes and labels are read from preferences on every coupon load, so a tier
                // change applies from the next load.
                String currentTier = SharedPreferenceUtils.readString(mContext, "user_loyality_tier", "");
                String goldLoyaltyCode = SharedPreferenceUtils.readString(mContext, "gold_loyalty_coupon_code", "", true);
                String silverLoyaltyCode = SharedPreferenceUtils.readString(mContext, "silver_loyalty_coupon_code", "", true);
                String BronzeLoyaltyCode = SharedPreferenceUtils.readString(mContext, "bronze_loyalty_coupon_code", "", true);
                String baseLoyaltyCode = SharedPreferenceUtils.readString(mContext, "base_loyalty_coupon_code", "", true);

                String goldLoyaltyLabel = SharedPreferenceUtils.readString(mContext, "gold_loyalty_discount_label", "", true);
                String silverLoyaltyLabel = SharedPreferenceUtils.readString(mContext, "silver_loyalty_discount_label", "", true);
                String bronzeLoyalltyLabel = SharedPreferenceUtils.readString(mContext, "bronze_loyalty_discount_label", "", true);
                String baseLoyaltyLabel = SharedPreferenceUtils.readString(mContext, "base_loyalty_discount_label", "", true);


                String loyalty_cart_coupon_code = "";
                String loyalty_cart_coupon_label = "";

                // The tier is matched in upper case, so "gold" selects the GOLD entries. An
                // unknown tier leaves both the code and the label at their initial values.
                switch (currentTier.toUpperCase(Locale.ENGLISH)) {
                    case "GOLD":
                        loyalty_cart_coupon_label = goldLoyaltyLabel;
                        loyalty_cart_coupon_code = goldLoyaltyCode;
                        break;
                    case "SILVER":
                        loyalty_cart_coupon_label = silverLoyaltyLabel;
                        loyalty_cart_coupon_code = silverLoyaltyCode;
                        break;
                    case "BRONZE":
                        loyalty_cart_coupon_label = bronzeLoyalltyLabel;
                        loyalty_cart_coupon_code = BronzeLoyaltyCode;
                        break;
                    case "BASE":
                        loyalty_cart_coupon_label = baseLoyaltyLabel;
                        loyalty_cart_coupon_code = baseLoyaltyCode;
                        break;
                }

                // The code is stored under "user_loaylty_coupon_code", which updateCart reads, and
                // the label under "user_loyalty_coupon_code". The two keys differ only in
                // spelling.
                SharedPreferenceUtils.writeString(mContext, "user_loaylty_coupon_code", loyalty_cart_coupon_code, true);
                SharedPreferenceUtils.writeString(mContext, "user_loyalty_coupon_code", loyalty_cart_coupon_label, true);

                // Without a cart nothing below runs and the listener is not called, although the
                // loyalty keys have already been written.
                if(cartObject==null)return;
                // Keeps the applied-coupon slot and drops every other slot before the lists are
                // rebuilt. The slots are rebuilt in a map of their own and handed to the cart in
                // one step, so the shown cart's slots never change while the bag binds them.
                cartObject.getCouponArrayList().clear();
                // Only the applied slot survives from the old map. The available, loyalty and
                // upsale slots come only from this response.
                TreeMap<String, CartNew.Coupon> shoppingCartCoupon = new TreeMap<>();
                if(cartObject.getShoppingCartCoupon().containsKey("applied_coupons")){
                    CartNew.Coupon applied_coupons = (CartNew.Coupon) cartObject.getShoppingCartCoupon().get("applied_coupons");
                    shoppingCartCoupon.put("applied_coupons", applied_coupons);
                }

                if(availableCouponArray!=null) {
                    boolean avblCoup = false;
                    for (int i = 0; i < availableCouponArray.length(); i++) {
                        JSONObject coupon = availableCouponArray.getJSONObject(i);
                        CartNew.Coupon availableCoupon = new CartNew.Coupon();
                        // index is the coupon's 1-based position within its own list.
                        availableCoupon.index = (i + 1);
                        availableCoupon.couponCode = coupon.optString("couponCode");
                        availableCoupon.cta = coupon.optString("cta");
                        availableCoupon.description = coupon.optString("description");
                        availableCoupon.expire = coupon.optLong("expire");
                        availableCoupon.save = coupon.optString("save");
                        availableCoupon.remaining = coupon.optInt("remaining");
                        availableCoupon.termsAndCondition = coupon.optString("termsAndCondition");
                        availableCoupon.isActive = true;
                        // appliedDescription takes the description of the coupon already applied
                        // to the cart when the codes match case-insensitively. Otherwise it takes
                        // the coupon's own description.
                        availableCoupon.appliedDescription = (mCartNew != null && mCartNew.getAppliedCoupon() != null && mCartNew.getAppliedCoupon().couponCode.equalsIgnoreCase(availableCoupon.couponCode))
                                ? mCartNew.getAppliedCoupon().description : availableCoupon.description;

                        cartObject.getCouponArrayList().add(availableCoupon);

                        // Same slot rule as in updateCart, with the tier code worked out above in
                        // place of the stored loyalty code.
                        if (!avblCoup && !AppUtils.isNullOrEmpty(availableCoupon.couponCode) && !availableCoupon.couponCode.equalsIgnoreCase(loyalty_cart_coupon_code)) {
                            if (AppUtils.isNullOrEmpty(cartObject.couponCode) || cartObject.couponCode.equalsIgnoreCase(loyalty_cart_coupon_code)) {
                                shoppingCartCoupon.put("available_coupons", availableCoupon);
                            }
                            avblCoup = true;
                        } else if (!AppUtils.isNullOrEmpty(availableCoupon.couponCode) && availableCoupon.couponCode.equalsIgnoreCase(loyalty_cart_coupon_code)) {
                            if (AppUtils.isNullOrEmpty(cartObject.couponCode) || !cartObject.couponCode.equalsIgnoreCase(loyalty_cart_coupon_code)) {
                                shoppingCartCoupon.put("loyalty_coupon", availableCoupon);
                            }
                        }

                        // Here only the first available coupon gets the label flag, even when it
                        // is the loyalty coupon.
                        if (i == 0) {
                            availableCoupon.showInvalidLbl = true;
                        }
                    }
                }else {
                    shoppingCartCoupon.remove("available_coupons");
                }

                // Upsale coupons are stored inactive, after all the available ones in the list.
                // Only the first one fills the "upsale_coupons" slot.
                if(upSaleCouponArray!=null) {
                    for (int i = 0; i < upSaleCouponArray.length(); i++) {
                        JSONObject coupon = upSaleCouponArray.getJSONObject(i);
                        CartNew.Coupon upSaleCoupon = new CartNew.Coupon();
                        upSaleCoupon.index = (i + 1);
                        upSaleCoupon.couponCode = coupon.optString("couponCode");
                        upSaleCoupon.cta = coupon.optString("cta");
                        upSaleCoupon.description = coupon.optString("description");
                        upSaleCoupon.expire = coupon.optLong("expire");
                        upSaleCoupon.remaining = coupon.optInt("remaining");
                        upSaleCoupon.save = coupon.optString("save");
                        upSaleCoupon.termsAndCondition = coupon.optString("termsAndCondition");
                        // isActive false keeps them out of the slot rebuild that updateCart runs
                        // on the carried list.
                        upSaleCoupon.isActive = false;
                        if (i == 0) {
                            upSaleCoupon.showInvalidLbl = true;
                            shoppingCartCoupon.put("upsale_coupons", upSaleCoupon);
                        }
                        cartObject.getCouponArrayList().add(upSaleCoupon);
                    }
                }else {
                    shoppingCartCoupon.remove("upsale_coupons");
                }


                cartObject.setShoppingCartCoupon(shoppingCartCoupon);

                cartOperationCallback.onCouponsLoaded(mCartNew);
                if (operationCompleteListener != null) {
                    operationCompleteListener.operationComplete(true, statusCode, jsonResponse.optString("message"));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a body without "data", reports false with the HTTP status
                // and an empty message.
                if (operationCompleteListener != null) {
                    operationCompleteListener.operationComplete(false, statusCode, "");
                }
            }
        }
    }

    /**
     * When no quote id is stored, nothing is sent and the listener is never called.
     */
    public void getCouponList(final OperationCompleteListener operationCompleteListener) {

        if (AppUtils.isNullOrEmpty(getQuoteId())) {
            return;
        }

        String url = StringUtils.getString("https://api.shop.example/api/v1/cart/coupons/~", getQuoteId());
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int statusCode, Object result) {
                parseCouponResponse(statusCode, result, operationCompleteListener);
            }
        });
    }

    /**
     * Unlike the queued coupon calls, this writes mCartNew directly and calls only the listener,
     * which must therefore be non-null. A parse failure reports false with the raw response as the
     * message.
     */
    private void parseCouponCode(int statusCode, final String response, final OperationCompleteListener operationCompleteListener) {
        if (!validateResponse(statusCode, response, operationCompleteListener)) {
            return;
        }

        try {
            final JSONObject jsonObject = new JSONObject(response);

            String message = jsonObject.optString("message");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject cartObject = dataObject.getJSONObject("cart");

            int quoteId = cartObject.optInt("id");
            int cartCount = cartObject.optInt("itemsQuantity");

            updateCartInSharedPref( quoteId, cartCount);

            mCartNew = updateCart(cartObject,false);
            operationCompleteListener.operationComplete(true, statusCode, message);
        } catch (JSONException e1) {
            e1.printStackTrace();
            operationCompleteListener.operationComplete(false, statusCode, response);
        }

    }

    /**
     * Queued like a cart mutation, so its response must also pass CartResponseHandler's membership
     * check. With cartFlag true, the URL gains "&cartFlag=true".
     */
    public void getCrossSellingProducts(final boolean cartFlag, final boolean refreshCrossSellProducts) {
        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/");

                String url;
                if (!cartFlag) {
                    url = StringUtils.getString(urlBuilder.append("cross-sell/api/recommend/4?id=~").toString(), new String[]{getQuoteId()});
                } else {
                    url = StringUtils.getString(urlBuilder.append("cross-sell/api/recommend/4?id=~&cartFlag=").toString(), new String[]{getQuoteId()})
                            + cartFlag;
                }

                mConnection.getData(url, getAuthHeader(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int responseCode, Object result) {
                        final String response = (String) result;

                        LogUtils.d("callback -> crossell succuss " + responseCode + " : " + refreshCrossSellProducts);

                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            try {
                                final JSONObject jsonResponse = new JSONObject(response);

                                JSONObject dataObj = jsonResponse.getJSONObject("data");

                                final JSONArray productsArray = dataObj.optJSONArray("products");

                                // A 200 without a products array returns false, which clears the
                                // whole cart queue.
                                if (productsArray == null) return false;

                                // Filled in a list of its own and handed on in one step: the
                                // list the bag shows is never changed in place from this thread.
                                final ArrayList<CartNew.CartProduct> products = new ArrayList<>();

                                // Each product is parsed on its own. One that fails, for example
                                // because "primaryModelShots" or "id" is missing, is skipped and
                                // the rest are kept.
                                for (int index = 0; index < productsArray.length(); ++index) {
                                    try {

                                        JSONObject product = productsArray.getJSONObject(index);
                                        CartNew.CartProduct sellProduct = new CartNew.CartProduct();
                                        // "id" and "name" are read with getInt and getString, so
                                        // they are required. The other fields fall back to
                                        // defaults.
                                        sellProduct.productId = product.getInt("id");
                                        sellProduct.configProductId = sellProduct.productId;
                                        sellProduct.name = product.getString("name");
                                        sellProduct.configProductSku = product.optString("sku");
                                        sellProduct.mrpPrice = product.optInt("price");
                                        sellProduct.specialPrice = product.optInt("specialPrice");
                                        sellProduct.tagImageUrl = product.optString("discountTagImage");
                                        sellProduct.mainCategoryName = product.optString("mainCategoryName");

                                        String productType = product.optString("productType");
                                        // A configurable product is type 1 and any other named
                                        // type is type 2. A missing type leaves the CartProduct
                                        // default.
                                        if(!AppUtils.isNullOrEmpty(productType)) {
                                            if (productType.equalsIgnoreCase("configurable")) {
                                                sellProduct.type = 1;
                                            } else {
                                                sellProduct.type = 2;
                                            }
                                        }

                                        if (product.has("valuePackOffers")){
                                            JSONArray valuePackOffers = product.getJSONArray("valuePackOffers");
                                            StringBuilder offerDisplayValmessage = new StringBuilder();
                                            // Display names are joined with a newline between
                                            // entries, so "Buy 2" and "Buy 3" give "Buy 2\nBuy 3".
                                            // Empty names are skipped.
                                            for (int offerIdx = 0; offerIdx < valuePackOffers.length(); offerIdx++) {
                                                String display_name =  valuePackOffers.getJSONObject(offerIdx).getString("display_name");
                                                if(!AppUtils.isNullOrEmpty(display_name)){
                                                    offerDisplayValmessage.append(display_name);
                                                    if(offerIdx!=valuePackOffers.length()-1)offerDisplayValmessage.append("\n");
                                                }
                                            }
                                            sellProduct.crossSellOfferDisplayName = offerDisplayValmessage.toString();
                                        }


                                        // Only the first model shot's "medium" image is used. An
                                        // empty array leaves the image unset.
                                        JSONArray primaryModelShots = product.getJSONArray("primaryModelShots");

                                        if (primaryModelShots.length() > 0) {

                                            JSONObject modelShot = primaryModelShots.getJSONObject(0);
                                            if (modelShot.has("medium")) {
                                                sellProduct.image = "https://cdn.shop.example/" + encodeUrl(modelShot.getString("medium"));
                                            }
                                        }

                                        products.add(sellProduct);
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                // The field and the cart receive the same new list in one
                                // assignment, so later cart rebuilds keep showing it.
                                mCartNew.setCrossSellProducts(crossSellProducts = products);
                                if (cartOperationCallback != null) {
                                    cartOperationCallback.onCrossSellingProductsLoaded(mCartNew);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returns true even when the body failed to parse, so the queue moves
                            // on and the previous list stays in place.
                            return true;
                        }
                        // Any other status empties the list and still counts as processed.
                        mCartNew.setCrossSellProducts(crossSellProducts = new ArrayList<>());
                        if (cartOperationCallback != null) {
                            cartOperationCallback.onCrossSellingProductsLoaded(mCartNew);
                        }
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Never returns null. The first call creates the list that later carts are given.
     */
    public ArrayList<CartNew.CartProduct> getCrossSellProducts() {
        if (crossSellProducts == null) {
            crossSellProducts = new ArrayList<>();
        }
        return crossSellProducts;
    }


	/**
	 * Clears the wrap locally and notifies before the server is asked. If the DELETE fails, the
	 * queue is cleared and the local state stays cleared until a later sync.
	 */
	public void removeGiftWrap() {
        mCartNew.giftWrapStatus = false;
        mCartNew.giftWrapSenderName = "";
        mCartNew.giftWrapRecipientName = "";
        mCartNew.giftWrapMessage = "";
        mCartNew.giftWrapString = mContext.getResources().getString(R.string.add_a_gift_wrap);
        mCartNew.setCrossSellProducts(mCartNew.getCrossSellProducts());

        if (cartOperationCallback != null) {
            cartOperationCallback.onGiftWrapRemovedFromCart(mCartNew);
			cartOperationCallback.onCartUpdated(true);
        }

        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/").append("cart/");
                final JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("isGiftWrapper", true);

                    // The customer id is sent only for a logged-in user with a non-empty stored
                    // id; a guest is identified by the quote id alone.
                    final int customerId = (getCustomerLoggedStatus() && !AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(mContext, "customerId", "0")))
                            ? Integer.parseInt(SharedPreferenceUtils.readString(mContext, "customerId", "0"))
                            : 0;
                    // The quote id is parsed when the Runnable runs, with "0" as the fallback for
                    // a missing key.
                    jsonObj.put("id", Integer.parseInt(SharedPreferenceUtils.readString(mContext, "quoteId", "0")));
                    if (customerId != 0) {
                        jsonObj.put("customerId", customerId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d(new StringBuilder("CheckoutService URL : ").append(urlBuilder.toString()).append(", params : ").append(jsonObj).toString());
                mConnection.deleteData(urlBuilder.toString(), getAuthHeader(), jsonObj.toString(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        final String response = (String) result;
                        if (code == HttpURLConnection.HTTP_OK) {
                            try {
                                syncCartDetailsAndHandleCallback(response, false);
                                // The analytics event is sent only after a successful sync.
                                AnalyticsManager.giftWrapRemoved(mContext);
                                return true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }


    /**
     * Only stores the card. Nothing in the shown code reads it apart from getmBankCard.
     */
    public void setmBankCard(BankCard mBankCard) {
        this.mBankCard = mBankCard;
    }

    public BankCard getmBankCard() {
        return mBankCard;
    }

	/**
	 * Reads mCartNew.couponCode when the Runnable runs, not when it is queued, so it removes
	 * whatever coupon the cart holds at that moment. The cart must have a coupon code by then.
	 */
	public void deleteCouponCodeOnCart() {
        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                String customerId = getCustomerId();
                String quoteId = getQuoteId();

                String couponCode = mCartNew.couponCode;
                if (couponCode.contains(" ")) {
                    couponCode = couponCode.replace(" ", "%20");
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    if (customerId.length() > 0) {
                        jsonObject.put("customerId", Integer.parseInt(customerId));
                    }
                    jsonObject.put("id", Integer.parseInt(quoteId));
                    jsonObject.put("couponCode", mCartNew.couponCode);

                    LogUtils.v("QuoteId == " + getQuoteId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mConnection.deleteData("https://api.shop.example/api/v1/cart/coupon/", getAuthHeader(), jsonObject.toString(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        String response = (String) result;
                        // Only a 200 with a parsable cart counts as processed.
                        if (code == HttpURLConnection.HTTP_OK) {
                            try {
                                syncCartDetailsAndHandleCallback(response, false);
                                return true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * TimeOutListener callback for mCartRequestQueue. The first timeout queues a fresh fetch and
     * reports an operation error. Every later timeout only reports onUnexpectedError and starts no
     * fetch.
     */
    @Override
    public void onTimeOut() {
        LogUtils.d("CartLog Cart queue time out!!");
        LogUtils.d("callback -> onTimeOut");
        if (timeoutCounter == 0) {
            fetchCartFromServer(false);
            if (cartOperationCallback != null) {
                cartOperationCallback.onCartOperationError(null);
            }
        } else if (cartOperationCallback != null) {
            cartOperationCallback.onUnexpectedError(null);
        }
        ++timeoutCounter;
    }


    public void mergeCarttoLoggedUser(final OperationCompleteListener operationCompleteListener) {
        // Without a guest quote there is nothing to merge, so no request is sent and the listener
        // hears success with code -1.
        if (SharedPreferenceUtils.readString(mContext, "quoteId", "").length() == 0) {
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(true, -1, "");
            }
            return;
        }

        // The pre-merge count from preferences feeds the merge analytics. An empty stored value
        // counts as 0.
        String beforeMerge = SharedPreferenceUtils.readString(mContext, "cartCount", "0");
        beforeMerge = AppUtils.isNullOrEmpty(beforeMerge)?"0":beforeMerge;
        final int existingItemCount = Integer.parseInt(beforeMerge);

        JSONObject jsonObject = new JSONObject();
        try {
            // customerId is parsed to int, so the merge expects a logged-in customer.
            jsonObject.put("customerId", Integer.parseInt(getCustomerId()));
            if (getQuoteId().length() > 0) {
                jsonObject.put("id", Integer.parseInt(getQuoteId()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.postData("https://api.shop.example/api/v1/cart/merge", getAuthHeader(), jsonObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int code, Object result) {
                final String response = (String) result;

                LogUtils.d("call : verify otp merge in servcice"+response);

                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        final JSONObject jsonResponse = new JSONObject(response);

                        final String message = jsonResponse.optString("message");
                        final JSONObject dataJsonObject = jsonResponse.getJSONObject("data");
                        final JSONObject cartObject = dataJsonObject.getJSONObject("cart");
                        final int quoteId = cartObject.optInt("id");
                        final int cartCount = cartObject.optInt("itemsQuantity");
                        // Not queued: the merged cart replaces mCartNew directly and no
                        // cartOperationCallback event fires. The listener must be non-null on this
                        // path.
                        updateCartInSharedPref(quoteId, cartCount);
                        mCartNew = updateCart(cartObject, false);
                        final boolean isCartMerged = jsonResponse.getJSONObject("data").optBoolean("isCartMerged");


                        LogUtils.d("cart in service"+isCartMerged);

                        mCartNew.setCartMerged(isCartMerged);

                        sendCartMergedEvent(existingItemCount);
                        operationCompleteListener.operationComplete(true, code, message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Any status other than 200, or a body that does not parse, reports false with the
                // raw response text.
                operationCompleteListener.operationComplete(false, code, response);
            }
        });
    }

    /**
     * Queued add by simple product id. A non-positive id is left out of the request, and the
     * customer and quote ids are added only when stored.
     */
    public void addItemToCart(final int childProductId) {

        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {

                StringBuilder urlBuild = new StringBuilder("https://api.shop.example/api/v1/").append("cart");
                final JSONObject jsonObj = new JSONObject();

                try {
                    if (childProductId > 0) {
                        jsonObj.put("childId", childProductId);
                    }
                    if (getCustomerId().length() > 0) {
                        jsonObj.put("customerId", Integer.parseInt(getCustomerId()));
                    }
                    if (getQuoteId().length() > 0) {
                        jsonObj.put("id", Integer.parseInt(getQuoteId()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d(new StringBuilder("CheckoutService URL : ").append(urlBuild.toString()).append(", params : ").append(jsonObj.toString()).toString());
                mConnection.putData(urlBuild.toString(), getAuthHeader(), jsonObj.toString(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        final String response = (String) result;
                        // A 201 means the item was added and triggers a normal sync. A 406 is
                        // handled below and also counts as processed, so the queue continues.
                        if (code == HttpURLConnection.HTTP_CREATED) {
                            try {
                                syncCartDetailsAndHandleCallback(response, false);
                                return true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (code == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            // A 406 cancels the pending move to checkout and reports the server
                            // text as an unexpected error. It then re-sends the held cart so the
                            // screen redraws its last good state.
                            mCartNew.moveUserToCheckout = false;
                            if (cartOperationCallback != null) {
                                cartOperationCallback.onUnexpectedError(response);
                            }
                            if (mCartNew != null && mCartNew.isValid && mCartNew.id != 0) {
                                if (cartOperationCallback != null) {
                                    cartOperationCallback.onCartDataLoaded(mCartNew);
                                }
                            }

                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Sends the authenticate command for the logged-in customer, whose id forms part of the URL.
     * The email and names come from preferences; the mobile number comes from the caller.
     */
    public void authenticateWalletV2(String mobileNumber, final String gateway, final OperationCompleteObjectCallbackListener operationCompleteListener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/wallet/authcreate/~", getCustomerId());


        JSONObject authParams = new JSONObject();
        try {
            authParams.put("command", "authenticate");
            authParams.put("gateway", gateway);
            authParams.put("email", SharedPreferenceUtils.readString(mContext, "user_email", ""));
            authParams.put("firstName", SharedPreferenceUtils.readString(mContext, "firstName", ""));
            authParams.put("lastName", SharedPreferenceUtils.readString(mContext, "lastName", ""));
            authParams.put("mobileNo", mobileNumber);
            LogUtils.d("posting wallet auth json object" + authParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.putData(url, getAuthHeader(), authParams.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseAuthenticateWalletV2(responseCode, result, operationCompleteListener);
            }
        });
    }
	

    private void parseAuthenticateWalletV2(int responseCode, Object result, final OperationCompleteObjectCallbackListener operationCompleteListener) {
        String response = (String) result;
        // The response carries the wallet token, so only the status code is logged
        LogUtils.d("posting wallet authentication" + responseCode);
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }
        WalletModel walletModel = new WalletModel();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataJSONobj = jsonObject.getJSONObject("data");
            // Some answers nest a second "data" object. Both shapes are accepted by descending one
            // level when it is present.
            if (dataJSONobj.has("data")) {
                dataJSONobj = dataJSONobj.getJSONObject("data");
            }

            walletModel.setWalletId(dataJSONobj.optString("walletId"));
            walletModel.setToken(dataJSONobj.optString("token"));
            walletModel.setCurrentBalance(dataJSONobj.optInt("currentBalance"));
            walletModel.setLinked(dataJSONobj.optBoolean("linked"));
            walletModel.setGateway(dataJSONobj.optString("wallet"));

        } catch (JSONException e1) {
            e1.printStackTrace();
            handleJSONException(e1, operationCompleteListener);
            return;
        }
        // The listener receives the built WalletModel, with a null message and code 0.
        if (operationCompleteListener != null) {
            String message = null;
            LogUtils.d("Walled Id" + message);
            operationCompleteListener.operationComplete(true, 0, message, walletModel);
        }

    }

    /**
     * Links a wallet by OTP, using the token and gateway from the authenticate step. The gift card
     * amount currently redeemed on the cart, or "0", is sent with it. The answer then updates the
     * matching entries in walletChildList in place.
     */
    public void verifyWalletOtp(final String otpNumber, final WalletModel walletModel, final ArrayList<PaymentOptionsModel> walletChildList,
                                final boolean isGiftCardOrder, final int GiftCardAmount, final OperationCompleteListener operationCompleteListener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/wallet/link/~", walletModel.getWalletId());


        JSONObject otpParams = new JSONObject();
        try {
            otpParams.put("otp", otpNumber);
            otpParams.put("command", "link");
            otpParams.put("state", walletModel.getToken());
            otpParams.put("gateway", walletModel.getGateway());
            otpParams.put("cartId", getQuoteId());
            otpParams.put("gcRedeemAmount", (mCartNew != null && !AppUtils.isNullOrEmpty(mCartNew.mGiftCardValue)) ? mCartNew.mGiftCardValue : "0");
            // The request carries the OTP and wallet token, so only the gateway is logged
            LogUtils.d("posting wallet otp object" + walletModel.getGateway());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.putData(url, getAuthHeader(), otpParams.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseVerifyWalletOtp(responseCode, result, walletChildList, isGiftCardOrder, GiftCardAmount, operationCompleteListener);
            }
        });
    }

    private void parseVerifyWalletOtp(int responseCode, Object result, ArrayList<PaymentOptionsModel> walletChildList,
                                      boolean isGiftCardOrder, int giftCardAmount, final OperationCompleteListener operationCompleteListener) {
        String response = (String) result;
        LogUtils.d("posting wallet otp object" + responseCode);
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataJSONobj = jsonObject.getJSONObject("data");
            if (dataJSONobj.has("data")) {
                dataJSONobj = dataJSONobj.getJSONObject("data");
            }

            walletModel = new WalletModel();
            // Checks each option. One whose payment mode equals the answer's "wallet" gets a fresh
            // WalletModel. For the "wallets" group, contains and indexOf call the probe
            // WalletModel's equals against each sub-option, so that equals decides which
            // sub-option is updated.
            for (PaymentOptionsModel walletChild : walletChildList) {
                if (dataJSONobj.optString("wallet").equalsIgnoreCase(walletChild.getPaymentMode())) {
                    walletModel = setWalletData(dataJSONobj, isGiftCardOrder, giftCardAmount);
                    // setWalletData reads "gateway", but this answer names the wallet under
                    // "wallet", so the gateway is set again from that key.
                    walletModel.setGateway(dataJSONobj.optString("wallet"));
                    walletChild.setWalletModel(walletModel);
                } else if ("wallets".equalsIgnoreCase(walletChild.getPaymentMode())) {
                    ArrayList walletChildModelList = walletChild.getPaymentOptions();
                    WalletModel localWalletModel = new WalletModel();
                    localWalletModel.setGateway(dataJSONobj.optString("wallet"));
                    if(walletChildModelList.contains(localWalletModel)){
                        ((PaymentSubOptionsModel) walletChildModelList.get(walletChildModelList.indexOf(localWalletModel))).setWalletModel(setWalletData(dataJSONobj, isGiftCardOrder, giftCardAmount));
                    }
                    walletChild.setPaymentOptions(walletChildModelList);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            handleJSONException(e1, operationCompleteListener);
            return;
        }
        // The listener hears success with code 0 even when no option matched.
        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, 0, "");
        }

    }

    /**
     * The gift card amount is appended only for gift card orders, and the redeemed amount only
     * when a card is redeemed. The ~ in the path is filled with the customer id after all
     * parameters are added. For example, a gift card order of 500 adds "&giftCardAmount=500" after
     * "isZcoin=false".
     */
    public void getWalletDetailsV2(final ArrayList<PaymentOptionsModel> walletChildList, final boolean isGiftCardOrder, final int giftCardAmount, final OperationCompleteListener operationCompleteListener) {
        final StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/").append("wallet/list/~?isZcoin=false");

        if (isGiftCardOrder) {
            urlBuilder.append("&giftCardAmount=");
            urlBuilder.append(giftCardAmount);
        }

        if (mCartNew != null && mCartNew.isGiftCardRedeemed) {
            urlBuilder.append("&gcRedeemAmount=");
            urlBuilder.append(mCartNew.mGiftCardValue);
        }
        final String url = StringUtils.getString(urlBuilder.toString(), getCustomerId());
        LogUtils.d("wallet url " + url);
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseWalletDetailV2(responseCode, result, walletChildList, isGiftCardOrder, giftCardAmount, operationCompleteListener);
            }
        });
    }

    private void parseWalletDetailV2(int responseCode, Object result, ArrayList<PaymentOptionsModel> walletChildList, boolean isGiftCardOrder, int giftCardAmount, OperationCompleteListener operationCompleteListener) {
        String response = (String) result;
        // The response carries wallet tokens, so only the status code is logged
        LogUtils.d("wallet list" + responseCode);
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataJSONobj = jsonObject.getJSONObject("data");
            JSONArray walletsArray = dataJSONobj.optJSONArray("wallets");

            if (walletsArray != null) {
                int size = walletsArray.length();
                for (int index = 0; index < size; ++index) {
                    JSONObject walletDetailObj = walletsArray.getJSONObject(index);

                    // Every option is checked against each wallet in the answer. A direct match
                    // keeps its old icon, because setWalletData sets none, so such an option must
                    // already hold a WalletModel.
                    for (PaymentOptionsModel walletChild : walletChildList) {
                        if (walletDetailObj.optString("gateway").equalsIgnoreCase(walletChild.getPaymentMode())) {
                            walletModel = setWalletData(walletDetailObj, isGiftCardOrder, giftCardAmount);
                            walletModel.setWalletIcon(walletChild.getWalletModel().getWalletIcon());
                            walletChild.setWalletModel(walletModel);
                        } else if ("wallets".equalsIgnoreCase(walletChild.getPaymentMode())) {
                            ArrayList walletChildModelList = walletChild.getPaymentOptions();
                            WalletModel localWalletModel = new WalletModel();
                            localWalletModel.setGateway(walletDetailObj.optString("gateway"));
                            if(walletChildModelList.contains(localWalletModel)){
                                ((PaymentSubOptionsModel) walletChildModelList.get(walletChildModelList.indexOf(localWalletModel))).setWalletModel(setWalletData(walletDetailObj, isGiftCardOrder, giftCardAmount));
                            }
                            walletChild.setPaymentOptions(walletChildModelList);
                        }
                    }

                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "");
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();

            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, errorMessage);
            }
            return;
        }
        if (operationCompleteListener != null) {
            // Success passes the raw response text as the message.
            operationCompleteListener.operationComplete(true, 0, response);
        }
    }

    /**
     * Builds a WalletModel whose balance and deficit are adjusted to the amount due. netPayable
     * defaults to the cart's payable, or to the gift card amount for gift card orders, when the
     * answer omits it. Example: payable 1000, deficit 300 and insufficient funds set the balance
     * to 700, and the deficit is recomputed as 300. With sufficient funds and balance 2500, the
     * deficit is computed first as -1500, and only then is the balance capped to 1000.
     */
    private WalletModel setWalletData(JSONObject dataJSONobj, boolean isGiftCardOrder, int giftCardAmount) {
        WalletModel walletModel = new WalletModel();
        walletModel.setToken(dataJSONobj.optString("token"));
        walletModel.setGateway(dataJSONobj.optString("gateway"));
        walletModel.setWalletId(dataJSONobj.optString("walletId"));
        walletModel.setCurrentBalance(dataJSONobj.optInt("currentBalance"));
        walletModel.setLinked(dataJSONobj.optBoolean("linked"));
        walletModel.setLastRefreshed(dataJSONobj.optString("lastRefreshed"));
        // When the answer omits isZcoin, it defaults to whether zCoins are applied on the cart.
        walletModel.setZcoin(dataJSONobj.optBoolean("isZcoin", (mCartNew != null && mCartNew.isZcoinsApplied)));

        walletModel.setFundSufficient(dataJSONobj.optBoolean("fundSufficient"));
        walletModel.setDeficitAmount(dataJSONobj.optInt("deficitAmount", 0));
        walletModel.setNetPayable(dataJSONobj.optInt("netPayable", ((mCartNew == null) ? 0 : mCartNew.netPayable)));
        if (isGiftCardOrder) {
            walletModel.setNetPayable(dataJSONobj.optInt("netPayable", giftCardAmount));
        }

        walletModel.setGiftCard(isGiftCardOrder);


        if (!walletModel.getFundSufficient() && walletModel.getDeficitAmount() > 0) {
            walletModel.setCurrentBalance(walletModel.getNetPayable() - walletModel.getDeficitAmount());
        }

        // A payable of 0 or less takes the cart's payable as the deficit, or -1 when no cart is
        // loaded.
        if (walletModel.getNetPayable() <= 0) {
            walletModel.setDeficitAmount((getCart() != null) ? getCart().netPayable : -1);
        } else {
            walletModel.setDeficitAmount(walletModel.getNetPayable() - walletModel.getCurrentBalance());
        }

        if (walletModel.getFundSufficient()) {
            walletModel.setCurrentBalance(walletModel.getNetPayable());
        }
        return walletModel;
    }

    /**
     * Older wallet parser. It updates BankModel entries in walletList in place, matched by gateway
     * through the probe BankModel's equals. It applies the same balance and deficit arithmetic as
     * setWalletData, without the final cap.
     */
    private void parseWalletDetail(int responseCode, Object result, ArrayList<Object> walletList, boolean isGiftCardOrder, int giftCardAmount, OperationCompleteListener operationCompleteListener) {
        String response = (String) result;
        // The response carries wallet tokens, so only the status code is logged
        LogUtils.d("wallet list" + responseCode);
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataJSONobj = jsonObject.getJSONObject("data");
            if (dataJSONobj.has("wallets")) {
                JSONArray walletsArray = dataJSONobj.optJSONArray("wallets");

                if (walletsArray != null) {
                    int size = walletsArray.length();
                    for (int index = 0; index < size; ++index) {
                        JSONObject walletDetailObj = walletsArray.getJSONObject(index);
                        bankModel = new BankModel();
                        bankModel.setDisplayItemCid(walletDetailObj.optString("gateway"));
                        if (walletList.contains(bankModel)) {
                            int pos = walletList.indexOf(bankModel);
                            if (pos != -1) {
                                BankModel localWalletModel = (BankModel) walletList.get(pos);
                                localWalletModel.setToken(walletDetailObj.optString("token"));
                                localWalletModel.setGateway(walletDetailObj.optString("gateway"));
                                localWalletModel.setWalletId(walletDetailObj.optString("walletId"));
                                localWalletModel.setWalletCurrentBalance(walletDetailObj.optInt("currentBalance"));
                                localWalletModel.setWalletlinked(walletDetailObj.optBoolean("linked"));
                                localWalletModel.setLastReferenced(walletDetailObj.optString("lastRefreshed"));
                                localWalletModel.setZcoins(walletDetailObj.optBoolean("isZcoin"));
                                localWalletModel.setFundSufficient(walletDetailObj.optBoolean("fundSufficient"));
                                localWalletModel.setDeficitAmount(walletDetailObj.optInt("deficitAmount", 0));


                                localWalletModel.setGateway(walletDetailObj.optString("gateway"));
                                // A missing "netPayable" falls back to the gift card amount for
                                // gift card orders, and otherwise to getCart().netPayable, which
                                // needs a loaded cart.
                                localWalletModel.setNetPayable(walletDetailObj.optInt("netPayable", ((isGiftCardOrder) ? giftCardAmount : getCart().netPayable)));
                                // Example: payable 1000 with deficit 300 sets the balance to 700,
                                // and the deficit below is recomputed as 1000 - 700 = 300.
                                if (!localWalletModel.isFundSufficient() && localWalletModel.getDeficitAmount() > 0) {
                                    localWalletModel.setWalletCurrentBalance(localWalletModel.getNetPayable() - localWalletModel.getDeficitAmount());
                                }

                                if (localWalletModel.getNetPayable() <= 0) {
                                    localWalletModel.setDeficitAmount((getCart() != null) ? getCart().netPayable : -1);
                                } else {
                                    localWalletModel.setDeficitAmount(localWalletModel.getNetPayable() - localWalletModel.getWalletCurrentBalance());
                                }

                            }
                        }
                    }
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();

            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "");
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, errorMessage);
            }
        }
        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, 0, response);
        }
    }

    /**
     * Asks the server for a top-up checksum for the given order and amount. The gateway comes from
     * the wallet model, and the wallet id forms the URL.
     */
    public void generatePayTmCheckSumHashV2(final WalletModel walletModel, final String incrementId, final String amount, final OperationCompleteObjectCallbackListener operationCompleteListener) {
        String url = new StringBuilder("https://api.shop.example/api/v1/wallet/topup/").append(walletModel.getWalletId()).toString();

        JSONObject checksumParams = new JSONObject();
        try {
            checksumParams.put("gateway", walletModel.getGateway());
            checksumParams.put("incrementId", incrementId);
            checksumParams.put("amount", amount);
            // The callback URL carries the order's increment id as its query value.
            checksumParams.put("callBackURL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + incrementId);
            LogUtils.d("posting wallet checksum object" + checksumParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.putData(url, getAuthHeader(), checksumParams.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parsePayTmCheckSumHash(responseCode, result, operationCompleteListener);
            }
        });

    }

    /**
     * The listener gets a checksum model holding the checksum and the SSO token, with the HTTP
     * code. A parse failure sends back the raw result as the object, with code -5.
     */
    private void parsePayTmCheckSumHash(int responseCode, Object result, final OperationCompleteObjectCallbackListener operationCompleteListener) {

        if (!validateResponse(responseCode, (String) result, operationCompleteListener)) {
            return;
        }

        final JSONObject dataJsonObject;
        final String message;


        final JSONObject jsonResultObj;
        try {
            jsonResultObj = new JSONObject((String) result);
            dataJsonObject = jsonResultObj.getJSONObject("data");

            PayTmCheckSumHashModel checksumModel = new PayTmCheckSumHashModel();
            checksumModel.setChecksum(dataJsonObject.optString("checksum"));
            checksumModel.setSsoToken(dataJsonObject.optString("sso_token"));
            message = jsonResultObj.optString("message");

            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(true, responseCode, message, checksumModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "", result);
            }
        }

    }

    /**
     * Builds and sends the order request. paymentMode comes from AppUtils for the selected option,
     * and zCoins and the gift card block are added only when applied. The payment name and return
     * URL depend on the option; options not listed below send neither. The gift card block needs
     * mCartNew.giftCardModel to be set whenever isGiftCardRedeemed is true.
     */
    public void createOrder(boolean isContinue, int selectedPaymentOption, String paymentName, LoginInfo loginInfo,
                            final OperationCompleteObjectCallbackListener operationCompleteListener) {
        JSONObject orderParams = new JSONObject();
        LogUtils.d("selectedPaymentOption " + selectedPaymentOption);
        try {
            orderParams.put("paymentMode", AppUtils.getPaymentModeForAPI(selectedPaymentOption));
            orderParams.put("quoteId", Integer.parseInt(getQuoteId()));
            orderParams.put("isContinue", isContinue);
            if (getCart() != null && getCart().isZcoinsApplied()) {
                orderParams.put("zCoins", getCart().isZcoinsApplied());
            }
            if (mCartNew.isGiftCardRedeemed) {
                JSONObject giftCardObj = new JSONObject();
                giftCardObj.put("cardNumber", mCartNew.giftCardModel.getData().getCardNumber());
                giftCardObj.put("cardPin", "" + mCartNew.giftCardModel.getData().getCardPin());
                giftCardObj.put("amountToBeDeducted", mCartNew.mGiftCardValue);
                orderParams.put("appliedGiftCard", giftCardObj);
            }
            // Login type 800 always sends the email. Any other type sends the customer id when one
            // is stored, and otherwise the email when it is not empty.
            if (loginInfo.getLoginType() != 800) {
                if (!AppUtils.isNullOrEmpty(getCustomerId())) {
                    orderParams.put("customerId", Integer.parseInt(getCustomerId()));
                } else {
                    String email = loginInfo.getEmail();
                    if (!AppUtils.isNullOrEmpty(email)) {
                        orderParams.put("email", email);
                    }
                }
            } else {
                orderParams.put("email", loginInfo.getEmail());
            }

            // Options 1 to 3 share one fixed payment name and status page; 6 and 8 use the
            // caller's name with that same page. Option 10 uses the caller's name with the gateway
            // callback, 15 the caller's name with its own status page, and 12 and 13 fixed UPI
            // names with the gateway callback.
            if (selectedPaymentOption == 1 || selectedPaymentOption == 2 || selectedPaymentOption == 3) {
                orderParams.put("paymentName", "DORTARIX");
                orderParams.put("returnUrl", "https://shop.example/app/dortarix-status");
            } else if (selectedPaymentOption == 6 || selectedPaymentOption == 8) {
                orderParams.put("paymentName", paymentName);
                orderParams.put("returnUrl", "https://shop.example/app/dortarix-status");
            } else if (selectedPaymentOption == 10) {
                orderParams.put("paymentName", paymentName);
                orderParams.put("returnUrl", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
            } else if (selectedPaymentOption == 15) {
                orderParams.put("paymentName", paymentName);
                orderParams.put("returnUrl", "https://shop.example/app/amazonpay-status");
            } else if (selectedPaymentOption == 12) {
                orderParams.put("paymentName", "UPI");
                orderParams.put("returnUrl", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
            } else if (selectedPaymentOption == 13) {
                orderParams.put("paymentName", "UPI_INTENT");
                orderParams.put("returnUrl", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.", null);
            }
        }
        // The gift card PIN must not reach the logs
        LogUtils.v("Create Order Post Params" + (orderParams.has("appliedGiftCard") ? "" : orderParams.toString()));
        mConnection.putData("https://api.shop.example/api/v1/order/", getAuthHeader(), orderParams.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseCreateOrder(responseCode, result, operationCompleteListener);
            }
        });
    }

    /**
     * Only a 201 creates an order. The ids are stored on the current cart, attribution is posted,
     * and the listener receives the increment id as its message together with a TransactionDetails
     * holding the payment handoff data. Any other status that passes validation reports the server
     * message as a failure, and that branch needs a non-null listener.
     */
    private void parseCreateOrder(int responseCode, Object result, OperationCompleteObjectCallbackListener operationCompleteListener) {
        String response = (String) result;
        // The response carries payment keys, so only the status code is logged
        LogUtils.d("Create Order Post response" + responseCode);
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);
            LogUtils.v("Create Order Post res : " + responseCode);
            String message = jsonResponse.optString("message");
            CartNew cartObject = getCart();
            if (responseCode == HttpURLConnection.HTTP_CREATED) {
                JSONObject dataObj = jsonResponse.getJSONObject("data");
                String incrementId = dataObj.optString("orderIncrementId");
                String orderId = dataObj.optString("orderId");
                JSONObject amazonPayObj = dataObj.optJSONObject("amazonpayObj");
                cartObject.orderId = orderId;
                cartObject.orderIncId = incrementId;
                // Posted here, after creation is confirmed, so attribution is sent only for orders
                // the server accepted.
                sendAttributionToElves(orderId, incrementId);
                TransactionDetails transactionDetails = new TransactionDetails();
                transactionDetails.setIncrementId(incrementId);
                transactionDetails.setOrderId(orderId);
                transactionDetails.setPaytmTransactionId(dataObj.optString("paytmUpiTxnToken"));
                // amazonPaymentUrl is stored in the checksum field. The iv, key and payload are
                // copied only when "amazonpayObj" is present.
                transactionDetails.setAmazonChecksum(dataObj.optString("amazonPaymentUrl"));
                transactionDetails.setDeepLink(dataObj.optString("deepLink"));
                transactionDetails.setTransactionNote(dataObj.optString("transaction_note"));
                if (amazonPayObj != null) {
                    transactionDetails.setAmazonIv(amazonPayObj.optString("iv"));
                    transactionDetails.setAmazonKey(amazonPayObj.optString("key"));
                    transactionDetails.setAmazonPayload(amazonPayObj.optString("payload"));
                }
                if (operationCompleteListener != null) {
                    operationCompleteListener.operationComplete(true, 0, incrementId, transactionDetails);
                }
            } else {
                operationCompleteListener.operationComplete(false, responseCode, message, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.", null);
            }
        }
    }

    /**
     * Sends the post without a response handler. The hours since install decide which campaign set
     * is reported: more hours than the stored override gives the latest utm values, otherwise the
     * install-time ones. For example, 90,000,000 ms since install is 25 hours, which picks the
     * latest values for an override of 24. A missing install time counts from epoch 0 and gives a
     * very large hour count.
     */
    private void sendAttributionToElves(String orderId, String orderNo) {
        JSONObject attributionParams = new JSONObject();
        try {
            attributionParams.put("orderId", orderId);
            attributionParams.put("orderNo", orderNo);
            // Hours elapsed since install
            int hoursSinceInstall = (int) ((System.currentTimeMillis()
                    - SharedPreferenceUtils.readLong(mContext, "install_time", 0L, true)) / 3600000L);
            int installOverrideDuration = SharedPreferenceUtils.readInteger(mContext, "install_override_duration", 0, true);
            Log.i("time diff", hoursSinceInstall + " : " + installOverrideDuration);
            if (hoursSinceInstall > installOverrideDuration) {
                attributionParams.put("utmSource", getUTMValue("utm_source"));
                attributionParams.put("utmMedium", getUTMValue("utm_medium"));
                attributionParams.put("utmCampaign", getUTMValue("utm_campaign"));
            } else {
                attributionParams.put("utmSource", getUTMValue("install_utm_source"));
                attributionParams.put("utmMedium", getUTMValue("install_utm_medium"));
                attributionParams.put("utmCampaign", getUTMValue("install_utm_campaign"));
            }
            attributionParams.put("utmTerm", getUTMValue("utm_term"));
            attributionParams.put("utmContent", getUTMValue("utm_content"));
            attributionParams.put("utmRef", getUTMValue("utm_ref"));
            attributionParams.put("utmId", getUTMValue("utm_id"));
            // The history field is always sent empty.
            attributionParams.put("utmHistoryJson", "");
            attributionParams.put("installUtmSource", getUTMValue("install_utm_source"));
            attributionParams.put("installUtmMedium", getUTMValue("install_utm_medium"));
            attributionParams.put("installUtmCampaign", getUTMValue("install_utm_campaign"));
            attributionParams.put("newUtmSource", getUTMValue("new_utm_source"));
            attributionParams.put("newUtmDate", getUTMValue("new_utm_date"));
            attributionParams.put("newInstallUtmSource", getUTMValue("new_install_utm_source"));
            attributionParams.put("newInstallUtmDate", getUTMValue("new_install_date"));
            LogUtils.d("Create Order" + attributionParams.toString());
            Log.i("install_utm(att/upd)", attributionParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mConnection.postData("https://api.shop.example/api/v1/utmsource/attribute/update", getAuthHeader(),
                attributionParams.toString(), null);
    }

    /**
     * Never returns null.
     */
    public ArrayList<Object> getAvailablePaymentOptionsList() {
        if (availablePaymentOptionsList == null) {
            availablePaymentOptionsList = new ArrayList<>();
        }
        return availablePaymentOptionsList;
    }

    public void getPaymentOptions(final boolean isSavedCardsAvailable, final boolean isGiftCardOrder, final OperationCompleteListener operationCompleteListener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/paymentOptions?cartId=~", getQuoteId());
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parsePaymentOptions(responseCode, result, isSavedCardsAvailable, isGiftCardOrder, operationCompleteListener);
            }
        });

    }

    /**
     * Older payment option parser. The option list and the net banking map are both cleared first,
     * so a parse that fails after that point leaves them empty. Modes are turned into labels by
     * getPaymentType, and unknown modes are skipped. Gift card orders also skip cash on delivery
     * and UPI.
     */
    private void parsePaymentOptions(int responseCode, Object result, boolean isSavedCardsAvailable, boolean isGiftCardOrder, OperationCompleteListener operationCompleteListener) {
        if (!validateResponse(responseCode, (String) result, operationCompleteListener)) {
            return;
        }
        try {
            JSONObject jsonResponce = new JSONObject((String) result).getJSONObject("data");
            JSONArray paymentModes = jsonResponce.getJSONArray("modeOfPayments");
            availablePaymentOptionsList.clear();
            getNetBankingMap().clear();

            if (paymentModes != null && paymentModes.length() > 0) {
                for (int index = 0; index < paymentModes.length(); ++index) {
                    JSONObject currentModeOfPayment = paymentModes.getJSONObject(index);

                    BankModel paymentOption = new BankModel();
                    // A mode without "paymentMode" gets an empty type and is skipped like an
                    // unknown one.
                    String paymentType = (!currentModeOfPayment.has("paymentMode")) ? "" : getPaymentType(currentModeOfPayment.optString("paymentMode"), isSavedCardsAvailable);

                    if (!AppUtils.isNullOrEmpty(paymentType)
                            && isGiftCardOrder
                            && (paymentType.equalsIgnoreCase("CASH ON DELIVERY")
                            || paymentType.equalsIgnoreCase("UPI"))) {

                        continue;
                    }

                    if (AppUtils.isNullOrEmpty(paymentType)) {
                        continue;
                    }
                    paymentOption.setDispayName(paymentType);
                    if (currentModeOfPayment.has("offerText")) {
                        paymentOption.setOfferText(currentModeOfPayment.optString("offerText"));
                    }
                    if (currentModeOfPayment.has("paymentHeader")) {
                        paymentOption.setHeaderText(currentModeOfPayment.optString("paymentHeader"));
                    }

                    if (currentModeOfPayment.has("paymentOptions")) {
                        JSONArray paymentModeOption = currentModeOfPayment.getJSONArray("paymentOptions");
                        if (paymentModeOption != null && paymentModeOption.length() > 0) {

                            ArrayList<Object> walletOffers = new ArrayList<>();
                            for (int paymentModeOptionIndex = 0; paymentModeOptionIndex < paymentModeOption.length(); ++paymentModeOptionIndex) {
                                JSONObject walletOffer = paymentModeOption.getJSONObject(paymentModeOptionIndex);
                                BankModel walletOfferObject = new BankModel();

                                // Icons are built from the CDN prefix, encoded, and then cut at
                                // the first "?", so "icon.png?v=2" keeps only "icon.png".
                                if (walletOffer.has("image")) {
                                    walletOfferObject.setDisplayIconImageUrl(encodeUrl("https://cdn.shop.example/" + walletOffer.optString("image")));
                                }

                                String walletUrl = walletOfferObject.getDisplayIconImageUrl();
                                if (!AppUtils.isNullOrEmpty(walletUrl) && walletUrl.contains("?")) {
                                    walletUrl = walletUrl.substring(0, walletUrl.indexOf('?'));
                                    walletOfferObject.setDisplayIconImageUrl(walletUrl);
                                }

                                walletOfferObject.setDispayName(walletOffer.optString("displayName"));
                                walletOfferObject.setOfferText(walletOffer.optString("offerText"));
                                walletOfferObject.setDisplayItemCid(walletOffer.optString("dortarixMethodName"));
                                walletOfferObject.setPopular(walletOffer.optBoolean("popular"));
                                // Entries whose method name is "paypal" are dropped for gift card
                                // orders. Popular net banking entries are also collected under
                                // "POPULAR BANKS", in response order.
                                if (!isGiftCardOrder || !walletOfferObject.getDisplayItemCid().equalsIgnoreCase("paypal")) {
                                    walletOffers.add(walletOfferObject);
                                    if (paymentType.equalsIgnoreCase("NET BANKING") && walletOfferObject.isPopular()) {
                                        if (!getNetBankingMap().containsKey("POPULAR BANKS")) {
                                            ArrayList<Object> bankList = new ArrayList<>();
                                            bankList.add(walletOfferObject);
                                            getNetBankingMap().put("POPULAR BANKS", bankList);
                                        } else {
                                            ArrayList<Object> bankList = getNetBankingMap().get("POPULAR BANKS");
                                            bankList.add(walletOfferObject);
                                        }

                                    }

                                }
                            }
                            // For net banking the list goes into the map instead of onto the
                            // option. "ALL BANKS" holds one placeholder row built from the
                            // icon_right drawable, and "LIST ALL BANKS" holds the full list. The
                            // option itself still joins the list when it has any entries.
                            if (paymentType.equalsIgnoreCase("NET BANKING") && walletOffers.size() > 0) {
                                ArrayList<Object> allBanks = new ArrayList<>();
                                allBanks.add(new BankModel(R.drawable.icon_right, null, null, false));
                                getNetBankingMap().put("ALL BANKS", allBanks);
                                getNetBankingMap().put("LIST ALL BANKS", walletOffers);
                            } else{
                                paymentOption.setWalletOffers(walletOffers);
                            }
                            if (walletOffers.size() > 0) {
                                availablePaymentOptionsList.add(paymentOption);
                            }
                        }
                    } else {
                        // Options without sub-options are listed as they are, except wallets and
                        // net banking, which are left out when they have no entries.
                        if (!paymentType.equalsIgnoreCase("WALLETS") && !paymentType.equalsIgnoreCase("NET BANKING")) {
                            availablePaymentOptionsList.add(paymentOption);
                        }

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "");
            }
            return;
        }
        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, 0, "");
        }
    }

    public LinkedHashMap<String, ArrayList<Object>> getNetBankingMap() {
        if (netBankingMap == null) {
            netBankingMap = new LinkedHashMap<>();
        }
        return netBankingMap;
    }

    /**
     * Looks up card details for the given number and caches the result in cardTypesMap under that
     * exact string.
     */
    public void getPaymentCards(final String cardNumber, final OperationCompleteObjectCallbackListener operationCompleteListener) {
        String url = StringUtils.getString("https://api.shop.example/api/v1/cardbin/~", cardNumber);
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parsePaymentCards(responseCode, cardNumber, result, operationCompleteListener);
            }
        });

    }

    private void parsePaymentCards(int responseCode, String cardNumber, Object result, OperationCompleteObjectCallbackListener operationCompleteListener) {
        String response = (String) result;
        if (!validateResponse(responseCode, response, operationCompleteListener)) {
            return;
        }
        BankCard resultObj = null;
        try {
            JSONObject jsonResponce = new JSONObject(response).getJSONObject("data");
            resultObj = new BankCard();
            resultObj.setCardNumberId(jsonResponce.optInt("id"));
            resultObj.setCardobject(jsonResponce.optString("object"));
            resultObj.setBrand(jsonResponce.optString("brand"));
            resultObj.setBankName(jsonResponce.optString("bank"));
            resultObj.setCountryName(jsonResponce.optString("country"));
            resultObj.setCartType(jsonResponce.optString("type"));
            resultObj.setAtmPinAuthSupport(jsonResponce.optBoolean("atm_pin_auth_support"));
            // Cached only on success. A failed lookup adds nothing and leaves earlier entries
            // untouched.
            getCardTypesMap().put(cardNumber, resultObj);
        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "", resultObj);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, errorMessage, resultObj);
            }
            return;
        }
        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, 0, response, resultObj);
        }
    }


    public HashMap<String, BankCard> getCardTypesMap() {
        if (cardTypesMap == null) {
            cardTypesMap = new HashMap<>();
        }
        return cardTypesMap;
    }

    /**
     * A null map is tolerated, because getCardTypesMap recreates it on the next read.
     */
    public void setCardTypesMap(HashMap<String, BankCard> cardTypesMap) {
        this.cardTypesMap = cardTypesMap;
    }

    public void getTransactionStatus(String orderId, final OperationCompleteObjectCallbackListener operationCompleteListener) {
        String url = "https://api.shop.example/api/v1/upiPayment/status/" + orderId;
        LogUtils.d("Status Api url ->" + url);
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseTransactionStatus(responseCode, result, operationCompleteListener);
            }
        });
    }

    /**
     * On 200, the status under data.transaction_status is stored in upiTransactionStatus and
     * passed as the message with code 0. Any other validated status reports failure with the
     * server message, and that branch needs a non-null listener.
     */
    private void parseTransactionStatus(int responseCode, Object result, OperationCompleteObjectCallbackListener operationCompleteListener) {
        LogUtils.d("TransactionStatus-> " + result.toString() + " " + responseCode);
        if (!validateResponse(responseCode, (String) result, operationCompleteListener)) {
            return;
        }

        try {
            JSONObject responce = new JSONObject((String) result);
            final String message = responce.optString("message");
            JSONObject jsonObj = responce.optJSONObject("data");

            if (responseCode == HttpURLConnection.HTTP_OK) {

                upiTransactionStatus = jsonObj.optJSONObject("transaction_status").optString("status");

                if (operationCompleteListener != null) {
                    operationCompleteListener.operationComplete(true, 0, upiTransactionStatus, null);
                }
            } else {
                operationCompleteListener.operationComplete(false, responseCode, message, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                handleJSONException(e, operationCompleteListener);
            }
        }
    }

    /**
     * A null SDK response is reported as a failure at once. Otherwise the SDK's fields are copied
     * to the server, with "response" sent empty.
     */
    public void updatePaymentStatusToAmazonPay(PWAINProcessPaymentResponse response,
                                               final OperationCompleteObjectCallbackListener operationCompleteListener) {
        if (response == null) {
            operationCompleteListener.operationComplete(false, 0, "", null);
            return;
        }
        JSONObject statusParams = new JSONObject();
        try {
            statusParams.put("orderTotalCurrencyCode", response.getCurrencyCode());
            statusParams.put("orderTotalAmount", response.getAmount());
            statusParams.put("signature", response.getSignature());
            statusParams.put("amazonOrderId", response.getAmazonOrderId());
            statusParams.put("description", response.getDescription());
            statusParams.put("reasonCode", response.getReasonCode());
            statusParams.put("transactionDate", response.getTransactionDate());
            statusParams.put("sellerOrderId", response.getSellerOrderId());
            statusParams.put("status", response.getStatus());
            statusParams.put("response", "");
            LogUtils.d("posting amazon status : " + statusParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mConnection.postData("https://api.shop.example/api/v1/updateamazonresponse", getAuthHeader(),
                statusParams.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseAmazonPaymentStatus(responseCode, result, operationCompleteListener);
            }
        });
    }

    /**
     * The server's boolean "data" becomes the success flag; a missing field reads as false.
     */
    private void parseAmazonPaymentStatus(int responseCode, Object result, OperationCompleteObjectCallbackListener operationCompleteListener) {
        if (!validateResponse(responseCode, (String) result, operationCompleteListener)) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject((String) result);
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(jsonResponse.optBoolean("data"), 0, "", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handleJSONException(e, operationCompleteListener);
        }
    }

    /**
     * When cached details exist for the same pincode, the handler gets them at once as message
     * 110. The request is still made, so the handler then also receives the fetched result as
     * message 101. The cached details must carry a pincode.
     */
    public void getPostalDetails(final String pinCode, final Handler handler) {


        if (mCurrentPincodeDetails != null) {
            if (mCurrentPincodeDetails.pincode.equals(pinCode)) {
                Message localMessage = handler.obtainMessage();
                localMessage.what = 110;
                localMessage.obj = mCurrentPincodeDetails;
                handler.sendMessage(localMessage);
            }
        }

        String url = StringUtils.getString("https://api.shop.example/api/v1/pincode/~", pinCode);
        LogUtils.i("CheckoutServicePincode Url ::: " + url);
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parsePincodeDetails(responseCode, result, handler);
            }
        });
    }


    /**
     * Matches case-insensitively and returns null for anything else, including "saved-cards" when
     * no saved cards exist. Callers skip null types.
     */
    public String getPaymentType(String paymentMode, boolean isSavedCardsAvailable) {
        String type = null;
        if (paymentMode.equalsIgnoreCase("saved-cards") && isSavedCardsAvailable) {
            type = "SAVED CARDS";
        } else if (paymentMode.equalsIgnoreCase("po-credit-debit")) {
            type = "CREDIT/DEBIT CARD";
        } else if (paymentMode.equalsIgnoreCase("netbanking")) {
            type = "NET BANKING";
        } else if (paymentMode.equalsIgnoreCase("wallets")) {
            type = "WALLETS";
        } else if (paymentMode.equalsIgnoreCase("po-cod")) {
            type = "CASH ON DELIVERY";
        } else if (paymentMode.equalsIgnoreCase("upi")) {
            type = "UPI";
        }
        return type;
    }

    /**
     * Always sends exactly one message 101, with the status in arg1 and any "message" text in the
     * bundle; obj holds details only after a 200. The bundle can be filled after setData because
     * the message keeps that same Bundle object.
     */
    private void parsePincodeDetails(int responseCode, Object result, final Handler handler) {

        Message statusMessage = handler.obtainMessage();
        statusMessage.what = 101;
        Bundle msgData = new Bundle();

        statusMessage.setData(msgData);
        statusMessage.arg1 = responseCode;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jsonResponce = new JSONObject((String) result);
                PincodeDetails pincodeDetails = new PincodeDetails();
                // obj is set before "data" is read, so a 200 without data still delivers an empty
                // PincodeDetails.
                statusMessage.obj = pincodeDetails;
                JSONObject mCurrentPincodeObj = jsonResponce.getJSONObject("data");
                pincodeDetails.deliveryAvailable = true;// Since is pincode detail is populated means delivery is available
                pincodeDetails.pincode = mCurrentPincodeObj.optString("pincode");
                pincodeDetails.codAvailable = mCurrentPincodeObj.optInt("cod") == 1;
                pincodeDetails.isPgAvailable = mCurrentPincodeObj.optInt("pg") == 1;
                pincodeDetails.daysToDeliver = mCurrentPincodeObj.optInt("daysToDeliver");
                pincodeDetails.expectedDeliveryDate = mCurrentPincodeObj.optString("expectedDeliveryDate");
                pincodeDetails.deliveryDate = mCurrentPincodeObj.optString("deliveryDate");
                pincodeDetails.timeLeft = mCurrentPincodeObj.optString("timeLeft");
                pincodeDetails.city = mCurrentPincodeObj.optString("city");
                pincodeDetails.state = mCurrentPincodeObj.optString("state");
                pincodeDetails.country = mCurrentPincodeObj.optString("country");
                mCurrentPincodeDetails = pincodeDetails;
                msgData.putString("message", jsonResponce.optString("message"));
                // The pin is also stored for later cart queries. It is parsed as an int, so
                // leading zeros are not kept.
                SharedPreferenceUtils.writeInteger(mContext, "pinCode", Integer.parseInt(pincodeDetails.pincode));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            msgData.putString("message", (String) result);
        }
        handler.sendMessage(statusMessage);
    }

    /**
     * Not queued. The answer is parsed with the offer flag, so it goes through
     * syncCartDetailsAndHandleCallback and may replace mCartNew when the queue holds at most one
     * entry. Nothing happens when no cart query can be built.
     */
    public void getCartTocOffers(final OperationCompleteListener operationCompleteListener) {
        String urlQueryParams = getCartUrlQuery();
        if (TextUtils.isEmpty(urlQueryParams)) {
            return;
        }
        String url = "https://api.shop.example/api/v1/cart/offer" + urlQueryParams;
        mConnection.getData(url, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parseOfferResponse(responseCode, result, operationCompleteListener);
            }
        });

    }

    /**
     * Clears every queued Runnable, not just the failed one, so mutations waiting behind it never
     * reach the server. Responses that still arrive find their Runnable gone.
     */
    private void handleCartOperationError(@Nullable String message) {
        mCartRequestQueue.clear();
        if (cartOperationCallback != null) {
            cartOperationCallback.onCartOperationError(message);
        }
    }

    /**
     * Wraps each queued request's response. A response whose Runnable has gone, because an error,
     * timeout or network failure cleared the queue, is ignored: an operation error is reported and
     * a fresh fetch is queued. Otherwise onCartResponse decides the outcome: true removes the
     * Runnable, and false clears the queue with the raw response as the error message.
     */
    public abstract class CartResponseHandler implements XHttpStringResponse {
        public Runnable currentRunnable;

        public CartResponseHandler(Runnable currentRunnable) {
            this.currentRunnable = currentRunnable;
        }

        public abstract boolean onCartResponse(int code, Object result);

        @Override
        public void onResponse(int statusCode, Object result) {
            if (!mCartRequestQueue.contains(currentRunnable)) {
                if (cartOperationCallback != null) {
                    cartOperationCallback.onCartOperationError(null);
                }
                fetchCartFromServer(false);
                return;
            }

            boolean processed = onCartResponse(statusCode, result);

            LogUtils.d("callback -> onResponse " + statusCode + " : " + processed);

            if (processed) {
                mCartRequestQueue.remove(currentRunnable);
            } else {
                handleCartOperationError((String) result);
            }

        }
    }

    /**
     * Queued counterpart of applyCouponCode, so the answer goes through the normal sync and
     * callbacks. A null or empty code sends nothing.
     */
    public void applyCouponCodeOnCart(final String couponCode) {
        if (AppUtils.isNullOrEmpty(couponCode)) {
            return;
        }
        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                String localCoupon = couponCode;

                if (localCoupon.contains(" "))
                    localCoupon = localCoupon.replace(" ", "%20");

                String customerId = getCustomerId();
                final String quoteId = getQuoteId();

                JSONObject jsonObject = new JSONObject();
                try {
                    if (customerId.length() > 0) {
                        jsonObject.put("customerId", Integer.parseInt(customerId));
                    }
                    jsonObject.put("id", Integer.parseInt(quoteId));
                    jsonObject.put("couponCode", AppUtils.convertToUTF8(localCoupon));

                    LogUtils.v("QuoteId == " + getQuoteId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mConnection.postData("https://api.shop.example/api/v1/cart/coupon/", getAuthHeader(), jsonObject.toString(), new CartResponseHandler(this) {

                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        final String response = (String) result;

                        if (code == HttpURLConnection.HTTP_OK) {
                            try {
                                syncCartDetailsAndHandleCallback(response, false);
                                return true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                });

            }
        });
    }

    /**
     * Builds the URL in headerText. With no customer id the query starts as "?", so applied zCoins
     * give "?&isZcoin=true". The zCoin and redeemed gift card parameters are added only for normal
     * orders with a loaded cart.
     */
    public void getPaymentV2Options(final boolean isGiftCardOrder, final OperationCompleteListener operationCompleteListener) {
        String headerText = "";
        final StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/newPaymentOptions/");

        headerText = AppUtils.isNullOrEmpty(getCustomerId()) ? urlBuilder.append("?").toString() : urlBuilder.append("?customerId=").append(getCustomerId()).toString();
        if (!isGiftCardOrder && mCartNew!=null) {

            if (mCartNew.isZcoinsApplied) {
                headerText = urlBuilder.append("&isZcoin=true").toString();
            }

            if (mCartNew.isGiftCardRedeemed) {
                headerText = urlBuilder.append("&").append("gcRedeemAmount=").append(mCartNew.mGiftCardValue).toString();
            }
        }

        mConnection.getData(headerText, getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object result) {
                parsePaymentV2Options(responseCode, result, isGiftCardOrder, operationCompleteListener);
            }
        });
    }

    /**
     * Builds the newer option tree: one PaymentOptionsModel per mode, in response order, each with
     * sorted children. The list replaces paymentOptions only when there is at least one mode. An
     * empty array leaves the previous list in place and still reports success.
     */
    private void parsePaymentV2Options(int responseCode, Object result, boolean isGiftCardOrder, OperationCompleteListener operationCompleteListener) {
        if (!validateResponse(responseCode, (String) result, operationCompleteListener)) {
            return;
        }

        try {
            JSONObject jsonResponce = new JSONObject((String) result).getJSONObject("data");
            JSONArray paymentModes = jsonResponce.getJSONArray("modeOfPayments");

            if (paymentModes != null && paymentModes.length() > 0) {

                ArrayList<PaymentOptionsModel> paymentOptions = new ArrayList<>();

                for (int index = 0; index < paymentModes.length(); ++index) {
                    JSONObject currentModeOfPayment = paymentModes.getJSONObject(index);

                    // Gift card orders leave out cash on delivery.
                    if(isGiftCardOrder && currentModeOfPayment.optString("paymentMode").equalsIgnoreCase("po-cod")){
                        continue;
                    }

                    PaymentOptionsModel paymentOption = new PaymentOptionsModel();
                    paymentOption.setDisplayName(currentModeOfPayment.optString("displayName"));
                    paymentOption.setPaymentMode(currentModeOfPayment.optString("paymentMode"));
                    paymentOption.setPaymentHeader(currentModeOfPayment.optString("paymentHeader"));
                    paymentOption.setOfferText(currentModeOfPayment.optString("offerText"));
                    paymentOption.setPreSelected(currentModeOfPayment.optBoolean("preSelected"));
                    paymentOption.setWeight(currentModeOfPayment.optInt("weight"));

                    JSONArray paymentSubOptions = currentModeOfPayment.optJSONArray("paymentOptions");
                    if (paymentSubOptions != null) {
                        ArrayList paymentSubOptionModels = new ArrayList<>();
                        for (int subOptionIndex = 0; subOptionIndex < paymentSubOptions.length(); ++subOptionIndex) {
                            JSONObject currentSubOption = paymentSubOptions.getJSONObject(subOptionIndex);
                            PaymentChildModel paymentChildModel;
                            // Saved card entries become SavedCard objects. Every other sub-option
                            // becomes a PaymentSubOptionsModel, and under "wallets" each one also
                            // gets a WalletModel whose gateway is its dortarix method name.
                            if(paymentOption.getPaymentMode().equalsIgnoreCase("saved-cards") ) {
                                // Saved card entries keep the token, number, reference,
                                // fingerprint and expiry fields. "bankImg" becomes an encoded CDN
                                // URL only when present.
                                SavedCard savedCard = new SavedCard();
                                paymentChildModel = savedCard;
                                savedCard.setCardToken(currentSubOption.optString("cardToken"));
                                savedCard.setCardNumber(currentSubOption.optString("cardNumber"));
                                savedCard.setCardReference(currentSubOption.optString("cardReference"));
                                savedCard.setCardFingerprint(currentSubOption.optString("cardFingerprint"));
                                savedCard.setCardType(currentSubOption.optString("cardType"));
                                savedCard.setCardIsin(currentSubOption.optString("cardIsin"));
                                savedCard.setCardExpMonth(currentSubOption.optString("cardExpMonth"));
                                savedCard.setCardExpYear(currentSubOption.optString("cardExpYear"));
                                savedCard.setCardType(currentSubOption.optString("cardType"));
                                savedCard.setCardBrand(currentSubOption.optString("cardBrand"));
                                savedCard.setCardIssuer(currentSubOption.optString("cardIssuer"));
                                savedCard.setExpired(currentSubOption.optBoolean("expired"));
                                savedCard.setAtmPinAuthSupport(currentSubOption.optBoolean("atm_pin_auth_support"));
                                savedCard.setNameOnCard(currentSubOption.optString("nameOnCard"));
                                if (currentSubOption.has("bankImg"))
                                    savedCard.setBankImage(encodeUrl("https://cdn.shop.example/" + currentSubOption.optString("bankImg")));
                            }else{
                                // Every child that is not a saved card becomes a
                                // PaymentSubOptionsModel, with an encoded CDN image even when
                                // "image" is absent.
                                PaymentSubOptionsModel model =new PaymentSubOptionsModel();
                                paymentChildModel =model;
                                model.setDisplayName(currentSubOption.optString("displayName"));
                                model.setDortarixMethodName(currentSubOption.optString("dortarixMethodName"));
                                model.setImage(encodeUrl("https://cdn.shop.example/" + currentSubOption.optString("image")));
                                model.setOfferText(currentSubOption.optString("offerText"));
                                model.setPopular(currentSubOption.optBoolean("popular"));
                                model.setWeight(currentSubOption.optInt("weight"));

                                // Wallet sub-options get a WalletModel whose gateway is the method
                                // name. parseVerifyWalletOtp and parseWalletDetailV2 later find
                                // them by that gateway.
                                if(paymentOption.getPaymentMode().equalsIgnoreCase("wallets")) {
                                    WalletModel walletModel = new WalletModel();
                                    walletModel.setGateway(currentSubOption.optString("dortarixMethodName"));
                                    walletModel.setWalletIcon(encodeUrl("https://cdn.shop.example/" + currentSubOption.optString("image", "")));
                                    model.setWeight(currentSubOption.optInt("weight"));
                                    model.setWalletModel(walletModel);
                                }
                            }
                            paymentSubOptionModels.add(paymentChildModel);
                        }
                        // Sorted with the children's own compareTo, so that rule decides their
                        // display order.
                        Collections.sort(paymentSubOptionModels);
                       paymentOption.setPaymentOptions(paymentSubOptionModels);
                    }

                    // An option whose display name is PAYTM, compared case-insensitively, gets its
                    // own WalletModel from its first sub-option, so it can be matched by gateway
                    // like a top-level wallet.
                    if(paymentOption.getDisplayName().equalsIgnoreCase("PAYTM")){
                        WalletModel localWalletModel = new WalletModel();
                        JSONObject walletJsonObj = paymentSubOptions.optJSONObject(0);
                        localWalletModel.setGateway(walletJsonObj.optString("dortarixMethodName"));
                        localWalletModel.setWalletIcon(encodeUrl("https://cdn.shop.example/" + walletJsonObj.optString("image", "")));
                        paymentOption.setWalletModel(localWalletModel);
                        paymentOptions.add(paymentOption);
                    }else {
                        paymentOptions.add(paymentOption);
                    }

                }
                setPaymentOptions(paymentOptions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "");
            }
            return;
        }
        if (operationCompleteListener != null) {
            operationCompleteListener.operationComplete(true, 0, "");
        }
    }

    private void setPaymentOptions(ArrayList<PaymentOptionsModel> paymentOptions){
        this.paymentOptions = paymentOptions;
    }

    /**
     * While paymentOptions is null, each call returns a new empty list, so edits made to that list
     * are not kept.
     */
    public ArrayList<PaymentOptionsModel> getPaymentOptions(){
        return (paymentOptions==null)?(new ArrayList<PaymentOptionsModel>()):paymentOptions;
    }

    /**
     * Spaces are stripped from the card number, so "1234 5678" is sent as "12345678".
     */
    public void checkGiftCard(String cardNumber, String pinCode, final OperationCompleteObjectCallbackListener operationCompleteObjectCallbackListener) {
        cardNumber = cardNumber.replace(" ", "");
        JSONObject json = new JSONObject();
        try {
            json.put("cardNumber", cardNumber);
            json.put("cardPin", pinCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The gift card PIN must not reach the logs
        LogUtils.v("Gift Card :- " + json.optString("cardNumber"));
        mConnection.postData("https://api.shop.example/api/v1/giftcard/balance/", getAuthHeader(), json.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int code, Object result) {
                parseGiftCard(code, (String) result, operationCompleteObjectCallbackListener);
            }
        });


    }

    /**
     * The listener must be non-null. On success it gets a GiftCardModel holding the card number,
     * PIN, balance, sender and expiry; on a parse failure it gets the raw result text.
     */
    private void parseGiftCard(int code, String result, OperationCompleteObjectCallbackListener operationCompleteObjectCallbackListener) {
        if (!validateResponse(code, result, operationCompleteObjectCallbackListener)) {
            return;
        }
        // The response carries the gift card PIN, so only the status code is logged
        LogUtils.v("Gift Card :- " + code);
        try {
            JSONObject jsonObject = new JSONObject(result);
            GiftCardModel giftCardModel = new GiftCardModel();
            giftCardModel.setMessage(jsonObject.optString("message"));
            giftCardModel.setStatus(jsonObject.optString("status"));
            JSONObject dataobj = jsonObject.getJSONObject("data");
            GiftCardModelData giftCardModelData = new GiftCardModelData();
            giftCardModelData.setCardNumber(dataobj.optString("cardNumber"));
            giftCardModelData.setCardPin(dataobj.optString("cardPin"));
            giftCardModelData.setAvailableBalance(dataobj.optInt("availableBalance"));
            giftCardModelData.setSender(dataobj.optString("sender"));
            giftCardModelData.setExpire(dataobj.optLong("expire"));
            giftCardModel.setData(giftCardModelData);
            operationCompleteObjectCallbackListener.operationComplete(true, code, giftCardModel.getMessage(), giftCardModel);
        } catch (JSONException e) {
            e.printStackTrace();
            operationCompleteObjectCallbackListener.operationComplete(false, code, result, null);
        }

    }

    /**
     * Only sets the flag. Totals change when updateCart next calls calculateGiftCardRedemption, or
     * when a caller calls it directly.
     */
    public void addGiftCard(CartNew cartNew) {
        cartNew.isGiftCardRedeemed = true;
    }

    public void removeGiftCard(CartNew cartNew) {
        cartNew.isGiftCardRedeemed = false;
    }


    /**
     * Applies the gift card to cartNew using the card kept on mCartNew, which during updateCart is
     * still the previous cart. The value is the smaller of the payable and the balance: payable
     * 800 with balance 1000 gives 800, and payable 1500 gives 1000. The payable then drops by that
     * value, 1500 to 500 in the second case, and the last row shows "₹500".
     */
    public void calculateGiftCardRedemption(CartNew cartNew, boolean isGiftCardAdded) {
        String label = mContext.getString(R.string.gift_card);
        if (mCartNew.giftCardModel != null) {
            if (cartNew.netPayable < mCartNew.giftCardModel.getData().getAvailableBalance()) {
                cartNew.mGiftCardValue = cartNew.netPayable + "";
            } else {

                cartNew.mGiftCardValue = mCartNew.giftCardModel.getData().getAvailableBalance() + "";
            }
        }
        String total = "(-) ₹" + cartNew.mGiftCardValue;
        OrderLineItem orderLineItem = new OrderLineItem(label, total, true, "");
        if (isGiftCardAdded) {
            // The row goes two places from the end. With rows [Subtotal, Shipping, Discount, Order
            // total] it lands at index 2; with fewer than two rows it goes at 0.
            cartNew.mTotalLineItems.add((cartNew.mTotalLineItems.size() >= 2) ? cartNew.mTotalLineItems.size() - 2 : 0, orderLineItem);
        } else {
            cartNew.mTotalLineItems.add((cartNew.mTotalLineItems.size() >= 2) ? cartNew.mTotalLineItems.size() - 2 : 0, orderLineItem);
        }
        // The payable before the card is kept alongside the reduced one.
        cartNew.netPayableBeforeGiftCard = cartNew.netPayable;
        cartNew.netPayableAfterGiftCard = cartNew.netPayable - Integer.parseInt(cartNew.mGiftCardValue);
        cartNew.netPayable = cartNew.netPayableAfterGiftCard;
        OrderLineItem ourderLineItem = cartNew.mTotalLineItems.get(cartNew.mTotalLineItems.size() - 1);
        ourderLineItem.setTotalValue("₹" + cartNew.netPayable);
        cartNew.mTotalLineItems.set(cartNew.mTotalLineItems.size() - 1, ourderLineItem);
        cartNew.giftCardModel = mCartNew.giftCardModel;
    }

    /**
     * Finds the "Order total" row by name, ignoring case. It returns 0 both when that is the first
     * row and when no row matches.
     */
    public int getIndexOfOrderTotal(CartNew cartNew) {
        int index = 0;
        if (cartNew.mTotalLineItems == null) {
            return 0;
        }
        for (OrderLineItem orderLineItem : cartNew.mTotalLineItems) {
            if (orderLineItem.getItemName().equalsIgnoreCase("Order total")) {
                return index;
            }

            ++index;
        }
        return 0;
    }

    /**
     * Same search for "Gift Card" on the current cart, so a cart must be loaded.
     */
    public int getIndexOfGiftCard() {
        int index = 0;
        ArrayList<OrderLineItem> mTotalLineItems = getCart().mTotalLineItems;
        if (mTotalLineItems == null) {
            return 0;
        }
        for (OrderLineItem orderLineItem : mTotalLineItems) {
            if (orderLineItem.getItemName().equalsIgnoreCase("Gift Card")) {
                return index;
            }

            ++index;
        }
        return 0;
    }

    /**
     * Updates the product and notifies before the server answers, so quantity 3 at price 499 shows
     * "₹  1497" at once. A product not in the current list keeps these local edits, but the queue
     * is cleared and no request is sent.
     */
    public void changeQuantity(final CartNew.CartProduct mCartProduct, final int quantity) {
        mCartProduct.quantity = quantity;
        mCartProduct.rowTotalWithDiscount = mCartProduct.price * quantity;
        mCartProduct.amountValueString = "₹  " + mCartProduct.rowTotalWithDiscount;
        int index = mCartNew.cartProducts.indexOf(mCartProduct);

        if (index == -1) {
            handleCartOperationError(null);
            return;
        }

        if (cartOperationCallback != null) {
            cartOperationCallback.onItemQuantityChanged(index);
            cartOperationCallback.onCartUpdated(true);
        }

        // Captured before queueing, so the analytics event compares against the cart as it was
        // before this change.
        final int existingItemCount = mCartNew.itemsQuantity;
        final int existingOrderTotal = mCartNew.netPayable;
        final boolean isCODAvailable = mCartNew.isCODAvailable;

        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/").append("cart/");
                final JSONObject jsonObject = new JSONObject();
                try {
                    // The customer id here comes straight from preferences, without checking the
                    // logged-in flag. A value of 0 or an empty value leaves it out of the request.
                    final String customerIdStr = SharedPreferenceUtils.readString(mContext, "customerId", "0");
                    final int customerId = (!AppUtils.isNullOrEmpty(customerIdStr)) ? Integer.parseInt(customerIdStr) : 0;
                    if (customerId != 0) {
                        jsonObject.put("customerId", customerId);
                    }
                    jsonObject.put("id", Integer.parseInt(SharedPreferenceUtils.readString(mContext, "quoteId", "0")));

                    // Type 1 sends a single child id. Any other type sends both bundle child ids
                    // as a JSON array.
                    if (mCartProduct.type == 1) {
                        jsonObject.put("childId", mCartProduct.productId);
                    } else {
                        JSONArray bundleChilds = new JSONArray();
                        bundleChilds.put(mCartProduct.bundleProductId[0]);
                        bundleChilds.put(mCartProduct.bundleProductId[1]);
                        jsonObject.put("childId", bundleChilds);
                    }
                    jsonObject.put("quantity", quantity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtils.d(new StringBuilder("CheckoutService").append("URL : ").append(urlBuilder.toString()).append(", params : ").append(jsonObject).toString());
                mConnection.postData(urlBuilder.toString(), getAuthHeader(), jsonObject.toString(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        final String response = (String) result;
                        if (code == HttpURLConnection.HTTP_OK) {
                            try {
                                syncCartDetailsAndHandleCallback(response, false);
                                // Analytics runs after the sync, so it compares against whatever
                                // mCartNew holds at that point.
                                sendItemQuantityChangedEvent(mCartProduct, existingItemCount, existingOrderTotal, isCODAvailable);
                                return true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * The direction comes from unit counts: 4 before and 3 after gives DECREASE_QTY, while 3 to 4,
     * or an unchanged count, gives INCREASE_QTY.
     */
    private void sendItemQuantityChangedEvent(CartNew.CartProduct updatedProduct, int existingItemCount, int existingOrderTotal, boolean isCODAvailable) {
        AnalyticsModel.AnalyticsCartChangeQuantityModel analyticsCartChangeQuantityModel = new AnalyticsModel.AnalyticsCartChangeQuantityModel(mCartNew);
        if (existingItemCount > mCartNew.itemsQuantity) {
            analyticsCartChangeQuantityModel.action = AnalyticsModel.CartActions.DECREASE_QTY;
        } else {
            analyticsCartChangeQuantityModel.action = AnalyticsModel.CartActions.INCREASE_QTY;
        }
        analyticsCartChangeQuantityModel.existingItemCount = existingItemCount;
        analyticsCartChangeQuantityModel.existingOrderTotal = existingOrderTotal;
        analyticsCartChangeQuantityModel.updatedProductSize = updatedProduct.finalSizeValue;
        analyticsCartChangeQuantityModel.updatedProductQuantity = updatedProduct.quantity;
        analyticsCartChangeQuantityModel.isCODAvailable = isCODAvailable ? AnalyticsModel.YesNoNA.YES : AnalyticsModel.YesNoNA.NO;

        analyticsCartChangeQuantityModel.productConfigSku = updatedProduct.configProductSku;
        analyticsCartChangeQuantityModel.productName = updatedProduct.name;

        AnalyticsManager.cartUpdated( getContext(),analyticsCartChangeQuantityModel);
    }

    // Add or Edit Gift Wrapper
    public void addOrEditGiftWrap(String senderName, String recipientName, String giftWrapMsg) {

        // Editing an existing wrap first calls removeGiftWrap, which clears the local wrap, sends
        // onGiftWrapRemovedFromCart and queues the DELETE ahead of the new wrap request. The local
        // fields are then set to the new wrap until the answer arrives. A loaded cart is required.
        if (mCartNew.giftWrapStatus) {
            removeGiftWrap();
        }

        mCartNew.giftWrapStatus = true;
        mCartNew.giftWrapSenderName = senderName;
        mCartNew.giftWrapRecipientName = recipientName;
        mCartNew.giftWrapMessage = giftWrapMsg;
        mCartNew.giftWrapString = mContext.getResources().getString(R.string.gift_wrap_added);
        mCartNew.setCrossSellProducts(getCrossSellProducts());


        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/").append("cart/");
                final JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("isGiftWrapper", true);

                    final int customerId = (getCustomerLoggedStatus() && !AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(mContext, "customerId", "0")))
                            ? Integer.parseInt(SharedPreferenceUtils.readString(mContext, "customerId", "0"))
                            : 0;
                    jsonObj.put("id", Integer.parseInt(SharedPreferenceUtils.readString(mContext, "quoteId", "0")));
                    if (customerId != 0) {
                        jsonObj.put("customerId", customerId);
                    }
                    jsonObj.put("sender", senderName);
                    jsonObj.put("recipient", recipientName);
                    // Only the message goes through the UTF-8 conversion; the sender and recipient
                    // are sent as given.
                    jsonObj.put("message", AppUtils.convertToUTF8(giftWrapMsg));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LogUtils.d(new StringBuilder("CheckoutService URL : ").append(urlBuilder.toString()).append(", params : ").append(jsonObj).toString());
                mConnection.putData(urlBuilder.toString(), getAuthHeader(), jsonObj.toString(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        final String response = (String) result;
                        if (code == HttpURLConnection.HTTP_CREATED) {
                            try {
                                if (cartOperationCallback != null) {
                                    // On 201 the callbacks receive the optimistic cart first, and
                                    // the sync then rebuilds it from the response.
                                    cartOperationCallback.onGiftWrapAddedToCart(mCartNew);
                                    cartOperationCallback.onCartUpdated(true);
                                }
                                syncCartDetailsAndHandleCallback(response, false);
                                AnalyticsManager.giftWrapApplied(mContext);
                                return true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other status restores the unwrapped local state and returns
                            // false, which clears the queue.
                            mCartNew.giftWrapStatus = false;
                            mCartNew.giftWrapSenderName = "";
                            mCartNew.giftWrapRecipientName = "";
                            mCartNew.giftWrapMessage = "";
                            mCartNew.giftWrapString = mContext.getResources().getString(R.string.add_a_gift_wrap);
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Not queued. On 200 the answer rebuilds mCartNew directly, and the listener, which must be
     * non-null, gets the message. The street is cut to 99 characters after the UTF-8 conversion,
     * and "region" carries getState.
     */
    public void addNewAddressToCart(final ShippingAddress shippingAddress, final OperationCompleteListener operationCompleteListener) {
        JSONObject mShippingAddressObj = new JSONObject();
        JSONObject jSONObject = new JSONObject();
        try {
            mShippingAddressObj.put("prefix", shippingAddress.getPrefix());
            mShippingAddressObj.put("firstName", shippingAddress.getFirstName());
            mShippingAddressObj.put("lastName", shippingAddress.getLastName());
            mShippingAddressObj.put("telephone", shippingAddress.getTelephone());
            mShippingAddressObj.put("postCode", shippingAddress.getPostcode());
            String streetAddress = AppUtils.convertToUTF8(shippingAddress.getStreet());
            mShippingAddressObj.put("street", streetAddress.length() > 99 ? streetAddress.substring(0, 99) : streetAddress);
            mShippingAddressObj.put("city", shippingAddress.getCity());
            mShippingAddressObj.put("region", shippingAddress.getState());
            mShippingAddressObj.put("countryCode", shippingAddress.getCountryId());
            mShippingAddressObj.put("postalType", shippingAddress.getPostalType());
            jSONObject.put("address", mShippingAddressObj);
            jSONObject.put("id", Integer.parseInt(getQuoteId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.postData("https://api.shop.example/api/v1/cart/", getAuthHeader(), jSONObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int code, Object result) {
                final String response = (String) result;
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        final JSONObject jsonObj = new JSONObject(response);
                        final String message = jsonObj.optString("message");
                        final JSONObject dataObj = jsonObj.getJSONObject("data");
                        final JSONObject cartObj = dataObj.getJSONObject("cart");
                        final int quoteId = cartObj.optInt("id");
                        final int cartCount = cartObj.optInt("itemsQuantity");
                        updateCartInSharedPref(quoteId, cartCount);

                        // Since a new Address is added
                        if (cartObj.has("shippingAddress")) {
                            // The caller's address object gets the response's customerAddressId as
                            // its id, or null when that key is missing.
                            shippingAddress.setId(cartObj.optJSONObject("shippingAddress").optString("customerAddressId", null));
                        }

                        mCartNew = updateCart(cartObj, false);
                        operationCompleteListener.operationComplete(true, code, message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                operationCompleteListener.operationComplete(false, code, response);
            }
        });
    }

    /**
     * Same flow for an address the customer already has. Both the quote id and the address id are
     * parsed to int.
     */
    public void addPreviousAddressToCart(String addressId, final OperationCompleteListener operationCompleteListener) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", Integer.parseInt(getQuoteId()));
            jSONObject.put("shippingAddressId", Integer.parseInt(addressId));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mConnection.postData("https://api.shop.example/api/v1/cart/", getAuthHeader(), jSONObject.toString(), new XHttpStringResponse() {
            @Override
            public void onResponse(int code, Object result) {
                final String response = (String) result;
                if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        final JSONObject jsonObj = new JSONObject(response);
                        final String message = jsonObj.optString("message");
                        final JSONObject dataObj = jsonObj.getJSONObject("data");
                        final JSONObject cartObj = dataObj.getJSONObject("cart");
                        final int quoteId = cartObj.optInt("id");
                        final int cartCount = cartObj.optInt("itemsQuantity");
                        updateCartInSharedPref(quoteId, cartCount);
                        mCartNew = updateCart(cartObj, false);
                        operationCompleteListener.operationComplete(true, code, message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                operationCompleteListener.operationComplete(false, code, response);
            }
        });
    }

    /**
     * Removes the row locally and notifies before the server is asked. Unlike moveToWishlist, it
     * sends no onCartUpdated.
     */
    public void removeItemFromCart(final CartNew.CartProduct mCartProduct) {
        int index = mCartNew.cartProducts.indexOf(mCartProduct);
        if (index == -1) {
            handleCartOperationError(null);
            return;
        }
        mCartNew.cartProducts.remove(index);

        if (cartOperationCallback != null) {
            cartOperationCallback.onItemRemovedFromCart(index);
        }

        mCartRequestQueue.add(new Runnable() {
            @Override
            public void run() {
                StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/").append("cart/");
                final JSONObject jsonObj = new JSONObject();
                try {
                    // The customer id comes from preferences and is sent only when it is positive.
                    final String customerIdStr = SharedPreferenceUtils.readString(mContext, "customerId", "0");

                    if (!AppUtils.isNullOrEmpty(customerIdStr)) {
                        final int customerId = Integer.parseInt(customerIdStr);
                        if (customerId > 0) {
                            jsonObj.put("customerId", customerId);
                        }
                    }
                    // childId is the product's own productId whatever its type. Bundles send their
                    // outer id, not the two child ids that changeQuantity uses.
                    jsonObj.put("childId", mCartProduct.productId);
                    jsonObj.put("id", Integer.parseInt(SharedPreferenceUtils.readString(mContext, "quoteId", "0")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.d(new StringBuilder("CheckoutService URL : ").append(urlBuilder.toString()).append(", params : ").append(jsonObj).toString());
                mConnection.deleteData(urlBuilder.toString(), getAuthHeader(), jsonObj.toString(), new CartResponseHandler(this) {
                    @Override
                    public boolean onCartResponse(int code, Object result) {
                        final String response = (String) result;
                        if (code == HttpURLConnection.HTTP_OK) {
                            try {

                                int newly_added_product_id = SharedPreferenceUtils.readInteger(mContext, "dynamic_product_id", 0, true);
                                // Removing the product tracked under "dynamic_product_id" clears
                                // the flag before the sync; the rebuild, when it runs, resets it
                                // as well.
                                if (mCartProduct.productId == newly_added_product_id) {

                                    SharedPreferenceUtils.writeBoolean(mContext, "dynamic_product_added", false, true);
                                }

                                syncCartDetailsAndHandleCallback(response, false);
                                sendItemRemovedEvent(mCartNew,mCartProduct);
                                return true;
                            } catch (JSONException e) {
                                // A 200 whose body is not a cart is taken to mean the cart was
                                // emptied. The stored ids become "0", an empty cart with id 0
                                // replaces mCartNew, onCartNotFound fires, and the request counts
                                // as processed.
                                updateCartInSharedPref(0, 0);
                                sendItemRemovedEvent(mCartNew,mCartProduct);
                                mCartNew = new CartNew();
                                mCartNew.id = 0;
                                if (cartOperationCallback != null) {
                                    cartOperationCallback.onCartNotFound(mCartNew, "empty cart!!");
                                }

                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Lines priced at 0 or less are also reported as a freebie removal, together with the cart's
     * SKU list text.
     */
    private void sendItemRemovedEvent(CartNew cartNew, CartNew.CartProduct cartProduct) {

        AnalyticsModel.AnalyticsCartProduct analyticsCartProduct = new AnalyticsModel.AnalyticsCartProduct();
        analyticsCartProduct.itemName = cartProduct.name;
        analyticsCartProduct.itemSpecialPrice = cartProduct.price;
        analyticsCartProduct.itemPrice= cartProduct.mrpPrice;
        analyticsCartProduct.category= cartProduct.mainCategoryName;
        analyticsCartProduct.brand=cartProduct.brand;
        analyticsCartProduct.size=cartProduct.finalSizeValue;
        analyticsCartProduct.onSale=cartProduct.price != cartProduct.mrpPrice;
        analyticsCartProduct.quantity=cartProduct.quantity;
        analyticsCartProduct.itemSku=cartProduct.productSku;
        analyticsCartProduct.itemConfigSku=cartProduct.configProductSku;

        AnalyticsManager.removeFromCart(mContext,analyticsCartProduct);

        if(cartProduct.price<=0){
            AnalyticsModel.AnalyticsFreebieModel analyticsFreebieModel=new AnalyticsModel.AnalyticsFreebieModel();
            analyticsFreebieModel.location= AnalyticsModel.FreebieLocation.CART.value();
            if(cartNew!=null)
            analyticsFreebieModel.productsSkuList=cartNew.skuList;
            analyticsFreebieModel.removedFreebieProductSize=cartProduct.sizeValue;
            analyticsFreebieModel.removedFreebieProductSku=cartProduct.configProductSku;
            AnalyticsManager.freebieRemoved(analyticsFreebieModel);

        }
    }

    /**
     * Only the non-wishlist path sends anything: with fromWishlist true, nothing is sent and the
     * listener is never called. A child id of 0 is left out of the request.
     */
    public void addItemToCartWithChildId(final int childId, final boolean fromWishlist, final OperationCompleteListener operationCompleteListener) {
        StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/");
        if (!fromWishlist) {
            urlBuilder.append("cart");
            try {
                JSONObject jsonObject = new JSONObject();
                if (childId != 0) {
                    jsonObject.put("childId", childId);
                }

                if (getCustomerId().length() > 0) {
                    jsonObject.put("customerId", Integer.parseInt(getCustomerId()));
                }
                if (getQuoteId().length() > 0) {
                    jsonObject.put("id", Integer.parseInt(getQuoteId()));
                }
                mConnection.putData(urlBuilder.toString(), getAuthHeader(), jsonObject.toString(), new XHttpStringResponse() {
                    @Override
                    public void onResponse(int code, Object result) {
                        parseAddToCartDetails(code, result, operationCompleteListener);
                    }
                });
            } catch (JSONException e) {
                handleException(e, operationCompleteListener);
            }
        }
    }

    /**
     * Builds the add request from the product page state. A set product sends every selected size
     * as a childId array, and a bundled add sends "childs" entries with quantity 1 each. Otherwise
     * it sends the size chosen for the first title's config SKU, or the product's own child id
     * when no size is selected. The wishlist path instead posts the selected size with the cart id
     * and the config product id.
     */
    public void addItemToCart(ZProductDetails productDetails, final boolean fromWishlist, final boolean isBundled, final OperationCompleteListener operationCompleteListener) {
        StringBuilder urlBuilder = new StringBuilder("https://api.shop.example/api/v1/");
        JSONObject params = null;
        if (!fromWishlist) {
            urlBuilder.append("cart");
            params = new JSONObject();
            try {
                if (productDetails.isSetProduct()) {
                    params.put("childId", getChildSizeId(productDetails, false));
                } else if (isBundled) {
                    params.put("childs", getChildSizeId(productDetails, true));
                    params.put("setProduct", false);
                } else {


                    if (productDetails.getSelectedProductSizesList().size() > 0) {
                        params.put("childId", productDetails.getSelectedProductSizesList().get(productDetails.getMSetProductTitlesList().get(0).getCategoryConfigSku()).getSizeId());
                    }else if (productDetails.getProdChildId() !=0) {
                        //If size  list Is empty it means that it is OSS product
                        params.put("childId", productDetails.getProdChildId());
                    }
                }

                if (getCustomerId().length() > 0) {
                    params.put("customerId", Integer.parseInt(getCustomerId()));
                }
                if (getQuoteId().length() > 0) {
                    params.put("id", Integer.parseInt(getQuoteId()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConnection.putData(urlBuilder.toString(), getAuthHeader(), params.toString(), new XHttpStringResponse() {
                @Override
                public void onResponse(int code, Object result) {
                    parseAddToCartDetails(code, result, operationCompleteListener);
                }
            });
        } else {
            // Request for add to cart from wishlist
            urlBuilder.append("cart/fromWishlist");
            params = new JSONObject();
            try {
                // The wishlist path needs a selected size for the first title, and the parent id
                // goes as configProductId.
                params.put("simpleProductId", productDetails.getSelectedProductSizesList().get(productDetails.getMSetProductTitlesList().get(0).getCategoryConfigSku()).getSizeId());

                if (getCustomerId().length() > 0) {
                    params.put("customerId", Integer.parseInt(getCustomerId()));
                }
                if (getQuoteId().length() > 0) {
                    params.put("cartId", Integer.parseInt(getQuoteId()));
                }
                params.put("configProductId", productDetails.getProductId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.d(new StringBuilder("Adding Product To Wishlist From").append(params.toString()).toString());

            mConnection.postData(urlBuilder.toString(), getAuthHeader(), params.toString(), new XHttpStringResponse() {
                @Override
                public void onResponse(int code, Object result) {
                    parseAddToCartDetails(code, result, operationCompleteListener);
                }
            });
        }

        // Logs the body of whichever branch ran.
        LogUtils.d(new StringBuilder("AddToCart Url").append(params.toString()).toString());
    }

    /**
     * The cart model is rebuilt and a cross-sell refresh queued before the listener is told of
     * success, so a cart fetch the caller then queues comes after that refresh: queued ahead of
     * it, the fetch's answer found the queue not empty and was dropped (a bag opened at once
     * stayed blocked). A response without "cart" calls no listener.
     */
    private void parseAddToCartDetails(int responseCode, Object result, OperationCompleteListener operationCompleteListener) {
        if (!validateResponse(responseCode, (String) result, operationCompleteListener)) {
            return;
        }

        final JSONObject jsonObject;
        final JSONObject dataJsonObject;
        final String message;

        try {
            jsonObject = new JSONObject((String) result);
            dataJsonObject = jsonObject.getJSONObject("data");
            message = jsonObject.optString("message");

            // Condition for Cart reserclty added
            if (dataJsonObject.has("cart")) {

                final JSONObject cartObject = dataJsonObject.getJSONObject("cart");
                final int quoteId = cartObject.optInt("id");
                final int cartCount = cartObject.optInt("itemsQuantity");

                // The payable is also stored from the raw response; updateCart then writes the
                // same key again from the same field.
                final int cartTotal = cartObject.optInt("netPayable");
                SharedPreferenceUtils.writeInteger(mContext, "cartTotal", cartTotal);

                updateCartInSharedPref(quoteId, cartCount);
                // A rebuild failure is only logged. The listener still hears success, and the
                // stored ids already hold the new values.
                try {
                    mCartNew = updateCart(cartObject, false);
                    getCrossSellingProducts(true, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (operationCompleteListener != null) {
                    operationCompleteListener.operationComplete(true, 0, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (operationCompleteListener != null) {
                operationCompleteListener.operationComplete(false, -5, "Something went wrong. Please try again after sometime.");
            }
        }
    }

    /**
     * Walks the chosen selection map in its iteration order and skips null selections. The
     * non-bundled form gives plain ids such as [101, 205]; the bundled form gives objects such as
     * {"childId":101,"qty":1}.
     */
    private JSONArray getChildSizeId(ZProductDetails zProductDetails, boolean isBundled) {
        JSONArray childSizeArray = new JSONArray();
        Iterator<Map.Entry<String, ProductSizeObject>> entries;
        if (isBundled) {
            entries = zProductDetails.getSelectedBundleProductSizesList().entrySet().iterator();
        } else {
            entries = zProductDetails.getSelectedProductSizesList().entrySet().iterator();
        }
        while (entries.hasNext()) {
            Map.Entry<String, ProductSizeObject> pair = entries.next();
            if (pair.getValue() != null) {
                ProductSizeObject productSizeObj = pair.getValue();
                if (!isBundled) {
                    childSizeArray.put(productSizeObj.getSizeId());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("childId", productSizeObj.getSizeId());
                        jsonObject.put("qty", 1);
                        childSizeArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return childSizeArray;
    }


}
