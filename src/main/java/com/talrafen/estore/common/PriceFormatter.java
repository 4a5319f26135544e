/*
 * Two entry points, one for price text and one for a number, that both hand the price to
 * StringUtils.getFormattedPrice and add no handling of their own.
 */
package com.talrafen.estore.common;

import com.talrafen.estore.common.utils.StringUtils;

/**
 * Price text for the screens, e.g. "1,234.50"; the formatting itself is StringUtils.getFormattedPrice.
 */
public class PriceFormatter {
    public static String getTrueFormat(String price) {
        return StringUtils.getFormattedPrice(price);
    }

    public static String getTrueFormat(double price) {
        return StringUtils.getFormattedPrice(price);
    }
}
