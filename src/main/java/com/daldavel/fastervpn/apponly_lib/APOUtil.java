package com.daldavel.fastervpn.apponly_lib;

import android.content.Context;
import android.content.SharedPreferences;

public class APOUtil {
    public static final String APPONLY_LIB_KEY = "apponly-lib";
    public static final int VERSION = 10;

    public static boolean getBoolByKey(Context context, String key) {
        SharedPreferences sharedPreferences_s = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        return sharedPreferences_s.getBoolean(key, false);
    }

    public static void setValue(Context context, String key, boolean value) {
        SharedPreferences setting_s = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_s = setting_s.edit();
        editor_s.putBoolean(key, value);
        editor_s.commit();
    }

    public static int getIntByKey(Context context, String key) {
        SharedPreferences sharedPreferences_s = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        return sharedPreferences_s.getInt(key, 0);
    }

    public static void setValue(Context context, String key, int value) {
        SharedPreferences setting_s = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_s = setting_s.edit();
        editor_s.putInt(key, value);
        editor_s.commit();
    }

    public static String getStringByKey(Context context, String key) {
        SharedPreferences sharedPreferences_s = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        return sharedPreferences_s.getString(key, null);
    }

    public static void setValue(Context context, String key, String value) {
        SharedPreferences setting_s = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_s = setting_s.edit();
        editor_s.putString(key, value);
        editor_s.commit();
    }

    public static long getLongByKey(Context context, String key) {
        SharedPreferences sharedPreferences_s = context.getSharedPreferences(APOUtil.APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        return sharedPreferences_s.getLong(key, 0);
    }

    public static void setValue(Context context, String key, long value) {
        SharedPreferences setting_s = context.getSharedPreferences(APPONLY_LIB_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_s = setting_s.edit();
        editor_s.putLong(key, value);
        editor_s.commit();
    }
}
