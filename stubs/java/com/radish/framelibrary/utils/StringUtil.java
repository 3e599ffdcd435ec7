// Stand-in for the maker's framework library string helper (second variant).
package com.radish.framelibrary.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Joins the parts; null parts are skipped. */
    public static String appand(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
