/*
 * Stand-in for the maker's analytics library (com.example.moanalitics), which can't be had here:
 * the push tracking settings handed to MoAnalytics.init (a target and the extra naming the pushed module).
 */
package com.example.moanalitics.core;

public class PushTrackingParams {
    private final String targetKey;

    public PushTrackingParams(Object target, String targetKey) {
        this.targetKey = targetKey;
    }

    public String getTargetKey() {
        return targetKey;
    }
}
