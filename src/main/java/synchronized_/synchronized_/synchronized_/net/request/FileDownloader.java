/*
 * Downloads an ad's media file over HTTP into a local cache and reports the result through a
 * callback: either the absolute path of a file whose MD5 matches the ad's, or "" on any failure.
 * run first reuses a verified file at the MD5-keyed path. Otherwise it downloads to a URL-keyed
 * file, resuming from that file's length with a Range header. A failed attempt with retry set
 * schedules one new downloader with retry off, and that downloader passes the other auth key to
 * VideoCache.addAuthKey. A verified download is renamed to the MD5-keyed path before it is
 * reported.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import synchronized_.synchronized_.synchronized_.b.a.video.VideoCache;
import ads.sdk.core.data.local.db.entity.AdContent;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.b.a.task.ThreadPools;
import app.ad.exception.AdException;
import app.util.IoUtils;
import app.util.Md5Util;
import synchronized_.synchronized_.synchronized_.util.function.Mapper;

public class FileDownloader implements Runnable {

    public static final String TAG = FileDownloader.class.getSimpleName();

    public Mapper<String, String> callback;

    /**
     * When true, a failed attempt starts one follow-up attempt; the follow-up is built with false,
     * so the chain stops after two attempts.
     */
    public boolean retry;
    public AdContent fileInfo;

    public FileDownloader(boolean retry, AdContent fileInfo, Mapper<String, String> callback) {
        this.retry = retry;
        this.fileInfo = fileInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        Thread.currentThread().getName();

        String filePath = VideoCache.getVideoPath(fileInfo.getMd5());
        File file = new File(filePath);
        // A non-empty file at the MD5-keyed path is a finished download; it is reused only when
        // its hash still matches, and is otherwise deleted and downloaded again.
        if (file.exists() && file.length() > 0) {
            Md5Util md5Util = Md5Util.getInstance();
            String cachedMd5 = md5Util.md5OfFile(file);
            if (fileInfo.getMd5().equals(cachedMd5)) {
                if (callback != null) {
                    callback.apply(file.getAbsolutePath());
                }
                return;
            }
            file.delete();
            filePath = VideoCache.getVideoFile(fileInfo.getAdMediaUrl());
            file = new File(filePath);
        } else {
            filePath = VideoCache.getVideoFile(fileInfo.getAdMediaUrl());
            file = new File(filePath);
        }

        // Registers the running thread under the media URL; both the failure path and the success
        // path remove it, and the early return above happens before registration.
        ThreadPools.putThread(fileInfo.getAdMediaUrl(), Thread.currentThread());

        InputStream inStream = null;
        RandomAccessFile randOut = null;
        HttpURLConnection connection = null;
        try {
            String url = fileInfo.getAdMediaUrl();
            URL downloadUrl = new URL(VideoCache.addAuthKey(url,
                    retry ? "AAAsdfdbsdfasdf123213sdaf45" : "sdfaAAAdsf23423sdfSADASDA"));
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");

            // 已有部分文件时断点续传
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // A 1,048,576-byte partial file sends "bytes=1048576-", while an empty file left
                // over from an earlier run sends "bytes=0-".
                connection.setRequestProperty("Range", "bytes=" + file.length() + "-");
            }

            randOut = new RandomAccessFile(filePath, "rw");
            randOut.seek(file.length());

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_PARTIAL) {

                // On a 200 reply the truncation below also pulls the file pointer back to 0,
                // because RandomAccessFile.setLength moves a pointer past the new length to the
                // new end; the full body is therefore written from the start.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The full body was sent, so the existing bytes are discarded.
                    randOut.setLength(0);
                }
                inStream = connection.getInputStream();
                int hasRead;
                byte[] buf = new byte[8 * 1024];
                while ((hasRead = inStream.read(buf)) != -1) {
                    randOut.write(buf, 0, hasRead);
                }
            } else {
                throw new AdException("responseCode is " + responseCode);
            }
        } catch (Throwable e) {
            // 下载失败：按需重试，并释放资源、回调空路径
            try {
                // Scheduled before the cleanup below; the new downloader receives the same
                // callback object, so clearing the field at the end of this block affects only
                // this instance.
                if (retry) {
                    Dispatchers.NEW_THREAD.execute(new FileDownloader(false, fileInfo, callback));
                }
            } finally {
                ThreadPools.removeThread(fileInfo.getAdMediaUrl());
                IoUtils.closeStreams(inStream, randOut);
                if (connection != null) {
                    connection.disconnect();
                }
                if (callback != null) {
                    callback.apply("");
                    callback = null;
                }
            }
            return;
        }

        ThreadPools.removeThread(fileInfo.getAdMediaUrl());
        IoUtils.closeStreams(inStream, randOut);
        if (connection != null) {
            connection.disconnect();
        }
        // Hashes the finished file. A match is renamed to the MD5 path and reported; a mismatch is
        // deleted and reported as "".
        String downloadedMd5 = Md5Util.getInstance().md5OfFile(file);
        if (fileInfo.getMd5().equals(downloadedMd5)) {
            File destFile = new File(VideoCache.getVideoPath(fileInfo.getMd5()));
            file.renameTo(destFile);
            if (callback != null) {
                callback.apply(destFile.getAbsolutePath());
                callback = null;
            }
        } else {
            VideoCache.deleteVideo(fileInfo.getAdMediaUrl());
            if (callback != null) {
                callback.apply("");
                callback = null;
            }
        }
    }
}
