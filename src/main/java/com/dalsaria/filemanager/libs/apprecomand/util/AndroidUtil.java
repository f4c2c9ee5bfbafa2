package com.dalsaria.filemanager.libs.apprecomand.util;

import android.content.Context;

import java.io.File;

/**
 * The launcher's installer helpers, for the recommended-apps page.
 */
public class AndroidUtil extends com.dalsaria.tvlauncher.util.AndroidUtil {

    /** Hands the downloaded APK of package pn to the system installer. */
    public static void install(Context context, File f, String pn) {
        installNormal(context, f, pn);
    }
}
