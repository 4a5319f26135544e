/* Stand-in shop server (see ShopServer): endpoints for registration module, login, register and user profile. */
package shopserver;

public class AuthRoutes {
    private final ShopServer server;

    AuthRoutes(ShopServer server) {
        this.server = server;
    }
}
