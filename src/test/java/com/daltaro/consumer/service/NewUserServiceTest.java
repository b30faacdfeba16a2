/*
 * Runs NewUserService, taken from the application, against the test backend, whose Store the tests
 * also read directly for OTPs, tokens and customers. Each service call is asynchronous and takes a
 * Result, whose latch releases the test when the service answers. Effects that come with no
 * answer, such as a revoked or dropped session, are polled from shared preferences by waitFor. The
 * session lives in the access_token, refresh_token and customerId preferences, which the tests
 * both read and overwrite to force a case. Several tests rely on customers the backend already
 * holds, reached by their email or phone.
 */
package com.daltaro.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel;
import com.daltaro.consumer.service.model.loginv2.NewUser;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import backend.Customer;
import backend.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Token refresh and logout, and the rules the login jobs rest on, through NewUserService against
 * the backend stand-in: what the email and phone checks tell the screens, the two-step sign-in,
 * registration, what the social sign-ins send, a failed profile call, phone linking.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserServiceTest {

    /**
     * Runs once, before any test, so the service has a server to reach.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    /**
     * Holds only while the manifest's application, which Robolectric creates, is
     * DaltaroApplication.
     */
    private static DaltaroApplication app() {
        return (DaltaroApplication) RuntimeEnvironment.getApplication();
    }

    private static NewUserService service() {
        return app().getNewUserService();
    }

    private static Store store() {
        return TestBackend.store();
    }

    /**
     * A missing key reads as "", so "no session" shows up as an empty string.
     */
    private static String pref(String key) {
        return SharedPreferenceUtils.readString(app(), key, "");
    }

    /** The listener the service calls back on its own thread. */
    private static final class Result implements OperationCompleteObjectCallbackListener {
        /**
         * A count of one: the first answer releases await(). A later answer would overwrite the
         * fields, but the latch stays open.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * The fields are written on the service's thread and read on the test thread.
         */
        volatile boolean success;
        volatile int code;
        volatile String message;
        volatile Object data;

        @Override
        public void operationComplete(boolean success, int code, String message, Object data) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.data = data;
            // Counted down only after all four fields are set, so a woken await() sees the whole
            // answer.
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Returns this so a check can read a field in the same expression, as login() does
            // with the message.
            assertTrue("no answer from the service", done.await(15, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Polls every 50 ms for up to 15 seconds and fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private static void login(String email, String password) throws InterruptedException {
        Result result = new Result();
        service().getAuthentication(email, password, result);
        // On failure, the server's message becomes the assertion's text.
        assertTrue(result.await().message, result.success);
    }

    private static String newPhone() {
        // "98" plus eight zero-padded random digits makes a ten-digit number, for example 4821
        // gives "9800004821". The randomness keeps reruns from hitting a number already taken.
        return "98" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    // a 401 refreshes the tokens and the request is sent again; logout revokes the refresh token
    @Test
    public void a401RefreshesTheTokensAndLogoutRevokesThem() throws Exception {
        login("meera.iyer@example.com", "Meera@123");
        String refreshToken = pref("refresh_token");
        // A token the server will not accept forces a 401 on the next request.
        SharedPreferenceUtils.writeString(app(), "access_token", "Bearer expired");

        Result profile = new Result();
        service().getUserProfile("basic", profile);
        // The profile call still succeeds, and both tokens differ from before: the 401 led to a
        // refresh and a resend.
        assertTrue(profile.await().success);
        assertNotEquals("Bearer expired", pref("access_token"));
        assertNotEquals(refreshToken, pref("refresh_token"));

        String current = pref("refresh_token");
        // This call takes no listener, so the test polls until the refresh token has been cleared
        // from preferences.
        service().revokeRefreshToken();
        waitFor(() -> pref("refresh_token").isEmpty());
        // The server no longer knows the old refresh token.
        assertNull(store().refresh(current));
    }

    @Test
    public void theEmailCheckTellsPasswordAccountsFromOtpAccounts() throws Exception {
        Result password = new Result();
        service().checkRegisteredEmail("meera.iyer@example.com", password);
        NewUser meera = (NewUser) password.await().data;
        assertTrue(meera.getGrantTypeEmail());
        assertFalse(meera.getGrantTypeOtp());
        // A password account gets no OTP sent.
        assertFalse(meera.isOtpSent());

        Result otp = new Result();
        service().checkRegisteredEmail("asha.rao@example.com", otp);
        NewUser asha = (NewUser) otp.await().data;
        assertTrue(asha.getGrantTypeOtp());
        assertTrue(asha.isOtpSent());
        // For an OTP account, the answer names the phone the code was sent to.
        assertEquals("9876543210", asha.getPhoneNumber());

        Result unknown = new Result();
        service().checkRegisteredEmail("nobody@example.com", unknown);
        assertFalse(unknown.await().success);
        assertEquals(404, unknown.code);
    }

    @Test
    public void aTwoStepAccountNeedsThePhoneOtpThenTheEmailOtp() throws Exception {
        Result check = new Result();
        service().checkRegisteredPhoneNo("9123456780", check);
        assertTrue(check.await().success);
        // A known phone answers with Boolean.TRUE as its data.
        assertEquals(Boolean.TRUE, check.data);

        Result phoneOnly = new Result();
        // The phone's OTP alone, with the second flag false, is refused for this account.
        service().verifyOtpDuringRegisteration(false, false, "9123456780", null,
                store().lastOtp("phone:9123456780"), phoneOnly);
        assertFalse(phoneOnly.await().success);

        Result resend = new Result();
        service().resendOtpForUserLoggingIn("phone", "9123456780", "", resend);
        assertTrue(resend.await().success);
        Result phone = new Result();
        // The OTP is read back from the store, and the answer's data is the account's email, which
        // the second step needs.
        service().verifyMobileOtp("9123456780", store().lastOtp("phone:9123456780"), phone);
        assertEquals("kavya.nair@example.com", phone.await().data);

        Result email = new Result();
        // The email's OTP, with the second flag true, completes the sign-in and stores that
        // customer's id.
        service().verifyOtpDuringRegisteration(false, true, "9123456780", "kavya.nair@example.com",
                store().lastOtp("email:kavya.nair@example.com"), email);
        assertTrue(email.await().success);
        assertEquals(store().customerByEmail("kavya.nair@example.com").id, pref("customerId"));
    }

    @Test
    public void registrationSplitsTheFullNameAndRefusesATakenEmail() throws Exception {
        String phone = newPhone();
        LoginUserRequestModel model = new LoginUserRequestModel();
        model.setFullName("Anu Mary Joseph");
        // The whole name goes into both fields, so the split below must come from the registration
        // path itself.
        model.setFirstName("Anu Mary Joseph");
        model.setPhoneNo(phone);
        model.setEmail("anu" + phone + "@example.com");
        Result register = new Result();
        service().registerUser("login", model, register);
        assertTrue(register.await().message, register.success);

        Result wrongOtp = new Result();
        String otp = store().lastOtp("phone:" + phone);
        // (otp + 1) mod 10000, padded to four digits, always differs from the real code. For
        // example "0412" becomes "0413" and "9999" becomes "0000".
        service().verifyOtpDuringRegisteration(true, false, phone, model.getEmail(),
                String.format("%04d", (Integer.parseInt(otp) + 1) % 10000), wrongOtp);
        assertFalse(wrongOtp.await().success);
        assertEquals("Invalid OTP", wrongOtp.message);

        Result signup = new Result();
        service().verifyOtpDuringRegisteration(true, false, phone, model.getEmail(), otp, signup);
        assertTrue(signup.await().success);
        // "Anu Mary Joseph" splits at its last space: "Anu Mary" becomes the first name and
        // "Joseph" the last name.
        assertEquals("Anu Mary", store().customerByEmail(model.getEmail()).firstname);
        assertEquals("Joseph", store().customerByEmail(model.getEmail()).lastname);

        LoginUserRequestModel again = new LoginUserRequestModel();
        again.setFullName("Anu");
        again.setFirstName("Anu");
        again.setPhoneNo(newPhone());
        // A new phone with the email just registered is refused with 409.
        again.setEmail(model.getEmail());
        Result taken = new Result();
        service().registerUser("login", again, taken);
        assertFalse(taken.await().success);
        assertEquals(409, taken.code);
    }

    // each sign-in sends its provider's grant and token (the server's answer names the grant it
    // got); the profile image is kept whatever the answer, and a refusal leaves no session
    @Test
    public void socialAndTruecallerSignInsSendTheirGrantsAndARefusalLeavesNoSession() throws Exception {
        Result facebook = new Result();
        // Provider 1 is checked by the Facebook message. The image is stored before the answer, so
        // it stays even though sign-in is refused.
        service().registerSocial("login", 1, "facebook-access-token", "https://img.example/me.png", facebook);
        assertFalse(facebook.await().success);
        assertEquals("Facebook sign-in could not be verified", facebook.message);
        assertEquals("https://img.example/me.png", pref("profile_image"));

        Result google = new Result();
        // Provider 2 is checked by the Google message, and the token takes the three-part,
        // dot-separated form.
        service().registerSocial("login", 2, "header.payload.signature", "", google);
        assertFalse(google.await().success);
        assertEquals("Google sign-in could not be verified", google.message);

        LoginUserRequestModel profile = new LoginUserRequestModel();
        profile.setPhoneNo("9988001122");
        profile.setTrueCallerPayload("payload");
        profile.setSignature("signature");
        profile.setSignatureAlgorithm("SHA512withRSA");
        Result truecaller = new Result();
        service().registerTrueCaller("login", profile, truecaller);
        assertFalse(truecaller.await().success);
        assertEquals("Truecaller profile could not be verified", truecaller.message);
        // None of the three refusals stored an access token.
        assertEquals("", pref("access_token"));
    }

    @Test
    public void aFailedProfileCallDropsTheSession() throws Exception {
        login("meera.iyer@example.com", "Meera@123");
        // The session belongs to Meera while customerId now names Asha, so the profile request
        // fails.
        SharedPreferenceUtils.writeString(app(), "customerId", store().customerByEmail("asha.rao@example.com").id);

        Result profile = new Result();
        service().getUserProfile("basic", profile);
        assertFalse(profile.await().success);
        // The session is dropped with no further answer, so the test polls until customerId reads
        // "0" and the access token is empty.
        waitFor(() -> "0".equals(pref("customerId")) && pref("access_token").isEmpty());
    }

    // a phone already on another account can't be linked; a free one is, by its OTP
    @Test
    public void linkingAPhoneNeedsAFreeNumberAndItsOtp() throws Exception {
        Customer customer = new Customer();
        customer.firstname = "Tara";
        customer.email = "tara" + newPhone() + "@example.com";
        customer.password = "Tara@1234";
        // Added under the store's lock, which the backend also takes when it reads its data.
        synchronized (store()) {
            store().addCustomer(customer);
        }
        login(customer.email, customer.password);
        Result taken = new Result();
        // This number already belongs to another account, so linking is refused with 409.
        service().generateOtpForUserLinkingPhoneNoPostLogin("9876543210", taken);
        assertFalse(taken.await().success);
        assertEquals(409, taken.code);

        String phone = newPhone();
        Result sent = new Result();
        service().generateOtpForUserLinkingPhoneNoPostLogin(phone, sent);
        assertTrue(sent.await().success);
        Result verified = new Result();
        // The OTP is read from the store for this number. After verification, the customer's
        // verifiedPhone holds it.
        service().verifyOtpForExistingUser(phone, store().lastOtp("phone:" + phone), verified);
        assertTrue(verified.await().success);
        assertEquals(phone, customer.verifiedPhone);
    }
}
