/*
 * Connects a FitcodeResultsFragment to the views inside an inflated layout, and later disconnects
 * it. The constructor looks up each view by its resource id under the given root view and writes
 * it into a public field of the fragment. unbind later sets every one of those fields back to
 * null. Between the two calls the binding keeps the fragment in its own target field, and that
 * field is how unbind tells whether the bindings are still in place. Both steps are annotated for
 * the UI thread, and the fragment's view fields hold real views only between construction and
 * unbind.
 */
package com.daltaro.consumer.app.fitcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.custom.CustomTextView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the binding can release every view reference
 * through the single unbind call without knowing which fields exist.
 */
public class FitcodeResultsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in. It is non-null from construction until the first
     * unbind, and unbind uses it as the marker that the bindings have not yet been cleared.
     */
    public FitcodeResultsFragment target;

    /**
     * Call this only after the layout under source has been inflated, because every lookup here is
     * required. ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is
     * absent under source or if the found view is not of the given class, and the quoted field
     * text is used in that error message. Fields are assigned top to bottom, so a failing lookup
     * leaves the earlier fields set and the later ones untouched.
     */
    @UiThread
    public FitcodeResultsFragment_ViewBinding(FitcodeResultsFragment target, View source) {
        // Kept so that unbind can reach the same fragment later and null out exactly the fields
        // assigned below.
        this.target = target;

        // The resource id alone decides which view is fetched, whatever the field is called. The
        // class argument decides the cast, so the layout element must be a ConstraintLayout or a
        // subclass of it.
        target.brandSizeMappingCl = Utils.findRequiredViewAsType(source, R.id.brand_size_mapping_ll, "field 'brandSizeMappingCl'",
            ConstraintLayout.class);
        target.profileTypeCl = Utils.findRequiredViewAsType(source, R.id.profile_type_ll, "field 'profileTypeCl'",
            ConstraintLayout.class);
        target.cltYourShape = Utils.findRequiredViewAsType(source, R.id.cltYourShape, "field 'cltYourShape'", ConstraintLayout.class);
        target.noReccommendationLl = Utils.findRequiredViewAsType(source, R.id.no_recommendation_ll, "field 'noReccommendationLl'",
            ConstraintLayout.class);
        target.mtBraPantySizeLl = Utils.findRequiredViewAsType(source, R.id.mt_bra_panty_size_ll, "field 'mtBraPantySizeLl'",
            ConstraintLayout.class);
        target.retakeProfileQuizLl = Utils.findRequiredViewAsType(source, R.id.retake_profile_quiz_ll, "field 'retakeProfileQuizLl'",
            ConstraintLayout.class);
        target.ctvFindtheBestFitForYourlbl = Utils.findRequiredViewAsType(source, R.id.ctvFindtheBestBraFit,
            "field 'ctvFindtheBestFitForYourlbl'", CustomTextView.class);
        // Cast to RecyclerView, so the element with this id in the layout must be a RecyclerView
        // or a subclass of it, or the lookup throws.
        target.profileRecommendationRecycleView = Utils.findRequiredViewAsType(source, R.id.profile_recommendation_ll,
            "field 'profileRecommendationRecycleView'", RecyclerView.class);
        target.brandSizeMappingLl = Utils.findRequiredViewAsType(source, R.id.brand_size_mapping, "field 'brandSizeMappingLl'",
            LinearLayout.class);
        target.productRecommendationRl = Utils.findRequiredViewAsType(source, R.id.recommendation_recycleview,
            "field 'productRecommendationRl'", RecyclerView.class);
        target.oldBrasize = Utils.findRequiredViewAsType(source, R.id.old_size, "field 'oldBrasize'", CustomTextView.class);
        target.newBraSize = Utils.findRequiredViewAsType(source, R.id.new_size, "field 'newBraSize'", CustomTextView.class);
        // Requested as AppCompatImageView, a narrower type than the plain ImageView used for
        // takeFitQuiz and the gift card image. Changing the layout element to a plain ImageView
        // would make this lookup throw.
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", AppCompatImageView.class);
        target.profiledescription = Utils.findRequiredViewAsType(source, R.id.profile_description, "field 'profiledescription'",
            CustomTextView.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.profile_title, "field 'profileTitle'", CustomTextView.class);
        target.recommendationProductLbl = Utils.findRequiredViewAsType(source, R.id.recommendation_products_lbl, "field 'recommendationProductLbl'",
            CustomTextView.class);
        target.shopNowBra = Utils.findRequiredViewAsType(source, R.id.shop_now_bra, "field 'shopNowBra'", CustomTextView.class);
        target.recommendationProductLl = Utils.findRequiredViewAsType(source, R.id.recommendation_product_ll, "field 'recommendationProductLl'",
            ConstraintLayout.class);
        target.retakeQuiz = Utils.findRequiredViewAsType(source, R.id.retake_quiz, "field 'retakeQuiz'", CustomTextView.class);
        target.errorRetakeQuiz = Utils.findRequiredViewAsType(source, R.id.error_retake_quiz, "field 'errorRetakeQuiz'", CustomTextView.class);
        target.storeLocator = Utils.findRequiredViewAsType(source, R.id.tv_store_locator, "field 'storeLocator'", CustomTextView.class);
        target.tvBraShape = Utils.findRequiredViewAsType(source, R.id.tv_bra_shape, "field 'tvBraShape'", CustomTextView.class);
        target.ctvFindMoreAboutYourShapeHere = Utils.findRequiredViewAsType(source, R.id.ctvFindMoreAboutYourShapeHere,
            "field 'ctvFindMoreAboutYourShapeHere'", CustomTextView.class);
        target.measureYourSelf = Utils.findRequiredViewAsType(source, R.id.measure_yourself, "field 'measureYourSelf'", CustomTextView.class);
        target.errorMeasureYourSelf = Utils.findRequiredViewAsType(source, R.id.error_measure_yourself, "field 'errorMeasureYourSelf'",
            CustomTextView.class);
        target.braAndPantyTitle = Utils.findRequiredViewAsType(source, R.id.my_bra_title, "field 'braAndPantyTitle'", CustomTextView.class);
        target.oldSizeLbl = Utils.findRequiredViewAsType(source, R.id.old_size_lbl, "field 'oldSizeLbl'", CustomTextView.class);
        target.newSizeLbl = Utils.findRequiredViewAsType(source, R.id.new_size_lbl, "field 'newSizeLbl'", CustomTextView.class);
        target.continueShopping = Utils.findRequiredViewAsType(source, R.id.continue_shopping, "field 'continueShopping'", CustomTextView.class);
        target.errorContinueShopping = Utils.findRequiredViewAsType(source, R.id.tv_continue_shopping, "field 'errorContinueShopping'",
            CustomTextView.class);
        target.findOut = Utils.findRequiredViewAsType(source, R.id.find_out, "field 'findOut'", CustomTextView.class);
        // Only ImageView is required here, so any ImageView subclass in the layout satisfies the
        // cast.
        target.takeFitQuiz = Utils.findRequiredViewAsType(source, R.id.take_fit_quiz, "field 'takeFitQuiz'", ImageView.class);
        target.fitcodeErrorLayout = Utils.findRequiredViewAsType(source, R.id.fitcode_error_ll, "field 'fitcodeErrorLayout'",
            ConstraintLayout.class);
        // The gift-claim block must be a CardView in the layout; the title, image and claim-now
        // views bound below are looked up under the same source root.
        target.mGiftCardClaimView = Utils
            .findRequiredViewAsType(source, R.id.gift_claim_ll, "field 'mGiftCardClaimView'", CardView.class);
        target.mClaimNow = Utils.findRequiredViewAsType(source, R.id.claim_now, "field 'mClaimNow'", CustomTextView.class);
        target.mGiftClaimTitle = Utils.findRequiredViewAsType(source, R.id.gift_title, "field 'mGiftClaimTitle'", CustomTextView.class);
        target.mGiftCardImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'mGiftCardImage'", ImageView.class);
        target.topRecommendedProductLl = Utils.findRequiredViewAsType(source, R.id.top_recommended_product_ll, "field 'topRecommendedProductLl'",
            ConstraintLayout.class);
        target.singleRecommendationProductLbl = Utils.findRequiredViewAsType(source, R.id.single_recommendation_product_lbl,
            "field 'singleRecommendationProductLbl'", CustomTextView.class);
        target.topRecommendedImage = Utils.findRequiredViewAsType(source, R.id.top_recommended_product_image, "field 'topRecommendedImage'",
            AppCompatImageView.class);
        target.topRecommendedThumbnailRecyclerview = Utils.findRequiredViewAsType(source, R.id.thumbnail_recyclerview,
            "field 'topRecommendedThumbnailRecyclerview'", RecyclerView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", CustomTextView.class);
        target.productSize = Utils.findRequiredViewAsType(source, R.id.product_size, "field 'productSize'", CustomTextView.class);
        target.productSpecialPrice = Utils.findRequiredViewAsType(source, R.id.product_special_price, "field 'productSpecialPrice'",
            CustomTextView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", CustomTextView.class);
        target.nMoreOffers = Utils.findRequiredViewAsType(source, R.id.more_offers, "field 'nMoreOffers'", CustomTextView.class);
        target.offerDetail = Utils.findRequiredViewAsType(source, R.id.offers_details, "field 'offerDetail'", CustomTextView.class);
        target.ivRatingStar = Utils.findRequiredViewAsType(source, R.id.iv_rating_star, "field 'ivRatingStar'", AppCompatImageView.class);
        target.productRating = Utils.findRequiredViewAsType(source, R.id.tv_product_rating, "field 'productRating'", CustomTextView.class);
        target.tvRatingCount = Utils.findRequiredViewAsType(source, R.id.tv_no_of_ratings, "field 'tvRatingCount'", CustomTextView.class);
        target.btnAddToCart = Utils.findRequiredViewAsType(source, R.id.add_to_cart, "field 'btnAddToCart'", CustomTextView.class);
        // Uses findRequiredView with no class argument, so a view of any type passes and the field
        // receives a plain View. Only a missing id throws here.
        target.verticalSeperator = Utils.findRequiredView(source, R.id.vertical_seperator, "field 'verticalSeperator'");
        target.recycleViewProductAttributes = Utils.findRequiredViewAsType(source, R.id.recycle_product_attributes,
            "field 'recycleViewProductAttributes'", RecyclerView.class);
        target.tvSizeAdjustInfo = Utils.findRequiredViewAsType(source, R.id.tv_size_adjust_info, "field 'tvSizeAdjustInfo'", CustomTextView.class);
        target.tvWhyIsThisRecommended = Utils.findRequiredViewAsType(source, R.id.tv_why_is_this_recommended, "field 'tvWhyIsThisRecommended'",
            CustomTextView.class);
        // Like the vertical separator, this is fetched as a plain View, so its layout element can
        // be of any View type.
        target.viAddToCartSeperator = Utils.findRequiredView(source, R.id.add_to_cart_seperator, "field 'viAddToCartSeperator'");
        target.tvRightFitBraLl = Utils.findRequiredViewAsType(source, R.id.tv_right_fit_bras, "field 'tvRightFitBraLl'", CustomTextView.class);
        target.tvMtBraSize = Utils.findRequiredViewAsType(source, R.id.mt_bra_size, "field 'tvMtBraSize'", CustomTextView.class);
        target.tvMtPantySize = Utils.findRequiredViewAsType(source, R.id.mt_panty_size, "field 'tvMtPantySize'", CustomTextView.class);
        target.tvMtPantyTitle = Utils.findRequiredViewAsType(source, R.id.mt_panty_title, "field 'tvMtPantyTitle'", CustomTextView.class);
        target.tvMtBraTitle = Utils.findRequiredViewAsType(source, R.id.mt_bra_title, "field 'tvMtBraTitle'", CustomTextView.class);
        // The feedback group and its two labels are bound last. The field named
        // ctvFitcodeFeebackTitle takes the view whose id is ctvHowSatisfiedLabel.
        target.clFitcodeFeedback = Utils.findRequiredViewAsType(source, R.id.clFitcodeFeedback, "field 'clFitcodeFeedback'",
            ConstraintLayout.class);
        target.ctvShareFeedbackLabel = Utils.findRequiredViewAsType(source, R.id.ctvShareFeedbackLabel, "field 'ctvShareFeedbackLabel'",
            CustomTextView.class);
        // Final lookup: if the constructor returns normally, every field that unbind clears has
        // been set to a view of the requested type.
        target.ctvFitcodeFeebackTitle = Utils.findRequiredViewAsType(source, R.id.ctvHowSatisfiedLabel, "field 'ctvFitcodeFeebackTitle'",
            CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so that this.target can be cleared before the fragment's fields
        // are nulled through the local.
        FitcodeResultsFragment target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing, so a double release shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping this reference means the binding no longer keeps the fragment reachable, even
        // if the binding object itself lives on.
        this.target = null;

        // Every field assigned in the constructor needs a matching line here. A field bound there
        // but missing here would keep its view reachable from the fragment after unbind.
        target.brandSizeMappingCl = null;
        target.profileTypeCl = null;
        target.cltYourShape = null;
        target.noReccommendationLl = null;
        target.mtBraPantySizeLl = null;
        target.retakeProfileQuizLl = null;
        target.ctvFindtheBestFitForYourlbl = null;
        target.profileRecommendationRecycleView = null;
        target.brandSizeMappingLl = null;
        target.productRecommendationRl = null;
        target.oldBrasize = null;
        target.newBraSize = null;
        target.profileImage = null;
        target.profiledescription = null;
        target.profileTitle = null;
        target.recommendationProductLbl = null;
        target.shopNowBra = null;
        target.recommendationProductLl = null;
        target.retakeQuiz = null;
        target.errorRetakeQuiz = null;
        target.storeLocator = null;
        target.tvBraShape = null;
        target.ctvFindMoreAboutYourShapeHere = null;
        target.measureYourSelf = null;
        target.errorMeasureYourSelf = null;
        target.braAndPantyTitle = null;
        target.oldSizeLbl = null;
        target.newSizeLbl = null;
        target.continueShopping = null;
        target.errorContinueShopping = null;
        target.findOut = null;
        target.takeFitQuiz = null;
        target.fitcodeErrorLayout = null;
        target.mGiftCardClaimView = null;
        target.mClaimNow = null;
        target.mGiftClaimTitle = null;
        target.mGiftCardImage = null;
        target.topRecommendedProductLl = null;
        target.singleRecommendationProductLbl = null;
        target.topRecommendedImage = null;
        target.topRecommendedThumbnailRecyclerview = null;
        target.productName = null;
        target.productSize = null;
        target.productSpecialPrice = null;
        target.productPrice = null;
        target.nMoreOffers = null;
        target.offerDetail = null;
        target.ivRatingStar = null;
        target.productRating = null;
        target.tvRatingCount = null;
        target.btnAddToCart = null;
        target.verticalSeperator = null;
        target.recycleViewProductAttributes = null;
        target.tvSizeAdjustInfo = null;
        target.tvWhyIsThisRecommended = null;
        target.viAddToCartSeperator = null;
        target.tvRightFitBraLl = null;
        target.tvMtBraSize = null;
        target.tvMtPantySize = null;
        target.tvMtPantyTitle = null;
        target.tvMtBraTitle = null;
        target.clFitcodeFeedback = null;
        target.ctvShareFeedbackLabel = null;
        // From here on, each of these fields reads as null on the fragment until a new binding is
        // constructed over a fresh layout.
        target.ctvFitcodeFeebackTitle = null;
    }
}
