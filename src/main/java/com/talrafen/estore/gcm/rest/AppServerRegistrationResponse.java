/*
 * Filled from the push server's JSON answer; getId is null when the answer had no id.
 */
package com.talrafen.estore.gcm.rest;

/**
 * The push server's answer to a registration or an update: the id of the registration.
 */
public class AppServerRegistrationResponse {
    private String id;

    public String getId() {
        return id;
    }
}
