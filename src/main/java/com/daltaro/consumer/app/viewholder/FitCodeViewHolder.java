/*
 * Builds a list row that shows either a saved fit-profile card or a default quiz card, and opens
 * the discover screen when either is tapped. setData picks the card from the logged-in and
 * profile-exists flags of the app's discover services, and reads the profile values from shared
 * preferences. The constructor binds the views, registers this holder as the click listener and
 * calls setData at once, so isViewVisible is still true on that first pass. setCardDetails fills
 * the default card from a CategoryWidget that other code must place as the tag of
 * mFitQuizMainLayout. setWidgetPositionAndCategory must run before a click for explore analytics
 * to carry real values.
 */
package com.daltaro.consumer.app.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomLineSuperator;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.explore.MenuCategoryExploreFragment;
import com.daltaro.consumer.app.fitzone.FitZoneFragment;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.CategoryWidget;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.Locale;

public class FitCodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    @BindView(R.id.fitcode_card_view) public CardView mFitCodeCardView;
    @BindView(R.id.try_our_fit_layout) public LinearLayout mFitcodeDefault;
    @BindView(R.id.fit_quiz_not_completed_layout) public LinearLayout mFitQuizMainLayout;
    @BindView(R.id.logical_view) public CustomLineSuperator mLogicalView;
    @BindView(R.id.fit_icon) public ImageView mFitIconDefault;
    @BindView(R.id.fit_title_tv) public TextView mFitTitle;
    @BindView(R.id.fit_desc_tv) public TextView mFitDesc;
    @BindView(R.id.fit_take_quiz_tv) public CustomRoundTextView mFitTakeQuiz;
    @BindView(R.id.fit_profile_icon) public ImageView mFitIcon;
    @BindView(R.id.fit_profile_code) public TextView mFitCode;
    @BindView(R.id.fit_profile_size) public TextView mFitSize;
    @BindView(R.id.fit_profile_band_cup_size) public TextView mCupAndBandSize;
    public Context context;
    public BaseActivity baseActivity;
    /**
     * Read only by setData, where it decides whether the divider shows on the profile card;
     * changing it has no effect until setData runs again.
     */
    public boolean isViewVisible = true;
    /**
     * Both this and position are only used for explore-page analytics; until
     * setWidgetPositionAndCategory is called they stay null and 0.
     */
    public String mainCategory;
    public int position;


    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException; ButterKnife.bind
     * must come first because every bound field is null before it.
     */
    public FitCodeViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        baseActivity = (BaseActivity) this.context;

        mFitTakeQuiz.setOnClickListener(this);
        mFitCodeCardView.setOnClickListener(this);
        setData();
    }

    @Override
    public void onClick(View view) {
        // On the home activity the clicked view's tag must hold a CategoryWidget, since its widget
        // position is read from there; other hosts are told apart by their current fragment, and
        // any other host logs nothing.
        if (baseActivity instanceof HomeActivity)
            AnalyticsManager.homeWidgetClicked(((CategoryWidget)view.getTag()).getWidgetPosition(), AnalyticsModel.HomePageWidgetTypes.FITCODE, "Fitcode");
        else if (baseActivity.getCurrentFragment() instanceof MenuCategoryExploreFragment) {
            AnalyticsManager.exploreInteracted(mainCategory, position, AnalyticsModel.ExplorePageWidgetType.FITCODE, "fitcode");
        } else if (baseActivity.getCurrentFragment() instanceof FitZoneFragment) {
            // The widget state is USED when the stored body-profile flag is true, and NEW when it
            // is false or was never stored.
            AnalyticsManager.fitzoneInteracted(AnalyticsModel.FitzoneWidgetTypes.FITCODE, SharedPreferenceUtils.readBoolean(context, "is_user_body_profile_available", false) ? AnalyticsModel.FitcodeWidgetState.USED : AnalyticsModel.FitcodeWidgetState.NEW);
        }
        // Runs after whichever analytics branch applied, so every tap on the quiz link or the card
        // opens discover with an empty bundle.
        baseActivity.launchDiscover(new Bundle());
    }

    /**
     * Each text or image is replaced only when the widget supplies a non-empty value, so the
     * layout's own defaults remain for anything missing; with no CategoryWidget tag the card is
     * left untouched.
     */
    public void setCardDetails() {
        if (mFitQuizMainLayout.getTag() != null && mFitQuizMainLayout.getTag() instanceof CategoryWidget) {
            CategoryWidget categoryWidget = (CategoryWidget) mFitQuizMainLayout.getTag();
            if (!AppUtils.isNullOrEmpty(categoryWidget.getTitle()))
                mFitTitle.setText(categoryWidget.getTitle());
            if (!AppUtils.isNullOrEmpty(categoryWidget.getSubtext()))
                mFitDesc.setText(categoryWidget.getSubtext());
            if (!AppUtils.isNullOrEmpty(categoryWidget.getLinkText()))
                mFitTakeQuiz.setText(categoryWidget.getLinkText().toUpperCase(Locale.ENGLISH));
            // The icon is sized to a dimen_60 square, and the diamond drawable shows both while
            // loading and if the load fails.
            if (!AppUtils.isNullOrEmpty(categoryWidget.getImage()))
                Glide.with(mFitIconDefault.getContext())
                        .load(categoryWidget.getImage())
                        .apply(new RequestOptions()
                                .override((int) context.getResources().getDimension(R.dimen.dimen_60), (int) context.getResources().getDimension(R.dimen.dimen_60))
                                .placeholder(AppCompatResources.getDrawable(context, R.drawable.icon_vector_fitzone_diamond))
                                .error(AppCompatResources.getDrawable(context, R.drawable.icon_vector_fitzone_diamond)))
                        .into(mFitIconDefault);
        }
    }

    /**
     * Three outcomes: a logged-in user with a fit profile gets the profile card, while a logged-in
     * user without one and a logged-out user both get the default card filled by setCardDetails.
     */
    public void setData() {
        if (baseActivity.getApp().getDiscoverServices().getCustomerLoggedStatus()) {
            if (baseActivity.getApp().getDiscoverServices().getIsCustomerFitProfileExist()) {
                mFitcodeDefault.setVisibility(View.GONE);
                mFitCodeCardView.setVisibility(View.VISIBLE);
                mLogicalView.setVisibility(isViewVisible ? View.VISIBLE : View.GONE);
                String bandSize = SharedPreferenceUtils.readString(context, "fitcode_band_size", "");
                String cupSize = SharedPreferenceUtils.readString(context, "fitcode_cup_size", "");
                String codeProfileName = SharedPreferenceUtils.readString(context, "fit_code_profile_name", "");
                String size = SharedPreferenceUtils.readString(context, "fit_code_size", "");
                // INVISIBLE rather than GONE keeps the code line's space in the layout, so the
                // rows below do not shift when no profile name is stored.
                mFitCode.setVisibility(View.INVISIBLE);
                if (!AppUtils.isNullOrEmpty(codeProfileName)) {
                    mFitCode.setVisibility(View.VISIBLE);
                    mFitCode.setText(context.getString(R.string.fit_profile_code, codeProfileName));
                }
                String fitProfileImage = SharedPreferenceUtils.readString(context, "fit_code_profile_image", "");
                if (!AppUtils.isNullOrEmpty(fitProfileImage)) {
                    mFitIcon.setVisibility(View.VISIBLE);
                    Glide.with(mFitIconDefault.getContext())
                            .load(fitProfileImage)
                            .apply(new RequestOptions()
                                    .override((int) context.getResources().getDimension(R.dimen.dimen_60), (int) context.getResources().getDimension(R.dimen.dimen_60)))
                            .into(mFitIcon);
                }
                // Set even when no size is stored; the saved value then defaults to an empty
                // string that is passed into the format.
                mFitSize.setText(context.getString(R.string.recommended_bra_size, size));
                // The band and cup line appears only when both values are non-empty; for example,
                // band "34" with cup "B" fills the two-argument format, while a missing cup hides
                // the line.
                mCupAndBandSize.setVisibility(View.GONE);
                if (!AppUtils.isNullOrEmpty(bandSize) && !AppUtils.isNullOrEmpty(cupSize)) {
                    mCupAndBandSize.setVisibility(View.VISIBLE);
                    mCupAndBandSize.setText(context.getString(R.string.recommended_band_cup_size_format, bandSize, cupSize));
                }
            } else {
                mLogicalView.setVisibility(View.GONE);
                mFitcodeDefault.setVisibility(View.VISIBLE);
                mFitCodeCardView.setVisibility(View.GONE);
                setCardDetails();
            }
        } else {
            mFitcodeDefault.setVisibility(View.VISIBLE);
            mFitCodeCardView.setVisibility(View.GONE);
            mLogicalView.setVisibility(View.GONE);
            setCardDetails();
        }
    }

    /**
     * Only stores the flag; the divider changes at the next setData call, not here.
     */
    public void showOrHideView(boolean isViewVisible) {
        this.isViewVisible = isViewVisible;
    }

    public void setWidgetPositionAndCategory(int position, String mainCategory) {
        this.position = position;
        this.mainCategory = mainCategory;
    }
}
