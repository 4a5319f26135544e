/*
 * Implemented by Field and SubmitItem, so both can share one adapter list.
 */
package com.talrafen.estore.auth.model;

/**
 * An item of the registration form list; the type picks the row layout.
 */
public interface BaseRvItem {
    int getType();
}
