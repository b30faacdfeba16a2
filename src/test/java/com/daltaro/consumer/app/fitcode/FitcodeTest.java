/*
 * Robolectric tests that drive the quiz, results, measuring, fit zone and calculator screens end
 * to end against the test backend, which is started once for the class. A test usually logs in a
 * fresh customer by writing that customer's session into shared preferences. It then opens a
 * screen with its "bundle" extra and advances the paused main looper until network answers have
 * landed. Most tests then check the fragment now shown or the intent the screen started next. Quiz
 * answers, measured sizes and the logged-in state reach the screens only through shared
 * preferences and the application's services, so the order of login, quiz and open matters.
 */
package com.daltaro.consumer.app.fitcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.NavigationScreenActivity;
import com.daltaro.consumer.app.discover.BodyMeasurementPagerFragmet;
import com.daltaro.consumer.app.discover.DiscoverBeforeYouStart;
import com.daltaro.consumer.app.discover.DiscoverProductFragment;
import com.daltaro.consumer.app.discover.DiscoverQuestionFragment;
import com.daltaro.consumer.app.discover.DiscoverQuestionsPagerFragment;
import com.daltaro.consumer.app.discover.DiscoverStartActivity;
import com.daltaro.consumer.app.discover.LetsStartBreastProfileFragment;
import com.daltaro.consumer.app.fitzone.FitZoneFragment;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.product.calculator.BraSizeCalculatorActivity;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.service.model.fitcode.ZOption;
import com.daltaro.consumer.service.model.fitcode.ZQuestion;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.Customer;
import backend.Store;

/**
 * The fitcode quiz, its results, the measure-yourself flow, the fit zone and the bra size
 * calculator, opened as the app opens them (BaseActivity's launchers put the arguments in the
 * "bundle" extra), against the backend stand-in. Each test logs in a customer of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FitcodeTest {

    /**
     * Counts logins across the whole class; it is static because JUnit makes a new instance for
     * every test, so ids like "fit3-<nanos>" stay unique.
     */
    private static int customers;

    /**
     * Runs once before any test, so every test talks to the same server and store.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Runs after every test, even a failed one, so request handling from one test does not run on
     * into the next.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        // The cast relies on Robolectric building the app's DaltaroApplication; another
        // application class would throw ClassCastException here.
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static void settle(long ms) throws InterruptedException {
        // Each step advances the main looper by 50 ms of simulated time, so settle(300) makes six
        // steps and settle(100) makes two. An ms under 50, but above zero, still makes one step.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short real sleep gives request threads time to post their answers to the looper
            // before the next step runs them.
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The 15 s limit is wall-clock time, not looper time, because answers come from real
        // background threads.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so a condition already true returns at once
        // without advancing the looper.
        while (!condition.getAsBoolean()) {
            // On timeout the failure message names what was awaited, e.g. "timed out waiting for
            // the size".
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    private static void login() {
        Store store = TestBackend.store();
        Customer customer = new Customer();
        // Id and email are unique per call, so no two tests share a customer or its saved fit.
        customer.id = "fit" + (++customers) + "-" + System.nanoTime();
        customer.email = customer.id + "@example.com";
        store.addCustomer(customer);
        // Tokens come from the store directly, skipping the login screen.
        Store.Token token = store.issueTokens(customer);
        SharedPreferenceUtils.writeString(app(), "customerId", customer.id);
        // The app's requests read the access token with its "Bearer " prefix already in place, so
        // it is stored that way.
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer " + token.accessToken);
        // Without this flag screens treat the user as a guest, as the fit zone test relies on.
        SharedPreferenceUtils.writeBoolean(app(), "logged_status", true);
    }

    private static <T extends Activity> T open(Class<T> type, int fragmentType, Bundle arguments) throws InterruptedException {
        // A passed bundle is modified in place: its "fragment_type" is overwritten.
        Bundle bundle = arguments != null ? arguments : new Bundle();
        bundle.putInt("fragment_type", fragmentType);
        // setup() takes the activity through create, start and resume, so its first fragment is
        // attached before the settle.
        T activity = Robolectric.buildActivity(type, new Intent(app(), type).putExtra("bundle", bundle)).setup().get();
        settle(300);
        return activity;
    }

    private static Intent next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent from the queue, so a second call
        // returns the one after it or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    /** The quiz taken the way FitcodeStartActivity collects it: a Nimbus 34B that fits, profile "Even". */
    private static FitcodeStartActivity takeQuiz() throws InterruptedException {
        FitcodeStartActivity quiz = open(FitcodeStartActivity.class, 49, null);
        // The answers can only be set once the quiz data has loaded and the question fragment is
        // shown; setting them earlier would hit a null fitcode.
        waitUntil("the questions", () -> quiz.fitcode != null && quiz.getCurrentFragment() instanceof FitcodeQuestionFragment);
        quiz.fitcode.setBandSize("34");
        quiz.fitcode.setCupSize("B");
        quiz.fitcode.setBrand("Nimbus");
        // The answers go straight into the static map the activity submits from, keyed and valued
        // as the quiz stores them. Being static, the map keeps its entries after the activity is
        // gone.
        FitcodeStartActivity.selectedOptionsList.put(212, 21);
        FitcodeStartActivity.selectedOptionsList.put(312, 31);
        FitcodeStartActivity.selectedOptionsList.put(412, 41);
        quiz.submitFitcode(true);
        // peek, not get, leaves the intent queued for the caller's next().
        waitUntil("the submit", () -> shadowOf(quiz).peekNextStartedActivity() != null);
        return quiz;
    }

    // the quiz loads its pages (three and the profile pages), and its answers make the size
    @Test
    public void quizLoadsItsPagesAndSubmitsTheAnswers() throws Exception {
        login();
        FitcodeStartActivity quiz = takeQuiz();
        // Five pages: three question pages and two profile pages, the first profile page at index
        // 3.
        assertEquals(5, quiz.fitcode.getListOfPages().size());
        assertTrue(quiz.fitcode.getListOfPages().get(3).isProfileQuestion());

        Intent results = next(quiz);
        assertEquals(DiscoverStartActivity.class.getName(), results.getComponent().getClassName());
        // Type 21 is the results screen, the same screen the second test opens directly.
        assertEquals(21, results.getBundleExtra("bundle").getInt("fragment_type"));
        assertTrue(results.getBundleExtra("bundle").getBoolean("pick_submission_response"));
        // Band "34" and cup "B" were set above; the saved size joins them as "34B".
        assertEquals("34B", SharedPreferenceUtils.readString(app(), "fit_code_size", ""));
        assertTrue(quiz.isFinishing());
    }

    // the results show the size, the profile and the top product in that size
    @Test
    public void resultsShowTheSizeProfileAndTopProduct() throws Exception {
        login();
        takeQuiz();
        // The results are opened in a fresh host without the submission flag, so they must come
        // from what the submit saved for this customer.
        DiscoverStartActivity host = open(DiscoverStartActivity.class, 21, null);
        assertTrue(host.getCurrentFragment() instanceof FitcodeResultsFragment);
        FitcodeResultsFragment results = (FitcodeResultsFragment) host.getCurrentFragment();
        // The top product row only becomes visible once the result has loaded, so it serves as the
        // sign the whole answer is in.
        waitUntil("the result", () -> results.topRecommendedProductLl.getVisibility() == View.VISIBLE);
        assertEquals("34B", results.productSize.getText().toString());
        assertEquals("34B", results.newBraSize.getText().toString());
        assertEquals("34B", results.oldBrasize.getText().toString());
        assertEquals(View.VISIBLE, results.profileTypeCl.getVisibility());
        assertEquals(View.GONE, results.fitcodeErrorLayout.getVisibility());

        // "measure yourself" opens the measuring flow in a new host
        results.measureYourSelf.performClick();
        Intent measure = next(host);
        assertEquals(DiscoverStartActivity.class.getName(), measure.getComponent().getClassName());
        assertEquals(25, measure.getBundleExtra("bundle").getInt("fragment_type"));
    }

    // the top product added to the bag, the results go (closed or turned) before the cart
    // answers: the late answer finds no screen and is dropped, nothing fails (a failure on the
    // request thread too)
    @Test
    public void resultsLeftBeforeTheCartAnswersDropTheAnswer() throws Exception {
        login();
        takeQuiz();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 21);
        // The controller is kept so the test can drive the host's lifecycle itself.
        ActivityController<DiscoverStartActivity> host = Robolectric.buildActivity(DiscoverStartActivity.class,
                new Intent(app(), DiscoverStartActivity.class).putExtra("bundle", bundle)).setup();
        settle(300);
        FitcodeResultsFragment results = (FitcodeResultsFragment) host.get().getCurrentFragment();
        waitUntil("the result", () -> results.topRecommendedProductLl.getVisibility() == View.VISIBLE);

        // A copy-on-write list, because the handler may add from a request thread while the test
        // thread reads.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler catches exceptions thrown on any thread, including the request
        // thread, which a plain assertion would miss.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        try {
            // The listener is called directly; the add-to-cart request is sent, then the host is
            // destroyed before its answer arrives.
            results.onClickListener.onClick(results.btnAddToCart);
            host.pause().stop().destroy();
            // Lets the cart request finish while the screen is already gone, so its answer lands
            // on no screen.
            TestBackend.finishRequests();
        } finally {
            // Restored in finally so later tests keep the normal handler even if this one fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue("failed: " + failures, failures.isEmpty());
    }

    // measure yourself: the measurements give a size, the profile questions save the fit
    @Test
    public void measuringGivesASizeAndTheProfileQuestionsSaveIt() throws Exception {
        login();
        // Type 25 opens the measuring flow, starting with its before-you-start screen.
        DiscoverStartActivity host = open(DiscoverStartActivity.class, 25, null);
        assertTrue(host.getCurrentFragment() instanceof DiscoverBeforeYouStart);
        // the fragment's own click handler: ButterKnife's debounce is JVM-wide and another test class may leave it shut
        ((DiscoverBeforeYouStart) host.getCurrentFragment()).onClick(host.findViewById(R.id.got_it));
        settle(300);
        assertTrue(host.getCurrentFragment() instanceof BodyMeasurementPagerFragmet);
        BodyMeasurementPagerFragmet pager = (BodyMeasurementPagerFragmet) host.getCurrentFragment();
        // The input check needs the thresholds, so the test waits for them before typing.
        waitUntil("the thresholds", () -> app().getDiscoverServices().getBraMeasurementThersholds() != null);
        // an underbust out of range, sent by the keyboard's Done, shows the page's message
        View page = pager.mQuestionViewPager.getChildAt(0);
        EditText underbust = page.findViewById(R.id.measurement_user_input);
        underbust.requestFocus();
        underbust.setText("50");
        underbust.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView error = page.findViewById(R.id.error_message);
        assertTrue(error.isShown());
        assertTrue(error.getText().toString().startsWith("Enter an underbust between"));
        // The three measurements are set on the pager directly, and getData(false) asks for the
        // size. 75, 88 and 96 are expected to give "34B".
        pager.underBustMeasurement = 75;
        pager.overBustMeasurement = 88;
        pager.hipMeasurement = 96;
        pager.getData(false);
        waitUntil("the size", () -> host.getCurrentFragment() instanceof LetsStartBreastProfileFragment);
        LetsStartBreastProfileFragment letsStart = (LetsStartBreastProfileFragment) host.getCurrentFragment();
        assertEquals("34B", letsStart.mRecommendedSize);
        // the service fills its list question by question before the screen hears the answer (and drops its progress)
        waitUntil("the profile questions", () -> !app().getDiscoverServices().getRecommendedQuestions().isEmpty()
                && !host.mProgressDialog.isShowing());

        // Moves on to the profile question pager, which the assertion below checks.
        letsStart.onClick(letsStart.intoMtNext);
        settle(300);
        assertTrue(host.getCurrentFragment() instanceof DiscoverQuestionsPagerFragment);
        DiscoverQuestionsPagerFragment questions = (DiscoverQuestionsPagerFragment) host.getCurrentFragment();
        // Each question gets its first option, then the pager moves on. The settle lets each page
        // change and save run before the next question.
        for (ZQuestion question : questions.questions) {
            ZOption first = question.getOptions().get(0);
            first.setSelected(true);
            questions.moveToNext(question, Integer.parseInt(first.getOptionId()));
            settle(200);
        }
        waitUntil("the saved fit", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent results = next(host);
        assertEquals(21, results.getBundleExtra("bundle").getInt("fragment_type"));
        // Results reached this way carry the "mt" flag, unlike the quiz's
        // "pick_submission_response".
        assertTrue(results.getBundleExtra("bundle").getBoolean("mt"));
    }

    // the profile questions re-created with their screen: the pages go with their pager
    @Test
    public void profileQuestionPagesAreRestoredWithTheirPager() throws Exception {
        login();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 25);
        ActivityController<DiscoverStartActivity> controller = Robolectric.buildActivity(DiscoverStartActivity.class,
                new Intent(app(), DiscoverStartActivity.class).putExtra("bundle", bundle)).setup();
        DiscoverStartActivity host = controller.get();
        ((DiscoverBeforeYouStart) host.getCurrentFragment()).onClick(host.findViewById(R.id.got_it));
        settle(300);
        BodyMeasurementPagerFragmet pager = (BodyMeasurementPagerFragmet) host.getCurrentFragment();
        waitUntil("the thresholds", () -> app().getDiscoverServices().getBraMeasurementThersholds() != null);
        pager.underBustMeasurement = 75;
        pager.overBustMeasurement = 88;
        pager.hipMeasurement = 96;
        pager.getData(false);
        waitUntil("the profile questions", () -> host.getCurrentFragment() instanceof LetsStartBreastProfileFragment
                && !app().getDiscoverServices().getRecommendedQuestions().isEmpty() && !host.mProgressDialog.isShowing());
        LetsStartBreastProfileFragment letsStart = (LetsStartBreastProfileFragment) host.getCurrentFragment();
        letsStart.onClick(letsStart.intoMtNext);
        settle(300);

        // recreate() destroys the activity and builds it again from its saved state, restoring its
        // fragments.
        controller.recreate();
        settle(300);
        // Only the activity's own fragment manager is checked: a question page restored there has
        // left the pager that should hold it.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse("a question page outside its pager", fragment instanceof DiscoverQuestionFragment);
        }
    }

    // the fit zone shows the quiz card, the calculator card with the bras in its size, the videos
    @Test
    public void fitZoneShowsItsWidgets() throws Exception {
        // Written with the trailing true flag, the same flag the calculator test reads
        // "bra_cal_size" back with.
        SharedPreferenceUtils.writeBoolean(app(), "is_user_used_bra_calculator", true, true);
        SharedPreferenceUtils.writeString(app(), "bra_cal_size", "34B", true);
        // This activity reads "fragment_type" as a plain extra, not inside a "bundle"; type 2 is
        // the fit zone.
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 2);
        NavigationScreenActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        assertTrue(activity.getCurrentFragment() instanceof FitZoneFragment);
        FitZoneFragment fitZone = (FitZoneFragment) activity.getCurrentFragment();
        // quiz card, calculator card, bras in 34B, two videos and the footer
        waitUntil("the widgets", () -> fitZone.mFitZoneAdapter.getItemCount() == 6);
        // Only the first four positions are checked by type; the other videos and the footer are
        // covered only by the count of six.
        assertEquals(8, fitZone.mFitZoneAdapter.getItemViewType(0));
        assertEquals(9, fitZone.mFitZoneAdapter.getItemViewType(1));
        assertEquals(27, fitZone.mFitZoneAdapter.getItemViewType(2));
        assertEquals(5, fitZone.mFitZoneAdapter.getItemViewType(3));
        // Widget 2's objects hold the videos, and there must be at least two.
        assertTrue(app().getFitcodeService().getFitCodeContentWedgits().get(2).getObjects().size() >= 2);

        // the guest's TAKE THE QUIZ: login first, then the quiz
        activity.findViewById(R.id.fit_take_quiz_tv).performClick();
        // No login() has been made yet in this test, so the button starts login for a result
        // instead of the quiz.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginInActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("discover_sign_in", login.intent.getStringExtra("user_coming_from"));
        login();
        // Logging in first, then replying RESULT_OK to the same request, lets the screen go on to
        // the quiz as after a real sign-in.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, login.intent);
        Intent quiz = next(activity);
        assertEquals(FitcodeStartActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(49, quiz.getBundleExtra("bundle").getInt("fragment_type"));
    }

    // with a fit, VIEW RECOMMENDATIONS lists the bras in the size past the ten on the card
    @Test
    public void fitZoneRecommendationsListMoreBrasInTheSize() throws Exception {
        login();
        takeQuiz();
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", 2);
        NavigationScreenActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        // The card is bound only after the fit zone widgets load, so the view is looked up again
        // on each check.
        waitUntil("the recommendations card", () -> activity.findViewById(R.id.see_collection) != null);
        activity.findViewById(R.id.see_collection).performClick();
        settle(300);
        assertTrue(activity.getCurrentFragment() instanceof DiscoverProductFragment);
        waitUntil("the bras in 34B", () -> !app().getDiscoverServices().getDiscoverProducts().isEmpty());
    }

    // the calculator takes underbust and bust, refuses a value out of range, and gives the size
    @Test
    public void calculatorGivesTheSizeOfTheMeasurements() throws Exception {
        BraSizeCalculatorActivity calculator = Robolectric.buildActivity(BraSizeCalculatorActivity.class).setup().get();
        // The adapter is only set once the calculator's thresholds have arrived.
        waitUntil("the thresholds", () -> calculator.pagerAdapter != null);
        settle(300);
        // Page 0 is the introduction; the click moves to the band page.
        calculator.mNext.performClick();
        settle(300);
        assertEquals(1, calculator.mViewPager.getCurrentItem());

        EditText band = calculator.findViewById(R.id.et_measure_band_size);
        // Validation runs as the text changes, with no click: 50 is refused and shows the error,
        // 75 is accepted.
        band.setText("50");
        assertTrue(!calculator.isValidated);
        assertEquals(View.VISIBLE, ((View) band.getParent()).findViewById(R.id.error_info).getVisibility());
        band.setText("75");
        assertTrue(calculator.isValidated);
        calculator.mNext.performClick();
        settle(300);
        EditText bust = calculator.findViewById(R.id.et_measure_cups_size);
        bust.setText("88");
        calculator.mNext.performClick();
        // The size is read with the same trailing true flag it is written with.
        waitUntil("the size", () -> "34B".equals(SharedPreferenceUtils.readString(app(), "bra_cal_size", "", true)));
        settle(300);
        assertEquals("34B", ((TextView) calculator.findViewById(R.id.tv_your_brasize_value)).getText().toString());
        // and the bras in stock in that size (the app's bras collection, 1530)
        waitUntil("the bras in 34B", () -> calculator.findViewById(R.id.collection_viewpager).getVisibility() == View.VISIBLE);
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "is_user_used_bra_calculator", false, true));
    }
}
