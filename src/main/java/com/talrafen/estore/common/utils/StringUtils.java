package com.talrafen.estore.common.utils;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String PRICE_PATTEN = "###,###.##";
    private static String PIC_URL_PLACEHOLDER = "https://pictures.example";

    /**
     * Returns placeholder url if picUrl is null or empty
     *
     * @param picUrl url
     * @return url or placeholder
     */
    public static String getNotNullPicUrl(String picUrl) {
        if (picUrl == null || "".equals(picUrl)) {
            return PIC_URL_PLACEHOLDER;
        }
        return picUrl;
    }

    /**
     * Checks if string empty.
     *
     * @param s string to check
     * @return true if string is not empty, otherwise - false
     */
    public static boolean isNotEmptyString(String s) {
        // Only "" counts as empty. null and whitespace both return true.
        return !"".equals(s);
    }

    public static String getFormattedPrice(double price) {
        DecimalFormat formatter = new DecimalFormat(PRICE_PATTEN);
        String output = formatter.format(price);
        // 1234.5 formats as "1,234.5" and becomes "1,234.50". 12.0 formats as "12" with no
        // decimals. The decimal separator is the locale's, so "1.234,5" becomes "1.234,50".
        String separator = String.valueOf(formatter.getDecimalFormatSymbols().getDecimalSeparator());
        if (output.contains(separator)) {
            String[] splitCost = output.split(Pattern.quote(separator));
            if (splitCost[1].length() == 1) {
                output = output.concat("0");
            }
        }
        return output;
    }

    public static String getFormattedPrice(String price) {
        String output = "";
        // null or "" gives "". Non-numeric text throws NumberFormatException.
        if (price != null && !"".equals(price)) {
            output = getFormattedPrice(Double.parseDouble(price));
        }
        return output;
    }

    /**
     * Transforms object to string in json format
     * @param entity object
     * @return converted string
     */
    public static String toJson(BaseResponse entity) {
        // A plain Gson instance ignores @Expose and writes every non-transient field.
        Gson gson = new Gson();
        return gson.toJson(entity);
    }


    /**
     * regex is a regular expression that must match the whole text. null text returns false.
     */
    public static boolean matches(String text, String regex) {
        if (text != null) {
            Pattern pattern;
            Matcher matcher;
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(text);
            return matcher.matches();
        } else return false;
    }
}
