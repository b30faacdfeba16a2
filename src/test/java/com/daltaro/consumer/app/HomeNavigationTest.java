/*
 * Robolectric tests that open the app's screens the way the app does and check what they show and
 * which screen each one opens next. A TestBackend is started once per class, and each test's
 * unfinished requests are drained before the next test starts. settle advances the main looper
 * while real time passes, so request threads can post their answers. waitUntil polls a condition
 * for up to 15 seconds, and host builds NavigationScreenActivity with the fragment_type extra that
 * picks its page. Tests read results from the next started intent, the latest toast and public
 * fields of the activities and fragments.
 */
package com.daltaro.consumer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.brands.BrandsFragment;
import com.daltaro.consumer.app.custom.YoutubeMainLayout;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.offers.OffersFragment;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * The start screens, the side menu, the screen host and the
 * content pages, opened as the app opens them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    /**
     * Runs once before any activity in the class is built, so every test's requests reach the same
     * running backend.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Without this drain, a late answer from one test could land in the next test's services or
     * toasts.
     */
    @After
    public void finishRequests() throws InterruptedException {
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        // Tests reach the app's services, such as the menu and netcore services, through this cast
        // of the Robolectric application.
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the looper clock in 50 ms steps and sleeps 10 ms of real time per step, so
     * background threads can post their results. The loop rounds ms up to a multiple of 50:
     * settle(120) runs the steps at 0, 50 and 100, which is 150 ms of looper time.
     */
    private static void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is measured in wall-clock time. Each unmet check settles 100 ms (two steps)
        // and then tests the condition again.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    /** Idles while the screen is drawn, as frames do: the drawer slides as it is drawn. */
    private static void frames(Activity activity, long ms) throws InterruptedException {
        // Each 50 ms the decor view is drawn onto a new bitmap of its own size, because the drawer
        // advances its slide only while it is being drawn.
        View decor = activity.getWindow().getDecorView();
        for (long done = 0; done < ms; done += 50) {
            settle(50);
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Clicks, then lets the click's debounce run out as the next frame does. */
    private static void click(View view) throws InterruptedException {
        view.performClick();
        settle(50);
    }

    /** The shown text view with this text, spaces as a reader sees them. */
    private static View findText(View view, String text) {
        // Compares the text after trimming and collapsing runs of whitespace into one space, so
        // "Code\n  FIRST150 " matches "Code FIRST150". isShown also rejects views with a hidden
        // ancestor. The search is depth-first, returns the first match and returns null when
        // nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim().replaceAll("\\s+", " ")) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static NavigationScreenActivity host(int fragmentType, Bundle extras) throws InterruptedException {
        // fragment_type chooses which fragment the host puts in place. Any extras are merged into
        // the same intent.
        Intent intent = new Intent(app(), NavigationScreenActivity.class).putExtra("fragment_type", fragmentType);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs the activity through create, start and resume. The 300 ms settle then lets
        // the fragment transaction and its first requests start.
        NavigationScreenActivity activity = Robolectric.buildActivity(NavigationScreenActivity.class, intent).setup().get();
        settle(300);
        return activity;
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    private static String lastToast() {
        // Returns an empty string when no toast has been shown, so callers can use equals and
        // contains without a null check.
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? "" : text;
    }

    // two seconds of splash, then onboarding on the first run and home afterwards
    @Test
    public void splashOpensOnboardingOnFirstRunThenHome() throws Exception {
        // With the flag false, the splash screen should send the user to onboarding.
        SharedPreferenceUtils.writeBoolean(app(), "is_onboarding_page_displayed", false, true);
        SplashScreenActivity first = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing is opened at 1.5 s but onboarding is opened by 2.2 s, which pins the splash
        // delay between those two times.
        settle(1500);
        assertEquals(null, shadowOf(first).getNextStartedActivity());
        settle(700);
        assertEquals(OnboardingScreenActivity.class.getName(), next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        SharedPreferenceUtils.writeBoolean(app(), "is_onboarding_page_displayed", true, true);
        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        settle(2200);
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
        // The default value is true, so reading false proves the splash screen wrote the
        // session-closed flag as false.
        assertEquals(false, SharedPreferenceUtils.readBoolean(app(), "is_session_closed", true));
    }

    // onboarding is remembered as shown, and skip goes home
    @Test
    public void onboardingSkipGoesHome() throws Exception {
        SharedPreferenceUtils.writeBoolean(app(), "is_onboarding_page_displayed", false, true);
        OnboardingScreenActivity activity = Robolectric.buildActivity(OnboardingScreenActivity.class).setup().get();
        settle(200);
        // The flag is already true before skip is pressed, so onboarding marks itself as shown
        // when it opens.
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "is_onboarding_page_displayed", false, true));
        // The pager holds four onboarding pages.
        assertEquals(4, activity.viewpager.getAdapter().getCount());

        activity.skipNow.performClick();

        Intent home = next(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Skip passes no "bundle" extra to home.
        assertEquals(null, home.getBundleExtra("bundle"));
        assertTrue(activity.isFinishing());
    }

    // the drawer shows the menu of the stand-in and opens a footer page once it has closed
    @Test
    public void drawerShowsCategoriesAndOpensFooterPages() throws Exception {
        NavigationScreenActivity activity = host(16, null);
        // The menu is built from the backend's answer, so the test polls until the adapter exists
        // and holds four groups.
        waitUntil("the menu", () -> activity.expandableList.getExpandableListAdapter() != null
                && activity.expandableList.getExpandableListAdapter().getGroupCount() == 4);
        assertEquals("BRAS", ((SubMenuListAdapter) activity.expandableList.getExpandableListAdapter()).getGroup(0).getCategoryName());
        assertEquals("EXPLORE BRAS", ((SubMenuListAdapter) activity.expandableList.getExpandableListAdapter()).getChild(0, 0).getCategoryName());
        // With nobody logged in, the header shows the login/register label and the track-order
        // label.
        assertEquals(activity.getString(R.string.login_register), activity.mLoginRegisterOrUsernameTv.getText().toString());
        assertEquals(activity.getString(R.string.track_order), activity.mTrackOrderOrMyOrderTv.getText().toString());

        activity.mDrawerLayout.openDrawer(GravityCompat.START);
        frames(activity, 500);
        // The click comes while the drawer is open. The page is started only after the drawer has
        // closed, hence the 800 ms of frames that follow.
        activity.mFAQsLayout.performClick();
        frames(activity, 800);

        Intent page = next(activity);
        assertEquals(NavigationScreenActivity.class.getName(), page.getComponent().getClassName());
        // Type 1 is the static-page host used by the footer page tests below, and the "type" extra
        // names the page.
        assertEquals(1, page.getIntExtra("fragment_type", -1));
        assertEquals("FAQs", page.getStringExtra("type"));

        // a close with nothing picked opens nothing
        activity.mDrawerLayout.openDrawer(GravityCompat.START);
        frames(activity, 500);
        activity.mDrawerLayout.closeDrawer(GravityCompat.START);
        frames(activity, 800);
        // The FAQ intent was already taken by next(), so a null here shows that closing the drawer
        // with nothing picked started no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // the host puts the fragment of its type in place; the brands page lists the brand group, a brand opens its listing
    @Test
    public void hostShowsBrandsPage() throws Exception {
        NavigationScreenActivity activity = host(16, null);
        assertTrue(activity.getCurrentFragment() instanceof BrandsFragment);
        BrandsFragment brands = (BrandsFragment) activity.getCurrentFragment();
        // The brands list holds one adapter item: the single brand group.
        waitUntil("the brands", () -> brands.mRecyclerView.getAdapter().getItemCount() == 1);
        settle(300);
        assertNotNull(findText(brands.mRecyclerView, "Our Brands"));
        ViewGroup bucket = brands.mRecyclerView.getChildAt(0).findViewById(R.id.brands_bucket_layout);
        // three brands, two to a row
        assertEquals(2, bucket.getChildCount());

        // a brand opens the listing its link routes to
        ((ViewGroup) ((ViewGroup) bucket.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() can still take it on the
        // following line.
        waitUntil("the brand's listing", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(5, next(activity).getIntExtra("fragment_type", -1));
    }

    // the offers page shows the offers of the stand-in (a title only while its banner is loading)
    @Test
    public void offersPageListsOffers() throws Exception {
        NavigationScreenActivity activity = host(0, null);
        assertTrue(activity.getCurrentFragment() instanceof OffersFragment);
        OffersFragment offers = (OffersFragment) activity.getCurrentFragment();
        // Polls until the adapter holds more than two items, a sign that the offers have arrived
        // from the backend.
        waitUntil("the offers", () -> offers.mOfferAdapter.getItemCount() > 2);
        settle(300);
        assertNotNull(findText(offers.mOfferListView, "Code FIRST150"));
    }

    // a footer page is fetched by its page key and shown as html
    @Test
    public void staticPageShowsPageOfItsType() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("type", "RETURN POLICY");
        host(1, extras);
        // The page text is read from the menu service once the fetch for "RETURN POLICY" has
        // completed.
        waitUntil("the page", () -> app().getMenuServices().getRawHtmlData().contains("Unworn items"));

        // The same Bundle is reused: "type" is overwritten and categoryid is added, and a second
        // host activity is built from it.
        extras.putString("type", "category_id");
        extras.putString("categoryid", "702");
        host(1, extras);
        waitUntil("the page by id", () -> app().getMenuServices().getRawHtmlData().contains("How do I find my size"));
        // Fetching by category id also records the page's URL on the menu service.
        assertEquals("https://www.store.example/faqs", app().getMenuServices().getUrl());
    }

    // a page opened by a link with an anchor loads that link, marked as the app's web view
    @Test
    public void staticPageLoadsALinkWithAnAnchor() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("type", "load_url");
        extras.putString("contactweburl", "https://www.store.example/faqs#returns");
        StaticPageFragment page = (StaticPageFragment) host(1, extras).getCurrentFragment();
        // The expected value shows the query parameter going before the anchor: the link's base,
        // then "?webview=android", then "#returns".
        assertEquals("https://www.store.example/faqs?webview=android#returns", shadowOf(page.webView).getLastLoadedUrl());
    }

    // the support form checks its fields, then sends the query
    @Test
    public void supportFormChecksAndSends() throws Exception {
        NavigationScreenActivity activity = host(16, null);
        // Shown on the host's fragment manager, so the dialog uses the activity's lifecycle and
        // toasts.
        SupportDialogFragment support = SupportDialogFragment.newInstance(null);
        support.show(activity.getSupportFragmentManager(), "support");
        settle(500);

        // Validation runs in a fixed order: name first, then query type, then message length. Each
        // click below clears one check and then hits the next.
        click(support.sendFeedback);
        assertEquals("Please enter your name", lastToast());

        support.yourName.setText("Asha Rao");
        support.yourEmail.setText("asha.rao@example.com");
        click(support.sendFeedback);
        assertEquals(activity.getString(R.string.select_query_type_str), lastToast());

        click(support.queryType);
        // Opening the query type picker loads six types into the service before the list dialog
        // appears.
        waitUntil("the query types", () -> app().getMenuServices().getSupportQueryTypes().size() == 6);
        // the service has them before the form hears its answer and shows the list
        waitUntil("the query type list", () -> support.reasonDialog != null && support.reasonDialog.isShowing());
        support.reasonDialog.findViewById(R.id.sort_dialog_close).performClick();
        // Closing the picker with its close button leaves "Others" as the query type.
        assertEquals("Others", support.queryType.getText().toString());

        support.yourMessage.setText("Too short");
        click(support.sendFeedback);
        assertEquals(activity.getString(R.string.support_message_validation), lastToast());

        support.yourMessage.setText("My order has not arrived yet, please help");
        click(support.sendFeedback);
        // The send goes to the backend, so the success toast is awaited rather than checked at
        // once.
        waitUntil("the answer", () -> activity.getString(R.string.feedback_sent_success).equals(lastToast()));
    }

    // the query types that the form shows are refilled on the main thread, not on the request's
    @Test
    public void queryTypesChangeOnTheMainThreadOnly() throws Exception {
        // Keeps a reference to the very list the service exposes, so a change made later on any
        // thread shows up in it.
        List<String> shown = app().getMenuServices().getSupportQueryTypes();
        // Reading the request pool as a ThreadPoolExecutor lets the test see when the request's
        // background work has ended.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) app().getMenuServices().mConnection.mDecodeThreadPool;
        long before = requests.getCompletedTaskCount();
        app().getMenuServices().getSupportQueryTypes((status, code, message) -> { });
        // Spins without running the main looper until at least one more task has completed and the
        // pool is idle with an empty queue.
        while (requests.getCompletedTaskCount() == before || requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()) {
            Thread.sleep(20);
        }
        // The request thread is done, yet the list is still empty, so the refill must be waiting
        // on the main looper.
        assertTrue("the list changed off the main thread", shown.isEmpty());
        // waitUntil runs the looper, and only then does the list reach six types.
        waitUntil("the query types", () -> shown.size() == 6);
    }

    // subscribing from the footer dialog; the same address a second time is refused
    @Test
    public void newsletterSubscription() throws Exception {
        NavigationScreenActivity activity = host(16, null);
        SubscribeToUsDialogFragment first = SubscribeToUsDialogFragment.newInstance(null);
        // A one-element array lets the listener lambda write a value that the test then reads.
        final boolean[] hidden = {false};
        first.setDialogActionCompleteListener((dialog, isHidden) -> hidden[0] = isHidden);
        first.show(activity.getSupportFragmentManager(), "subscribe");
        settle(500);
        ((EditText) first.yourEmail).setText("meera.iyer@example.com");
        settle(800);
        first.subscribeToUsBtn.performClick();
        waitUntil("the subscription", () -> hidden[0]);
        assertTrue(lastToast().contains("Thank you for subscribing"));
        // A successful subscription is also stored as a preference.
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "subscribedToNewsletter", false));

        SubscribeToUsDialogFragment again = SubscribeToUsDialogFragment.newInstance(null);
        // This listener only sets false, so hidden[0] cannot report that the second dialog was
        // hidden.
        again.setDialogActionCompleteListener((dialog, isHidden) -> hidden[0] = false);
        again.show(activity.getSupportFragmentManager(), "subscribe-again");
        settle(500);
        ((EditText) again.yourEmail).setText("meera.iyer@example.com");
        settle(800);
        again.subscribeToUsBtn.performClick();
        waitUntil("the refusal", () -> lastToast().contains("already subscribed"));
        // After the refusal toast, the dialog is still attached to the fragment manager.
        assertTrue(again.isAdded());
    }

    // play on a video puts its page in place, and the page puts the player in its frame
    @Test
    public void videoPlayPutsThePlayerInThePage() throws Exception {
        NavigationScreenActivity activity = host(16, null);
        // The layout is built directly and added to the content view so that it is attached and
        // can host a fragment.
        YoutubeMainLayout video = new YoutubeMainLayout(activity);
        video.createDynamicFrameLayout("https://www.youtube.com/watch?v=fit101");
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(video);
        click(video.mPlayButton);
        // The video page is added under a tag equal to the frame's view id written as a string.
        String tag = String.valueOf(video.mYoutubeFrameLayout.getId());
        waitUntil("the video page", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        YouTubeFragment page = (YouTubeFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        waitUntil("the player in the page", () -> page.youTubePlayerFragment != null && page.youTubePlayerFragment.isAdded());
        // The page puts its player fragment into the container with the youtube_player id.
        assertEquals(R.id.youtube_player, page.youTubePlayerFragment.getId());
    }

    // the player screen takes the video of its link, full screen and in landscape
    @Test
    public void videoPlayerLoadsLinkedVideo() throws Exception {
        // The extra key is written exactly as the player screen reads it.
        Intent intent = new Intent(app(), YouTubePlayerActivity.class).putExtra("vedio_link", "fit101");
        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        settle(300);
        // The video id from the intent is stored in a static field of the activity.
        assertEquals("fit101", YouTubePlayerActivity.VIDEO_ID);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // what the screen hands a new player: full screen and the video of its link
        java.util.List<String> calls = new java.util.ArrayList<>();
        // A dynamic proxy implements the player interface and records each call as the method name
        // plus its first argument. It returns null for every call.
        activity.onInitializationSuccess(null, (com.google.android.youtube.player.YouTubePlayer) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.google.android.youtube.player.YouTubePlayer.class}, (player, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }), false);
        assertTrue(calls.toString(), calls.contains("setFullscreen true") && calls.contains("loadVideo fit101"));
    }
}
