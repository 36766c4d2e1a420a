/*
 * Shared string constants, including the AppCache preference file name and a four-slot format for
 * ss URLs.
 */
package com.daldavel.fastervpn.ui.util;

public class Macro {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_CACHE = "app_cache";
    public static final String GLOBAL_MODE = "global_mode";
    public static final String URL_FORMAT = "ss://%s:%s@%s:%s";
}
