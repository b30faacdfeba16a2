/*
 * Shows one tab's notifications in a swipeable list, marks them as read, and opens the screen a
 * tapped notification points to. Host code sends in the list and tab index through updateAdapter,
 * and init connects the adapter and click listener once the view exists. A tap goes through
 * onItemClickListner to updateReadStatus and then moveToRespectiveScreen. Non-universal items are
 * marked read on the server through readNotificationsApi, and universal items only in the local
 * database. Read flags are set directly on the NotificationDetails objects in
 * mNotificationDetails, which is also passed to the adapter. Badge refreshes cast the host
 * activity to NotificationActivity, so the fragment must live inside one.
 */
package com.daltaro.consumer.app.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.util.Attributes;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.notification.NotificationDetails;
import com.daltaro.consumer.service.model.wishlist.ZCollection;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance serves one tab; mCurrentTab tells the shared mark-all logic which tab's counts and
 * analytics type to use.
 */
public class NotificationUpdateFragment extends BaseFragment {

    public BaseActivity baseActivity;
    public ArrayList<NotificationDetails> mNotificationDetails;
    public RecyclerView mRecyclerView;

    public NotificationItemAdapter notificationItemAdapter;

    /**
     * Holds one of the TAB_ constants below, set by updateAdapter; a value outside 0 to 3 makes
     * markAllNotificationAsRead skip the count write and analytics but still mark items read.
     */
    public int mCurrentTab;
    public HistoryDbHelper historyDbHelper;

    /**
     * Tab indices matched by the switch in markAllNotificationAsRead.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_OFFERS = 1;
    public static final int TAB_UPDATES = 2;
    public static final int TAB_ALERTS = 3;

    /**
     * Category keys passed to getUnSeenCountOfSpecificTab when a single tab is marked read.
     */
    public static final String OFFERS = "OFFER";
    public static final String UPDATES = "UPDATE";
    public static final String ALERTS = "ALERT";

    /**
     * The adapter is created here so updateAdapter can hand it data before the view exists; init
     * creates it again only if it is somehow null.
     */
    public NotificationUpdateFragment() {
        notificationItemAdapter = new NotificationItemAdapter();
    }


    /**
     * Needs rootView, so it runs from onViewCreated and not earlier; it also caches the host as
     * baseActivity, which the click and read paths use later.
     */
    private void init() {
        if(notificationItemAdapter == null)
            notificationItemAdapter = new NotificationItemAdapter();
        baseActivity = (BaseActivity) getLocalActivity();
        mRecyclerView = rootView.findViewById(R.id.recycleview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getLocalActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView
                .addItemDecoration(new DividerItemDecoration(this.getLocalActivity().getResources().getDrawable(R.drawable.dortarix_horizontal_gradient_line)));
        // Single mode from the swipe library lets only one row stay swiped open at a time.
        notificationItemAdapter.setMode(Attributes.Mode.Single);
        notificationItemAdapter.setOnClickListener(onItemClickListner);
        mRecyclerView.setAdapter(notificationItemAdapter);
    }


    /**
     * Despite its name this marks nothing; it only decides whether the adapter shows the
     * mark-all-as-read control. The loop sets the control hidden for each read item until it meets
     * the first unread one, then shows it and returns. For example, [read, unread] gives false
     * then true. An empty list runs no iterations, so the previous setting stays.
     */
    private void markAllRead() {
        if (mNotificationDetails == null)
            return;
        if(notificationItemAdapter != null) {
            for (int i = 0; i < mNotificationDetails.size(); i++) {
                if (!mNotificationDetails.get(i).read) {
                    notificationItemAdapter.setShowMarkAllAsRead(true);
                    notificationItemAdapter.notifyDataSetChanged();
                    return;
                } else {
                    notificationItemAdapter.setShowMarkAllAsRead(false);
                    notificationItemAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * The clicked view's tag must hold the row position as an Integer, and the view id tells which
     * part of the row was tapped.
     */
    public View.OnClickListener onItemClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null)
                return;

            int position = (int) v.getTag();
            int id = v.getId();

            switch (id) {
                // Tapping the row body marks it read and then navigates; the size check guards
                // against a tag left over from a longer list.
                case R.id.ll_foreground:
                    if (position != -1) {
                        if(position < mNotificationDetails.size()) {
                            NotificationDetails notificationDetails = mNotificationDetails.get(position);
                            updateReadStatus(notificationDetails);
                            moveToRespectiveScreen(position);
                        }
                    }
                    break;
                // The mark-all control applies to the whole current list, not to the tagged
                // position.
                case R.id.tv_notification_mark_as_read:
                    markAllNotificationAsRead();
                    break;
                // The swiped-open background only marks the item read without navigating; the
                // missing break just reaches the default break.
                case R.id.ll_background:
                    if (position != -1) {
                        if(position < mNotificationDetails.size())
                            updateReadStatus(mNotificationDetails.get(position));
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Turns the notification's destination string into a destination key and an optional value,
     * then opens the matching screen. For example, "order-details/123" becomes key "order-details"
     * and value "123". Every exception, such as a non-numeric product id, is caught below, so a
     * bad destination just leaves the user on this screen.
     */
    private void moveToRespectiveScreen(int position) {
        try {
            NotificationDetails notificationDetails = mNotificationDetails.get(position);

            AnalyticsManager.notificationCenterInteracted(notificationDetails.category, notificationDetails.type, AnalyticsModel.NotificationAction.CLICKED, notificationDetails.message);
            Bundle bundle = new Bundle();
            String appDestinations = notificationDetails.appDestinations;
            String destination = appDestinations;
            String destinationValue = "";
            // Push notifications default to the deeplink route, but a keyword match in the next
            // block replaces this default.
            if(notificationDetails.isPushNotification)
                destination = "deeplink";
            // These are substring matches anywhere in the string, so a path that merely contains
            // "product" also enters this block.
            if (!AppUtils.isNullOrEmpty(appDestinations) && (appDestinations.contains("order-details") ||
                    appDestinations.contains("collection") || appDestinations.contains("product") ||
                    appDestinations.contains("loyalty") || appDestinations.contains("external") || appDestinations.contains("wishlist"))) {
                // Splits at the first slash. With no slash, for example "wishlist", the key and
                // value are both "wishlist", so the wishlist branch below tries to parse
                // "wishlist" as an id.
                int indexOfSlash = appDestinations.indexOf("/");
                if(indexOfSlash != -1) {
                    destination = appDestinations.substring(0, indexOfSlash);
                    destinationValue = appDestinations.substring(indexOfSlash + 1, appDestinations.length());
                } else {
                    destination = appDestinations;
                    destinationValue = destination;
                }
            }

            // A destination starting with a slash is handed to URL routing whole; for example
            // "/sale/shoes" becomes dynamic_destination with value "/sale/shoes". A string such as
            // "/product/5" is split above first, giving an empty key that turns into NONE and so
            // goes home.
            if(!AppUtils.isNullOrEmpty(destination) && destination.startsWith("/")) {
                destination = "dynamic_destination";
                destinationValue = appDestinations;
            }
            if(AppUtils.isNullOrEmpty(destination))
                destination = "NONE";
            // The English locale keeps lower-casing the same on every device locale, so the keys
            // below still match.
            destination = destination.replace("#", "");
            switch (destination.toLowerCase(Locale.ENGLISH)) {
                case "product":
                    if (!AppUtils.isNullOrEmpty(destinationValue))
                        baseActivity.loadProductDetailsFragment(Integer.parseInt(destinationValue));
                    break;
                // These static-page keys pass the key itself as the scroll_to section.
                case "self_ship":
                case "returns":
                case "faq":
                case "zcoins":
                    bundle = new Bundle();
                    bundle.putString("scroll_to", destination);
                    bundle.putString("type", "dispatch_within_24_hrs");
                    baseActivity.launchStaticPageActivity(bundle, 1);
                    break;
                case "order-details":
                    if (!AppUtils.isNullOrEmpty(destinationValue)) {
                        bundle.putString("orderId", destinationValue);
                        baseActivity.launchOrderDetailActivity(bundle);

                    } else {
                        baseActivity.openUserOrders(null);
                    }
                    break;
                // Offers are routed by the notification's url field, not by the parsed destination
                // value.
                case "offers":
                    bundle = new Bundle();
                    bundle.putString("banner_query_params", notificationDetails.url);
                    bundle.putString("user_coming_from", "From notification page");
                    baseActivity.getURLRoutingAPICall(notificationDetails.url, bundle);
                    break;
                // With an id, this opens that collection's items; without one, it opens the
                // wishlist home.
                case "collection":
                case "wishlist":
                    if (!AppUtils.isNullOrEmpty(destinationValue)) {
                        ZCollection zCollection = new ZCollection();
                        zCollection.setId(Integer.parseInt(destinationValue));
                        Bundle arguments = new Bundle();
                        arguments.putBoolean("loadCollectionItems", true);
                        arguments.putSerializable("ZCollection", zCollection);
                        baseActivity.openUserWishlist(arguments);
                    } else {
                        baseActivity.openUserWishlist(null);
                    }
                    break;
                case "fit_profile":
                    bundle = new Bundle();
                    bundle.putString("user_coming_from", "notification_canter");
                    baseActivity.launchDiscover(bundle);
                    break;
                case "review":
                    baseActivity.openUserReviews();
                    break;
                case "myaccount":
                    baseActivity.openUserProfile(null);
                    break;
                case "checkout":
                    bundle = new Bundle();
                    bundle.putBoolean("verify_and_checkout", true);
                    baseActivity.launchActivity(ShoppingCartActivity.class, bundle, 1);
                    break;
                case "cart":
                    baseActivity.launchActivity(ShoppingCartActivity.class, null, 4);
                    break;
                // A bare "www" host gets an https scheme so the browser receives a full URL.
                case "external":
                    if(!AppUtils.isNullOrEmpty(destinationValue)) {
                        if(destinationValue.startsWith("www"))
                            destinationValue = "https://" + destinationValue;
                        baseActivity.openInBrowser(destinationValue);
                    }
                    break;
                case "loyalty":
                    bundle = new Bundle();
                    bundle.putString("dlPath", destinationValue);
                    bundle.putString("deep_link_url", destination);
                    baseActivity.goTo(bundle);
                    break;
                case "dynamic_destination":
                    if (!AppUtils.isNullOrEmpty(destinationValue)) {
                        bundle = new Bundle();
                        bundle.putString("banner_query_params", destinationValue);
                        bundle.putString("user_coming_from", "From notification page");
                        baseActivity.getURLRoutingAPICall(destinationValue, bundle);
                    }
                    break;
                // Starts HomeActivity with the raw destination string under the "branch" extra,
                // together with a flag asking for a new session.
                case "deeplink":
                    if(!AppUtils.isNullOrEmpty(appDestinations)) {
                        Intent intent = new Intent(baseActivity, HomeActivity.class);
                        intent.putExtra("branch_force_new_session", true);
                        intent.putExtra("branch", appDestinations);
                        startActivity(intent);
                    } else {
                        baseActivity.launchHome();
                    }
                    break;
                // Unknown keys, including NONE, fall back to the home screen.
                case "home":
                default:
                    baseActivity.launchHome();
                    break;
            }
        } catch (Exception e) {
            // Swallows every failure, such as a missing position, a bad number or a null activity,
            // so a tap never crashes the list.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return createPersistentView(inflater, container, savedInstanceState, R.layout.notification_update_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before init so the base fragment knows this view has been built.
        hasInitializedRootView = true;
        init();

    }

    /**
     * Shows a progress dialog, sends the ids to the notification service, and handles the reply on
     * the UI thread. The reply handler does not check result or statusCode; whenever it runs it
     * writes each id as read to the local database, refreshes the mark-all control, updates the
     * activity badges and redraws the list.
     */
    private void readNotificationsApi(final ArrayList<String> notificationIds) {
        final BaseActivity baseActivity = (BaseActivity) this.getLocalActivity();
        baseActivity.showProgressDialog();

        this.getApp().getNotificationServices().readNotificationsApi("",notificationIds,
                new OperationCompleteListener() {
                    @Override
                    public void operationComplete(boolean result, int statusCode, String message) {
                        baseActivity.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reply can arrive after the fragment is detached, and
                                        // then nothing here may touch the activity or views.
                                        if(!isAdded())
                                            return;
                                        baseActivity.dismissProgressDialog();
                                        historyDbHelper = baseActivity.getDBInstance();
                                        if(isAdded() && getLocalActivity() != null && historyDbHelper != null) {
                                            for (int i = 0; i < notificationIds.size(); i++) {
                                                historyDbHelper.updateNotificationReadStatus(notificationIds.get(i), true);
                                            }
                                            markAllRead();
                                            NotificationActivity notificationActivity = (NotificationActivity) getLocalActivity();
                                            notificationActivity.getUnreadNotificationsCountAndSetBadges();
                                            notificationItemAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Sets the in-memory read flag before any storage call, so the row redraws as read even while
     * the server request is still pending. Universal notifications never go to the server; they
     * are written only to the local database. The analytics event is sent on both paths.
     */
    private void updateReadStatus(NotificationDetails notificationDetail) {
        if(notificationDetail == null)
            return;
        ArrayList<String> notificationIds = new ArrayList<>();
        notificationDetail.read = true;
        notificationIds.add(notificationDetail.id);
        if(!notificationDetail.universal)
            readNotificationsApi(notificationIds);
        else {
            historyDbHelper = baseActivity.getDBInstance();
            if(isAdded() && historyDbHelper != null) {
                historyDbHelper.updateNotificationReadStatus(notificationDetail.id, true);
                NotificationActivity notificationActivity = (NotificationActivity) getLocalActivity();
                notificationActivity.getUnreadNotificationsCountAndSetBadges();
                notificationItemAdapter.notifyDataSetChanged();
            }
        }
        AnalyticsManager.notificationCenterInteracted(notificationDetail.category, notificationDetail.type,
                AnalyticsModel.NotificationAction.MARK_AS_READ, notificationDetail.message);
    }


    /**
     * Public entry point so host code can refresh the mark-all control.
     */
    public void mMarkLAllAsRead() {
        markAllRead();
    }

    /**
     * The tab index and list are stored even when the list is null, but the adapter is only fed
     * and refreshed when a list is present.
     */
    public void updateAdapter(ArrayList<NotificationDetails> notificationDetails, int currentTab) {
        this.mCurrentTab = currentTab;
        this.mNotificationDetails = notificationDetails;
        if (notificationItemAdapter != null && mNotificationDetails != null) {
            notificationItemAdapter.setNotificationsData(mNotificationDetails);
            notificationItemAdapter.notifyDataSetChanged();
            markAllRead();
        }

    }

    /**
     * Marks every item in the current list as read. Items that are unread and not universal are
     * collected for one server call, and universal ones are written straight to the database. For
     * example, for A (unread), B (read) and C (universal), only A goes to the server, C is written
     * locally, and all three end up flagged read.
     */
    public void markAllNotificationAsRead() {
        historyDbHelper = baseActivity.getDBInstance();
        if(historyDbHelper != null) {
            switch (mCurrentTab) {
                case TAB_ALL:
                    // The stored count is read from the database before any read status below
                    // changes, so it reflects the state before marking.
                    SharedPreferenceUtils.writeInteger(getContext(),"unseen notification count", historyDbHelper.getAllUnSeenNotificationsCount());
                    AnalyticsManager.notificationMarkAsAllRead(getApp(), AnalyticsModel.NotificationTypeOfMarkedRead.ALL);
                    break;
                case TAB_OFFERS:
                    SharedPreferenceUtils.writeInteger(getContext(),"unseen notification count", historyDbHelper.getUnSeenCountOfSpecificTab(OFFERS));
                    AnalyticsManager.notificationMarkAsAllRead(getApp(), AnalyticsModel.NotificationTypeOfMarkedRead.OFFERS);
                    break;
                case TAB_UPDATES:
                    SharedPreferenceUtils.writeInteger(getContext(),"unseen notification count", historyDbHelper.getUnSeenCountOfSpecificTab(UPDATES));
                    AnalyticsManager.notificationMarkAsAllRead(getApp(), AnalyticsModel.NotificationTypeOfMarkedRead.UPDATES);
                    break;
                case TAB_ALERTS:
                    SharedPreferenceUtils.writeInteger(getContext(),"unseen notification count", historyDbHelper.getUnSeenCountOfSpecificTab(ALERTS));
                    AnalyticsManager.notificationMarkAsAllRead(getApp(), AnalyticsModel.NotificationTypeOfMarkedRead.ALERTS);
                    break;
                default:
                    break;
            }
            ArrayList<String> notificationsToBeUpdated = new ArrayList<>();

            if (mNotificationDetails != null && mNotificationDetails.size() > 0) {
                for (int i = 0; i < mNotificationDetails.size(); i++) {
                    NotificationDetails notificationDetails = mNotificationDetails.get(i);
                    // Already-read server items are skipped so they are not sent again, but their
                    // flag is still set to true below.
                    if (!notificationDetails.read && !notificationDetails.universal) {// update only not read notification
                        notificationsToBeUpdated.add(notificationDetails.id);
                    } else if (notificationDetails.universal) {
                        historyDbHelper.updateNotificationReadStatus(notificationDetails.id, true);
                    }
                    notificationDetails.read = true;
                }
            }
            // If any server call is needed, the badge refresh waits for its reply; otherwise it
            // happens right away here.
            if (notificationsToBeUpdated.size() > 0) {
                readNotificationsApi(notificationsToBeUpdated);
            } else {
                if(getLocalActivity() != null) {
                    NotificationActivity notificationActivity = (NotificationActivity) getLocalActivity();
                    notificationActivity.getUnreadNotificationsCountAndSetBadges();
                    notificationItemAdapter.notifyDataSetChanged();
                    markAllRead();
                }
            }
            // Runs on both paths without waiting for the server reply, so tab badge counts may be
            // updated before the server call finishes.
            NotificationActivity notificationActivity = (NotificationActivity) getLocalActivity();
            notificationActivity.updateBadgeCounts(mCurrentTab);
        }
    }
}
