package com.daldavel.fastervpn.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Knows the device's launchable apps and which of them go through the proxy.
 */
public class AppProxyManager {
    public static AppProxyManager Instance;

    public List<AppInfo> mlistAppInfo = new ArrayList<>();
    private final Set<String> proxyApps = new HashSet<>();

    public AppProxyManager(Context context) {
        Instance = this;
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            mlistAppInfo.add(new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm),
                    info.activityInfo.packageName));
        }
    }

    public boolean isAppProxy(String pkgName) {
        return proxyApps.contains(pkgName);
    }

    public void addProxyApp(String pkgName) {
        proxyApps.add(pkgName);
    }

    public void removeProxyApp(String pkgName) {
        proxyApps.remove(pkgName);
    }
}
