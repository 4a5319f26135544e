/*
 * Data holder for the contacts payload, filled by Gson. A list stays null when its key is missing,
 * so callers must check it before iterating.
 */
package com.talrafen.estore.contacts.rest;

import java.util.List;

/**
 * The shop's contacts: addresses (shown as cards and map markers), phones, e-mail and site.
 */
public class ContactsModule {
    /**
     * Addresses keep the order of the JSON array.
     */
    private List<ContactsAddress> addresses;
    private List<ContactsPhone> phones;
    private String mail;
    private String site;
    private String siteDesc;

    public List<ContactsAddress> getAddresses() {
        return addresses;
    }

    public List<ContactsPhone> getPhones() {
        return phones;
    }

    public String getMail() {
        return mail;
    }

    public String getSite() {
        return site;
    }

    public String getSiteDesc() {
        return siteDesc;
    }
}
