/*
 * Shows the member's tier, validity dates, current spend, optional upgrade and retention spend
 * amounts, and the spend history list, all taken from the MyLoyalty object the host returns
 * through ICommunicator.getData(). Each onResume reads the data again and, when it is present,
 * init() fills the text views and gives the RecyclerView a new adapter over the transaction list.
 * The three title views are tappable, and their click listeners exist only between onStart and
 * onStop, passing taps to the host. Views are bound once in onViewCreated, and onStart and
 * onResume rely on those bindings.
 */
package com.daltaro.consumer.app.loyalty.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.custom.SVGIconTextView;
import com.daltaro.consumer.app.loyalty.adapters.SpendHistoryAdapter;
import com.daltaro.consumer.app.loyalty.model.MyLoyalty;
import com.daltaro.consumer.utils.AppUtils;

public class MySpendsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.current_circle)
    public TextView mCurrentCircleView;
    @BindView(R.id.spend_needed_to_retain)
    public TextView mSpendNeededToRetain;
    @BindView(R.id.spend_needed_to_upgrade)
    public TextView mSpendNeededToUpgrade;
    @BindView(R.id.started_from)
    public TextView mStartFromView;
    @BindView(R.id.valid_upto)
    public TextView mValidUptoView;
    @BindView(R.id.spend_in_current_period_title)
    public SVGIconTextView mSpendInCurrentPeriodTitleView;
    @BindView(R.id.spend_in_current_period)
    public TextView mSpendInCurrentPeriodView;
    @BindView(R.id.upgrade_next_tire_layout)
    public RelativeLayout mUpgradeNextTireLayout;
    @BindView(R.id.spend_needed_to_upgrade_title)
    public SVGIconTextView mSpendNeededToUpgradeTitle;
    @BindView(R.id.retain_layout)
    public RelativeLayout mRetainLayout;
    @BindView(R.id.spend_needed_to_retainTitle)
    public SVGIconTextView mSpendNeededToRetainTitle;
    @BindView(R.id.recycle_view)
    public RecyclerView mRecyclerView;
    public Unbinder mUnbinder = null;
    public SpendHistoryAdapter mSpendHistoryAdapter = null;
    public MyLoyalty mMyLoyalty = null;

    public MySpendsFragment() {
        // Required empty public constructor
    }

    /**
     * Needs mMyLoyalty to be non-null; each call rewrites every text and makes a new adapter.
     */
    private void init() {
        mCurrentCircleView.setText(mMyLoyalty.getTierName());
        mStartFromView.setText(AppUtils.inDayMonthYear(mMyLoyalty.getValidFrom()));
        mValidUptoView.setText(AppUtils.inDayMonthYear(mMyLoyalty.getValidTo()));

        // Spends in current period
        String spendTitle = getResources().getString(R.string.spend_in_current_period) + " " + AppUtils.addFontTag("#dddddd", getResources().getString(R.string.icon_know_more));
        // The title is the label, a space and a font-tagged icon string. It is parsed as HTML and
        // turned back into plain text, then passed along with the label alone and a font name.
        mSpendInCurrentPeriodTitleView.setSpannableStringTitle(AppUtils.fromHtml(spendTitle).toString(), getResources().getString(R.string.spend_in_current_period), getString(R.string.font_raleway_regular));
        // Current spend is cast to int before formatting, so a value such as 1499.75 shows as 1499
        // and the fraction is dropped.
        mSpendInCurrentPeriodView.setText(getString(R.string.rs_symbole, String.valueOf((int) mMyLoyalty.getCurrentSpend())));

        // Spends to upgrade to the next tier
        if (mMyLoyalty.getSpendRequiredToUpgrade() != 0) {
            String spendNeededTitle = getResources().getString(R.string.spend_needed_to_upgrade, mMyLoyalty.getNextTier()) + " " + AppUtils.addFontTag("#dddddd", getResources().getString(R.string.icon_know_more));
            mSpendNeededToUpgradeTitle.setSpannableStringTitle(AppUtils.fromHtml(spendNeededTitle).toString(), getResources().getString(R.string.spend_needed_to_upgrade, mMyLoyalty.getNextTier()), getString(R.string.font_raleway_regular));
            mSpendNeededToUpgrade.setText(getString(R.string.rs_symbole, String.valueOf(mMyLoyalty.getSpendRequiredToUpgrade())));
            mUpgradeNextTireLayout.setVisibility(View.VISIBLE);
        } else {
            mUpgradeNextTireLayout.setVisibility(View.GONE);
        }


        // Necessary spend towards retention
        if (mMyLoyalty.getSpendRequiredToContinue() != 0) {
            String spendRetainTitle = getResources().getString(R.string.spend_required_to_retain, mMyLoyalty.getTierName()) + " " + AppUtils.addFontTag("#dddddd", getResources().getString(R.string.icon_know_more));
            mSpendNeededToRetainTitle.setSpannableStringTitle(AppUtils.fromHtml(spendRetainTitle).toString(), getResources().getString(R.string.spend_required_to_retain, mMyLoyalty.getTierName()), getString(R.string.font_raleway_regular));
            mSpendNeededToRetain.setText(getString(R.string.rs_symbole, String.valueOf(mMyLoyalty.getSpendRequiredToContinue())));
            mRetainLayout.setVisibility(View.VISIBLE);
        } else {
            mRetainLayout.setVisibility(View.GONE);
        }

        // A new adapter is made over the transaction list on every init. Nested scrolling is
        // turned off so the list moves with its scrolling parent instead of scrolling on its own.
        mSpendHistoryAdapter = new SpendHistoryAdapter(mMyLoyalty.getTransaction());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mSpendHistoryAdapter);
        mSpendHistoryAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ICommunicator) {
            mCommunicator = (ICommunicator) context;
        }
    }

    @Override
    public void onClick(View v) {
        // The check is needed because onAttach sets the communicator only when the host implements
        // ICommunicator.
        if (mCommunicator != null) {
            mCommunicator.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_my_spends);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is read again on every resume; with null data the previous contents stay in place.
        mMyLoyalty = ((MyLoyalty) mCommunicator.getData());
        if (mMyLoyalty != null) {
            init();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are set here and cleared in onStop, so taps on the three title views reach the
        // host only while the fragment is started.
        mSpendInCurrentPeriodTitleView.setOnClickListener(this);
        mSpendNeededToUpgradeTitle.setOnClickListener(this);
        mSpendNeededToRetainTitle.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mSpendInCurrentPeriodTitleView.setOnClickListener(null);
        mSpendNeededToUpgradeTitle.setOnClickListener(null);
        mSpendNeededToRetainTitle.setOnClickListener(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view persists, and the flag makes ButterKnife bind only on the first view
        // creation.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            mUnbinder = ButterKnife.bind(this, rootView);
        }
    }
}
