/* Stand-in shop server (see ShopServer): endpoints for contacts, callback and info. */
package shopserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactsRoutes {
    private final ShopServer server;
    /** Accepted bodies of POST /mail/estoreCallback/{appId} (to, appName, vendor, content). */
    public final List<JsonObject> mails = new CopyOnWriteArrayList<>();

    ContactsRoutes(ShopServer server) {
        this.server = server;
        server.modules.put("contacts", r -> server.ok(server.data.get("contacts")));
        server.modules.put("callback", r -> server.ok(server.data.get("callback")));
        server.modules.put("info", r -> server.ok(server.data.get("info")));
        server.route("POST", "/mail/estoreCallback/(\\w+)", r -> {
            if (r.str("to") == null || !r.body.has("content")) {
                throw new IllegalArgumentException("a mail needs a recipient and content");
            }
            mails.add(r.body);
            return server.ok(null);
        });
    }
}
