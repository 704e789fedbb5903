package com.ralvitec.assistant.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hashes as lower-case hex text.
 */
public class MD5Util {

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives 0 to 255, so each byte is exactly two hex digits, e.g. -1 gives
                // ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hashCode is returned, which is not 32
            // hex characters.
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * File name for a cache key: its MD5, so any key gives a valid name on disk.
     */
    public static String hashKeyForDisk(String key) {
        return getMD5(key);
    }
}
