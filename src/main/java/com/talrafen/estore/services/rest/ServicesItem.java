/*
 * One service, filled by Gson from JSON and carried between components as a Parcel; it has no
 * setters. writeToParcel and the Parcel constructor handle the same five strings in the same
 * order: title, price, currency, desc, picUrl. A new field must go at the same place in both, or
 * every later value lands in the wrong member.
 */
package com.talrafen.estore.services.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One service. Parcelable, because it is handed to the service page as a fragment argument.
 */
public class ServicesItem implements Parcelable {
    @Expose
    private String title;
    /**
     * Null when the service has no price.
     */
    @Expose
    private String price;
    @Expose
    private String currency;
    @Expose
    private String desc;
    @Expose
    private String picUrl;

    /**
     * Used by CREATOR. readString gives back null where writeString wrote null, so a missing price
     * survives the round trip.
     */
    protected ServicesItem(Parcel in) {
        title = in.readString();
        price = in.readString();
        currency = in.readString();
        desc = in.readString();
        picUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(desc);
        dest.writeString(picUrl);
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling, so it must stay public,
     * static and keep that name.
     */
    public static final Creator<ServicesItem> CREATOR = new Creator<ServicesItem>() {
        @Override
        public ServicesItem createFromParcel(Parcel in) {
            return new ServicesItem(in);
        }

        @Override
        public ServicesItem[] newArray(int size) {
            return new ServicesItem[size];
        }
    };
}
