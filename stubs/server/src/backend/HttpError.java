// Part of the stand-in backend (see BackendServer).
package backend;

/** Thrown by a route (or the store) to answer status {"message":message}, e.g. 401, 404, 400. */
public final class HttpError extends RuntimeException {

    public final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }

    public static HttpError notFound(String message) {
        return new HttpError(404, message);
    }

    public static HttpError badRequest(String message) {
        return new HttpError(400, message);
    }

    public static HttpError unauthorized(String message) {
        return new HttpError(401, message);
    }
}
