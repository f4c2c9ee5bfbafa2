/*
 * Sends form-encoded POST requests on a new background thread, appending a timestamp, its MD5 and
 * an encrypted version code to the body, and passes the response text to a callback. On failure it
 * flips a shared static host switch, waits five seconds and retries, passing null to the callback
 * once retries run out. It also reports whether a connected network exists and reads the app's
 * version code.
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalsaria.ZMApplication;
import com.dalsaria.config.Servers;
import com.dalsaria.library.support.encrypt.Md5Util;
import com.dalsaria.xfunc.func.XFunc1;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求相关工具类
 */
public class NetworkUtil {
    /**
     * Shared by every request and flipped on each failure, so a failure in one request changes
     * which URL form the next request from any caller uses.
     */
    private static boolean useDirectHost = true;

    /**
     * 异步HTTP请求接口
     *
     * @param url        当前接口
     * @param params     接口参数
     * @param successCb  响应回调，最终失败时传入null
     */
    public static void postAsync(final String url, final String params,
                                 final XFunc1<Object> successCb) {
        // Three retries allow up to four attempts: the counts run 3, 2, 1, 0, and a failure at 0
        // sends null to the callback.
        int retryCount = 3;
        postWithRetry(url, params, successCb, retryCount);
    }

    /**
     * 失败时切换地址，间隔5秒后重试
     */
    public static void postWithRetry(final String url, final String params,
                                     final XFunc1<Object> successCb, final int retry) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                try {
                    // useDirectHost chooses between the URL as given and a rewritten form; either
                    // way it goes through Servers.resolve before connecting.
                    String requestUrl = useDirectHost ? url :
                            url.replace("",
                                    "down.example");
                    URL reqUrl = new URL(Servers.resolve(requestUrl));
                    HttpURLConnection httpUrlConn = (HttpURLConnection) reqUrl.openConnection();
                    httpUrlConn.setRequestMethod("POST");
                    httpUrlConn.setDoInput(true);
                    httpUrlConn.setDoOutput(true);
                    httpUrlConn.setConnectTimeout(1000); // 1秒连接时延
                    String dataStr;
                    // With no params the body is just the signed fields; otherwise they are joined
                    // to params with "&".
                    if (params == null) {
                        dataStr = buildSignedParams();
                    } else {
                        dataStr = params + "&" + buildSignedParams();
                    }
                    // If signing failed and params was null, no body is written before the
                    // response is read.
                    if (dataStr != null) {
                        OutputStream os = httpUrlConn.getOutputStream();
                        os.write(dataStr.getBytes());
                        os.flush();
                        try {
                            os.close();
                        } catch (Exception e) {
                        }
                    }

                    is = httpUrlConn.getInputStream();
                    InputStreamReader in = new InputStreamReader(is, "UTF-8");
                    StringWriter writer = new StringWriter();
                    char[] buffer = new char[1024];
                    int read = 0;
                    // The whole response is read as UTF-8 in 1024-char chunks, with a 10 ms sleep
                    // after each chunk.
                    while ((read = in.read(buffer)) > 0) {
                        writer.write(buffer, 0, read);
                        Thread.sleep(10);
                    }
                    String result = writer.getBuffer().toString();
                    if (successCb != null) {
                        successCb.call(result);
                    }
                } catch (Exception e) {
                    // Any exception in the request, including one thrown by the callback, flips
                    // the host switch before a retry.
                    useDirectHost = !useDirectHost;
                    try {
                        if (retry > 0) {
                            Thread.sleep(5000);
                            // Each retry runs on a new thread; this thread has already slept five
                            // seconds and returns once the retry is started.
                            postWithRetry(url, params, successCb, retry - 1);
                        } else {
                            if (successCb != null) {
                                // null tells the callback that the final attempt failed.
                                successCb.call(null);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                try {
                    // Reached only on success, since every failure path returns above.
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    /** 当前有已连接的网络 */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ZMApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as not available.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getVersionCode() {
        try {
            Context context = ZMApplication.instance;
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to read the package info gives 0.
            return 0;
        }
    }

    /**
     * 生成签名参数
     */
    public static String buildSignedParams() {
        // The body fields are mtime=<current ms>, chkey=<MD5 of that text> and vcode=<version code
        // encrypted by CryptoUtil.encode>.
        long ts = System.currentTimeMillis();
        String mtime = Long.toString(ts);
        String sign = Md5Util.md5(mtime + "");
        try {
            sign = "mtime=" + mtime + "&" + "chkey=" + sign + "&"
                    + "vcode=" + CryptoUtil.encode(Integer.toString(getVersionCode()));
        } catch (Exception e) {
            // If encryption throws, the whole result is null, not just the vcode field.
            sign = null;
        }
        return sign;
    }
}
