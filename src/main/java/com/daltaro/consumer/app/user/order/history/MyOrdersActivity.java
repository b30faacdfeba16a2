/*
 * Fetches the order history from the order service, then rebuilds one pager page for each status
 * group it finds. Each tab is badged with the unseen order notifications of its group. A failed
 * fetch offers a retry that fetches again; an empty history hides the pager and shows an
 * empty-state card instead. When a tab comes into view, pageChangeListener marks its order
 * notifications seen in the local database and on the server, and drops its badge. The static
 * reload flag lets other screens ask for a fresh fetch on the next resume.
 */
package com.daltaro.consumer.app.user.order.history;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.EmptyStateViewHolder;
import com.daltaro.consumer.app.NavigationDrawerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.notifications.NotificationPagerAdapter;
import com.daltaro.consumer.service.OrderServices;
import com.daltaro.consumer.service.model.OrderHistory;
import com.daltaro.consumer.service.model.TabItemModel;
import com.daltaro.consumer.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * My orders: the customer's order history in up to three tabs, IN PROCESS, COMPLETED and
 * CANCELLED, each a MyOrdersStatusFragment. Tabs are built from the groups the order service
 * returns, and each carries the count of unseen order notifications of its orders.
 */
public class MyOrdersActivity extends NavigationDrawerActivity {

    /**
     * Set by the screens that change an order (cancel, return, reorder); the history is fetched
     * again the next time this screen resumes, and the flag is cleared.
     */
    public static boolean reload;

    /**
     * Replaced with new instances on every updateTabs; a group the history lacks leaves its
     * fragment unused.
     */
    public MyOrdersStatusFragment inProcessFragment;
    public MyOrdersStatusFragment completedFragment;
    public MyOrdersStatusFragment cancelledFragment;

    public SlidingTabLayout mSlidingTabLayout;
    public ViewPager mViewPager;
    public NotificationPagerAdapter mPagerAdapter;
    /**
     * Index i is the tab at pager position i, which pageChangeListener relies on; it is rebuilt
     * together with the tabs.
     */
    public ArrayList<TabItemModel> myItems = new ArrayList<>();
    public EmptyStateViewHolder mEmptyStateViewHolder;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_tabs_viewpager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init does all setup and the first fetch; onResume fetches again only when reload was
        // set.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reload) {
            // Clearing the flag first means a second resume during the fetch does not start
            // another one.
            reload = false;
            loadOrderHistory();
        }
    }

    public void init() {
        mSlidingTabLayout = findViewById(R.id.sliding_tabs);
        mViewPager = findViewById(R.id.viewpager);
        mEmptyStateViewHolder = new EmptyStateViewHolder(this, getWindow().getDecorView().getRootView(), 1);
        mEmptyStateViewHolder.setEmptyCardTitle(getString(R.string.no_orders_yet));
        showBackNavigationIcon();
        setElevationToAppBar(getResources().getDimension(R.dimen.dimen_4));
        showLayoutTitleBar(getString(R.string.my_orders));
        // The pager adapter must exist before the first fetch, because updateTabs hands it the
        // tabs.
        initViews();
        // a reload asked for before this screen existed is covered by this first fetch
        reload = false;
        loadOrderHistory();
    }

    public void initViews() {
        mPagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mSlidingTabLayout.setCustomTabWithBadgeView(R.layout.view_tab_badge_layout, R.id.tab_textview, R.id.tab_badgeview);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(this, android.R.color.transparent));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.color_accent));
        mSlidingTabLayout.setTitleColor(ContextCompat.getColor(this, R.color.color_accent));
        mSlidingTabLayout.setFittingChildren(true);
        mSlidingTabLayout.setTabType(SlidingTabLayout.TabType.BADGE);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(pageChangeListener);
    }

    public void loadOrderHistory() {
        showProgressDialog();
        // The result is handled on the UI thread, whatever thread the service calls back on.
        getApp().getOrderServices().getOrderHistory((status, code, message) -> runOnUiThread(() -> {
            // A finishing activity ignores the result and leaves its progress dialog and views
            // alone.
            if (isFinishing()) {
                return;
            }
            dismissProgressDialog();
            if (status) {
                updateTabs();
            } else {
                // Retry runs the whole fetch again, progress dialog included.
                showErrorSnackBarLayout(code, message, new IRetryListener() {
                    @Override
                    public void retry() {
                        loadOrderHistory();
                    }
                });
            }
        }));
    }

    /**
     * One tab per group of the history, in the service's order (IN PROCESS, COMPLETED,
     * CANCELLED); an empty history shows the empty state instead.
     */
    private void updateTabs() {
        OrderServices orderServices = getApp().getOrderServices();
        // Tabs follow the map's insertion order; a key other than the three known names makes no
        // tab.
        LinkedHashMap<String, ArrayList<OrderHistory>> content = orderServices.getHistoryOrdersContent();
        HistoryDbHelper historyDbHelper = getDBInstance();
        // new pages each time: the pager drops the old ones when the tabs are set again
        inProcessFragment = new MyOrdersStatusFragment();
        completedFragment = new MyOrdersStatusFragment();
        cancelledFragment = new MyOrdersStatusFragment();
        myItems = new ArrayList<>();
        for (String key : content.keySet()) {
            switch (key) {
                case "IN PROCESS":
                    inProcessFragment.setOrderHistories(content.get(key));
                    // The badge counts unseen ORDER notifications among the ids the service
                    // collects for this group.
                    myItems.add(new TabItemModel(unseenCount(historyDbHelper, orderServices.getInProgressNotification()), key, inProcessFragment));
                    break;
                case "COMPLETED":
                    completedFragment.setOrderHistories(content.get(key));
                    myItems.add(new TabItemModel(unseenCount(historyDbHelper, orderServices.getCompletedNotification()), key, completedFragment));
                    break;
                case "CANCELLED":
                    cancelledFragment.setOrderHistories(content.get(key));
                    myItems.add(new TabItemModel(unseenCount(historyDbHelper, orderServices.getInCancledNotification()), key, cancelledFragment));
                    break;
            }
        }
        // The sum of all badges, sent to analytics along with the size of each group.
        int notificationCount = 0;
        for (TabItemModel item : myItems) {
            notificationCount += item.getBadgeCount();
        }
        AnalyticsManager.orderHistoryViewed(getApplicationContext(), orderServices.getHistoryInProgressOrders().size(),
                orderServices.getHistoryCompletedOrders().size(), orderServices.getHistoryCancelledOrders().size(), notificationCount);

        // With no known group at all, the empty-state card shows instead of tabs.
        if (myItems.isEmpty()) {
            mViewPager.setVisibility(View.GONE);
            mSlidingTabLayout.setVisibility(View.GONE);
            mEmptyStateViewHolder.showEmptyStateView();
        } else {
            mEmptyStateViewHolder.hideEmptyStateView();
            mViewPager.setVisibility(View.VISIBLE);
            mSlidingTabLayout.setVisibility(View.VISIBLE);
        }
        // The pager gets the new list even when it is empty, which drops any earlier pages.
        mPagerAdapter.setData(myItems);
        mSlidingTabLayout.populateTabStrip();
        // Posted so it runs after the pager has taken the new pages. The tab already on show is
        // then treated as just selected, which clears its badge without a swipe.
        mViewPager.post(() -> pageChangeListener.onPageSelected(mViewPager.getCurrentItem()));
    }

    private int unseenCount(HistoryDbHelper historyDbHelper, StringBuilder orderIds) {
        // No database or an empty id list gives 0 without a query.
        if (historyDbHelper == null || orderIds.length() == 0) {
            return 0;
        }
        return historyDbHelper.getUserSpecificUnSeenNotificationCountForSpecificTab(orderIds.toString(), "ORDER");
    }

    /**
     * The order notifications of the tab shown are marked seen, here and on the server, and its
     * badge goes.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions outside the current tabs are ignored; with no tabs, every call returns
            // here.
            if (position < 0 || position >= myItems.size()) {
                return;
            }
            TabItemModel item = myItems.get(position);
            // A tab without unseen notifications needs no database or server work. After one visit
            // its badge is 0, so later visits return here.
            if (item.getBadgeCount() == 0) {
                return;
            }
            HistoryDbHelper historyDbHelper = getDBInstance();
            if (historyDbHelper == null) {
                return;
            }
            OrderServices orderServices = getApp().getOrderServices();
            String orderIds;
            switch (item.getTabName()) {
                case "IN PROCESS":
                    orderIds = orderServices.getInProgressNotification().toString();
                    break;
                case "COMPLETED":
                    orderIds = orderServices.getCompletedNotification().toString();
                    break;
                // CANCELLED, and any other tab name, uses the cancelled ids.
                default:
                    orderIds = orderServices.getInCancledNotification().toString();
                    break;
            }
            // The notification ids are collected before the tab is marked seen in the database.
            // Only a non-empty list is sent to the server.
            String notificationIds = historyDbHelper.getListOfNotificationIdsBasedOnCategory(orderIds, "ORDER");
            historyDbHelper.UpdateUserSpecificUnSeenNotificationForSpecificTab(orderIds, "ORDER");
            // Cleared locally as well, so the redrawn tab strip drops the badge.
            item.badgeCount = 0;
            if (!AppUtils.isNullOrEmpty(notificationIds)) {
                updateSeenStatusBasedOnVisitedCategory(notificationIds, "");
            }
            mSlidingTabLayout.populateTabStrip();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending reload is dropped along with the screen; the next instance fetches in init
        // anyway.
        reload = false;
    }
}
