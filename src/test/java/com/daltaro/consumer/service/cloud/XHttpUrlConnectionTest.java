/*
 * Checks the codes XHttpUrlConnectionManager hands to its response callbacks. These are the
 * server's status and message when it goes through a service, -1 with no network, -7 when nothing
 * listens, -5 when a body is cut short, and the original 401 when a token refresh fails; one
 * further test posts with no callback at all. The tests redirect requests by setting the
 * daltaro.backend system property. Some tests point it at a local socket of their own, and an
 * @After method always puts back the URL saved at class setup. Answer blocks the test thread on a
 * latch until the transport calls back, so code and response are read only after the request has
 * ended.
 */
package com.daltaro.consumer.service.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Pair;

import com.daltaro.consumer.R;
import com.daltaro.consumer.TestBackend;
import com.daltaro.consumer.service.BaseServices;
import com.daltaro.consumer.service.HomeDataServices;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The transport the token refresh rests on: the codes the callers get for each failure, and a 401 whose token
 * refresh fails. (Run on a plain Application: the transport needs none of the start-up.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XHttpUrlConnectionTest {

    /**
     * The URL returned by TestBackend.start, kept so restoreSetting can put the property back
     * after each test.
     */
    private static String backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = TestBackend.start();
    }

    /**
     * Runs after every test, including those that never changed the property; without it, a test
     * that pointed at a dead port would break the tests that run after it.
     */
    @After
    public void restoreSetting() {
        System.setProperty("daltaro.backend", backend);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh BaseServices on each call and uses its connection manager through the
     * mConnection field.
     */
    private static XHttpUrlConnectionManager connection() {
        return new BaseServices(context()).mConnection;
    }

    /** The (code, response) a request got. */
    private static final class Answer implements XHttpStringResponse {
        /**
         * Counted down once in onResponse, which releases await; a second callback would only
         * overwrite code and response.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * volatile because onResponse runs on the transport's thread and the test reads these
         * fields on its own thread.
         */
        volatile int code;
        volatile Object response;

        @Override
        public void onResponse(int code, Object response) {
            this.code = code;
            this.response = response;
            done.countDown();
        }

        /**
         * Fails the test if no callback arrives within 20 s. It returns this so a call can be
         * chained, as in get(...).code.
         */
        Answer await() throws InterruptedException {
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Sends a GET through a new connection manager and blocks until the answer arrives; the header
     * list may be empty.
     */
    private static Answer get(String url, List<Pair<String, String>> headers) throws InterruptedException {
        Answer answer = new Answer();
        connection().getData(url, headers, answer);
        return answer.await();
    }

    @Test
    public void errorStatusReachesTheCallerWithTheServersMessage() throws Exception {
        // through a service, as the screens get it: the code and the message, not the raw body
        CountDownLatch done = new CountDownLatch(1);
        // Holds status, code and message in slots 0 to 2; the array is of type Object so the
        // boolean and int are stored boxed for the asserts.
        Object[] failure = new Object[3];
        // The asserts expect the backend to answer block id "999" with 404 and a message. They
        // check that the service passes on that message and not the raw body.
        new HomeDataServices(context()).getBlockData("999", (status, code, message) -> {
            failure[0] = status;
            failure[1] = code;
            failure[2] = message;
            done.countDown();
        });
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        // Compares boxed values with equals, so the status must be exactly Boolean false.
        assertEquals(false, failure[0]);
        assertEquals(404, failure[1]);
        assertEquals("Landing page not found", failure[2]);
    }

    @Test
    public void offlineGivesMinusOne() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check fail before any socket is opened, so
        // the request's host is never contacted.
        shadowOf(cm).setActiveNetworkInfo(null);
        Answer answer = get("https://newapi.store.example/api/v1/config?src=config_android", new ArrayList<>());
        assertEquals(-1, answer.code);
        // The response is the localised no-network string, not a body from the server.
        assertEquals(context().getString(R.string.error_no_network_connecton), answer.response);
    }

    @Test
    public void noServerGivesMinusSeven() throws Exception {
        int port;
        // Binding to port 0 picks a free port. Closing the socket at the end of the try block
        // leaves that port with no listener, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("daltaro.backend", "http://127.0.0.1:" + port);
        Answer answer = get("https://newapi.store.example/api/v1/config?src=config_android", new ArrayList<>());
        // -7 is what a refused connection yields, even though the URL names another host; the
        // property sends the request to the dead port.
        assertEquals(-7, answer.code);
    }

    @Test
    public void bodyCutShortGivesMinusFive() throws Exception {
        // A server that promises a chunk of 256 bytes and hangs up after 8 of them.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Serves exactly one connection and closes it when its try block ends, which is what
            // cuts the body short.
            Thread serverThread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String line;
                    // Reads up to the blank line that ends the request headers, so the reply is
                    // written only after the whole request arrived.
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                        // the request's headers
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n100\r\n{\"data\":".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException ignored) {
                    // the test fails on the answer
                }
            });
            serverThread.start();
            // Set after the thread starts; the thread blocks in accept until the request below
            // connects.
            System.setProperty("daltaro.backend", "http://127.0.0.1:" + server.getLocalPort());
            Answer answer = get("https://api.shop.example/api/v1/cart", new ArrayList<>());
            // A chunked body that ends mid-chunk yields -5, a code separate from the -7 of a
            // refused connection.
            assertEquals(-5, answer.code);
        }
    }

    @Test
    public void failedRequestWithoutAResponseEndsQuietly() {
        // as CheckoutService posts an order's attribution: no response to tell of the 404
        connection().new PostConnectionExecutor("https://api.shop.example/api/v1/utmsource/attribute/update",
                new ArrayList<>(), "{\"orderNo\":\"no-such-order\"}", null, null).run();
    }

    /** Logs in by the password grant, as NewUserService stores its tokens. */
    private static void logIn() throws Exception {
        List<Pair<String, String>> form = new ArrayList<>();
        // A password-grant form posted with the basic auth header; the backend must know this user
        // for the 200 asserted below.
        form.add(new Pair<>("grant_type", "password"));
        form.add(new Pair<>("username", "asha.rao@example.com"));
        form.add(new Pair<>("password", "Secret@123"));
        Answer answer = new Answer();
        connection().postData("https://newapi.shop.example/oauth/token", new BaseServices(context()).getBasicAuthHeader(), form, true, answer);
        answer.await();
        assertEquals(200, answer.code);
        // The response is a JSON string. getString throws if customerId, access_token or
        // refresh_token is missing, which fails the test.
        JSONObject tokens = new JSONObject((String) answer.response);
        SharedPreferenceUtils.writeString(context(), "customerId", tokens.getString("customerId"));
        // Stored as type plus token, for example "Bearer abc"; the type is taken as Bearer when
        // the response has none.
        SharedPreferenceUtils.writeString(context(), "access_token", tokens.optString("token_type", "Bearer") + " " + tokens.getString("access_token"));
        SharedPreferenceUtils.writeString(context(), "refresh_token", tokens.getString("refresh_token"));
        // Marks the session as logged in for any code that reads this flag when handling a 401.
        SharedPreferenceUtils.writeBoolean(context(), "logged_status", true);
    }

    private static List<Pair<String, String>> staleTokenHeader() {
        // Written before getAuthHeader runs, so the header it builds carries the stale token; in
        // the other order the header would hold the real token.
        SharedPreferenceUtils.writeString(context(), "access_token", "Bearer stale-token");
        return new BaseServices(context()).getAuthHeader();
    }

    @Test
    public void failedRefreshHandsTheUnauthorisedToTheCaller() throws Exception {
        logIn();
        String customerId = SharedPreferenceUtils.readString(context(), "customerId", "");
        // A real login comes first so the customer id is valid. The refresh token is then replaced
        // so that the refresh the 401 triggers is refused.
        SharedPreferenceUtils.writeString(context(), "refresh_token", "revoked-refresh-token");

        Answer answer = get("https://newapi.shop.example/api/v1/profile/details/" + customerId + "?type=basic", staleTokenHeader());

        // The caller gets the original 401 rather than a refresh error, and the stored access
        // token is left unchanged.
        assertEquals(401, answer.code);
        assertEquals("Bearer stale-token", SharedPreferenceUtils.readString(context(), "access_token", ""));
    }
}
