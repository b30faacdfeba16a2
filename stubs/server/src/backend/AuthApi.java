// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Login, registration, session: oauth token/revoke, login OTPs, register, forgot password, profile
 * details/update, change password, phone linking (NewUserService).
 *
 * OTPs have 4 digits (the app's OTP screens take 4) and are printed on the log. A customer with
 * "twoFactorVerificationRequired" in its data signs in with a phone OTP and then an email OTP.
 * Social and Truecaller sign-ins can't be verified here (no provider keys): those grants check what
 * they are sent and then refuse it.
 */
final class AuthApi implements BackendServer.Api {

    private static final int OTP_DIGITS = 4;
    private static final int OTP_TIMEOUT_MINUTES = 10;

    /** Sign-in state between calls: registrations waiting for their OTP, customers whose phone OTP
     *  was validated and who now owe the email OTP. */
    static final class Sessions {
        final Map<String, Customer> pendingRegistrations = new HashMap<>();
        final Set<String> awaitingEmailOtp = new HashSet<>();
    }

    @Override
    public void routes(Router r, Store store) {
        JsonObject data = store.data("auth.json").getAsJsonObject();
        for (JsonObject c : Json.objects(Json.array(data, "customers"))) {
            if (store.customerByEmail(Json.str(c, "email")) == null) {
                store.addCustomer(Customer.fromJson(c));
            }
        }
        Map<String, String> clients = new HashMap<>();
        for (JsonObject c : Json.objects(Json.array(data, "clients"))) {
            clients.put(Json.str(c, "id"), Json.str(c, "secret"));
        }
        Sessions sessions = store.state(Sessions.class);

        // NewUserService.getAuthentication / getRefreshToken / registerSocial / registerTrueCaller /
        // verifyOtpDuringRegisteration (form body, client basic auth)
        r.post("/oauth/token", req -> {
            client(req, clients);
            String grant = req.form("grant_type");
            if (grant == null || grant.isEmpty()) {
                throw HttpError.badRequest("grant_type is required");
            }
            switch (grant) {
                case "password":
                    return tokens(store, passwordLogin(store, req.form("username"), req.form("password")));
                case "refresh_token": {
                    Store.Token token = store.refresh(req.form("refresh_token"));
                    if (token == null) {
                        throw HttpError.badRequest("Invalid or expired refresh token");
                    }
                    return tokens(store, token);
                }
                case "phone":
                    return tokens(store, phoneLogin(store, sessions, req));
                case "signup_phone":
                    return tokens(store, signup(store, sessions, req));
                case "facebook":
                    required(req.form("facebook_token"), "facebook_token");
                    throw HttpError.badRequest("Facebook sign-in could not be verified");
                case "google_auth":
                    String idToken = required(req.form("token_id"), "token_id");
                    // The Google grant checks only that token_id has exactly three dot-separated
                    // parts, the shape of a JWT; a token that passes is still refused, because no
                    // signature or audience check is made here.
                    if (idToken.split("\\.").length != 3) {
                        throw HttpError.badRequest("token_id is not a Google ID token");
                    }
                    throw HttpError.badRequest("Google sign-in could not be verified");
                case "truecaller":
                    required(req.form("payload"), "payload");
                    required(req.form("signedString"), "signedString");
                    required(req.form("signatureAlgorithm"), "signatureAlgorithm");
                    throw HttpError.badRequest("Truecaller profile could not be verified");
                default:
                    throw HttpError.badRequest("Unsupported grant_type " + grant);
            }
        });

        // NewUserService.revokeRefreshToken (logout)
        r.post("/oauth/revoke", req -> {
            client(req, clients);
            store.revoke(required(req.form("refresh_token"), "refresh_token"));
            return Response.ok("Token revoked", null);
        });

        // NewUserService.checkRegisteredEmail ({email}), checkRegisteredPhoneNo ({verifiedPhone}),
        // resendOtpForUserLoggingIn (?otpType=phone|email)
        r.post("/api/v1/login/otp", req -> {
            JsonObject body = req.body();
            String email = Json.str(body, "email", "").trim();
            String phone = Json.str(body, "verifiedPhone", "").trim();
            String otpType = req.query("otpType");
            if (otpType != null) {
                if ("email".equals(otpType)) {
                    Customer c = store.customerByEmail(required(email, "email"));
                    if (c == null) {
                        throw HttpError.notFound("No account found for this email ID");
                    }
                    store.newOtp(emailKey(c.email), OTP_DIGITS);
                } else {
                    required(phone, "verifiedPhone");
                    Customer pending = sessions.pendingRegistrations.get(phoneKey(phone));
                    if (store.customerByPhone(phone) == null && pending == null) {
                        throw HttpError.notFound("No account found for this mobile number");
                    }
                    store.newOtp(phoneKey(phone), OTP_DIGITS);
                }
                return Response.envelope(201, "OTP sent successfully", Json.obj("OTPTimeoutInMinutes", OTP_TIMEOUT_MINUTES));
            }
            Customer c;
            if (!email.isEmpty()) {
                c = store.customerByEmail(email);
                if (c == null) {
                    throw HttpError.notFound("No account found for this email ID. Please register");
                }
            } else {
                c = store.customerByPhone(required(phone, "verifiedPhone"));
                if (c == null) {
                    throw HttpError.notFound("No account found for this mobile number. Please register");
                }
            }
            JsonObject answer = Json.obj("availableGrantTypes", grantTypes(c));
            if (twoFactor(c)) {
                answer.addProperty("twoFactorVerificationRequired", true);
            }
            if (c.verifiedPhone.isEmpty()) {
                return Response.ok("Enter your password", answer);
            }
            store.newOtp(phoneKey(c.verifiedPhone), OTP_DIGITS);
            answer.addProperty("verifiedPhone", c.verifiedPhone);
            answer.addProperty("OTPTimeoutInMinutes", OTP_TIMEOUT_MINUTES);
            return Response.envelope(201, "OTP sent to your mobile number", answer);
        });

        // NewUserService.verifyMobileOtp: the phone OTP of a two-step sign-in; the email OTP follows
        r.put("/api/v1/login/validate/otp", req -> {
            JsonObject body = req.body();
            String phone = required(Json.str(body, "verifiedPhone"), "verifiedPhone");
            Customer c = store.customerByPhone(phone);
            if (c == null) {
                throw HttpError.notFound("No account found for this mobile number");
            }
            if (!store.checkOtp(phoneKey(phone), Json.str(body, "otp"))) {
                throw HttpError.badRequest("Invalid OTP");
            }
            sessions.awaitingEmailOtp.add(c.id);
            store.newOtp(emailKey(c.email), OTP_DIGITS);
            return Response.ok("OTP verified", Json.obj("email", c.email));
        });

        // NewUserService.registerUser (client basic auth): the OTP to the phone completes it
        // (grant signup_phone)
        r.post("/api/v1/register/user/", req -> {
            client(req, clients);
            JsonObject body = req.body();
            Customer c = new Customer();
            c.firstname = Json.str(body, "firstname", "").trim();
            c.lastname = Json.str(body, "lastname", "").trim();
            c.email = Json.str(body, "email", "").trim();
            c.verifiedPhone = Json.str(body, "verifiedPhone", "").trim();
            c.telephone = c.verifiedPhone;
            c.source = Json.str(body, "source", "");
            c.profileImageUrl = Json.str(body, "profileImageUrl", "");
            if (c.firstname.isEmpty()) {
                throw HttpError.badRequest("Please enter your name");
            }
            if (!c.verifiedPhone.matches("[1-9][0-9]{9}")) {
                throw HttpError.badRequest("Please enter a valid 10 digit mobile number");
            }
            if (!c.email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw HttpError.badRequest("Please enter a valid email ID");
            }
            if (store.customerByEmail(c.email) != null) {
                throw new HttpError(409, "An account with this email ID already exists. Please login");
            }
            if (store.customerByPhone(c.verifiedPhone) != null) {
                throw new HttpError(409, "An account with this mobile number already exists. Please login");
            }
            sessions.pendingRegistrations.put(phoneKey(c.verifiedPhone), c);
            store.newOtp(phoneKey(c.verifiedPhone), OTP_DIGITS);
            return Response.envelope(201, "OTP sent to your mobile number", null);
        });

        // NewUserService.forgotPassword
        r.get("/api/v1/login/forgotPassword/{email}", req -> {
            Customer c = store.customerByEmail(req.param("email"));
            if (c == null) {
                throw HttpError.notFound("No account found for this email ID");
            }
            // No mail is sent here: the reset token is a fresh random UUID that is only printed on
            // the server's standard output and is not stored, though the reply tells the customer
            // a link was sent.
            System.out.println("[backend] password reset link for " + c.email + ": token " + UUID.randomUUID());
            return Response.ok("We have sent a link to reset your password to " + c.email, null);
        });

        // NewUserService.getUserProfile (type basic and the others: the same details)
        r.get("/api/v1/profile/details/{customerId}", req -> {
            Customer c = store.owner(req, req.param("customerId"));
            JsonObject details = Json.obj("availableGrantTypes", grantTypes(c), "basicDetails", basicDetails(c));
            // wishlist: the wishlisted products, their count and the default collection
            details.add("pids", WishlistApi.productIds(store, c));
            Json.object(details, "basicDetails").addProperty("wishlistCount", details.getAsJsonArray("pids").size());
            if (WishlistApi.defaultCollectionId(store, c) != null) {
                Json.object(details, "basicDetails").addProperty("wishlistDefaultCollection", WishlistApi.defaultCollectionId(store, c));
            }
            if (c.seed.has("loyalty")) {
                details.add("loyalty", c.seed.get("loyalty"));
            } else {
                details.add("loyalty", GiftingApi.loyalty(store, c));
            }
            return Response.ok(details);
        });

        // NewUserService.editName ({firstname, lastname}) / editPhone ({telephone})
        r.post("/api/v1/profile/update/{customerId}", req -> {
            Customer c = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            if (body.has("firstname")) {
                String first = Json.str(body, "firstname", "").trim();
                if (first.isEmpty()) {
                    throw HttpError.badRequest("Please enter your name");
                }
                c.firstname = first;
                c.lastname = Json.str(body, "lastname", "").trim();
            }
            if (body.has("telephone")) {
                String phone = Json.str(body, "telephone", "").trim();
                if (!phone.matches("[1-9][0-9]{9}")) {
                    throw HttpError.badRequest("Please enter a valid 10 digit mobile number");
                }
                c.telephone = phone;
            }
            return Response.ok("Your profile has been updated",
                    Json.obj("firstname", c.firstname, "lastname", c.lastname, "telephone", c.telephone));
        });

        // NewUserService.changePassword
        r.put("/api/v1/login/{customerId}/updatepassword", req -> {
            Customer c = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            String newPassword = Json.str(body, "newPassword", "");
            if (c.hasPassword() && !c.password.equals(Json.str(body, "oldPassword"))) {
                throw HttpError.badRequest("The old password is not correct");
            }
            if (newPassword.length() < 6) {
                throw HttpError.badRequest("The new password needs at least 6 characters");
            }
            c.password = newPassword;
            return Response.ok("Your password has been changed", null);
        });

        // NewUserService.generateOtpForUserLinkingPhoneNoPostLogin
        r.post("/api/v1/profile/generate/otp", req -> {
            JsonObject body = req.body();
            Customer c = store.owner(req, Json.str(body, "id"));
            String phone = required(Json.str(body, "verifiedPhone"), "verifiedPhone");
            if (!phone.matches("[1-9][0-9]{9}")) {
                throw HttpError.badRequest("Please enter a valid 10 digit mobile number");
            }
            Customer other = store.customerByPhone(phone);
            if (other != null && !other.id.equals(c.id)) {
                throw new HttpError(409, "This mobile number is linked to another account");
            }
            store.newOtp(phoneKey(phone), OTP_DIGITS);
            return Response.envelope(201, "OTP sent successfully", "OTP sent to " + phone);
        });

        // NewUserService.verifyOtpForExistingUser
        r.put("/api/v1/profile/verify/otp", req -> {
            JsonObject body = req.body();
            Customer c = store.owner(req, Json.str(body, "id"));
            String phone = required(Json.str(body, "verifiedPhone"), "verifiedPhone");
            if (!store.checkOtp(phoneKey(phone), Json.str(body, "otp"))) {
                throw HttpError.badRequest("Invalid OTP");
            }
            c.verifiedPhone = phone;
            c.telephone = phone;
            return Response.ok("success", "Your mobile number has been verified");
        });

        // NewUserService.verifyOtpForExistingUserViaTruecaller
        r.post("/api/v1/profile/truecaller/addphone", req -> {
            JsonObject body = req.body();
            store.owner(req, Json.str(body, "userId"));
            required(Json.str(body, "payload"), "payload");
            required(Json.str(body, "signedString"), "signedString");
            throw HttpError.badRequest("Truecaller profile could not be verified");
        });
    }

    /** The app's client id and secret (basic auth) of the OAuth and registration calls. */
    private static void client(Request req, Map<String, String> clients) {
        String[] basic = req.basicAuth();
        if (basic == null || !basic[1].equals(clients.get(basic[0]))) {
            throw HttpError.unauthorized("Client authentication failed");
        }
    }

    private static String required(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw HttpError.badRequest(name + " is required");
        }
        return value.trim();
    }

    private static String phoneKey(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return "phone:" + (digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
    }

    private static String emailKey(String email) {
        return "email:" + email.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean twoFactor(Customer c) {
        return Json.bool(c.seed, "twoFactorVerificationRequired", false);
    }

    private static JsonArray grantTypes(Customer c) {
        JsonArray grants = new JsonArray();
        if (c.hasPassword()) {
            grants.add("password");
        }
        if (!c.verifiedPhone.isEmpty()) {
            grants.add("phone");
        }
        return grants;
    }

    private static Store.Token passwordLogin(Store store, String email, String password) {
        Customer c = store.customerByEmail(required(email, "username"));
        if (c == null || !c.hasPassword() || !c.password.equals(password)) {
            throw HttpError.badRequest("Invalid email ID or password");
        }
        return store.issueTokens(c);
    }

    /** grant phone: a phone OTP, or (second step of a two-step sign-in) the email OTP. */
    private static Store.Token phoneLogin(Store store, Sessions sessions, Request req) {
        String phone = required(req.form("verifiedPhone"), "verifiedPhone");
        String email = req.form("emailId");
        Customer c = store.customerByPhone(phone);
        if (c == null) {
            throw HttpError.notFound("No account found for this mobile number");
        }
        if (email != null && !email.trim().isEmpty() && !email.trim().equalsIgnoreCase(c.email)) {
            throw HttpError.badRequest("This mobile number belongs to another email ID");
        }
        if (req.form("emailOtp") != null) {
            if (!sessions.awaitingEmailOtp.contains(c.id)) {
                throw HttpError.badRequest("Verify the OTP sent to your mobile number first");
            }
            if (!store.checkOtp(emailKey(c.email), req.form("emailOtp"))) {
                throw HttpError.badRequest("Invalid OTP");
            }
            sessions.awaitingEmailOtp.remove(c.id);
            return store.issueTokens(c);
        }
        if (twoFactor(c)) {
            throw new HttpError(403, "This account also needs the OTP sent to its email ID");
        }
        if (!store.checkOtp(phoneKey(phone), req.form("otp"))) {
            throw HttpError.badRequest("Invalid OTP");
        }
        return store.issueTokens(c);
    }

    /** grant signup_phone: the OTP completes the registration made with this phone. */
    private static Store.Token signup(Store store, Sessions sessions, Request req) {
        String phone = required(req.form("verifiedPhone"), "verifiedPhone");
        Customer pending = sessions.pendingRegistrations.get(phoneKey(phone));
        if (pending == null) {
            throw HttpError.badRequest("No registration is waiting for this mobile number");
        }
        if (!store.checkOtp(phoneKey(phone), req.form("otp"))) {
            throw HttpError.badRequest("Invalid OTP");
        }
        sessions.pendingRegistrations.remove(phoneKey(phone));
        return store.issueTokens(store.addCustomer(pending));
    }

    private static Response tokens(Store store, Store.Token token) {
        return Response.json(200, Json.obj("access_token", token.accessToken, "token_type", "Bearer",
                "refresh_token", token.refreshToken, "expires_in", token.expiresInSeconds(),
                "customerId", token.customerId));
    }

    /** The "basicDetails" of a profile (NewUserService.setUserFromJson). */
    private static JsonObject basicDetails(Customer c) {
        String[] parts = {c.firstname, c.lastname, c.email, c.verifiedPhone, c.profileImageUrl};
        int filled = 0;
        for (String p : parts) {
            if (p != null && !p.isEmpty()) {
                filled++;
            }
        }
        JsonObject o = Json.obj("id", Long.parseLong(c.id), "prefix", c.prefix, "firstname", c.firstname,
                "lastname", c.lastname, "email", c.email, "telephone", c.telephone, "verifiedPhone", c.verifiedPhone,
                "zCoins", c.zCoins, "subscribedToNewsletter", c.subscribedToNewsletter,
                "fitProfileId", c.fitProfileId, "isExistingUser", c.seed.size() > 0,
                "profileCompleteness", filled * 100 / parts.length,
                "occasionCount", Json.array(c.seed, "occasions").size());
        try {
            o.addProperty("lastUsedPostCode", Integer.parseInt(c.lastUsedPostCode));
        } catch (NumberFormatException ignored) {
            // no post code used yet
        }
        if (!c.profileImageUrl.isEmpty()) {
            o.addProperty("profileImageUrl", c.profileImageUrl);
        }
        if (c.verifiedPhone.isEmpty()) {
            o.addProperty("nextStepInProfile", "verify_phone");
            o.addProperty("nextStepMsg", "Verify your mobile number");
        }
        return o;
    }
}
