// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fitcode, discover, fit zone, bra calculator (FitcodeServices, DiscoverServices), from
 * fitcode.json: the quiz (pages, linked questions, profile questions), the size charts (band by
 * underbust, cup by bust minus underbust, panty size by hips), how other brands' sizes relate to
 * ours, what answers change in a size, the fit profiles and the fit zone widgets.
 *
 * A customer's fit is kept per customer: the quiz ("nmt": the size worn now corrected by the
 * answers) and the measurements ("mt": the size from the chart), each with the profile their
 * profile answers vote for, and which was taken last. The result, the saved answers and the
 * products recommended follow from it; before any quiz the result is 404.
 */
final class FitcodeApi implements BackendServer.Api {

    /** One customer's fit. */
    static final class Fit {
        String latest;
        // the quiz
        String wornBand, wornCup, wornBrand, previousSize, nmtSize;
        boolean overrideProfileSize;
        JsonArray responses = new JsonArray();
        // the measurements
        int underbust, bust, hips;
        String mtSize, pantySize;
        int profileId;
    }

    static final class Fits {
        final Map<String, Fit> byCustomer = new HashMap<>();
    }

    private Store store;
    private JsonObject data;

    @Override
    public void routes(Router r, Store store) {
        this.store = store;
        this.data = store.data("fitcode.json").getAsJsonObject();

        r.get("/api/v1/recommendation/nmt/questions", req -> Response.ok(questions()));

        r.get("/api/v1/recommendation/nmt/responses/{customerId}", req -> {
            Fit fit = fit(req, req.param("customerId"));
            if (fit == null || fit.nmtSize == null) {
                throw HttpError.notFound("No saved answers");
            }
            return Response.ok(Json.obj("currentBandSize", fit.wornBand, "currentCupSize", fit.wornCup,
                    "currentBrand", fit.wornBrand, "overrideProfileSize", fit.overrideProfileSize, "responses", fit.responses));
        });

        r.post("/api/v1/recommendation/nmt/submit", req -> {
            JsonObject body = req.body();
            String customerId = Json.str(body, "customerId", "");
            store.owner(req, customerId);
            Fit fit = submitQuiz(fits().byCustomer.get(customerId), body);
            fits().byCustomer.put(customerId, fit);
            linkProfile(customerId, fit);
            return Response.ok(result(customerId, fit));
        });

        r.get("/api/v1/recommendation/nmt/result/{customerId}", req -> {
            Fit fit = fit(req, req.param("customerId"));
            if (fit == null) {
                throw HttpError.notFound("No fit profile yet: take the fitcode quiz");
            }
            return Response.ok(result(req.param("customerId"), fit));
        });

        r.get("/api/v1/recommendation/questions", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : Json.objects(Json.array(data, "profileQuestions"))) {
                JsonArray options = new JsonArray();
                for (JsonObject o : Json.objects(Json.array(q, "options"))) {
                    options.add(Json.obj("id", o.get("id"), "discover_question_id", q.get("id"),
                            "submit", Json.bool(o, "submit", false), "backend_label", Json.str(o, "backend_label", ""),
                            "frontend_label", Json.str(o, "frontend_label", ""), "image", Json.str(o, "image", "")));
                }
                list.add(Json.obj("id", q.get("id"), "question", Json.str(q, "question"),
                        "multivalue", Json.bool(q, "multivalue", false), "mandatory", Json.bool(q, "mandatory", false),
                        "explanation", Json.str(q, "explanation", ""), "options", options));
            }
            return Response.ok(Json.obj("questions", list));
        });

        Router.Handler saveProfile = req -> {
            JsonObject body = req.body();
            String customerId = Json.str(body, "customerId", "");
            store.owner(req, customerId);
            Fit fit = fits().byCustomer.get(customerId);
            if (fit == null && req.method.equals("POST")) {
                throw HttpError.notFound("No fit profile to update");
            }
            fit = saveMeasurements(fit, body);
            fits().byCustomer.put(customerId, fit);
            linkProfile(customerId, fit);
            return Response.ok("Fit profile saved", null);
        };
        r.post("/api/v1/recommendation/profile/", saveProfile);
        r.put("/api/v1/recommendation/profile/", saveProfile);

        r.post("/api/v1/calculator/productvalues/", req -> {
            JsonObject chart = chart(Json.str(req.body(), "brandName", ""));
            int[] band = range(chart, "bands"), cup = range(chart, "cups"), hips = range(chart, "hips");
            return Response.ok(Json.obj("min_band_size", band[0], "max_band_size", band[1],
                    "min_cup_size", band[0] + cup[0], "max_cup_size", band[1] + cup[1],
                    "min_hip_size", hips[0], "max_hip_size", hips[1]));
        });

        r.post("/api/v1/calculator/product/", req -> {
            JsonObject body = req.body();
            JsonObject chart = chart(Json.str(body, "brandName", ""));
            int underbust = Json.integer(body, "bandSize", -1);
            int bust = Json.integer(body, "cupSize", -1);
            if (underbust <= 0 || bust <= 0) {
                throw HttpError.badRequest("Enter your underbust and bust measurements");
            }
            return Response.ok(braSize(chart, underbust, bust));
        });

        r.post("/api/v1/recommendation/discover/list", req -> {
            JsonObject body = req.body();
            String customerId = Json.str(body, "customerId", "");
            Fit fit = fit(req, customerId);
            if (fit == null) {
                throw HttpError.notFound("No fit profile yet: take the fitcode quiz");
            }
            boolean panties = "panties".equalsIgnoreCase(Json.str(body, "query", ""));
            int category = Json.integer(data, panties ? "pantyCategoryId" : "braCategoryId", 0);
            String size = panties ? fit.pantySize : size(fit);
            List<JsonObject> products = inSize(category, size, profile(fit.profileId));
            int offset = Math.max(0, Json.integer(body, "offset", 0));
            int limit = Json.integer(body, "limit", 10);
            JsonArray page = new JsonArray();
            for (int i = offset; i < products.size() && (limit <= 0 || i < offset + limit); i++) {
                page.add(product(products.get(i), size));
            }
            return Response.ok(Json.obj("categoryId", category, "numFound", products.size(), "products", page,
                    "facets", new JsonArray(), "quickFilter", new JsonArray()));
        });

        r.get("/api/v1/widget/fitzone", req -> {
            String customerId = req.query("customerId");
            Fit fit = customerId == null ? null : fit(req, customerId);
            String calculatorSize = req.query("size");
            JsonArray widgets = new JsonArray();
            for (JsonObject w : Json.objects(Json.array(data, "fitzone"))) {
                JsonObject widget = Json.copy(w);
                String template = Json.str(w, "template", "");
                if (template.equals("body-profile") && fit != null) {
                    widget.add("discoverProducts", products(inSize(Json.integer(data, "braCategoryId", 0), size(fit), profile(fit.profileId)), size(fit)));
                }
                if (template.equals("recommendation") && calculatorSize != null && !calculatorSize.isEmpty()) {
                    widget.add("products", products(inSize(Json.integer(data, "braCategoryId", 0), calculatorSize, null), calculatorSize));
                }
                widgets.add(widget);
            }
            return Response.ok(Json.obj("widgets", widgets));
        });
    }

    private Fits fits() {
        return store.state(Fits.class);
    }

    /** The customer's fit, the bearer being that customer (401 / 403 otherwise); null when none. */
    private Fit fit(Request req, String customerId) {
        store.owner(req, customerId);
        return fits().byCustomer.get(customerId);
    }

    private void linkProfile(String customerId, Fit fit) {
        Customer customer = store.customer(customerId);
        if (customer != null) {
            customer.fitProfileId = fit.profileId > 0 ? String.valueOf(fit.profileId) : "";
        }
    }

    // ---- the quiz ----

    /** The quiz in the shape the app parses; the profile questions with one answer each only. */
    private JsonObject questions() {
        JsonObject chart = chart("daltaro");
        List<String> bands = new ArrayList<>(), cups = new ArrayList<>();
        for (JsonObject b : Json.objects(Json.array(chart, "bands"))) {
            bands.add(Json.str(b, "band"));
        }
        for (JsonObject c : Json.objects(Json.array(chart, "cups"))) {
            cups.add(Json.str(c, "cup"));
        }
        // band -> cup -> the brands in which that size is one of ours
        JsonObject mapping = new JsonObject();
        for (String band : bands) {
            JsonObject byCup = new JsonObject();
            for (String cup : cups) {
                JsonArray brands = new JsonArray();
                for (Map.Entry<String, JsonElement> brand : Json.object(data, "brands").entrySet()) {
                    JsonObject offset = brand.getValue().getAsJsonObject();
                    if (shift(chart, band, cup, Json.integer(offset, "band", 0), Json.integer(offset, "cup", 0)) != null) {
                        brands.add(brand.getKey());
                    }
                }
                byCup.add(cup, brands);
            }
            mapping.add(band, byCup);
        }
        JsonArray profileQuestions = new JsonArray();
        for (JsonObject q : Json.objects(Json.array(data, "profileQuestions"))) {
            if (!Json.bool(q, "multivalue", false)) {
                JsonObject copy = Json.copy(q);
                for (JsonObject o : Json.objects(Json.array(copy, "options"))) {
                    o.add("discover_question_id", q.get("id"));
                }
                profileQuestions.add(copy);
            }
        }
        return Json.obj("allAvailableSizes", Json.obj("bands", bands, "cups", cups), "sizesToBrandMapping", mapping,
                "pages", Json.array(data, "pages"), "questions", Json.array(data, "questions"),
                "conditions", Json.array(data, "conditions"), "profileQuestions", profileQuestions);
    }

    /**
     * The size worn now (in the brand worn) made ours, then moved by the fix of every answer; the
     * profile answers vote for the profile. Band, cup and brand must be known, and every answer
     * must be one of the quiz's.
     */
    private Fit submitQuiz(Fit old, JsonObject body) {
        JsonObject chart = chart("daltaro");
        String band = Json.str(body, "currentBandSize", "");
        String cup = Json.str(body, "currentCupSize", "");
        String brand = Json.str(body, "currentBrand", "");
        JsonObject offset = Json.object(Json.object(data, "brands"), brand);
        if (band.isEmpty() || cup.isEmpty() || brand.isEmpty()) {
            throw HttpError.badRequest("Tell us the band size, cup size and brand of the bra you wear");
        }
        if (!Json.object(data, "brands").has(brand)) {
            throw HttpError.badRequest("Unknown brand " + brand);
        }
        String[] size = shift(chart, band, cup, Json.integer(offset, "band", 0), Json.integer(offset, "cup", 0));
        if (size == null) {
            throw HttpError.badRequest("We don't make a size like " + band + cup + " in " + brand);
        }
        Map<Integer, JsonObject> options = quizOptions();
        JsonArray responses = Json.array(body, "responses");
        for (JsonObject answer : Json.objects(responses)) {
            JsonObject option = options.get(Json.integer(answer, "selectionId", 0));
            if (option == null || Json.integer(option, "questionId", -1) != Json.integer(answer, "questionId", -2)) {
                throw HttpError.badRequest("Unknown answer " + answer);
            }
            JsonObject fix = Json.object(Json.object(data, "fixes"), Json.str(option, "fix", ""));
            String[] moved = shift(chart, size[0], size[1], Json.integer(fix, "band", 0), Json.integer(fix, "cup", 0));
            if (moved != null) {
                size = moved;
            }
        }
        Fit fit = old != null ? old : new Fit();
        fit.latest = "nmt";
        fit.wornBand = band;
        fit.wornCup = cup;
        fit.wornBrand = brand;
        fit.previousSize = band + cup;
        fit.nmtSize = size[0] + size[1];
        fit.responses = responses;
        fit.overrideProfileSize = Json.bool(body, "overrideProfileSize", false);
        List<Integer> picked = new ArrayList<>();
        for (JsonObject q : Json.objects(Json.array(Json.object(body, "customer"), "profileQuestionsResponse"))) {
            for (JsonObject o : Json.objects(Json.array(q, "options"))) {
                picked.add(Json.integer(o, "id", 0));
            }
        }
        if (!picked.isEmpty()) {
            fit.profileId = vote(picked);
        }
        return fit;
    }

    /** Every answer of the quiz (pages and linked questions) with its question id. */
    private Map<Integer, JsonObject> quizOptions() {
        Map<Integer, JsonObject> all = new HashMap<>();
        List<JsonObject> questions = new ArrayList<>(Json.objects(Json.array(data, "questions")));
        for (JsonObject page : Json.objects(Json.array(data, "pages"))) {
            questions.addAll(Json.objects(Json.array(page, "defaultQuestions")));
        }
        for (JsonObject q : questions) {
            for (JsonObject o : Json.objects(Json.array(q, "options"))) {
                JsonObject option = Json.copy(o);
                option.add("questionId", q.get("id"));
                all.put(Json.integer(o, "id", 0), option);
            }
        }
        return all;
    }

    // ---- the measurements ----

    private Fit saveMeasurements(Fit old, JsonObject body) {
        JsonObject chart = chart("daltaro");
        int underbust = Json.integer(body, "bandSize", 0);
        int bust = Json.integer(body, "cupSize", 0);
        int hips = Json.integer(body, "hipSize", 0);
        String size = braSize(chart, underbust, bust);
        String panty = null;
        for (JsonObject h : Json.objects(Json.array(chart, "hips"))) {
            if (hips >= Json.integer(h, "min", 0) && hips <= Json.integer(h, "max", 0)) {
                panty = Json.str(h, "size");
            }
        }
        if (panty == null) {
            throw HttpError.badRequest("Enter hips between " + range(chart, "hips")[0] + " and " + range(chart, "hips")[1] + " cm");
        }
        List<Integer> picked = new ArrayList<>();
        for (JsonObject q : Json.objects(Json.array(body, "questions"))) {
            for (String id : Json.strings(Json.array(q, "options"))) {
                picked.add(Integer.parseInt(id));
            }
        }
        Fit fit = old != null ? old : new Fit();
        fit.latest = "mt";
        fit.underbust = underbust;
        fit.bust = bust;
        fit.hips = hips;
        fit.mtSize = size;
        fit.pantySize = panty;
        if (!picked.isEmpty()) {
            fit.profileId = vote(picked);
        }
        return fit;
    }

    /** The size of these measurements (cm): band by underbust, cup by bust minus underbust; 400 outside the chart. */
    private String braSize(JsonObject chart, int underbust, int bust) {
        String band = null, cup = null;
        for (JsonObject b : Json.objects(Json.array(chart, "bands"))) {
            if (underbust >= Json.integer(b, "min", 0) && underbust <= Json.integer(b, "max", 0)) {
                band = Json.str(b, "band");
            }
        }
        int difference = bust - underbust;
        for (JsonObject c : Json.objects(Json.array(chart, "cups"))) {
            if (difference >= Json.integer(c, "min", 0) && difference <= Json.integer(c, "max", 0)) {
                cup = Json.str(c, "cup");
            }
        }
        if (band == null) {
            int[] r = range(chart, "bands");
            throw HttpError.badRequest("Enter an underbust between " + r[0] + " and " + r[1] + " cm");
        }
        if (cup == null) {
            int[] r = range(chart, "cups");
            throw HttpError.badRequest("Your bust should measure " + r[0] + " to " + r[1] + " cm more than your underbust: please measure again");
        }
        return band + cup;
    }

    // ---- sizes, profiles, products ----

    private JsonObject chart(String brandName) {
        JsonObject chart = Json.object(Json.object(data, "sizeCharts"), brandName.toLowerCase(Locale.ROOT));
        if (chart.size() == 0) {
            throw HttpError.notFound("No size chart for " + brandName);
        }
        return chart;
    }

    /** The lowest min and highest max of a chart's rows. */
    private static int[] range(JsonObject chart, String rows) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (JsonObject row : Json.objects(Json.array(chart, rows))) {
            min = Math.min(min, Json.integer(row, "min", 0));
            max = Math.max(max, Json.integer(row, "max", 0));
        }
        return new int[]{min, max};
    }

    /** band/cup moved by steps along the chart, or null when that leaves it. */
    private static String[] shift(JsonObject chart, String band, String cup, int bandSteps, int cupSteps) {
        List<String> bands = new ArrayList<>(), cups = new ArrayList<>();
        for (JsonObject b : Json.objects(Json.array(chart, "bands"))) {
            bands.add(Json.str(b, "band"));
        }
        for (JsonObject c : Json.objects(Json.array(chart, "cups"))) {
            cups.add(Json.str(c, "cup"));
        }
        int b = bands.indexOf(band) + bandSteps, c = cups.indexOf(cup.toUpperCase(Locale.ROOT)) + cupSteps;
        if (bands.indexOf(band) < 0 || cups.indexOf(cup.toUpperCase(Locale.ROOT)) < 0
                || b < 0 || b >= bands.size() || c < 0 || c >= cups.size()) {
            return null;
        }
        return new String[]{bands.get(b), cups.get(c)};
    }

    /** The profile most picked answers vote for (on a tie the one voted for first), 0 when none votes. */
    private int vote(List<Integer> optionIds) {
        Map<Integer, Integer> votes = new LinkedHashMap<>();
        for (int id : optionIds) {
            int profile = profileOf(id);
            if (profile > 0) {
                votes.merge(profile, 1, Integer::sum);
            }
        }
        int best = 0, most = 0;
        for (Map.Entry<Integer, Integer> v : votes.entrySet()) {
            if (v.getValue() > most) {
                best = v.getKey();
                most = v.getValue();
            }
        }
        return best;
    }

    private int profileOf(int optionId) {
        for (JsonObject q : Json.objects(Json.array(data, "profileQuestions"))) {
            for (JsonObject o : Json.objects(Json.array(q, "options"))) {
                if (Json.integer(o, "id", 0) == optionId) {
                    return Json.integer(o, "profile", 0);
                }
            }
        }
        return 0;
    }

    private JsonObject profile(int id) {
        for (JsonObject p : Json.objects(Json.array(data, "profiles"))) {
            if (Json.integer(p, "id", 0) == id) {
                return p;
            }
        }
        return null;
    }

    /** The size of the latest quiz taken. */
    private static String size(Fit fit) {
        return "mt".equals(fit.latest) ? fit.mtSize : fit.nmtSize;
    }

    /**
     * The products of a category (and its sub-categories) that have this size in stock; those
     * with the profile's preferred attributes first.
     */
    private List<JsonObject> inSize(int categoryId, String size, JsonObject profile) {
        List<JsonObject> list = new ArrayList<>();
        if (size == null) {
            return list;
        }
        for (JsonObject p : store.productsIn(String.valueOf(categoryId))) {
            for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
                if (size.equalsIgnoreCase(Json.str(s, "size")) && Json.integer(s, "stock", 0) > 0) {
                    list.add(p);
                }
            }
        }
        if (profile != null) {
            list.sort((a, b) -> matches(b, profile) - matches(a, profile));
        }
        return list;
    }

    private static int matches(JsonObject product, JsonObject profile) {
        int n = 0;
        for (Map.Entry<String, JsonElement> want : Json.object(profile, "prefer").entrySet()) {
            if (want.getValue().getAsString().equals(Json.str(Json.object(product, "attributes"), want.getKey()))) {
                n++;
            }
        }
        return n;
    }

    /** A product in the list shape of the fit screens: in stock as a boolean, the child of the size. */
    private JsonObject product(JsonObject p, String size) {
        JsonObject o = store.listProduct(p);
        o.addProperty("stockStatus", true);
        // the sale tag of the listing docs
        double price = Json.number(p, "price", 0);
        CatalogApi.saleTag(o, price, Json.number(p, "specialPrice", price));
        for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
            if (size.equalsIgnoreCase(Json.str(s, "size"))) {
                o.addProperty("childId", Json.str(s, "childId"));
            }
        }
        return o;
    }

    private JsonArray products(List<JsonObject> list, String size) {
        JsonArray array = new JsonArray();
        for (JsonObject p : list) {
            array.add(product(p, size));
        }
        return array;
    }

    /** nmt/result (and what submit answers): sizes, profile, recommendations, sizes in other brands. */
    private JsonObject result(String customerId, Fit fit) {
        JsonObject chart = chart("daltaro");
        String size = size(fit);
        JsonObject result = new JsonObject();
        result.addProperty("newSize", fit.nmtSize == null ? "" : fit.nmtSize);
        result.addProperty("askForOverride", false);
        result.addProperty("nmtTaken", fit.nmtSize != null);
        result.addProperty("mtTaken", fit.mtSize != null);
        result.addProperty("latestQuizTaken", fit.latest);
        JsonObject profile = profile(fit.profileId);
        result.addProperty("filterApplied", profile != null);
        if (fit.nmtSize != null) {
            result.addProperty("previousSize", fit.previousSize);
            if (!fit.nmtSize.equals(fit.previousSize)) {
                result.addProperty("displayMsg", "You wear " + fit.previousSize + " in " + fit.wornBrand + ": your size with us is " + fit.nmtSize + ".");
            }
        }

        List<JsonObject> products = inSize(Json.integer(data, "braCategoryId", 0), size, profile);
        JsonArray list = new JsonArray();
        for (int i = 0; i < products.size(); i++) {
            JsonObject p = products.get(i);
            JsonObject o = product(p, size);
            if (i == 0) {
                JsonArray medium = new JsonArray();
                for (String image : Json.strings(Json.array(p, "images"))) {
                    medium.add(image);
                }
                o.add("secondaryModelShots", Json.arr(Json.obj("medium", medium)));
                JsonArray features = new JsonArray();
                for (Map.Entry<String, JsonElement> a : Json.object(p, "attributes").entrySet()) {
                    String name = a.getKey().substring(0, 1).toUpperCase(Locale.ROOT) + a.getKey().substring(1);
                    features.add(Json.obj("displayName", name, "shortDesc", a.getValue().getAsString()));
                }
                o.add("features", features);
                o.add("valuePackOffers", new JsonArray());
            }
            list.add(o);
        }
        result.add("recommendations", Json.obj("products", list, "count", products.size()));

        JsonObject body = new JsonObject();
        body.addProperty("profileId", fit.profileId);
        if (fit.mtSize != null) {
            body.addProperty("bandSize", String.valueOf(fit.underbust));
            body.addProperty("cupSize", String.valueOf(fit.bust));
            body.addProperty("hipSize", String.valueOf(fit.hips));
            body.add("sizes", Json.arr(Json.obj("categoryId", 1530, "size", fit.mtSize), Json.obj("categoryId", 1531, "size", fit.pantySize)));
        }
        if (profile != null) {
            JsonArray attributes = new JsonArray();
            for (JsonObject a : Json.objects(Json.array(profile, "attributes"))) {
                attributes.add(a);
            }
            body.add("fitProfile", Json.obj("profileId", fit.profileId, "profileTitle", Json.str(profile, "title"),
                    "profileImage", Json.str(profile, "image"), "profileDescription", Json.str(profile, "description"),
                    "profileAttributes", attributes));
        }
        result.add("profile", body);

        // the quiz's size in the other brands: size -> the brands in which it is ours
        if (fit.nmtSize != null) {
            JsonObject suggestions = new JsonObject();
            String band = fit.nmtSize.replaceAll("[^0-9]", ""), cup = fit.nmtSize.replaceAll("[0-9]", "");
            for (Map.Entry<String, JsonElement> brand : Json.object(data, "brands").entrySet()) {
                JsonObject offset = brand.getValue().getAsJsonObject();
                String[] theirs = shift(chart, band, cup, -Json.integer(offset, "band", 0), -Json.integer(offset, "cup", 0));
                if (theirs != null) {
                    String key = theirs[0] + theirs[1];
                    if (!suggestions.has(key)) {
                        suggestions.add(key, new JsonArray());
                    }
                    suggestions.getAsJsonArray(key).add(brand.getKey().toLowerCase(Locale.ROOT));
                }
            }
            result.add("suggestions", suggestions);
        }
        return result;
    }
}
