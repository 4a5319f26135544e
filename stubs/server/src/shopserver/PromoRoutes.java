/* Stand-in shop server (see ShopServer): endpoints for promo, services and videos. */
package shopserver;

import com.google.gson.JsonArray;

public class PromoRoutes {
    private final ShopServer server;
    /** When set, POST /estore/videos answers with a server error (HTTP 500), as a failing server would. */
    public volatile boolean failVideos;

    PromoRoutes(ShopServer server) {
        this.server = server;
        server.route("POST", "/estore/promo/(\\w+)", r -> server.ok(ShopServer.page(section("promos"),
                r.integer("offset", 0), r.integer("qty", Integer.MAX_VALUE))));
        server.route("POST", "/estore/services/(\\w+)", r -> server.ok(ShopServer.page(services(r.str("query")),
                r.integer("offset", 0), r.integer("qty", Integer.MAX_VALUE))));
        server.route("POST", "/estore/videos/(\\w+)", r -> {
            if (failVideos) {
                throw new IllegalStateException("videos request set to fail");
            }
            return server.ok(ShopServer.page(section("videos"), r.integer("offset", 0), r.integer("qty", 10)));
        });
    }

    private JsonArray section(String key) {
        return server.data.getAsJsonObject("promo").getAsJsonArray(key);
    }

    /** All services, or only those whose title holds the query (case ignored) when one is sent. */
    private JsonArray services(String query) {
        return query == null ? section("services") : ShopServer.containing(section("services"), "title", query);
    }
}
