/* Stand-in shop server (see ShopServer): endpoints for catalogue, search, cart refresh, basket module and orders. */
package shopserver;

public class CatalogRoutes {
    private final ShopServer server;

    CatalogRoutes(ShopServer server) {
        this.server = server;
    }
}
