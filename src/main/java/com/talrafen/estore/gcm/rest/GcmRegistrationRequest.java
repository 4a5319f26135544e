/*
 * Request body with one field, set through setGcmId before sending; if never set, it stays null.
 */
package com.talrafen.estore.gcm.rest;

/**
 * Body of a new registration on the push server: the device's GCM token.
 */
public class GcmRegistrationRequest {
    private String gcmId;

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }
}
