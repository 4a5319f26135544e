/* Stand-in shop server (see ShopServer): endpoints for catalogue, search, cart refresh, basket module and orders. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The catalogue is the tree "catalog.categories" of the data: each category has a name, a picUrl,
 * and "categories" (children) or "products". A path names a category by its names joined with "|".
 */
public class CatalogRoutes {
    private final ShopServer server;
    /** The order mails received (CheckoutMessage bodies), oldest first. */
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();
    /** When set, POST /Estore/GetProductsServicesById answers with a server error (HTTP 500), as a failing server would. */
    public volatile boolean failCartRefresh;
    /** When set, POST /estore/catalogue answers with a server error (HTTP 500), as a failing server would. */
    public volatile boolean failCatalogue;

    CatalogRoutes(ShopServer server) {
        this.server = server;
        server.route("POST", "/estore/catalogue/(\\w+)", r -> {
            if (failCatalogue) {
                throw new IllegalStateException("catalogue request set to fail");
            }
            JsonObject category = find(r.str("path"));
            if (category == null) {
                return server.error("NO_CATEGORY");
            }
            boolean products = "products".equals(r.str("type"));
            JsonArray items = products ? array(category, "products") : categories(category, r.str("path"));
            return server.ok(ShopServer.page(items, r.integer("offset", 0), r.integer("count", Integer.MAX_VALUE)));
        });
        server.route("POST", "/estore/searchproducts/(\\w+)", r -> {
            String query = r.str("query") == null ? "" : r.str("query").trim();
            return server.ok(query.isEmpty() ? new JsonArray() : ShopServer.containing(allProducts(new JsonArray(), root()), "name", query));
        });
        server.route("POST", "/Estore/GetProductsServicesById/(\\w+)", r -> {
            if (failCartRefresh) {
                throw new IllegalStateException("cart refresh set to fail");
            }
            JsonArray ids = r.body.has("products") ? r.body.getAsJsonArray("products") : new JsonArray();
            JsonArray found = new JsonArray();
            for (JsonElement p : allProducts(new JsonArray(), root())) {
                if (ids.contains(p.getAsJsonObject().get("id"))) {
                    found.add(p);
                }
            }
            JsonObject data = new JsonObject();
            data.add("products", found);
            return server.ok(data);
        });
        // The shop's cart settings; a shop without them answers with no data (the cart stays off).
        server.modules.put("basket", r -> server.ok(catalog().get("basket")));
        server.route("POST", "/mail/estoreOrder/(\\w+)", r -> {
            if (r.str("to") == null || r.str("to").isEmpty()) {
                throw new IllegalStateException("order mail not sent");
            }
            orders.add(r.body);
            return server.ok(null);
        });
    }

    private JsonObject catalog() {
        return server.data.getAsJsonObject("catalog");
    }

    private JsonObject root() {
        JsonObject root = new JsonObject();
        root.add("categories", catalog().get("categories"));
        return root;
    }

    /** The category a path names (the root for an empty path), or null. */
    private JsonObject find(String path) {
        JsonObject category = root();
        if (path == null || path.isEmpty()) {
            return category;
        }
        for (String name : path.split("\\|")) {
            JsonObject next = null;
            for (JsonElement c : array(category, "categories")) {
                if (name.equals(c.getAsJsonObject().get("name").getAsString())) {
                    next = c.getAsJsonObject();
                }
            }
            if (next == null) {
                return null;
            }
            category = next;
        }
        return category;
    }

    /** The children of a category as CategoryDetails: parent path, name, picture and counts. */
    private JsonArray categories(JsonObject category, String path) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(category, "categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject details = new JsonObject();
            details.addProperty("path", path == null ? "" : path);
            details.addProperty("name", c.get("name").getAsString());
            details.add("picUrl", c.get("picUrl"));
            details.addProperty("nSubCategories", array(c, "categories").size());
            details.addProperty("nProducts", array(c, "products").size());
            out.add(details);
        }
        return out;
    }

    private static JsonArray allProducts(JsonArray into, JsonObject category) {
        into.addAll(array(category, "products"));
        for (JsonElement c : array(category, "categories")) {
            allProducts(into, c.getAsJsonObject());
        }
        return into;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }
}
