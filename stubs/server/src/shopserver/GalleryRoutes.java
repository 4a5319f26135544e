/* Stand-in shop server (see ShopServer): endpoints for gallery folders and images. */
package shopserver;

public class GalleryRoutes {
    private final ShopServer server;

    GalleryRoutes(ShopServer server) {
        this.server = server;
    }
}
