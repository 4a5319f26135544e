/* Stand-in shop server (see ShopServer): endpoints for contacts, callback and info. */
package shopserver;

public class ContactsRoutes {
    private final ShopServer server;

    ContactsRoutes(ShopServer server) {
        this.server = server;
    }
}
