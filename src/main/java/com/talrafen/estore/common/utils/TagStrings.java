/*
 * Holds shared string constants, each a public static final String used as a tag or key.
 */
package com.talrafen.estore.common.utils;

public class TagStrings {
    public final static String ITEM = "item";
    public final static String ACTIVITY_NAME = "activity_name";
    public final static String SEARCH_QUERY = "search_query";
    public final static String BACKSTACK_SHOW_ITEM = "show_item";
    public final static String BACKSTACK_SEARCH = "search";

}
