/*
 * Builds three sample folders, each with a cover and four images, whose addresses are made from
 * the server address in string resources.
 */
package com.talrafen.estore.gallery.utils;

import com.talrafen.estore.EstoreApplication;
import com.talrafen.estore.R;
import com.talrafen.estore.gallery.model.GalleryFolder;
import com.talrafen.estore.gallery.model.GalleryImage;

import java.util.ArrayList;
import java.util.List;

/**
 * A few sample folders with pictures from the shop server, for trying the gallery screens
 * without loading.
 */
public class FakeData {

    public static List<GalleryFolder> getFolders() {
        // Needs the application instance to exist, since the resource is read through it.
        String img = EstoreApplication.getInstance().getString(R.string.mobile_url) + "/img/";
        List<GalleryFolder> folders = new ArrayList<>();
        for (int f = 1; f <= 3; f++) {
            // Example: with f = 2 the folder has id "2", name "Folder 2", the cover
            // .../img/fake2.png and the images fake2_1.png to fake2_4.png.
            GalleryFolder folder = new GalleryFolder(String.valueOf(f), "Folder " + f,
                    "Sample folder " + f, new GalleryImage(img + "fake" + f + ".png"));
            List<GalleryImage> images = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {
                images.add(new GalleryImage(img + "fake" + f + "_" + i + ".png"));
            }
            folder.putGalleryImages(images);
            folders.add(folder);
        }
        return folders;
    }
}
