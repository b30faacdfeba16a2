/*
 * Drives the gift card screens under Robolectric against a local test backend that is started once
 * for the class; each test's requests are finished after it. Tests build GiftingActivity, then
 * poll with waitUntil. Each poll advances the paused main looper in 50 ms steps and sleeps
 * briefly, so the backend's request threads can answer and post back. The helpers hub, sendForm
 * and chip wait for the views they return, so a test only touches a form or a chip after its data
 * has arrived. Some tests call GiftingService directly to check server rules. The last three delay
 * answers until a screen has closed, then check that the late answer leaves it untouched.
 */
package com.daltaro.consumer.app.gifting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.checkout_v2.CheckoutV2;
import com.daltaro.consumer.app.home.BulkPurchases;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.GiftingService;
import com.daltaro.consumer.service.model.TransactionDetails;
import com.daltaro.consumer.service.model.gifting.GiftSenderInfo;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.GiftingFixtures;
import backend.OrderFixtures;

/**
 * The gift card page (occasions, carousel, T&C/FAQ, the received-card check inside it),
 * sending an e-gift card up to its payment, checking a received card and the bulk enquiry, as a
 * guest, against the backend stand-in (catalog.json: occasions Birthday (default), Anniversary,
 * Thank you; card GC10002000 / PIN 4321 with 1000).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftingTest {

    /**
     * Runs once for the class, so every test shares one backend store; data such as a bulk enquiry
     * stays there for the tests that follow.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    @After
    public void finishRequests() throws InterruptedException {
        // Runs after each test so that an answer still in flight from one test cannot land during
        // the next.
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        // The Robolectric application is the app's own class, so its services can be reached from
        // any test without an activity.
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Advances in 50 ms steps and rounds up: settle(300) runs 6 steps, and settle(120) runs 3
     * steps, which is 150 ms of looper time.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            // Moves the paused main looper's clock forward and runs whatever became due; the short
            // real sleep gives the backend threads wall-clock time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 seconds of wall-clock time. The condition is checked before each
        // settle, so a condition that already holds costs no looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Fails the test with a message that names what was awaited, instead of looping
            // forever.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /**
     * Written before every test. The amount check in the send form test expects 500 as its lower
     * bound, which matches this value.
     */
    @Before
    public void appConfig() {
        // as the app's start stores it from the config (GCMinOrderValue)
        SharedPreferenceUtils.writeInteger(app(), "gc_min_order_value", 500, true);
    }

    /** The gift card page once its occasions are in and the received-card form is under them. */
    private static GiftingActivity hub() throws InterruptedException {
        // setup() runs create, start and resume, but the occasions arrive later from the backend,
        // hence the wait.
        GiftingActivity hub = Robolectric.buildActivity(GiftingActivity.class, new Intent(app(), GiftingActivity.class)).setup().get();
        // Three is the number of occasions in the backend's catalog. The wait also needs the
        // received-card fragment's view, because several tests use that fragment right away.
        waitUntil("the occasions", () -> hub.occasion_recycle_view != null && hub.occasion_recycle_view.getAdapter() != null
                && hub.occasion_recycle_view.getAdapter().getItemCount() == 3
                && content(hub) instanceof ReceivedGiftCardFragment && content(hub).getView() != null);
        // Lets any work the occasions' answer posted, such as selecting the default chip, run
        // before a test looks at the page.
        settle(300);
        return hub;
    }

    private static Fragment content(GiftingActivity hub) {
        // Returns null once the content fragment has been removed, which the late-answer tests
        // rely on.
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static TextView chip(GiftingActivity hub, int position) throws InterruptedException {
        // A RecyclerView has holders only for the positions it has laid out, so the test waits
        // until this position is bound.
        waitUntil("occasion " + position, () -> hub.occasion_recycle_view.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = hub.occasion_recycle_view.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.occasion_tv);
    }

    /** The send form, opened from the page's CTA, with the occasion picked. */
    private static SendGiftCardFragment sendForm(GiftingActivity hub) throws InterruptedException {
        // The CTA swaps the content fragment for the send form; the test then checks that the CTA
        // itself is hidden.
        hub.sendGiftCard.performClick();
        waitUntil("the send form", () -> content(hub) instanceof SendGiftCardFragment && content(hub).getView() != null);
        settle(200);
        return (SendGiftCardFragment) content(hub);
    }

    /**
     * The recipient and its confirmation are set separately so that a mismatch can be tested; the
     * sender fields are always the same valid values.
     */
    private static void fillContacts(SendGiftCardFragment form, String recipient, String confirm) {
        form.receipientEmailId.setText(recipient);
        form.confirmReceipientEmailId.setText(confirm);
        form.senderEmail.setText("asha.rao@example.com");
        form.senderNumber.setText("9876543210");
    }

    @Test
    public void hubShowsOccasionsCarouselReceivedCardAndTerms() throws InterruptedException {
        GiftingActivity hub = hub();

        assertEquals("Birthday", chip(hub, 0).getText().toString());
        assertEquals("Thank you", chip(hub, 2).getText().toString());
        // the default occasion is picked: its CTA text is on the send button
        assertTrue(chip(hub, 0).isSelected());
        assertEquals("Send a birthday gift", hub.sendGiftCard.getText().toString());
        assertNotNull(hub.horizontalLoopViewPager.getAdapter());
        assertEquals(2, hub.mTncFaqList.getExpandableListAdapter().getGroupCount());

        // another occasion: it alone is selected and the CTA follows it
        chip(hub, 1).performClick();
        settle(300);
        assertTrue(chip(hub, 1).isSelected());
        assertFalse(chip(hub, 0).isSelected());
        assertEquals("Send an anniversary gift", hub.sendGiftCard.getText().toString());
    }

    @Test
    public void sendEGiftCardUpToItsPayment() throws InterruptedException {
        GiftingActivity hub = hub();
        SendGiftCardFragment form = sendForm(hub);
        assertEquals(View.GONE, hub.sendGiftCard.getVisibility());
        // the note starts with the occasion's default text
        assertEquals("Happy birthday! Treat yourself.", form.message.getText().toString());

        fillContacts(form, "ravi@example.com", "ravi@example.com");
        // The note opens only if the form's checks pass. The pay button shows 1000 because no
        // other amount was picked.
        form.addNote.performClick();
        assertEquals(View.VISIBLE, form.note_ll.getVisibility());
        assertEquals("Pay ₹1000", form.payNow.getText().toString());
        form.to.setText("Ravi");
        form.from.setText("Asha");
        form.payNow.performClick();

        // peek leaves the started intent in place; getNextStartedActivity on the next line
        // consumes it.
        waitUntil("checkout", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(hub).getNextStartedActivity();
        assertEquals(CheckoutV2.class.getName(), checkout.getComponent().getClassName());
        // The payable amount is handed to checkout as an intent extra and matches the 1000 on the
        // pay button.
        assertEquals(1000, checkout.getIntExtra("gift_card_payable", 0));
        GiftingService gifting = app().getGiftingService();
        assertTrue(gifting.isGiftCardOrder);
        assertEquals(1, gifting.occasion);
        GiftSenderInfo info = gifting.getGiftingSenderInfo();
        assertEquals("Ravi", info.getTo());
        assertEquals("ECARD", info.getGiftCardType());
        // No delivery time was chosen on the form, so none is set.
        assertNull(info.getScheduleTime());

        // the payment step (checkout's UPI intent, 13) makes the order, which waits for the payment
        Object[] result = new Object[3];
        // The lambda cannot assign locals, so it fills an array. status is stored last, so once
        // result[0] is non-null the message and the details are already there.
        gifting.createGiftCardOder(false, 13, "", null, (status, code, message, obj) -> {
            result[1] = message;
            result[2] = obj;
            result[0] = status;
        });
        waitUntil("the gift card order", () -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
        String incrementId = (String) result[1];
        assertEquals(incrementId, ((TransactionDetails) result[2]).getIncrementId());
        // The payment deep link carries the amount with two decimals: 1000 becomes am=1000.00.
        assertTrue(((TransactionDetails) result[2]).getDeepLink().contains("am=1000.00"));
        // No payment completes in the test, so the order the backend stored stays in
        // pending_payment.
        assertEquals("pending_payment", OrderFixtures.status(TestBackend.store(), incrementId));
        JsonObject card = GiftingFixtures.giftCard(TestBackend.store(), incrementId);
        assertEquals("Birthday", card.get("occasionTitle").getAsString());
        assertEquals("ravi@example.com", card.get("recipientEmail").getAsString());
    }

    @Test
    public void sendFormKeepsTheNoteClosedOnMismatchedEmailsOrAnAmountOutOfRange() throws InterruptedException {
        GiftingActivity hub = hub();
        SendGiftCardFragment form = sendForm(hub);

        // The two addresses differ only in the case of one letter, and that alone triggers the
        // mismatch error.
        fillContacts(form, "ravi@example.com", "Ravi@example.com");
        form.addNote.performClick();
        assertEquals("The email IDs do not match", String.valueOf(form.receipientEmailIdInputLayout.getError()));
        assertEquals(View.GONE, form.note_ll.getVisibility());

        form.confirmReceipientEmailId.setText("ravi@example.com");
        // othersAmount switches to a typed amount; 100 is below the 500 lower bound, so the note
        // stays closed.
        form.othersAmount.performClick();
        form.othersAmountInput.setText("100");
        form.addNote.performClick();
        assertEquals("Please enter an amount between ₹500 and ₹49999", String.valueOf(form.othersAmountInputLayout.getError()));
        assertEquals(View.GONE, form.note_ll.getVisibility());

        // 2500 lies within 500 to 49999. The pay button follows the typed amount without a click,
        // and the note then opens.
        form.othersAmountInput.setText("2500");
        assertEquals("Pay ₹2500", form.payNow.getText().toString());
        form.addNote.performClick();
        assertEquals(View.VISIBLE, form.note_ll.getVisibility());
    }

    @Test
    public void serverRefusesACardScheduledInThePast() throws InterruptedException {
        // Builds the sender info by hand, skipping the form, to check the server's own rule on
        // delivery time.
        GiftSenderInfo info = new GiftSenderInfo();
        info.setRecipientEmail("ravi@example.com");
        info.setSenderEmail("asha.rao@example.com");
        info.setSenderNumber("9876543210");
        info.setTo("Ravi");
        info.setFrom("Asha");
        info.setMessage("Many happy returns");
        info.setGiftAmount(1000);
        info.setGiftCardType("ECARD");
        // the time picker sets no limit, so a time of today already past can be chosen
        info.setScheduleTime(System.currentTimeMillis() - 3_600_000L);
        GiftingService gifting = app().getGiftingService();
        // The occasion is set directly because no chip was picked in this test.
        gifting.occasion = 2;
        Object[] result = new Object[2];
        gifting.validateGiftCard(info, (status, code, message) -> {
            result[1] = message;
            result[0] = status;
        });
        waitUntil("the validation", () -> result[0] != null);
        assertEquals(Boolean.FALSE, result[0]);
        assertTrue(String.valueOf(result[1]), String.valueOf(result[1]).contains("not past"));

        // 86_400_000 ms is one day ahead, which the server accepts.
        info.setScheduleTime(System.currentTimeMillis() + 86_400_000L);
        // Cleared so that the wait below sees the second answer and not the first.
        result[0] = null;
        gifting.validateGiftCard(info, (status, code, message) -> result[0] = status);
        waitUntil("the validation", () -> result[0] != null);
        assertEquals(Boolean.TRUE, result[0]);
    }

    @Test
    public void receivedCardShowsItsBalanceAndAWrongPinIsRefused() throws InterruptedException {
        GiftingActivity hub = hub();
        ReceivedGiftCardFragment received = (ReceivedGiftCardFragment) content(hub);

        // empty fields: both errors, no request
        received.checkBalance.performClick();
        assertEquals(hub.getString(R.string.card_error_msg), String.valueOf(received.cardInputLayout.getError()));
        assertEquals(hub.getString(R.string.pin_error_msg), String.valueOf(received.pinInputLayout.getError()));

        received.cardNoEd.setText("GC10002000");
        // The wrong PIN for this card: the backend refuses it, a snackbar shows the refusal, the
        // balance stays hidden and the form stays open.
        received.pinEd.setText("1111");
        received.checkBalance.performClick();
        waitUntil("the refusal", () -> hub.errorNormalSnackBar != null && hub.errorNormalSnackBar.isShownOrQueued());
        assertEquals(View.GONE, received.giftCardAmount.getVisibility());
        assertEquals(View.VISIBLE, received.cardInputLayout.getVisibility());

        received.pinEd.setText("4321");
        received.checkBalance.performClick();
        // With the right PIN the balance appears, the card form hides and the button turns into
        // the start-shopping action.
        waitUntil("the balance", () -> received.giftCardAmount.getVisibility() == View.VISIBLE);
        assertEquals("₹1000", received.giftCardAmount.getText().toString());
        assertTrue(received.giftCardExpiryInfo.getText().toString().contains("2027"));
        assertEquals(View.GONE, received.cardInputLayout.getVisibility());
        assertEquals(hub.getString(R.string.start_shopping_str), received.checkBalance.getText().toString());
    }

    @Test
    public void bulkEnquiryRefusesAnEmptyNameAndIsSent() throws InterruptedException {
        GiftingActivity hub = hub();
        // Opens the bulk form in its own frame and hides the main gift card layout.
        hub.blukPurchase.performClick();
        waitUntil("the bulk form", () -> hub.getSupportFragmentManager().findFragmentById(R.id.bulk_purchases_frame) instanceof BulkPurchases
                && hub.getSupportFragmentManager().findFragmentById(R.id.bulk_purchases_frame).getView() != null);
        BulkPurchases bulk = (BulkPurchases) hub.getSupportFragmentManager().findFragmentById(R.id.bulk_purchases_frame);
        assertEquals(View.GONE, hub.mainGiftingLayout.getVisibility());

        bulk.bulkOrderPhone.setText("9876543210");
        bulk.bulkOrderEmail.setText("hr@acme.example");
        bulk.bulkOrderOrganization.setText("Acme");
        // The name is empty, so an error is shown. The settle below gives any request time to come
        // back, and the success view stays hidden.
        bulk.submitBulkOrder.performClick();
        assertEquals(hub.getString(R.string.please_enter_a_valid_name), String.valueOf(bulk.bulkOrderNameInput.getError()));
        settle(500);
        assertEquals(View.GONE, bulk.bulkOrderSuccess.getVisibility());

        bulk.bulkOrderName.setText("Meera Iyer");
        bulk.submitBulkOrder.performClick();
        waitUntil("the enquiry", () -> bulk.bulkOrderSuccess.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bulk.bulkOrderForm.getVisibility());
        // The fields the form sent are read back from the backend's store.
        JsonObject enquiry = GiftingFixtures.lastBulkEnquiry(TestBackend.store());
        assertEquals("hr@acme.example", enquiry.get("emailId").getAsString());
        assertEquals("Acme", enquiry.get("organisationName").getAsString());
    }

    // the user goes back while the enquiry's answer waits for the main thread: the page
    // shows again and the answer is dropped
    @Test
    public void bulkEnquiryAnsweredAfterGoingBack() throws InterruptedException {
        GiftingActivity hub = hub();
        hub.blukPurchase.performClick();
        waitUntil("the bulk form", () -> hub.getSupportFragmentManager().findFragmentById(R.id.bulk_purchases_frame) instanceof BulkPurchases
                && hub.getSupportFragmentManager().findFragmentById(R.id.bulk_purchases_frame).getView() != null);
        BulkPurchases bulk = (BulkPurchases) hub.getSupportFragmentManager().findFragmentById(R.id.bulk_purchases_frame);
        bulk.bulkOrderName.setText("Neha Kapoor");
        bulk.bulkOrderPhone.setText("9876543210");
        bulk.bulkOrderEmail.setText("team@globex.example");
        bulk.bulkOrderOrganization.setText("Globex");
        bulk.submitBulkOrder.performClick();

        // the stand-in has the enquiry, and the app's request thread has handed its answer on
        ThreadPoolExecutor requests = (ThreadPoolExecutor) app().getCheckoutServices().mConnection.mDecodeThreadPool;
        long end = System.currentTimeMillis() + 15000;
        // The email check matters because the store is shared by the class and may still hold an
        // enquiry from another test.
        while (GiftingFixtures.lastBulkEnquiry(TestBackend.store()) == null
                || !"team@globex.example".equals(GiftingFixtures.lastBulkEnquiry(TestBackend.store()).get("emailId").getAsString())
                || requests.getActiveCount() != 0 || !requests.getQueue().isEmpty()) {
            assertTrue("timed out waiting for the answer", System.currentTimeMillis() < end);
            // A real sleep rather than settle, so the main looper does not advance and the posted
            // answer stays queued.
            Thread.sleep(20);
        }
        // The user goes back while the answer is still queued; the settle after it then runs that
        // answer behind the back press.
        hub.onBackPressed();
        settle(300);
        assertEquals(View.VISIBLE, hub.mainGiftingLayout.getVisibility());
        // The bulk fragment is gone, so the late answer has no form to update.
        assertNull(hub.getSupportFragmentManager().findFragmentById(R.id.bulk_purchases_frame));
    }

    // the user leaves the page before the occasions' answer runs on the main thread: the answer
    // sets nothing up on the closed page
    @Test
    public void occasionsAnsweredAfterThePageClosed() throws InterruptedException {
        ActivityController<GiftingActivity> page;
        synchronized (TestBackend.store()) { // the stand-in answers once the page is gone
            page = Robolectric.buildActivity(GiftingActivity.class, new Intent(app(), GiftingActivity.class)).setup();
            // The page is destroyed while the lock is held, so the backend can only answer after
            // the page has closed.
            page.pause().stop().destroy();
        }
        // the answer comes and runs on the main looper
        TestBackend.finishRequests();
        // A destroyed page gets no content fragment from the late answer.
        assertNull(content(page.get()));
    }

    // the balance is asked, then the form leaves before the answer runs on the main thread: the
    // answer touches none of its views
    @Test
    public void balanceAnsweredAfterTheFormLeft() throws InterruptedException {
        GiftingActivity hub = hub();
        ReceivedGiftCardFragment received = (ReceivedGiftCardFragment) content(hub);
        received.cardNoEd.setText("GC10002000");
        received.pinEd.setText("4321");
        received.checkBalance.performClick();
        // The balance request is in flight, which is marked by the progress dialog.
        assertTrue(hub.mProgressDialog.isShowing());
        // commitNow removes the form at once, before the answer can run on the main looper.
        hub.getSupportFragmentManager().beginTransaction().remove(received).commitNow();

        // The dialog closing shows that the answer has been handled.
        waitUntil("the balance's answer", () -> !hub.mProgressDialog.isShowing());
        assertFalse(received.isAdded());
        assertNull(content(hub));
    }
}
