/*
 * Sends device and message statistics to a stats server as form-encoded HTTP POSTs, each on a new
 * background thread. The post_* methods build a parameter map that includes the device id from
 * Tool.generateDeviceId and hand it to HttpURLConnection_Post. That method resolves the address
 * through Servers.resolve and writes the body, and only when a listener is given does it parse a
 * tag from the JSON reply. Callers get no result or error back, since failures are only logged.
 * post_deviceid_tag is the only caller that passes a listener.
 */
package com.dalsaria.msg.push.statistic;

import android.content.Context;
import android.util.Log;

import com.dalsaria.config.Servers;
import com.dalsaria.msg.push.helper.Tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticManager {

    private static StatisticManager instance;

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static StatisticManager getInstance() {
        if (instance == null) {
            instance = new StatisticManager();
        }
        return instance;
    }

    /**
     * Endpoint for the four post_*_success reports.
     */
    private String url = "http://stats.example/api/tj_success.php";
    /**
     * Endpoint for the device tag request, whose reply is parsed for a tag.
     */
    private String urlTag = "http://tags.example/v3/public/devtag";

    /**
     * Forwards to the three-argument form with the url field and no listener, so the reply is
     * closed unread.
     */
    private void HttpURLConnection_Post(final String URL, final Map<String, String> params) {
        HttpURLConnection_Post(url, params, null);
    }

    /**
     * Returns at once, because connecting, writing and reading all happen on a new thread.
     * onResultListener is therefore called on that thread, not the caller's, and never when any
     * step throws.
     */
    private void HttpURLConnection_Post(final String URL, final Map<String, String> params, final OnResultListener onResultListener) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    //使用HttpURLConnection打开连接
                    URL url = new URL(Servers.resolve(URL));
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.connect();

                    // 将请求参数写入到输出流
                    DataOutputStream out = new DataOutputStream(urlConnection.getOutputStream());
                    String param = "";
                    // Builds key=value pairs joined by '&', encoding only the values as UTF-8.
                    // HashMap order is not fixed, so {msgid=7, sdkcode=1} may give
                    // "&msgid=7&sdkcode=1", and substring(1) below drops the leading '&'. Every
                    // caller here passes a non-empty map.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        param = param + "&" + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
                    }
                    Log.d("test", getClass().getName() + "-----------------" + param.substring(1, param.length()));

                    out.write(param.substring(1, param.length()).getBytes());
                    out.flush();
                    out.close(); // 刷新并关闭此流

                    // 读取返回的数据
                    InputStream inputStream = urlConnection.getInputStream();
                    if (onResultListener != null) {
                        String resultBack = new String(readInputStream(inputStream), "utf-8");

                        Log.i("lwzdebug", "StatisticManager->run: " + resultBack);
                        // A reply without a tag key yields "error"; a reply that is not JSON
                        // throws, and the listener is not called.
                        String tag = new JSONObject(resultBack).optString("tag", "error");
                        onResultListener.onResult(tag);
                    } else {
                        // Without a listener the reply is not needed, so the stream is just
                        // closed.
                        inputStream.close();
                    }

                } catch (Exception e) {
                    Log.d("test", getClass().getName() + "----------------exception: " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs after both success and failure, so the connection is always released.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });
        thread.start();


    }

    //从流中读取数据
    private static byte[] readInputStream(InputStream inputStream) throws Exception {
        // Reads to end of stream in 1 KB chunks and closes the given stream before returning the
        // collected bytes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        inputStream.close();
        return data;
    }

    /**
     * Reports that a message was received. The four post_*_success methods differ only in the key
     * that carries push_packageNames: receive_success, run_success, Install_success or
     * uninstall_success.
     */
    public void post_receive_success(Context context, String push_packageNames, String msgId, String app_packagesNames) {

        Map<String, String> map = new HashMap<>();

        // Each report also sends sdkcode 1 together with the message id, package name and device
        // id.
        map.put("sdkcode", "1");
        map.put("receive_success", push_packageNames);
        map.put("msgid", msgId);
        map.put("packagename", app_packagesNames);
        map.put("devid", Tool.generateDeviceId(context));

        HttpURLConnection_Post(url, map);

    }

    public void post_run_success(Context context, String push_packageNames, String msgId, String app_packagesNames) {

        Map<String, String> map = new HashMap<>();

        map.put("sdkcode", "1");
        map.put("run_success", push_packageNames);
        map.put("msgid", msgId);
        map.put("packagename", app_packagesNames);
        map.put("devid", Tool.generateDeviceId(context));

        HttpURLConnection_Post(url, map);

    }

    public void post_install_success(Context context, String push_packageNames, String msgId, String app_packagesNames) {

        Map<String, String> map = new HashMap<>();

        map.put("sdkcode", "1");
        map.put("Install_success", push_packageNames);
        map.put("msgid", msgId);
        map.put("packagename", app_packagesNames);
        map.put("devid", Tool.generateDeviceId(context));

        HttpURLConnection_Post(url, map);

    }

    public void post_uninstall_success(Context context, String push_packageNames, String msgId, String app_packagesNames) {

        Map<String, String> map = new HashMap<>();

        map.put("sdkcode", "1");
        map.put("uninstall_success", push_packageNames);
        map.put("msgid", msgId);
        map.put("packagename", app_packagesNames);
        map.put("devid", Tool.generateDeviceId(context));

        HttpURLConnection_Post(url, map);

    }

    /**
     * Asks the tag server for this device's tag; the result arrives later through onResultListener
     * on a background thread, and not at all if the request fails.
     */
    public void post_deviceid_tag(Context context, String app_packagesNames, OnResultListener onResultListener) {

        Map<String, String> map = new HashMap<>();

        map.put("packname", app_packagesNames);
        map.put("deviceId", Tool.generateDeviceId(context));

        HttpURLConnection_Post(urlTag, map, onResultListener);
    }

    /**
     * Receives the tag string from the device tag reply, or "error" when the reply has no tag.
     */
    public interface OnResultListener {
        void onResult(String tag);
    }
}
