/*
 * A description text and a phone number, both filled by Gson and read through getters.
 */
package com.talrafen.estore.contacts.rest;

/**
 * A phone number of the shop with its description (e.g. "Sales").
 */
public class ContactsPhone {
    private String desc;
    private String phone;

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }
}
