/*
 * Static helpers that read and write typed values in the private preferences file named by
 * APPONLY_LIB_KEY, the same file APORate opens directly for its rating keys and APOUpdate uses for
 * its check time. Each setter opens the file, edits one key and commits synchronously; each getter
 * returns a fixed default when the key is absent: false, 0, null or 0L.
 */
package com.daldavel.fastervpn.apponly_lib;

import android.content.Context;
import android.content.SharedPreferences;

public class APOUtil {
    public static final String APPONLY_LIB_KEY = "apponly-lib";
    /**
     * Sent as the sdkver parameter in APORate's web fallback URL.
     */
    public static final int VERSION = 10;

    public static boolean getBoolByKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * setValue is overloaded by value type, so the argument's static type picks the stored type:
     * System.currentTimeMillis() is a long and goes to the long overload, which only getLongByKey
     * reads back.
     */
    public static void setValue(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit blocks until the write completes; its boolean result is ignored.
        editor.commit();
    }

    /**
     * Reading a key with a getter of a different type than it was stored with makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getIntByKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    public static void setValue(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getStringByKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        // A missing key gives null, not an empty string.
        return preferences.getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static long getLongByKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    public static void setValue(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }
}
