// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** What a route answers: a status, a content type and the body bytes. */
public final class Response {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 {"message":"success","data":data} */
    public static Response ok(Object data) {
        return envelope(200, "success", data);
    }

    /** 200 {"message":message,"data":data} */
    public static Response ok(String message, Object data) {
        return envelope(200, message, data);
    }

    /** status {"message":message,"data":data}; data is a JsonElement, a String/Number/Boolean, or null. */
    public static Response envelope(int status, String message, Object data) {
        JsonObject root = new JsonObject();
        root.addProperty("message", message);
        root.add("data", Json.of(data));
        return json(status, root);
    }

    /** status {"message":message} (the shape the app reads on an error). */
    public static Response error(int status, String message) {
        JsonObject root = new JsonObject();
        root.addProperty("message", message);
        return json(status, root);
    }

    /** Any JSON as it is. */
    public static Response json(int status, JsonElement json) {
        return new Response(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String contentType, String text) {
        return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
