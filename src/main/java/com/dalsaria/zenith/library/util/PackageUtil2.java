package com.dalsaria.zenith.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtil2 {
    private PackageUtil2() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
