/*
 * Shows the loyalty section as sliding tabs over a ViewPager. Logged-in users get four tabs built
 * from their loyalty profile, and guests get a single details page built from static content.
 * onResume calls getLoyaltyData, which picks a loader by login state. Each loader reuses a value
 * cached in the user services or fetches one asynchronously, then rebuilds the tab list on the UI
 * thread. The pager adapter and both surfaces share myItems, which only the adapter constructor
 * creates, so initObjects must run before any surface is built. Fragments read the loaded model
 * through getData.
 */
package com.daltaro.consumer.app.loyalty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.NavigationDrawerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.loyalty.fragments.MyLoyaltyFragment;
import com.daltaro.consumer.app.loyalty.fragments.MyOffersFragment;
import com.daltaro.consumer.app.loyalty.fragments.MySpendsFragment;
import com.daltaro.consumer.app.loyalty.fragments.OffersDialogFragment;
import com.daltaro.consumer.app.loyalty.fragments.ProgramDetailsFragment;
import com.daltaro.consumer.app.loyalty.model.MyLoyalty;
import com.daltaro.consumer.app.loyalty.model.Offers;
import com.daltaro.consumer.app.loyalty.model.StaticContentInfo;
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.TabItemModel;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity to UI Implemented for Loyalty
 *
 */
public class LoyaltyActivity extends NavigationDrawerActivity implements BaseFragment.ICommunicator {
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.layout_title_bar)
    public LinearLayout mTitleLayout;
    @BindView(R.id.footer_button)
    public TextView mSignButton;
    /**
     * Tab list shared with LoyaltyPagerAdapter. It stays null until the adapter is constructed in
     * initObjects, and each surface clears and refills it.
     */
    public ArrayList<TabItemModel> myItems = null;
    public Fragment mMyLoyaltyFragment = new MyLoyaltyFragment();
    public Fragment mMyOffersFragment = new MyOffersFragment();
    public Fragment mMySpendFragment = new MySpendsFragment();
    public Fragment mMyProgramDetailsFragment = new ProgramDetailsFragment();
    /**
     * Separate ProgramDetailsFragment instance used as the DETAILS tab of the logged-in surface,
     * while mMyProgramDetailsFragment serves the guest surface.
     */
    public Fragment mMyProgramDetailsLoginFragment = new ProgramDetailsFragment();
    public LoyaltyPagerAdapter mLoyaltyPagerAdapter = null;
    public MyLoyalty mMyLoyalty = null;
    public StaticContentInfo mStaticContentInfo = null;
    /**
     * Path from the "dlPath" extra that directUserTo matches against. An empty value selects the
     * first tab.
     */
    public String redirectTo = "";
    public Unbinder mUnbinder = null;
    /**
     * Below Mentioned variables to hold values for Analytics Purpose
     */
    public AnalyticsModel.LoyaltySurfaceNames mLoyaltySurfaceNames;
    public AnalyticsModel.Track mTrack;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_tabs_viewpager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initObjects, which dereferences the bound ViewPager and tab
        // layout.
        mUnbinder = ButterKnife.bind(this);
        showBackNavigationIcon();
        setElevationToAppBar(0.4f);
        getBundleParameters();
        // Creates the adapter and, through its constructor, myItems. The surfaces are built later
        // from onResume.
        initObjects();
    }

    @Override
    public DaltaroApplication getDaltaroApplicationContext() {
        return ((DaltaroApplication) getApplicationContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When "dlPath" is present, both the redirect path and the analytics track are read; otherwise
     * only the track is read. mTrack stays null if neither extra exists.
     */
    private void getBundleParameters() {
        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null && mBundle.containsKey("dlPath")) {
            redirectTo = mBundle.getString("dlPath");
            mTrack = (AnalyticsModel.Track) mBundle.getSerializable("loyalty_surface_loaded");

        } else if (mBundle != null && mBundle.containsKey("loyalty_surface_loaded")) {
            mTrack = (AnalyticsModel.Track) mBundle.getSerializable("loyalty_surface_loaded");
        }

        LogUtils.d("Redirecting" + redirectTo);
        LogUtils.d("AnalyticsModelTrack" + mTrack);
    }

    /**
     * Uses the profile cached in the user services when present, otherwise requests it with the
     * given profile type. The result is applied on the UI thread. If the status is false or the
     * object is null, only the progress dialog is dismissed, so mMyLoyalty stays null and the next
     * onResume tries again.
     */
    private void getLoyaltyProfileDetails(String profileType) {
        showProgressDialog();
        mMyLoyalty = getApp().getUserServices().getMyLoyalty();
        if (mMyLoyalty == null) {
            getApp().getUserServices().getLoyaltyProfile(profileType, new OperationCompleteObjectCallbackListener() {
                @Override
                public void operationComplete(final boolean status, int statusCode,
                                              String message, Object returnObject) {

                    mMyLoyalty = (MyLoyalty) returnObject;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (status && mMyLoyalty != null) {
                                initLoginSurface();
                            }
                        }
                    });
                }
            });
        } else {
            dismissProgressDialog();
            initLoginSurface();
        }
    }

    /**
     * Guest counterpart of getLoyaltyProfileDetails: it reuses cached static content or fetches
     * it, and builds the guest surface only on success.
     */
    private void getLoyaltyStaticDetails() {
        showProgressDialog();

        mStaticContentInfo = getApp().getUserServices().getStaticContentInfo();

        if (mStaticContentInfo == null) {
            getApp().getUserServices().getLoyaltyStaticInfo(new OperationCompleteObjectCallbackListener() {
                @Override
                public void operationComplete(final boolean status, int statusCode, String message, Object returnObject) {
                    mStaticContentInfo = (StaticContentInfo) returnObject;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (status && mStaticContentInfo != null) {
                                initNonLoginSurface();
                            }
                        }
                    });
                }
            });
        } else {
            dismissProgressDialog();
            initNonLoginSurface();
        }
    }

    /**
     * Tab positions 0 to 3 here are the indexes that directUserTo and the see_all_benefit click
     * rely on. The list is cleared and the pager notified before the new tabs are added, so old
     * pages are dropped first. The pager is then notified again and the tab strip repopulated from
     * the new titles.
     */
    private void initLoginSurface() {
        if (mTitleLayout != null &&
                mSlidingTabLayout != null &&
                mSignButton != null) {

            mTitleLayout.setVisibility(View.VISIBLE);
            mSlidingTabLayout.setVisibility(View.VISIBLE);
            mSlidingTabLayout.clearTabStrip();
            mSignButton.setVisibility(View.GONE);
            mSignButton.setOnClickListener(null);
            showLayoutTitleBar(getString(R.string.my_loyalty));
            myItems.clear();
            mViewPager.getAdapter().notifyDataSetChanged();
            myItems.add(new TabItemModel("MY LOYALTY", mMyLoyaltyFragment));
            myItems.add(new TabItemModel("MY OFFERS", mMyOffersFragment));
            myItems.add(new TabItemModel("MY STATUS", mMySpendFragment));
            myItems.add(new TabItemModel("DETAILS", mMyProgramDetailsLoginFragment));
            mViewPager.getAdapter().notifyDataSetChanged();
            mSlidingTabLayout.populateTabStrip();

            // Must run before the analytics call, because it sets mLoyaltySurfaceNames.
            directUserTo();
            AnalyticsManager.loyaltySurfaceLoaded(mLoyaltySurfaceNames, mTrack, mMyLoyalty.getTierName());
        }
    }

    /**
     * Guest surface: one DETAILS page with the tab strip and title bar hidden. The footer button
     * is shown and routed to onClick, where it opens login.
     */
    private void initNonLoginSurface() {
        if (mSignButton != null &&
                mTitleLayout != null &&
                mSlidingTabLayout != null) {
            mSignButton.setVisibility(View.VISIBLE);
            mSignButton.setOnClickListener(this);
            mTitleLayout.setVisibility(View.GONE);
            showLayoutTitleBar(getString(R.string.my_loyalty_program_details));
            mSlidingTabLayout.clearTabStrip();
            mSlidingTabLayout.setVisibility(View.GONE);
            myItems.clear();
            mViewPager.getAdapter().notifyDataSetChanged();
            myItems.add(new TabItemModel("DETAILS", mMyProgramDetailsFragment));
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void initObjects() {
        // The adapter constructor also creates myItems, which every later list operation
        // dereferences.
        mLoyaltyPagerAdapter = new LoyaltyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mLoyaltyPagerAdapter);
        mSlidingTabLayout.setTitleColor(ContextCompat.getColorStateList(this, R.color.slidingtab_title_color));
        mSlidingTabLayout.setCustomTabWithBadgeView(R.layout.view_tab_badge_layout, R.id.tab_textview, R.id.tab_badgeview);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(this, android.R.color.transparent));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.color_accent));
        mSlidingTabLayout.setTitleColor(ContextCompat.getColor(this, R.color.color_accent));
        mSlidingTabLayout.setFittingChildren(true);
        mSlidingTabLayout.setTabType(SlidingTabLayout.TabType.TEXT);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * Dispatches on view id. The tooltip cases read text from mMyLoyalty, which is loaded on the
     * logged-in surface.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.footer_button:
                // Login returns through onResume. With the user now logged in and mMyLoyalty still
                // null, getLoyaltyData loads the profile and switches to the four-tab surface.
                launchActivityForResult(LoginInActivity.class, 111, new Bundle(), 2);
                break;
            case R.id.question_icon:
                showPopview(v, mMyLoyalty.getValidToToolTip());
                break;
            case R.id.spend_in_current_period_title:
                showPopview(v, mMyLoyalty.getCurrentSpendToolTip());
                break;
            case R.id.spend_needed_to_retainTitle:
                showPopview(v, mMyLoyalty.getSpendRequiredToContinueToolTip());
                break;
            case R.id.spend_needed_to_upgrade_title:
                showPopview(v, mMyLoyalty.getSpendRequiredToUpgradeToolTip());
                break;
            // The offer is carried in the view's tag, and its CTA link is routed by form. A link
            // starting with "/" (for example "/offers") goes through in-app URL routing. A link
            // containing "daltaro.com" opens the offers dialog. Anything else is sent to an
            // external ACTION_VIEW. A null offer or an empty link does nothing.
            case R.id.offer_cta:
                String mDeeplink = null;
                Offers mOffers = (Offers) v.getTag();
                if (mOffers != null) {
                    mDeeplink = mOffers.getCtaLink();
                } else {
                    return;
                }

                if (AppUtils.isNullOrEmpty(mDeeplink)) {
                    return;
                }

                if (mDeeplink.startsWith("/")) {
                    SharedPreferenceUtils.writeString(this, "productSource", "Loyalty");
                    getURLRoutingAPICall(mDeeplink, new Bundle());
                } else if (mDeeplink.contains("daltaro.com")) {
                    Bundle mOffersBundle = new Bundle();
                    mOffersBundle.putSerializable("Offers", mOffers);
                    OffersDialogFragment.newInstance(mOffersBundle).show(getSupportFragmentManager(), OffersDialogFragment.class.getName());
                } else {
                    Intent mLoyaltySchemeweb = new Intent(Intent.ACTION_VIEW, Uri.parse(mDeeplink));
                    // Starting only when some activity resolves the intent avoids
                    // ActivityNotFoundException.
                    if (mLoyaltySchemeweb.resolveActivity(getPackageManager()) != null) {
                        startActivity(mLoyaltySchemeweb);
                    }
                }
                break;
            // A non-empty string tag is treated as an in-app route. A null or empty tag sends the
            // user to HomeActivity with CLEAR_TOP.
            case R.id.upgrade:
            case R.id.upgrade_next_tire_cta:
                if (!AppUtils.isNullOrEmpty((String) v.getTag())) {
                    SharedPreferenceUtils.writeString(this, "productSource", "Loyalty");
                    getURLRoutingAPICall((String) v.getTag(), new Bundle());
                } else {
                    launchActivity(HomeActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP, 2);
                }
                break;
            case R.id.see_all_benefit:
                // Index 3 is the DETAILS tab on the logged-in surface.
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Case-insensitive substring checks are tried in the order status, offer, detail. For example,
     * "loyalty/my-offers" selects tab 1 with My_Offers, while a path containing both "status" and
     * "offer" selects tab 2. Anything else, including an empty path, selects tab 0.
     */
    private void directUserTo() {
        if (redirectTo != null &&
                mViewPager != null) {
            // Locale.ENGLISH keeps lowercasing independent of the device locale.
            if (redirectTo.toLowerCase(Locale.ENGLISH).contains("status")) {
                mViewPager.setCurrentItem(2);
                mLoyaltySurfaceNames = AnalyticsModel.LoyaltySurfaceNames.My_Status;
            } else if (redirectTo.toLowerCase(Locale.ENGLISH).contains("offer")) {
                mViewPager.setCurrentItem(1);
                mLoyaltySurfaceNames = AnalyticsModel.LoyaltySurfaceNames.My_Offers;
            } else if (redirectTo.toLowerCase(Locale.ENGLISH).contains("detail")) {
                mViewPager.setCurrentItem(3);
                mLoyaltySurfaceNames = AnalyticsModel.LoyaltySurfaceNames.Details;
            } else {
                mViewPager.setCurrentItem(0);
                mLoyaltySurfaceNames = AnalyticsModel.LoyaltySurfaceNames.My_Loyalty;
            }
        }
    }

    /**
     * The list is emptied and the adapter detached while the views are still bound. The unbind
     * that follows nulls the bound fields, including mViewPager.
     */
    @Override
    public void onDestroy() {
        if (myItems != null && myItems.size() != 0) {
            myItems.clear();
            mViewPager.getAdapter().notifyDataSetChanged();
            mViewPager.setAdapter(null);
        }
        super.onDestroy();

        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        mMyLoyaltyFragment = null;
        mMyOffersFragment = null;
        mMySpendFragment = null;
        mMyProgramDetailsFragment = null;
        mViewPager = null;
        myItems = null;
        mLoyaltyPagerAdapter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The loaders are skipped once their field holds a value, so a
        // failed load is retried on the next resume.
        getLoyaltyData();
    }

    /**
     * Login state decides which model is loaded. Only the one matching the current state is
     * fetched.
     */
    public void getLoyaltyData() {
        if (isUserLoggedIn()) {
            if (mMyLoyalty == null) {
                getLoyaltyProfileDetails("basic");
            }
        } else {
            if (mStaticContentInfo == null) {
                getLoyaltyStaticDetails();
            }
        }
    }

    /**
     * Returns the model matching the current login state. It may be null while a load is still in
     * progress.
     */
    @Override
    public Object getData() {
        if (isUserLoggedIn()) {
            return mMyLoyalty;
        }
        return mStaticContentInfo;
    }

    public class LoyaltyPagerAdapter extends FragmentPagerAdapter {
        public LoyaltyPagerAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            myItems = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return myItems.get(position).getFragment();
        }

        /**
         * A page object not found in myItems yields POSITION_NONE, so notifyDataSetChanged removes
         * that page from the pager.
         */
        @Override
        public int getItemPosition(Object object) {
            int idx = myItems.indexOf(object);
            if (idx == -1)
                return POSITION_NONE;
            else
                return idx;
        }

        /**
         * FragmentPagerAdapter uses this id to tag and find existing fragments, so it is derived
         * from the tab item's hashCode rather than its position.
         */
        @Override
        public long getItemId(int position) {
            return myItems.get(position).hashCode();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return myItems.get(position).getTabName();
        }

        @Override
        public int getCount() {
            // Guarded because onDestroy sets myItems to null.
            return myItems == null ? 0 : myItems.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }
}
