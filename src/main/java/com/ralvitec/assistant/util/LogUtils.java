package com.ralvitec.assistant.util;

import android.util.Log;

/**
 * Log wrapper.
 */
public class LogUtils {

    /**
     * Logcat cuts one entry at about 4000 characters, so showLong prints a long message in pieces.
     */
    private static final int MAX_LENGTH = 3000;

    public static void d(String tag, String msg) {
        // String.valueOf prints a null message as "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void showLong(String tag, String msg) {
        String text = String.valueOf(msg);
        // E.g. 7000 characters print as 3000, 3000 and 1000; an empty message prints nothing.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.d(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
