// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Menu and content: menu/category tree, brands, static pages, support, newsletter (MenuServices,
 * MenuCategoryService). The tree, the brands and the pages come from catalog.json; menu.json maps
 * the page keys the app asks for (faq.html, contact_us...) to the pages, names the brand group and
 * lists the support query types. Support requests, newsletter subscriptions and the chat tokens
 * of the side menu's "Chat with us" are kept in memory.
 */
final class MenuApi implements BackendServer.Api {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$");
    private static final int MIN_SUPPORT_MESSAGE = 20;

    /** Support requests received, the addresses subscribed to the newsletter, chat tokens by customer. */
    static final class Inbox {
        final List<JsonObject> supportRequests = new ArrayList<>();
        final Set<String> subscribers = new LinkedHashSet<>();
        final Map<String, String> chatTokens = new HashMap<>();
    }

    @Override
    public void routes(Router r, Store store) {
        JsonObject menu = store.data("menu.json").getAsJsonObject();
        Inbox inbox = store.state(Inbox.class);

        // MenuCategoryService.getMenuCategoryList: the drawer's category tree and the brand groups
        r.get("/api/v1/menu", req -> {
            JsonArray categories = new JsonArray();
            for (JsonObject c : Json.objects(Json.array(store.catalog(), "categories"))) {
                categories.add(menuCategory(c, true));
            }
            JsonArray brands = new JsonArray();
            for (JsonObject b : store.brands()) {
                brands.add(Json.obj("categoryId", Json.str(b, "categoryId"), "categoryName", Json.str(b, "name"),
                        "text", Json.str(b, "name"), "categoryImg", Store.CDN + Json.str(b, "image"),
                        "categoryUrl", Json.str(b, "url"), "explore", false, "isLinkActive", true));
            }
            JsonObject group = Json.object(menu, "brandGroup");
            JsonArray brandGroups = new JsonArray();
            if (brands.size() > 0) {
                brandGroups.add(Json.obj("text", Json.str(group, "text"), "subText", Json.str(group, "subText"),
                        "subCategories", brands));
            }
            return Response.ok(Json.obj("categories", categories, "brands", brandGroups));
        });

        // MenuServices.getStaticWebPagesByType: by the app's page key, or by the page's own type/url
        r.get("/api/v1/static/pages", req -> {
            String type = req.query("type");
            if (type == null || type.trim().isEmpty()) {
                throw HttpError.badRequest("type is required");
            }
            JsonObject page = null;
            JsonObject keys = Json.object(menu, "pageKeys");
            if (keys.has(type)) {
                page = pageById(store, Json.str(keys, type));
            }
            if (page == null) {
                for (JsonObject p : Json.objects(Json.array(store.catalog(), "staticPages"))) {
                    if (type.equals(Json.str(p, "type")) || type.equals(Json.str(p, "url"))) {
                        page = p;
                        break;
                    }
                }
            }
            if (page == null) {
                throw HttpError.notFound("No page found for " + type);
            }
            return Response.ok(page(page));
        });

        // MenuServices.getStaticWebPagesById
        r.get("/api/v1/static/pages/{id}", req -> {
            JsonObject page = pageById(store, req.param("id"));
            if (page == null) {
                throw HttpError.notFound("No page found for " + req.param("id"));
            }
            return Response.ok(page(page));
        });

        // MenuServices.getSupportQueryTypes
        r.get("/api/v1/support/querytypes", req -> Response.ok(Json.array(menu, "supportQueryTypes")));

        // MenuServices.daltaroSupport: {message, email, name, query_type}
        r.post("/api/v1/support", req -> {
            JsonObject body = req.body();
            String name = Json.str(body, "name", "").trim();
            String email = Json.str(body, "email", "").trim();
            String queryType = Json.str(body, "query_type", "").trim();
            String message = Json.str(body, "message", "").trim();
            if (name.isEmpty()) {
                throw HttpError.badRequest("Please enter your name");
            }
            if (!EMAIL.matcher(email).matches()) {
                throw HttpError.badRequest("Please enter a valid email ID");
            }
            if (!Json.strings(Json.array(menu, "supportQueryTypes")).contains(queryType)) {
                throw HttpError.badRequest("Please select a query type");
            }
            if (message.length() < MIN_SUPPORT_MESSAGE) {
                throw HttpError.badRequest("Please enter at least " + MIN_SUPPORT_MESSAGE + " characters in your message");
            }
            long ticket = store.nextId();
            inbox.supportRequests.add(Json.obj("ticketId", ticket, "name", name, "email", email,
                    "queryType", queryType, "message", message));
            System.out.println("[backend] support request " + ticket + " from " + email + ": " + queryType);
            return Response.ok("Thank you, " + name + ". Your request number is " + ticket + ".",
                    Json.obj("ticketId", ticket));
        });

        // MenuServices.subscribeToUs: {email}
        r.post("/api/v1/newsletter/subscribe", req -> {
            String email = Json.str(req.body(), "email", "").trim();
            if (!EMAIL.matcher(email).matches()) {
                throw HttpError.badRequest("Please enter a valid email ID");
            }
            if (!inbox.subscribers.add(email.toLowerCase(Locale.ENGLISH))) {
                return Response.error(409, email + " is already subscribed");
            }
            return Response.ok("Thank you for subscribing, we will write to " + email, null);
        });

        // UserServices.getVerLoopToken (the side menu's chat): the chat token of the signed-in
        // customer, who sends the account's email with it
        r.get("/api/authenticate", req -> {
            Customer customer = store.customerOf(req);
            String email = req.header("email");
            if (email == null || !email.trim().equalsIgnoreCase(customer.email)) {
                throw HttpError.badRequest("The email is not the signed-in customer's");
            }
            return Response.ok(Json.obj("token",
                    inbox.chatTokens.computeIfAbsent(customer.id, id -> UUID.randomUUID().toString())));
        });
    }

    /**
     * A category of the tree in the app's menu shape. A top category with an explore page gets
     * its explore page as its first item (the drawer opens only the items of a category).
     */
    private static JsonObject menuCategory(JsonObject c, boolean top) {
        String image = Json.str(c, "image", "");
        JsonObject item = Json.obj("categoryId", Json.str(c, "id"), "categoryName", Json.str(c, "name"),
                "text", Json.str(c, "text", Json.str(c, "name")), "subText", Json.str(c, "subText", ""),
                "categoryImg", image.isEmpty() ? "" : Store.CDN + image, "categoryUrl", Json.str(c, "url"),
                "explore", !top && Json.bool(c, "explore", false), "isLinkActive", Json.bool(c, "linkActive", true));
        if (!top && !image.isEmpty()) {
            item.addProperty("icon", Store.CDN + image);
        }
        JsonArray children = new JsonArray();
        if (top && Json.bool(c, "explore", false)) {
            children.add(Json.obj("categoryId", Json.str(c, "id"), "categoryName", "Explore " + Json.str(c, "name"),
                    "text", Json.str(c, "text", Json.str(c, "name")), "categoryUrl", Json.str(c, "url"),
                    "explore", true, "isLinkActive", true));
        }
        for (JsonObject child : Json.objects(Json.array(c, "children"))) {
            children.add(menuCategory(child, false));
        }
        item.add("subCategories", children);
        return item;
    }

    private static JsonObject pageById(Store store, String id) {
        for (JsonObject p : Json.objects(Json.array(store.catalog(), "staticPages"))) {
            if (String.valueOf(id).equals(Json.str(p, "id"))) {
                return p;
            }
        }
        return null;
    }

    /** A page as MenuServices reads it: its title, its web address and its html. */
    private static JsonObject page(JsonObject p) {
        return Json.obj("id", Json.str(p, "id"), "title", Json.str(p, "title"),
                "url", "https://www.store.example/" + Json.str(p, "url"), "content", Json.str(p, "content"));
    }
}
