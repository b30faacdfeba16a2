/*
 * Opens LoyaltyActivity under Robolectric for a signed-in customer or for a guest and checks each
 * tab's fragment. It also checks the saved-state parcel of the loaded loyalty data, a deep link to
 * a tab, the guest's login button and the coupon dialog of an offer. Customers are signed in by
 * writing tokens issued by the TestBackend store straight into SharedPreferences, so no login
 * screen runs. open waits until the activity has built the expected number of pages; page selects
 * a tab and waits until its fragment is resumed and has a view.
 */
package com.daltaro.consumer.app.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.loyalty.fragments.MyLoyaltyFragment;
import com.daltaro.consumer.app.loyalty.fragments.MyOffersFragment;
import com.daltaro.consumer.app.loyalty.fragments.MySpendsFragment;
import com.daltaro.consumer.app.loyalty.fragments.OffersDialogFragment;
import com.daltaro.consumer.app.loyalty.fragments.ProgramDetailsFragment;
import com.daltaro.consumer.app.loyalty.model.MyLoyalty;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.AnalyticsModel;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Json;
import backend.Store;

/**
 * The loyalty programme (tier and benefits, offers, spends, programme details; the page for
 * a guest) and the coupon of an offer, against the backend stand-in (catalog.json tiers
 * Member 0, Bronze 5000, Silver 10000, Gold 20000; customer 100001 has spent 7200 this year).
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {

    /**
     * Started once for the class; customers that customerWhoSpent adds stay in the shared store
     * for the later tests.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * JUnit runs this after every test, passed or failed, before the next test opens the activity.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Each pass runs 50 ms of main-looper time, then sleeps 10 ms of real time so service threads
     * can answer; ms rounds up to a multiple of 50.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The 15 s deadline is wall-clock time; each failed check runs another 100 ms of looper
        // time before the next check.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    private static void signIn(Customer customer) {
        // Writes the keys a login leaves (customerId, Bearer access token, refresh token and
        // logged_status), so the activity opens as for a signed-in customer.
        Store.Token token = TestBackend.store().issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        SharedPreferenceUtils.writeString(app(), "refresh_token", token.refreshToken);
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
    }

    /** A new customer who has spent this much this year. */
    private static Customer customerWhoSpent(int yearSpend) {
        // The store assigns the id, which the email then reuses. The seed's yearSpend sets the
        // spend the loyalty pages report, so 12000 puts the customer in Silver.
        Customer customer = TestBackend.store().addCustomer(new Customer());
        customer.firstname = "Isha";
        customer.email = "isha" + customer.id + "@example.com";
        customer.seed = Json.parse("{yearSpend:" + yearSpend + "}").getAsJsonObject();
        return customer;
    }

    private static LoyaltyActivity open(Intent intent, int pages) throws InterruptedException {
        LoyaltyActivity loyalty = Robolectric.buildActivity(LoyaltyActivity.class, intent).setup().get();
        // The activity builds its pages from the loaded loyalty data, so the page count signals
        // that loading has finished: four for a member, one for a guest.
        waitUntil("the loyalty pages", () -> loyalty.myItems != null && loyalty.myItems.size() == pages);
        settle(300);
        return loyalty;
    }

    /** Opened as My account opens it. */
    private static LoyaltyActivity open(int pages) throws InterruptedException {
        return open(new Intent(app(), LoyaltyActivity.class).putExtra("loyalty_surface_loaded", AnalyticsModel.Track.My_Account), pages);
    }

    /** The page at this tab, selected and shown. */
    private static <T extends Fragment> T page(LoyaltyActivity loyalty, int tab, Class<T> type) throws InterruptedException {
        // Selecting the tab makes the pager create and resume its fragment; the wait covers pages
        // the pager had not yet built.
        loyalty.mViewPager.setCurrentItem(tab);
        Fragment fragment = loyalty.myItems.get(tab).getFragment();
        waitUntil("tab " + tab, () -> fragment.isResumed() && fragment.getView() != null);
        settle(200);
        // Class.cast throws ClassCastException when the tab holds a different fragment type than
        // the one asked for.
        return type.cast(fragment);
    }

    @Test
    public void memberSeesTierBenefitsOffersSpendsAndDetails() throws InterruptedException {
        signIn(TestBackend.store().customer("100001"));
        LoyaltyActivity loyalty = open(4);
        assertEquals("MY LOYALTY", loyalty.myItems.get(0).getTabName());
        assertEquals(View.GONE, loyalty.mSignButton.getVisibility());

        MyLoyaltyFragment mine = page(loyalty, 0, MyLoyaltyFragment.class);
        // 7200 spent against Silver at 10000 leaves 10000 − 7200 = 2800, so a customer in Bronze
        // (from 5000) is asked for ₹2800 more to reach Silver.
        assertEquals("Shop worth ₹2800 more to upgrade to Silver", mine.mHeaderSpendInfoView.getText().toString());
        assertEquals(View.VISIBLE, mine.mTierImageView.getVisibility());
        assertEquals("Upgrade to Silver", mine.mUpgradeButton.getText().toString());
        assertEquals(3, mine.mMyLoyaltyBenefitsGridView.getAdapter().getCount());
        // There is one progress child per tier (Member, Bronze, Silver, Gold), so index 1 is
        // Bronze, the member's own tier.
        assertEquals(4, mine.mDynamicProgressLayout.getChildCount());
        // the member's own tier is labelled in white
        TextView bronze = mine.mDynamicProgressLayout.getChildAt(1).findViewById(R.id.label);
        assertEquals("BRONZE", bronze.getText().toString());
        // 0xFFFFFFFF is opaque white as an ARGB int.
        assertEquals(0xFFFFFFFF, bronze.getCurrentTextColor());

        MyOffersFragment offers = page(loyalty, 1, MyOffersFragment.class);
        assertEquals(2, offers.mOffersLinearLayout.getChildCount());
        // One next-tier offer is listed apart from the two offers of the member's own tier, and it
        // is labelled for Silver and Gold.
        assertEquals(1, offers.mNextTierOffersLinearLayout.getChildCount());
        assertEquals("Silver & Gold Only", ((TextView) offers.mNextTierOffersLinearLayout.getChildAt(0)
                .findViewById(R.id.applicable_on)).getText().toString());

        MySpendsFragment spends = page(loyalty, 2, MySpendsFragment.class);
        assertEquals("Bronze", spends.mCurrentCircleView.getText().toString());
        assertEquals("₹7200", spends.mSpendInCurrentPeriodView.getText().toString());
        assertEquals("₹2800", spends.mSpendNeededToUpgrade.getText().toString());
        // The retain section stays hidden for this customer at 7200 spent.
        assertEquals(View.GONE, spends.mRetainLayout.getVisibility());
        assertTrue(spends.mRecyclerView.getAdapter().getItemCount() >= 2);

        ProgramDetailsFragment details = page(loyalty, 3, ProgramDetailsFragment.class);
        assertTrue(details.mStaticContentInfo.getHtmlString().contains("Rewards club"));
    }

    // the member's loyalty, with its offers, tiers, spends and programme content, goes into saved state
    @Test
    public void aMembersLoyaltyCanBeWrittenToAParcel() throws InterruptedException {
        signIn(TestBackend.store().customer("100001"));
        MyLoyalty loaded = open(4).mMyLoyalty;
        assertNotNull(loaded.getOffer());
        assertNotNull(loaded.getStaticContentInfo());
        Bundle state = new Bundle();
        // Bundle.writeToParcel writes the MyLoyalty object through Java serialization, which
        // throws if any object it reaches cannot be serialized. The two assertNotNull lines make
        // sure the offers and static content are present to be written.
        state.putSerializable("loyalty", loaded);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() > 0);
        // Returns the parcel to the pool Parcel.obtain took it from.
        parcel.recycle();
    }

    @Test
    public void aNewMemberIsAskedToJoinTheFirstTier() throws InterruptedException {
        signIn(customerWhoSpent(0));
        MyLoyaltyFragment mine = page(open(4), 0, MyLoyaltyFragment.class);
        // With nothing spent the customer has no tier yet, so no tier image is shown; the Bronze
        // threshold 5000 minus 0 gives ₹5000 to join.
        assertEquals(View.GONE, mine.mTierImageView.getVisibility());
        assertEquals("Shop worth ₹5000 more to join our rewards circle", mine.mHeaderSpendInfoView.getText().toString());
        assertEquals("Upgrade to Bronze", mine.mUpgradeButton.getText().toString());
    }

    @Test
    public void aDeepLinkOpensItsTab() throws InterruptedException {
        signIn(customerWhoSpent(12000));
        // 12000 lies between Silver at 10000 and Gold at 20000, so this customer is Silver and
        // needs 20000 − 12000 = 8000 more. The dlPath loyalty/my-status must open the activity on
        // tab 2, the spends page.
        LoyaltyActivity loyalty = open(new Intent(app(), LoyaltyActivity.class).putExtra("dlPath", "loyalty/my-status")
                .putExtra("loyalty_surface_loaded", AnalyticsModel.Track.Notification), 4);
        assertEquals(2, loyalty.mViewPager.getCurrentItem());
        MySpendsFragment spends = page(loyalty, 2, MySpendsFragment.class);
        assertEquals("Silver", spends.mCurrentCircleView.getText().toString());
        assertEquals("₹8000", spends.mSpendNeededToUpgrade.getText().toString());
    }

    @Test
    public void aGuestSeesTheProgrammeAndALoginButton() throws InterruptedException {
        // Without signIn the activity builds only the details page, shows the sign-in button and
        // hides the tab strip.
        LoyaltyActivity loyalty = open(1);
        assertEquals("DETAILS", loyalty.myItems.get(0).getTabName());
        assertEquals(View.VISIBLE, loyalty.mSignButton.getVisibility());
        assertEquals(View.GONE, loyalty.mSlidingTabLayout.getVisibility());
        ProgramDetailsFragment details = page(loyalty, 0, ProgramDetailsFragment.class);
        assertTrue(details.mStaticContentInfo.getHtmlString().contains("Tiers last 12 months"));

        // the login button opens the login screen for a result, where email login gets its mode
        loyalty.mSignButton.performClick();
        ShadowActivity.IntentForResult login = shadowOf(loyalty).getNextStartedActivityForResult();
        // The loyalty page asks for the login screen with request code 111.
        assertEquals(111, login.requestCode);
        LoginInActivity screen = Robolectric.buildActivity(LoginInActivity.class, login.intent).setup().get();
        settle(300);
        ((ViewGroup) screen.findViewById(R.id.llLoginWithEmail)).getChildAt(0).performClick();
        settle(300);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tilEmail).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tilPhoneNo).getVisibility());
    }

    @Test
    public void claimingAnOfferShowsTheTierCoupon() throws InterruptedException {
        signIn(TestBackend.store().customer("100001"));
        LoyaltyActivity loyalty = open(4);
        MyOffersFragment offers = page(loyalty, 1, MyOffersFragment.class);
        TextView cta = offers.mOffersLinearLayout.getChildAt(0).findViewById(R.id.offer_cta);
        assertEquals("Get coupon", cta.getText().toString());
        cta.performClick();

        // The dialog is looked up by a tag equal to its class name, which is the tag the offer
        // click is expected to use.
        waitUntil("the offer dialog", () -> loyalty.getSupportFragmentManager()
                .findFragmentByTag(OffersDialogFragment.class.getName()) != null);
        OffersDialogFragment dialog = (OffersDialogFragment) loyalty.getSupportFragmentManager()
                .findFragmentByTag(OffersDialogFragment.class.getName());
        // The message fills in only after the coupon has been fetched, so the wait is on its text
        // and not just on the view.
        waitUntil("the coupon", () -> dialog.mOfferMsg != null && dialog.mOfferMsg.getText().length() > 0);
        assertNotNull(dialog.mOfferTitle);
        assertEquals("Members' discount", dialog.mOfferTitle.getText().toString());
        assertEquals(3, dialog.mDescList.getChildCount());
        // BRONZE5 follows this customer's Bronze tier; the message itself is the failure text, so
        // a mismatch shows what was received.
        assertTrue(dialog.mOfferMsg.getText().toString(), dialog.mOfferMsg.getText().toString().contains("BRONZE5"));
    }
}
