/*
 * Promo data filled from JSON and carried between screens as a Parcel. writeToParcel and the
 * Parcel constructor handle the four fields in the same order, and Android rebuilds the object
 * through CREATOR. The two methods must therefore change together.
 */
package com.talrafen.estore.promo.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One promo. Parcelable, because it is handed to the promo page as a fragment argument.
 */
public class PromoItem implements Parcelable {
    @Expose
    private String title;
    @Expose
    private String desc;
    @Expose
    private String picUrl;
    /**
     * Epoch milliseconds; null when the promo has no time.
     */
    @Expose
    private Long effectiveTime;

    protected PromoItem(Parcel in) {
        title = in.readString();
        desc = in.readString();
        picUrl = in.readString();
        // readValue matches writeValue, which keeps a null time null instead of turning it into 0.
        effectiveTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Long getEffectiveTime() {
        return effectiveTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(picUrl);
        dest.writeValue(effectiveTime);
    }

    public static final Creator<PromoItem> CREATOR = new Creator<PromoItem>() {
        @Override
        public PromoItem createFromParcel(Parcel in) {
            return new PromoItem(in);
        }

        @Override
        public PromoItem[] newArray(int size) {
            return new PromoItem[size];
        }
    };
}
