/*
 * Built from count, offset and path; one of the two setters then fixes the type and may replace
 * the path, and both return this so the calls chain.
 */
package com.talrafen.estore.catalog;

import com.google.gson.annotations.Expose;

/**
 * Body of POST /estore/catalogue/{appId}: one page (count from offset) of the categories or of
 * the products of a catalogue path. Categories and products share the endpoint; the type tells
 * them apart.
 */
public class CatalogPostJson {
    public static final String TYPE_CATEGORIES = "categories";
    public static final String TYPE_PRODUCTS = "products";

    @Expose
    private int count;
    @Expose
    private int offset;
    @Expose
    private String path;
    @Expose
    private String type;

    /**
     * type stays null until a setter runs. For example, new CatalogPostJson(20, 40,
     * p).setProductsType(p) asks for products 41 to 60 of p.
     */
    public CatalogPostJson(int count, int offset, String path) {
        this.count = count;
        this.offset = offset;
        this.path = path;
    }

    public CatalogPostJson setCategoriesType(String path) {
        this.type = TYPE_CATEGORIES;
        this.path = path;
        return this;
    }

    public CatalogPostJson setProductsType(String path) {
        this.type = TYPE_PRODUCTS;
        this.path = path;
        return this;
    }
}
