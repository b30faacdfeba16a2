// Part of the stand-in backend (see BackendServer).
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes by method + path (the host is gone by the time a request gets here: the app's backend
 * setting sends every backend host to this one server, path and query kept). Patterns are paths
 * with {name} segments, e.g. "/api/v1/customer/occasion/update/{customerId}/{id}/"; a trailing
 * slash is part of the path ("/api/v1/cart" and "/api/v1/cart/" are two routes), but a request
 * whose path matches no route with its own slash ending is tried again with it added/removed.
 * A pattern ending in "{*rest}" takes the rest of the path. Where two patterns match, the one with
 * more literal segments wins, then the one registered first.
 */
public final class Router {

    /** A route's code: answers the request or throws HttpError. */
    @FunctionalInterface
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String pattern;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.segments = split(pattern);
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        boolean match(String[] path, Request request) {
            boolean rest = segments.length > 0 && segments[segments.length - 1].startsWith("{*");
            if (rest ? path.length < segments.length - 1 : path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{*")) {
                    if (request != null) {
                        request.pathParams.put(s.substring(2, s.length() - 1),
                                String.join("/", java.util.Arrays.copyOfRange(path, i, path.length)));
                    }
                    return true;
                }
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (path[i].isEmpty()) {
                        return false;
                    }
                    if (request != null) {
                        request.pathParams.put(s.substring(1, s.length() - 1), path[i]);
                    }
                } else if (!s.equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private Handler fallback;

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    /** Any method. */
    public void any(String pattern, Handler handler) {
        add("*", pattern, handler);
    }

    public void add(String method, String pattern, Handler handler) {
        for (Route r : routes) {
            if (r.method.equals(method) && r.pattern.equals(pattern)) {
                // two areas took the same route: the first keeps it (fix the other)
                System.out.println("[backend] WARNING: route registered twice, second one ignored: " + method + " " + pattern);
                return;
            }
        }
        routes.add(new Route(method, pattern, handler));
    }

    /** What answers a request no route takes (the image placeholder, then 404). */
    void fallback(Handler handler) {
        fallback = handler;
    }

    Response dispatch(Request request) throws Exception {
        Route route = find(request.method, request.path);
        String path = request.path;
        if (route == null) {
            path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path + "/";
            route = find(request.method, path);
        }
        if (route != null) {
            route.match(split(path), request);
            return route.handler.handle(request);
        }
        if (fallback != null) {
            Response response = fallback.handle(request);
            if (response != null) {
                return response;
            }
        }
        for (Route r : routes) {
            if (r.match(split(request.path), null)) {
                return Response.error(405, "method " + request.method + " not allowed on " + request.path);
            }
        }
        return Response.error(404, "no route for " + request.method + " " + request.path);
    }

    private Route find(String method, String path) {
        String[] parts = split(path);
        Route best = null;
        for (Route r : routes) {
            if ((r.method.equals(method) || r.method.equals("*")) && r.match(parts, null)
                    && (best == null || r.literals > best.literals)) {
                best = r;
            }
        }
        return best;
    }

    /** "/a/b/" gives ["a","b",""]: the trailing slash stays an (empty) last segment. */
    private static String[] split(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path.isEmpty() ? new String[0] : path.split("/", -1);
    }
}
