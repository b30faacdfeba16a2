/*
 * Shows stored notifications in a tabbed pager: one tab for all items, plus one each for offers,
 * updates and alerts, each added only when its category has items. Data is read from the local
 * history database into lists, and each list goes to its own NotificationUpdateFragment. The
 * TabItemModel list feeds both the pager adapter and the badge tab strip. Selecting a page goes
 * through pageChangeListener, which lowers the All badge, marks that category seen locally and on
 * the server, and redraws the strip. Leaving the screen marks everything seen in the database and,
 * when the user is logged in and online, on the server.
 */
package com.daltaro.consumer.app.notifications;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.EmptyStateViewHolder;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;
import com.daltaro.consumer.app.custom.viewpager.NonSwipeableViewPager;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.TabItemModel;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.cardview_title_bar)
    public CardView mtitle ;

    /**
     * Ordered tabs shown by the pager and strip, rebuilt on each database load; a tab's index here
     * depends on which categories were non-empty.
     */
    public ArrayList<TabItemModel> mTabItems;
    @BindView(R.id.viewpager)
    public NonSwipeableViewPager mViewPager;
    public NotificationUpdateFragment mAllNotificationFragment;
    public NotificationUpdateFragment mOfferNotificationFragment;
    public NotificationUpdateFragment mUpdatedNotificationFragment;
    public NotificationUpdateFragment mAlertNotificationFragment;
    public NotificationPagerAdapter mPagerAdapter;
    /**
     * Tab names compared against getTabName() in the switches below; the last three also match the
     * type strings passed to the database helper.
     */
    public static final String ALL = "All";
    public static final String OFFERS = "OFFER";
    public static final String UPDATES = "UPDATE";
    public static final String ALERTS = "ALERT";
    /**
     * Category codes passed to updateAdapter, not tab positions; with an empty category, for
     * example no offers, Updates sits at index 1 rather than TAB_UPDATES.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_OFFERS = 1;
    public static final int TAB_UPDATES = 2;
    public static final int TAB_ALERTS=3;


    public ArrayList<NotificationDetails> mOfferNotificationList;
    public ArrayList<NotificationDetails> mUpdatesNotificationList;
    public ArrayList<NotificationDetails> mAlertsNotificationList;
    public ArrayList<NotificationDetails> mAllNotificationList;
    /**
     * Unseen counts cached from the last database read; they are reused when the database helper
     * is unavailable.
     */
    public int unSeenAllNotification=0;
    public int unSeenOfferNotification=0;
    public int unSeenUpdatesNotification=0;
    public int unSeenAlertNotification=0;
    /**
     * Set just before the first programmatic onPageSelected(0), so that call skips the All-badge
     * subtraction; every selection resets it to false.
     */
    public boolean isPageLoaded = false;
    public EmptyStateViewHolder mEmptyStateViewHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init(), which configures the bound tab layout.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each category list is emptied and pushed to its fragment before the references are
        // dropped, so the adapters no longer hold the old items.
        if((mAlertsNotificationList != null) && (mAlertNotificationFragment != null)) {
            mAlertsNotificationList.clear();
            mAlertNotificationFragment.updateAdapter(mAlertsNotificationList, TAB_ALERTS);
            mAlertsNotificationList = null;
        }

        if((mOfferNotificationList != null) && (mOfferNotificationFragment != null)) {
            mOfferNotificationList.clear();
            mOfferNotificationFragment.updateAdapter(mOfferNotificationList, TAB_OFFERS);
            mOfferNotificationList = null;
        }

        if((mUpdatesNotificationList != null) && (mUpdatedNotificationFragment != null)) {
            mUpdatesNotificationList.clear();
            mUpdatedNotificationFragment.updateAdapter(mUpdatesNotificationList, TAB_UPDATES);
            mUpdatesNotificationList = null;
        }


        // The tab list is cleared and the adapter notified before both references are nulled, so
        // the pager sees zero pages.
        if((mTabItems !=null) && (mPagerAdapter != null)) {
            mTabItems.clear();
            mPagerAdapter.notifyDataSetChanged();
            mTabItems = null;
            mPagerAdapter = null;
        }
        if((pageChangeListener != null) && (mSlidingTabLayout != null)) {
            mSlidingTabLayout.clearTabStrip();
            mSlidingTabLayout = null;
            pageChangeListener = null;
        }

    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            LogUtils.v("position"+position);
            // Subtracts the selected tab's badge from the tab at index 0, which is All whenever
            // the all list is non-empty, because All is added first. For example, All 7 and Offers
            // 3: selecting Offers leaves All at 4. Selecting index 0 subtracts All from itself,
            // giving 0.
            if((mTabItems != null) && (mTabItems.size() > 1) && (!isPageLoaded)) {
                //update allNotification badge count
                try {
                    // An out-of-range position or tab list is caught and printed so the rest of
                    // the selection handling still runs.
                    mTabItems.get(TAB_ALL).badgeCount = mTabItems.get(TAB_ALL).badgeCount - mTabItems.get(position).badgeCount;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            isPageLoaded=false;

            // Runs after the subtraction, because for a category tab it zeroes that tab's badge,
            // which the subtraction had to read first.
            if ((mTabItems != null) && (mTabItems.size() > 0)) {
                //current page notification status updation
                sendSeenStatusToServer(mTabItems.get(position));
            }
            // Adapter, strip and options menu are refreshed so the changed badge counts are
            // redrawn.
            mPagerAdapter.notifyDataSetChanged();

            if (mSlidingTabLayout != null) {
                mSlidingTabLayout.clearTabStrip();
                mSlidingTabLayout.populateTabStrip();
            }
            invalidateOptionsMenu();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //update badge count and seen flag && calling service
    public void sendSeenStatusToServer(TabItemModel tabItemModel) {
        // Without a database helper, nothing is marked and no badge changes.
        HistoryDbHelper historyDbHelper = getDBInstance();
        if (historyDbHelper != null) {
            String notificationIds = "";
            switch (tabItemModel.getTabName()) {
                // The All tab only marks its fragment read; notificationIds stays empty, so no
                // server update is sent and its badge is left as onPageSelected computed it.
                case ALL:
                    if (mAllNotificationFragment != null) {
                        mAllNotificationFragment.mMarkLAllAsRead();
                    }
                    break;
                case OFFERS:
                    // IDs for this type are collected before its unseen rows are updated, then the
                    // tab badge is zeroed.
                    notificationIds = historyDbHelper.getListOfNotificationIdsBasedOnType("OFFER");
                    historyDbHelper.UpdateSpecificTypeUnSeenNotification("OFFER");
                    if (mOfferNotificationFragment != null) {
                        mOfferNotificationFragment.mMarkLAllAsRead();
                    }
                    tabItemModel.badgeCount = 0;
                    break;
                case UPDATES:
                    notificationIds = historyDbHelper.getListOfNotificationIdsBasedOnType("UPDATE");
                    historyDbHelper.UpdateSpecificTypeUnSeenNotification("UPDATE");
                    if (mUpdatedNotificationFragment != null) {
                        mUpdatedNotificationFragment.mMarkLAllAsRead();
                    }
                    tabItemModel.badgeCount = 0;
                    break;
                case ALERTS:
                    notificationIds = historyDbHelper.getListOfNotificationIdsBasedOnType("ALERT");
                    historyDbHelper.UpdateSpecificTypeUnSeenNotification("ALERT");
                    if (mAlertNotificationFragment != null) {
                        mAlertNotificationFragment.mMarkLAllAsRead();
                    }
                    tabItemModel.badgeCount = 0;
                    break;
                default:
                    break;
            }
            // The server update runs only when at least one ID was found for the visited category.
            if(!AppUtils.isNullOrEmpty(notificationIds)){
                 updateSeenStatusBasedOnVisitedCategory(notificationIds,"");
            }
        }
    }

    public void updateBadgeCounts(int position) {
        HistoryDbHelper historyDbHelper = getDBInstance();
        if (historyDbHelper != null) {
            unSeenAllNotification = historyDbHelper.getAllUnSeenNotificationsCount();
            unSeenOfferNotification = historyDbHelper.getUnSeenCountOfSpecificTab("OFFER");
            unSeenUpdatesNotification = historyDbHelper.getUnSeenCountOfSpecificTab("UPDATE");
            unSeenAlertNotification = historyDbHelper.getUnSeenCountOfSpecificTab("ALERT");
        }

        if (mTabItems != null) {
            // Position 0 zeroes every badge; any other position reloads each tab's badge from the
            // unseen counts by tab name.
            if (position == 0) {
                for (int n = 0; n < mTabItems.size(); n++) {
                    mTabItems.get(n).badgeCount = 0;
                }
            } else {
                for (int n = 0; n < mTabItems.size(); n++) {
                    TabItemModel tabItemModel = mTabItems.get(n);
                    switch (tabItemModel.getTabName()) {
                        case ALL:
                            tabItemModel.badgeCount = unSeenAllNotification;
                            break;
                        case OFFERS:
                            tabItemModel.badgeCount = unSeenOfferNotification;
                            break;
                        case UPDATES:
                            tabItemModel.badgeCount = unSeenUpdatesNotification;
                            break;
                        case ALERTS:
                            tabItemModel.badgeCount = unSeenAlertNotification;
                            break;
                        default:
                            break;
                    }
                }
            }
            // Reached only with a non-null tab list and assumes the adapter and strip still exist.
            mPagerAdapter.notifyDataSetChanged();
            mSlidingTabLayout.clearTabStrip();
            mSlidingTabLayout.populateTabStrip();
            invalidateOptionsMenu();
        }
    }

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_notifications;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
    @Override
    @Nullable
    @OnClick({R.id.view_close})
    public void onClick(View view) {
        if (view.getId() == R.id.view_close) {
            onBackPressed();
        }
    }

    private void init() {
        mEmptyStateViewHolder = new EmptyStateViewHolder(NotificationActivity.this,
                getWindow().getDecorView().getRootView(), EmptyStateViewHolder.TYPE_NOTIFICATIONS);
        // Title bar flattened to zero elevation while the app bar gets the shadow instead.
        mCardviewTitleBar.setCardElevation(getResources().getDimension(R.dimen.dimen_0));

        setElevationToAppBar(getResources().getDimension(R.dimen.dimen_4));
        mViewPager = findViewById(R.id.viewpager);
        // The adapter is set on the pager before setViewPager, and the listener is registered
        // before it too, so the strip builds its tabs from this adapter.
        mPagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout.setTitleColor(ContextCompat.getColorStateList(this, R.color.slidingtab_title_color));
        mSlidingTabLayout.setCustomTabWithBadgeView(R.layout.view_tab_badge_layout, R.id.tab_textview, R.id.tab_badgeview);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(this, android.R.color.transparent));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.color_accent));
        mSlidingTabLayout.setTitleColor(ContextCompat.getColor(this, R.color.color_accent));
        mSlidingTabLayout.setFittingChildren(true);
        mSlidingTabLayout.setTabType(SlidingTabLayout.TabType.BADGE);
        mSlidingTabLayout.setOnPageChangeListener(pageChangeListener);
        mSlidingTabLayout.setViewPager(mViewPager);


        // if user logged out and any user specific notifications present remove them from table
        try{
        // Logged-out cleanup runs before fetchDataFromDB, so user-specific notifications are
        // removed before the lists are read; a failure is printed and loading continues.
        if (!isUserLoggedIn()) {
            HistoryDbHelper historyDbHelper = getDBInstance();
            if (historyDbHelper != null && historyDbHelper.getUserSpecificNotificationsCount() > 0) {
                historyDbHelper.deleteUserSpecificNotifications();
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        getUpdatedNotification();
        fetchDataFromDB();
        // Posted so it runs after the current setup finishes, then selects page 0 through the
        // listener. This marks the first tab seen without the badge subtraction, since
        // isPageLoaded is true.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                isPageLoaded=true;
                pageChangeListener.onPageSelected(0);
            }
        });
    }


    // to fetch data from DB
    public void  fetchDataFromDB() {
        getUnreadNotificationsCountAndSetBadges();
        // No tabs means every category list was empty, so the empty-state view replaces the strip.
        if (mTabItems.size() == 0) {
            mSlidingTabLayout.setVisibility(View.GONE);
            // no notifications to show - empty case
            mEmptyStateViewHolder.showEmptyStateView();
        } else {
            mEmptyStateViewHolder.hideEmptyStateView();
            mViewPager.setVisibility(View.VISIBLE);
        }
    }

public void getUnreadNotificationsCountAndSetBadges() {
    HistoryDbHelper historyDbHelper = getDBInstance();
    // All lists start empty so the size checks below work even when the database helper is null.
    mTabItems = new ArrayList<>();
    mAllNotificationList = new ArrayList<>();
    mOfferNotificationList = new ArrayList<>();
    mUpdatesNotificationList = new ArrayList<>();
    mAlertsNotificationList = new ArrayList<>();

    if (historyDbHelper != null) {
        // Read in one transaction: a list that NotificationServices stores meanwhile is seen whole or
        // not at all (counts and lists read half before it made a lone Alerts tab, marked seen).
        historyDbHelper.getWritableDatabase().beginTransaction();
        unSeenAllNotification = historyDbHelper.getAllUnSeenNotificationsCount();
        unSeenOfferNotification = historyDbHelper.getUnSeenCountOfSpecificTab("OFFER");
        unSeenUpdatesNotification = historyDbHelper.getUnSeenCountOfSpecificTab("UPDATE");
        unSeenAlertNotification = historyDbHelper.getUnSeenCountOfSpecificTab("ALERT");
        mAllNotificationList = historyDbHelper.getAllNotificationsData();

        mOfferNotificationList = historyDbHelper.getNotificationsDataBySorting("OFFER");
        mUpdatesNotificationList = historyDbHelper.getNotificationsDataBySorting("UPDATE");
        mAlertsNotificationList = historyDbHelper.getNotificationsDataBySorting("ALERT");
        historyDbHelper.getWritableDatabase().endTransaction();

    }
    // Tabs are appended in fixed order All, Offers, Updates, Alerts, skipping empty lists. For
    // example, sizes 5, 0, 2, 3 give All at 0, Updates at 1 and Alerts at 2.
    if (mAllNotificationList.size() > 0) {
        mAllNotificationFragment = new NotificationUpdateFragment();
        mTabItems.add(new TabItemModel(unSeenAllNotification, ALL, mAllNotificationFragment));
        mAllNotificationFragment.updateAdapter(mAllNotificationList, TAB_ALL);
    }

    if (mOfferNotificationList.size() > 0) {
        mOfferNotificationFragment = new NotificationUpdateFragment();
        mTabItems.add(new TabItemModel(unSeenOfferNotification, OFFERS, mOfferNotificationFragment));
        mOfferNotificationFragment.updateAdapter(mOfferNotificationList, TAB_OFFERS);
    }

    if (mUpdatesNotificationList.size() > 0) {
        mUpdatedNotificationFragment = new NotificationUpdateFragment();
        mTabItems.add(new TabItemModel(unSeenUpdatesNotification, UPDATES, mUpdatedNotificationFragment));
        mUpdatedNotificationFragment.updateAdapter(mUpdatesNotificationList, TAB_UPDATES);
    }
    if (mAlertsNotificationList.size() > 0) {
        mAlertNotificationFragment = new NotificationUpdateFragment();
        mTabItems.add(new TabItemModel(unSeenAlertNotification, ALERTS, mAlertNotificationFragment));
        mAlertNotificationFragment.updateAdapter(mAlertsNotificationList, TAB_ALERTS);
    }

    mPagerAdapter.setData(mTabItems);
    mPagerAdapter.notifyDataSetChanged();
    int tabItemsCount=mTabItems.size();

    // Two or fewer tabs hide the strip; for example, All plus only Updates gives 2 tabs and no
    // visible strip.
    if(tabItemsCount <= 2){
        mSlidingTabLayout.setVisibility(View.GONE);
        trunOffScrolling();
    }else{
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        trunOnScrolling();
    }

    // Set badge Counts on tablayout
    if (mSlidingTabLayout != null) {
        mSlidingTabLayout.clearTabStrip();
        mSlidingTabLayout.populateTabStrip();
    }

    // With a single tab, its seen status is sent straight away, and the strip and menu are redrawn
    // after a 1000 ms delay on the current thread's handler.
    if ((mTabItems != null) && (mTabItems.size() == 1)) {
        //current page notification status updation
        sendSeenStatusToServer(mTabItems.get(TAB_ALL));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSlidingTabLayout != null) {
                    mSlidingTabLayout.clearTabStrip();
                    mSlidingTabLayout.populateTabStrip();
                }
                invalidateOptionsMenu();
            }
        }, 1000);
    }

    // Only the three category counts are summed, for example 2 offers, 1 update and 4 alerts give
    // 7; the All count is not added.
    int notificationCount=(unSeenAlertNotification + unSeenUpdatesNotification+unSeenOfferNotification);
    SharedPreferenceUtils.writeInteger(getApplicationContext(),"unseen notification count", notificationCount);

    // Sizes are passed in alert, update, offer order.
    AnalyticsManager.notificationCenterViewed(getApp(),mAlertsNotificationList.size(),mUpdatesNotificationList.size(),mOfferNotificationList.size());
    //update badge count
    updateNotificationCount(unSeenAllNotification);

}



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing activity slides down while the one beneath
        // stays.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
    }

    @Override
    public void onResume() {
        super.onResume();

        setScreenTitle(getString(R.string.notification));

    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // Local seen marking runs regardless of login; a database failure is printed so the
            // server step below still runs.
            if (getDBInstance() != null) {
                //mark all as seen in database
                getDBInstance().markAllAsSeen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The server call happens only when logged in and online, and its result is ignored by the
        // empty listener.
        if (isUserLoggedIn() && AppUtils.isOnline(NotificationActivity.this)) {
            //mark all as seen on server
            getApp().getNotificationServices().updateNotificationSeenStatusToServer(new OperationCompleteListener() {
                @Override
                public void operationComplete(boolean success, int code, String message) {}
            });
        }

    }

}
