package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's REST backend (api.shop.example, newapi.shop.example, newapi.store.example,
 * reco.api.example, clickstream.api.example, verloop.store.example) and its image CDNs: a small
 * server on the JDK's com.sun.net.httpserver that answers only on 127.0.0.1.
 * Started in-process by the app's host and by the tests; `main [port]` runs it alone.
 */
public final class BackendServer {

    private final HttpServer http;

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the server on this loopback port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.start();
        return new BackendServer(http);
    }

    /** The base the app's backend setting (daltaro.backend) takes, e.g. http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + server.baseUrl());
    }
}
