// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Notifications: the notification centre's list and its read/seen status (NotificationServices).
 * The promotion notification config (GET /api/v1/config?src=android_promotion_notification_config)
 * is served by HomeApi.
 *
 * Data: notifications.json: "universal" (for everybody; their read/seen status stays on the phone)
 * and "customers" (per customer id; the server keeps their read/seen status). ageHours is how long
 * before the server's start the notification was made.
 */
final class NotificationApi implements BackendServer.Api {

    private static final long HOUR = 60L * 60 * 1000;

    /** Read and seen notification ids per customer id, and the time the ages count from. */
    static final class Status {
        final long start = System.currentTimeMillis();
        final Map<String, Set<String>> read = new HashMap<>();
        final Map<String, Set<String>> seen = new HashMap<>();

        Set<String> read(String customerId) {
            return read.computeIfAbsent(customerId, k -> new HashSet<>());
        }

        Set<String> seen(String customerId) {
            return seen.computeIfAbsent(customerId, k -> new HashSet<>());
        }
    }

    @Override
    public void routes(Router r, Store store) {
        // NotificationServices.getNotifications: the universal notifications, and the customer's
        // own with their status when the request carries a valid token.
        r.get("/api/v1/notification/list", req -> {
            Status status = store.state(Status.class);
            Customer customer = store.customerOrNull(req);
            JsonArray list = new JsonArray();
            for (JsonObject n : Json.objects(Json.array(data(store), "universal"))) {
                list.add(notification(n, status, null));
            }
            if (customer != null) {
                for (JsonObject n : customerNotifications(store, customer.id)) {
                    list.add(notification(n, status, customer.id));
                }
            }
            return Response.ok(list);
        });

        // NotificationServices.readNotificationsApi: ?id=1&id=2...: the customer's notifications
        // among them become read and seen; ids of no notification of the customer are left out
        // (404 when none is the customer's).
        r.put("/api/v1/notification/read", req -> {
            Customer customer = store.customerOf(req);
            List<String> ids = req.queries("id");
            if (ids.isEmpty()) {
                throw HttpError.badRequest("No notification id");
            }
            Set<String> own = new HashSet<>();
            for (JsonObject n : customerNotifications(store, customer.id)) {
                own.add(Json.str(n, "id"));
            }
            Status status = store.state(Status.class);
            Set<String> marked = new LinkedHashSet<>();
            for (String id : ids) {
                if (own.contains(id)) {
                    status.read(customer.id).add(id);
                    status.seen(customer.id).add(id);
                    marked.add(id);
                }
            }
            if (marked.isEmpty()) {
                throw HttpError.notFound("No such notification");
            }
            return Response.ok("Notifications marked as read", Json.obj("read", Json.arr(marked)));
        });

        // NotificationServices.updateNotificationSeenStatusToServer: the customer's notifications
        // of ?id=1&id=2... (all of them without ids) become seen.
        r.put("/api/v1/notification/seen", req -> {
            Customer customer = store.customerOf(req);
            Status status = store.state(Status.class);
            List<String> ids = req.queries("id");
            int count = 0;
            for (JsonObject n : customerNotifications(store, customer.id)) {
                String id = Json.str(n, "id");
                if ((ids.isEmpty() || ids.contains(id)) && status.seen(customer.id).add(id)) {
                    count++;
                }
            }
            return Response.ok("Notifications marked as seen", Json.obj("seen", count));
        });
    }

    private static JsonObject data(Store store) {
        return store.data("notifications.json").getAsJsonObject();
    }

    private static List<JsonObject> customerNotifications(Store store, String customerId) {
        JsonElement list = Json.object(data(store), "customers").get(customerId);
        return Json.objects(list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray());
    }

    /** A notification as the app reads it (customerId null: a universal one). */
    private static JsonObject notification(JsonObject n, Status status, String customerId) {
        String id = Json.str(n, "id");
        String image = Json.str(n, "image", "");
        return Json.obj(
                "id", id,
                "customerId", customerId == null ? 0 : Long.parseLong(customerId),
                "universal", customerId == null,
                "type", Json.str(n, "type", "OFFER"),
                "category", Json.str(n, "category", ""),
                "primaryKey", Json.str(n, "primaryKey", ""),
                "message", Json.str(n, "message", ""),
                "text", Json.str(n, "text", ""),
                "image", image.isEmpty() ? "" : Store.CDN + image,
                "url", Json.str(n, "url", ""),
                "appDestination", Json.str(n, "appDestination", ""),
                "createdAt", status.start - (long) (Json.number(n, "ageHours", 0) * HOUR),
                "read", customerId != null && status.read(customerId).contains(id),
                "seen", customerId != null && status.seen(customerId).contains(id));
    }
}
