/*
 * Static key-value helpers over one private SharedPreferences file named by Macro.APP_CACHE,
 * reached through the MainApplication instance. Every write uses commit, which saves synchronously
 * on the calling thread. Reads of missing keys return fixed defaults: -1 for longs, an empty
 * string for strings, 0 for ints.
 */
package com.daldavel.fastervpn.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldavel.fastervpn.ui.MainApplication;

public class AppCache {
    private static SharedPreferences getSharedPreferences() {
        // The file is looked up on every call, so the MainApplication instance must exist before
        // any method here runs.
        return MainApplication.getInstance().getApplicationContext().getSharedPreferences(Macro.APP_CACHE, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    public static void save(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).commit();
    }

    public static void save(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).commit();
    }

    public static void save(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * A stored -1 cannot be told apart from a missing key.
     */
    public static long getLong(String key) {
        return getSharedPreferences().getLong(key, -1);
    }

    public static String get(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public static String get(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static int getInt(String key) {
        return getSharedPreferences().getInt(key, 0);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    /**
     * Removes one key, so later reads return their default.
     */
    public static void clearAttribute(String key) {
        getSharedPreferences().edit().remove(key).commit();
    }

    public static void clearAllData() {
        getSharedPreferences().edit().clear().commit();
    }
}
