/*
 * Builds the account landing screen: a header card with the user's name, avatar, coin balance,
 * profile-completeness percentage and loyalty tier, and a grid of account sections, each with an
 * unseen-notification badge. init runs once per root view after ButterKnife binding. It fills the
 * header, builds the grid adapter from title and icon arrays whose content depends on the
 * "enable_loyality" preference, and wires the click listeners. Each onResume fetches the basic
 * profile again and, on success, refreshes the header and grid on the UI thread. Header values
 * come mostly from SharedPreferences, and badge counts come from the activity's HistoryDbHelper
 * into fields that ItemAdaper reads for each tile.
 */
package com.daltaro.consumer.app.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.FacebookSdk;
import com.daltaro.consumer.R;
import com.daltaro.consumer.app.BaseActivity;
import com.daltaro.consumer.app.BaseFragment;
import com.daltaro.consumer.app.analytics.AnalyticsManager;
import com.daltaro.consumer.app.custom.CustomGridView;
import com.daltaro.consumer.app.custom.imageview.CircleImageView;
import com.daltaro.consumer.app.database.HistoryDbHelper;
import com.daltaro.consumer.app.loyalty.LoyaltyActivity;
import com.daltaro.consumer.app.user.order.history.MyOrdersActivity;
import com.daltaro.consumer.app.user.reviews.UserReviewsActivity;
import com.daltaro.consumer.app.wishlist.WishListActivity;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.service.model.loginv2.NewUser;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import io.verloop.sdk.Verloop;
import io.verloop.sdk.VerloopConfig;

import java.io.File;
import java.util.Locale;

/**
 * The host activity must be a BaseActivity, because nearly every method casts getLocalActivity()
 * to it; any other host would throw ClassCastException.
 */
public class UserLandingFragment extends BaseFragment {

    @BindView(R.id.gridView)
    public CustomGridView gridView;

    @BindView(R.id.user_image)
    public CircleImageView userImage;

    @BindView(R.id.loyalty_tier_image)
    public CircleImageView loyaltyImage;

    @BindView(R.id.loyalty_tier_name)
    public TextView loyaltyTierName;

    @BindView(R.id.loyalty_divider)
    public View loyaltyDivider;

    @BindView(R.id.user_name)
    public TextView userName;

    @BindView(R.id.user_zcoins)
    public TextView userZCoins;

    @BindView(R.id.user_profile_complete)
    public TextView userProfileCompletePercent;

    @BindView(R.id.user_take_fit_profile)
    public TextView takeToFitProfile;

    @BindView(R.id.take_fit_profile_bottom)
    public TextView takeToFitProfileBottom;

    @BindView(R.id.logout_layout)
    public LinearLayout logoutLayout;

    @BindView(R.id.card_view_user_info)
    public CardView mCardViewUserInfo;

    @BindView(R.id.toolbar_shadow)
    public View mToolbarShadow;

    /**
     * titles and icons are parallel arrays, so index i of titles labels icon i; initObjects fills
     * both and hands them to the adapter.
     */
    public String[] titles;
    public int[] icons;
    /**
     * The four counts are unseen-notification totals per category, written by
     * setNotificationCount. getItem copies them into tiles and onPause sums them for analytics;
     * the starting value of 0 keeps every badge hidden until the database has been read.
     */
    public int mReviewsCount = 0;
    public int mOrdersCount = 0;
    public int mWishlistCount = 0;
    public int mProfileCount = 0;

    /**
     * The adapter is kept in a field so the profile callback can call notifyDataSetChanged on it
     * after new counts arrive.
     */
    public ItemAdaper itemAdaper;

    public int noOfOrders = 5;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_user_landing);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a later onViewCreated with hasInitializedRootView already true, the existing
        // bindings, adapter and listeners are kept rather than built a second time.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true;
            // Binding must come before init, because every step of init reads the @BindView
            // fields.
            ButterKnife.bind(this, rootView);
            init();
        }
    }

    /**
     * Shows a progress dialog and asks the user service for the profile variant named by
     * whichApiCall. The callback's thread is not assumed, so the UI work is posted with
     * runOnUiThread. The dialog is dismissed whatever the outcome, but the header and grid are
     * refreshed only when status is true and the service holds user info; on failure the screen
     * keeps its previous values.
     */
    private void getUserProfileDetails(String whichApiCall) {
        ((BaseActivity) getLocalActivity()).showProgressDialog();
        getApp().getNewUserService().getUserProfile(whichApiCall, (status, statusCode, description, responseMsg) -> {
            getLocalActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getLocalActivity()).dismissProgressDialog();
                            if (status && getApp().getNewUserService().getUserInfo() != null) {
                                setProfileInfo();
                                // setProfileInfo has just rewritten the count fields, so the grid
                                // is told to rebuild its tiles and pick up the new badge numbers.
                                itemAdaper.notifyDataSetChanged();
                            }
                        }
                    });
        });
    }

    /**
     * setProfileInfo runs before initObjects, while itemAdaper is still null; this works because
     * setProfileInfo never touches the adapter. The adapter must exist before any profile callback
     * succeeds, since that callback calls itemAdaper.notifyDataSetChanged; onResume starts that
     * request only after this setup.
     */
    public void init() {
        ((BaseActivity) getLocalActivity()).getUpdatedNotification();
        showBackNavigationIcon();
        setProfileInfo();
        initObjects();
        initListeners();

    }

    private void initObjects() {
        mCardViewUserInfo.setCardElevation(AppUtils.getElevationValue(getLocalActivity()));

        // When enable_loyality reads true, the loyalty entry is the fourth tile, giving seven
        // tiles instead of six. Each titles entry must line up with its icons entry: a title added
        // without an icon shifts every later icon, or makes getItem throw
        // ArrayIndexOutOfBoundsException.
        if (SharedPreferenceUtils.readBoolean(getLocalActivity(),
                "enable_loyality", true, true)) {
            titles = new String[]{getLocalActivity().getString(R.string.my_orders), getLocalActivity().getString(R.string.my_profile),
                    getLocalActivity().getString(R.string.my_fitcode), getLocalActivity().getString(R.string.my_loyalty),
                    getLocalActivity().getString(R.string.my_wishlist), getLocalActivity().getString(R.string.my_reviews),
                    getLocalActivity().getString(R.string.my_saved_cards)};
            icons = new int[]{R.drawable.ic_my_orders, R.drawable.icon_vector_profile, R.drawable.icon_vector_fit_profile, R.drawable.loyalty,
                    R.drawable.icon_vector_wishlists, R.drawable.icon_vector_reviews, R.drawable.ic_save_cards};
        } else {
            titles = new String[]{getLocalActivity().getString(R.string.my_orders), getLocalActivity().getString(R.string.my_profile),
                    getLocalActivity().getString(R.string.my_fitcode), getLocalActivity().getString(R.string.my_wishlist),
                    getLocalActivity().getString(R.string.my_reviews), getLocalActivity().getString(R.string.my_saved_cards)};
            icons = new int[]{R.drawable.ic_my_orders, R.drawable.icon_vector_profile, R.drawable.icon_vector_fit_profile,
                    R.drawable.icon_vector_wishlists, R.drawable.icon_vector_reviews, R.drawable.ic_save_cards};
        }

        // The adapter keeps these same array references, so its tile count follows the branch
        // taken above.
        itemAdaper = new ItemAdaper(titles, icons);
        gridView.setAdapter(itemAdaper);
    }

    public void initListeners() {
        // All three views share onClickListener, which tells them apart by view id.
        logoutLayout.setOnClickListener(onClickListener);
        takeToFitProfile.setOnClickListener(onClickListener);
        takeToFitProfileBottom.setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseActivity) getLocalActivity()).dismissProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the account view on every pause, with the stored "Orders value" (0 if absent)
        // and the badge total. For example, 2 reviews + 1 order + 0 wishlist + 3 profile gives 6.
        AnalyticsManager.myAccountViewed(getApp(), SharedPreferenceUtils.readInteger(FacebookSdk.getApplicationContext(), "Orders value", 0), mReviewsCount + mOrdersCount + mWishlistCount + mProfileCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom fit-profile prompt is hidden only when the body-profile flag is true; a
        // missing flag reads false, so the prompt shows.
        if (SharedPreferenceUtils.readBoolean(getLocalActivity(), "is_user_body_profile_available", false)) {
            takeToFitProfileBottom.setVisibility(View.GONE);
        } else {
            takeToFitProfileBottom.setVisibility(View.VISIBLE);
        }
        ((BaseActivity) getLocalActivity()).getUpdatedNotification();
        // The profile is fetched again on every resume, so changes made in screens launched from
        // here appear on return.
        getUserProfileDetails("basic");
    }

    /**
     * Reads the four category counts from the activity's database helper. If the helper is null,
     * the previous counts are kept. invalidateOptionsMenu runs in both cases, so the activity
     * rebuilds its menu.
     */
    public void setNotificationCount() {
        HistoryDbHelper _dbHelper = ((BaseActivity) getLocalActivity()).getDBInstance();
        if (_dbHelper != null) {
            mReviewsCount = _dbHelper.getSpecificUnSeenCountOfSpecificCategory("REVIEW");
            mOrdersCount = _dbHelper.getSpecificUnSeenCountOfSpecificCategory("ORDER");
            mWishlistCount = _dbHelper.getSpecificUnSeenCountOfSpecificCategory("WISHLIST");
            mProfileCount = _dbHelper.getSpecificUnSeenCountOfSpecificCategory("PROFILE");
        }

        getLocalActivity().invalidateOptionsMenu();
    }

    private void serProfileName() {
        // Returns early when the fragment is not attached or the view is not bound. This method
        // can run from the asynchronous profile callback, when the fragment may already be
        // detached.
        if (!isAdded() || userName == null) {
            return;
        }

        String gUserName = SharedPreferenceUtils.readString(getLocalActivity(), "user_name", "");

        userName.setText(AppUtils.capitalize(gUserName, null));
    }

    private void setZcoins() {
        // The isAdded guard also protects getString below, which throws IllegalStateException on a
        // detached fragment.
        if (!isAdded() || userZCoins == null) {
            return;
        }

        int gUserZcoins = SharedPreferenceUtils.readInteger(getLocalActivity(), "zCoins", 0);
        // The stored integer is turned into text for the format resource; a missing "zCoins" key
        // reads 0, which shows as "0".
        String string = "" + gUserZcoins;
        userZCoins.setText(getString(R.string.number_z_coins, string));
    }

    /**
     * Leaves all views unchanged when the service has no user info. At 100 percent the next-step
     * prompt is hidden. Otherwise it shows the server's next-step message only if that message is
     * non-empty. For example, 80 and "Add your email" shows 80 in the percent text and "Add your
     * email →" in the prompt.
     */
    public void setProfileCompleteNess() {
        NewUser mUserInfo = getApp().getNewUserService().getUserInfo();

        if (mUserInfo != null) {
            int profile_complete_ness = mUserInfo.getProfileCompleteness();
            userProfileCompletePercent.setText(getLocalActivity().getResources().getString(R.string.profile_percent_info,
                    String.valueOf(profile_complete_ness)));

            if (profile_complete_ness == 100) {
                takeToFitProfile.setVisibility(View.GONE);
            } else if (!AppUtils.isNullOrEmpty(mUserInfo.getNextStepMsg())) {
                takeToFitProfile.setVisibility(View.VISIBLE);
                String msg = mUserInfo.getNextStepMsg();
                // The rightwards-arrow character is appended after a space to the server message.
                takeToFitProfile.setText(String.format("%s \u2192", msg));
            } else {
                takeToFitProfile.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the badge count fields and every header part. Redrawing the grid is left to the
     * caller, as getUserProfileDetails does.
     */
    public void setProfileInfo() {
        setNotificationCount();
        setProfileCompleteNess();
        setZcoins();
        serProfileName();
        setProfilePic();
    }

    /**
     * A default avatar is picked from the stored "prefix": "Ms.", which is also the default, gives
     * the female avatar, and any other value gives the male one. A cached photo may then replace
     * it, and the loyalty tier is shown when enable_loyality is on.
     */
    public void setProfilePic() {
        if (!isAdded() || userImage == null || loyaltyImage == null || loyaltyTierName == null) {
            return;
        }
        int logged_from = SharedPreferenceUtils.readInteger(getLocalActivity(), "logged_from", 0);
        String customerId = SharedPreferenceUtils.readString(getLocalActivity(), "customerId", "");
        String prefix = SharedPreferenceUtils.readString(FacebookSdk.getApplicationContext(), "prefix", "Ms.");

        if (prefix.equals("Ms.")) {
            userImage.setImageResource(R.drawable.icon_vector_female_avatar);
        } else {
            userImage.setImageResource(R.drawable.icon_vector_male_avatar2);
        }

        // The photo-present flag is reset first, so it stays false for other logged_from values
        // and for a missing file.
        SharedPreferenceUtils.writeBoolean(FacebookSdk.getApplicationContext(), "is_profile_photo_present", false);

        if (logged_from == 1 || logged_from == 2) {
            // Only logged_from values 1 and 2 look for a cached photo, at the cache directory plus
            // the customer id plus ".jpg"; for example, id 123 gives ".../123.jpg".
            StringBuilder mCacheDir = new StringBuilder()
                    .append(FacebookSdk.getCacheDir())
                    .append(File.separator)
                    .append(customerId)
                    .append(".jpg");

            File profile_pic_file = new File(mCacheDir.toString());

            if (profile_pic_file.exists()) {
                SharedPreferenceUtils.writeBoolean(FacebookSdk.getApplicationContext(), "is_profile_photo_present", true);

                // Glide decodes the file asynchronously. The overridden setResource wraps the
                // bitmap in a circular RoundedBitmapDrawable, so the default avatar stays until
                // decoding finishes.
                Glide.with(userImage.getContext())
                        .asBitmap()
                        .load("file://" + profile_pic_file.getAbsolutePath())
                        .apply(new RequestOptions().centerCrop())
                        .into(new BitmapImageViewTarget(userImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(userImage.getContext().getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                userImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                SharedPreferenceUtils.writeBoolean(FacebookSdk.getApplicationContext(), "is_profile_photo_present", false);
            }
        }

        if (SharedPreferenceUtils.readBoolean(getContext(), "enable_loyality", true, true)) {
            // The tier is upper-cased with Locale.ENGLISH, so a stored "gold" still matches "GOLD"
            // and the mapping does not depend on the device locale. Any other value, including the
            // empty default, hides the tier image, name and divider.
            String loyality_tier = SharedPreferenceUtils.readString(getContext(), "user_loyality_tier", "").toUpperCase(Locale.ENGLISH);
            switch (loyality_tier) {
                case "GOLD":
                    loyaltyImage.setImageResource(R.drawable.gold_circle);
                    loyaltyTierName.setText(getString(R.string.gold_circle));
                    break;
                case "SILVER":
                    loyaltyImage.setImageResource(R.drawable.silver_circle);
                    loyaltyTierName.setText(getString(R.string.silver_circle));
                    break;
                case "BRONZE":
                    loyaltyImage.setImageResource(R.drawable.brownz_circle);
                    loyaltyTierName.setText(getString(R.string.bronze_circle));
                    break;
                default:
                    loyaltyImage.setVisibility(View.GONE);
                    loyaltyTierName.setVisibility(View.GONE);
                    loyaltyDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Supplies one grid tile per title. getItem builds a new MyItem on every call, pairing the
     * title and icon at that index with the matching badge count. getCount uses titles.length, so
     * icons must be at least as long.
     */
    public class ItemAdaper extends BaseAdapter {

        public String[] titles;
        public int[] icons;

        public ItemAdaper(String[] t, int[] i) {
            titles = t;
            icons = i;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public MyItem getItem(int position) {
            MyItem item = new MyItem();
            item.setIcon(icons[position]);
            item.setTitle(titles[position]);

            // The count is chosen by comparing the tile title, ignoring case, with the localized
            // strings. Fitcode, loyalty and saved-cards tiles match none of these, keep a count of
            // 0 and so never show a badge.
            if (item.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_orders))) {
                item.setCount(mOrdersCount);
            } else if (item.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_reviews))) {
                item.setCount(mReviewsCount);
            } else if (item.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_wishlist))) {
                item.setCount(mWishlistCount);
            } else if (item.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_profile))) {
                item.setCount(mProfileCount);
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles row views through the holder pattern: a new row is inflated with no parent and
         * gets its holder in the view tag. The click listener is attached once, in the holder
         * constructor, so the current MyItem is stored in itemMain's tag to let that listener act
         * on whatever tile a recycled row shows now.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ItemHolder holder;
            if (view == null) {
                LayoutInflater inflter = getLocalActivity().getLayoutInflater();
                view = inflter.inflate(R.layout.item_layout, null);
                holder = new ItemHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }

            MyItem item = getItem(i);
            holder.itemMain.setTag(item);
            holder.imageView.setImageResource(item.getIcon());
            holder.title.setText(item.getTitle());
            holder.count.setText(String.valueOf(item.getCount()));

            // INVISIBLE rather than GONE keeps the badge's space, so tiles with and without counts
            // keep the same layout.
            if (item.getCount() == 0)
                holder.count.setVisibility(View.INVISIBLE);
            else
                holder.count.setVisibility(View.VISIBLE);

            return view;
        }

        /**
         * Caches the four child views of one tile so getView need not look them up again on each
         * bind.
         */
        public class ItemHolder {
            public LinearLayout itemMain;
            public ImageView imageView;
            public TextView title;
            public TextView count;

            public ItemHolder(View v) {
                itemMain = v.findViewById(R.id.item_main);
                title = v.findViewById(R.id.offer_title);
                imageView = v.findViewById(R.id.item_icon);
                count = v.findViewById(R.id.item_count);

                // Reads the MyItem from the row tag and launches the screen whose localized title
                // matches, ignoring case. Orders, reviews and wishlist open with
                // FLAG_ACTIVITY_REORDER_TO_FRONT. Fitcode passes "user_coming_from" set to
                // "account", and the loyalty branch checks the enable_loyality preference again at
                // click time.
                itemMain.setOnClickListener(row -> {
                    MyItem tag = (MyItem) row.getTag();

                    if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_orders))) {
                        ((BaseActivity) getLocalActivity()).launchActivity(MyOrdersActivity.class, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                    } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_saved_cards))) {
                        ((BaseActivity) getLocalActivity()).launchSavedCardsActivity(null);
                    } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_reviews))) {
                        ((BaseActivity) getLocalActivity()).launchActivity(UserReviewsActivity.class, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                    } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_profile))) {
                        ((BaseActivity) getLocalActivity()).launchUserProfileActivity(null);
                    } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_wishlist))) {
                        ((BaseActivity) getLocalActivity()).launchActivity(WishListActivity.class, null,
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                    } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_fitcode))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_coming_from", "account");
                        ((BaseActivity) getLocalActivity()).launchDiscover(bundle);
                    } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_loyalty)) && SharedPreferenceUtils.readBoolean(getActivity(), "enable_loyality", true, true)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("loyalty_surface_loaded", AnalyticsModel.Track.My_Account);
                        ((BaseActivity) getLocalActivity()).launchActivity(LoyaltyActivity.class, bundle, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);

                        itemMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View row) {
                                MyItem tag = (MyItem) row.getTag();

                                if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_orders))) {
                                    ((BaseActivity) getLocalActivity()).launchActivity(MyOrdersActivity.class, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                                } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_saved_cards))) {
                                    ((BaseActivity) getLocalActivity()).launchSavedCardsActivity(null);
                                } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_reviews))) {
                                    ((BaseActivity) getLocalActivity()).launchActivity(UserReviewsActivity.class, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                                } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_profile))) {
                                    ((BaseActivity) getLocalActivity()).launchUserProfileActivity(null);
                                } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_wishlist))) {
                                    ((BaseActivity) getLocalActivity()).launchActivity(WishListActivity.class, null,
                                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                                } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_fitcode))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user_coming_from", "account");
                                    ((BaseActivity) getLocalActivity()).launchDiscover(bundle);
                                } else if (tag.getTitle().equalsIgnoreCase(getLocalActivity().getString(R.string.my_loyalty)) && SharedPreferenceUtils.readBoolean(getActivity(), "enable_loyality", true, true)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("loyalty_surface_loaded", AnalyticsModel.Track.My_Account);
                                    ((BaseActivity) getLocalActivity()).launchActivity(LoyaltyActivity.class, bundle, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Handles the logout row and both fit-profile prompts, choosing the action by the clicked
     * view's id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View row) {
            switch (row.getId()) {

                // Logout logs out through the activity, opens home, and clears isGiftCardRedeemed
                // on the cart if there is one. It then shows a toast, records the logout, signs
                // out of chat, and finishes this activity.
                case R.id.logout_layout:
                    ((BaseActivity) getLocalActivity()).logOutFromApp();
                    ((BaseActivity) getLocalActivity()).launchHome();

                    if (null != getApp().getCheckoutServices().getCart()) {
                        getApp().getCheckoutServices().getCart().isGiftCardRedeemed = false;
                    }

                    AppUtils.showToast(getLocalActivity(), getLocalActivity().getResources().getString(R.string.logged_out_successfully));
                    AnalyticsManager.customerLoggedOut(FacebookSdk.getApplicationContext());
                    // Chat logout happens only when a chat token is stored; the chat session is
                    // identified by the customer email, Base64-encoded, together with a fixed
                    // client id string.
                    if (!AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(row.getContext(), "user_verloop_chat_token", ""))) {
                        String emailString = StringUtils.encodeBase64(getApp().getUserServices().getCustomerEmail());
                        VerloopConfig verloopConfig = new VerloopConfig("daltaro", emailString);
                        Verloop verloop = new Verloop(row.getContext(), verloopConfig);
                        verloop.logout();
                    }
                    getLocalActivity().finish();
                    break;

                case R.id.take_fit_profile_bottom:
                    Bundle bundle = new Bundle();
                    bundle.putString("user_coming_from", "account");
                    ((BaseActivity) getLocalActivity()).launchDiscover(bundle);
                    break;

                // Routes by the profile's next step: "wishlist" opens the wishlist, "fitcode"
                // opens the fitzone screen and "review" opens the reviews screen. Every other
                // value, including null user info, opens the user profile.
                case R.id.user_take_fit_profile:
                    NewUser mUserInfo = getApp().getNewUserService().getUserInfo();
                    if (mUserInfo != null && mUserInfo.getNextStepInProfile().equalsIgnoreCase("wishlist")) {
                        ((BaseActivity) getLocalActivity()).launchActivity(WishListActivity.class, null,
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                    } else if (mUserInfo != null && mUserInfo.getNextStepInProfile().equalsIgnoreCase("fitcode")) {
                        ((BaseActivity) getLocalActivity()).launchFitzoneActivity(new Bundle());
                    } else if (mUserInfo != null && mUserInfo.getNextStepInProfile().equalsIgnoreCase("review")) {
                        ((BaseActivity) getLocalActivity()).launchActivity(UserReviewsActivity.class, null, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, 1);
                    } else if (mUserInfo != null && (mUserInfo.getNextStepInProfile().equalsIgnoreCase("email") ||
                            mUserInfo.getNextStepInProfile().equalsIgnoreCase("name") ||
                            mUserInfo.getNextStepInProfile().equalsIgnoreCase("address") ||
                            mUserInfo.getNextStepInProfile().equalsIgnoreCase("dates") ||
                            mUserInfo.getNextStepInProfile().equalsIgnoreCase("phone"))) {
                        ((BaseActivity) getLocalActivity()).launchUserProfileActivity(null);
                    } else {
                        ((BaseActivity) getLocalActivity()).launchUserProfileActivity(null);
                    }
                    break;
            }
        }
    };


    /**
     * Holds one grid tile: its title, its drawable resource id and its badge count, set by getItem
     * and read back in getView and the tile click listener.
     */
    public class MyItem {
        public String title;
        public int icon;
        public int count;

        public int getCount() {
            return count;
        }

        public int getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }


        public void setCount(int c) {
            count = c;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }


        public void setTitle(String title) {
            this.title = title;
        }
    }
}
