/*
 * A form field that Gson reads and a Parcel carries, shown in both the registration list and the
 * profile list. The Parcel constructor reads id, label, value, type and operator index in exactly
 * the order writeToParcel writes them, so adding a member means changing both together.
 * getShownValue puts the operator code in front of the phone only when the stored index lies
 * inside operator_codes.
 */
package com.talrafen.estore.auth.rest;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.talrafen.estore.R;
import com.talrafen.estore.auth.model.BaseRvItem;

/**
 * A form field: 0 phone with operator, 1 password, 2 server field, 3 description, 5 password
 * confirmation (in the profile 5 and 6 are the logout and save rows). Server fields come in the
 * registration module, are passed between activities as Parcelable and cached as JSON.
 */
public class Field implements BaseRvItem, Parcelable {

    @Expose
    private String id;

    @Expose
    private String label;

    @Expose
    private String value;

    @Expose
    private int type;

    /**
     * Index into operator_codes; -1 when none is chosen.
     */
    @Expose
    private int selectedOperatorIndex = -1;

    public Field() {
    }

    public Field(String text) {
        this.label = text;
    }

    public Field(String label, boolean required, int type) {
        this.label = label;
        this.type = type;
    }

    protected Field(Parcel in) {
        id = in.readString();
        label = in.readString();
        value = in.readString();
        type = in.readInt();
        selectedOperatorIndex = in.readInt();
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeString(value);
        dest.writeInt(type);
        dest.writeInt(selectedOperatorIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectedOperatorIndex() {
        return selectedOperatorIndex;
    }

    public void setSelectedOperatorIndex(int selectedOperatorIndex) {
        this.selectedOperatorIndex = selectedOperatorIndex;
    }

    /**
     * The value as a profile row shows it: the phone gets its operator code in front.
     */
    public String getShownValue(Resources res) {
        String[] codes = res.getStringArray(R.array.operator_codes);
        // For example, type 0 with index 1 and value 5551234 gives operator_codes[1], a space and
        // 5551234, and a null value gives the code and a trailing space. Any other type, or an
        // index of -1 or past the end of the array, returns the value unchanged, which may be
        // null.
        if (type == 0 && selectedOperatorIndex >= 0 && selectedOperatorIndex < codes.length) {
            return codes[selectedOperatorIndex] + " " + (value == null ? "" : value);
        }
        return value;
    }
}
