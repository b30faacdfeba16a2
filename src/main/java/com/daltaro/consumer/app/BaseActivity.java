package com.daltaro.consumer.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TruecallerSDK;
import com.daltaro.consumer.AppConstants;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.cartAndCheckout.shoppingCart.ShoppingCartActivity;
import com.daltaro.consumer.app.custom.progressbar.CustomProgressDialog;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.discover.DiscoverStartActivity;
import com.daltaro.consumer.app.fitcode.FitcodeStartActivity;
import com.daltaro.consumer.app.gifting.GiftingActivity;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.login.ui.bottomsheets.PhoneNumberVerificationBottomSheetFragment;
import com.daltaro.consumer.app.loyalty.LoyaltyActivity;
import com.daltaro.consumer.app.notifications.NotificationActivity;
import com.daltaro.consumer.app.product.listeners.ProductAddOrRemovedFromwishlist;
import com.daltaro.consumer.app.recivers.NotificationIntentService;
import com.daltaro.consumer.app.search.MaterialSearchView;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.app.user.reviews.UserReviewsActivity;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.category.MenuCategory;
import com.daltaro.consumer.service.model.SearchSuggestion;
import com.daltaro.consumer.service.model.category.RoutingURL;
import com.daltaro.consumer.service.model.product.ZProduct;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.FontCache;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import io.verloop.sdk.Verloop;
import io.verloop.sdk.VerloopConfig;

/**
 * Base of every screen. It sets the layout the subclass names, binds it, and owns what all screens
 * share: the toolbar with its menu (search, wishlist, notification bell, bag count), the progress
 * dialog, the error snackbar with retry, and the router that opens the other screens. Most screens
 * are fragments hosted by NavigationScreenActivity under the "fragment_type" extra.
 */
public abstract class BaseActivity extends AppCompatActivity implements AppConstants, View.OnClickListener {

    /**
     * Cleared by the home and drawer screens; a product screen may set it so the next product opens
     * in place of the current one.
     */
    public static boolean FinishPDPActivity = false;

    /**
     * Request codes of the screens this class opens for a result.
     */
    public static final int REQUEST_WISHLIST_PICKER = 7;
    public static final int REQUEST_WISHLIST_LOGIN = 8;

    public Toolbar toolbar;
    public CardView mCardviewTitleBar;
    public View mCardviewTitleBarShadow;
    public TextView mLayoutTitle;

    public CustomProgressDialog mProgressDialog;

    public Snackbar errorNormalSnackBar;
    public Snackbar errorActionSnackBar;
    public IRetryListener retryListener;

    public Typeface mediumFont;
    public Typeface boldFont;

    public NotificationIntentService notificationIntentService = new NotificationIntentService();

    public ITrueCallback iTrueCallback;

    public ZProduct mWishlistProduct;
    public ProductAddOrRemovedFromwishlist mWishlistListener;
    public String mWishlistSource;

    public int mNotificationCount = 0;

    public MaterialSearchView mSearchView;

    public interface IRetryListener {
        void retry();
    }

    /**
     * The layout resource of the screen, set as content view in onCreate.
     */
    public abstract int setLayoutResourceIdentifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutResourceIdentifier());
        // Binds through the subclass's own _ViewBinding (or the nearest superclass one), so the
        // drawer and toolbar fields are set when a subclass's onCreate goes on.
        ButterKnife.bind(this);
        mediumFont = FontCache.getFont(this, "fonts/raleway_medium.ttf");
        boldFont = FontCache.getFont(this, "fonts/raleway_semibold.ttf");
        initToolbar();
    }

    private void initToolbar() {
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // A drawer screen starts with the menu icon; the drawer toggle takes it over.
        if (this instanceof NavigationDrawerActivity) {
            toolbar.setNavigationIcon(R.drawable.icon_menu_navigation);
            toolbar.setNavigationContentDescription(R.string.navigation_menu);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mNotificationCount = SharedPreferenceUtils.readInteger(this, "unseen notification count", 0);
        invalidateOptionsMenu();
    }

    /**
     * When the app went to the background (the lifecycle handler has just recorded it), the cart
     * reminders that the configuration turns on are armed, counted from now; the service arms them
     * only for a cart that has items.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (SharedPreferenceUtils.readBoolean(this, "app_went_to_background", false, true)
                && SharedPreferenceUtils.readBoolean(this, "show_cart_abandon_notification", false, true)) {
            SharedPreferenceUtils.writeInteger(this, "notification_type", 101, true);
            notificationIntentService.getCartDetails("app_went_to_background", getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    public DaltaroApplication getApp() {
        return (DaltaroApplication) getApplication();
    }

    public HistoryDbHelper getDBInstance() {
        return HistoryDbHelper.getInstance(getApplicationContext());
    }

    public boolean isUserLoggedIn() {
        return SharedPreferenceUtils.readBoolean(this, "logged_status", false);
    }

    public String getCustomerId() {
        return SharedPreferenceUtils.readString(this, "customerId", "");
    }

    public boolean isCustomerFitProfileExist() {
        return AnalyticsManager.isCustomerFitProfileExist(this);
    }

    public String getCustomerBraCalSize() {
        return AnalyticsManager.getUserSizeFromBraCal(this);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    // ---------------------------------------------------------------- toolbar

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem cart = menu.findItem(R.id.action_cart);
        String cartCount = SharedPreferenceUtils.readString(this, "cartCount", "0");
        if (cart != null && !AppUtils.isNullOrEmpty(cartCount) && !"0".equals(cartCount)) {
            cart.setTitle(getString(R.string.menu_cart_count, cartCount));
        }
        MenuItem notification = menu.findItem(R.id.action_notification);
        if (notification != null && mNotificationCount > 0) {
            notification.setTitle(getString(R.string.menu_notification_count, mNotificationCount));
        }
        MenuItem circle = menu.findItem(R.id.action_circle_more);
        if (circle != null) {
            circle.setVisible(SharedPreferenceUtils.readBoolean(this, "enable_loyality", true, true));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_search) {
            openSearch();
            return true;
        } else if (id == R.id.action_cart) {
            launchActivity(ShoppingCartActivity.class, null, 1);
            return true;
        } else if (id == R.id.action_whishlist) {
            openUserWishlist(null);
            return true;
        } else if (id == R.id.action_notification) {
            launchActivity(NotificationActivity.class, null, 1);
            return true;
        } else if (id == R.id.action_more) {
            openUserAccount();
            return true;
        } else if (id == R.id.action_circle_more) {
            openLoyaltyDetails();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the search over the screen: suggestions while typing, a submitted query opens the
     * search results, a picked suggestion its product, category or query.
     */
    public void openSearch() {
        if (mSearchView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) return;
            mSearchView = new MaterialSearchView(this);
            content.addView(mSearchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mSearchView.setOnItemClickListener(this::onSearchSuggestionClicked);
            mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    getApp().getFilterServices().getSearchSuggestionData(newText, (status, code, message) -> runOnUiThread(() -> {
                        if (status && mSearchView != null && mSearchView.isOpen()) {
                            mSearchView.getSearchSuggestionAdapter().updateData(newText, getApp().getFilterServices().getSearchSuggestions(), true);
                        }
                    }));
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    launchSearchResults(query);
                    return true;
                }
            });
        }
        mSearchView.openSearch();
        showSearchHistoryAndPopular();
    }

    /**
     * A suggestion row: a product opens its page, a category its listing, anything else is searched
     * for by the text shown.
     */
    private void onSearchSuggestionClicked(View row) {
        Object suggestion = row.getTag(R.id.tv_search_str);
        if (suggestion instanceof SearchSuggestion) {
            SearchSuggestion searchSuggestion = (SearchSuggestion) suggestion;
            if (searchSuggestion.getProductId() > 0) {
                mSearchView.closeSearch();
                loadProductDetailsFragment(searchSuggestion.getProductId());
                return;
            }
            if (!AppUtils.isNullOrEmpty(searchSuggestion.getCategoryUrl())) {
                mSearchView.closeSearch();
                Bundle bundle = new Bundle();
                bundle.putString("categoryname", searchSuggestion.getCategory());
                getURLRoutingAPICall(searchSuggestion.getCategoryUrl(), bundle);
                return;
            }
        }
        if (row.getTag() != null && !AppUtils.isNullOrEmpty(row.getTag().toString())) {
            launchSearchResults(row.getTag().toString());
        }
    }

    /**
     * The search results screen for the query.
     */
    public void launchSearchResults(String query) {
        if (mSearchView != null) {
            mSearchView.closeSearch();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("user_coming_from_search", true);
        bundle.putString("search_query", query);
        launchNavigationScreen(18, bundle, 1);
    }

    @Override
    public void onBackPressed() {
        if (mSearchView != null && mSearchView.isOpen()) {
            mSearchView.closeSearch();
            return;
        }
        super.onBackPressed();
    }

    public void setUpToolbar(String title) {
        showToolBar();
        showLayoutTitleBar(title);
    }

    public void showLayoutTitleBar(String title) {
        if (mLayoutTitle != null) {
            mLayoutTitle.setVisibility(View.VISIBLE);
            mLayoutTitle.setText(title);
        }
    }

    public void showBackNavigationIcon() {
        if (toolbar == null) return;
        toolbar.setNavigationIcon(R.drawable.icon_back_navigation);
        toolbar.setNavigationContentDescription(R.string.navigation_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void hideBackIcon() {
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    public void hideToolBar() {
        View bar = mCardviewTitleBar != null ? mCardviewTitleBar : toolbar;
        if (bar != null) bar.setVisibility(View.GONE);
    }

    public void showToolBar() {
        View bar = mCardviewTitleBar != null ? mCardviewTitleBar : toolbar;
        if (bar != null) bar.setVisibility(View.VISIBLE);
    }

    public void setElevationToAppBar(float elevation) {
        if (mCardviewTitleBar != null) {
            mCardviewTitleBar.setCardElevation(elevation);
        }
    }

    public void showShadow(boolean show) {
        if (mCardviewTitleBarShadow != null) {
            mCardviewTitleBarShadow.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pins the toolbar: it no longer scrolls away with the content.
     */
    public void trunOffScrolling() {
        setToolbarScrollFlags(0);
    }

    public void trunOnScrolling() {
        setToolbarScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
    }

    private void setToolbarScrollFlags(int flags) {
        if (toolbar != null && toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setScrollFlags(flags);
            toolbar.setLayoutParams(params);
        }
    }

    public void updateNotificationCount(int count) {
        mNotificationCount = count;
        SharedPreferenceUtils.writeInteger(this, "unseen notification count", count);
        invalidateOptionsMenu();
    }

    /**
     * Recounts the unseen notifications of the notification centre for the bell. Online, the
     * server's notification list is then loaded into the table and the bell recounted again (the
     * notification centre shows its tabs anew).
     */
    public void getUpdatedNotification() {
        HistoryDbHelper historyDbHelper = getDBInstance();
        if (historyDbHelper != null) {
            updateNotificationCount(historyDbHelper.getAllUnSeenNotificationsCount());
        }
        if (AppUtils.isOnline(this)) {
            getApp().getNotificationServices().getNotifications((isSuccessful, code, message) -> runOnUiThread(() -> {
                if (!isSuccessful || isFinishing() || isDestroyed()) {
                    return;
                }
                if (this instanceof NotificationActivity) {
                    ((NotificationActivity) this).fetchDataFromDB();
                } else {
                    updateNotificationCount(getDBInstance().getAllUnSeenNotificationsCount());
                }
            }));
        }
    }

    /**
     * Notifications are marked once the screen they point to was visited: those of the category as
     * seen here, or the given ids as seen on the server (for a logged-in user; the list is loaded
     * again once the server has them).
     */
    public void updateSeenStatusBasedOnVisitedCategory(String notificationIds, String category) {
        HistoryDbHelper historyDbHelper = getDBInstance();
        if (AppUtils.isNullOrEmpty(notificationIds)) {
            if (!AppUtils.isNullOrEmpty(category)) {
                historyDbHelper.UpdateSpecificCategoryUnSeenNotification(category);
            }
        } else if (isUserLoggedIn()) {
            getApp().getNotificationServices().updateNotificationSeenStatusToServer(notificationIds,
                    (isSuccessful, code, message) -> runOnUiThread(this::getUpdatedNotification));
            return;
        }
        getUpdatedNotification();
    }

    // ---------------------------------------------------------------- progress and errors

    public void showProgressDialog() {
        if (isFinishing() || isDestroyed()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this, R.style.ProgressDialog);
            mProgressDialog.setCancelable(false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * -1 (no network) and 30000 get an indefinite snackbar whose Retry calls the listener once;
     * every other code gets a long snackbar with the message and no action.
     */
    public void showErrorSnackBarLayout(int errorId, String errorMessage, IRetryListener retryListener) {
        this.retryListener = retryListener;
        View container = findViewById(android.R.id.content);
        if (container == null) return;
        switch (errorId) {
            case -1:
            case 30000:
                showErrorActionSnackBar(container, getApp().getHomeDataServices().getErrorMessage(errorId, errorMessage));
                break;
            default:
                errorNormalSnackBar = Snackbar.make(container, AppUtils.isNullOrEmpty(errorMessage)
                        ? getString(R.string.no_network_connecton) : errorMessage, Snackbar.LENGTH_LONG);
                styleSnackBar(errorNormalSnackBar);
                errorNormalSnackBar.show();
                break;
        }
    }

    private void showErrorActionSnackBar(View container, String errorMessage) {
        errorActionSnackBar = Snackbar.make(container, errorMessage, Snackbar.LENGTH_INDEFINITE);
        // The action tap comes to onClick under the snackbar_action id.
        errorActionSnackBar.setAction(getString(R.string.retry), this);
        errorActionSnackBar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white));
        styleSnackBar(errorActionSnackBar);
        TextView action = errorActionSnackBar.getView().findViewById(R.id.snackbar_action);
        if (action != null && boldFont != null) action.setTypeface(boldFont);
        errorActionSnackBar.show();
    }

    private void styleSnackBar(Snackbar snackbar) {
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_accent));
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        if (textView != null) {
            if (mediumFont != null) textView.setTypeface(mediumFont);
            textView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.snackbar_action) {
            // The retry runs at most once: snackbar and listener are both cleared.
            if (retryListener != null && errorActionSnackBar != null) {
                errorActionSnackBar.dismiss();
                errorActionSnackBar = null;
                IRetryListener listener = retryListener;
                retryListener = null;
                listener.retry();
            }
        }
    }

    // ---------------------------------------------------------------- dialogs and popups

    public Dialog getDialog(int layoutId, boolean cancelable) {
        Dialog dialog = new Dialog(this, R.style.CustomDialogFullTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    public Dialog getWrapContentDialog(int layoutId, boolean cancelable) {
        Dialog dialog = getDialog(layoutId, cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * A tooltip with the message under the anchor; a touch outside closes it.
     */
    public void showPopview(View anchor, String message) {
        showPopUpViewGravity(anchor, message, null, ContextCompat.getColor(this, R.color.color_tooltip_background), Gravity.START);
    }

    public void showFitCodePopview(View anchor, String message, int gravity) {
        showPopUpViewGravity(anchor, message, null, ContextCompat.getColor(this, R.color.color_tooltip_background), gravity == 0 ? Gravity.START : gravity);
    }

    /**
     * A tooltip with a title line and an optional second line (an amount) under the anchor.
     */
    public void showPopUpViewGravity(View anchor, String title, String subTitle, int backgroundColor, int gravity) {
        if (anchor == null || AppUtils.isNullOrEmpty(title) || isFinishing()) return;
        LinearLayout content = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_tooltip_popup, null);
        content.setBackgroundColor(backgroundColor);
        TextView titleView = content.findViewById(R.id.tooltip_title);
        TextView subTitleView = content.findViewById(R.id.tooltip_sub_title);
        // Dark text on a light background, white text on a dark one.
        int textColor = ColorUtils.calculateLuminance(backgroundColor) > 0.5 ? Color.BLACK : Color.WHITE;
        titleView.setTextColor(textColor);
        subTitleView.setTextColor(textColor);
        titleView.setText(title);
        titleView.setGravity(gravity);
        if (AppUtils.isNullOrEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setText(subTitle);
        }
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        content.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Makes the link text at the end of the view's text (the callers' texts end with it; it is
     * appended when missing) a link; a tap on it shows the terms in a tooltip.
     */
    public void clickTermandCondition(final TextView textView, String linkText, final String termsAndConditions, final int linkColor) {
        if (textView == null || AppUtils.isNullOrEmpty(termsAndConditions)) return;
        String shown = textView.getText().toString();
        CharSequence text = shown.endsWith(linkText) ? shown.substring(0, shown.length() - linkText.length()) : shown;
        SpannableString spannable = new SpannableString(text + linkText);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPopview(textView, termsAndConditions);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                ds.setUnderlineText(true);
            }
        }, text.length(), text.length() + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void showPhoneNumberVerificationBottomSheet(Bundle bundle) {
        PhoneNumberVerificationBottomSheetFragment bottomSheet = PhoneNumberVerificationBottomSheetFragment.Companion.newInstance(bundle);
        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    }

    /**
     * Touches inside a dialog's content go to it; a touch outside the given view closes the dialog.
     */
    public static void dismissDialogOnTouch(Dialog dialog, View view, MotionEvent event) {
        if (dialog == null || view == null || event == null) return;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            float x = event.getRawX();
            float y = event.getRawY();
            boolean inside = x >= location[0] && x <= location[0] + view.getWidth()
                    && y >= location[1] && y <= location[1] + view.getHeight();
            if (!inside && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Keeps a touch from reaching the views behind: the parents may not intercept it either.
     */
    public static void consumeTouchEvent(View view, MotionEvent event) {
        if (view != null && view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    // ---------------------------------------------------------------- outside the app

    public void openInBrowser(String url) {
        if (AppUtils.isNullOrEmpty(url)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getStandardUrl(url)));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.no_browser_found), Toast.LENGTH_SHORT).show();
        }
    }

    public void callToDaltaro(String phoneNo) {
        try {
            if (AppUtils.isNullOrEmpty(phoneNo)) return;
            phoneNo = phoneNo.contains("tel") ? phoneNo : "tel:" + phoneNo;
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(phoneNo));
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to call.", Toast.LENGTH_SHORT).show();
        }
    }

    public void setiTrueCallback(ITrueCallback iTrueCallback) {
        this.iTrueCallback = iTrueCallback;
    }

    /**
     * The chat configuration of the current customer: the chat client id and the customer's email,
     * Base64-encoded, as the logout of the chat builds it.
     */
    public VerloopConfig configureVerLoop(String token) {
        String emailString = StringUtils.encodeBase64(SharedPreferenceUtils.readString(this, "user_email", ""));
        return new VerloopConfig("daltaro", emailString);
    }

    /**
     * Fetches the customer's chat token, then opens the chat.
     */
    public void launchChatBotActivity(Bundle bundle) {
        showProgressDialog();
        getApp().getUserServices().getVerLoopToken(new OperationCompleteListener() {
            @Override
            public void operationComplete(final boolean status, final int code, final String message) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    if (status) {
                        String token = SharedPreferenceUtils.readString(BaseActivity.this, "user_verloop_chat_token", "");
                        new Verloop(BaseActivity.this, configureVerLoop(token)).showChat();
                    } else {
                        showErrorSnackBarLayout(code, message, () -> launchChatBotActivity(bundle));
                    }
                });
            }
        });
    }

    // ---------------------------------------------------------------- session

    /**
     * Ends the session: the refresh token is revoked, the session settings are cleared (the
     * persistent ones stay), the per-user caches and notifications go and the reminders stop.
     */
    public void logOutFromApp() {
        getApp().getNewUserService().revokeRefreshToken();
        SharedPreferenceUtils.clear(this);
        SharedPreferenceUtils.writeString(this, "customerId", "0");
        getApp().getNewUserService().getProductsInUserWishlist().clear();
        getApp().clearServicesInstances();
        HistoryDbHelper historyDbHelper = getDBInstance();
        if (historyDbHelper != null) {
            historyDbHelper.deleteUserSpecificNotifications();
            historyDbHelper.deleteAbandonNotification();
        }
        notificationIntentService.CancelAlarm(this);
        updateNotificationCount(0);
    }

    // ---------------------------------------------------------------- wishlist heart

    public void setProductAddOrRemovedFromwishlistListner(ZProduct product, ProductAddOrRemovedFromwishlist listener, String source) {
        mWishlistProduct = product;
        mWishlistListener = listener;
        mWishlistSource = source;
    }

    /**
     * Toggles the product set by setProductAddOrRemovedFromwishlistListner: a wishlisted product is
     * removed; another is added to the default collection, or, without one, to the collection the
     * user picks. A logged-out user logs in first.
     */
    public void addOrRemoveItemFromWishlist() {
        final ZProduct product = mWishlistProduct;
        if (product == null) return;
        if (!isUserLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("user_coming_from", "wishlist");
            launchActivityForResult(LoginInActivity.class, REQUEST_WISHLIST_LOGIN, bundle, 1);
            return;
        }
        final int productId = product.getProductId();
        boolean inWishlist = product.isProductAddedToWishlist
                || getApp().getNewUserService().getProductsInUserWishlist().contains(productId);
        if (inWishlist) {
            ArrayList<Integer> ids = new ArrayList<>();
            ids.add(productId);
            showProgressDialog();
            getApp().getWishListServices().deleteProductApi(ids, (status, code, message) -> runOnUiThread(() -> {
                dismissProgressDialog();
                if (status) {
                    getApp().getNewUserService().getProductsInUserWishlist().remove(productId);
                    onWishlistUpdated(product, false);
                } else {
                    showErrorSnackBarLayout(code, message, this::addOrRemoveItemFromWishlist);
                }
            }));
        } else if (SharedPreferenceUtils.readBoolean(this, "is_default_collection_exist", false)) {
            addProductToCollection(product, SharedPreferenceUtils.readInteger(this, "default_collection_id", 0));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product", product);
            bundle.putInt("wishlist_action", 3);
            launchActivityForResult(WishListActivity.class, REQUEST_WISHLIST_PICKER, bundle, 1);
        }
    }

    private void addProductToCollection(final ZProduct product, final int collectionId) {
        showProgressDialog();
        getApp().getWishListServices().addProductToCollectionApi(collectionId, product, (status, code, message) -> runOnUiThread(() -> {
            dismissProgressDialog();
            if (status) {
                getApp().getNewUserService().getProductsInUserWishlist().add(product.getProductId());
                onWishlistUpdated(product, true);
            } else {
                showErrorSnackBarLayout(code, message, () -> addProductToCollection(product, collectionId));
            }
        }));
    }

    private void onWishlistUpdated(ZProduct product, boolean added) {
        product.setProductAddedToWishlist(added);
        if (mWishlistListener != null) {
            mWishlistListener.onWishlistUpdate(added);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onSearchVoiceResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WISHLIST_PICKER && resultCode == Activity.RESULT_OK && mWishlistProduct != null) {
            int productId = mWishlistProduct.getProductId();
            if (getApp().getNewUserService().getProductsInUserWishlist().contains(productId)) {
                // The picker already put the product in the collection.
                onWishlistUpdated(mWishlistProduct, true);
            } else if (data != null && data.hasExtra("wishListCollectionId")) {
                addProductToCollection(mWishlistProduct, data.getIntExtra("wishListCollectionId", 0));
            }
        } else if (requestCode == REQUEST_WISHLIST_LOGIN && isUserLoggedIn() && mWishlistProduct != null) {
            addOrRemoveItemFromWishlist();
        } else if (requestCode == 18 && isUserLoggedIn() && data != null) {
            launchDiscover(data.getBundleExtra("bundle"));
        }
        if (iTrueCallback != null) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, resultCode, data);
        }
    }

    // ---------------------------------------------------------------- router

    /**
     * Transitions by the animation codes the callers pass: 1, 8 and 10 slide the new screen up,
     * 9 slides the closing one down, 12 goes back; the others keep the platform's transition.
     */
    public void applyTransition(int animType) {
        switch (animType) {
            case 1:
            case 8:
            case 10:
                overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_stay);
                break;
            case 9:
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
                break;
            case 12:
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            default:
                break;
        }
    }

    public void launchActivity(Class<?> activityClass, Bundle bundle, int animType) {
        launchActivity(activityClass, bundle, 0, animType);
    }

    public void launchActivity(Class<?> activityClass, Bundle bundle, int flags, int animType) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) intent.putExtras(bundle);
        if (flags != 0) intent.addFlags(flags);
        startActivity(intent);
        applyTransition(animType);
    }

    public void launchActivityForResult(Class<?> activityClass, int requestCode, Bundle bundle, int animType) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        applyTransition(animType);
    }

    /**
     * Closes the given screen with the transition; a screen that is already finishing (after its
     * back press) only gets the transition.
     */
    public void closeActivity(boolean isAlreadyFinishing, Activity activity, int animType) {
        if (activity == null) return;
        if (!isAlreadyFinishing && !activity.isFinishing()) {
            activity.finish();
        }
        applyTransition(animType);
    }

    /**
     * Opens NavigationScreenActivity with the fragment of the given type; the bundle's entries are
     * the fragment's arguments.
     */
    public void launchNavigationScreen(int fragmentType, Bundle bundle, int animType) {
        Bundle extras = bundle != null ? bundle : new Bundle();
        extras.putInt("fragment_type", fragmentType);
        launchActivity(NavigationScreenActivity.class, extras, animType);
    }

    /** The same, for a result with this request code. */
    public void launchNavigationScreenForResult(int fragmentType, int requestCode, Bundle bundle) {
        Bundle extras = bundle != null ? bundle : new Bundle();
        extras.putInt("fragment_type", fragmentType);
        launchActivityForResult(NavigationScreenActivity.class, requestCode, extras, 1);
    }

    public void fragmentTransaction(int containerId, Fragment fragment, boolean addToBackStack, int animType) {
        if (fragment == null || isFinishing()) return;
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animType == 1) {
            transaction.setCustomAnimations(R.anim.activity_slide_up, R.anim.activity_stay, R.anim.activity_stay, R.anim.activity_slide_down);
        }
        // 4 lays the fragment over the current one; the others replace it.
        if (animType == 4) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    public void launchHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        applyTransition(12);
    }

    public void launchOffersActivity(Bundle bundle) {
        launchNavigationScreen(0, bundle, 1);
    }

    public void launchStaticPageActivity(Bundle bundle, int animType) {
        launchNavigationScreen(1, bundle, animType);
    }

    public void launchFitzoneActivity(Bundle bundle) {
        launchNavigationScreen(2, bundle, 1);
    }

    public void launchProductDetailActivity(Bundle bundle) {
        launchNavigationScreen(4, bundle, 1);
    }

    public void finishAndLaunchProductDetailActivity(Bundle bundle) {
        finish();
        launchProductDetailActivity(bundle);
    }

    public void loadProductDetailsFragment(int productId) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", productId);
        launchProductDetailActivity(bundle);
    }

    public void launchProductListActivity(Bundle bundle, int animType) {
        launchNavigationScreen(5, bundle, animType);
    }

    public void launchSavedCardsActivity(Bundle bundle) {
        launchNavigationScreen(6, bundle, 1);
    }

    public void launchUserProfileActivity(Bundle bundle) {
        launchNavigationScreen(8, bundle, 1);
    }

    public void launchOrderDetailActivity(Bundle bundle) {
        launchNavigationScreen(9, bundle, 1);
    }

    /** Request code 1: the order detail reloads the order on RESULT_OK. */
    public void launchOrderCancelActivity(Bundle bundle) {
        launchNavigationScreenForResult(10, 1, bundle);
    }

    public void launchOrderSuccessActivity(Bundle bundle) {
        launchNavigationScreen(11, bundle, 1);
    }

    public void launchBrandsActivity(Bundle bundle) {
        launchNavigationScreen(16, bundle, 1);
    }

    public void launchOrderTrackingActivity(Bundle bundle) {
        launchNavigationScreen(17, bundle, 1);
    }

    public void launchLandingTestActivity(Bundle bundle) {
        launchNavigationScreen(22, bundle, 1);
    }

    public void launchPaymentFailourActivity(Bundle bundle) {
        launchNavigationScreen(28, bundle, 1);
    }

    /** Request code 37: checkout reads the "payment_status" the screen returns. */
    public void launchUPIWaitingActivity(Bundle bundle) {
        launchNavigationScreenForResult(29, 37, bundle);
    }

    /** Request code 40, read as the waiting screen's. */
    public void launchUpiPendingActivity(Bundle bundle) {
        launchNavigationScreenForResult(30, 40, bundle);
    }

    public void launchGiftCardActivity(Bundle bundle, int animType) {
        launchActivity(GiftingActivity.class, bundle, animType);
    }

    /**
     * The fitcode quiz screen reads its arguments from the "bundle" extra.
     */
    public void launchFitcodeActivity(Bundle bundle) {
        Intent intent = new Intent(this, FitcodeStartActivity.class);
        intent.putExtra("bundle", bundle != null ? bundle : new Bundle());
        startActivity(intent);
        applyTransition(1);
    }

    /**
     * The discover screen (fitcode results 21, discover 25) reads its arguments, "fragment_type"
     * among them, from the "bundle" extra, as the fitcode quiz screen does.
     */
    public void launchDiscoverActivity(int fragmentType, Bundle bundle) {
        Bundle arguments = bundle != null ? bundle : new Bundle();
        arguments.putInt("fragment_type", fragmentType);
        Intent intent = new Intent(this, DiscoverStartActivity.class);
        intent.putExtra("bundle", arguments);
        startActivity(intent);
        applyTransition(1);
    }

    /**
     * The fit profile: its results once the quiz was taken, else the full quiz. A guest logs in
     * first, as from the onboarding's fitcode entry (request 18), and comes back here with the
     * arguments.
     */
    public void launchDiscover(Bundle bundle) {
        Bundle arguments = bundle != null ? bundle : new Bundle();
        if (!isUserLoggedIn()) {
            Bundle login = new Bundle();
            login.putString("user_coming_from", "discover_sign_in");
            login.putBundle("bundle", arguments);
            Toast.makeText(this, "Login to get started", Toast.LENGTH_LONG).show();
            launchActivityForResult(LoginInActivity.class, 18, login, 1);
        } else if (SharedPreferenceUtils.readBoolean(this, "is_user_completed_quiz", false) || isCustomerFitProfileExist()) {
            launchDiscoverActivity(21, arguments);
        } else {
            arguments.putInt("fragment_type", 49);
            launchFitcodeActivity(arguments);
        }
    }

    public void getSizeThersholdValues(boolean showProgress, Bundle bundle) {
        if (showProgress) showProgressDialog();
        getApp().getDiscoverServices().getBrasizeThreshold((status, code, message) -> runOnUiThread(() -> {
            if (showProgress) dismissProgressDialog();
            if (!status) {
                showErrorSnackBarLayout(code, message, () -> getSizeThersholdValues(showProgress, bundle));
            }
        }));
    }

    private void openLogin(String userComingFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("user_coming_from", userComingFrom);
        launchActivity(LoginInActivity.class, bundle, 1);
    }

    /**
     * My account for a logged-in user, else the login screen.
     */
    public void openUserAccount() {
        if (isUserLoggedIn()) {
            launchNavigationScreen(7, new Bundle(), 1);
        } else {
            openLogin("menu_account");
        }
    }

    public void openUserProfile(Bundle bundle) {
        if (isUserLoggedIn()) {
            launchUserProfileActivity(bundle);
        } else {
            openLogin("menu_account");
        }
    }

    /**
     * My orders for a logged-in user; a guest tracks an order by its number.
     */
    public void openUserOrders(Bundle bundle) {
        if (isUserLoggedIn()) {
            launchActivity(MyOrdersActivity.class, bundle, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
        } else {
            launchOrderTrackingActivity(bundle != null ? bundle : new Bundle());
        }
    }

    public void openUserWishlist(Bundle bundle) {
        if (isUserLoggedIn()) {
            launchActivity(WishListActivity.class, bundle, 1);
        } else {
            openLogin("wishlist");
        }
    }

    public void openUserReviews() {
        if (isUserLoggedIn()) {
            launchActivity(UserReviewsActivity.class, null, 1);
        } else {
            openLogin("menu_account");
        }
    }

    public void openLoyaltyDetails() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("loyalty_surface_loaded", AnalyticsModel.Track.My_Account);
        launchActivity(LoyaltyActivity.class, bundle, 1);
    }

    /**
     * A drawer category: its explore page, or the page its link routes to, or its product list.
     */
    public void routeMenuCategory(MenuCategory menuCategory) {
        if (menuCategory == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("categoryid", menuCategory.getCategoryId());
        bundle.putString("categoryname", menuCategory.getCategoryName());
        if (menuCategory.isExplore()) {
            launchNavigationScreen(3, bundle, 1);
        } else if (!AppUtils.isNullOrEmpty(menuCategory.getCategoryUrl())) {
            getURLRoutingAPICall(menuCategory.getCategoryUrl(), bundle);
        } else {
            launchProductListActivity(bundle, 1);
        }
    }

    /**
     * Asks the backend what a link of the store points to and opens it: a product, a category
     * listing, a static page, a landing page or the gift cards. The bundle carries the caller's
     * extras (name, query, source) to the screen.
     */
    public void getURLRoutingAPICall(final String url, final Bundle bundle) {
        if (AppUtils.isNullOrEmpty(url)) return;
        final Bundle extras = bundle != null ? bundle : new Bundle();
        showProgressDialog();
        getApp().getProductServices().getUrlToCategoryId(url, (status, code, message) -> runOnUiThread(() -> {
            dismissProgressDialog();
            if (isFinishing()) return;
            if (!status) {
                showErrorSnackBarLayout(code, message, () -> getURLRoutingAPICall(url, extras));
                return;
            }
            routeTo(getApp().getProductServices().getRoutingURL(), extras);
        }));
    }

    public void routeTo(RoutingURL routingURL, Bundle bundle) {
        if (routingURL == null) return;
        String type = routingURL.getType() == null ? "" : routingURL.getType();
        String id = routingURL.getCategoryId();
        switch (type) {
            case RoutingURL.TYPE_PRODUCT:
                try {
                    bundle.putSerializable("product", new ZProduct(Integer.parseInt(id), 0, 0));
                } catch (NumberFormatException e) {
                    LogUtils.d("route: bad product id " + id);
                    return;
                }
                launchProductDetailActivity(bundle);
                break;
            case RoutingURL.TYPE_CATEGORY:
                bundle.putString("categoryid", id);
                launchProductListActivity(bundle, 1);
                break;
            case RoutingURL.TYPE_STATIC:
                bundle.putString("categoryid", id);
                bundle.putString("type", "category_id");
                launchStaticPageActivity(bundle, 1);
                break;
            case RoutingURL.TYPE_LANDING_PAGE:
                bundle.putString("categoryid", id);
                launchNavigationScreen(21, bundle, 1);
                break;
            case RoutingURL.ECARD:
            case RoutingURL.PHYSICAL_CARD:
            case RoutingURL.CHECK_BALANCE:
            case RoutingURL.GIFTING:
                bundle.putString("user_coming_from", type);
                launchGiftCardActivity(bundle, 1);
                break;
            default:
                LogUtils.d("route: no screen for type " + type);
                break;
        }
    }

    /**
     * The deep-link router, for the link under "deep_link_url": a link outside the store opens in
     * the browser; the app's own destinations (the words the notifications use: home, cart,
     * wishlist, myaccount, offers, loyalty, fit_profile, review, and product/{id},
     * order-details/{id}) open their screens; any other link of the store is resolved by the
     * routing API.
     */
    public void goTo(Bundle bundle) {
        if (bundle == null) return;
        String url = bundle.getString("deep_link_url");
        if (AppUtils.isNullOrEmpty(url)) return;
        url = url.trim();
        if (url.startsWith("shopapp://")) {
            url = url.substring("shopapp://".length());
        } else if (AppUtils.isExternalUrl(url)) {
            openInBrowser(url);
            return;
        }
        String link = AppUtils.getValidUrl(url);
        if (AppUtils.isNullOrEmpty(link)) return;
        String path = link;
        if (path.startsWith("http")) {
            Uri uri = Uri.parse(path);
            path = uri.getPath() == null ? "" : uri.getPath();
            if (uri.getQuery() != null) path = path + "?" + uri.getQuery();
        }
        while (path.startsWith("/") || path.startsWith("#")) {
            path = path.substring(1);
        }
        String word = path;
        String rest = "";
        int slash = path.indexOf('/');
        if (slash != -1) {
            word = path.substring(0, slash);
            rest = path.substring(slash + 1);
        }
        Bundle extras = new Bundle();
        extras.putAll(bundle);
        switch (word.toLowerCase(Locale.ENGLISH)) {
            case "":
            case "home":
                launchHome();
                break;
            case "cart":
            case "checkout":
                launchActivity(ShoppingCartActivity.class, null, 1);
                break;
            case "wishlist":
            case "collection":
                openUserWishlist(null);
                break;
            case "myaccount":
                openUserAccount();
                break;
            case "offers":
                launchOffersActivity(new Bundle());
                break;
            case "loyalty":
                openLoyaltyDetails();
                break;
            case "fit_profile":
                launchDiscover(new Bundle());
                break;
            case "review":
                openUserReviews();
                break;
            case "product":
                if (AppUtils.isStringNumber(rest)) {
                    loadProductDetailsFragment(Integer.parseInt(rest));
                } else {
                    getURLRoutingAPICall(path, extras);
                }
                break;
            case "order-details":
                if (!AppUtils.isNullOrEmpty(rest) && isUserLoggedIn()) {
                    Bundle order = new Bundle();
                    order.putString("orderId", rest);
                    launchOrderDetailActivity(order);
                } else {
                    openUserOrders(null);
                }
                break;
            default:
                getURLRoutingAPICall(path, extras);
                break;
        }
    }

    /**
     * What the opened search shows before anything is typed: the recent searches kept by the
     * search history provider, then the popular searches of the backend.
     */
    public void showSearchHistoryAndPopular() {
        if (mSearchView == null) return;
        mSearchView.getSearchSuggestionAdapter().updateData("", mSearchView.getHistoryCursor(), false);
        getApp().getFilterServices().getSearchSuggestionData("", (status, code, message) -> runOnUiThread(() -> {
            if (status && mSearchView != null && mSearchView.isOpen() && android.text.TextUtils.isEmpty(mSearchView.mSearchEditText.getText())) {
                mSearchView.getSearchSuggestionAdapter().updateData("", getApp().getFilterServices().getSearchSuggestions(), false);
            }
        }));
    }

    /**
     * The spoken query of the search's voice button goes into the search field.
     */
    public void onSearchVoiceResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == Activity.RESULT_OK && data != null && mSearchView != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                mSearchView.setEditText(matches.get(0));
            }
        }
    }

    /**
     * The title of the screen's title bar (the bra size calculator names itself here).
     */
    public void setScreenTitle(String title) {
        showLayoutTitleBar(title);
    }
}
