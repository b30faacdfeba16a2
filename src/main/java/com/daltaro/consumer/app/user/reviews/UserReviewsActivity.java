/*
 * Shows the signed-in customer's product reviews as tabs in a view pager with a sliding tab strip,
 * one tab for reviewed products and one for products still to review. On create it binds the
 * views, sets up the pager adapter and tab strip, marks REVIEW notifications seen in the local
 * history database, and then asks ReviewService for the customer's reviews. The service callback
 * runs on the UI thread and rebuilds the tab list from the keys of the returned map, or shows an
 * empty state. Selecting a page clears that tab's badge, marks its notifications seen and rebuilds
 * the tab strip a second later. The static posToBeReview and reload fields are shared with the
 * to-be-reviewed fragment so a reload after writing a review can scroll back to the row; onDestroy
 * resets them.
 */
package com.daltaro.consumer.app.user.reviews;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.EmptyStateViewHolder;
import com.daltaro.consumer.app.NavigationDrawerActivity;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.tabhost.SlidingTabLayout;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.notifications.NotificationPagerAdapter;
import com.daltaro.consumer.service.model.TabItemModel;
import com.daltaro.consumer.service.model.product.ReviewProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class UserReviewsActivity extends NavigationDrawerActivity {

    /**
     * Created once with the activity and reused as pager pages on every reload; its adapter stays
     * null until the fragment's view has been created.
     */
    public UserToBeReviewedFragment userToBeReviewedFragment = new UserToBeReviewedFragment();

    public UserReviewedFragment userReviewedFragment=new UserReviewedFragment();

    /**
     * Maps a tab key to its products; updateFragments walks the keys in the map's iteration order,
     * so that order decides the tab order.
     */
    public LinkedHashMap<String, ArrayList<ReviewProduct>> reviewContent;

    public NotificationPagerAdapter mPagerAdapter;

    /**
     * Snapshot of the reviewContent keys, taken on each load.
     */
    public Object[] keys;
    /**
     * Tab models handed to the pager adapter; onPageSelected reads it by page position, so its
     * order must match the pages.
     */
    public ArrayList<TabItemModel> myItems = new ArrayList<>();
    public ReviewService mReviewService;
    public EmptyStateViewHolder mEmptyStateViewHolder;
    /**
     * Static, so it outlives this instance; the fragment writes the clicked row's position here
     * before a reload.
     */
    public static int posToBeReview;
    /**
     * When true, the next notifyDataSetChanged restores the current page and scrolls to
     * posToBeReview, then clears the flag.
     */
    public static boolean reload;


    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;

    /**
     * Both counts start at zero; they seed the tab badges and are summed for analytics.
     */
    public int mReviewNotificationCount=0;
    public int mToReviedNotificationCount=0;

    /**
     * Both null checks are needed because a fragment's adapter exists only once that fragment's
     * init has run.
     */
    public void notifyDataSetChanged() {
        if(userReviewedFragment !=null && userReviewedFragment.productsDataAdapter!=null){
            userReviewedFragment.productsDataAdapter.notifyDataSetChanged();
        }
        if(userToBeReviewedFragment != null){
            if (userToBeReviewedFragment.productsDataAdapter != null) {
                userToBeReviewedFragment.productsDataAdapter.notifyDataSetChanged();
            }
            if (reload) {
                // Setting the page it is already on keeps the pager where the user was while the
                // data changes under it.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem());
                userToBeReviewedFragment.recyclerView.scrollToPosition(posToBeReview);
                // Cleared so that later refreshes do not jump back to the saved row.
                reload = false;

            }
        }
    }

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_tabs_viewpager;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The statics belong to the class, so a new screen would otherwise start with a stale
        // scroll position and reload flag.
        posToBeReview=0;
        reload=false;
        mReviewService=null;
    }

    /**
     * The order matters: the service must exist before the fragments read its lists, and the pager
     * and tabs must exist before the load callback fills them.
     */
    public void init() {
        mReviewService = new ReviewService(this);
        mEmptyStateViewHolder = new EmptyStateViewHolder(this, getWindow().getDecorView().getRootView(), EmptyStateViewHolder.TYPE_REVIEWS);
        showBackNavigationIcon();
        setElevationToAppBar(getResources().getDimension(R.dimen.dimen_4));
        showLayoutTitleBar(getString(R.string.my_reviews));
        initViews();
        loadCustomerReviews();
    }

    public void initViews(){

        // Starts without data; updateFragments hands it the tab list once reviews arrive.
        mPagerAdapter=new NotificationPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mPagerAdapter);

        mSlidingTabLayout.setTitleColor(ContextCompat.getColorStateList(this,
                R.color.slidingtab_title_color));

       mSlidingTabLayout.setCustomTabView(R.layout.view_tab_text_layout, R.id.tab_textview);
        mSlidingTabLayout.setDividerColors(ContextCompat.getColor(this, (android.R.color.transparent)));
        mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, (R.color.color_accent)));
        mSlidingTabLayout.setTitleColor(ContextCompat.getColor(this, (R.color.color_accent)));
        mSlidingTabLayout.setFittingChildren(true);
        mSlidingTabLayout.setTabType(SlidingTabLayout.TabType.BADGE);

        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(pageChangeListener);
        // Opening the screen marks every unseen REVIEW notification as seen; nothing is marked if
        // no database instance is available.
        HistoryDbHelper historyDbHelper = getDBInstance();
        if (historyDbHelper != null) {
            historyDbHelper.UpdateSpecificCategoryUnSeenNotification("REVIEW");
            updateSeenStatusBasedOnVisitedCategory("","REVIEW");
        }
    }

    public void loadCustomerReviews() {
        showProgressDialog();
        // The success flag, status code and message are ignored, so the screen is rebuilt from
        // whatever the service holds after any outcome, and any exception is only printed.
        mReviewService.getReviewsByCustomerId( (success, statusCode, message) -> runOnUiThread(() -> {
            try {
                dismissProgressDialog();
                updateFragments();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }));

    }

    /**
     * For example, a map holding only "TO BE REVIEWED" hides the tab strip and gives one page, a
     * map with both keys shows two tabs in map order, and a null or empty map shows the empty
     * layout with zero counts for analytics. Keys other than the two known names add no tab.
     */
    private void updateFragments() {
        reviewContent = mReviewService.getMyReviewContent();
        if(reviewContent != null && reviewContent.size() == 1)
            mSlidingTabLayout.setVisibility(View.GONE);
        else
            mSlidingTabLayout.setVisibility(View.VISIBLE);
        if (reviewContent != null && reviewContent.size()>0) {
            myItems.clear();
            mViewPager.setVisibility(View.VISIBLE);
            mEmptyStateViewHolder.hideEmptyStateView();
            int toBeReviewed = mReviewService.getToBeReviewedList().size();
            int reviewed = mReviewService.getReviewedList().size();
            int notificationCount = mToReviedNotificationCount+mReviewNotificationCount;
            AnalyticsManager.myReviewsViewed(getApplicationContext(),toBeReviewed,reviewed,notificationCount);

            keys = reviewContent.keySet().toArray();

            for (int i = 0; i < keys.length; i++) {
                switch((String) keys[i]){
                    case "REVIEWED":
                        myItems.add(new TabItemModel(mReviewNotificationCount,"REVIEWED",userReviewedFragment));
                        break;
                    case "TO BE REVIEWED":
                        myItems.add(new TabItemModel(mToReviedNotificationCount, "TO BE REVIEWED", userToBeReviewedFragment));
                        break;
                }
            }
        } else {
            showReviewsEmptyLayout();
            AnalyticsManager.myReviewsViewed(this.getApplicationContext(),0,0,0);
        }

        notifyDataSetChanged();

        mPagerAdapter.setData(myItems);
        mPagerAdapter.notifyDataSetChanged();

        // Posted so it runs after the pager has taken the new data, which gives the first tab the
        // same seen-status handling as a tab the user selects; with no items the listener's guard
        // does nothing.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(0);
            }
        });

    }

    public void showReviewsEmptyLayout() {
        mViewPager.setVisibility(View.GONE);
        mSlidingTabLayout.setVisibility(View.GONE);
        mEmptyStateViewHolder.showEmptyStateView();
    }

    public ViewPager.OnPageChangeListener pageChangeListener =new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {

            LogUtils.v("position"+position);
            // The guard skips the empty case, where no tab models exist.
            if(myItems != null && myItems.size()>0){
                TabItemModel item=myItems.get(position);
                SendSeenStatusToServer(item);


                // Update slidingTab to refresh the tab Names

                mViewPager.getAdapter().notifyDataSetChanged();

                // After 1000 ms the tab strip is rebuilt so that names and cleared badges show,
                // and the options menu is invalidated; the null check covers the view field having
                // been cleared by unbind before the task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        if(mSlidingTabLayout!=null){
                            mSlidingTabLayout.clearTabStrip();
                            mSlidingTabLayout.populateTabStrip ();
                        }
                        invalidateOptionsMenu();
                    }
                },1000L);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Each known tab name picks a notification type from the order services, reads that type's
     * REVIEW notification ids, marks them seen locally and zeroes the tab's badge. An unknown name
     * leaves the list empty, so nothing is passed on, and a missing database skips everything.
     */
    public void SendSeenStatusToServer(TabItemModel item){
        HistoryDbHelper historyDbHelper=getDBInstance();
        if(historyDbHelper!=null){
            String TabCategory=item.getTabName();
            String notificationList="";

            switch(TabCategory){
                case "TO BE REVIEWED":
                    String TobeReviewedType=getApp().getOrderServices().getCompletedNotification().toString();
                    notificationList = historyDbHelper.getListOfNotificationIdsBasedOnCategory(TobeReviewedType,"REVIEW");
                    historyDbHelper.UpdateUserSpecificUnSeenNotificationForSpecificTab(TobeReviewedType,"REVIEW");
                    item.badgeCount = 0;
                    break;
                case "REVIEWED":
                    String orderType=getApp().getOrderServices().getInProgressNotification().toString();
                    notificationList = historyDbHelper.getListOfNotificationIdsBasedOnCategory(orderType,"REVIEW");
                    historyDbHelper.UpdateUserSpecificUnSeenNotificationForSpecificTab(orderType,"REVIEW");
                    item.badgeCount = 0;
                    break;
            }
            // Only a non-empty id list is forwarded for the seen-status update.
            if(!AppUtils.isNullOrEmpty(notificationList)){
                updateSeenStatusBasedOnVisitedCategory(notificationList,"");
            }
        }
    }

}
