/*
 * Runs HTTP transfers, each call on its own new thread, and reports results only through listener
 * callbacks, which therefore run on that worker thread and not the caller's. getJson POSTs an
 * optional body and returns the whole response text. getFile GETs a URL into sourDir/fileName and
 * reports throttled progress. The singleton holds no per-request state, so calls can overlap.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.background.download.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloader {

    private static Downloader instance = null;

    //单例,实现getInstance函数
    public static Downloader getInstance() {
        synchronized (Downloader.class) {
            if (instance == null) {
                instance = new Downloader();
            }
            return instance;
        }

    }

    /**
     * ok is true with the concatenated response body, or false with null data on a non-200 status
     * or an exception.
     */
    public interface JsonDownloadListener {

        public void onBack(boolean ok, String data);
    }

    public void getJson(final String url, final String param, final JsonDownloadListener back) {
        // A null url returns at once without calling the listener.
        if (url == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    URL Url = new URL(url);
                    HttpURLConnection connect = (HttpURLConnection) Url.openConnection();
                    connect.setRequestMethod("POST");
                    connect.setDoInput(true);
                    connect.setDoOutput(true);
                    // Connect timeout is 5 s and read timeout is 4 s; exceeding either throws and
                    // ends in onBack(false, null).
                    connect.setConnectTimeout(5000);
                    connect.setReadTimeout(4000);
                    if (param != null) {
                        OutputStream out = connect.getOutputStream();
                        // getBytes uses the platform default charset, while the response is
                        // decoded as UTF-8.
                        out.write(param.getBytes());
                        out.flush();
                        out.close();
                    }
                    if (connect.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        reader = new BufferedReader(new InputStreamReader(connect.getInputStream(), "utf-8"));
                        StringBuffer sb = new StringBuffer();
                        String n = null;
                        // readLine strips line terminators, so lines are joined with no separator,
                        // for example "a\nb" arrives as "ab".
                        while ((n = reader.readLine()) != null) {
                            sb.append(n);
                        }
                        if (back != null) back.onBack(true, sb.toString());
                    } else {
                        if (back != null) back.onBack(false, null);
                        return;
                    }
                } catch (Exception e) {
                    // This catches any exception, including one thrown by the success callback, in
                    // which case the listener is called again with false.
                    if (back != null) back.onBack(false, null);
                } finally {
                    try {
                        if (reader != null) reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }).start();
    }

    /**
     * In getFile a run begins with onStart and ends with either onEnd(true, f) or onErr, with
     * onProgress percentages (0 to 100) in between.
     */
    public interface FileDownloadListener {

        public void onStart();

        public void onProgress(float progress);

        public void onErr();

        public void onEnd(boolean isOk, File f);

    }

    public void getFile(final String url, final FileDownloadListener listener, final File sourDir,
                        final String fileName) {
        // A null url returns without any callback, not even onStart.
        if (url == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedInputStream input = null;
                FileOutputStream output = null;
                try {
                    if (listener != null) {
                        listener.onStart();
                    }
                    URL Url = new URL(url);
                    HttpURLConnection connect = (HttpURLConnection) Url.openConnection();
                    connect.setRequestMethod("GET");
                    // Only a connect timeout is set, so a stalled body read is not bounded here.
                    connect.setConnectTimeout(6 * 1000);
                    connect.connect();
                    if (connect.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // getContentLength is -1 when the server sends no length; then the cache
                        // check and all progress reports are skipped.
                        int total = connect.getContentLength();
                        input = new BufferedInputStream(connect.getInputStream());
                        File f = new File(sourDir, fileName);
                        // An existing file whose length equals the server's length counts as
                        // complete. For example, with total 4096 and a 4096-byte file, onEnd fires
                        // without reading the body.
                        if (f.exists() && total > 0 && f.length() == total) {
                            if (listener != null) {
                                listener.onEnd(true, f);
                            }
                            return;
                        }
                        // If sourDir does not exist, createNewFile throws an IOException, which
                        // leads to onErr.
                        f.createNewFile();
                        // append=false truncates any partial file left from an earlier attempt.
                        output = new FileOutputStream(f, false);
                        byte[] buff = new byte[1024 * 4];
                        int readCount = -1, sum = 0;
                        long time = System.currentTimeMillis();
                        while ((readCount = input.read(buff)) != -1) {
                            sum += readCount;
                            long cTime = System.currentTimeMillis();
                            // Limits progress reports to at most one per 200 ms. For example, sum
                            // 2048 of total 8192 reports 25.0.
                            if (cTime - time > 200) {
                                if (listener != null && total > 0) {
                                    listener.onProgress(sum * 100f / total);
                                }
                                time = cTime;
                            }
                            output.write(buff, 0, readCount);
                        }
                        output.flush();
                        // After the loop, sum equals total when the full body was read, so this
                        // report is normally 100.
                        if (listener != null && total > 0) {
                            listener.onProgress(sum * 100f / total);
                        }
                        try {
                            // Waits 200 ms between the final progress report and onEnd; an
                            // interrupt only shortens the wait.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {

                        }
                        if (listener != null) {
                            listener.onEnd(true, f);
                        }
                    } else {
                        if (listener != null) {
                            listener.onErr();
                        }
                    }
                } catch (MalformedURLException e) {
                    if (listener != null) {
                        listener.onErr();
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onErr();
                    }
                } finally {
                    // Runs on every exit, including the early return on a cache hit, where the
                    // opened input stream still needs closing.
                    try {
                        if (input != null)
                            input.close();
                        if (output != null)
                            output.close();
                    } catch (IOException e) {
                    }
                }
            }
        }).start();
    }

}
