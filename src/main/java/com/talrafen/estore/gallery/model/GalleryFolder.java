/*
 * Data of one gallery folder. The fields marked @Expose come from the folder list. The image list
 * has no @Expose; it starts empty and is replaced by putGalleryImages or emptied by
 * eraseFolderImageList. getFilesCount and getGalleryImage both read that same list, so they
 * reflect the last list put in.
 */
package com.talrafen.estore.gallery.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A gallery folder: name, description and cover come with the folder list; its images are
 * loaded separately and put in with putGalleryImages.
 */
public class GalleryFolder {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private GalleryImage mainImage;

    private List<GalleryImage> images = new ArrayList<>();

    public GalleryFolder() {
    }

    public GalleryFolder(String id, String name, String description, GalleryImage mainImage) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.mainImage = mainImage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public GalleryImage getGalleryMainImage() {
        return mainImage;
    }

    /**
     * The number of images loaded into this folder so far.
     */
    public int getFilesCount() {
        return images.size();
    }

    public GalleryImage getGalleryImage(int index) {
        // The index must be below getFilesCount; an empty folder has no valid index.
        return images.get(index);
    }

    public void eraseFolderImageList() {
        images = new ArrayList<>();
    }

    /**
     * Replaces the folder's images with a copy of the given list.
     */
    public void putGalleryImages(List<GalleryImage> images) {
        this.images = new ArrayList<>(images);
    }
}
