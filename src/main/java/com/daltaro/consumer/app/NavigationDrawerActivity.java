/*
 * Builds a left-side navigation drawer for subclass activities around an expandable category list,
 * with header and footer rows inflated into that list. Tapping a row only records a selection code
 * in NAVIGATION_SELECTED, logs analytics and closes the drawer. The drawer listener's close
 * callback then launches the matching screen and resets the code to -1, so navigation starts after
 * the drawer has closed. Header and footer text and visibility are refreshed on resume and
 * whenever the toolbar button opens the drawer, using login state, stored preferences and a config
 * entry keyed "menu". Lifecycle callbacks are forwarded to the app's menu category service, and
 * onDestroy detaches the listeners that init attached.
 */
package com.daltaro.consumer.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomTextView;
import com.daltaro.consumer.app.custom.expandablelistview.CustomExpListView;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.DynamicMenuItem;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses must have drawer_layout, all_categories_list and the toolbar available by the time
 * super.onCreate returns, because init dereferences them right after it without null checks.
 */
public abstract class NavigationDrawerActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, AppConstants {

    @BindView(R.id.all_categories_list)
    public CustomExpListView expandableList;

    /**
     * Filled by initHeader and initFooter from the inflated header and footer layouts, not by view
     * binding. The two header text views also act as state, because the click handler compares
     * their text.
     */
    public TextView mLoginRegisterOrUsernameTv, mTrackOrderOrMyOrderTv, mVersionName;
    public RelativeLayout mLoginRegisterOrUsernameLayout, mTrackOrderOrMyOrderLayout, mBrandMenu, mChatWithUsLayout;
    public LinearLayout mDynamicItemLayout, mDiscoverLayout, mFitZoneLayout, mSupportLayout, mFAQsLayout, mAboutUsLayout, mReturnPolicyLayout, mPrivacyPolicyLayout, mTermsOfUseLayout, mMenuBlockLayout, mCircleRadiance, mLocateDaltaroStudio;
    public CustomTextView mDynamicItemTv;
    public ImageView mTagImage;
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    /**
     * Created in initObjects with the drawer indicator disabled, so toolbar navigation clicks go
     * to whichever listener is set through setToolbarNavigationClickListener instead of toggling
     * the drawer by themselves.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * Selection codes written by onNavItemClickListener and read by onDrawerClosed. They are only
     * compared for equality, so they just need to differ from each other and from -1.
     */
    public final int NAVIGATION_FOLLOW_MY_CURVES = 0;
    public final int NAVIGATION_FITZONE = 2;
    public final int NAVIGATION_SUPPORT = 3;
    public final int NAVIGATION_FAQs = 4;
    public final int NAVIGATION_ABOUT_US = 5;
    public final int NAVIGATION_RETURN_POLICY = 6;
    public final int NAVIGATION_PRIVACY_POLICY = 7;
    public final int NAVIGATION_TERMS_OF_USE = 8;
    public final int NAVIGATION_MY_ORDER = 9;
    public final int NAVIGATION_TRACK_ORDER = 10;
    public final int NAVIGATION_LOGIN_OR_REGISTER = 11;
    public final int NAVIGATION_USER_NAME = 12;
    public final int NAVIGATION_BLOCK_LAYOUT = 13;
    public final int NAVIGATION_GIFT_CARD = 14;
    public final int NAVIGATION_LOYALTY = 15;
    public final int NAVIGATION_DALTARO_STUDIO = 16;
    public final int NAVIGATION_DYNAMIC_ITEM = 17;
    public final int NAVIGATION_CHAT_WITH_US = 18;
    /**
     * Pending selection, where -1 means none. It is set when a row is tapped and reset to -1 at
     * the end of every onDrawerClosed, so each tap triggers at most one launch.
     */
    public int NAVIGATION_SELECTED = -1;

    /**
     * Config-driven footer entry, read from the config map under "menu" in initObjects and again
     * on each drawer open. It stays null when the key is absent, which keeps the dynamic row
     * hidden and makes its selection launch nothing.
     */
    public DynamicMenuItem dynamicMenuItem;

    /**
     * Shared by the header and footer rows. It does not navigate: it maps the clicked view id to a
     * selection code and closes the drawer, leaving the launch to onDrawerClosed. Ids not listed
     * leave the previous code unchanged.
     */
    public View.OnClickListener onNavItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            FinishPDPActivity = false;
            // Rows whose tag is a String report it to analytics; the dynamic row's tag is its CTA
            // link, set in updateFooter.
            if (v.getTag() instanceof String) {
                String tag = (String) v.getTag();
                AnalyticsManager.sideNavigationInteracted(tag, "");
            }
            switch (v.getId()) {

                case R.id.menu_discover:

                    NAVIGATION_SELECTED = NAVIGATION_FOLLOW_MY_CURVES;
                    break;

                case R.id.menu_fit_zone:

                    NAVIGATION_SELECTED = NAVIGATION_FITZONE;
                    break;

                case R.id.menu_support:

                    NAVIGATION_SELECTED = NAVIGATION_SUPPORT;
                    break;

                case R.id.menu_faqs:

                    NAVIGATION_SELECTED = NAVIGATION_FAQs;
                    break;

                case R.id.menu_about_us:

                    NAVIGATION_SELECTED = NAVIGATION_ABOUT_US;
                    break;

                case R.id.menu_return_policy:

                    NAVIGATION_SELECTED = NAVIGATION_RETURN_POLICY;
                    break;

                case R.id.menu_privacy_policy:

                    NAVIGATION_SELECTED = NAVIGATION_PRIVACY_POLICY;
                    break;

                case R.id.menu_terms_of_use:

                    NAVIGATION_SELECTED = NAVIGATION_TERMS_OF_USE;
                    break;

                case R.id.menu_track_my_order_ll:

                    // The row's label is the state here. updatedHeader writes track_order when
                    // logged out and my_orders when logged in, so a logged-out tap picks
                    // NAVIGATION_TRACK_ORDER and a logged-in tap picks NAVIGATION_MY_ORDER.
                    // Changing those strings in updatedHeader without changing this check would
                    // send every tap to my orders.
                    if (mTrackOrderOrMyOrderTv.getText().toString().equalsIgnoreCase(getResources().getString(R.string.track_order))) {
                        NAVIGATION_SELECTED = NAVIGATION_TRACK_ORDER;
                    } else {
                        NAVIGATION_SELECTED = NAVIGATION_MY_ORDER;
                    }
                    break;

                case R.id.menu_login_register_or_user_name_ll:

                    // Same label test: the login_register text selects
                    // NAVIGATION_LOGIN_OR_REGISTER and a stored user name selects
                    // NAVIGATION_USER_NAME. Both end in openUserAccount.
                    if (mLoginRegisterOrUsernameTv.getText().toString().equalsIgnoreCase(getResources().getString(R.string.login_register))) {
                        NAVIGATION_SELECTED = NAVIGATION_LOGIN_OR_REGISTER;
                    } else {
                        NAVIGATION_SELECTED = NAVIGATION_USER_NAME;
                    }
                    break;

                case R.id.menu_block_layout:

                    NAVIGATION_SELECTED = NAVIGATION_BLOCK_LAYOUT;
                    break;

                case R.id.menu_loyalty:

                    NAVIGATION_SELECTED = NAVIGATION_LOYALTY;
                    break;

                case R.id.menu_daltaro_studio:

                    NAVIGATION_SELECTED = NAVIGATION_DALTARO_STUDIO;
                    break;

                case R.id.menu_chat_with_us_ll:

                    NAVIGATION_SELECTED = NAVIGATION_CHAT_WITH_US;
                    break;

                case R.id.menu_dynamic_item:

                    NAVIGATION_SELECTED = NAVIGATION_DYNAMIC_ITEM;
                    break;
            }
            // Closing the drawer is what fires drawerListener.onDrawerClosed, which performs the
            // actual launch.
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    };

    /**
     * Detaches the shared click listener from the login row and footer rows and drops the
     * references. It is called from onDestroy and dereferences each field without a null check, so
     * initHeader and initFooter must have run first.
     */
    private void clearChildViewListener() {

        mLoginRegisterOrUsernameLayout.setOnClickListener(null);
        mLoginRegisterOrUsernameLayout = null;

        mDynamicItemLayout.setOnClickListener(null);
        mDynamicItemLayout = null;

        mDiscoverLayout.setOnClickListener(null);
        mDiscoverLayout = null;

        mFitZoneLayout.setOnClickListener(null);
        mFitZoneLayout = null;

        mSupportLayout.setOnClickListener(null);
        mSupportLayout = null;

        mFAQsLayout.setOnClickListener(null);
        mFAQsLayout = null;

        mAboutUsLayout.setOnClickListener(null);
        mAboutUsLayout = null;

        mReturnPolicyLayout.setOnClickListener(null);
        mReturnPolicyLayout = null;

        mPrivacyPolicyLayout.setOnClickListener(null);
        mPrivacyPolicyLayout = null;

        mTermsOfUseLayout.setOnClickListener(null);
        mTermsOfUseLayout = null;

        mCircleRadiance.setOnClickListener(null);
        mCircleRadiance = null;

        mLocateDaltaroStudio.setOnClickListener(null);
        mLocateDaltaroStudio = null;

        onNavItemClickListener = null;

    }

    /**
     * Order matters: initObjects creates mDrawerToggle and the header and footer views that
     * initListeners then attaches listeners to.
     */
    private void init() {

        initObjects();
        initListeners();
    }

    private void initListeners() {

        expandableList.setOnGroupClickListener(this);
        // With the drawer indicator disabled, this listener is what opens and closes the drawer
        // from the toolbar button.
        mDrawerToggle.setToolbarNavigationClickListener(onDrawerToggleClickListener);
        mDrawerLayout.addDrawerListener(drawerListener);
        //Sub Menu Objects Listeners
        mLoginRegisterOrUsernameLayout.setOnClickListener(onNavItemClickListener);
        mTrackOrderOrMyOrderLayout.setOnClickListener(onNavItemClickListener);
        mDynamicItemLayout.setOnClickListener(onNavItemClickListener);
        mDiscoverLayout.setOnClickListener(onNavItemClickListener);
        mFitZoneLayout.setOnClickListener(onNavItemClickListener);
        mSupportLayout.setOnClickListener(onNavItemClickListener);
        mFAQsLayout.setOnClickListener(onNavItemClickListener);
        mAboutUsLayout.setOnClickListener(onNavItemClickListener);
        mReturnPolicyLayout.setOnClickListener(onNavItemClickListener);
        mPrivacyPolicyLayout.setOnClickListener(onNavItemClickListener);
        mTermsOfUseLayout.setOnClickListener(onNavItemClickListener);
        mCircleRadiance.setOnClickListener(onNavItemClickListener);
        mLocateDaltaroStudio.setOnClickListener(onNavItemClickListener);
        mChatWithUsLayout.setOnClickListener(onNavItemClickListener);

    }

    /**
     * Clears the title, loads the config entry, wires the drawer toggle to the toolbar, builds the
     * header and then the footer inside expandableList, and hands the list to the menu category
     * service.
     */
    private void initObjects() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
        }
        if (getApp().getUserServices().getConfigWedgitMap().containsKey("menu")) {
            dynamicMenuItem = (DynamicMenuItem) getApp().getUserServices().getConfigWedgitMap().get("menu");
        }
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        // syncState, called after the toggle is registered as a drawer listener, aligns the toggle
        // with the drawer's current open or closed state.
        mDrawerToggle.syncState();
        initHeader();
        initFooter();
        this.getApp().getMenuCategoryService().onCreate(expandableList);
    }

    /**
     * SUPPORT, matched without regard to case, opens a dialog fragment over this screen. Every
     * other title is passed to the static page activity as the "type" extra.
     */
    private void launchStaticPage(String navigationTitle) {

        if (navigationTitle.equalsIgnoreCase("SUPPORT")) {

            SupportDialogFragment supportDialogFragment = SupportDialogFragment.newInstance(null);
            supportDialogFragment.show(getSupportFragmentManager(), supportDialogFragment.getTag());

        } else {

            Bundle bundle = new Bundle();
            bundle.putString("type", navigationTitle);
            launchStaticPageActivity(bundle, 1);

        }

    }

    /**
     * Closes only when the drawer is open, so extra calls do nothing.
     */
    public void closeDrawer()
    {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
        {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Performs navigation once the drawer has finished closing, based on NAVIGATION_SELECTED, and
     * refreshes drawer state when it opens.
     */
    public DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerClosed(View v) {

            if (v.getTag() != null) {
                LogUtils.d("item" + v.getTag().toString());
            }

            Bundle bundle = new Bundle();
            // Codes without a case here fall to default and launch nothing. That includes -1, when
            // the drawer was closed without a row tap.
            switch (NAVIGATION_SELECTED) {
                case NAVIGATION_FOLLOW_MY_CURVES:
                    bundle.putString("contactweburl", "https://www.shop.example/blog/");
                    bundle.putString("Contet_source", AnalyticsModel.ContentProperty.NAVIGATION.value());
                    bundle.putString("type", "blogs");
                    launchStaticPageActivity(bundle, 1);
                    break;
                case NAVIGATION_FITZONE:
                    launchFitzoneActivity(bundle);
                    break;
                case NAVIGATION_SUPPORT:
                    launchStaticPage("SUPPORT");
                    break;

                case NAVIGATION_FAQs:
                    launchStaticPage("FAQs");
                    break;

                case NAVIGATION_ABOUT_US:
                    launchStaticPage("ABOUT US");
                    break;

                case NAVIGATION_RETURN_POLICY:
                    launchStaticPage("RETURN POLICY");
                    break;

                case NAVIGATION_PRIVACY_POLICY:
                    launchStaticPage("PRIVACY POLICY");
                    break;

                case NAVIGATION_TERMS_OF_USE:
                    launchStaticPage("TERMS OF USE");
                    break;

                case NAVIGATION_LOGIN_OR_REGISTER:
                case NAVIGATION_USER_NAME:

                    openUserAccount();
                    break;

                case NAVIGATION_TRACK_ORDER:

                    launchOrderTrackingActivity(new Bundle());
                    break;

                case NAVIGATION_MY_ORDER:

                    openUserOrders(null);
                    break;

                case NAVIGATION_GIFT_CARD:
                    launchGiftCardActivity(new Bundle(), 5);
                    break;

                case NAVIGATION_LOYALTY:
                    openLoyaltyDetails();
                    break;

                case NAVIGATION_DALTARO_STUDIO:
                    Bundle studioBundle = new Bundle();
                    studioBundle.putString("contactweburl", "https://www.shop.example/studios?webview=android");
                    studioBundle.putString("type", "load_url");
                    launchStaticPageActivity(studioBundle, 1);
                    break;

                case NAVIGATION_BLOCK_LAYOUT:
                    launchLandingTestActivity(new Bundle());
                    break;
                case NAVIGATION_CHAT_WITH_US:
                    launchChatBotActivity(new Bundle());
                    break;
                case NAVIGATION_DYNAMIC_ITEM:
                    // Navigates only when the config entry was loaded; its CTA link is handed to
                    // goTo as the deep link URL.
                    if (dynamicMenuItem != null) {
                        Bundle deepLinkBundle = new Bundle();
                        deepLinkBundle.putString("deep_link_url", dynamicMenuItem.getCtaLink());
                        goTo(deepLinkBundle);
                    }
                    break;

                default:
                    NAVIGATION_SELECTED = -1;
                    break;
            }
            // Reset after every close, whether or not something launched, so a later close without
            // a tap does nothing.
            NAVIGATION_SELECTED = -1;
        }

        @Override
        public void onDrawerOpened(@NotNull View v) {

            // Reloads the config entry on each open so later config changes are picked up. The
            // footer row itself is only repainted by updateFooter, which the toolbar click calls
            // and onResume calls.
            getApp().getMenuCategoryService().onDrawerOpened(expandableList);
            if (getApp().getUserServices().getConfigWedgitMap().containsKey("menu")) {
                dynamicMenuItem = (DynamicMenuItem) getApp().getUserServices().getConfigWedgitMap().get("menu");
            }
            // The block row is null when the footer layout has no menu_block_layout; in that case
            // its visibility is left alone.
            if (mMenuBlockLayout == null) {
                return;
            }
            // Block menu entry is only offered to accounts on the internal mail domain
            if (isUserLoggedIn()) {
                // A missing stored email falls to the hidden branch through the isNullOrEmpty
                // check.
                String currentUserEmail = SharedPreferenceUtils.readString(NavigationDrawerActivity.this, "user_email", "");
                if (!AppUtils.isNullOrEmpty(currentUserEmail) && currentUserEmail.contains("shop.example")) {
                    mMenuBlockLayout.setVisibility(View.VISIBLE);
                    // The click listener is attached here rather than in initListeners, so the row
                    // becomes clickable only once it has been shown.
                    mMenuBlockLayout.setOnClickListener(onNavItemClickListener);
                } else {
                    mMenuBlockLayout.setVisibility(View.GONE);
                }
            } else {
                mMenuBlockLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerSlide(@NotNull View drawerView, float slideOffset) {
        }
    };

    /**
     * Opening through this button also fires analytics and refreshes the header and footer;
     * opening by swipe does not reach this code.
     */
    public View.OnClickListener onDrawerToggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
                AnalyticsManager.homeHamburgerClicked();
                AnalyticsManager.navigationViewed();
                updatedHeader();
                updateFooter();
            }
        }
    };

    /**
     * Installed by showBackNavigationIcon so the toolbar button acts as back navigation.
     */
    public View.OnClickListener onDrawerToggleBackClickListener = v -> onBackPressed();


    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs configuration changes forwarded so its state matches the new
        // configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Both drawer listeners are removed before their fields are nulled. The list is released
     * through the service before clearChildViewListener runs. Nulling expandableList keeps the
     * second block from running twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDrawerLayout != null) {
            mDrawerLayout.removeDrawerListener(drawerListener);
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
            drawerListener = null;
            if (mDrawerToggle != null) {
                mDrawerToggle.setToolbarNavigationClickListener(null);
                onDrawerToggleClickListener = null;
                onDrawerToggleBackClickListener = null;
            }
        }
        if (expandableList != null) {
            this.getApp().getMenuCategoryService().onDestroy(this);
            clearChildViewListener();
            expandableList.setOnGroupClickListener(null);
            expandableList = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getApp().getMenuCategoryService().onResume(expandableList, this);
        updatedHeader();
        updateFooter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing here means the drawer is shut when the activity comes back to the foreground.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
        // The service receives the same list on stop that it received in onResume and initObjects.
        getApp().getMenuCategoryService().onStop(expandableList);
    }

    /**
     * Rewrites the header labels that onNavItemClickListener later compares. The chat row is shown
     * only when both the admin flag and the remote config flag are true; both default to false, so
     * the row stays hidden until both are stored as true.
     */
    public void updatedHeader() {

        if (!isUserLoggedIn()) {

            mLoginRegisterOrUsernameTv.setText(getResources().getString(R.string.login_register));
            mTrackOrderOrMyOrderTv.setText(getResources().getString(R.string.track_order));
        } else {

            mLoginRegisterOrUsernameTv.setText(SharedPreferenceUtils.readString(NavigationDrawerActivity.this, "user_name", ""));
            mTrackOrderOrMyOrderTv.setText(getResources().getString(R.string.my_orders));
        }
        boolean ENABLE_CHAT_BOT = SharedPreferenceUtils.readBoolean(this, "enable_chat_bot", false, true);
        boolean REMOTE_CHAT_BOT = SharedPreferenceUtils.readBoolean(this, "remote_config_enable_chat_bot", false, true);
        Log.i("verloop :", "admin updated value :" + ENABLE_CHAT_BOT + " config :" + REMOTE_CHAT_BOT);

        if (ENABLE_CHAT_BOT && REMOTE_CHAT_BOT) {
            mChatWithUsLayout.setVisibility(View.VISIBLE);
        } else {
            mChatWithUsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Expects every group view to contain view_expand, and marks it selected before toggling
        // the group.
        ImageView arrowImageView = v.findViewById(R.id.view_expand);
        arrowImageView.setSelected(true);
        if (expandableList.isGroupExpanded(groupPosition)) {
            expandableList.collapseGroupWithAnimation(groupPosition);
        } else {
            expandableList.expandGroupWithAnimation(groupPosition);
        }
        // Returning true consumes the click, so the list's default expand or collapse does not run
        // on top of the animated one.
        return true;
    }

    /**
     * Inflated with the list as parent but not attached, then added as a list header. It must run
     * before initListeners, which uses these fields.
     */
    public void initHeader() {
        View layout = getLayoutInflater().inflate(R.layout.nav_header_view, expandableList, false);
        mLoginRegisterOrUsernameLayout = layout.findViewById(R.id.menu_login_register_or_user_name_ll);
        mTrackOrderOrMyOrderLayout = layout.findViewById(R.id.menu_track_my_order_ll);
        mChatWithUsLayout = layout.findViewById(R.id.menu_chat_with_us_ll);
        mBrandMenu = layout.findViewById(R.id.menu_brand_view);
        mLoginRegisterOrUsernameTv = mLoginRegisterOrUsernameLayout.findViewById(R.id.login_register_or_user_name);
        mTrackOrderOrMyOrderTv = mTrackOrderOrMyOrderLayout.findViewById(R.id.track_my_order_or_my_order_tv);
        // The brand row gets its own listener instead of the shared one, so it launches
        // immediately without waiting for the drawer to close.
        mBrandMenu.setOnClickListener(v -> launchBrandsActivity(new Bundle()));
        expandableList.addHeaderView(layout);
    }

    /**
     * Builds the footer rows. The dynamic row starts hidden and only updateFooter can reveal it.
     */
    public void initFooter() {
        View layout = getLayoutInflater().inflate(R.layout.nav_footer_view, expandableList, false);
        mDynamicItemLayout = layout.findViewById(R.id.menu_dynamic_item);
        mDynamicItemTv = layout.findViewById(R.id.dynamic_item_tv);
        mTagImage = layout.findViewById(R.id.tagImg);
        mDiscoverLayout = layout.findViewById(R.id.menu_discover);
        mFitZoneLayout = layout.findViewById(R.id.menu_fit_zone);
        mSupportLayout = layout.findViewById(R.id.menu_support);
        mFAQsLayout = layout.findViewById(R.id.menu_faqs);
        mAboutUsLayout = layout.findViewById(R.id.menu_about_us);
        mReturnPolicyLayout = layout.findViewById(R.id.menu_return_policy);
        mPrivacyPolicyLayout = layout.findViewById(R.id.menu_privacy_policy);
        mTermsOfUseLayout = layout.findViewById(R.id.menu_terms_of_use);
        mMenuBlockLayout = layout.findViewById(R.id.menu_block_layout);
        mVersionName = layout.findViewById(R.id.version_name);
        mCircleRadiance = layout.findViewById(R.id.menu_loyalty);
        mLocateDaltaroStudio = layout.findViewById(R.id.menu_daltaro_studio);
        // Check circle Loyalty enabled or not
        boolean circleLoyaltyEnable = SharedPreferenceUtils.readBoolean(this, "enable_loyality", true, true);
        // Make it visible or gone according to it
        if (circleLoyaltyEnable) {
            mCircleRadiance.setVisibility(View.VISIBLE);
        } else {
            mCircleRadiance.setVisibility(View.GONE);
        }
        mDynamicItemLayout.setVisibility(View.GONE);
        // The version label shows the installed package's versionName. On NameNotFoundException
        // the stack trace is printed and the label keeps its layout text.
        try {
            if (mVersionName != null) {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                mVersionName.setText(pInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        expandableList.addFooterView(layout);
    }

    @Override
    public void showBackNavigationIcon() {
        super.showBackNavigationIcon();
        mDrawerToggle.setToolbarNavigationClickListener(onDrawerToggleBackClickListener);
    }

    /**
     * Keeps the drawer indicator disabled and unlocks the drawer so it can be opened by swipe
     * gesture.
     */
    public void enableNavigationController() {
        if (mDrawerToggle != null) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Does nothing when the config entry is absent, leaving the row's current visibility. When the
     * entry is present, isVisiblity decides whether the row shows with its title, image and CTA
     * link as tag; onNavItemClickListener reports that tag to analytics.
     */
    private void updateFooter() {

        if (dynamicMenuItem != null) {

            if (dynamicMenuItem.isVisiblity()) {
                mDynamicItemLayout.setVisibility(View.VISIBLE);
                mDynamicItemTv.setText(dynamicMenuItem.getTitle());
                mDynamicItemLayout.setTag(dynamicMenuItem.getCtaLink());
                Glide.with(this).load(dynamicMenuItem.getImage()).into(mTagImage);
            } else {
                mDynamicItemLayout.setVisibility(View.GONE);
            }
        }
    }
}
