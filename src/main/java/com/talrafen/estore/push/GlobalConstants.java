package com.talrafen.estore.push;

/**
 * Keys shared by push messages and the screens they open.
 */
public class GlobalConstants {
    /**
     * Extra of a push message naming the module (Modules type, e.g. "promo") its notification opens.
     */
    public static final String PUSH_TARGET_KEY = "push_target";
}
