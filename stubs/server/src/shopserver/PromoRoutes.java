/* Stand-in shop server (see ShopServer): endpoints for promo, services and videos. */
package shopserver;

public class PromoRoutes {
    private final ShopServer server;

    PromoRoutes(ShopServer server) {
        this.server = server;
    }
}
