/*
 * Holds the ContactsModule in data, which stays null when the response has no data key.
 */
package com.talrafen.estore.contacts.rest;

import com.talrafen.estore.common.utils.BaseResponse;

/**
 * Adds the contacts module payload to the shared BaseResponse fields.
 */
public class ContactsModuleResponse extends BaseResponse {
    private ContactsModule data;

    public ContactsModule getData() {
        return data;
    }
}
