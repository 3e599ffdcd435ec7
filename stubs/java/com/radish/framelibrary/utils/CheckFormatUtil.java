// Stand-in for the maker's framework library input-format checks.
package com.radish.framelibrary.utils;

import java.util.regex.Pattern;

public class CheckFormatUtil {

    /** Mainland mobile number: 11 digits starting with 1 and a 3-9 second digit. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
