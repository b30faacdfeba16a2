// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The evdezo (segmentation / user-journey SDK) backend calls, hosts ujm/dil/events.evdezo.example
 * (data: evdezo.json). Journey and config data go out signed as the SDK checks it:
 * {"payload": data as JSON text, "sig": Base64 SHA256withRSA of the payload}, with the key whose
 * public half the app ships (res/raw/evdezo_public_key). POSTs must carry the "hmac" header:
 * the hex HMAC-SHA1 of the body under the app's secret.
 */
final class EvdezoApi implements BackendServer.Api {

    /** What each device reported at its config syncs, and the events sent. */
    static final class Devices {
        final Map<String, JsonObject> byDevice = new HashMap<>();
        final List<JsonObject> events = new ArrayList<>();
    }

    @Override
    public void routes(Router r, Store store) {
        // UJM data (ServerUrls.getUjmUrl): the journeys, their prompts and the segment settings;
        // rv is the version the device has, the answer carries the current one.
        Router.Handler ujm = req -> {
            JsonObject data = Json.copy(config(store).getAsJsonObject("ujm"));
            app(store, req.param("appId"));
            data.addProperty("rv", version(store));
            return signed(store, data);
        };
        r.get("/ujm/v1/data/{os}/{appId}/{rv}/", ujm);
        r.get("/ujm/v1/data/{os}/{appId}/", ujm);

        // DIL compute (UserJourneyRequest): the user's flags from the attributes sent and the
        // device's sync count (_syncs), whether the device is in the test group, and the code
        // patches.
        Router.Handler dil = req -> {
            checkHmac(store, req, app(store, req.param("appId")));
            JsonObject body = req.body();
            String deviceId = Json.str(body, "did", "");
            Devices devices = store.state(Devices.class);
            JsonObject device = devices.byDevice.computeIfAbsent(deviceId, d -> new JsonObject());
            device.addProperty("_syncs", Json.integer(device, "_syncs", 0) + 1);
            device.addProperty("uid", Json.str(body, "uid", ""));
            device.addProperty("pushToken", Json.str(body, "pt", ""));
            device.add("codeModule", body.get("cm"));
            JsonObject attributes = Json.object(body, "attrs") == null ? new JsonObject() : Json.object(body, "attrs");
            device.add("attrs", attributes);

            JsonObject rules = config(store).getAsJsonObject("dil");
            JsonObject flags = new JsonObject();
            for (JsonObject rule : Json.objects(rules.getAsJsonArray("flagRules"))) {
                String attr = Json.str(rule, "attr");
                double value = attr.startsWith("_") ? Json.number(device, attr, 0) : Json.number(attributes, attr, 0);
                flags.addProperty(Json.str(rule, "name"), value >= Json.number(rule, "min", 0));
            }
            JsonObject data = new JsonObject();
            data.addProperty("rv", version(store));
            data.add("flags", flags);
            data.addProperty("testgroup", Json.strings(rules.getAsJsonArray("testDevices")).contains(deviceId));
            data.add("patches", Json.copy(rules.getAsJsonObject("patches")));
            return signed(store, data);
        };
        r.post("/dil/compute/v1/data/{os}/{appId}/{rv}/", dil);
        r.post("/dil/compute/v1/data/{os}/{appId}/", dil);

        // The tracker's event batches (EventSender): kept in the order they came.
        r.post("/dashboard/event/v1/{appId}/", req -> {
            checkHmac(store, req, app(store, req.param("appId")));
            JsonArray events = Json.array(req.body(), "events");
            if (events == null) {
                throw HttpError.badRequest("Expected {\"events\": [...]}");
            }
            store.state(Devices.class).events.addAll(Json.objects(events));
            return Response.json(200, Json.obj("received", events.size()));
        });
    }

    private static JsonObject config(Store store) {
        return store.data("evdezo.json").getAsJsonObject();
    }

    /** The data version: the same data has the same version. */
    private static String version(Store store) {
        return Integer.toHexString((config(store).get("ujm").toString() + config(store).get("dil")).hashCode());
    }

    private static JsonObject app(Store store, String appId) {
        JsonObject app = Json.object(config(store).getAsJsonObject("apps"), appId);
        if (app == null) {
            throw HttpError.notFound("no app " + appId);
        }
        return app;
    }

    private static void checkHmac(Store store, Request req, JsonObject app) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(Json.str(app, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(req.bodyText().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        if (!hex.toString().equals(req.header("hmac"))) {
            throw HttpError.unauthorized("bad hmac");
        }
    }

    private static Response signed(Store store, JsonElement data) throws Exception {
        String payload = data.toString();
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(Json.str(config(store), "signingKey"))));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(payload.getBytes(StandardCharsets.UTF_8));
        return Response.json(200, Json.obj("payload", payload, "sig", Base64.getEncoder().encodeToString(signature.sign())));
    }
}
