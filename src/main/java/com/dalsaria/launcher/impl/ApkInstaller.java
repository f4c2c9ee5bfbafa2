package com.dalsaria.launcher.impl;

import android.content.Intent;
import android.net.Uri;

import com.dalsaria.library.utils.Utils;

import java.io.File;

/**
 * Hands an APK to the system installer, or a package to the system uninstaller.
 */
public class ApkInstaller {

    /**
     * @param packageName the package the APK holds ("" when unknown)
     */
    public static void install(File apk, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Utils.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Utils.getApp().startActivity(intent);
    }

    public static void uninstallPackage(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
