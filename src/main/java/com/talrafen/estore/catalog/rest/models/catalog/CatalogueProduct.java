/*
 * Server product model that can also travel in a Parcel. writeToParcel and the Parcel constructor
 * must match member for member. copyProduct overwrites every member from another instance and
 * shares its picUrls array rather than copying it. equals and hashCode use only the id, so a
 * cached stub and a fresh copy compare equal.
 */
package com.talrafen.estore.catalog.rest.models.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A product of the catalogue as the server sends it. Parcelable, so it can be a fragment argument.
 * Two products are equal when their ids are equal: the cart merges and restores orders by id.
 */
public class CatalogueProduct implements Parcelable {
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String price;
    @Expose
    private String currency;
    /**
     * Boxed, so a key missing from the JSON stays null rather than false.
     */
    @Expose
    private Boolean inStock;
    @Expose
    private String desc;
    @Expose
    private String[] picUrls;
    @Expose
    private String url;

    public CatalogueProduct() {
    }

    protected CatalogueProduct(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        currency = in.readString();
        // readValue with the Boolean class loader mirrors writeValue, so a null inStock comes back
        // as null.
        inStock = (Boolean) in.readValue(Boolean.class.getClassLoader());
        desc = in.readString();
        // createStringArray returns null when writeStringArray wrote a null array.
        picUrls = in.createStringArray();
        url = in.readString();
    }

    public static final Creator<CatalogueProduct> CREATOR = new Creator<CatalogueProduct>() {
        @Override
        public CatalogueProduct createFromParcel(Parcel in) {
            return new CatalogueProduct(in);
        }

        @Override
        public CatalogueProduct[] newArray(int size) {
            return new CatalogueProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeValue(inStock);
        dest.writeString(desc);
        dest.writeStringArray(picUrls);
        dest.writeString(url);
    }

    /**
     * Takes the fresh fields of a product from the server (the cache keeps only the id).
     */
    public void copyProduct(CatalogueProduct product) {
        // The id is copied as well, so a stub given another product takes that product's identity.
        id = product.id;
        name = product.name;
        price = product.price;
        currency = product.currency;
        inStock = product.inStock;
        desc = product.desc;
        picUrls = product.picUrls;
        url = product.url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public Boolean getInStock() {
        return inStock;
    }

    public String getDesc() {
        return desc;
    }

    public String[] getPicUrls() {
        return picUrls;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CatalogueProduct that = (CatalogueProduct) o;
        // Two products with null ids are equal, and hashCode gives both 0, which keeps the two
        // methods consistent.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
