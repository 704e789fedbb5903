/*
 * Reads and writes the app's single private preferences file, app_config, through the application
 * instance. Each put or remove uses apply(), which updates the in-memory values at once and writes
 * to disk in the background.
 */
package com.ralvitec.assistant.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvitec.assistant.application.DyApplication;

/**
 * App settings kept in SharedPreferences.
 */
public class SPHelper {

    private static final String SP_NAME = "app_config";

    /**
     * Looked up on every call, so DyApplication.getInstance() must already return the application
     * before any helper here is used.
     */
    private static SharedPreferences getSp() {
        return DyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
