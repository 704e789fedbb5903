/*
 * Debounces taps: isFastClick returns true when called 1 to 499 ms after the last accepted call,
 * and only an accepted call moves that timestamp forward.
 */
package com.ralvitec.assistant.util;

/**
 * 控制频繁点击
 */
public class ActionUtils {

    private static long LAST_CLICK_TIME = System.currentTimeMillis();

    /**
     * 本地的双击时间应小于500毫秒
     */
    public synchronized static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long duration = now - LAST_CLICK_TIME;
        if (0 < duration && duration < 500) {
            return true;
        }
        LAST_CLICK_TIME = now;
        return false;
    }
}
