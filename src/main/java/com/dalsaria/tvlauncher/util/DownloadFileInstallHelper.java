/*
 * Installs a finished download by resolving its file from the entry's url and passing the file and
 * package name to AndroidUtil.install with install id 0.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;

import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.entities.DownloadEntry;

import java.io.File;

public class DownloadFileInstallHelper {
    public static  synchronized void doInstallApk(Context context,DownloadEntry data){
        doInstallApk(context, data, false,false);
    }
    /**
     * Both overloads lock on the class, so concurrent calls run one at a time; a null file means
     * nothing is installed.
     */
    public static synchronized void doInstallApk(Context context,DownloadEntry data, boolean isNeedNotifyUser, boolean isNoAdbInstall) {
        File f = DownloadConfig.getConfig().getDownloadFile(data.url, context);
        if (f != null)
            setInstallData(context, data.packName,f, 0, isNoAdbInstall);
    }
    public  static void setInstallData(Context context, String packageName, File file,int installId, boolean isNoAdbInstall) {
        AndroidUtil.install(file,packageName,installId);
    }

}
