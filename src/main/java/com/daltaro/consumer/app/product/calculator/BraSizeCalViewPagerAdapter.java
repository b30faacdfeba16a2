/*
 * Runs a four-page bra size calculator inside a ViewPager. Page 0 is an intro, pages 1 and 2 take
 * band and cup measurements, and page 3 shows the result with matching products. For each page,
 * the adapter inflates a layout and builds an inner holder that binds its views and writes into
 * shared adapter fields: band and cup size, validated flags, and result views. The host reads
 * those fields through getters and fills the result page through setTextAfterUserSelectedSizes and
 * setRecommendedProductSize. setOnClickListener and setViewHideListner must be called before the
 * pages are built or the keyboard opens, because the holders read those listeners.
 */
package com.daltaro.consumer.app.product.calculator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.custom.BraCalcEditText;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.viewpager.cover.ScreenTouchPreviewPager;
import com.daltaro.consumer.app.product.listeners.HideOrShowView;
import com.daltaro.consumer.app.product.product_detail.MostLovedProductsAdapter;
import com.daltaro.consumer.service.model.MeasurementThershold;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.KeyboardVisibilityEvent;
import com.daltaro.consumer.utils.KeyboardVisibilityEventListener;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

/**
 * Holder constructors run inside instantiateItem and are not stored. They stay reachable only
 * through the listeners they register and the adapter fields they assign.
 */
public class BraSizeCalViewPagerAdapter extends PagerAdapter {

    /**
     * Handed to every holder in getViewHolder. The measure pages call setEnabled with the validity
     * of the current input, which lets the host turn its next step on or off.
     */
    public final EnableNextActionListener mNextActionListener;
    /**
     * mBraSizeTv and mBandCupSizeTv stay null until page 3 is instantiated, so
     * setTextAfterUserSelectedSizes checks them for null.
     */
    public TextView mBraSizeTv;
    public TextView mBandCupSizeTv;
    public final Context context;
    public BaseActivity baseActivity;
    public View.OnClickListener watchVideoClickListener;
    /**
     * -1 means no valid measurement. Each text change resets the value to -1 before it is
     * validated again, so an old valid value never survives an edit.
     */
    public int bandSize = -1, cupSize = -1;
    /**
     * Shared by the take-quiz, recalculate and show-more buttons. ShowProductViewHolder reads it
     * when it is constructed, and setRecommendedProductSize reads it when that method is called.
     */
    public View.OnClickListener onClickListener;
    public LinearLayout mTopLayout;
    public LinearLayout mBottomLayout;
    public CustomRoundTextView mShowMoreInMySize;
    public TextView mErrorMessage;
    public ScreenTouchPreviewPager mProductsPager;
    public AppCompatActivity activity;
    public View mSeprator;
    public CustomLineSuperator mLineSeperator;
    public String profileTitle;
    /**
     * Compared against 9 in setRecommendedProductSize to decide whether the show-more call to
     * action appears.
     */
    public int noOfRecordsFound = 0;
    public boolean isBandSizeValidated = false, isCupSizeValidated = false;
    public Resources mResources;
    public CustomRoundTextView takeFitQuiz;
    public LinearLayout mRecalculateSize;
    public TextView mTvYourBraSize;
    public LinearLayout mBottomCTALayout;
    public HideOrShowView hideOrShowViewListner;

    /**
     * The context is cast to both AppCompatActivity and BaseActivity, so passing any other context
     * throws ClassCastException here. The measurement thresholds and the profile title are read
     * once, in this constructor.
     */
    public BraSizeCalViewPagerAdapter(Context context, EnableNextActionListener nextActionListener) {
        super();
        this.activity = (AppCompatActivity) context;
        this.context = context;
        this.mResources = context.getResources();
        this.mNextActionListener = nextActionListener;
        this.watchVideoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The video id comes from the clicked view's tag. Nothing happens when the tag
                    // is null or empty.
                    String videoId = (String) view.getTag();

                    if (!AppUtils.isNullOrEmpty(videoId) && context != null) {
                        // The player is launched only when the YouTube API service check returns
                        // SUCCESS. Any other result does nothing and shows no message.
                        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context).equals(YouTubeInitializationResult.SUCCESS)) {

                            // Arguments after the id: start at 0 ms, autoplay on, lightbox mode
                            // on. baseActivity is read at click time, so it already holds the
                            // value assigned later in this constructor.
                            Intent intent = YouTubeStandalonePlayer.createVideoIntent(baseActivity, baseActivity.getString(R.string.google_api_key), videoId,
                                    0, true, true);
                            context.startActivity(intent);
                        }
                    }

                } catch (ActivityNotFoundException e) {
                    // Thrown by startActivity when no installed activity can handle the player
                    // intent.
                    AppUtils.showToast(baseActivity, "Please install Youtube app to see this video");
                }
            }
        };
        // Must run before the threshold read below and before any holder is created, because the
        // measure holders dereference baseActivity and mMeasurementThershold in their
        // initializers.
        baseActivity = (BaseActivity) context;
        mMeasurementThershold = baseActivity.getApp().getDiscoverServices().getBraMeasurementThersholds();
        // A non-empty title makes the products pager show its top separator in
        // setRecommendedProductSize.
        profileTitle = SharedPreferenceUtils.readString(context, "fit_code_profile_name", "");
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // The view is inflated with attachToRoot false, so it is added to the container here. The
        // returned view is the page key that isViewFromObject compares against.
        View item = getViewByPosition(context, position, container);
        getViewHolder(item, position);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check is correct because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    /**
     * A non-static inner class, so subclasses can read and write the adapter's fields and call its
     * setters directly.
     */
    public abstract class PagerItemViewHolder {

        public EnableNextActionListener nextActionListener;

        public void setNextActionListener(EnableNextActionListener nextActionListener) {
            this.nextActionListener = nextActionListener;
        }
    }

    /**
     * getCount is 4, so only positions 0 to 3 reach here. Each position is paired with the holder
     * chosen for it in getViewHolder.
     */
    private View getViewByPosition(Context context, int position, ViewGroup container) {
        int resId;
        switch (position) {
            case 1:
                resId = R.layout.bra_measure_band_size;
                break;
            case 2:
                resId = R.layout.bra_measure_cup_size;
                break;
            case 3:
                resId = R.layout.bra_calculator_finish;
                break;
            case 0:
            default:
                resId = R.layout.bra_calculator_get_ready;
        }
        return LayoutInflater.from(context).inflate(resId, container, false);
    }

    private PagerItemViewHolder getViewHolder(View itemView, int position) {
        PagerItemViewHolder holder;
        switch (position) {
            case 0:
                holder = new GetReadyViewHolder(itemView);
                break;
            case 1:
                holder = new MeasureBandSizeViewHolder(itemView);
                break;
            case 2:
                holder = new MeasureCupsSizeViewHolder(itemView);
                break;
            case 3:
            default:
                holder = new ShowProductViewHolder(itemView);
        }
        // Assigned after the holder is constructed, so constructors must not use
        // nextActionListener. Only the later text-change callbacks read it.
        holder.setNextActionListener(mNextActionListener);
        return holder;
    }

    @Override
    public int getCount() {
        return 4;
    }

    public int getBandSize() {
        return this.bandSize;
    }

    public void setBandSize(int bandSize) {
        this.bandSize = bandSize;
    }

    public int getCupSize() {
        return this.cupSize;
    }

    public void setCupSize(int cupSize) {
        this.cupSize = cupSize;
    }

    public boolean isBandSizeValidated() {
        return isBandSizeValidated;
    }

    public void setBandSizeValidated(boolean bandSizeValidated) {
        isBandSizeValidated = bandSizeValidated;
    }

    public boolean isCupSizeValidated() {
        return isCupSizeValidated;
    }

    public void setCupSizeValidated(boolean cupSizeValidated) {
        isCupSizeValidated = cupSizeValidated;
    }

    /**
     * The intro page has no bound views or behaviour.
     */
    public class GetReadyViewHolder extends PagerItemViewHolder {

        public GetReadyViewHolder(View itemView) {
            super();
        }
    }

    /**
     * Binds the results page and stores its views in adapter fields, so adapter methods can update
     * this page after it is built.
     */
    public class ShowProductViewHolder extends PagerItemViewHolder {
        public LinearLayout mFitCodeNotCompleted;
        public ImageView mFitIcon;
        public CardView mFitcodeCardview;
        public RelativeLayout mFitcodeCompleted;
        public LinearLayout mTryOutFitLl;

        public ShowProductViewHolder(View itemView) {
            super();
            mBraSizeTv = itemView.findViewById(R.id.tv_your_brasize_value);
            mBandCupSizeTv = itemView.findViewById(R.id.tv_bra_band_cup_size);
            mTvYourBraSize = itemView.findViewById(R.id.tv_your_brasize);
            mSeprator = itemView.findViewById(R.id.view_seperator);

            mFitCodeNotCompleted = itemView.findViewById(R.id.fit_quiz_not_completed_layout);
            mTryOutFitLl = itemView.findViewById(R.id.try_our_fit_layout);
            mFitcodeCompleted = itemView.findViewById(R.id.fit_profile_image_layout);
            takeFitQuiz = itemView.findViewById(R.id.fit_take_quiz_tv);
            mRecalculateSize = itemView.findViewById(R.id.recalculate);
            mFitIcon = itemView.findViewById(R.id.fit_icon);
            mFitcodeCardview = itemView.findViewById(R.id.fitcode_card_view);
            // Only the icon is null-checked. The finish layout must contain every other id looked
            // up here, because each of those views is used without a check.
            if (mFitIcon != null) {
                mFitIcon.setImageResource(R.drawable.icon_vector_fitzone_diamond);
            }
            mShowMoreInMySize = itemView.findViewById(R.id.see_collection);
            mProductsPager = itemView.findViewById(R.id.collection_viewpager);
            mBottomLayout = itemView.findViewById(R.id.bottom_layout);
            mTopLayout = itemView.findViewById(R.id.top_layout);
            mBottomCTALayout = itemView.findViewById(R.id.bottom_cta_ll);
            mErrorMessage = itemView.findViewById(R.id.error_message);

            // Clears the backgrounds of the result sections so the pager's own background shows
            // through.
            mFitCodeNotCompleted.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            mTryOutFitLl.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            mTopLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            mBottomLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            mBottomCTALayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

            mShowMoreInMySize.setText(context.getResources().getString(R.string.show_more_in_my_size));

            // The page starts with its result sections hidden. setTextAfterUserSelectedSizes and
            // setRecommendedProductSize make them visible later.
            mTvYourBraSize.setVisibility(View.GONE);
            mSeprator.setVisibility(View.GONE);
            mFitcodeCompleted.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mErrorMessage.setVisibility(View.GONE);
            mBottomCTALayout.setVisibility(View.GONE);

            // Captures whatever onClickListener holds right now. Replacing the listener later does
            // not update these two buttons.
            takeFitQuiz.setOnClickListener(onClickListener);
            mRecalculateSize.setVisibility(View.VISIBLE);
            mRecalculateSize.setOnClickListener(onClickListener);

            // Without a fit profile, the quiz prompt is shown and the profile card is hidden. With
            // a profile, only the prompt is hidden and the card keeps its layout visibility.
            if (!baseActivity.isCustomerFitProfileExist()) {
                mFitCodeNotCompleted.setVisibility(View.VISIBLE);
                mFitcodeCardview.setVisibility(View.GONE);
            } else {
                mFitCodeNotCompleted.setVisibility(View.GONE);
            }
            mProductsPager.hideTopSeperatorView();
            mProductsPager.setVisibility(View.GONE);
            mBottomCTALayout.setVisibility(View.GONE);
        }
    }

    /**
     * Band measurement page: a centimetre entry field validated against the band thresholds, a
     * guide animation and a video link.
     */
    public class MeasureBandSizeViewHolder extends PagerItemViewHolder {
        public BraCalcEditText etBandSize;
        public TextView mWatchVideo;
        public CustomTextView mSizeInputGuideline;
        public CustomTextView mErrorInfo;
        public ImageView mBandMeasurmentImg;
        public View mView;
        public ScrollView scrollView;
        /**
         * Field initializers run before the constructor body and read the thresholds current at
         * holder creation. A later setMaxAndMinSizes call does not change these bounds.
         */
        public int minBandValue = mMeasurementThershold.getMinBandValue();
        public int maxBandValue = mMeasurementThershold.getMaxBandValue();

        /**
         * When the keyboard opens, the scroll view jumps to the bottom so the field stays visible,
         * and the host is asked to hide its view. When the keyboard closes, the view is shown
         * again. This needs setViewHideListner to have been called first.
         */
        public KeyboardVisibilityEventListener keyboardVisibilityEventListener = new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    hideOrShowViewListner.setViewVisiblity(false);
                } else {
                    hideOrShowViewListner.setViewVisiblity(true);
                }
            }
        };

        public MeasureBandSizeViewHolder(View itemView) {
            super();
            etBandSize = itemView.findViewById(R.id.et_measure_band_size);
            etBandSize.setPostFix(" cm");
            etBandSize.setPostfixTextColor(ContextCompat.getColorStateList(context, R.color.bra_cal_et_color));
            // mInputEventListener is declared below the constructor. Instance initializers all run
            // before the constructor body, so it is already non-null here.
            etBandSize.setInputEventListener(mInputEventListener);
            mWatchVideo = itemView.findViewById(R.id.tv_bra_calculator_step_2_watch_video);
            mSizeInputGuideline = itemView.findViewById(R.id.input_guideline);
            mErrorInfo = itemView.findViewById(R.id.error_info);
            mWatchVideo.setOnClickListener(watchVideoClickListener);
            mBandMeasurmentImg = itemView.findViewById(R.id.band_img);
            Glide.with(baseActivity).asGif().load(R.drawable.band).into(mBandMeasurmentImg);
            // Shows the accepted range by formatting the min and max into the input_range string.
            mSizeInputGuideline.setText(context.getResources().getString(R.string.input_range, String.valueOf(minBandValue), String.valueOf(maxBandValue)));
            scrollView = itemView.findViewById(R.id.scrollView);

            // Registered against the activity. The cup page registers its own listener the same
            // way when it is built.
            KeyboardVisibilityEvent.setEventListener(activity, keyboardVisibilityEventListener);
        }

        public BraCalcEditText.InputEventListener mInputEventListener = new BraCalcEditText.InputEventListener() {
            @Override
            public void onTextChange(String enteredText, Boolean postFixVisible) {
                // Validation rule: at least two characters and within min..max inclusive. With
                // bounds 60 and 120, "8" is invalid with no error shown, "85" sets band size 85,
                // and "130" shows the error.
                boolean isSizeValid = false;
                setBandSize(-1);
                // The error is made INVISIBLE rather than GONE, so its space stays reserved and
                // the layout does not jump.
                mErrorInfo.setVisibility(View.INVISIBLE);
                if (enteredText.length() > 1 &&
                        intervalContains(minBandValue, maxBandValue, Integer.parseInt(enteredText))) {
                    setBandSize(Integer.parseInt(enteredText));
                    isSizeValid = true;
                } else if (enteredText.length() > 1) {
                    mErrorInfo.setVisibility(View.VISIBLE);
                }
                // The selected state drives the field's look, presumably through a selected-state
                // colour list. The same flag enables the next step and is stored for the host.
                etBandSize.setSelected(isSizeValid);
                nextActionListener.setEnabled(isSizeValid);
                setBandSizeValidated(isSizeValid);
            }
        };
    }

    /**
     * Inclusive at both ends. For example, intervalContains(60, 120, 120) is true and
     * intervalContains(60, 120, 121) is false.
     */
    public boolean intervalContains(int start, int end, int checkNumber) {
        return checkNumber >= start && checkNumber <= end;
    }

    /**
     * Cup measurement page: the same structure and validation as the band page, but using the cup
     * thresholds and writing cupSize and isCupSizeValidated.
     */
    public class MeasureCupsSizeViewHolder extends PagerItemViewHolder {
        public BraCalcEditText etCupSize;
        public TextView mWatchVideo;
        public CustomTextView mSizeInputGuideline;
        public CustomTextView mErrorInfo;
        public ImageView mCupMeasurmentImg;
        public ScrollView scrollView;
        /**
         * Read in field initializers, so these bounds reflect the thresholds at the moment this
         * holder is created.
         */
        public int minCupValue = mMeasurementThershold.getMinCupValue();
        public int maxCupValue = mMeasurementThershold.getMaxCupValue();

        /**
         * Same keyboard handling as the band page: scroll to the bottom and hide the host view
         * while the keyboard is open.
         */
        public KeyboardVisibilityEventListener keyboardVisibilityEventListener = new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    hideOrShowViewListner.setViewVisiblity(false);
                } else {
                    hideOrShowViewListner.setViewVisiblity(true);
                }
            }
        };

        public MeasureCupsSizeViewHolder(View itemView) {
            super();

            etCupSize = itemView.findViewById(R.id.et_measure_cups_size);
            etCupSize.setPostFix(" cm");
            etCupSize.setPostfixTextColor(ContextCompat.getColorStateList(context, R.color.bra_cal_et_color));

            scrollView = itemView.findViewById(R.id.scrollView);

            mWatchVideo = itemView.findViewById(R.id.tv_bra_calculator_step_3_watch_video);
            mWatchVideo.setOnClickListener(watchVideoClickListener);
            etCupSize.setInputEventListener(mInputEventListener);
            mCupMeasurmentImg = itemView.findViewById(R.id.cup_img);
            mSizeInputGuideline = itemView.findViewById(R.id.input_guideline);
            mErrorInfo = itemView.findViewById(R.id.error_info);

            mSizeInputGuideline.setText(context.getResources().getString(R.string.input_range, String.valueOf(minCupValue), String.valueOf(maxCupValue)));
            Glide.with(baseActivity).asGif().load(R.drawable.band).into(mCupMeasurmentImg);

            KeyboardVisibilityEvent.setEventListener(activity, keyboardVisibilityEventListener);
        }

        public BraCalcEditText.InputEventListener mInputEventListener = new BraCalcEditText.InputEventListener() {
            @Override
            public void onTextChange(String enteredText, Boolean postFixVisible) {
                // The same rule as the band input: two or more characters, within
                // minCupValue..maxCupValue inclusive. Otherwise cupSize stays -1.
                boolean isSizeValid = false;
                setCupSize(-1);
                mErrorInfo.setVisibility(View.INVISIBLE);
                if (enteredText.length() > 1 && intervalContains(minCupValue, maxCupValue, Integer.parseInt(enteredText))) {
                    setCupSize(Integer.parseInt(enteredText));
                    isSizeValid = true;
                } else if (enteredText.length() > 1) {
                    mErrorInfo.setVisibility(View.VISIBLE);
                }
                etCupSize.setSelected(isSizeValid);
                nextActionListener.setEnabled(isSizeValid);
                setCupSizeValidated(isSizeValid);
            }
        };
    }

    /**
     * Must be set before page 3 is instantiated, because ShowProductViewHolder attaches this
     * listener while it is constructed.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Uses views bound by ShowProductViewHolder, so page 3 must be built first. The title is the
     * bras_available_in_size text, a space, and the size stored under "bra_cal_size". A false flag
     * and an empty product list both end in the same no-recommendations message.
     */
    public void setRecommendedProductSize(boolean hasProducts) {
        String recommendedText = SharedPreferenceUtils.readString(context, "bra_cal_size", "", true);
        String braSizeText = mResources.getString(R.string.bras_available_in_size) + " " + recommendedText;
        if (hasProducts) {
            ArrayList<ZProduct> productsList;
            // The list comes from the filter services and is cast without a type check.
            productsList = (ArrayList) ((BaseActivity) context).getApp().getFilterServices().getProductsList();
            mTopLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mErrorMessage.setVisibility(View.GONE);
            if (productsList.size() > 0) {
                // Copies the items into a new list that is handed to MostLovedProductsAdapter.
                ArrayList<ZProduct> zmProductPreviewItems = new ArrayList<>();
                for (int i = 0; i < productsList.size(); i++) {
                    zmProductPreviewItems.add(productsList.get(i));
                }
                mProductsPager.setVisibility(View.VISIBLE);
                mProductsPager.setAdapter(new MostLovedProductsAdapter(context, zmProductPreviewItems, mProductsPager));
                // Tells the inner pager to refresh after the new adapter is set.
                mProductsPager.getViewPager().notifyDataSetChanged();
                if (!AppUtils.isNullOrEmpty(profileTitle)) {
                    mProductsPager.showTopSeperatorView();
                }
                // Passes the full title, the size text on its own, and a bold font resource name
                // to the pager's title.
                mProductsPager.setTitle(braSizeText, recommendedText, mResources.getString(R.string.font_raleway_bold));
                mProductsPager.setPagerBackgroundColor(android.R.color.transparent);
                mProductsPager.setTitleBackground(android.R.color.transparent);
                // The show-more call to action appears only when noOfRecordsFound is 10 or more.
                // For example, 9 hides it and 10 shows it and wires it to onClickListener.
                // setNoOfRecordsFound should be called before this method.
                if (noOfRecordsFound > 9) {
                    mBottomCTALayout.setVisibility(View.VISIBLE);
                    mShowMoreInMySize.setOnClickListener(onClickListener);
                } else {
                    mBottomCTALayout.setVisibility(View.GONE);
                }
            } else {
                // No products: the pager and call to action are hidden, and the top and bottom
                // sections show the no-recommendations message.
                mProductsPager.setVisibility(View.GONE);
                mBottomCTALayout.setVisibility(View.GONE);
                mTopLayout.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mErrorMessage.setVisibility(View.VISIBLE);
                mErrorMessage.setText(context.getResources().getString(R.string.no_bra_size_recommendations_currently));
            }
        } else {
            mProductsPager.setVisibility(View.GONE);
            mBottomCTALayout.setVisibility(View.GONE);
            mTopLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mErrorMessage.setVisibility(View.VISIBLE);
            mErrorMessage.setText(context.getResources().getString(R.string.no_bra_size_recommendations_currently));
        }
    }

    /**
     * The argument named limit is stored as the record count that setRecommendedProductSize
     * checks.
     */
    public void setNoOfRecordsFound(int limit) {
        this.noOfRecordsFound = limit;
    }

    /**
     * Implemented by the host. It receives whether the current page's input is valid.
     */
    public interface EnableNextActionListener {
        void setEnabled(Boolean elementSelected);
    }

    /**
     * Reveals the result heading and fills the band/cup line and the calculated size. If page 3 is
     * not built yet, the fields are null and nothing is updated.
     */
    public void setTextAfterUserSelectedSizes(int bandSize, int cupSize, String calculatedBraSize) {
        if (mTvYourBraSize != null) {
            mTvYourBraSize.setVisibility(View.VISIBLE);
        }
        if (mSeprator != null) {
            mSeprator.setVisibility(View.VISIBLE);
        }
        if (mBandCupSizeTv != null) {
            // Formats the band and cup values into the your_band_cup_text string, for example "85"
            // and "100".
            mBandCupSizeTv.setText(context.getString(R.string.your_band_cup_text, String.valueOf(bandSize), String.valueOf(cupSize)));
        }
        if (mBraSizeTv != null) {
            mBraSizeTv.setText(calculatedBraSize);
        }
    }

    /**
     * Replaces the thresholds used by measure holders created after this call. Holders that
     * already exist keep the bounds they captured.
     */
    public void setMaxAndMinSizes(MeasurementThershold measurementThershold) {
        this.mMeasurementThershold = measurementThershold;
    }

    /**
     * First loaded from the discover services in the constructor. The measure holders read it when
     * they are created.
     */
    public MeasurementThershold mMeasurementThershold;

    /**
     * Needed by both measure pages' keyboard listeners, which call it whenever the keyboard opens
     * or closes.
     */
    public void setViewHideListner(HideOrShowView hideOrShowViewListner) {
        this.hideOrShowViewListner = hideOrShowViewListner;
    }
}
