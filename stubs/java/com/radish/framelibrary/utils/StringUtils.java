// Stand-in for the maker's framework library string helper.
package com.radish.framelibrary.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Joins the parts' text; null parts are skipped. */
    public static String appand(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
