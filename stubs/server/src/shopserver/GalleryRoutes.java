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
            for (JsonElement f : ShopServer.page(folders, r.integer("skip", 0), r.integer("qty", Integer.MAX_VALUE))) {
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
                    return server.ok(ShopServer.page(folder.getAsJsonArray("images"), r.integer("skip", 0), r.integer("qty", Integer.MAX_VALUE)));
                }
            }
            return server.error("NO_FOLDER");
        });
    }

    private JsonArray folders() {
        JsonElement gallery = server.data.get("gallery");
        return gallery == null ? null : gallery.getAsJsonObject().getAsJsonArray("folders");
    }
}
