/* Stand-in shop server (see ShopServer): endpoints for gallery folders and images. */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GalleryRoutes {
    private final ShopServer server;

    GalleryRoutes(ShopServer server) {
        this.server = server;
        // A page of folders (id, name, description, mainImage), without their images.
        server.route("POST", "/estore/gallery/(\\w+)", r -> {
            JsonArray folders = folders();
            if (folders == null) {
                return server.error("NO_GALLERY");
            }
            JsonArray page = new JsonArray();
            for (JsonElement f : page(folders, r)) {
                JsonObject folder = f.getAsJsonObject().deepCopy();
                folder.remove("images");
                page.add(folder);
            }
            return server.ok(page);
        });
        // A page of one folder's images ({url}), the folder named by folderId.
        server.route("POST", "/estore/gallery/images/(\\w+)", r -> {
            JsonArray folders = folders();
            String id = r.str("folderId");
            for (JsonElement f : folders == null ? new JsonArray() : folders) {
                JsonObject folder = f.getAsJsonObject();
                if (folder.get("id").getAsString().equals(id)) {
                    return server.ok(page(folder.getAsJsonArray("images"), r));
                }
            }
            return server.error("NO_FOLDER");
        });
    }

    private JsonArray folders() {
        JsonElement gallery = server.data.get("gallery");
        return gallery == null ? null : gallery.getAsJsonObject().getAsJsonArray("folders");
    }

    /** The items from skip on, at most qty of them. */
    private static JsonArray page(JsonArray items, ShopServer.Request r) {
        int skip = Math.max(0, r.integer("skip", 0));
        long end = Math.min(items.size(), (long) skip + Math.max(0, r.integer("qty", items.size())));
        JsonArray page = new JsonArray();
        for (int i = skip; i < end; i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
