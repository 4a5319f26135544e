/*
 * Immutable carrier of the three values MoPush needs: a device id, an app id and the RestAdapter.
 * The caller sets them on a Builder in any order, and build() copies the builder's current values
 * into a new instance. Nothing is checked, so a value that was never set comes out null.
 */
package com.talrafen.estore.push;

import retrofit.RestAdapter;

/**
 * What MoPush needs to talk to the app server: this device's id, the app id and the adapter for
 * the app server (mobile_url).
 */
public class MoPushParams {
    private final String deviceId;
    private final String appId;
    private final RestAdapter restAdapter;

    private MoPushParams(Builder builder) {
        deviceId = builder.deviceId;
        appId = builder.appId;
        restAdapter = builder.restAdapter;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public RestAdapter getRestAdapter() {
        return restAdapter;
    }

    /**
     * Setters return the same builder for chaining. The builder can be changed and built again,
     * and each build() gives a separate instance holding the values of that moment.
     */
    public static class Builder {
        private String deviceId;
        private String appId;
        private RestAdapter restAdapter;

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setRestAdapter(RestAdapter restAdapter) {
            this.restAdapter = restAdapter;
            return this;
        }

        public MoPushParams build() {
            return new MoPushParams(this);
        }
    }
}
