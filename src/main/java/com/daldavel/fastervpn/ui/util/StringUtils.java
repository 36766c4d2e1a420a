package com.daldavel.fastervpn.ui.util;

import com.daldavel.fastervpn.ui.MainApplication;

public class StringUtils {
    /**
     * Returns the id of the app's mipmap with this name, or 0 when there is none.
     */
    public static int getResourceByName(String name) {
        MainApplication app = MainApplication.getInstance();
        return app.getResources().getIdentifier(name, "mipmap", app.getPackageName());
    }
}
