/* Stand-in shop server (see ShopServer): endpoints for the start: all modules, logo, email and clicktocall modules. */
package shopserver;

public class MainRoutes {
    private final ShopServer server;

    MainRoutes(ShopServer server) {
        this.server = server;
    }
}
