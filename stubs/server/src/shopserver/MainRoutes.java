/* Stand-in shop server (see ShopServer): endpoints for the start: all modules, logo, email and clicktocall modules. */
package shopserver;

import com.google.gson.JsonObject;

public class MainRoutes {
    private final ShopServer server;
    /** When set, GET /application/logo answers with a server error (HTTP 500), as a failing server would. */
    public volatile boolean failLogo;

    MainRoutes(ShopServer server) {
        this.server = server;
        // The shop's modules as listed in the data: name shown on the button, program name, order, visibility.
        server.route("GET", "/estore/allmodules/(\\w+)", r -> server.ok(server.data.get("modules")));
        server.route("GET", "/application/logo/(\\w+)", r -> {
            if (failLogo) {
                throw new IllegalStateException("logo request set to fail");
            }
            return server.ok(shop().get("logo"));
        });
        server.modules.put("email", r -> server.ok(value("mail", "mail")));
        server.modules.put("clicktocall", r -> server.ok(value("Phone", "phone")));
    }

    private JsonObject shop() {
        return server.data.getAsJsonObject("shop");
    }

    /** A module's data: one key holding the shop's value of the given field. */
    private JsonObject value(String key, String field) {
        JsonObject o = new JsonObject();
        o.add(key, shop().get(field));
        return o;
    }
}
