package com.talrafen.estore.catalog.rest.models.catalog;

import com.google.gson.annotations.Expose;

public class CategoryDetails {
    @Expose
    private String path;
    @Expose
    private String name;
    /**
     * The counts are boxed, so they stay null when the JSON omits them and unboxing them then
     * throws.
     */
    @Expose
    private Integer nSubCategories;
    @Expose
    private Integer nProducts;
    /**
     * Can be null or empty; StringUtils.getNotNullPicUrl substitutes a placeholder.
     */
    @Expose
    private String picUrl;

    /**
     * 
     * @return
     *     The path
     */
    public String getPath() {
        return path;
    }

    /**
     * 
     * @param path
     *     The path
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The nSubCategories
     */
    public Integer getnSubCategories() {
        return nSubCategories;
    }

    /**
     * 
     * @param nSubCategories
     *     The nSubCategories
     */
    public void setnSubCategories(Integer nSubCategories) {
        this.nSubCategories = nSubCategories;
    }

    /**
     * 
     * @return
     *     The nProducts
     */
    public Integer getnProducts() {
        return nProducts;
    }

    /**
     * 
     * @param nProducts
     *     The nProducts
     */
    public void setnProducts(Integer nProducts) {
        this.nProducts = nProducts;
    }

    /**
     * 
     * @return
     *     The picUrl
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * 
     * @param picUrl
     *     The picUrl
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
