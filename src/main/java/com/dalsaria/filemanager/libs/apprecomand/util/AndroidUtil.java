package com.dalsaria.filemanager.libs.apprecomand.util;

import android.content.Context;

import com.dalsaria.filemanager.libs.apprecomand.config.Config;

import java.io.File;

/** Installs as the launcher's AndroidUtil does. */
public class AndroidUtil extends com.dalsaria.tvlauncher.util.AndroidUtil {

    public static void install(Context context, File file, String packageName) {
        install(file, packageName, Config.lang);
    }
}
