package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Stand-in for the app's REST backend (api.shop.example, newapi.shop.example, newapi.store.example,
 * reco.api.example, clickstream.api.example, verloop.store.example) and its image CDNs: a small
 * server on the JDK's com.sun.net.httpserver that answers only on 127.0.0.1.
 * Started in-process by the app's host and by the tests; `main [port]` runs it alone.
 *
 * Run it alone (from the repo root):
 * <pre>
 *   GSON=~/.m2/repository/com/google/code/gson/gson/2.8.6/gson-2.8.6.jar
 *   javac -d /tmp/backend -cp $GSON stubs/server/src/backend/*.java
 *   java -cp /tmp/backend:$GSON:stubs/server/data backend.BackendServer 8080
 *   curl 'http://127.0.0.1:8080/api/v1/config?src=config_android'
 * </pre>
 * (stubs/server/data must be on the class path: the data files are read from there.)
 *
 * How it is made:
 * - The app's backend setting sends every backend host and the CDN hosts here, path and query
 *   kept, so routes are method + path ({@link Router}: patterns with {params}; the hosts' paths
 *   don't clash). A GET no route takes whose path looks like an image gets a placeholder PNG
 *   ({@link Images}); anything else 404 {"message":...}.
 * - {@link Request}: param(name) for {name}, query(name), header(name), body() (JSON object),
 *   json() (any JSON), form(name) (form bodies: oauth), bearer(), basicAuth().
 * - {@link Response}: ok(data) = 200 {"message":"success","data":data}, ok(message, data),
 *   envelope(status, message, data), error(status, message) = status {"message":...},
 *   json(status, anyJson). A route may also throw {@link HttpError}(status, message).
 * - {@link Store}: the data (catalog.json: categories, brands, products, widgets, config...;
 *   data(file) for another JSON file of stubs/server/data), customers and their tokens
 *   (issueTokens, refresh, revoke, customerOf(request) = the bearer's customer or 401,
 *   owner(request, customerId)), OTPs (newOtp prints it on the log, checkOtp), and per-area
 *   state: store.state(MyState.class) gives the one instance of a state class of an area.
 *   {@link Json} has small helpers over Gson's tree.
 *
 * How to add routes: in your area's file (HomeApi, AuthApi, CatalogApi, ProductApi, CartApi,
 * CheckoutApi, OrderApi, AccountApi, WishlistApi, GiftingApi, FitcodeApi, NotificationApi,
 * ClickstreamApi, EvdezoApi, MenuApi), in routes(Router r, Store store):
 * <pre>
 *   r.get("/api/v1/address/{customerId}", req -> {
 *       Customer c = store.owner(req, req.param("customerId"));
 *       return Response.ok(store.state(Addresses.class).of(c.id));
 *   });
 * </pre>
 * Keep the area's state in a class of its own file (a static nested class with a constructor
 * taking the Store, or none). A new area file goes into {@link #AREAS}. Routes are served one at
 * a time (no locking needed). Each request is printed on the log.
 */
public final class BackendServer {

    /** The areas, each registering its own routes. */
    static final List<Supplier<Api>> AREAS = Arrays.asList(
            HomeApi::new, MenuApi::new, AuthApi::new, CatalogApi::new, ProductApi::new, CartApi::new,
            CheckoutApi::new, OrderApi::new, AccountApi::new, WishlistApi::new, GiftingApi::new,
            FitcodeApi::new, NotificationApi::new, ClickstreamApi::new, EvdezoApi::new);

    /** An area of the backend: registers its routes. */
    interface Api {
        void routes(Router router, Store store);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router;

    private BackendServer(HttpServer http, ExecutorService executor, Store store, Router router) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.router = router;
    }

    /** Starts the server on this loopback port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        Store store = new Store();
        Router router = new Router();
        for (Supplier<Api> area : AREAS) {
            area.get().routes(router, store);
        }
        router.fallback(BackendServer::staticFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        BackendServer server = new BackendServer(http, executor, store, router);
        http.createContext("/", server::serve);
        http.start();
        return server;
    }

    /** The base the app's backend setting (daltaro.backend) takes, e.g. http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The data and state (for tests that must read, e.g., the OTP the log shows). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        Request request = null;
        try {
            request = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            synchronized (store) {
                response = router.dispatch(request);
            }
        } catch (HttpError e) {
            response = Response.error(e.status, e.getMessage());
        } catch (Exception | Error e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.out.println("[backend] " + request + " failed: " + trace);
            response = Response.error(500, "server error: " + e);
        }
        System.out.println("[backend] " + (request == null ? exchange.getRequestURI() : request) + " -> " + response.status);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean noBody = response.status == 204 || response.status == 304 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** What no route takes: image paths get a placeholder PNG, font files a font the machine has. */
    private static Response staticFile(Request request) throws IOException {
        if (!"GET".equals(request.method) && !"HEAD".equals(request.method)) {
            return null;
        }
        String p = request.path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".ttf") || p.endsWith(".otf")) {
            for (String candidate : new String[]{"/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf",
                    "/usr/share/fonts/truetype/liberation/LiberationSans-Regular.ttf"}) {
                Path font = Paths.get(candidate);
                if (Files.isReadable(font)) {
                    return new Response(200, "font/ttf", Files.readAllBytes(font));
                }
            }
            return Response.error(404, "no font file on this machine");
        }
        if (Images.isImagePath(request.path)) {
            return Images.placeholder(request.path);
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + server.baseUrl());
        for (Customer c : server.store.customers()) {
            System.out.println("customer " + c.id + ": " + c.email + " / " + c.verifiedPhone);
        }
    }
}
