// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Clickstream events and the netcore recommendations (NetcoreService, reco/clickstream hosts). */
final class ClickstreamApi implements BackendServer.Api {

    /** The clickstream events received, in the order they came. */
    static final class Events {
        final List<JsonObject> received = new ArrayList<>();
    }

    @Override
    public void routes(Router r, Store store) {
        // NetcoreService.uploadTransaction: a JSON array of the events queued in DALTARO_EVENTS.
        // They are kept; 200 tells the app to delete the rows it sent.
        r.post("/kinesis/v1/events/firehose", req -> {
            JsonElement body = req.json();
            if (!body.isJsonArray()) {
                throw HttpError.badRequest("Expected a JSON array of events");
            }
            Events events = store.state(Events.class);
            int count = 0;
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("Event_Name")) {
                    throw HttpError.badRequest("Event " + count + " has no Event_Name");
                }
                count++;
            }
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                events.received.add(event);
                System.out.println("[backend] clickstream " + Json.str(event, "Event_Name") + " ("
                        + Json.str(event, "Type") + ") from " + Json.str(event, "Boxx_Token_Id"));
            }
            return Response.ok(Json.obj("received", count, "total", events.received.size()));
        });

        // NetcoreService.getMoreProductsFromNetcore (PDP v2 "more like this"): products in stock
        // related to the viewed ones, ranked by what they share with them and the item filters,
        // then by sales; the excluded ones and the ones this user bought (as the clickstream told)
        // left out.
        r.post("/netcore/recommendation", req -> {
            JsonObject query = Json.object(req.body(), "query");
            if (!query.has("boxx_token_id")) {
                throw HttpError.badRequest("query.boxx_token_id is required");
            }
            Set<String> exclude = new HashSet<>(Json.strings(Json.array(query, "exclude")));
            List<JsonObject> related = new ArrayList<>();
            for (String id : Json.strings(Json.array(query, "related_products"))) {
                JsonObject p = store.product(id);
                if (p != null) {
                    related.add(p);
                    exclude.add(id);
                }
            }
            for (String type : Json.strings(Json.array(query, "dont_repeat_transaction_types"))) {
                exclude.addAll(productsOf(store.state(Events.class), type, Json.str(query, "boxx_token_id"),
                        Json.str(query, "userid")));
            }
            JsonObject filters = Json.object(query, "item_filters");
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (!exclude.contains(Json.str(p, "id")) && store.stock(p) > 0 && score(store, p, related, filters) > 0) {
                    candidates.add(p);
                }
            }
            candidates.sort(Comparator.comparingInt((JsonObject p) -> score(store, p, related, filters))
                    .thenComparingInt(p -> Json.integer(p, "soldCount", 0)).reversed());
            int num = Json.integer(query, "num", 10);
            JsonArray result = new JsonArray();
            for (JsonObject p : candidates) {
                if (result.size() >= num) {
                    break;
                }
                List<String> images = Json.strings(Json.array(p, "images"));
                result.add(Json.obj("properties", Json.obj(
                        "boxx_productid", p.get("id"),
                        "name", Json.str(p, "name"),
                        "image", images.isEmpty() ? "" : Store.CDN + images.get(0),
                        "offer_Image", "",
                        "price", Json.number(p, "price", 0),
                        "saleprice", Json.number(p, "specialPrice", Json.number(p, "price", 0)))));
            }
            return Response.json(200, Json.obj("result", result, "source", Json.str(req.body(), "source", "")));
        });
    }

    /** What a candidate shares with the viewed products (categories, brand) and the item filters. */
    private static int score(Store store, JsonObject p, List<JsonObject> related, JsonObject filters) {
        int score = 0;
        List<String> categories = Json.strings(Json.array(p, "categoryIds"));
        for (JsonObject r : related) {
            for (String c : Json.strings(Json.array(r, "categoryIds"))) {
                if (categories.contains(c)) {
                    score += 2;
                }
            }
            if (Json.str(p, "brand", "").equals(Json.str(r, "brand"))) {
                score += 1;
            }
        }
        for (String key : new String[]{"ui_category", "ui_sub_category"}) {
            String value = Json.str(filters, key, "").trim().toLowerCase(Locale.ROOT);
            if (value.isEmpty()) {
                continue;
            }
            for (String c : categories) {
                JsonObject category = store.category(c);
                if (category != null && value.equals(Json.str(category, "name", "").toLowerCase(Locale.ROOT))) {
                    score += 3;
                }
            }
        }
        return score;
    }

    /** The product ids of the received events of this transaction type (e.g. "Purchase") by this
     *  device (Boxx_Token_Id) or customer (userid = the base64 customer id the events carry). */
    private static Set<String> productsOf(Events events, String type, String boxxToken, String userId) {
        Set<String> ids = new HashSet<>();
        for (JsonObject event : events.received) {
            boolean sameUser = (boxxToken != null && boxxToken.equals(Json.str(event, "Boxx_Token_Id")))
                    || (userId != null && !userId.isEmpty() && userId.equals(Json.str(event, "Customer_Id")));
            if (sameUser && type.equalsIgnoreCase(Json.str(event, "Event_Name", ""))) {
                for (JsonObject product : Json.objects(Json.array(Json.object(event, "Data"), "Product_List"))) {
                    String id = Json.str(product, "Product_Id");
                    if (id != null) {
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }
}
