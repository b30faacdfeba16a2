/*
 * Shows the order confirmation screen after checkout and fills it from the order and gifting
 * services. onViewCreated binds views once, reads the arguments and calls init, which hides the
 * content and starts getData. For a gift card order, loadUiViews renders at once from gifting
 * data. Otherwise a placed-order status request runs first; on success it opens the cashback or
 * rating popup, then loadUiViews, then the cross-sell request. mOrderDetails is the shared order
 * snapshot that the section builders read. Cart preferences are cleared when the screen loads, and
 * the guest tracking email and registration flag are reset in onDestroy.
 */
package com.daltaro.consumer.app.user.order.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.DialogBaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.checkout.adapters.PaymentFooterViewHolder;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.popup.InfoPopup;
import com.daltaro.consumer.app.custom.viewpager.CircleIndicator;
import com.daltaro.consumer.app.custom.viewpager.HorizontalLoopViewPager;
import com.daltaro.consumer.app.custom.viewpager.WrapContentViewPager;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.product.TrendingProductsViewHolder;
import com.daltaro.consumer.app.product.product_detail.MostLovedProductsAdapter;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.app.user.order.history.OrderHistoryHolder;
import com.daltaro.consumer.app.user.reviews.AppPlaystoreRatingPopup;
import com.daltaro.consumer.app.wishlist.CollectionItemsAdapter;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.callbacks.ConfirmationCallback;
import com.daltaro.consumer.service.GiftingService;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.Order;
import com.daltaro.consumer.service.model.gifting.GiftingOccasions;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import in.dortarix.godel.analytics.GodelTracker;

import java.util.Calendar;
import java.util.Date;

public class OrderSuccessFragment extends BaseFragment {
   
    @BindView(R.id.order_success_parent_layout)
    public LinearLayout mSuccessParentLayout;
    @BindView(R.id.your_order_desc)
    public TextView mOrderDesc;
    @BindView(R.id.order_success_reviews_layout)
    public LinearLayout mReviewsMailLayout;
    @BindView(R.id.feedback_viewpager)
    public WrapContentViewPager mFeedBackViewPager;
    @BindView(R.id.feedback_indicator)
    public CircleIndicator mFeedbackIndicator;
    @BindView(R.id.wishlist_recycler_view)
    public RecyclerView mWishListRecyclerView;
    @BindView(R.id.reviews_count_info)
    public TextView mReviewsCountInfo;
    @BindView(R.id.wish_list_count_info)
    public TextView mWishListCountInfo;
    @BindView(R.id.thank_you_str)
    public TextView mThankStr;
    @BindView(R.id.wish_list_review_count_layout)
    public LinearLayout mWishListReviewCountLl;
    @BindView(R.id.wish_list_count_layout)
    public LinearLayout mWishListCountLl;
    @BindView(R.id.reviews_count_layout)
    public LinearLayout mReviewsCountLl;
    @BindView(R.id.continue_shopping)
    public CustomRoundTextView mContinueShoppingLl;
    @BindView(R.id.see_wishlist_layout)
    public CustomRoundTextView mSeeWishListLl;
    @BindView(R.id.scrollView)
    public NestedScrollView mNestedScrollView;
    @BindView(R.id.wishlist_divider)
    public CustomLineSuperator mWishListDivider;
    @BindView(R.id.follow_my_curve_ll)
    public LinearLayout followCurveLayout;
    @BindView(R.id.ll_curve_discovery)
    public LinearLayout mCurveDiscoveryLayout;
    @BindView(R.id.order_cart_item)
    public LinearLayout orderCartItem;
    @BindView(R.id.gift_card_ordered_image)
    public ImageView giftCardImage;
    @BindView(R.id.viewpager)
    public HorizontalLoopViewPager viewpager;
    @BindView(R.id.indicator)
    public CircleIndicator indicator;
    @BindView(R.id.cross_sell_preview_pager)
    public ScreenTouchPreviewPager previewPager;
    @BindView(R.id.recommendation_main_ll)
    public LinearLayout recommendationLl;
    @BindView(R.id.feedback_parent_ll)
    public LinearLayout mFeedBakParentLayout;
    @BindView(R.id.give_feedback_layout)
    public LinearLayout mGiveFeedBak;
    @BindView(R.id.tracking_shipping_to_tv)
    public TextView mShippingTo;
    @BindView(R.id.tracking_shipping_address_tv)
    public TextView mShippingAddress;
    @BindView(R.id.payment_mode_tv)
    public TextView mPaymentModeTv;
    @BindView(R.id.payment_mode_value)
    public TextView mPaymentModeValue;
    @BindView(R.id.payment_mrp_value)
    public TextView mPaymentMrpValue;
    @BindView(R.id.payment_savings_tv)
    public TextView mPaymentSavingsTv;
    @BindView(R.id.payment_savings_value)
    public TextView mPaymentSavingsValue;
    @BindView(R.id.app_footer_layout)
    public LinearLayout mAppFooterLayout;
    /**
     * Read from the "orderId" argument. It is sent to the payment tracker and the status request,
     * and formatted into the description strings.
     */
    public String mObtainedOrderId;

    public MostLovedProductsAdapter mRecommendedProductsAdapter;

    public CollectionItemsAdapter mCollectionItemsAdapter;
    /**
     * Stays null until loadUiViews or showCashBackCouponDialog copies it from the order service.
     * addPaymentDeatails and addShippingAddress return early while it is null.
     */
    public Order mOrderDetails;
    /**
     * Comes from the arguments and is 0 when the key is absent, since that is Bundle.getInt's
     * default. Values 4 and 5 skip payment-status tracking, and the value is forwarded to the
     * status request.
     */
    public int selectedPaymentOption;
    /**
     * Set from the "changeAddress" argument. When true, the order email is stored for tracking and
     * cleared in onDestroy, the profile refresh is skipped, and the value is passed to the
     * feedback adapter.
     */
    public boolean isFromGuestCheckOut = false;
    public boolean isDefaultAddress = false;
    /**
     * Created in init and bound to rootView. Both the gift card and regular branches of
     * loadUiViews use it to load the most-loved products.
     */
    public TrendingProductsViewHolder mMostLovedProductsViewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflation goes through the base class helper with this screen's layout. onViewCreated
        // then relies on the rootView and hasInitializedRootView fields from that base class.
        return createPersistentView(inflater, container, savedInstanceState,
                R.layout.fragment_order_success);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This guard makes binding, argument parsing and init run once per fragment instance.
        // Without it, a repeated onViewCreated would rebind, attach listeners again and start
        // another status request.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            // Binding has to come before init, because init and everything it calls touch the
            // bound views.
            ButterKnife.bind(this, rootView);
            getBundleParameters();
            init();
        }
    }

    /**
     * A null bundle leaves every field at its default: a null order id, payment option 0 and both
     * flags false.
     */
    private void getBundleParameters(){
        Bundle bundle = getArguments();
        if(bundle != null){
            this.mObtainedOrderId = bundle.getString("orderId");
            this.selectedPaymentOption = bundle.getInt("selected_payment_option");
            // Payment tracking fires only when the "payment_succes" key exists and the option is
            // neither 4 nor 5. Any exception from the tracker is printed and swallowed, so the
            // screen still loads.
            if (bundle.containsKey("payment_succes")) {
                if ((selectedPaymentOption != 5)
                        && (selectedPaymentOption != 4)) {
                    try {
                        if (GodelTracker.getInstance() != null)
                            GodelTracker.getInstance().trackPaymentStatus(mObtainedOrderId, GodelTracker.SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            if(bundle.containsKey("changeAddress")){
                this.isFromGuestCheckOut = bundle.getBoolean("changeAddress");
            }
            // The default-address flag is stored here and also pushed into the order service, so
            // that service sees the same choice.
            if(bundle.containsKey("is_default_address")){
                this.isDefaultAddress = bundle.getBoolean("is_default_address");
                // Called only when the key is present; otherwise the order service's setting is
                // left untouched.
                getApp().getOrderServices().setDefaultAddress(this.isDefaultAddress);
            }
        }
    }

    private void init() {
        // Cancels a pending alarm through the hosting activity's notification service. Any
        // failure, including a cast error if the host is not a BaseActivity, is only printed.
        try {
            ((BaseActivity) getLocalActivity()).notificationIntentService.CancelAlarm(getLocalActivity());

        }catch (Exception e){

            e.printStackTrace();
        }
        // The content stays hidden and the thank-you text empty until loadUiViews shows the layout
        // with real data.
        mSuccessParentLayout.setVisibility(View.GONE);
        mThankStr.setText("");
        // Three description variants are possible. A gift card with a schedule time formats that
        // epoch time twice, once with "hh:mm aa" and once with "dd MMM, yyyy". A gift card without
        // one uses the amount and order id. A regular order uses only the order id.
        if(getApp().getGiftingService().isGiftCardOrder) {
            if (getApp().getGiftingService().getGiftingSenderInfo().getScheduleTime() != null) {
                mOrderDesc.setText(getLocalActivity().getString(R.string.order_success_gift_card_later_formatted_str,
                        mObtainedOrderId, String.valueOf(getApp().getGiftingService().getGiftingSenderInfo().getGiftAmount()),
                        getApp().getGiftingService().getGiftingSenderInfo().getTo(),
                        AppUtils.getDateString("hh:mm aa", new Date(getApp().getGiftingService().getGiftingSenderInfo().getScheduleTime())),
                        AppUtils.getDateString("dd MMM, yyyy", new Date(getApp().getGiftingService().getGiftingSenderInfo().getScheduleTime()))));
            } else{
                mOrderDesc.setText(getLocalActivity().getString(R.string.order_success_gift_card_formatted_str, String.valueOf(getApp().getGiftingService().getGiftingSenderInfo().getGiftAmount()), mObtainedOrderId));
            }
        } else {
            mOrderDesc.setText(
                    getLocalActivity().getString(R.string.order_success_formatted_str, mObtainedOrderId));
        }
        mMostLovedProductsViewHolder = new TrendingProductsViewHolder(getLocalActivity(), rootView, 8);
        mMostLovedProductsViewHolder.mProductsPager.hideTopSeperatorView();
        mMostLovedProductsViewHolder.mProductsPager.showFooterSupperator();
        // The footer holder only needs the layout; no reference to it is kept.
        new PaymentFooterViewHolder(mAppFooterLayout);
        mReviewsMailLayout.setVisibility(View.GONE);
        mWishListRecyclerView.setVisibility(View.GONE);
        setListeners();
        // Data loading starts after the listeners are set, and the scroll view is moved back to
        // the top.
        getData();
        if (mNestedScrollView != null)
            mNestedScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setLastViewedScreen("Checkout Order Success");
        // The static reload flag is cleared before refetching, so each time it is set triggers
        // exactly one reload.
        if (MyOrdersActivity.reload) {
            MyOrdersActivity.reload = false;
            getData();
        }
    }

    /**
     * Called only from the regular-order branch of loadUiViews, after mOrderDetails has been
     * assigned.
     */
    private void addOrderCardInfo() {
        new OrderHistoryHolder(rootView, getLocalActivity())
                .setOrderHistory(mOrderDetails.getOrderHistory());
    }

    private void addFeedbackInfo() {
        // Looping is turned off so the feedback pages stop at the first and last item.
        mFeedBackViewPager.setBoundaryLooping(false);
        OrderSuccessFeedBackAdapter adapter = new OrderSuccessFeedBackAdapter(getLocalActivity(), mFeedBackViewPager, isFromGuestCheckOut);
        adapter.setFeedbackHiddenListener(new DialogBaseFragment.IDialogActionCompleteListener() {
            @Override
            public void setHiddenState(DialogFragment dialogFragment, boolean status) {
                // The adapter reports true when feedback is finished, and that hides the link that
                // scrolls to the feedback section.
                if(status){
                    mGiveFeedBak.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOrderDetails(mOrderDetails);
        mFeedBackViewPager.setAdapter(adapter);
        mFeedbackIndicator.setViewPager(mFeedBackViewPager);
        mFeedBackViewPager.setCurrentItem(0, false);
        mFeedBackViewPager.notifyDataSetChanged();
        // Registered users get no page indicator, while guests see it.
        if(mOrderDetails.isUserRegistered()){
            mFeedbackIndicator.setVisibility(View.GONE);
        }else{
            mFeedbackIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void addReviewItems() {
        // The review pager is shown only for one or more review items. The list itself is assumed
        // non-null, because size() is called on it directly.
        if (mOrderDetails.getReviewItems().size() > 0) {
            mReviewsMailLayout.setVisibility(View.VISIBLE);
            viewpager.setBoundaryLooping(false);
            OrderSuccessReviewsAdapter reviewsAdapter = new OrderSuccessReviewsAdapter(getLocalActivity(), mOrderDetails.getReviewItems());
            viewpager.setAdapter(reviewsAdapter);
            indicator.setViewPager(viewpager);
            viewpager.setCurrentItem(0, false);
            viewpager.notifyDataSetChanged();
        } else {
            mReviewsMailLayout.setVisibility(View.GONE);
        }
    }

    private void addWishListReviewCountInfo() {
        // If both counts are zero the whole block is hidden. Otherwise each row is hidden or
        // filled on its own. For example, 0 reviews and 3 wishlist items hides the reviews row and
        // fills the wishlist text with "3".
        if (mOrderDetails.getReviewsCount() == 0 && mOrderDetails.getWishListCount() == 0) {
            mWishListReviewCountLl.setVisibility(View.GONE);
        } else {
            if (mOrderDetails.getWishListCount() == 0) {
                mWishListCountLl.setVisibility(View.GONE);
            } else {
                mWishListCountInfo.setText(getLocalActivity().getString(R.string.wish_list_count_info, new StringBuilder("").append(mOrderDetails.getWishListCount()).toString()));
            }
            if (mOrderDetails.getReviewsCount() == 0) {
                mReviewsCountLl.setVisibility(View.GONE);
            } else {
                mReviewsCountInfo.setText(getLocalActivity().getString(R.string.reviews_count_info, new StringBuilder("").append(mOrderDetails.getReviewsCount()).toString()));
            }
        }
    }
   
    /**
     * Gift card orders skip the status request entirely and render straight from gifting service
     * data.
     */
    public void getData() {
        if(getApp().getGiftingService().isGiftCardOrder){
            loadUiViews();
            return;
        }
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        // The status request carries the fixed value 2, the payment option and the order id. Its
        // callback may arrive off the main thread, so results are posted to the UI thread.
        getApp().getOrderServices().getOrderPlacedStatus(2, selectedPaymentOption, mObtainedOrderId,
                new OperationCompleteListener() {
                    @Override
                    public void operationComplete(boolean status, int code, String message) {
                        getLocalActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                                // On success the cashback popup runs first; it reloads
                                // mOrderDetails itself. Then the sections are filled, and the
                                // cross-sell request starts last.
                                if (status) {
                                    showCashBackCouponDialog();
                                    loadUiViews();
                                    getRecommendationProducts();
                                } else {
                                    // On failure an error bar is shown, and its retry calls
                                    // getData again, which repeats the progress dialog and the
                                    // request.
                                    showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {
                                        @Override
                                        public void retry() {
                                            getData();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    private void loadUiViews() {
        // Returns early when the fragment is detached, because the code below needs bound views,
        // resources and the activity.
        if(!isAdded()){
            return;
        }
        mSuccessParentLayout.setVisibility(View.VISIBLE);
        mOrderDetails = getApp().getOrderServices().getOrderDetails();
        // The registration flag defaults to true when it is unset. onDestroy writes true back, so
        // a guest value lasts only for this screen.
        boolean isUserRegistered = SharedPreferenceUtils.readBoolean(getLocalActivity(), "isUserRegistered", true);
        mOrderDetails.setUserRegistered(isUserRegistered);
        LogUtils.i("isFromGuestCheckOut: " + isFromGuestCheckOut);
        if(isFromGuestCheckOut){
            SharedPreferenceUtils.writeString(getLocalActivity(), "order_tracking_email", mOrderDetails.getEmail());
        }
        // resetPreferences has to run after mOrderDetails is assigned, because it reads the
        // shipping postcode from it.
        resetPreferences();
        addShippingAddress();
        addPaymentDeatails();
        // Gift card orders show only the gift image and the most-loved products. Regular orders
        // also build the order card, counts, reviews, feedback and wishlist, and refresh the
        // profile.
        if(getApp().getGiftingService().isGiftCardOrder){
            setGiftCardOrderView();
            getMostLovedProducts();
        } else {
            addOrderCardInfo();
            addWishListReviewCountInfo();
            addReviewItems();
            addFeedbackInfo();

            getMostLovedProducts();
            getWishListProducts();
            updateUserAccountDetails();
        }
    }

    private void resetPreferences() {
        // The postcode is stored as an int, so "110001" becomes 110001 and any leading zeros are
        // dropped. A non-numeric or null postcode throws NumberFormatException, which is printed,
        // and pinCode is left as it was.
        try {
            SharedPreferenceUtils.writeInteger(getLocalActivity(), "pinCode",
                Integer.parseInt(mOrderDetails.getShippingAddress().getPostcode()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The cart total, quote id and cart count are cleared once the order is shown as placed.
        SharedPreferenceUtils.writeInteger(getLocalActivity(), "cartTotal", 0);
        SharedPreferenceUtils.writeString(getLocalActivity(), "quoteId", "");
        SharedPreferenceUtils.writeString(getLocalActivity(), "cartCount",
                "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the tracking email written in loadUiViews for guest checkouts and restores the
        // registration flag to true, its default.
        if(isFromGuestCheckOut){
            SharedPreferenceUtils.writeString(getLocalActivity(), "order_tracking_email", "");
        }
        SharedPreferenceUtils.writeBoolean(getLocalActivity(), "isUserRegistered", true);
    }

    public void getRecommendationProducts() {
        getApp().getOrderServices().getCrossSellProducts( new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int code, String message) {
                getLocalActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response can arrive after the fragment has been detached, so the
                        // views are touched only while it is still added.
                        if(getActivity() == null || !isAdded())
                            return;
                        if(status) {
                            recommendationLl.setVisibility(View.VISIBLE);
                            mRecommendedProductsAdapter = new MostLovedProductsAdapter(getLocalActivity(), getApp().getOrderServices().getCrossSellProductsList(), previewPager);
                            previewPager.setAdapter(mRecommendedProductsAdapter);
                            previewPager.setTitle(
                                    getResources().getString(R.string.who_bought_together), "", getResources().getString(R.string.font_playfairdisplay_bold));
                            previewPager.setPagerBackgroundColor(R.color.color_white);
                            previewPager.setTitleBackground(R.color.color_white);
                            previewPager.setFrameLayoutBackgroundColor(R.color.color_white);
                            previewPager.hideTopSeperatorView();
                            previewPager.getViewPager().notifyDataSetChanged();
                            // The section is shown first and then hidden again if the cross-sell
                            // list is empty, so an empty success looks the same as a failure.
                            recommendationLl.setVisibility((getApp().getOrderServices().getCrossSellProductsList().size() > 0) ? View.VISIBLE : View.GONE);
                        } else {
                            if(recommendationLl != null) {
                                recommendationLl.setVisibility(View.GONE);
                            }

                        }
                    }
                });
            }
        });
    }

    private void setGiftCardOrderView(){
        orderCartItem.setVisibility(View.GONE);
        giftCardImage.setVisibility(View.VISIBLE);

        String orderDetailImage = "";
        GiftingService giftingService = getApp().getGiftingService();
        // Picks the image of the occasion whose id equals the selected occasion. If several match,
        // the last one wins. If none match, the empty string is passed to Glide.
        for (GiftingOccasions occasions : giftingService.getGiftingOccasionsArrayList()) {
            if (occasions.getId() == giftingService.occasion) {
                orderDetailImage = occasions.getOrderDetailImage();
            }
        }
        if(getActivity() != null) {
            // The image height comes from a dimension resource, and the same default drawable is
            // used for the placeholder and for errors.
            Glide.with(getActivity()).load(orderDetailImage).apply(
                    (new RequestOptions()).override(-1,
                            (int) getResources().getDimension(R.dimen.gift_card_img_height)).error(
                            R.drawable.default_load_image).placeholder(R.drawable.default_load_image)
                    ).into(giftCardImage);
        }

        // Hides the sections that do not apply to gift card orders: counts, reviews, wishlist,
        // discovery and feedback.
        mWishListReviewCountLl.setVisibility(View.GONE);
        mReviewsMailLayout.setVisibility(View.GONE);
        mSeeWishListLl.setVisibility(View.GONE);
        mCurveDiscoveryLayout.setVisibility(View.GONE);
        mWishListRecyclerView.setVisibility(View.GONE);
        mFeedBakParentLayout.setVisibility(View.GONE);
        mWishListDivider.setVisibility(View.GONE);

    }

    private void getMostLovedProducts() {
        mMostLovedProductsViewHolder.getMostLovedProducts();
    }

    private void getWishListProducts() {
       // Guests get the wishlist section hidden and no request is made. Registered users see it
       // right away, and it may be hidden again once the response arrives.
       if(mOrderDetails.isUserRegistered()){
           mWishListRecyclerView.setVisibility(View.VISIBLE);
           mWishListDivider.setVisibility(View.VISIBLE);
           mSeeWishListLl.setVisibility(View.VISIBLE);
       }else{
           mWishListRecyclerView.setVisibility(View.GONE);
           mWishListDivider.setVisibility(View.GONE);
           mSeeWishListLl.setVisibility(View.GONE);
           return;
       }
       ((BaseActivity) getLocalActivity()).getApp().getWishListServices().getWishListWidgetItems(new OperationCompleteListener() {
            @Override
            public void operationComplete(boolean status, int code, String message) {
                getLocalActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        // The list is built only for a successful response with at least one
                        // collection product; otherwise all three wishlist views are hidden.
                        if(status && getApp().getWishListServices().getWishListCollectionProducts().size() > 0){
                            initWishListItems();
                        }else{
                            mWishListRecyclerView.setVisibility(View.GONE);
                            mSeeWishListLl.setVisibility(View.GONE);
                            mWishListDivider.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    public void initWishListItems() {
        // A vertical layout manager is set before the adapter so the list can measure its rows.
        // The "see wishlist" button gets its click handler only here, after items were found.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWishListRecyclerView.setLayoutManager(layoutManager);
        mWishListRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mCollectionItemsAdapter = new CollectionItemsAdapter(getLocalActivity());
        mWishListRecyclerView.setAdapter(mCollectionItemsAdapter);

        mSeeWishListLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getLocalActivity()).launchActivity(WishListActivity.class, null, 1);
            }
        });
    }

    private void setListeners() {
        // Continue shopping opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP. Give feedback scrolls
        // the nested scroll view down to the feedback section.
        mContinueShoppingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getLocalActivity()).launchActivity(HomeActivity.class,
                        null,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP, 1);
            }
        });
        mGiveFeedBak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.scrollToView(mNestedScrollView, mFeedBakParentLayout);
            }
        });
    }

    private void showCashBackCouponDialog() {
        // Order details are reloaded here because this runs before loadUiViews on a successful
        // status response.
        mOrderDetails = getApp().getOrderServices().getOrderDetails();
        // When the cashback flag is set, the popup is shown and its text, image and callback are
        // filled after show. The rating check waits for the popup's dismissal through callback, so
        // the two popups do not overlap. Without the flag, the rating check runs at once.
        if (mOrderDetails.isShowCashbackDialog()) {
            InfoPopup infoDialog = InfoPopup.newInstance(getLocalActivity());
            FragmentManager fragmentManager = getLocalActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                infoDialog.show(fragmentManager, infoDialog.getTag());
                infoDialog.setCouponAppliedMessage(getLocalActivity().getResources()
                        .getString(R.string.cash_back_coupon_is_applied, mOrderDetails.getCashbackCouponCode()));
                infoDialog.setCouponAppliedValue(getLocalActivity().getResources().getString(
                        R.string.number_z_coins, mOrderDetails.getCashBackZcions()));
                infoDialog.setCouponAppliedStatusMessage(mOrderDetails.getStatusMessage());
                infoDialog.setCouponExpiryMessage(mOrderDetails.getExpiryMessage());
                infoDialog.setCircleLocalImageUrl(R.drawable.icon_vector_sale);
                infoDialog.setImageVisibility(true);
                infoDialog.setConfirmationBottomSheetCallback(callback);
                infoDialog.setCancelable(true);
            }
        } else {
            boolean rateApp = SharedPreferenceUtils.readBoolean(getLocalActivity(),
                    "enable_app_rating",
                    true, true);
            showRatingAlert(rateApp);
        }
    }

    /**
     * Agree and disagree do nothing. Only dismissal of the cashback popup leads on to the app
     * rating check.
     */
    public ConfirmationCallback callback = new ConfirmationCallback() {

        @Override
        public void onAgree() {
        }

        @Override
        public void onDisagree() {
        }

        @Override
        public void onDismiss() {
            boolean rateApp = SharedPreferenceUtils.readBoolean(getLocalActivity(),
                    "enable_app_rating",
                    true, true);
            showRatingAlert(rateApp);
        }
    };

    /**
     * The value stored under "last_open_app_rating" is the earliest time the popup may appear
     * again.
     */
    private void showRatingAlert(boolean rateApp) {
        if (!rateApp) {
            return;
        }
        // The delay defaults to 15 days. For example, a stored 0 shows the popup now and stores
        // now plus 15 days. A visit 10 days later is skipped, and one 15 days later shows it
        // again.
        long lastApp = SharedPreferenceUtils.readLong(getLocalActivity(),
                "last_open_app_rating",
                0, true);
        int delayApp = SharedPreferenceUtils.readInteger(getLocalActivity(),
                "next_open_app_rating",
                15, true);
        Calendar futureDateTime = Calendar.getInstance();
        futureDateTime.add(Calendar.DATE, delayApp);

        if ((lastApp == 0) || System.currentTimeMillis() >= lastApp) {
            AppPlaystoreRatingPopup appPlaystoreRatingPopup = AppPlaystoreRatingPopup.newInstance();
            // The popup cannot be dismissed by tapping outside. The next allowed time is written
            // even when no fragment manager exists and nothing was shown.
            if (getFragmentManager() != null) {
                appPlaystoreRatingPopup.show(getFragmentManager(), AppPlaystoreRatingPopup.class.getSimpleName());
                appPlaystoreRatingPopup.setCancelable(false);
            }

            SharedPreferenceUtils.writeLong(getLocalActivity(), "last_open_app_rating",
                    futureDateTime.getTimeInMillis(), true);
        }
    }

    private void updateUserAccountDetails(){
        // Guests skip the profile refresh. For registered users the "basic" profile is requested,
        // and the callback ignores the result.
        if(isFromGuestCheckOut){
            return;
        }
        getApp().getNewUserService().getUserProfile( "basic", (status, responseCode, responseMessage, data) -> {
        });
    }

    public void addPaymentDeatails(){
        if(mOrderDetails == null){
            return;
        }
        // For gift card orders, the MRP and paid lines both show the gift amount, and the savings
        // and payment-mode label are hidden.
        if(getApp().getGiftingService().isGiftCardOrder){
            GiftingService giftingService = getApp().getGiftingService();
            mPaymentMrpValue.setText(getString(R.string.rs_symbole,
                    String.valueOf(giftingService.getGiftingSenderInfo().getGiftAmount())));
            mPaymentSavingsValue.setVisibility(View.GONE);
            mPaymentSavingsTv.setVisibility(View.GONE);
            mPaymentModeTv.setVisibility(View.GONE);
            mPaymentModeValue.setText(getString(R.string.paid_via_formatted_string,
                    String.valueOf(giftingService.getGiftingSenderInfo().getGiftAmount())));
        } else{
            mPaymentMrpValue.setText(getString(R.string.rs_symbole, String.valueOf(mOrderDetails.getToatalMrp())));
            mPaymentSavingsValue.setText(getString(R.string.rs_symbole,
                    String.valueOf(mOrderDetails.getTotalSavings())));
            mPaymentModeTv.setVisibility(View.VISIBLE);
            mPaymentModeTv.setText(getString(R.string.paid));

            // A non-numeric coin value leaves zCoinPrice at 0, so the coins line is omitted.
            int zCoinPrice = 0;
            try {
                zCoinPrice = Integer.parseInt(mOrderDetails.getZCoinApplyed());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The value is cleared before appending, so a reload from onResume does not duplicate
            // lines. Each part is added only when positive. For example, 500 paid by a mode, 200
            // gift card and "50" coins gives three lines, the last two starting with a newline.
            mPaymentModeValue.setText("");
            if (mOrderDetails.getFinalPayment() > 0) {
                mPaymentModeValue.append(getString(R.string.rs_symbole,
                        String.valueOf(mOrderDetails.getFinalPayment())));
                mPaymentModeValue.append(" ");
                mPaymentModeValue.append(mOrderDetails.getPaymentMode());
            }
            if (mOrderDetails.getGiftCardDiscount() > 0) {
                mPaymentModeValue.append("\n");
                mPaymentModeValue.append(getString(R.string.rs_symbole,
                        String.valueOf(mOrderDetails.getGiftCardDiscount())));
                mPaymentModeValue.append(" ");
                mPaymentModeValue.append(getString(R.string.gift_card));
            }
            if (zCoinPrice > 0) {
                mPaymentModeValue.append("\n");
                mPaymentModeValue.append(
                        getString(R.string.rs_symbole, String.valueOf(zCoinPrice)));
                mPaymentModeValue.append(" ");
                mPaymentModeValue.append(getString(R.string.z_coins));
            }
        }
    }

    public void addShippingAddress(){
        if(mOrderDetails == null){
            return;
        }
        // For gift cards the thank-you uses the sender's "from" name, and the address label is
        // replaced with the recipient email.
        if(getApp().getGiftingService().isGiftCardOrder){
            mThankStr.setText(getString(R.string.thank_you_user_formatted,
                    String.valueOf(getApp().getGiftingService().getGiftingSenderInfo().getFrom())));
            mShippingTo.setText(getString(R.string.recipient_email));
            mShippingAddress.setText(getApp().getGiftingService().getGiftingSenderInfo().getRecipientEmail());
        } else {
            // Regular orders thank the shipping first name and show the full shipping address; the
            // label keeps its layout text.
            mThankStr.setText(getString(R.string.thank_you_user_formatted,
                    String.valueOf(mOrderDetails.getShippingAddress().getFirstName())));
            mShippingAddress.setText(mOrderDetails.getShippingAddress().getFullShippingAddress());
        }
    }
}
