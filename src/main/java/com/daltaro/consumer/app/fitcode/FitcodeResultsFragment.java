/*
 * Shows the result of a fit quiz or self-measurement: it fetches the user's body profile, then
 * fills the size, brand-size, profile-type, attribute, top-product, recommendation, gift and
 * feedback sections from it. onViewCreated binds the views once and calls init. init reads the
 * gift widget config and the arguments, starts the profile request and attaches click listeners.
 * On success the setUp methods run in a fixed order on the shared userBodyProfile, and later ones
 * can override visibility set by earlier ones. All clicks go through one listener that switches on
 * view id and keeps expand/collapse state in view tags.
 */
package com.daltaro.consumer.app.fitcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.ItemOffsetDecoration;
import com.daltaro.consumer.app.discover.DiscoverProductFragment;
import com.daltaro.consumer.app.product.FlatCarosalAdapter;
import com.daltaro.consumer.app.product.product_detail.ProductBundleSizeSelectionActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.DynamicMenuItem;
import com.daltaro.consumer.service.model.fitcode.UserBodyProfile;
import com.daltaro.consumer.service.model.product.ProductSizeObject;
import com.daltaro.consumer.service.model.product.ProductTitles;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.DrawImageUtility;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class FitcodeResultsFragment extends BaseFragment {
    @BindView(R.id.old_size_lbl)
    public CustomTextView oldSizeLbl;
    @BindView(R.id.new_size_lbl)
    public CustomTextView newSizeLbl;
    @BindView(R.id.add_to_cart_seperator)
    public View viAddToCartSeperator;
    /**
     * Holds the ButterKnife binding made in onViewCreated; released in onDestroy.
     */
    public Unbinder unbinder;
    public Context context;
    public BaseActivity baseActivity;
    /**
     * Optional host callback, set in onAttach only when the host activity implements
     * FitcodeResultCallback; null otherwise, which onResume checks for.
     */
    public FitcodeResultCallback fitcodeResultCallback;
    /**
     * True when the arguments say a quiz submission was just made. It is passed to the profile
     * request and chooses between result and viewed analytics events.
     */
    public boolean afterSubmitting;
    public UserBodyProfile userBodyProfile;
    /**
     * "mt" or "nmt" when the "mt" argument is present, otherwise left empty; setUpMtSizeInfo
     * treats anything other than "mt" like "nmt".
     */
    public String lastTakenQuiz = "";

    @BindView(R.id.no_recommendation_ll)
    public ConstraintLayout noReccommendationLl;

    @BindView(R.id.fitcode_error_ll)
    public ConstraintLayout fitcodeErrorLayout;
    @BindView(R.id.shop_now_bra)
    public CustomTextView shopNowBra;
    @BindView(R.id.recommendation_recycleview)
    public RecyclerView productRecommendationRl;

    @BindView(R.id.mt_bra_panty_size_ll)
    public ConstraintLayout mtBraPantySizeLl;
    @BindView(R.id.gift_claim_ll)
    public CardView mGiftCardClaimView;
    @BindView(R.id.gift_image)
    public ImageView mGiftCardImage;
    @BindView(R.id.gift_title)
    public CustomTextView mGiftClaimTitle;
    @BindView(R.id.claim_now)
    public CustomTextView mClaimNow;
    @BindView(R.id.mt_bra_size)
    public CustomTextView tvMtBraSize;
    @BindView(R.id.mt_panty_size)
    public CustomTextView tvMtPantySize;
    @BindView(R.id.offers_details)
    public CustomTextView offerDetail;
    @BindView(R.id.more_offers)
    public CustomTextView nMoreOffers;

    @BindView(R.id.tv_bra_shape)
    public CustomTextView tvBraShape;



    @BindView(R.id.error_retake_quiz)
    public CustomTextView errorRetakeQuiz;
    @BindView(R.id.error_measure_yourself)
    public CustomTextView errorMeasureYourSelf;
    @BindView(R.id.tv_continue_shopping)
    public CustomTextView errorContinueShopping;
    /*Recommendation*/
    @BindView(R.id.recommendation_products_lbl)
    public CustomTextView recommendationProductLbl;
    @BindView(R.id.retake_quiz)
    public CustomTextView retakeQuiz;
    @BindView(R.id.measure_yourself)
    public CustomTextView measureYourSelf;

    @BindView(R.id.vertical_seperator)
    public View verticalSeperator;
    @BindView(R.id.brand_size_mapping_ll)
    public ConstraintLayout brandSizeMappingCl;
    @BindView(R.id.brand_size_mapping)
    public LinearLayout brandSizeMappingLl;


    @BindView(R.id.old_size)
    public CustomTextView oldBrasize;
    @BindView(R.id.take_fit_quiz)
    public ImageView takeFitQuiz;
    @BindView(R.id.add_to_cart)
    public CustomTextView btnAddToCart;

    /*Profile*/
    @BindView(R.id.profile_type_ll)
    public ConstraintLayout profileTypeCl;
    @BindView(R.id.cltYourShape)
    public ConstraintLayout cltYourShape;
    @BindView(R.id.ctvFindMoreAboutYourShapeHere)
    public CustomTextView ctvFindMoreAboutYourShapeHere;
    @BindView(R.id.profile_recommendation_ll)
    public RecyclerView profileRecommendationRecycleView;
    @BindView(R.id.tv_right_fit_bras)
    public CustomTextView tvRightFitBraLl;
    @BindView(R.id.ctvFindtheBestBraFit)
    public CustomTextView ctvFindtheBestFitForYourlbl;
    @BindView(R.id.profile_image)
    public AppCompatImageView profileImage;
    @BindView(R.id.profile_title)
    public CustomTextView profileTitle;
    @BindView(R.id.profile_description)
    public CustomTextView profiledescription;

    @BindView(R.id.tv_why_is_this_recommended)
    public CustomTextView tvWhyIsThisRecommended;
    @BindView(R.id.tv_size_adjust_info)
    public CustomTextView tvSizeAdjustInfo;
    @BindView(R.id.iv_rating_star)
    public AppCompatImageView ivRatingStar;
    @BindView(R.id.tv_product_rating)
    public CustomTextView productRating;
    @BindView(R.id.tv_no_of_ratings)
    public CustomTextView tvRatingCount;

    /*Profile recommendation products*/
    @BindView(R.id.top_recommended_product_image)
    public AppCompatImageView topRecommendedImage;
    @BindView(R.id.top_recommended_product_ll)
    public ConstraintLayout topRecommendedProductLl;
    @BindView(R.id.product_name)
    public CustomTextView productName;
    @BindView(R.id.product_price)
    public CustomTextView productPrice;
    @BindView(R.id.product_special_price)
    public CustomTextView productSpecialPrice;
    @BindView(R.id.single_recommendation_product_lbl)
    public CustomTextView singleRecommendationProductLbl;
    @BindView(R.id.recommendation_product_ll)
    public ConstraintLayout recommendationProductLl;
    @BindView(R.id.new_size)
    public CustomTextView newBraSize;
    @BindView(R.id.tv_store_locator)
    public CustomTextView storeLocator;
    @BindView(R.id.product_size)
    public CustomTextView productSize;
    @BindView(R.id.recycle_product_attributes)
    public RecyclerView recycleViewProductAttributes;
    @BindView(R.id.thumbnail_recyclerview)
    public RecyclerView topRecommendedThumbnailRecyclerview;
    @BindView(R.id.continue_shopping)
    public CustomTextView continueShopping;
    @BindView(R.id.find_out)
    public CustomTextView findOut;
    @BindView(R.id.my_bra_title)
    public CustomTextView braAndPantyTitle;
    @BindView(R.id.mt_panty_title)
    public CustomTextView tvMtPantyTitle;
    @BindView(R.id.mt_bra_title)
    public CustomTextView tvMtBraTitle;

    //Adding feedback requirement
    @BindView(R.id.ctvHowSatisfiedLabel)
    public
    CustomTextView ctvFitcodeFeebackTitle;
    @BindView(R.id.ctvShareFeedbackLabel)
    public
    CustomTextView ctvShareFeedbackLabel;
    @BindView(R.id.clFitcodeFeedback)
    public ConstraintLayout clFitcodeFeedback;
    /**
     * Tag value marking a collapsible section as collapsed, ready to expand on the next click. It
     * is boxed to Integer 1 by setTag, so getTag().equals(EXPAND) matches it.
     */
    public static final int EXPAND = 1;
    /**
     * When set from the arguments, a successful profile fetch shows the error layout instead of
     * any results.
     */
    public boolean profileSizeDontExist;
    /**
     * Carousel adapter kept so the wishlist callback can refresh it; null until
     * setupRecommendationProducts finds products.
     */
    public FlatCarosalAdapter profileRecommendationAdapter;
    /**
     * Gift-claim widget config taken from the user services widget map in init; null when that map
     * has no "fitcode_gift" entry, which hides the gift card.
     */
    public DynamicMenuItem fitCodeGiftClaim;
    @BindView(R.id.retake_profile_quiz_ll)
    public ConstraintLayout retakeProfileQuizLl;
    public FitcodeResultsFragment() {
    }

    /**
     * Reads the launch arguments into fields that getFitProfileInfo and the setUp methods rely on,
     * so it must run before the profile request. Each missing key leaves its field at the value it
     * had.
     */
    private void getBundleParameters() {
        // Clears the shared "user_edited_value" flag every time the results screen initialises,
        // before any argument is read.
        SharedPreferenceUtils.writeBoolean(baseActivity, "user_edited_value", false);
        // Reset first so a missing "pick_submission_response" key means "not after submitting".
        afterSubmitting = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("pick_submission_response")) {
                afterSubmitting = arguments.getBoolean("pick_submission_response");
            }
            if (arguments.containsKey("mt")) {
                // For example, mt=true gives "mt" and mt=false gives "nmt"; without the key
                // lastTakenQuiz keeps its initial empty string.
                lastTakenQuiz = arguments.getBoolean("mt") ? "mt" : "nmt";
            }
            if (arguments.containsKey("profile_size_dont_exist")) {
                profileSizeDontExist = arguments.getBoolean("profile_size_dont_exist");
            }
        }
    }

    /**
     * Requests the body profile for the current submission state and quiz type. On success it
     * renders every section in order; on failure it shows either the error layout or a retry
     * snackbar.
     */
    private void getFitProfileInfo() {
        // The progress dialog opened here is dismissed as the first step of the callback, whatever
        // the outcome.
        baseActivity.showProgressDialog();
        getApp().getDiscoverServices().getUserProfile(afterSubmitting, lastTakenQuiz, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int errorCode, final String message) {
                // The service result is posted to the UI thread before any view is touched.
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the isAdded check, so the dialog closes even when the
                        // fragment has already been detached.
                        baseActivity.dismissProgressDialog();
                        // Once detached, getApp and the bound views are not used, so the callback
                        // stops here.
                        if (!isAdded())
                            return;

                        if (status) {
                            // The profile is read back from the discover services after the call
                            // completes and shared with every setUp method through this field.
                            userBodyProfile = getApp().getDiscoverServices().getUserBodyProfile();
                            // The steps below assume showErrorLayout(false) has hidden the error
                            // layout. setUpBrandToSizeMapping runs after setUpSizeinfoForNmt, so
                            // it has the last word on brandSizeMappingCl visibility.
                            if (!profileSizeDontExist) {
                                showErrorLayout(false);
                                setUpMtSizeInfo();
                                setUpPantyInfo();
                                setUpSizeinfoForNmt();
                                setUpBrandToSizeMapping();
                                setUpProfileData();
                                setupAttributes();
                                setUpTopRecommendedProduct();
                                setupRecommendationProducts();
                                setUpRetakeFitQuiz();
                                setUpBottomCta();
                                sendAnalyticsData();
                                showOrHideGiftClaimView();
                                showFitcodeFeedback();
                            } else {
                                showErrorLayout(true);
                            }
                        } else {
                            // A 404 right after a submission is shown as the fit error layout. Any
                            // other failure, or a 404 on a plain view, offers a snackbar whose
                            // retry repeats this whole request.
                            if (errorCode == 404 && afterSubmitting) {
                                showErrorLayout(true);
                            } else {
                                showErrorSnackBarLayout(errorCode, message, new BaseActivity.IRetryListener() {
                                    @Override
                                    public void retry() {
                                        getFitProfileInfo();
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Attaches the shared listener to the views that are always clickable. Product, add-to-cart,
     * profile-type, attribute and gift-claim listeners are attached by the setUp methods only when
     * their data exists.
     */
    private void initListeners() {
        retakeQuiz.setOnClickListener(onClickListener);
        measureYourSelf.setOnClickListener(onClickListener);
        errorRetakeQuiz.setOnClickListener(onClickListener);
        errorMeasureYourSelf.setOnClickListener(onClickListener);
        shopNowBra.setOnClickListener(onClickListener);
        continueShopping.setOnClickListener(onClickListener);
        errorContinueShopping.setOnClickListener(onClickListener);
        findOut.setOnClickListener(onClickListener);
        storeLocator.setOnClickListener(onClickListener);
        ctvShareFeedbackLabel.setOnClickListener(onClickListener);
    }

    /**
     * Sends one fitcode analytics event chosen by submission state and quiz type. Nothing is sent
     * when the profile is null, or on a plain view whose arguments lack "user_coming_from".
     */
    private void sendAnalyticsData() {
        LogUtils.d("submitted" + afterSubmitting);
        if (userBodyProfile != null) {
            if (afterSubmitting) {
                // After an nmt submission the event carries old and new bra size and profile
                // title. The mt branch below sends new bra size, profile title and panty size
                // under FITCODE_RESULT instead.
                if (!userBodyProfile.isLastTakenIsMt()) {
                    AnalyticsModel.AnalyticsNmtFitcodeModel mtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                    mtFitcodeModel.newSize = userBodyProfile.getNewBraSize();
                    mtFitcodeModel.oldSize = userBodyProfile.getOldBraSize();
                    mtFitcodeModel.profileType = userBodyProfile.getProfileTitle();
                    AnalyticsManager.nmtFitcodeEvent(baseActivity, AnalyticsModel.FitcodeEvents.NMT_FITCODE_RESULT, mtFitcodeModel);
                } else {
                    AnalyticsModel.AnalyticsNmtFitcodeModel mtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                    mtFitcodeModel.newSize = userBodyProfile.getNewBraSize();
                    mtFitcodeModel.profileType = userBodyProfile.getProfileTitle();
                    mtFitcodeModel.pantySize = userBodyProfile.getPantySize();
                    AnalyticsManager.nmtFitcodeEvent(baseActivity, AnalyticsModel.FitcodeEvents.FITCODE_RESULT, mtFitcodeModel);
                }
            } else {
                // On a plain view only the source screen from the arguments is reported, as
                // NMT_FITCODE_VIEWED or MT_FITCODE_VIEWED depending on the last quiz taken.
                Bundle bundle = getArguments();
                if (bundle != null && (bundle.containsKey("user_coming_from"))) {
                    if (!userBodyProfile.isLastTakenIsMt()) {
                        AnalyticsModel.AnalyticsNmtFitcodeModel analyticsNmtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                        analyticsNmtFitcodeModel.source = bundle.getString("user_coming_from");
                        AnalyticsManager.nmtFitcodeEvent(baseActivity, AnalyticsModel.FitcodeEvents.NMT_FITCODE_VIEWED, analyticsNmtFitcodeModel);
                    } else {
                        AnalyticsModel.AnalyticsNmtFitcodeModel analyticsNmtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                        analyticsNmtFitcodeModel.source = bundle.getString("user_coming_from");
                        AnalyticsManager.nmtFitcodeEvent(baseActivity, AnalyticsModel.FitcodeEvents.MT_FITCODE_VIEWED, analyticsNmtFitcodeModel);
                    }
                }
            }
        }

    }

    /**
     * Makes both the retake-quiz and measure-yourself CTAs visible; each branch of the
     * afterSubmitting check sets the same state.
     */
    private void setUpBottomCta() {
        if (afterSubmitting) {
            retakeQuiz.setVisibility(View.VISIBLE);
            measureYourSelf.setVisibility(View.VISIBLE);
        } else {
            retakeQuiz.setVisibility(View.VISIBLE);
            measureYourSelf.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one row per mapped size, listing the brands that map to it. The section is shown only
     * for a non-mt profile with a non-empty map; otherwise it is hidden.
     */
    private void setUpBrandToSizeMapping() {
        if (userBodyProfile.getBrandToSizeMappingOnFitcodeResult() != null && (userBodyProfile.getBrandToSizeMappingOnFitcodeResult().size() > 0) && !userBodyProfile.isLastTakenIsMt()) {

            brandSizeMappingCl.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HashMap<String, ArrayList<String>> brandToSizeMap = userBodyProfile.getBrandToSizeMappingOnFitcodeResult();
            // Old rows are removed before rebuilding, so a repeated call does not stack
            // duplicates. The container is already visible at this point, so an absent inflater
            // leaves it shown but empty.
            brandSizeMappingLl.removeAllViews();
            if (inflater == null) {
                return;
            }
            // Rows follow HashMap key order, which is not guaranteed to match insertion order.
            for (String mappedSize : brandToSizeMap.keySet()) {

                View view = inflater.inflate(R.layout.include_brand_size_mapping_item, null, false);
                CustomTextView brand = view.findViewById(R.id.brand);
                CustomTextView size = view.findViewById(R.id.size);
                ArrayList<String> brands = brandToSizeMap.get(mappedSize);
                StringBuilder brandNamesTemp = new StringBuilder();
                for (String brandName : brands) {
                    // Only the first character of each brand is upper-cased, using the English
                    // locale so the result does not vary with the device locale.
                    String capitalisedBrand = brandName.substring(0, 1).toUpperCase(Locale.ENGLISH) + brandName.substring(1);
                    // For example, key "34B" with brands ["abc", "xyz"] gives the brand text "Abc,
                    // Xyz" and the size text ": 34B".
                    if (brandNamesTemp.length() != 0) {
                        brandNamesTemp.append(", ").append(capitalisedBrand);
                    } else {
                        brandNamesTemp.append(capitalisedBrand);
                    }
                }
                brand.setText(brandNamesTemp.toString());
                size.setText(String.format(": %s", mappedSize));
                brandSizeMappingLl.addView(view);
            }
        } else {
            brandSizeMappingCl.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the mt or nmt CTA wording for both the result and error layouts. The profile's own
     * flag wins when it says mt; otherwise the "mt" argument decides, and that argument is also
     * the fallback when no profile exists.
     */
    private void setUpMtSizeInfo() {
        if (userBodyProfile != null) {
            if (userBodyProfile.isLastTakenIsMt() || lastTakenQuiz.equalsIgnoreCase("mt")) {
                showMtCta();
            } else {
                showNmtCta();
            }
        } else {
            if (lastTakenQuiz.equalsIgnoreCase("mt")) {
                showMtCta();
            } else {
                showNmtCta();
            }
        }
        // Always hides the brand mapping section. Later setUp calls in the success path decide its
        // final visibility; showErrorLayout also calls this method, and there it keeps the section
        // hidden.
        brandSizeMappingCl.setVisibility(View.GONE);
    }

    /**
     * Shows the bra and panty size block only for mt profiles, and only with the sizes that are
     * non-empty.
     */
    private void setUpPantyInfo() {
        // Hidden first so nmt profiles, or a null profile, never show the block.
        mtBraPantySizeLl.setVisibility(View.GONE);
        if (userBodyProfile != null && isAdded() && userBodyProfile.isLastTakenIsMt()) {
            tvMtPantyTitle.setVisibility(View.GONE);
            tvMtBraTitle.setVisibility(View.GONE);
            tvMtBraSize.setVisibility(View.GONE);
            tvMtPantySize.setVisibility(View.GONE);
            // Turns true when at least one row is filled. For example, bra "34B" with an empty
            // panty size shows only the bra row, and the block becomes visible.
            boolean isShow = false;
            if (!AppUtils.isNullOrEmpty(userBodyProfile.getNewBraSize())) {
                tvMtBraSize.setVisibility(View.VISIBLE);
                tvMtBraTitle.setVisibility(View.VISIBLE);
                tvMtBraSize.setText(userBodyProfile.getNewBraSize());
                isShow = true;
            }
            if (!AppUtils.isNullOrEmpty(userBodyProfile.getPantySize())) {

                tvMtPantySize.setVisibility(View.VISIBLE);
                tvMtPantyTitle.setVisibility(View.VISIBLE);
                tvMtPantySize.setText(userBodyProfile.getPantySize());
                isShow = true;
            }
            LogUtils.d("Sizes : " + userBodyProfile.getNewBraSize() + " : " + userBodyProfile.getPantySize() + isShow);
            mtBraPantySizeLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the retake-profile-quiz section only when the profile reports no fit info; a null
     * profile leaves its visibility unchanged.
     */
    private void setUpRetakeFitQuiz() {
        if (userBodyProfile == null) {
            return;
        }
        if (userBodyProfile.isFitInfoAvailable()) {
            retakeProfileQuizLl.setVisibility(View.GONE);
        } else {
            retakeProfileQuizLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between three layouts: an old-versus-new bra size comparison when an old size
     * exists, a single combined title for nmt profiles without an old size, and a hidden section
     * otherwise.
     */
    private void setUpSizeinfoForNmt() {
        if (userBodyProfile != null && isAdded()) {
            if (!AppUtils.isNullOrEmpty(userBodyProfile.getOldBraSize())) {

                brandSizeMappingCl.setVisibility(View.VISIBLE);
                braAndPantyTitle.setVisibility(View.VISIBLE);
                verticalSeperator.setVisibility(View.VISIBLE);
                oldSizeLbl.setVisibility(View.VISIBLE);
                oldBrasize.setVisibility(View.VISIBLE);
                newSizeLbl.setVisibility(View.VISIBLE);
                newBraSize.setVisibility(View.VISIBLE);
                newBraSize.setText(userBodyProfile.getNewBraSize());
                oldBrasize.setText(userBodyProfile.getOldBraSize());
            } else if (AppUtils.isNullOrEmpty(userBodyProfile.getOldBraSize()) && !userBodyProfile.isLastTakenIsMt()) {
                brandSizeMappingCl.setVisibility(View.VISIBLE);

                braAndPantyTitle.setText(String.format("%s\n\n%s", baseActivity.getResources().getString(R.string.your_bra_size_lbl), userBodyProfile.getNewBraSize()));
                verticalSeperator.setVisibility(View.GONE);
                oldSizeLbl.setVisibility(View.GONE);
                oldBrasize.setVisibility(View.GONE);
                newSizeLbl.setVisibility(View.GONE);
                newBraSize.setVisibility(View.GONE);
                tvSizeAdjustInfo.setVisibility(View.GONE);
            } else {
                brandSizeMappingCl.setVisibility(View.GONE);
            }
            // Reset again after every branch so the adjustment note depends only on whether the
            // display info is non-empty.
            tvSizeAdjustInfo.setVisibility(View.GONE);
            if (!AppUtils.isNullOrEmpty(userBodyProfile.getDisplayInfo())) {
                tvSizeAdjustInfo.setVisibility(View.VISIBLE);
                tvSizeAdjustInfo.setText(userBodyProfile.getDisplayInfo());
            }
        }
    }

    /**
     * Fills the top-recommended product card from the profile, or keeps it hidden when there is
     * none.
     */
    private void setUpTopRecommendedProduct() {
        topRecommendedProductLl.setVisibility(View.GONE);
        // The add-to-cart click is cleared first, so without a top product the button has no
        // handler.
        btnAddToCart.setOnClickListener(null);

        if (userBodyProfile != null && userBodyProfile.getTopRecommededProduct() != null) {
            btnAddToCart.setOnClickListener(onClickListener);
            topRecommendedProductLl.setVisibility(View.VISIBLE);
            topRecommendedProductLl.setOnClickListener(onClickListener);
            ZProduct product = userBodyProfile.getTopRecommededProduct();
            // The product is stored as the tag on both the card and the button; the shared click
            // listener reads it back from there.
            topRecommendedProductLl.setTag(product);
            btnAddToCart.setTag(product);
            productName.setText(product.getName());
            productSize.setText(userBodyProfile.getNewBraSize());
            productSpecialPrice.setVisibility(View.GONE);
            // With a non-zero special price, productPrice shows the special price and
            // productSpecialPrice shows the MRP. For example, mrp 999 and special 699 put 699 in
            // productPrice and 999 in productSpecialPrice; otherwise only the MRP is shown.
            if (product.getSpecialPrice() != 0) {
                productSpecialPrice.setVisibility(View.VISIBLE);
                productSpecialPrice.setText(context.getResources().getString(R.string.price, "" + product.getMrp()));
                productPrice.setText(context.getResources().getString(R.string.price, "" + product.getSpecialPrice()));
            } else
                productPrice.setText(context.getResources().getString(R.string.price, "" + product.getMrp()));

            nMoreOffers.setVisibility(View.GONE);
            offerDetail.setVisibility(View.GONE);
            // The "+N offers" text appears only when there is more than one offer. For example, a
            // count of 3 gives "+" followed by the plural string for 3.
            if (product.getValuePackOffersCount() > 1) {
                nMoreOffers.setVisibility(View.VISIBLE);
                nMoreOffers.setText(String.format("+%s", context.getResources().getQuantityString(R.plurals.no_of_offers_small, product.getValuePackOffersCount(), product.getValuePackOffersCount())));
            }

            // The first offer's display name is shown whenever the offer list is non-empty, even
            // with a single offer.
            if (product.getValuePackOffersList().size() > 0) {
                offerDetail.setVisibility(View.VISIBLE);
                offerDetail.setText(product.getValuePackOffersList().get(0).getDisplayName());
            }

            ivRatingStar.setVisibility(View.GONE);
            productRating.setVisibility(View.GONE);
            tvRatingCount.setVisibility(View.GONE);
            // The star, average rating and review count are shown together only when there is at
            // least one review.
            if (product.getReviewsCount() > 0) {
                ivRatingStar.setVisibility(View.VISIBLE);
                productRating.setVisibility(View.VISIBLE);
                tvRatingCount.setVisibility(View.VISIBLE);
                productRating.setText(String.valueOf(product.getRating()));
                tvRatingCount.setText(context.getResources().getQuantityString(R.plurals.number_of_review, product.getReviewsCount(), product.getReviewsCount()));
            }

            topRecommendedImage.setClipToOutline(true);
            // The first shot image becomes the main picture, so the product is expected to have at
            // least one entry in getVmShotImages.
            DrawImageUtility.drawImageResize(getActivity(), topRecommendedImage, product.getVmShotImages().get(0), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_150), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_230), R.drawable.default_load_image);

            // Thumbnails report taps through selectedImage, which reloads the main picture with
            // the chosen URL.
            FitcodeTopRecommendedProductAdapter productAdapter = new FitcodeTopRecommendedProductAdapter(getActivity(), product.getVmShotImages(), selectedImage);
            topRecommendedThumbnailRecyclerview.setAdapter(productAdapter);
            topRecommendedThumbnailRecyclerview.addItemDecoration(new ItemOffsetDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10)));

            recycleViewProductAttributes.setVisibility(View.GONE);
            tvWhyIsThisRecommended.setVisibility(View.GONE);
            viAddToCartSeperator.setVisibility(View.GONE);
            // The "why is this recommended" heading, the attribute list and the separator above
            // add-to-cart are shown only when the profile has recommended-product attributes.
            if (userBodyProfile.getRecommendedProductAtrributeList().size() > 0) {
                tvWhyIsThisRecommended.setVisibility(View.VISIBLE);
                recycleViewProductAttributes.setVisibility(View.VISIBLE);
                viAddToCartSeperator.setVisibility(View.VISIBLE);
                FitcodeTopRecommendedProductAttributeAdapter attributeAdapter = new FitcodeTopRecommendedProductAttributeAdapter(getActivity(), userBodyProfile.getRecommendedProductAtrributeList());
                recycleViewProductAttributes.setAdapter(attributeAdapter);
                recycleViewProductAttributes.addItemDecoration(new ItemOffsetDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10)));
            }
        }

    }

    /**
     * Prepares the collapsible "find the best fit" section in its collapsed state. The attribute
     * list stays hidden and all three views get the EXPAND tag, so the first click expands it.
     */
    private void setupAttributes() {
        if (userBodyProfile != null) {
            if (userBodyProfile.getProfileAttributes().size() > 0) {
                profileRecommendationRecycleView.setVisibility(View.GONE);
                tvRightFitBraLl.setVisibility(View.VISIBLE);
                ctvFindtheBestFitForYourlbl.setVisibility(View.VISIBLE);
                ctvFindtheBestFitForYourlbl.setText(getLocalActivity().getResources().getString(R.string.find_the_best_fit_for_you));
                tvRightFitBraLl.setOnClickListener(onClickListener);
                ctvFindtheBestFitForYourlbl.setOnClickListener(onClickListener);
                profileRecommendationRecycleView.setOnClickListener(onClickListener);
                tvRightFitBraLl.setTag(EXPAND);
                ctvFindtheBestFitForYourlbl.setTag(EXPAND);
                // The click handler expands only when all three of these tags equal EXPAND, so
                // they must always be set and cleared together.
                profileRecommendationRecycleView.setTag(EXPAND);

            } else {
                profileRecommendationRecycleView.setVisibility(View.GONE);
                tvRightFitBraLl.setVisibility(View.GONE);
                ctvFindtheBestFitForYourlbl.setVisibility(View.GONE);
            }
        } else {
            profileRecommendationRecycleView.setVisibility(View.GONE);
            tvRightFitBraLl.setVisibility(View.GONE);
            ctvFindtheBestFitForYourlbl.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the horizontal recommendation carousel when the profile has products; otherwise shows
     * the no-recommendation layout and hides Shop Now.
     */
    private void setupRecommendationProducts() {
        if (userBodyProfile != null && userBodyProfile.getRecommendationProducts().size() > 0) {
            noReccommendationLl.setVisibility(View.GONE);
            recommendationProductLl.setVisibility(View.VISIBLE);
            productRecommendationRl.setVisibility(View.VISIBLE);
            recommendationProductLbl.setVisibility(View.VISIBLE);
            // The heading depends on whether the profile reports an applied filter: the "more
            // recommended" label when it does, the "in your size" label when it does not.
            recommendationProductLbl.setText(userBodyProfile.getFilterApplied() ? context.getResources().getString(R.string.more_recommended_product) : context.getResources().getString(R.string.product_in_your_size));
            //The Shop Now (View all products) CTA only show up if there are more than 10 items to show for the user
            LogUtils.d("No of items :: f" + userBodyProfile.getNoOfProducts());
            // For example, 12 products shows the Shop Now CTA, while exactly 10 keeps it hidden.
            if (userBodyProfile.getNoOfProducts() > 10) {
                shopNowBra.setVisibility(View.VISIBLE);
            } else {
                shopNowBra.setVisibility(View.GONE);
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            productRecommendationRl.setLayoutManager(layoutManager);
            productRecommendationRl.setItemAnimator(new DefaultItemAnimator());
            // A new adapter is built on each call and handed the shared click listener, so clicks
            // it forwards land in the same id switch as the rest of the screen.
            profileRecommendationAdapter = new FlatCarosalAdapter(context, userBodyProfile.getRecommendationProducts(), onClickListener);
            profileRecommendationAdapter.hideAddToCart(false);
            productRecommendationRl.setAdapter(profileRecommendationAdapter);
        } else {
            recommendationProductLl.setVisibility(View.GONE);
            productRecommendationRl.setVisibility(View.GONE);
            recommendationProductLbl.setVisibility(View.GONE);
            noReccommendationLl.setVisibility(View.VISIBLE);
            shopNowBra.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the feedback card only when the "fitcode_feedback_visibility" preference is true. Its
     * title and CTA text come from preferences and default to empty strings; these key strings
     * must match those used by whatever writes them.
     */
    private void showFitcodeFeedback() {
        if (SharedPreferenceUtils.readBoolean(context, "fitcode_feedback_visibility", false)) {
            ctvFitcodeFeebackTitle.setText(SharedPreferenceUtils.readString(context, "fitcode_feedback_title", ""));
            ctvShareFeedbackLabel.setText(SharedPreferenceUtils.readString(context, "fitcode_feeback_cta", ""));
            clFitcodeFeedback.setVisibility(View.VISIBLE);
        } else {
            clFitcodeFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the CTA wording for the mt case on both the result and error layouts, so both button
     * sets always agree.
     */
    private void showMtCta() {
        measureYourSelf.setText(baseActivity.getResources().getString(R.string.re_measure_yourself));
        retakeQuiz.setText(baseActivity.getResources().getString(R.string.take_quiz));
        errorMeasureYourSelf.setText(baseActivity.getResources().getString(R.string.re_measure_yourself));
        errorRetakeQuiz.setText(baseActivity.getResources().getString(R.string.take_quiz));
    }

    /**
     * Sets the nmt wording on the same four CTAs that showMtCta sets.
     */
    private void showNmtCta() {
        measureYourSelf.setText(baseActivity.getResources().getString(R.string.measure_yourself));
        retakeQuiz.setText(baseActivity.getResources().getString(R.string.retake_quiz));
        errorMeasureYourSelf.setText(baseActivity.getResources().getString(R.string.measure_yourself));
        errorRetakeQuiz.setText(baseActivity.getResources().getString(R.string.retake_quiz));
    }


    /**
     * Shows the gift-claim card only when the config entry exists and is flagged visible. The
     * image, title and claim CTA are filled from that entry.
     */
    private void showOrHideGiftClaimView() {
        if (fitCodeGiftClaim != null) {
            if (fitCodeGiftClaim.isVisiblity()) {
                mGiftCardClaimView.setVisibility(View.VISIBLE);
                mGiftClaimTitle.setText(fitCodeGiftClaim.getTitle());
                mClaimNow.setText(fitCodeGiftClaim.getCtaText());
                // The CTA link is stored as the tag here; the claim_now case reads it back as a
                // String.
                mClaimNow.setTag(fitCodeGiftClaim.getCtaLink());
                // The gift drawable is used as placeholder and on error, and the image is loaded
                // at a 60dp square size.
                if (!AppUtils.isNullOrEmpty(fitCodeGiftClaim.getImage()))
                    Glide.with(baseActivity)
                            .load(fitCodeGiftClaim.getImage())
                            .apply(new RequestOptions()
                                    .error(R.drawable.gift)
                                    .placeholder(R.drawable.gift)
                                    .override((int) (context.getResources().getDimension(R.dimen.dimen_60)), (int) (context.getResources().getDimension(R.dimen.dimen_60)))
                            )
                            .into(mGiftCardImage);
                // The claim button is shown and clickable only when both the link and the text are
                // non-empty; otherwise its listener is removed as well.
                if (!AppUtils.isNullOrEmpty(fitCodeGiftClaim.getCtaLink()) && !AppUtils.isNullOrEmpty(fitCodeGiftClaim.getCtaText())) {
                    mClaimNow.setVisibility(View.VISIBLE);
                    mClaimNow.setOnClickListener(onClickListener);
                } else {
                    mClaimNow.setVisibility(View.GONE);
                    mClaimNow.setOnClickListener(null);
                }

            } else mGiftCardClaimView.setVisibility(View.GONE);
        } else {
            mGiftCardClaimView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback from the thumbnail adapter: it redraws the main top-product image from the tapped
     * URL at the same 150 by 230 dimension size used for the first image.
     */
    public OnUserItemSelection selectedImage = new OnUserItemSelection() {
        @Override
        public void userSelectedImage(String url) {
            topRecommendedImage.setClipToOutline(true);
            DrawImageUtility.drawImageResize(getActivity(), topRecommendedImage, url, getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_150), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_230), 0);
        }
    };

    /**
     * Single click handler for every clickable view on this screen and in its adapters, dispatched
     * by view id. Each click gets a fresh bundle that the chosen case fills before launching.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                // Opens the fitcode activity with fragment_type 3.
                case R.id.find_out:
                    bundle.putInt("fragment_type", 3);
                    baseActivity.launchFitcodeActivity(bundle);
                    break;
                case R.id.tv_store_locator:
                    // Opens the static page activity in "load_url" mode with a fixed store URL.
                    Bundle stBundle = new Bundle();
                    stBundle.putString("contactweburl", "https://www.store.example/studios?webview=android");
                    stBundle.putString("type", "load_url");
                    baseActivity.launchStaticPageActivity(stBundle, 1);
                    break;
                case R.id.retake_quiz:
                    // No break here: after logging the retake click, control falls into
                    // error_retake_quiz, so both buttons launch the fitcode activity with an empty
                    // bundle.
                    AnalyticsManager.nmtFitcodeEvent(getActivity(), AnalyticsModel.FitcodeEvents.NMT_RETAKE_CLICK, null);
                case R.id.error_retake_quiz:
                    baseActivity.launchFitcodeActivity(bundle);
                    break;
                case R.id.measure_yourself:
                    // Also falls through: the normal button logs its click, then both buttons open
                    // the discover activity with fragment_type 3 and mt=true.
                    AnalyticsManager.nmtFitcodeEvent(getActivity(), AnalyticsModel.FitcodeEvents.NMT_MEASURE_YOURSELF_CLICK, null);
                case R.id.error_measure_yourself:
                    bundle.putInt("fragment_type", 3);
                    bundle.putBoolean("mt", true);
                    baseActivity.launchDiscoverActivity(25, bundle);
                    break;
                case R.id.shop_now_bra:
                    SharedPreferenceUtils.writeString(context, "productSource", "fitcode");
                    // userBodyProfile is read without a null check here. The button is made
                    // visible only by setupRecommendationProducts when the profile has products,
                    // and it passes the shown product count and a fixed categoryname value to the
                    // product listing.
                    bundle.putInt("recommended_products_count", userBodyProfile.getRecommendationProducts().size());
                    bundle.putInt("categoryname", 1530);
                    Fragment fragment = new DiscoverProductFragment();
                    fragment.setArguments(bundle);
                    baseActivity.fragmentTransaction(R.id.fragment_content, fragment, true, 1);
                    AnalyticsModel.AnalyticsNmtFitcodeModel analyticsNmtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                    // The analytics type is "profile" when the profile reports an applied filter
                    // and "reco" otherwise.
                    analyticsNmtFitcodeModel.recoType = (userBodyProfile.getFilterApplied()) ? "profile" : "reco";
                    AnalyticsManager.nmtFitcodeEvent(baseActivity, AnalyticsModel.FitcodeEvents.NMT_SHOP_NOW_CLICKED, analyticsNmtFitcodeModel);
                    break;
                case R.id.continue_shopping:
                case R.id.tv_continue_shopping:
                    baseActivity.launchHome();
                    break;
                case R.id.profile_type_ll:
                    // Toggles the profile-type section. A tag equal to EXPAND means collapsed:
                    // expanding shows image, title, optional description and the shape section,
                    // then clears the tag. Any other tag collapses the section and restores
                    // EXPAND.
                    if (userBodyProfile == null)
                        return;
                    if ((profileTypeCl != null && profileTypeCl.getTag() != null && profileTypeCl.getTag().equals(EXPAND))) {
                        // Without both an image and a title the expand step shows nothing, yet the
                        // tag is still cleared, so the next click takes the collapse branch.
                        if (!AppUtils.isNullOrEmpty(userBodyProfile.getProfileImage()) && !AppUtils.isNullOrEmpty(userBodyProfile.getProfileTitle())) {
                            ctvFindMoreAboutYourShapeHere.setVisibility(View.GONE);
                            profileImage.setVisibility(View.VISIBLE);
                            profileTitle.setVisibility(View.VISIBLE);
                            Glide.with(baseActivity).load(userBodyProfile.getProfileImage()).apply(new RequestOptions().override((int) getLocalActivity().getResources().getDimension(R.dimen.dimen_60), (int) getLocalActivity().getResources().getDimension(R.dimen.dimen_60))).into(profileImage);
                            profileTitle.setText(context.getResources().getString(R.string.profile_type, userBodyProfile.getProfileTitle()));
                            if (!AppUtils.isNullOrEmpty(userBodyProfile.getProfileDescription())) {
                                profiledescription.setVisibility(View.VISIBLE);
                                profiledescription.setText(userBodyProfile.getProfileDescription());
                            } else
                                profiledescription.setVisibility(View.GONE);

                            cltYourShape.setVisibility(View.VISIBLE);
                        }
                        profileTypeCl.setTag(null);
                    } else {
                        cltYourShape.setVisibility(View.GONE);
                        ctvFindMoreAboutYourShapeHere.setVisibility(View.VISIBLE);
                        profileTypeCl.setTag(EXPAND);
                    }
                    break;
                case R.id.parent_layout:
                case R.id.top_recommended_product_ll:
                    // Opens product detail for the ZProduct found in the tag; views without such a
                    // tag are ignored.
                    if (v.getTag() != null && (v.getTag() instanceof ZProduct)) {
                        ZProduct product = (ZProduct) v.getTag();
                        bundle.putSerializable("product", product);
                        baseActivity.launchProductDetailActivity(bundle);
                    }
                    break;
                case R.id.tv_right_fit_bras:
                case R.id.ctvFindtheBestBraFit:
                case R.id.profile_recommendation_ll:
                    // Expands only when all three tags are EXPAND, as set by setupAttributes and
                    // by the collapse branch below. userBodyProfile is used unchecked because
                    // those tags are only set once a profile exists.
                    if (tvRightFitBraLl != null && tvRightFitBraLl.getTag() != null && tvRightFitBraLl.getTag().equals(EXPAND) &&
                            ctvFindtheBestFitForYourlbl != null && ctvFindtheBestFitForYourlbl.getTag() != null && ctvFindtheBestFitForYourlbl.getTag().equals(EXPAND) &&
                            profileRecommendationRecycleView != null && profileRecommendationRecycleView.getTag() != null && profileRecommendationRecycleView.getTag().equals(EXPAND)) {

                        if (userBodyProfile.getProfileAttributes().size() > 0) {
                            tvRightFitBraLl.setVisibility(View.VISIBLE);
                            ctvFindtheBestFitForYourlbl.setVisibility(View.GONE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                            profileRecommendationRecycleView.setLayoutManager(layoutManager);
                            profileRecommendationRecycleView.setItemAnimator(new DefaultItemAnimator());
                            // A new adapter is created and filled on every expand, so the list
                            // always reflects the current profile attributes.
                            ProfileRecommendationAdapter adapter = new ProfileRecommendationAdapter(context);
                            profileRecommendationRecycleView.setAdapter(adapter);
                            adapter.updateAdapter(userBodyProfile.getProfileAttributes());
                            profileRecommendationRecycleView.setVisibility(View.VISIBLE);
                        }

                        // All three tags are cleared together so the next click on any of them
                        // collapses the section.
                        tvRightFitBraLl.setTag(null);
                        ctvFindtheBestFitForYourlbl.setTag(null);
                        profileRecommendationRecycleView.setTag(null);
                    } else {
                        profileRecommendationRecycleView.setVisibility(View.GONE);
                        tvRightFitBraLl.setVisibility(View.VISIBLE);
                        ctvFindtheBestFitForYourlbl.setVisibility(View.VISIBLE);
                        tvRightFitBraLl.setTag(EXPAND);
                        ctvFindtheBestFitForYourlbl.setTag(EXPAND);
                        profileRecommendationRecycleView.setTag(EXPAND);
                    }
                    break;
                case R.id.add_to_cart:
                    // Only a ZProductDetails tag is handled. A non-zero child id adds the item
                    // straight to the cart; otherwise the bundle size selection activity opens
                    // with fragment_type 19 for "configurable" products and 20 for all other
                    // types.
                    if (v.getTag() != null && v.getTag() instanceof ZProductDetails) {
                        ZProductDetails product = (ZProductDetails) v.getTag();
                        if (product.getProdChildId() != 0) {
                            addItemToCart(product);
                        } else {
                            // Records "recommendation" as the add-to-cart source before the
                            // selection screen opens.
                            SharedPreferenceUtils.writeString(getActivity(), "product_add_to_cart_source", "recommendation");
                            Bundle data = new Bundle();
                            data.putSerializable("product", product);
                            data.putBoolean("show_toast", true);
                            if (product.getProductType().equalsIgnoreCase("configurable")) {
                                data.putInt("fragment_type", 19);

                            } else {
                                data.putInt("fragment_type", 20);
                            }
                            baseActivity.launchActivity(ProductBundleSizeSelectionActivity.class, data, 4);
                        }
                    }
                    break;
                case R.id.wishlist:
                    if (v.getTag() != null && v.getTag() instanceof ZProduct && profileRecommendationAdapter != null) {
                        ZProduct zProduct = (ZProduct) v.getTag();
                        // The product and the completion callback are registered on the activity
                        // first, then the toggle is invoked. The lambda refreshes the carousel
                        // whatever isSuccess holds.
                        baseActivity.setProductAddOrRemovedFromwishlistListner(zProduct,
                                isSuccess -> profileRecommendationAdapter.notifyDataSetChanged(),
                                "Recommendation Widget");
                        baseActivity.addOrRemoveItemFromWishlist();
                    }
                    break;
                case R.id.claim_now:
                    if (v.getTag() != null && v.getTag() instanceof String) {
                        String url = (String) v.getTag();
                        // The finish broadcast is sent for any String tag, even an empty one;
                        // navigation happens only when the link is non-empty.
                        sendMessage(getActivity());
                        if (!AppUtils.isNullOrEmpty(url)) {
                            bundle.putString("deep_link_url", url);
                            baseActivity.goTo(bundle);
                        }
                    }
                    break;
                case R.id.ctvShareFeedbackLabel:
                    // The survey link comes from preferences and defaults to empty, in which case
                    // the click does nothing.
                    String url = SharedPreferenceUtils.readString(context, "fitcode_feedback_survey_link", "");
                    if (!AppUtils.isNullOrEmpty(url)) {
                        bundle.putString("deep_link_url", url);
                        baseActivity.goTo(bundle);
                    }
                    break;
            }
        }
    };

    /**
     * Runs once per fragment instance from onViewCreated. The gift config must be read before the
     * profile request, whose success path calls showOrHideGiftClaimView. getBundleParameters must
     * precede getFitProfileInfo, which uses the fields it sets.
     */
    public void init() {
        if (getApp().getUserServices().getConfigWedgitMap().containsKey("fitcode_gift")) {
            fitCodeGiftClaim = (DynamicMenuItem) getApp().getUserServices().getConfigWedgitMap().get("fitcode_gift");
        }
        getBundleParameters();
        getFitProfileInfo();
        initListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.baseActivity = (BaseActivity) context;
        if (context != null && context instanceof FitcodeResultCallback) {
            this.fitcodeResultCallback = (FitcodeResultCallback) this.context;
        }
    }

    /**
     * Adds the product to the cart behind a progress dialog. On success it vibrates, flags the
     * cart as updated, logs analytics and opens the shopping cart. A 404 or 406 shows the server
     * message as a toast, and other failures offer a retry snackbar that repeats the call with the
     * same product.
     */
    public void addItemToCart(final ZProductDetails zProduct) {
        baseActivity.showProgressDialog();
        getApp().getCheckoutServices().addItemToCart(zProduct, false, false, new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.dismissProgressDialog();
                        if (!isAdded())
                            return;
                        if (status) {
                            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrate for 300 milliseconds
                            if (v != null && v.hasVibrator()) {
                                v.vibrate(300);
                            }
                            // Sets the shared "is_cart_updated" flag to true.
                            SharedPreferenceUtils.writeBoolean(baseActivity, "is_cart_updated", true);

                            if (userBodyProfile != null) {
                                AnalyticsModel.AnalyticsNmtFitcodeModel analyticsNmtFitcodeModel = new AnalyticsModel.AnalyticsNmtFitcodeModel();
                                // The type reported here is "profile" when a filter is applied and
                                // "size" otherwise.
                                analyticsNmtFitcodeModel.recoType = (userBodyProfile.getFilterApplied()) ? "profile" : "size";
                                analyticsNmtFitcodeModel.topRecommended = zProduct.isTopRecommended();
                                AnalyticsManager.nmtFitcodeEvent(baseActivity, AnalyticsModel.FitcodeEvents.NMT_ADD_TO_CART, analyticsNmtFitcodeModel);
                            }

                            AnalyticsModel.AnalyticsCartProduct analyticsCartProduct = new AnalyticsModel.AnalyticsCartProduct();
                            analyticsCartProduct.itemConfigSku = zProduct.getSku();
                            // onSale is computed only for a non-zero special price, by checking
                            // the MRP minus the special price. For example, mrp 999 and special
                            // 699 passes a difference of 300 to isValidSpecialPrice.
                            if (zProduct.getSpecialPrice() != 0)
                                analyticsCartProduct.onSale = AppUtils.isValidSpecialPrice(zProduct.getMrp() - zProduct.getSpecialPrice());
                            else
                                analyticsCartProduct.onSale = false;
                            analyticsCartProduct.productId = zProduct.getProductId();
                            analyticsCartProduct.brand = zProduct.getBrandName();
                            analyticsCartProduct.quantity = 1;
                            StringBuilder strSize = new StringBuilder();
                            StringBuilder strSku = new StringBuilder();
                            ArrayList tempBrandsList = zProduct.getMSetProductTitlesList();
                            LinkedHashMap<String, ProductSizeObject> tempSizeObjectlist = zProduct.getSelectedProductSizesList();
                            // A null title list gives zero iterations, leaving size and SKU empty.
                            // Each title's category config SKU is looked up in the selected-size
                            // map, and titles without a selected size are skipped.
                            int loopmax = tempBrandsList == null ? 0 : tempBrandsList.size();
                            for (int i = 0; i < loopmax; i++) {
                                ProductSizeObject sTmp = tempSizeObjectlist.get(((ProductTitles) tempBrandsList.get(i)).getCategoryConfigSku());
                                if (sTmp != null) {
                                    // Sizes and child SKUs are joined with commas in title order.
                                    // For example, two titles with sizes "34B" and "M" give size
                                    // "34B,M" and itemSku "skuA,skuB".
                                    if (strSize.length() == 0) {
                                        strSize.append(sTmp.getSize());
                                        strSku.append(sTmp.getChildSku());
                                    } else {
                                        strSize.append(",").append(sTmp.getSize());
                                        strSku.append(",").append(sTmp.getChildSku());
                                    }
                                    // Overwritten on each match, so isFitCode reflects the last
                                    // title that had a selected size.
                                    analyticsCartProduct.isFitCode = sTmp.isFitSize() ? "YES" : "NO";
                                }
                            }
                            analyticsCartProduct.size = strSize.toString();
                            analyticsCartProduct.itemSku = strSku.toString();
                            analyticsCartProduct.category = zProduct.getMainCategoryName();
                            analyticsCartProduct.categoryID = zProduct.getMainCategoryId();
                            analyticsCartProduct.isRecommended = zProduct.isRecommended();
                            analyticsCartProduct.itemName = zProduct.getName();
                            analyticsCartProduct.itemPrice = zProduct.getMrp();
                            analyticsCartProduct.productType = zProduct.getProductType();
                            analyticsCartProduct.isReturnable = zProduct.isRpuAvailability();
                            // The special price is reported only when the item is on sale;
                            // otherwise the MRP is repeated as the special price.
                            if (analyticsCartProduct.onSale)
                                analyticsCartProduct.itemSpecialPrice = zProduct.getSpecialPrice();
                            else
                                analyticsCartProduct.itemSpecialPrice = analyticsCartProduct.itemPrice;

                            analyticsCartProduct.productRating = zProduct.getRating();
                            AnalyticsManager.itemAddedToCart(context, analyticsCartProduct);
                            // Refreshes the options menu, then opens the shopping cart with
                            // request code 10.
                            baseActivity.invalidateOptionsMenu();
                            baseActivity.launchActivity(ShoppingCartActivity.class, null, 10);
                        } else if (code == 404 || code == 406) {
                            AppUtils.showToast(baseActivity, message);
                        } else {
                            showErrorSnackBarLayout(code, message, new BaseActivity.IRetryListener() {
                                @Override
                                public void retry() {
                                    addItemToCart(zProduct);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The view comes from the base class helper createPersistentView rather than a direct
        // inflate.
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_fitcode_result);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The flag lives in the base class. Binding and init run only on the first onViewCreated,
        // so later calls keep the views and data already loaded instead of refetching.
        if (!hasInitializedRootView)
        {
            hasInitializedRootView = true;
            unbinder = ButterKnife.bind(this, rootView);
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy rather than when the view is destroyed, so the bindings
        // stay valid across onViewCreated calls that the flag skips.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Each time the screen resumes it hides the base toolbar and, when the host implements the
        // callback, passes afterSubmitting to hideOrShowQuizLayout and true to
        // hideOrShowFitcodeToolbar.
        super.onResume();
        hideToolBar();
        LogUtils.d("afterSubmitting : " + afterSubmitting);
        if (fitcodeResultCallback != null) {
            fitcodeResultCallback.hideOrShowQuizLayout(afterSubmitting);
            fitcodeResultCallback.hideOrShowFitcodeToolbar(true);
        }
    }

    /**
     * Broadcasts the "Action_Finish_Static_Activity" action with empty extras through
     * LocalBroadcastManager, so only receivers registered in this process for that action get it.
     */
    public void sendMessage(Context context) {
        LogUtils.d("sender Broadcasting message");
        Bundle bundle = new Bundle();
        Intent intent = new Intent("Action_Finish_Static_Activity");
        intent.putExtras(bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Puts the profile-type section in its collapsed state: the "find more about your shape"
     * prompt is shown and the EXPAND tag is set, so the first tap expands it. Without both an
     * image and a title the whole section is hidden.
     */
    public void setUpProfileData() {
        if (userBodyProfile == null)
            return;

        if (!AppUtils.isNullOrEmpty(userBodyProfile.getProfileImage()) && !AppUtils.isNullOrEmpty(userBodyProfile.getProfileTitle())) {
            cltYourShape.setVisibility(View.GONE);
            profileTypeCl.setVisibility(View.VISIBLE);
            profileTypeCl.setOnClickListener(onClickListener);
            profileTypeCl.setTag(EXPAND);
            ctvFindMoreAboutYourShapeHere.setVisibility(View.VISIBLE);
            ctvFindMoreAboutYourShapeHere.setText(getLocalActivity().getResources().getString(R.string.find_more_about_shape_here));
            profileTitle.setVisibility(View.VISIBLE);
        } else {
            ctvFindMoreAboutYourShapeHere.setVisibility(View.GONE);
            profileImage.setVisibility(View.GONE);
            profileTitle.setVisibility(View.GONE);
            profileTypeCl.setVisibility(View.GONE);
            cltYourShape.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the error layout, then reapplies the mt/nmt CTA wording so the error layout's
     * buttons are labelled correctly even when the result sections are never filled.
     */
    public void showErrorLayout(boolean isShow) {
        fitcodeErrorLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        setUpMtSizeInfo();
    }

    /**
     * Implemented by the host activity to let this fragment control the quiz layout and the
     * fitcode toolbar; onResume calls both methods.
     */
    public interface FitcodeResultCallback {
        void hideOrShowQuizLayout(boolean isHide);

        void hideOrShowFitcodeToolbar(boolean isHide);
    }
}
