/*
 * Gson fills desc by field name; it has no @Expose annotation, unlike the auth models.
 */
package com.talrafen.estore.callback.rest.models.data;

/**
 * The callback module: the description shown above the request form.
 */
public class CallbackModule {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
