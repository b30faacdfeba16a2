/*
 * Shows the member's current offers and next-tier offers from the MyLoyalty object that the host
 * activity returns through ICommunicator.getData(). On each onResume the data is read again,
 * init() rebuilds both lists by inflating one row per entry into two LinearLayouts, and the row
 * counts it records decide which sections stay visible or whether the empty state is shown.
 * onAttach has to run first, because it stores the activity's LayoutInflater and communicator,
 * which init() and the row builders use. Taps on offer buttons and on the upgrade button go to the
 * communicator with the tapped view, whose tag holds the Offers object or the upgrade link.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.EmptyStateViewHolder;
import com.daltaro.consumer.app.loyalty.model.MyLoyalty;
import com.daltaro.consumer.app.loyalty.model.NextTierOffer;
import com.daltaro.consumer.app.loyalty.model.Offer;
import com.daltaro.consumer.app.loyalty.model.Offers;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;

public class MyOffersFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built again on every init() call for the root view with the offers type; onResume uses it to
     * show the empty state when both lists are empty.
     */
    public EmptyStateViewHolder mEmptyStateViewHolder;
    @BindView(R.id.offers_layout)
    public LinearLayout mOffersLinearLayout;
    @BindView(R.id.next_offers_layout)
    public LinearLayout mNextTierOffersLinearLayout;
    @BindView(R.id.next_offers_title)
    public TextView mNextOfferTitle;
    @BindView(R.id.upgrade_next_tire_cta)
    public TextView mUpgradeCta;
    @BindView(R.id.shop_tv)
    public TextView mShopInfo;
    /**
     * Set in onAttach from the host activity; every row in this fragment is inflated through it,
     * so it must be set before onResume builds the lists.
     */
    public LayoutInflater mLayoutInflater = null;
    public Offer mOffer = null;
    public MyLoyalty mMyLoyalty = null;
    public Unbinder mUnbinder = null;
    /**
     * Row counts left by the last two list builders; onResume reads them right after init(), so 2
     * offers and 0 next-tier offers hides only the next-tier title and list.
     */
    public int nextTireOfersCount = 0;
    public int offersCount = 0;

    public MyOffersFragment() {
        // Required empty public constructor
    }

    /**
     * Needs mMyLoyalty and mOffer to be non-null. Both lists are rebuilt before the footer text is
     * set, so the count fields are current when onResume checks them.
     */
    private void init() {
        mEmptyStateViewHolder = new EmptyStateViewHolder(getContext(), rootView, EmptyStateViewHolder.TYPE_OFFERS);
        addOffersItemsInfo();
        addNextTierOffersItemsInfo();

        // With a next tier name, the button offers an upgrade to that tier and the info line shows
        // the spend needed and the end date; with a null or empty name it falls back to the
        // shop-more text and shows only the date.
        if (!AppUtils.isNullOrEmpty(mMyLoyalty.getNextTier())) {
            mUpgradeCta.setText(getString(R.string.upgrade_to, mMyLoyalty.getNextTier()));
            mShopInfo.setText(getString(R.string.shop_worth_rs_xxxx_by_yyyy,
                    String.valueOf(mMyLoyalty.getSpendRequiredToUpgrade()), AppUtils.inDayMonthYear(mMyLoyalty.getValidTo())));
        } else {
            mUpgradeCta.setText(getString(R.string.shop_more));
            mShopInfo.setText(getString(R.string.to_avail_gold_benefits_by_dd_mm_yy,
                    AppUtils.inDayMonthYear(mMyLoyalty.getValidTo())));
        }
        // The upgrade link is kept in the view tag so the communicator's onClick can read it from
        // the tapped view.
        mUpgradeCta.setTag(mMyLoyalty.getUpgradeLink());
        mUpgradeCta.setOnClickListener(this);
    }

    public void addNextTierOffersItemsInfo() {

        // Clearing first keeps repeated onResume calls from stacking duplicate rows.
        mNextTierOffersLinearLayout.removeAllViews();
        nextTireOfersCount = mOffer.getNextTierOffer().size();
        for (int i = 0; i < nextTireOfersCount; i++) {

            NextTierOffer mNextTierOffer = mOffer.getNextTierOffer().get(i);
            // Inflated with no parent, so the layout_ attributes on the row's root are dropped and
            // addView supplies default layout params.
            View mInflatedView = mLayoutInflater.inflate(R.layout.loyalty_next_tire_offer_item_view, null);
            final TextView mOfferTitle = mInflatedView.findViewById(R.id.next_tire_description);

            final TextView mApplicableOn = mInflatedView.findViewById(R.id.applicable_on);

            mOfferTitle.setText(mNextTierOffer.getShortDescription());
            mApplicableOn.setText(mNextTierOffer.getApplicableOnString());
            mNextTierOffersLinearLayout.addView(mInflatedView);
        }
    }

    public void addOffersItemsInfo() {

        // Cleared first because this runs on every resume; the count is stored before the loop so
        // that onResume can detect an empty list.
        mOffersLinearLayout.removeAllViews();
        offersCount = mOffer.getOffers().size();
        for (int i = 0; i < offersCount; i++) {

            Offers offerInfo = mOffer.getOffers().get(i);
            View mInflatedView = mLayoutInflater.inflate(R.layout.loyalty_offer_item_view, null);
            final TextView mOfferTitle = mInflatedView.findViewById(R.id.offer_title);
            final TextView mOfferCTA = mInflatedView.findViewById(R.id.offer_cta);
            final LinearLayout mDescList = mInflatedView.findViewById(R.id.desc_list);

            ArrayList<String> mDescription = offerInfo.getDescription();
            for (int j = 0; j < mDescription.size(); j++) {

                // Each description line becomes its own TextView with 25dp left padding, 4dp top
                // and bottom padding and 20dp drawable padding; adding at index j keeps the lines
                // in list order.
                TextView mTV = (TextView) mLayoutInflater.inflate(R.layout.bullet_textview, null);
                mTV.setPadding(AppUtils.dpToPx(getContext(), 25), AppUtils.dpToPx(getContext(), 4), 0, AppUtils.dpToPx(getContext(), 4));
                mTV.setCompoundDrawablePadding(AppUtils.dpToPx(getContext(), 20));
                mTV.setText(mDescription.get(j));
                mDescList.addView(mTV, j);
            }

            mOfferTitle.setText(offerInfo.getName());
            mOfferCTA.setText(offerInfo.getCtaText());
            // The whole Offers object goes into the button tag, so the click handler can pass it
            // on without a lookup.
            mOfferCTA.setTag(offerInfo);
            mOfferCTA.setOnClickListener(this);

            mOffersLinearLayout.addView(mInflatedView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The cast assumes the context is an Activity; the inflater kept here is reused for
            // every row built later.
            mLayoutInflater = ((Activity) context).getLayoutInflater();
        }
        if (context instanceof ICommunicator) {
            mCommunicator = (ICommunicator) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, whether from an offer button or the upgrade button, is passed to the host;
        // the host gets the view and can read its tag.
        mCommunicator.onClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_my_offers);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is read again on every resume, so the lists reflect whatever the host holds now;
        // with null data nothing changes and the previous views stay as they were.
        mMyLoyalty = ((MyLoyalty) mCommunicator.getData());
        if (mMyLoyalty != null) {
            mOffer = mMyLoyalty.getOffer();
            init();
            // All sections are made visible first so that an earlier empty or hidden state does
            // not persist, then the count checks below hide what is not needed.
            mOffersLinearLayout.setVisibility(View.VISIBLE);
            mNextTierOffersLinearLayout.setVisibility(View.VISIBLE);
            mNextOfferTitle.setVisibility(View.VISIBLE);
            mUpgradeCta.setVisibility(View.VISIBLE);
            mShopInfo.setVisibility(View.VISIBLE);

            // If both counts are zero, everything is hidden and the empty state is shown. If only
            // the next-tier count is zero, only that title and list are hidden, and the current
            // offers and the upgrade footer stay.
            if (offersCount == 0 && nextTireOfersCount == 0) {
                mEmptyStateViewHolder.showEmptyStateView();
                mOffersLinearLayout.setVisibility(View.GONE);
                mNextTierOffersLinearLayout.setVisibility(View.GONE);
                mNextOfferTitle.setVisibility(View.GONE);
                mUpgradeCta.setVisibility(View.GONE);
                mShopInfo.setVisibility(View.GONE);
            } else if (nextTireOfersCount == 0) {

                mNextOfferTitle.setVisibility(View.GONE);
                mNextTierOffersLinearLayout.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The persistent root view can come back on later view creations; the flag makes
        // ButterKnife bind only once and keeps the first Unbinder.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
        }
    }
}
