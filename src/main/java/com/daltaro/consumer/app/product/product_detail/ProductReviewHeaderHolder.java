/*
 * Drives the review summary header in a list of product reviews. It shows the average rating, the
 * review count and a percentage bar for each star level, plus filter and sort spinners. The
 * constructor wires listeners, fills both spinners from the product's options and sets visibility
 * from the review count; setData later fills in the numbers. A spinner pick or a tap on any star
 * row writes the choice into the shared mProduct, then either fetches reviews from offset 0 or
 * only tells the OnReviewUpdateCallback. The isUserInteracted flag lets only touch-started spinner
 * selections through, so selections made in code do not trigger a fetch.
 */
package com.daltaro.consumer.app.product.product_detail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.product.ReviewsFilterAndSort;
import com.daltaro.consumer.service.model.productv2.ZProductDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

/**
 * One instance is the item-selected listener for both spinners; onItemSelected tells them apart by
 * asking the selected item whether it is a sort option.
 */
public class ProductReviewHeaderHolder extends RecyclerView.ViewHolder implements
        AdapterView.OnItemSelectedListener{

    @BindView(R.id.rb_star_product_review_header)
    public RatingBar starRating;
    @BindView(R.id.tv_count_product_review_header)
    public CustomTextView totalReview;
    @BindView(R.id.tv_rating_product_review_header)
    public CustomTextView ratingPoint;
    @BindView(R.id.tv_5_star_percentage)
    public CustomTextView fiveStarPercentage;
    @BindView(R.id.tv_4_star_percentage)
    public CustomTextView fourStarPercentage;
    @BindView(R.id.tv_3_star_percentage)
    public CustomTextView threeStarPercentage;
    @BindView(R.id.tv_2_star_percentage)
    public CustomTextView twoStarPercentage;
    @BindView(R.id.tv_1_star_percentage)
    public CustomTextView oneStarPercentage;
    @BindView(R.id.pb_1_star_progress)
    public CustomHorizontalProgressBar pbOneRating;
    @BindView(R.id.pb_2_star_progress)
    public CustomHorizontalProgressBar pbTwoRating;
    @BindView(R.id.pb_3_star_progress)
    public CustomHorizontalProgressBar pbThreeRating;
    @BindView(R.id.pb_4_star_progress)
    public CustomHorizontalProgressBar pbFourRating;
    @BindView(R.id.pb_5_star_progress)
    public CustomHorizontalProgressBar pbFiveRating;
    @BindView(R.id.spinner_filter)
    public Spinner spinnerFilter;
    @BindView(R.id.spinner_sort)
    public Spinner spinnerSort;
    @BindView(R.id.tv_write_review)
    public CustomTextView writeReviewCta;
    @BindView(R.id.sort_rl)
    public RelativeLayout sortRl;
    @BindView(R.id.filter_rl)
    public RelativeLayout filterRl;
    @BindView(R.id.rating_distribution_seperator)
    public View ratingDistributionSeperator;

    @BindView(R.id.tv_5_star_txt)
    public CustomTextView tvfiveStar;
    @BindView(R.id.tv_4_star_txt)
    public CustomTextView tvFourStar;
    @BindView(R.id.tv_3_star_txt)
    public CustomTextView tvThreeStar;
    @BindView(R.id.tv_2_star_txt)
    public CustomTextView tvTwoStar;
    @BindView(R.id.tv_1_star_txt)
    public CustomTextView tvOneStar;

    /**
     * Shared with the caller and changed in place: the filter, sort and selection-updated values
     * written here are read back by whoever owns the product.
     */
    public ZProductDetails mProduct;
    public int reviewsCount;
    public Context mContext;
    public View.OnClickListener listener;
    public boolean isFromReviewSurface;
    /**
     * Set to true on ACTION_DOWN over either spinner and cleared after a selection is handled. It
     * is also cleared before the star-row path changes the filter spinner in code.
     */
    public boolean isUserInteracted;

    public OnReviewUpdateCallback onReviewUpdateListner;

    /**
     * The context must be a BaseActivity, or the adapter casts below throw ClassCastException. The
     * product must be non-null because its review count is read at once.
     */
    public ProductReviewHeaderHolder(View itemView, Context context, ZProductDetails product,
                                     OnReviewUpdateCallback listener, boolean isFromReviews) {

        super(itemView);
        // Must run before any bound field is used; until then every view field is null.
        ButterKnife.bind(this, itemView);

        this.mProduct = product;
        this.mContext = context;
        // Captured once here and used only for the visibility split below; setData refreshes it
        // but does not re-run that split.
        this.reviewsCount = product.getReviewsCount();
        this.isFromReviewSurface = isFromReviews;
        this.onReviewUpdateListner = listener;

        pbFiveRating.setOnClickListener(clickListener);
        pbFourRating.setOnClickListener(clickListener);
        pbThreeRating.setOnClickListener(clickListener);
        pbTwoRating.setOnClickListener(clickListener);
        pbOneRating.setOnClickListener(clickListener);

        fiveStarPercentage.setOnClickListener(clickListener);
        fourStarPercentage.setOnClickListener(clickListener);
        threeStarPercentage.setOnClickListener(clickListener);
        twoStarPercentage.setOnClickListener(clickListener);
        oneStarPercentage.setOnClickListener(clickListener);

        tvfiveStar.setOnClickListener(clickListener);
        tvFourStar.setOnClickListener(clickListener);
        tvThreeStar.setOnClickListener(clickListener);
        tvTwoStar.setOnClickListener(clickListener);
        tvOneStar.setOnClickListener(clickListener);
        writeReviewCta.setOnClickListener(clickListener);

        // Listeners are attached before the adapters, so the first selection and the
        // pre-selections also reach onItemSelected. They are ignored because isUserInteracted is
        // still false at that point.
        spinnerFilter.setOnItemSelectedListener(this);
        spinnerSort.setOnItemSelectedListener(this);

        this.spinnerFilter.setOnTouchListener(onTouchListener);
        this.spinnerSort.setOnTouchListener(onTouchListener);

        ArrayAdapter spinnerAdapter = new CustomFilterSortReviewsAdapter((BaseActivity)
                mContext, R.layout.include_reviews_spinner_item, product.getReviewsFilterOptions());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFilter.setAdapter(spinnerAdapter);
        // Runs after setAdapter, so the option positions it searches already exist in the spinner.
        preSelectFilterOption();

        spinnerAdapter = new CustomFilterSortReviewsAdapter((BaseActivity) mContext,
                R.layout.include_reviews_spinner_item, product.getReviewsSortOptions());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(spinnerAdapter);
        preSelectSortOption();

        // Clears any selection-updated flag left on the product, so the owner only sees true after
        // a real pick in this header.
        mProduct.setSelectionUpdated(false);
        isUserInteracted = false;

        // A count of zero or less hides every star row, both spinner containers and the separator.
        // Each view is set explicitly in both branches, so the result does not depend on the
        // layout's defaults.
        if (reviewsCount <= 0) {
            tvfiveStar.setVisibility(View.GONE);
            tvFourStar.setVisibility(View.GONE);
            tvThreeStar.setVisibility(View.GONE);
            tvTwoStar.setVisibility(View.GONE);
            tvOneStar.setVisibility(View.GONE);

            oneStarPercentage.setVisibility(View.GONE);
            twoStarPercentage.setVisibility(View.GONE);
            threeStarPercentage.setVisibility(View.GONE);
            fourStarPercentage.setVisibility(View.GONE);
            fiveStarPercentage.setVisibility(View.GONE);

            pbOneRating.setVisibility(View.GONE);
            pbTwoRating.setVisibility(View.GONE);
            pbThreeRating.setVisibility(View.GONE);
            pbFourRating.setVisibility(View.GONE);
            pbFiveRating.setVisibility(View.GONE);

            sortRl.setVisibility(View.GONE);
            filterRl.setVisibility(View.GONE);

            ratingDistributionSeperator.setVisibility(View.GONE);
        } else {
            tvfiveStar.setVisibility(View.VISIBLE);
            tvFourStar.setVisibility(View.VISIBLE);
            tvThreeStar.setVisibility(View.VISIBLE);
            tvTwoStar.setVisibility(View.VISIBLE);
            tvOneStar.setVisibility(View.VISIBLE);

            oneStarPercentage.setVisibility(View.VISIBLE);
            twoStarPercentage.setVisibility(View.VISIBLE);
            threeStarPercentage.setVisibility(View.VISIBLE);
            fourStarPercentage.setVisibility(View.VISIBLE);
            fiveStarPercentage.setVisibility(View.VISIBLE);

            pbOneRating.setVisibility(View.VISIBLE);
            pbTwoRating.setVisibility(View.VISIBLE);
            pbThreeRating.setVisibility(View.VISIBLE);
            pbFourRating.setVisibility(View.VISIBLE);
            pbFiveRating.setVisibility(View.VISIBLE);

            sortRl.setVisibility(View.VISIBLE);
            filterRl.setVisibility(View.VISIBLE);

            ratingDistributionSeperator.setVisibility(View.VISIBLE);
        }

        LogUtils.d("Reviews : " + product.getCustomerReviewedMessage() + " : "
                + product.getRatingStatus());

        // The write-review link is hidden on the review surface, or when the product already has a
        // customer-reviewed message. It is shown only when neither holds.
        if (isFromReviews || !AppUtils.isNullOrEmpty(product.getCustomerReviewedMessage())) {
            writeReviewCta.setVisibility(View.GONE);
        } else {
            writeReviewCta.setVisibility(View.VISIBLE);
        }
    }

    // Marks a touch on a spinner so that only user-made selections are handled in onItemSelected
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LogUtils.d("item selected :" + isUserInteracted + "Action" + event.getAction() + " = " + MotionEvent.ACTION_DOWN);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isUserInteracted = true;
            }
            return false;
        }
    };

    /**
     * All fifteen star-row views share one branch. The filter value comes from the tapped view's
     * tag, so each of these views must carry the filter value string as its tag, or the cast to
     * String fails.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_5_star_txt:
                    case R.id.tv_5_star_percentage:
                    case R.id.pb_5_star_progress:
                    case R.id.tv_4_star_txt:
                    case R.id.tv_4_star_percentage:
                    case R.id.pb_4_star_progress:
                    case R.id.tv_3_star_txt:
                    case R.id.tv_3_star_percentage:
                    case R.id.pb_3_star_progress:
                    case R.id.tv_2_star_txt:
                    case R.id.tv_2_star_percentage:
                    case R.id.pb_2_star_progress:
                    case R.id.tv_1_star_txt:
                    case R.id.tv_1_star_percentage:
                    case R.id.pb_1_star_progress:
                        // Writes 0 under the same preference key as the spinner path, so both ways
                        // of changing reviews leave the same stored marker.
                        SharedPreferenceUtils.writeInteger(mContext, "is_user_updated_reviews", 0);
                        mProduct.setDefaultReviewsFilterBy((String) v.getTag());
                        isUserInteracted = false;
                        // Syncs the filter spinner to the tapped row. The touch flag is cleared
                        // above, so the resulting onItemSelected is ignored and does not trigger a
                        // second fetch.
                        preSelectFilterOption();

                        // On the review surface, or when the tag gave an empty filter, only the
                        // flag and the callback are used and the owner reloads. Otherwise this
                        // header fetches the first page itself.
                        if (isFromReviewSurface || AppUtils.isNullOrEmpty(
                                mProduct.getDefaultReviewsFilterBy())) {
                            mProduct.setSelectionUpdated(true);
                            if (onReviewUpdateListner != null) {
                                onReviewUpdateListner.onReviewsUpdate(true);
                            }
                        } else {
                            getMoreReviews(0);
                        }

                        // Reported after either branch, with the current sort and the newly set
                        // filter.
                        AnalyticsManager.reviewsFilterOrSortClicked(mProduct.getDefaultReviewsSortBy(),
                                mProduct.getDefaultReviewsFilterBy());
                        break;
                    case R.id.tv_write_review:
                        // Stays a no-op until setOnClickListener has supplied a listener.
                        if (listener != null)
                            listener.onClick(v);
                        break;
                }
            }
        };

    /**
     * Shows a blocking progress dialog, then asks the product service for reviews at the given
     * offset. The result callback is moved onto the UI thread before touching the dialog or the
     * callback. The dialog is dismissed on both success and failure, but onReviewsUpdate fires
     * only on success.
     */
    private void getMoreReviews(int offset){
        ((BaseActivity) mContext).showProgressDialog();
        ((BaseActivity) mContext).getApp().getProductServices().getProductReviews(mProduct, offset,
                new OperationCompleteListener() {
                    @Override
                    public void operationComplete(final boolean status, int errorCode, String error) {

                        ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BaseActivity) mContext).dismissProgressDialog();

                                if (status && onReviewUpdateListner != null) {

                                    onReviewUpdateListner.onReviewsUpdate(true);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Selects the filter option whose value matches the product's default, ignoring case. With
     * option values "A", "b", "C" and a default of "B", the loop stops at i = 1. If nothing
     * matches, position 0 is chosen; if the default is empty, the spinner is left untouched.
     */
    private void preSelectFilterOption(){
        if(!AppUtils.isNullOrEmpty(mProduct.getDefaultReviewsFilterBy())){
            int selectPos = 0;
            for(int i = 0; i < mProduct.getReviewsFilterOptions().size(); i++){
                String value = mProduct.getReviewsFilterOptions().get(i).getValue();
                if(!AppUtils.isNullOrEmpty(value) && value.equalsIgnoreCase(mProduct.getDefaultReviewsFilterBy())){
                    selectPos = i;
                    break;
                }
            }

            spinnerFilter.setSelection(selectPos);
        }
    }

    /**
     * Does the same case-insensitive lookup for the sort spinner: no match falls back to position
     * 0, and an empty default leaves the spinner as it is.
     */
    private void preSelectSortOption(){
        if(!AppUtils.isNullOrEmpty(mProduct.getDefaultReviewsSortBy())) {
            int selectPos = 0;
            for (int i = 0; i < mProduct.getReviewsSortOptions().size(); i++) {
                String value = mProduct.getReviewsSortOptions().get(i).getValue();
                if (!AppUtils.isNullOrEmpty(value) && value.equalsIgnoreCase(mProduct.getDefaultReviewsSortBy())) {
                    selectPos = i;
                    break;
                }
            }

            spinnerSort.setSelection(selectPos);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(isUserInteracted) {
            ReviewsFilterAndSort selected = (ReviewsFilterAndSort) parent.getItemAtPosition(position);
            SharedPreferenceUtils.writeInteger(mContext, "is_user_updated_reviews", 0);

            if (selected.isSort()) {
                mProduct.setDefaultReviewsSortBy(selected.getValue());
            } else {
                mProduct.setDefaultReviewsFilterBy(selected.getValue());
            }
            mProduct.setSelectionUpdated(true);

            if (!isFromReviewSurface && !AppUtils.isNullOrEmpty(selected.getValue())) {
                getMoreReviews(0);
            } else {
                if (onReviewUpdateListner != null) {
                    onReviewUpdateListner.onReviewsUpdate(true);
                }
            }

            // Clearing the flag ensures a later selection made in code, with no new touch, is not
            // taken as a user pick.
            isUserInteracted = false;

            AnalyticsManager.reviewsFilterOrSortClicked(mProduct.getDefaultReviewsSortBy(),
                    mProduct.getDefaultReviewsFilterBy());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        mProduct.setSelectionUpdated(false);
    }

    /**
     * Replaces the product and context but leaves the spinners, their adapters and the row
     * visibility set by the constructor unchanged. Only the rating header and the percentages are
     * refreshed.
     */
    public void setData(Context context, ZProductDetails product) {
        this.mProduct = product;
        this.mContext = context;
        this.reviewsCount = product.getReviewsCount();

        // Everything is hidden first and shown again only when there are reviews. The star bar
        // uses INVISIBLE, so it keeps its space while the others collapse.
        ratingPoint.setVisibility(View.GONE);
        starRating.setVisibility(View.INVISIBLE);
        totalReview.setVisibility(View.GONE);

        if (product.getReviewsCount() > 0) {
            ratingPoint.setVisibility(View.VISIBLE);
            ratingPoint.setText("" + product.getRating());
            starRating.setVisibility(View.VISIBLE);
            starRating.setRating((float) product.getRating());
            totalReview.setVisibility(View.VISIBLE);
            // Uses the plural resource with the count as both the quantity and the format
            // argument, so one review and many reviews get their own wording.
            totalReview.setText(mContext.getResources().getQuantityString(R.plurals.number_of_review, product.getReviewsCount(), product.getReviewsCount()));
        }

        // The distribution map is keyed by each percentage view's tag, and a missing key counts as
        // 0. For example, a map holding only the five-star tag with 60 gives fivePer = 60 and 0
        // for the other four.
        int onePer;
        if (product.getReviewsDistribution().containsKey(oneStarPercentage.getTag())) {
            onePer = product.getReviewsDistribution().get(oneStarPercentage.getTag());
        } else {
            onePer = 0;
        }

        int twoPer;
        if (product.getReviewsDistribution().containsKey(twoStarPercentage.getTag())) {
            twoPer = product.getReviewsDistribution().get(twoStarPercentage.getTag());
        } else {
            twoPer = 0;
        }

        int threePer;
        if (product.getReviewsDistribution().containsKey(threeStarPercentage.getTag())) {
            threePer = product.getReviewsDistribution().get(threeStarPercentage.getTag());
        } else {
            threePer = 0;
        }

        int fourPer;
        if (product.getReviewsDistribution().containsKey(fourStarPercentage.getTag())) {
            fourPer = product.getReviewsDistribution().get(fourStarPercentage.getTag());
        } else {
            fourPer = 0;
        }

        int fivePer;
        if (product.getReviewsDistribution().containsKey(fiveStarPercentage.getTag())) {
            fivePer = product.getReviewsDistribution().get(fiveStarPercentage.getTag());
        } else {
            fivePer = 0;
        }

        // Each value goes into the percent string and, unchanged, into its bar's progress. In the
        // example above, the five-star text shows 60 formatted by R.string.percent and its bar
        // gets progress 60.
        oneStarPercentage.setText(mContext.getResources().getString(R.string.percent, onePer));
        pbOneRating.setProgress(onePer);
        twoStarPercentage.setText(mContext.getResources().getString(R.string.percent, twoPer));
        pbTwoRating.setProgress(twoPer);
        threeStarPercentage.setText(mContext.getResources().getString(R.string.percent, threePer));
        pbThreeRating.setProgress(threePer);
        fourStarPercentage.setText(mContext.getResources().getString(R.string.percent, fourPer));
        pbFourRating.setProgress(fourPer);
        fiveStarPercentage.setText(mContext.getResources().getString(R.string.percent, fivePer));
        pbFiveRating.setProgress(fivePer);
    }

    /**
     * This listener is used only for taps on the write-review link, forwarded by clickListener;
     * the star rows and spinners never reach it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.listener = onClickListener;
    }
}
