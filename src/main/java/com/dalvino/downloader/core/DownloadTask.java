/*
 * Downloads one entry's file over HTTP into a local file, resuming with a Range request and making
 * up to three attempts. run() repeats doDownload() until an attempt sets finished or the entry's
 * trytimes reaches the limit, and the try count also picks which of the entry's three URLs to use.
 * Each attempt streams the body into the destination file, checks its length and optional MD5, and
 * reports pause, cancel or completion through DownloadCallback. Response codes, space shortages
 * and MD5 errors go to the manager's reporter. The DownloadEntry is shared, mutable state: its
 * isPaused and isCannceled flags stop the copy loop, and status, lengths and trytimes are updated
 * in place.
 */
package com.dalvino.downloader.core;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.dalsaria.xlog.XLog;
import com.dalvino.downloader.DownloadConfig;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.DownloadReporter;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.util.StorageUtil;
import com.dalvino.downloader.util.UrlUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * Describtion: 实现文件的下载
 */
public class DownloadTask implements Runnable {

    private DownloadEntry downloadEntry;
    private final DownloadCallback callback;
    /**
     * Ends the run() loop; set true only once an attempt reaches a terminal outcome (paused,
     * cancelled, completed, all tries used, or a null pointer failure).
     */
    private boolean finished = false;
    private int resumeOffset;
    /**
     * Three tries line up with the three URLs chosen in doDownload(): try 0 uses url, try 1 uses
     * reurl and try 2 uses reurl2.
     */
    private int maxTryTimes = 3;//最大尝试次数
    private DownloadReporter downloadListener;
    private DownloadConfig config;

    /**
     * Kept as fields so the finally block in doDownload() can close them whichever way the attempt
     * ends.
     */
    private FileChannel fileChannel;
    InputStream is;

    /**
     * Resolved from the config for the entry's primary url, and resolved again if the file has
     * vanished between attempts.
     */
    private java.io.File destFile;

    /**
     * Only stores its arguments and resolves the destination path; no network or file work happens
     * until run().
     */
    public DownloadTask(DownloadEntry downloadEntry, DownloadCallback callback, DownloadConfig config) {
        this.config = config;
        this.downloadEntry = downloadEntry;
        this.callback = callback;
        this.destFile = config.getDestFile(downloadEntry.url);
    }

    /**
     * Fetches the reporter at run time; it may be null, so every later use of downloadListener is
     * null-checked.
     */
    @Override
    public void run() {
        downloadListener = DownloadManager.getInstance(config.getContext()).getReporter();
        while (!finished) {
            // With maxTryTimes 3, a task whose trytimes is already 3 ends without any attempt or
            // callback.
            if (downloadEntry.trytimes >= maxTryTimes) {
                break;
            }
            log("download start: \ntrytimes: " + downloadEntry.trytimes + " packnames: " + downloadEntry.packName);
            doDownload();
        }
    }

    private void doDownload() {
        // Clears leftover pause and cancel flags so a resumed entry is not stopped by the copy
        // loop straight away.
        downloadEntry.status = DownloadStatus.downloading;
        downloadEntry.isCannceled = false;
        downloadEntry.isPaused = false;

        RandomAccessFile accessFile = null;
        BufferedInputStream bis = null;
        HttpURLConnection connection = null;
        try {
            if (!destFile.exists()) {
                // Recorded progress with no file on disk cannot be resumed, so counters are zeroed
                // and trytimes advances, which moves this attempt to the next URL.
                if (downloadEntry.currentLength > 0) resetForRetry(downloadEntry);
                destFile = config.getDestFile(downloadEntry.url);
                log("destFile is not exist");
            }

            String downloadUrl = null;
            XLog.d("DownloadTask", "trytimes" + downloadEntry.trytimes);
            // The attempt number selects the source. An alternate URL that is not an http(s) URL
            // leaves connection null, and the primary url is used below.
            switch (downloadEntry.trytimes) {
                case 0:
                    downloadUrl = UrlUtil.formatUrl(downloadEntry.url.trim());
                    connection = (HttpURLConnection) (new URL(downloadUrl.trim())).openConnection();
                    break;
                case 1:
                    if (URLUtil.isNetworkUrl(downloadEntry.reurl)) {
                        downloadUrl = UrlUtil.formatUrl(downloadEntry.reurl.trim());
                        connection = (HttpURLConnection) (new URL(downloadUrl.trim())).openConnection();
                        // A different source makes the saved offset meaningless, so currentLength
                        // is zeroed and no Range header is sent.
                        downloadEntry.currentLength = 0;
                    }
                    break;
                case 2:
                    if (URLUtil.isNetworkUrl(downloadEntry.reurl2)) {
                        downloadUrl = UrlUtil.formatUrl(downloadEntry.reurl2.trim());
                        connection = (HttpURLConnection) (new URL(downloadUrl.trim())).openConnection();
                        downloadEntry.currentLength = 0;
                    }
                    break;
                default:
                    downloadUrl = UrlUtil.formatUrl(downloadEntry.url.trim());
                    connection = (HttpURLConnection) (new URL(downloadUrl.trim())).openConnection();
                    break;
            }

            Log.e("xcccc", "tempUrl:" + downloadUrl);

            log("downloadurl: " + downloadUrl);
            if (connection == null) {//之前设置可能为空了
                downloadUrl = UrlUtil.formatUrl(downloadEntry.url.trim());
                connection = (HttpURLConnection) (new URL(downloadUrl.trim())).openConnection();
            }
            // Remembered so a final MD5 mismatch can be reported against the URL that was actually
            // fetched.
            downloadEntry.tempurl = downloadUrl;

            resumeOffset = downloadEntry.currentLength - 1;
            if (downloadEntry.totalLength <= 0 || resumeOffset < 0 || resumeOffset > downloadEntry.totalLength - 1) {
                resumeOffset = 0;
            }

            connection.setDefaultUseCaches(false);
            connection.setUseCaches(false);
            connection.setDoOutput(false);
            connection.setDoInput(true);

            // Redirects are not followed, so a 302 arrives as the response code and is accepted
            // only on the last try.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Connection", "close");
            // Identity encoding keeps the content length equal to the bytes written to disk, which
            // the length check below relies on.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // With currentLength 1000, this sends "bytes=1000-", and the body is written starting
            // at file offset 1000.
            if (downloadEntry.currentLength != 0) {
                connection.setRequestProperty("Range", "bytes=" + this.downloadEntry.currentLength + "-");
            }

            XLog.d("DownloadTask", "currentLength:"+downloadEntry.currentLength);
            connection.connect();
            int responseCode = connection.getResponseCode();
            String message = connection.getResponseMessage();
            XLog.d("DownloadTask", "responseCode:" + responseCode);
            chmodPath(destFile.getPath());

            // 下载到缓存目录时，剩余空间需大于文件长度的两倍再加 64MB
            long availableBytes = StorageUtil.getAvailableBytes(config.getDownloadDir());
            // Applies only when the download dir lies inside the app cache dir. For a 100 MiB
            // body, at least 264 MiB must be free (2 × 100 + 64), otherwise the "space"
            // IOException is raised and handled in the catch below.
            if (config.getDownloadDir().contains(config.getContext().getCacheDir().toString()) &&
                    availableBytes < 2L * connection.getContentLength() + 64 * 1024 * 1024) {
                throw new IOException("space");
            }

            // 200 and 206 are accepted on every try; a 302 is accepted only when trytimes equals
            // 2.
            if (responseCode == 206 || responseCode == 200 || responseCode == 302 && downloadEntry.trytimes == maxTryTimes - 1) {
                if (responseCode == 302 && downloadEntry.trytimes == maxTryTimes - 1 && downloadListener != null) {
                    log(downloadEntry.packName + " responseCode: 302 ,still download because of last downloading");
                }
                // Any accepted code other than 206 carries the whole file, so writing restarts at
                // offset 0.
                if (responseCode != 206) {
                    downloadEntry.currentLength = 0;
                }
                // totalLength is taken only from the first response, because a 206 reports just
                // the remaining bytes as its content length.
                if (downloadEntry.totalLength == 0) {
                    downloadEntry.totalLength = connection.getContentLength();
                }
                accessFile = new RandomAccessFile(destFile, "rw");
                int totalToRead = connection.getContentLength();
                fileChannel = accessFile.getChannel();
                accessFile.seek(downloadEntry.currentLength);

                int bufSize = 3072;
                int bytes = 0;
                byte[] buf = new byte[bufSize];
                is = connection.getInputStream();
                bis = new BufferedInputStream(is);
                // Another thread setting isPaused or isCannceled on the entry stops the copy after
                // the current chunk of at most 3072 bytes.
                while (!downloadEntry.isCannceled && !downloadEntry.isPaused) {
                    bytes = bis.read(buf, 0, bufSize);
                    if (bytes == -1) {
                        break;
                    }

                    accessFile.write(buf, 0, bytes);
                    downloadEntry.currentLength += bytes;
                    // Reports the cumulative byte count after every chunk, not the chunk size.
                    callback.onProgress(downloadEntry.currentLength);
                }
                bis.close();
                // A length of -1 means the server sent none, so the bytes actually received become
                // the total once the stream ends.
                if (bytes == -1 && downloadEntry.totalLength < 0) {
                    downloadEntry.totalLength = downloadEntry.currentLength;
                }
                // Runs when the byte counts match, or when the loop ended at end of stream rather
                // than through a pause or cancel.
                if (downloadEntry.currentLength == downloadEntry.totalLength || !downloadEntry.isPaused && !downloadEntry.isCannceled) {
                    // The on-disk size is compared with the expected total. A mismatch deletes the
                    // file and moves to the next try, or pauses the entry on the last try.
                    if (destFile.length() != downloadEntry.totalLength) {
                        if (downloadEntry.trytimes < maxTryTimes - 1) {
                            log(downloadEntry.packName + " downloading failed: downloading file length is not the same");
                            resetAndDeleteFile(downloadEntry, destFile);
                        } else
                            markAllFailed();
                        reportResponse(downloadUrl, responseCode);
                    } else if (!TextUtils.isEmpty(downloadEntry.md5v)) {
                        String fileMd5 = md5Of(destFile);
                        if (!fileMd5.equals(downloadEntry.md5v)) {
                            reportResponse(downloadUrl, responseCode);
                        }
                        // A mismatch with tries left discards the file and moves on; on the last
                        // try the file is kept and marked completed after the MD5 error is
                        // reported.
                        if (!fileMd5.equals(downloadEntry.md5v) && downloadEntry.trytimes < maxTryTimes - 1) {
                            log(downloadEntry.packName + " downloading failed: md5 is not the same");
                            resetAndDeleteFile(downloadEntry, destFile);
                        } else {
                            // 最后一次尝试 md5 仍不一致时，通知实际下载的链接
                            if (!fileMd5.equals(downloadEntry.md5v) && downloadEntry.trytimes == maxTryTimes - 1) {
                                if (downloadListener != null)
                                    downloadListener.reportMD5Error(downloadEntry, downloadEntry.tempurl);
                            }
                            downloadEntry.progress = 100;
                            downloadEntry.status = DownloadStatus.completed;
                        }
                    } else {
                        log(downloadEntry.packName + " download success: trytimes: " + downloadEntry.trytimes + " ");
                        downloadEntry.progress = 100;
                        downloadEntry.status = DownloadStatus.completed;
                    }
                }
            } else {
                // Any other code is reported and, with tries left, retried on the next URL while
                // the partial file is kept.
                reportResponse(downloadUrl, responseCode);
                log(downloadEntry.packName + " download connection return responseCode: " + responseCode + " tryTimes: " + downloadEntry.trytimes);
                if (downloadEntry.trytimes < maxTryTimes - 1) {
                    finished = false;
                    downloadEntry.trytimes++;
                } else
                    markAllFailed();
            }

            // Maps the entry's flags and status to exactly one callback; an attempt that is only
            // retrying matches none of these branches and leaves finished false.
            if (downloadEntry.isPaused && downloadEntry.currentLength != downloadEntry.totalLength) {
                downloadEntry.status = DownloadStatus.paused;
                this.callback.onPause();
                finished = true;
            } else if (downloadEntry.isCannceled) {
                this.callback.onCancel();
                downloadEntry.status = DownloadStatus.cancelled;
                finished = true;
            } else if (downloadEntry.status == DownloadStatus.completed) {
                log(downloadEntry.packName + "downloading finish  tryTimes: " + downloadEntry.trytimes);
                this.callback.onComplete();
                finished = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            log(this.downloadEntry.packName + " downloading IO Exception: " + e.toString());
            // Space and missing-path failures reset the entry and delete the file, which already
            // increments trytimes, then the check below may add one more: from try 0 the next
            // attempt runs as try 2.
            if (e.toString().contains("space") || e.toString().contains("No such file")) {
                if (downloadListener != null) {
                    downloadListener.onNoMemory(downloadEntry);
                }
                resetAndDeleteFile(downloadEntry, destFile);
            }
            if (downloadEntry.trytimes < maxTryTimes - 1) {
                finished = false;
                downloadEntry.trytimes++;
            } else
                markAllFailed();
        } catch (NullPointerException e) {
            // Ends the task without a callback and puts the entry back to waiting with all
            // counters zeroed.
            log(this.downloadEntry.packName + " download Exception: " + e.toString());
            downloadEntry.progress = 0;
            downloadEntry.currentLength = 0;
            downloadEntry.totalLength = 0;
            downloadEntry.status = DownloadStatus.waiting;
            downloadEntry.trytimes = 0;

            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
            log(this.downloadEntry.packName + " download Exception: " + e.toString());
            // Other failures discard the partial file and advance trytimes through
            // resetAndDeleteFile(); on the last try the entry is paused instead.
            if (downloadEntry.trytimes < maxTryTimes - 1) {
                finished = false;
                resetAndDeleteFile(downloadEntry, destFile);
            } else
                markAllFailed();
        } finally {
            try {
                // Failures while closing are ignored so that the status and file handling below
                // still run.
                if (null != is) is.close();
                if (null != bis) bis.close();
                if (null != accessFile) accessFile.close();
                if (null != fileChannel) fileChannel.close();
            } catch (Exception e) {
            }

            if (downloadEntry != null) {
                // Resetting here means the next download of the entry starts again from the
                // primary url.
                if (downloadEntry.status == DownloadStatus.paused //这里结束一个download需要把trytimes重置0
                        || downloadEntry.status == DownloadStatus.cancelled
                        || downloadEntry.status == DownloadStatus.completed
                        || downloadEntry.status == DownloadStatus.error) {
                    downloadEntry.trytimes = 0;
                }
            }
            // Deletes or records the file according to the status this attempt left behind.
            handleFileStatus(destFile);
        }
    }

    private void reportResponse(String url, int responseCode) {
        if (downloadListener != null) {
            downloadListener.onResponseCode(responseCode, url);
        }
    }

    /**
     * Ends the task as paused rather than as an error, so handleFileStatus() keeps the partial
     * file and records its path.
     */
    private void markAllFailed() {
        downloadEntry.isPaused = true;
        downloadEntry.status = DownloadStatus.paused;
        this.callback.onPause();
        finished = true;
        Log.e("xcccc", "全部失败暂停");
    }

    /**
     * Cancelled entries lose their counters and file; error entries lose only the file; every
     * other status records the file's absolute path if the file exists.
     */
    private void handleFileStatus(File fileSavePath) {
        if (downloadEntry.status == DownloadStatus.cancelled) {//取消时候的文件处理
            XLog.d("refreshData", "file" + fileSavePath.getAbsolutePath());
            downloadEntry.progress = 0;
            downloadEntry.currentLength = 0;
            downloadEntry.totalLength = 0;
            if (fileSavePath.exists()) {
                downloadEntry.filePath = "";
                fileSavePath.delete();
            }
        } else if (downloadEntry.status == DownloadStatus.error) {//错误的文件处理
            if (fileSavePath.exists()) {
                fileSavePath.delete();
            }
        } else {
            if (fileSavePath.exists()) {
                downloadEntry.filePath = fileSavePath.getAbsolutePath();
            }
        }
    }

    /**
     * Like resetAndDeleteFile() but leaves the file alone, for the case where it is already
     * missing.
     */
    private void resetForRetry(DownloadEntry downloadEntry) {
        downloadEntry.progress = 0;
        downloadEntry.currentLength = 0;
        downloadEntry.totalLength = 0;
        downloadEntry.status = DownloadStatus.downloading;
        downloadEntry.trytimes++;
    }

    /**
     * Zeroes the progress counters and advances trytimes, so the next attempt uses the next URL
     * without a Range header, then removes any partial file.
     */
    private void resetAndDeleteFile(DownloadEntry entry, java.io.File fileSavePath) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.status = DownloadStatus.downloading;
        entry.trytimes++;
        if (fileSavePath.exists()) {
            entry.filePath = "";
            fileSavePath.delete();
        }
        XLog.d("DownloadTask", "切换下载链接：" + entry.url);
    }

    /**
     * Runs a shell chmod 644 on the path; a failure to start the command is ignored.
     */
    private void chmodPath(String path) {
        try {
            String command = "chmod 644 " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException ignored) {
        }
    }

    private void log(String message) {
    }

    /**
     * Streams the file through an MD5 digest in 10 KiB chunks and returns it as lower-case hex;
     * any failure returns an empty string, which never equals the non-empty expected digest it is
     * compared with.
     */
    private static String md5Of(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024 * 10];
            int nread;
            while ((nread = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, nread);
            }

            byte[] md5 = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : md5) {
                // Masks the signed byte and pads single digits, so byte 0x0a becomes "0a" and
                // every digest is 32 characters long.
                String s = Integer.toHexString(0xff & b);
                if (s.length() == 1)
                    hexString.append("0");
                hexString.append(s);
            }

            try {
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Receives the task's progress and terminal outcomes; all methods are called on the thread
     * running the task.
     */
    public interface DownloadCallback {

        void onPause();

        void onProgress(int currentLength);

        void onComplete();

        void onCancel();
    }
}
