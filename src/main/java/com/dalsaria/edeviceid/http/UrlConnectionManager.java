/*
 * Sends a form-encoded POST request on a new background thread and reports the parsed result
 * through Callback, falling back to a backup host once if the request throws. request builds the
 * body and writes it, and it reads the response only when the status is HTTP 200. The text goes
 * through the DataBeanParser: a non-zero code goes to onFail with the parsed message, otherwise
 * onSuccess gets the parsed result. Any exception goes to dealBackupUrl, which may call request
 * again, and then to onErr. Every callback runs on the worker thread, not on the caller's thread.
 */
package com.dalsaria.edeviceid.http;

import com.dalsaria.edeviceid.LogUtil;
import com.dalsaria.edeviceid.http.parsers.DataBeanParser;
import com.dalsaria.edeviceid.http.parsers.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlConnectionManager {

    /**
     * Returns at once, because all network work happens on the new thread. A null map, or a null
     * key or value, throws inside the try block, so it takes the backup-and-onErr path instead of
     * reaching the caller.
     */
    public static void request(String url, Map<String, String> param, Callback callback, final DataBeanParser parser) {

        // The final copies let the anonymous Runnable capture the arguments.
        final String finalUrl = url;
        final Map<String, String> finalParam = param;
        final Callback finalCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutputStream os = null;
                InputStream inputStream = null;
                HttpURLConnection connection = null;
                try {
                    String body = "";
                    // 构建请求参数
                    String separator = "";
                    // The separator starts empty so the first pair has no leading "&". For
                    // example, {a=1, b=2} is sent as "a=1&b=2", and an empty map sends an empty
                    // body. Keys and values are URL-encoded (UTF-8) before they are joined.
                    for (Map.Entry<String, String> entry : finalParam.entrySet()) {
                        body += separator + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                        separator = "&";
                    }
                    // The body is appended as a query string only for the log line; it is still
                    // sent as the POST body below.
                    LogUtil.e("上传链接:" + finalUrl + "?" + body);
                    URL urlPost = new URL(finalUrl);
                    connection = (HttpURLConnection) urlPost.openConnection();
                    connection.setRequestMethod("POST");
                    // Output must be enabled before getOutputStream, or that call throws.
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    // Each timeout is 20,000 ms, so a stalled connect or read throws and leads to
                    // the backup retry.
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    // 获取URLConnection对象对应的输出流
                    os = connection.getOutputStream();
                    // 发送请求参数
                    os.write(body.getBytes());
                    os.flush();
                    // Reading the response code completes the request; only 200 is treated as
                    // success, so codes such as 201 or 204 go to onFail.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF-8");
                        StringWriter writer = new StringWriter();
                        int read = 0;
                        char[] charBuffer = new char[1024];
                        // Reads in chunks of up to 1024 chars and sleeps 10 ms after each one. For
                        // example, a 3000-char reply takes three reads and about 30 ms of sleep.
                        while ((read = streamReader.read(charBuffer)) > 0) {
                            writer.write(charBuffer, 0, read);
                            Thread.sleep(10);
                        }
                        String bufferStr = writer.getBuffer().toString();
                        LogUtil.d(bufferStr);
                        // This first parse only supplies the code and message, and onSuccess
                        // receives a second parse of the same text.
                        DeviceInfo deviceInfo = parser.parse(bufferStr);
                        if (deviceInfo.getCode() != 0) {
                            finalCallback.onFail(deviceInfo.getMsg());
                        } else {
                            finalCallback.onSuccess(parser.parse(bufferStr));
                        }
                    } else {
                        finalCallback.onFail("接口请求失败");
                    }
                    // The connection is disconnected here and again in finally, which also covers
                    // the exception path.
                    connection.disconnect();
                } catch (Exception e) {
                    // 切换备用地址重试
                    dealBackupUrl(finalUrl, finalParam, finalCallback, parser);
                    finalCallback.onErr(e.getMessage());
                    LogUtil.d(e.getMessage());
                } finally {
                    // Errors while closing are only printed and never reach the callback.
                    try {
                        if (os != null)
                            // 关闭流对象
                            os.close();
                        if (inputStream != null)
                            // 关闭流对象
                            inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (connection != null)
                        connection.disconnect();
                }
            }
        }).start();
    }

    // 主地址请求失败时切换到备用地址重试
    private static void dealBackupUrl(final String url, final Map<String, String> param,
                                          final Callback callback, final DataBeanParser parser) {
        // The new URL keeps only the scheme and path, with the backup host in place of the primary
        // one, so port, query and fragment are dropped. The backup host never matches the check,
        // so a failing backup request is not retried and each call retries at most once.
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if ("id-api.primary.example".equals(host)) {
                StringBuilder sb = new StringBuilder();
                sb.append(uri.getScheme());
                sb.append("://id-api.backup.example");
                sb.append(uri.getPath());
                request(sb.toString(), param, callback, parser);
            }
        } catch (Exception e) {
            // A malformed URL makes URI.create throw, which is only printed, so no retry happens.
            e.printStackTrace();
        }
    }

    /**
     * 请求结果通知
     *
     */
    public interface Callback {


        // 请求失败(连接状态正常)
        void onFail(String msg);

        // 请求成功
        <T> void onSuccess(T t);

        // 请求失败(连接状态异常)
        void onErr(String msg);

    }



}
