package com.ralvitec.assistant.util;

import android.text.TextUtils;

/**
 * String checks and formatting.
 */
public class StringUtils {

    /**
     * Mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isTelPhoneNumber(String mobile) {
        // matches needs the whole string to fit, so spaces, a +86 prefix or a twelfth digit fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Masks the middle four digits of an 11-digit number, e.g. 13812345678 becomes 138****5678;
     * anything else comes back unchanged.
     */
    public static String getHideMobile(String mobile) {
        // A null or empty number comes back unchanged as well.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
