package com.dalvino.downloader;

import android.content.Context;

import com.dalsaria.library.support.encrypt.Md5Util;

import java.io.File;

/**
 * Where downloads go: one file per url in the app's external "download" folder (its cache
 * folder when there is no external storage), and how many run at once.
 */
public final class DownloadConfig {

    private static final DownloadConfig config = new DownloadConfig();

    private Context context;
    private int maxDownloadTasks = 3;

    private DownloadConfig() {
    }

    public static DownloadConfig getConfig() {
        return config;
    }

    synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    public int getMaxDownloadTasks() {
        return maxDownloadTasks;
    }

    public String getDownloadDir() {
        return downloadDir(context).getAbsolutePath();
    }

    public File getDownloadFile(String url, Context context) {
        return new File(downloadDir(context), fileName(url));
    }

    public File getDestFile(String url) {
        return getDownloadFile(url, context);
    }

    private static File downloadDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getCacheDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The MD5 of the url, with the extension of the url's last path segment ("x.apk" gives ".apk").
     */
    static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return Md5Util.md5(url) + (dot > 0 ? last.substring(dot) : "");
    }
}
