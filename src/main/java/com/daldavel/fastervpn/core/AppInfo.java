package com.daldavel.fastervpn.core;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: its label, icon and package name.
 */
public class AppInfo {
    private String appLabel;
    private Drawable appIcon;
    private String pkgName;

    public AppInfo(String appLabel, Drawable appIcon, String pkgName) {
        this.appLabel = appLabel;
        this.appIcon = appIcon;
        this.pkgName = pkgName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getPkgName() {
        return pkgName;
    }
}
