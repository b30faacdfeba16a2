/*
 * Hosts one full-screen fragment chosen by the integer "fragment_type" extra of the starting
 * intent, and tunes the app bar, options menu, back handling and result routing to that same type.
 * onCreate reads the extras into mBundle, mFragmentType and mUserComingFrom before anything else,
 * and the later methods branch on those values. A type with no case in launchFragment adds no
 * fragment. For type 1, back presses go to a listener that a fragment registers through
 * setOnBackPressedListner.
 */
package com.daltaro.consumer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.StringBundleHelpers;

import com.daltaro.consumer.R;
import com.daltaro.consumer.app.brands.BrandsFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment.CheckoutPaymentFailedFragment;
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment.SavedCardsFragment;
import com.daltaro.consumer.app.checkout_v2.PendingOrderFragment;
import com.daltaro.consumer.app.checkout_v2.UpiCollectWaitingFragment;
import com.daltaro.consumer.app.discover.IBackListner;
import com.daltaro.consumer.app.explore.MenuCategoryExploreFragment;
import com.daltaro.consumer.app.fitzone.FitZoneFragment;
import com.daltaro.consumer.app.gifting.SendGiftCardFragment;
import com.daltaro.consumer.app.home.BlockLayoutLandingPage;
import com.daltaro.consumer.app.home.BlockLayoutTestFragment;
import com.daltaro.consumer.app.offers.OffersFragment;
import com.daltaro.consumer.app.product.list.ProductsDataFragment;
import com.daltaro.consumer.app.product.list.SearchResultsDataFragment;
import com.daltaro.consumer.app.product.product_detail.ProductDetailFragment;
import com.daltaro.consumer.app.productdetailsv2.ui.ProductDetailV2Fragment;
import com.daltaro.consumer.app.user.UserLandingFragment;
import com.daltaro.consumer.app.user.UserProfileFragment;
import com.daltaro.consumer.app.user.order.cancelorder.CancelOrderReasonsFragment;
import com.daltaro.consumer.app.user.order.success.OrderSuccessFragment;
import com.daltaro.consumer.app.user.order.trackorder.OrderDetailFragment;
import com.daltaro.consumer.app.user.order.trackorder.OrderTrackingFragment;
import com.daltaro.consumer.service.model.TransactionDetails;
import com.daltaro.consumer.utils.AppUtils;

public class NavigationScreenActivity extends NavigationDrawerActivity {

    /**
     * Stays -1 when the extras lack "fragment_type"; -1 matches no case, so no fragment is added
     * and the default menu and back handling apply.
     */
    public int mFragmentType = -1;
    /**
     * The intent's extras, passed as-is as arguments to most fragments; null when the intent
     * carries no extras.
     */
    public Bundle mBundle = null;
    /**
     * Read from the "user_coming_from" extra and used only to choose the closing animation in
     * onBackPressed.
     */
    public String mUserComingFrom = null;
    /**
     * Set through setOnBackPressedListner and consulted only when the fragment type is 1.
     */
    public IBackListner backPressedListner = null;

    @Override
    public int setLayoutResourceIdentifier() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getIntent());
    }

    /**
     * The extras must be read first: the back icon, the elevation and the fragment choice all
     * branch on mFragmentType.
     */
    private void init(Intent intent) {
        getBundleParams(intent);
        setToolBarBack();
        handleElevation();
        launchFragment(mFragmentType);
    }

    private void handleElevation() {
        // Types 5, 7 and 18 get an app bar elevation of 0; every other type, including -1, gets 4.
        if (mFragmentType == 5 ||
                mFragmentType == 7 ||
                mFragmentType == 18) {
            setElevationToAppBar(0);
        } else {
            setElevationToAppBar(4);
        }

    }

    /**
     * Builds the fragment for fragmentType, hands it mBundle where the case needs it, sets a title
     * bar for some types, and adds it to fragment_content. title only carries the text passed to
     * showLayoutTitleBar.
     */
    private void launchFragment(int fragmentType) {
        Fragment mFragment;
        String title = "";
        switch (fragmentType) {
            case 0:
                mFragment = new OffersFragment();
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 5:
                mFragment = new ProductsDataFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 18:
                mFragment = new SearchResultsDataFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 4:

                // Requests the font mapping list when none is loaded yet, before any product
                // detail fragment opens.
                if (getApp().getUserServices().getFontMappingFileLength() == 0) {
                    getApp().getUserServices().getFontMappingList(null);
                }
                // The older detail fragment is used only when "pdp_type" equals "old_pdp",
                // ignoring case. A missing key or any other value falls through to
                // ProductDetailV2Fragment. The break inside the if leaves the switch before the V2
                // lines run.
                if (mBundle.containsKey("pdp_type")) {
                    String pdpType = mBundle.getString("pdp_type");
                    if (pdpType.equalsIgnoreCase("old_pdp")) {
                        mFragment = new ProductDetailFragment();
                        mFragment.setArguments(mBundle);
                        fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                        break;
                    }
                }
                mFragment = new ProductDetailV2Fragment();

                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 9:
                title = "Order Detail";
                showLayoutTitleBar(title);
                mFragment = new OrderDetailFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 10:
                // The order id from the extras becomes the title bar text, and the right-hand
                // title shows the cancel-order string.
                title = mBundle.getString("orderId");
                Fragment managFragment;
                managFragment = new CancelOrderReasonsFragment();
                showLayoutTitleBar(title);
                TextView mRightTitle = findViewById(R.id.app_bar_right_title);
                mRightTitle.setText(getString(R.string.cancel_order_str));
                managFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, managFragment, false, 5);
                break;
            case 11:
                mFragment = new OrderSuccessFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 17:
                title = getString(R.string.order_track_return_string);
                showLayoutTitleBar(title);
                mFragment = new OrderTrackingFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 1:
                Fragment staticPageFragment = new StaticPageFragment();
                staticPageFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, staticPageFragment, false, 4);
                break;
            case 2:
                title = getString(R.string.fit_zone);
                Fragment fittingRoomFragment = new FitZoneFragment();
                showLayoutTitleBar(title);
                fragmentTransaction(R.id.fragment_content, fittingRoomFragment, false, 5);
                break;
            case 6:
                title = getString(R.string.my_saved_cards);
                Fragment paymentFragment = new SavedCardsFragment();
                showLayoutTitleBar(title);
                fragmentTransaction(R.id.fragment_content, paymentFragment, false, 5);
                break;
            case 28:
                Fragment payAgainFragment = new CheckoutPaymentFailedFragment();
                payAgainFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, payAgainFragment, true, 4);
                break;
            case 7:
                mFragment = new UserLandingFragment();
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 8:
                title = getString(R.string.my_profile);
                showLayoutTitleBar(title);
                mFragment = new UserProfileFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 29:
                // Types 29 and 30 build their fragments through newInstance, from a
                // TransactionDetails parcelable read under "upi_waiting_screen_params" and
                // "transaction_details", instead of through setArguments.
                fragmentTransaction(R.id.fragment_content, UpiCollectWaitingFragment.newInstance((TransactionDetails) mBundle.getParcelable("upi_waiting_screen_params")), true, 4);
                break;
            case 30:
                fragmentTransaction(R.id.fragment_content, PendingOrderFragment.newInstance((TransactionDetails) mBundle.getParcelable("transaction_details")), false, 5);
                break;
            case 3:
                mFragment = new MenuCategoryExploreFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 16:
                mFragment = new BrandsFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 21:
                mFragment = new BlockLayoutLandingPage();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 22:
                mFragment = new BlockLayoutTestFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
            case 23:
                mFragment = new SendGiftCardFragment();
                mFragment.setArguments(mBundle);
                fragmentTransaction(R.id.fragment_content, mFragment, false, 5);
                break;
        }
    }

    /**
     * Every type except 11 and 21 shows the back navigation icon, including -1 when no type was
     * given.
     */
    private void setToolBarBack() {
        if (mFragmentType != 11 &&
                mFragmentType != 21)
            showBackNavigationIcon();
    }

    /**
     * Leaves mFragmentType at -1 and mUserComingFrom null when the extras, or either key, are
     * absent.
     */
    private void getBundleParams(Intent intent) {

        mBundle = intent.getExtras();

        if (mBundle != null) {
            if (mBundle.containsKey("user_coming_from")) {
                mUserComingFrom = mBundle.getString("user_coming_from");
            }
            if (mBundle.containsKey("fragment_type")) {
                mFragmentType = mBundle.getInt("fragment_type");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Types 29, 30, 11 and 28 skip the base menu setup and only hide the group. Type 1 hides
        // only the search item. Type 4 hides the more, notification and circle-more items and
        // shows the wishlist item. Every other type keeps the base menu as built. The method
        // always returns true.
        switch (mFragmentType) {
            case 29:
            case 30:
            case 11:
            case 28:
                menu.setGroupVisible(R.menu.main, false);
                break;
            case 1:
                super.onCreateOptionsMenu(menu);
                MenuItem mSearchItem = menu.findItem(R.id.action_search);
                mSearchItem.setVisible(false);
                break;
            case 4:
                super.onCreateOptionsMenu(menu);
                MenuItem item = menu.findItem(R.id.action_more);
                MenuItem notificationItem = menu.findItem(R.id.action_notification);
                MenuItem whishListItem = menu.findItem(R.id.action_whishlist);
                MenuItem circleMoreMenu = menu.findItem(R.id.action_circle_more);
                item.setVisible(false);
                notificationItem.setVisible(false);
                whishListItem.setVisible(true);
                circleMoreMenu.setVisible(false);
                break;
            default:
                super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Debug message for the current fragment type
        StringBundleHelpers.logAppendedInt(StringBundleHelpers.newBuilderFor("mFragmentType : "), mFragmentType);
        // Types 1, 11, 28, 29 and 30 all return early, so the closing animation chosen at the end
        // of this method applies only to types that reach super.onBackPressed().
        if (mFragmentType == 1) {
            // The registered listener pops the fragment
            if (backPressedListner != null) {
                backPressedListner.popFragment();
            }
            return;
        } else if (mFragmentType == 11) {
            if (getApp().getGiftingService().isGiftCardOrder) {
                getApp().getGiftingService().isGiftCardOrder = false;
            }
            launchHome();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            return;
        } else if (mFragmentType == 28) {
            return;
        } else if (mFragmentType == 29) {
            // Types 29 and 30 forward the press only when the current fragment has the expected
            // class; otherwise the press does nothing.
            Fragment fragment = this.getCurrentFragment();
            if (fragment instanceof UpiCollectWaitingFragment) {
                ((UpiCollectWaitingFragment) fragment).onBackPressed();
            }
            return;
        } else if (mFragmentType == 30) {
            Fragment fragment = this.getCurrentFragment();
            if (fragment instanceof PendingOrderFragment) {
                ((PendingOrderFragment) fragment).onBackPressed(14);
            }
            return;

        } else {
            super.onBackPressed();
        }

        // Types 7 and 17 close with a slide-down. Arrivals from "from_support_contact_us" or
        // "change_password" also slide down; the isNullOrEmpty check keeps equalsIgnoreCase off a
        // null value. All other cases use the back-in/back-out pair. Example: type 5 arriving from
        // "change_password" fails the first check, passes the second and slides down.
        if (mFragmentType == 7
                || mFragmentType == 17) {
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
        } else if (!AppUtils.isNullOrEmpty(mUserComingFrom) && (mUserComingFrom.equalsIgnoreCase("from_support_contact_us")
                || mUserComingFrom.equalsIgnoreCase("change_password"))) {
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_slide_down);
        } else {
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragmentType == 4 && resultCode == RESULT_OK) {
            if (getCurrentFragment() instanceof ProductDetailFragment) {
                ProductDetailFragment productDetailFragment = (ProductDetailFragment) getCurrentFragment();
                if (productDetailFragment != null) {
                    productDetailFragment.onActivityResult(requestCode, resultCode, data);
                }

            }
        } else if (mFragmentType == 9 && resultCode == RESULT_OK) {
            if (getCurrentFragment() instanceof OrderDetailFragment) {
                OrderDetailFragment orderDetailFragment = (OrderDetailFragment) getCurrentFragment();
                if (orderDetailFragment != null) {
                    orderDetailFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onRestart() {
        // Refresh the product list adapters when returning to this screen
        super.onRestart();

        // The casts rely on the current fragment still being the one launchFragment added for type
        // 5 or 18.
        if (mFragmentType == 5) {
            ProductsDataFragment fragment = (ProductsDataFragment) getCurrentFragment();
            fragment.productsDataAdapter.notifyDataSetChanged();
        }
        if (mFragmentType == 18) {
            SearchResultsDataFragment fragment = (SearchResultsDataFragment) getCurrentFragment();
            fragment.searchproductsDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A fragment registers here to receive back presses on type 1. Passing null makes back presses
     * on that type do nothing.
     */
    public void setOnBackPressedListner(IBackListner listner) {
        backPressedListner = listner;
    }
}
