package com.dalsaria.filemanager.libs.apprecomand.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AndroidUtil {

    /** Hands the downloaded APK of package pn to the system installer. */
    public static void install(Context context, File f, String pn) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
