/*
 * Drives the app's login screens under Robolectric the way a user would. It opens LoginInActivity
 * with its extras, or HomeActivity, finds buttons by their visible text and types into fields by
 * id. It then checks the screens, toasts and SharedPreferences against the customer records in
 * TestBackend's store. Service answers arrive on other threads, so every step is followed by
 * settle or waitUntil, which advance the main looper's clock in 50 ms slices with short real
 * sleeps between. OTPs are read back from the store under the key "phone:" plus the number.
 */
package com.daltaro.consumer.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.app.home.HomeActivity;
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity;
import com.daltaro.consumer.app.login.ui.bottomsheets.PhoneNumberVerificationBottomSheetFragment;
import com.daltaro.consumer.app.login.ui.fragments.NewForgotPasswordFragment;
import com.daltaro.consumer.app.login.ui.fragments.NewLoginViaEmailOrPhone;
import com.daltaro.consumer.app.login.ui.fragments.NewOtpVerificationFragment;
import com.daltaro.consumer.app.login.ui.fragments.NewRegistrationFragment;
import com.daltaro.consumer.app.login.ui.fragments.NewSignInFragment;
import com.daltaro.consumer.service.DaltaroApplication;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.google.android.material.textfield.TextInputLayout;

import backend.Customer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The login screens as the app opens them (LoginInActivity with its extras, or Home for
 * the phone prompt), played against the backend stand-in. OTPs are read from the stand-in, as a
 * user reads them from the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private static final String ASHA_PHONE = "9876543210";
    /**
     * Email of an existing customer whose password in these tests is Meera@123 and whose stored
     * name is Meera Iyer.
     */
    private static final String MEERA = "meera.iyer@example.com";

    @BeforeClass
    public static void startBackend() throws IOException {
        // Started once before any test of the class, so all tests share one store; tests that
        // register someone use a random phone from newPhone.
        TestBackend.start();
    }

    @After
    public void finishRequests() throws InterruptedException {
        // JUnit runs this after every test, passed or failed, before the next test opens its
        // screens.
        TestBackend.finishRequests();
    }

    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static LoginInActivity openLogin() throws InterruptedException {
        // Every test that uses this helper opens the screen with the same user_coming_from extra,
        // so they all start from the same landing fragment.
        Intent intent = new Intent(app(), LoginInActivity.class).putExtra("user_coming_from", "menu_account");
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        LoginInActivity activity = Robolectric.buildActivity(LoginInActivity.class, intent).setup().get();
        // 300 ms of looper time lets the first fragment attach before the caller checks current().
        settle(300);
        return activity;
    }

    /** Runs the main looper (and so the clock) while the services answer on their threads. */
    private static void settle(long ms) throws InterruptedException {
        // Each pass advances the main looper's clock by 50 ms and runs what falls due, then sleeps
        // 10 ms of real time so service threads can post their answers. settle(300) makes six
        // passes: 300 ms of looper time for about 60 ms of wall time. A ms that is not a multiple
        // of 50 rounds up, so 120 gives three passes.
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The 15 s limit is wall-clock time, not looper time; after each failed check another 100
        // ms of looper time is run before the condition is checked again.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Fails the test, naming what was awaited, once the deadline has passed instead of
            // looping forever.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            settle(100);
        }
    }

    private static TextView findText(View view, String text) {
        // Depth-first search for the first shown TextView whose text equals the given one exactly.
        // Hidden views are skipped, so text on a screen that is out of view does not match.
        // Returns null when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a user does: the click goes to the clickable view holding it. */
    private static void tap(View root, String text) throws InterruptedException {
        View v = findText(root, text);
        assertNotNull("no \"" + text + "\" on the screen", v);
        // Climbs from the text to its nearest clickable ancestor, where a touch would land. The
        // loop stops at the decor view, whose parent is not a View, so text with no clickable
        // ancestor ends up clicking the root.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // 200 ms of looper time lets the fragment transactions and handlers posted by the click
        // run before the next step.
        settle(200);
    }

    private static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static String error(Activity activity, int id) {
        // The error of the TextInputLayout with this id as a String, or null when the layout shows
        // no error.
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static Fragment current(LoginInActivity activity) {
        return activity.getCurrentFragment();
    }

    /** The four OTP fields, then the verify button (a second tap within a second is dropped). */
    private static void enterOtp(Activity activity, String otp) throws InterruptedException {
        // Each digit goes into its own field in order, so otp needs at least four characters;
        // "0427" puts 0, 4, 2 and 7 into the four fields.
        int[] fields = {R.id.edFirstOtpDigit, R.id.edSecondOtpDigit, R.id.edThirdOtpDigit, R.id.edFourthOtpDigit};
        for (int i = 0; i < 4; i++) {
            type(activity, fields[i], otp.substring(i, i + 1));
        }
        // 1100 ms of looper time is longer than the one second in which a repeated verify tap is
        // dropped. A second enterOtp in the same test, as after a wrong OTP, therefore still gets
        // its click through.
        settle(1100);
        // No settle follows the click; callers wait with waitUntil for whatever the verify should
        // bring.
        activity.findViewById(R.id.btnVerifyOtpButton).performClick();
    }

    private static String otpOf(String key) {
        // The last OTP the store issued for this key, such as "phone:9876543210"; a missing one
        // fails the test at once.
        String otp = TestBackend.store().lastOtp(key);
        assertNotNull("no OTP for " + key, otp);
        return otp;
    }

    private static String otherThan(String otp) {
        // Adds one and wraps at 10000, keeping four digits, so "1234" gives "1235" and "9999"
        // gives "0000"; the result always differs from otp.
        return String.format("%04d", (Integer.parseInt(otp) + 1) % 10000);
    }

    private static String newPhone() {
        // "97" plus eight zero-padded random digits makes a ten-digit number; nextInt returning
        // 4521 gives "9700004521".
        return "97" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    private static void assertLoggedInAndClosed(LoginInActivity activity, String email) {
        // Checks that the screen closed with RESULT_OK and that the stored customerId matches the
        // store's customer for this email. It also checks that the session flag and a Bearer
        // access token were saved.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Customer customer = TestBackend.store().customerByEmail(email);
        assertEquals(customer.id, SharedPreferenceUtils.readString(app(), "customerId", ""));
        assertTrue(SharedPreferenceUtils.readBoolean(app(), "logged_status", false));
        assertTrue(SharedPreferenceUtils.readString(app(), "access_token", "").startsWith("Bearer "));
    }

    // the landing screen, then its email login
    @Test
    public void landingScreenLeadsToEmailLogin() throws Exception {
        LoginInActivity activity = openLogin();
        // A freshly opened login screen starts on the sign-in landing fragment.
        assertTrue(current(activity) instanceof NewSignInFragment);

        tap(activity, app().getString(R.string.login_with_email));

        // In email mode the shared email-or-phone fragment shows the email field and hides the
        // phone field.
        assertTrue(current(activity) instanceof NewLoginViaEmailOrPhone);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tilEmail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tilPhoneNo).getVisibility());
    }

    // email and password; an empty email is pointed out first
    @Test
    public void emailAndPasswordLoginStoresTheSession() throws Exception {
        LoginInActivity activity = openLogin();
        tap(activity, app().getString(R.string.login_with_email));
        // Continue with an empty email sets the empty-email error on the field and stays on this
        // step.
        tap(activity, app().getString(R.string.login_continue_label));
        assertEquals(app().getString(R.string.empty_email), error(activity, R.id.tilEmail));

        type(activity, R.id.edtEmail, MEERA);
        tap(activity, app().getString(R.string.login_continue_label));
        // The password field appears only once the typed email has been answered by the backend,
        // so the test waits instead of using a fixed settle.
        waitUntil("the password field", () -> activity.findViewById(R.id.tilPassword).isShown());
        type(activity, R.id.edtPassword, "Meera@123");
        tap(activity, app().getString(R.string.login_continue_label));

        waitUntil("the login", activity::isFinishing);
        assertLoggedInAndClosed(activity, MEERA);
        assertEquals("Meera Iyer", SharedPreferenceUtils.readString(app(), "user_name", ""));
        // The latest toast confirms the login after the session was written.
        assertEquals(app().getString(R.string.logged_in_successfully), ShadowToast.getTextOfLatestToast());
    }

    // a wrong OTP shows the server's error, the right one logs in
    @Test
    public void phoneOtpLoginShowsAWrongOtpThenLogsIn() throws Exception {
        LoginInActivity activity = openLogin();
        tap(activity, app().getString(R.string.login_with_mobile));
        type(activity, R.id.edtPhoneNo, ASHA_PHONE);
        tap(activity, app().getString(R.string.login_continue_label));
        // The OTP fragment replaces the phone form only after the backend has answered the phone
        // request.
        waitUntil("the OTP screen", () -> current(activity) instanceof NewOtpVerificationFragment);

        String otp = otpOf("phone:" + ASHA_PHONE);
        // The wrong OTP differs from the issued one only by one; the server's "Invalid OTP" text
        // must then appear somewhere on the screen.
        enterOtp(activity, otherThan(otp));
        waitUntil("the OTP error", () -> findText(activity.getWindow().getDecorView(), "Invalid OTP") != null);

        // The right OTP is typed into the same four fields; the settle inside enterOtp keeps this
        // second verify tap outside the one-second window.
        enterOtp(activity, otp);
        waitUntil("the login", activity::isFinishing);
        assertLoggedInAndClosed(activity, "asha.rao@example.com");
    }

    // the form checks its fields, then registration goes through the phone OTP
    @Test
    public void registrationNeedsTheFormThenTheOtp() throws Exception {
        LoginInActivity activity = openLogin();
        tap(activity, app().getString(R.string.Dont_have_an_account));
        assertTrue(current(activity) instanceof NewRegistrationFragment);

        // Register with an empty form sets both the empty-name and the empty-email errors.
        tap(activity, app().getString(R.string.login_register));
        assertEquals(app().getString(R.string.empty_name), error(activity, R.id.tilName));
        assertEquals(app().getString(R.string.empty_email), error(activity, R.id.tilEmailId));

        String phone = newPhone();
        // The email is built from the random phone, so each run pairs a new phone with a new
        // email.
        String email = "riya" + phone + "@example.com";
        type(activity, R.id.edtUserName, "Riya Devi Shah");
        type(activity, R.id.edtPhoneNo, phone);
        type(activity, R.id.edtEmailId, email);
        tap(activity, app().getString(R.string.login_register));
        waitUntil("the OTP screen", () -> current(activity) instanceof NewOtpVerificationFragment);

        enterOtp(activity, otpOf("phone:" + phone));
        waitUntil("the registration", activity::isFinishing);
        assertLoggedInAndClosed(activity, email);
        Customer customer = TestBackend.store().customerByEmail(email);
        // The entered full name is split with the last word as the last name: "Riya Devi Shah"
        // gives "Riya Devi" and "Shah".
        assertEquals("Riya Devi", customer.firstname);
        assertEquals("Shah", customer.lastname);
        assertEquals(app().getString(R.string.registered_successfully), ShadowToast.getTextOfLatestToast());
    }

    // Google opens its sign-in screen (which can't complete here), Facebook reports its error
    @Test
    public void socialSignInStartsButCannotCompleteHere() throws Exception {
        LoginInActivity activity = openLogin();
        // The Google tap starts an activity for result, which Robolectric records instead of
        // launching.
        tap(activity, app().getString(R.string.login_google));
        ShadowActivity.IntentForResult google = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(google);
        assertEquals(LoginInActivity.RC_SIGN_IN, google.requestCode);

        // Answering that request with RESULT_CANCELED and no data counts as a refused sign-in and
        // shows the required-permission toast.
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        settle(300);
        assertEquals(app().getString(R.string.required_permission), ShadowToast.getTextOfLatestToast());
        // the screen's results reach the Truecaller SDK too, which reads its app's answer from them
        assertTrue(ShadowLog.getLogsForTag("Truecaller").stream().anyMatch(log -> log.msg.startsWith("onActivityResultObtained")));

        tap(activity, app().getString(R.string.login_facebook));
        // Facebook login fails in this environment with a toast starting "Error :". The stored
        // customerId still reads as the default "0", so no session was written.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error :"));
        assertEquals("0", SharedPreferenceUtils.readString(app(), "customerId", "0"));
    }

    // forgot password, from the password step, with the typed email
    @Test
    public void forgotPasswordSendsTheResetLink() throws Exception {
        LoginInActivity activity = openLogin();
        tap(activity, app().getString(R.string.login_with_email));
        type(activity, R.id.edtEmail, MEERA);
        tap(activity, app().getString(R.string.login_continue_label));
        waitUntil("the password field", () -> activity.findViewById(R.id.tilPassword).isShown());
        // Forgot password is reached from the password step, after the email has been accepted.
        tap(activity, app().getString(R.string.login_forgot_password));
        assertTrue(current(activity) instanceof NewForgotPasswordFragment);
        // The forgot-password form arrives prefilled with the email typed on the login step.
        assertEquals(MEERA, ((EditText) activity.findViewById(R.id.edtEmailId)).getText().toString());

        tap(activity, app().getString(R.string.login_send_reset_link));
        // Once the link is sent, the email field is hidden and the label below it reports the
        // address.
        waitUntil("the reset message", () -> !activity.findViewById(R.id.tilEmailId).isShown());
        assertEquals("We have sent a link to reset your password to " + MEERA,
                ((TextView) activity.findViewById(R.id.ctvOtpMobileLabel)).getText().toString());
    }

    // Home asks a customer without a verified phone for one; its OTP verifies it
    @Test
    public void homeAsksForThePhoneAndItsOtpVerifiesIt() throws Exception {
        // The latch is released by the service callback whether or not the login succeeded.
        // Logging in through the service directly gives Home a session without any login screen.
        CountDownLatch login = new CountDownLatch(1);
        app().getNewUserService().getAuthentication("neha.kapoor@example.com", "Neha@123",
                (ok, code, message, data) -> login.countDown());
        assertTrue(login.await(15, TimeUnit.SECONDS));
        // The callback may run before the session is saved, so the test also waits for
        // logged_status.
        waitUntil("the session", () -> SharedPreferenceUtils.readBoolean(app(), "logged_status", false));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home shows the phone-number bottom sheet to a customer without a verified phone. The
        // wait also needs the sheet's view, because the taps go into it.
        waitUntil("the phone prompt", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PhoneNumberVerificationBottomSheetFragment && f.getView() != null));
        View sheet = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhoneNumberVerificationBottomSheetFragment).findFirst().get().requireView();
        // Update with an empty phone sets the empty-phone error on the sheet's field.
        tap(sheet, app().getString(R.string.update));
        assertEquals(app().getString(R.string.empty_phone_no),
                ((TextInputLayout) sheet.findViewById(R.id.tilPhoneNo)).getError().toString());

        String phone = newPhone();
        type(sheet, R.id.edtPhoneNo, phone);
        tap(sheet, app().getString(R.string.update));
        // Robolectric records activities started for result instead of launching them. The test
        // therefore waits for Home's request and then builds LoginInActivity from that intent
        // itself.
        waitUntil("the OTP screen to start", () -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        // Home asks for the OTP screen with request code 46.
        assertEquals(46, next.requestCode);

        LoginInActivity activity = Robolectric.buildActivity(LoginInActivity.class, next.intent).setup().get();
        waitUntil("the OTP screen", () -> current(activity) instanceof NewOtpVerificationFragment);
        enterOtp(activity, otpOf("phone:" + phone));
        waitUntil("the verification", activity::isFinishing);
        // After the right OTP, the store records the new phone as this customer's verified phone.
        assertEquals(phone, TestBackend.store().customerByEmail("neha.kapoor@example.com").verifiedPhone);
        assertNotEquals("", SharedPreferenceUtils.readString(app(), "access_token", ""));
    }
}
