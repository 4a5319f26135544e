/* Stand-in shop server (see ShopServer): endpoints for the push server (push_url) and MoPush's individual subscription. */
package shopserver;

public class PushRoutes {
    private final ShopServer server;

    PushRoutes(ShopServer server) {
        this.server = server;
    }
}
