/*
 * Sends form-encoded POST requests on a background thread, adds a time and version check string to
 * the body, and hands the UTF-8 response text to a Complete callback. A failed attempt flips the
 * shared isMainSer flag, so the next attempt from any caller goes to the other host. It then waits
 * five seconds and retries until the count runs out, and after that reports null. getMD5 builds
 * the check string from the current time and getVersionCode.
 */
package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.content.pm.PackageInfo;

import app.util.IoUtils;
import com.dalsaria.config.Servers;
import com.dalsaria.filemanager.tools.http.Complete;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class TextDownloader {
    /**
     * Static and shared by every request. True uses the URL as given, false swaps in the backup
     * host. Each failure flips it.
     */
    private static boolean isMainSer = true;

    /**
     * 数据下载器
     *
     * @param urlString
     * @param dataString
     * @param com
     */
    public static void post(final String urlString, final String dataString, final Complete com) {
        // Three retries, so up to four attempts in all.
        post(urlString, dataString, com, 3);
    }

    /**
     * 数据下载器
     *
     * @param urlString 下载数据的URL
     * @param dataString 发送给服务端的参数,可为空
     * @param com Complete接口,下载完毕后的回调函数
     * @param retryTimes 下载重试的次数
     */
    public static void post(final String urlString, final String dataString,
            final Complete com, final int retryTimes) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                URL url = null;
                HttpURLConnection connection = null;
                InputStream is = null;
                try {
                    String u;
                    if (isMainSer == true) {
                        u = urlString;
                    } else {
                        // Only that host name is replaced, so a URL without it reaches the same
                        // server either way.
                        u = urlString.replace("down.primary.example", "down.backup.example");
                    }
                    url = new URL(Servers.resolve(u));
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(1000);
                    String dData = dataString;
                    // The body becomes the caller's parameters plus '&' plus the check string, or
                    // the check string alone. dData is still null only when no parameters were
                    // given and getMD5 returned null, and then no body is written.
                    if (dData == null) {
                        dData = getMD5();
                    } else {
                        dData += "&" + getMD5();
                    }
                    if (dData != null) {
                        OutputStream out = connection.getOutputStream();
                        out.write(dData.getBytes());
                        out.flush();
                        try {
                            out.close();
                        } catch (Exception e) {
                        }
                        out = null;
                    }
                    is = connection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                    StringWriter sw = new StringWriter();
                    char[] buf = new char[1024];
                    int len = 0;
                    while ((len = isr.read(buf)) > 0) {
                        sw.write(buf, 0, len);
                        // Pauses 10 ms after every chunk of up to 1024 chars, so a long reply
                        // takes noticeably longer to read.
                        Thread.sleep(10);
                    }
					/* 返回请求结果 */
                    String str = sw.getBuffer().toString();

                    if (com != null) {
                        // The callback runs on this worker thread. An exception it throws lands in
                        // the catch below and counts as a failed attempt.
                        com.complete(str);
                    }
                } catch (Exception e) {
                    IoUtils.closeQuietly(is);
                    is = null;
                    if (connection != null) {
                        connection.disconnect();
                    }
                    isMainSer = !isMainSer;
                    try {
                        // Each retry starts a fresh thread with one fewer retry. With retryTimes 3
                        // the attempts run with 3, 2, 1 and 0, and only the failure at 0 calls
                        // complete(null).
                        if (retryTimes > 0) {
                            Thread.sleep(5000);
                            post(urlString, dataString, com, retryTimes - 1);
                        } else {
                            if (com != null) {
                                com.complete(null);
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return;
                }
                try {
                    is.close();
                    is = null;
                } catch (Exception e) {

                }
            }
        }).start();
    }

    public static int getVersionCode() {

        // Stays 0 if the package lookup throws.
        int verCode = 0;
        try {
            PackageInfo pi = ZMApplication
                    .getInstance()
                    .getPackageManager()
                    .getPackageInfo(ZMApplication.getInstance().getPackageName(), 0);
            verCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    public static String getMD5() {
        Long curTimes = System.currentTimeMillis();
        String mTime = Long.toString(curTimes);
        String chkey = MD5.encode(mTime + "SALT_PLACEHOLDER");
        int vCode = getVersionCode();
        // Stays null, so getMD5 returns null, if DES.encode throws. Otherwise the result has the
        // form mtime=<ms>&chkey=<MD5.encode of the time plus the fixed suffix>&vcode=<DES.encode
        // of the version code>.
        String result = null;
        try {
            String vNumber = DES.encode(vCode + "");
            result = "mtime=" + mTime + "&chkey=" + chkey + "&vcode=" + vNumber;
        } catch (Exception e) {
        }
        return result;
    }
}
