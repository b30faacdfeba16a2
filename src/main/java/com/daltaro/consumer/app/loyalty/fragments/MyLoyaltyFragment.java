/*
 * Shows the user's loyalty status: the current tier image, expiry date, a segmented progress bar
 * across all tiers, a benefit grid, an upgrade button and spend hint texts. Views are bound once
 * per root view in onViewCreated; onResume fetches a MyLoyalty from the host communicator and,
 * when it is present, init rebuilds every part from it. Clicks on the question icon, the see-all
 * text and the upgrade button are forwarded to the communicator. onDetach empties the dynamic
 * layout and grid, unbinds the views and drops the root view, resetting the flag so the next view
 * creation binds again.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.CustomGridView;
import com.daltaro.consumer.app.custom.CustomHorizontalProgressBar;
import com.daltaro.consumer.app.custom.CustomRoundTextView;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.loyalty.adapters.MyLoyaltyBenefitAdapter;
import com.daltaro.consumer.app.loyalty.model.MyLoyalty;
import com.daltaro.consumer.app.loyalty.model.TierInfo;
import com.daltaro.consumer.app.loyalty.model.Tiers;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MyLoyaltyFragment extends BaseFragment implements View.OnClickListener {

    public MyLoyaltyBenefitAdapter myLoyaltyBenefitAdapter = null;
    public MyLoyalty mMyLoyalty = null;
    public LayoutInflater mLayoutInflater = null;
    @BindView(R.id.title_body)
    public CustomTextView mTitleBody;
    @BindView(R.id.benefit_gridview)
    public CustomGridView mMyLoyaltyBenefitsGridView;
    @BindView(R.id.tier_image)
    public ImageView mTierImageView;
    @BindView(R.id.question_icon)
    public ImageView mQuestionIconView;
    @BindView(R.id.expiry_date_tv)
    public TextView mExpiryDateView;
    @BindView(R.id.dynamin_progress_layout)
    public LinearLayout mDynamicProgressLayout;
    @BindView(R.id.header_spend_info_tv)
    public TextView mHeaderSpendInfoView;
    @BindView(R.id.see_all_benefit)
    public TextView mSeeAllBenefitTv;
    @BindView(R.id.upgrade)
    public CustomRoundTextView mUpgradeButton;
    @BindView(R.id.more_spend_info)
    public TextView mMoreSpendInfoTv;
    public Unbinder mUnbinder = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag keeps a retained root view from being bound twice; onDetach clears it so a
        // fresh root is bound on the next pass.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_my_loyalty);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The cast assumes the host context is an Activity; any other Context type would make
            // it fail.
            mLayoutInflater = ((Activity) context).getLayoutInflater();
        }
        // mCommunicator is used without a null check in onResume and onClick, so the host is
        // expected to implement ICommunicator.
        if (context instanceof ICommunicator) {
            mCommunicator = ((ICommunicator) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is fetched again on every resume, so init rebuilds the screen each time; a null
        // result leaves whatever was shown before.
        mMyLoyalty = (MyLoyalty)mCommunicator.getData();
        if (mMyLoyalty != null) {
            init();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached here, after the views were bound in onViewCreated.
        mQuestionIconView.setOnClickListener(this);
        mSeeAllBenefitTv.setOnClickListener(this);
        mUpgradeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The communicator receives the clicked view itself and tells the three sources apart; the
        // upgrade button carries its link in the tag.
        mCommunicator.onClick(v);
    }

    /**
     * Sets the percent of one tier's range that the current spend covers. Example: minSpend 10000,
     * range 15000, spend 16000 gives round(6000 × 100 / 15000) = 40. Below minSpend gives 0, and
     * minSpend + range or more gives 100. With a range of 0 the division is never reached, because
     * the spend is then either below minSpend or at least minSpend.
     */
    private void fillProgressBar(CustomHorizontalProgressBar progressBar, float currentSpend, float minSpend, int tierRnage,
                                 int spendRnage) {
        if (currentSpend < minSpend + tierRnage) {
            if (currentSpend < minSpend) {
                progressBar.setProgress(0);
            } else {
                progressBar.setProgress(Math.round((currentSpend - minSpend) * 100.0f / tierRnage));
            }
        } else {
            progressBar.setProgress(100);
        }
    }

    private void init() {
        // Header text is set before the tier bar, so setTierData's join message can replace the
        // upgrade message.
        setHeaderData();
        String[] listTitle = {getString(R.string.benefit)};
        String[] index = {getString(R.string.font_playfairdisplay_bold)};
        mTitleBody.setSpannableStringTitle(listTitle, index);
        // A new adapter wraps the benefit list on each call, replacing the grid's previous one.
        myLoyaltyBenefitAdapter = new MyLoyaltyBenefitAdapter(mMyLoyalty.getBenifit(), getLayoutInflater());
        mMyLoyaltyBenefitsGridView.setAdapter(myLoyaltyBenefitAdapter);
        mUpgradeButton.setMaxLine(1);
        mUpgradeButton.setTag(mMyLoyalty.getUpgradeLink());
        // With a next tier the button offers that tier and the hint names the spend still
        // required; without one the button reads shop more and the hint shows only the validity
        // date.
        if (!AppUtils.isNullOrEmpty(mMyLoyalty.getNextTier())) {
            mUpgradeButton.setText(getString(R.string.upgrade_to, mMyLoyalty.getNextTier()));
        } else {
            mUpgradeButton.setText(getString(R.string.shop_more));
        }
        if (!AppUtils.isNullOrEmpty(mMyLoyalty.getNextTier())) {
            mMoreSpendInfoTv.setText(getString(R.string.shop_worth_rs_xxxx_by_yyyy, String.valueOf(mMyLoyalty.getSpendRequiredToUpgrade()),
                    AppUtils.inDayMonthYear(mMyLoyalty.getValidTo())));
        } else {
            mMoreSpendInfoTv.setText(getString(R.string.to_avail_gold_benefits_by_dd_mm_yy, AppUtils.inDayMonthYear(mMyLoyalty.getValidTo())));
        }
    }

    private void setHeaderData() {
        if (!AppUtils.isNullOrEmpty(mMyLoyalty.getNextTier())) {
            mHeaderSpendInfoView.setText(getString(R.string.shop_worth_rs_xxxx_to_upgrade_to_xyz, String.valueOf(mMyLoyalty.getSpendRequiredToUpgrade()), mMyLoyalty.getNextTier()));
        }
        // Runs after the header text so a spend within the first tier can overwrite it.
        setTierData(mMyLoyalty.getTierInfo());
        // The default tier image is shown while loading and again if loading fails.
        Glide.with(getContext()).load(mMyLoyalty.getImage()).apply(new RequestOptions().error(R.drawable.default_tier_image)
                .placeholder(R.drawable.default_tier_image)
                .fitCenter()).into(mTierImageView);
        mExpiryDateView.setText(getString(R.string.expiry, AppUtils.inDayMonthYear(mMyLoyalty.getValidTo())));
    }

    /**
     * Rebuilds the progress bar as one inflated segment per tier, side by side in
     * mDynamicProgressLayout, after removing the old segments. The optional max spend limit serves
     * as the bar's overall end and caps the range of the tier that crosses it.
     */
    private void setTierData(TierInfo tierInfo) {
        int spendRange = tierInfo.getOptionalMaxSpendLimit();
        mDynamicProgressLayout.removeAllViews();
        mTierImageView.setVisibility(View.VISIBLE);
        ArrayList<Tiers> tiersArrayList = tierInfo.getTiers();
        int tiersLength = tiersArrayList.size();
        for (int idx = 0; idx < tiersLength; idx++) {
            Tiers tiers = tiersArrayList.get(idx);
            // A current spend at or below the first tier's max hides the tier image and swaps the
            // header for the join message.
            if (idx == 0 && mMyLoyalty.getCurrentSpend() <= tiers.getMaxSpend()) {
                mTierImageView.setVisibility(View.GONE);
                mHeaderSpendInfoView.setText(getString(R.string.shop_worth_rs_xxxx_to_join_our_circle_of_rad, String.valueOf(mMyLoyalty.getSpendRequiredToUpgrade())));
            }
            View view = mLayoutInflater.inflate(R.layout.my_loyalty_progress_item_view, null);

            // Zero width with a weight lets the segments share the row in weight proportion; each
            // also gets a 6dp left margin as a gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutParams.setMargins(AppUtils.dpToPx(getContext(), 6), 0, 0, 0);
            int tierRange = tiers.getTierRange();
            // Clamps the tier to the bar's end. Example: limit 100000, minSpend 75000, range 50000
            // reaches 125000, so the range becomes 100000 − 75000 = 25000.
            if (tiers.getMinSpend() + tierRange >= spendRange) {
                tierRange = Math.round(spendRange - tiers.getMinSpend());
            }
            setLayoutWeight(idx, layoutParams, spendRange);
            view.setLayoutParams(layoutParams);
            TextView sTextView = view.findViewById(R.id.strt_range);
            TextView eTextView = view.findViewById(R.id.end_range);
            fillProgressBar(view.findViewById(R.id.progress), mMyLoyalty.getCurrentSpend(), tiers.getMinSpend(), tierRange, spendRange);
            TextView mLabelView = view.findViewById(R.id.label);
            // Every segment shows its start amount; only the last segment also shows the overall
            // end amount.
            sTextView.setText(tiers.getMinSpendInK());
            if (idx == (tiersLength - 1)) {
                eTextView.setText(tierInfo.getOptionalMaxSpendLimitK());
            }
            mLabelView.setText(tiers.getName().toUpperCase(Locale.ENGLISH));
            // The segment whose code matches the user's tier code, compared ignoring case, gets a
            // white label.
            if (tiers.getCode().equalsIgnoreCase(mMyLoyalty.getTierCode())) {
                mLabelView.setTextColor(Color.WHITE);
            }
            mDynamicProgressLayout.addView(view);
        }
    }

    /**
     * Weights are 20, 25, 30 and 25 for the first four segments; any later index keeps the
     * constructor's weight of 0, and with zero width it gets no share of the row.
     */
    private void setLayoutWeight(int index, LinearLayout.LayoutParams layoutParams, int rangeSpedn) {
        switch (index) {
            case 0:
                layoutParams.weight = 20f;
                break;
            case 1:
            case 3:
                layoutParams.weight = 25f;
                break;
            case 2:
                layoutParams.weight = 30f;
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onViewCreated binds again after the next attach.
        hasInitializedRootView = false;
        if (mDynamicProgressLayout != null) {
            mDynamicProgressLayout.removeAllViews();
        }
        if (mMyLoyaltyBenefitsGridView != null) {
            mMyLoyaltyBenefitsGridView.setAdapter(null);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (rootView != null) {
            rootView = null;
        }
    }
}
