package com.dalvino.downloader;

import com.dalvino.downloader.entities.DownloadEntry;

import java.io.File;

/**
 * Where the downloader reports what goes wrong (set with DownloadManager.setReporter).
 */
public interface DownloadReporter {

    void uplodaFile(String tag, File file);

    void reportProgressLog(String tag, DownloadEntry entry, String message, int progress, String packageName);

    /**
     * A server answered with a code the download can't use.
     */
    void onResponseCode(int responseCode, String url);

    /**
     * No room left for the file.
     */
    void onNoMemory(DownloadEntry entry);

    /**
     * The file from url does not have the expected MD5, on the last try.
     */
    void reportMD5Error(DownloadEntry entry, String url);
}
