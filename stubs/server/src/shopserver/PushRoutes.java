/* Stand-in shop server (see ShopServer): endpoints for the push server (push_url) and MoPush's individual subscription. */
package shopserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PushRoutes {
    private final ShopServer server;
    private final AtomicInteger lastId = new AtomicInteger();

    /** A device's registration on the push server. */
    public static class Registration {
        public String id;
        public String userId;
        public String appId;
        public String gcmId;
    }

    /** Registrations on the push server, by their id. */
    public final Map<String, Registration> registrations = new ConcurrentHashMap<>();
    /** Devices that get a user's own pushes: device id -> user id. */
    public final Map<String, String> individual = new ConcurrentHashMap<>();

    PushRoutes(ShopServer server) {
        this.server = server;
        // push_url: registrations of devices' GCM tokens; each answer is {id} of the registration.
        server.route("POST", "/push/reg/add/([^/]+)/([^/]+)", r -> {
            String gcmId = r.str("gcmId");
            if (gcmId == null) {
                return server.error("NO_GCM_ID");
            }
            Registration reg = new Registration();
            reg.id = String.valueOf(lastId.incrementAndGet());
            reg.userId = r.param(0);
            reg.appId = r.param(1);
            reg.gcmId = gcmId;
            registrations.put(reg.id, reg);
            return answer(reg);
        });
        server.route("POST", "/push/reg/upd", r -> {
            Registration reg = r.str("id") == null ? null : registrations.get(r.str("id"));
            if (reg == null || r.str("gcmId") == null) {
                return server.error("UNKNOWN_REGISTRATION");
            }
            reg.gcmId = r.str("gcmId");
            return answer(reg);
        });

        // mobile_url: MoPush's subscription of this device to the logged-in user's own pushes.
        server.route("POST", "/user/push/subscribe/(\\w+)", r -> {
            ShopServer.User user = server.userByToken(r.str("token"));
            if (user == null) {
                return server.error("INVALID_TOKEN");
            }
            if (r.str("deviceId") == null) {
                return server.error("NO_DEVICE_ID");
            }
            individual.put(r.str("deviceId"), user.id);
            return server.ok(null);
        });
        server.route("POST", "/user/push/unsubscribe/(\\w+)", r -> {
            String deviceId = r.str("deviceId");
            if (deviceId == null || individual.remove(deviceId) == null) {
                return server.error("NOT_SUBSCRIBED");
            }
            return server.ok(null);
        });
    }

    private JsonObject answer(Registration reg) {
        JsonObject o = new JsonObject();
        o.addProperty("id", reg.id);
        return o;
    }
}
