/*
 * Both fields are set once in the constructor and have no getters; IndividualPushApi sends the
 * object as the body of both of its calls.
 */
package com.talrafen.estore.push.rest;

/**
 * Body of a subscription change: this device's id and the user's token.
 */
public class IndividualPushRequest {
    private final String deviceId;
    private final String token;

    public IndividualPushRequest(String deviceId, String token) {
        this.deviceId = deviceId;
        this.token = token;
    }
}
