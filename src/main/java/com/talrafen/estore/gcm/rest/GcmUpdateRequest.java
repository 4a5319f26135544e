/*
 * Both fields are set separately before sending; a field that is never set stays null.
 */
package com.talrafen.estore.gcm.rest;

/**
 * Body of a registration update: the push server's id of the registration and the new GCM token.
 */
public class GcmUpdateRequest {
    private String id;
    private String gcmId;

    public void setId(String id) {
        this.id = id;
    }

    public void setGcmId(String gcmId) {
        this.gcmId = gcmId;
    }
}
