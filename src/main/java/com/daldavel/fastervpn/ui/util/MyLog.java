package com.daldavel.fastervpn.ui.util;

import android.util.Log;

/**
 * Logging wrapper that drops every message unless isDebug is true. isDebug starts false, so
 * nothing is logged until it is set.
 */
public class MyLog {
    public static boolean isDebug;

    /**
     * Used only by the one-argument overloads. The two-argument overloads log under the tag the
     * caller passes.
     */
    private static final String TAG = "SecureVPN----------->>";

    // Don't let anyone instantiate this class.
    private MyLog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Send a INFO log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(String msg) {
        if (isDebug) Log.i(TAG, msg);
    }

    /**
     * Send a DEBUG log message
     *
     * @param msg The message you would like logged.
     */
    public static void d(String msg) {
        if (isDebug) Log.d(TAG, msg);
    }

    /**
     * Send an ERROR log message.
     *
     * @param msg The message you would like logged.
     */
    public static void e(String msg) {
        if (isDebug) Log.e(TAG, msg);
    }

    /**
     * Also logs the throwable's stack trace.
     */
    public static void e(String msg, Throwable e) {
        if (isDebug) Log.e(TAG, msg, e);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param msg The message you would like logged.
     */
    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    /**
     * Send a INFO log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    /**
     * Send a log message under the given tag, at INFO level.
     *
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    /**
     * Send a log message under the given tag, at INFO level.
     *
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    /**
     * Send a log message under the given tag, at INFO level.
     *
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }
}
