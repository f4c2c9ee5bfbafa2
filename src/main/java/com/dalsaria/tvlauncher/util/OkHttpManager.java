package com.dalsaria.tvlauncher.util;

import android.os.Handler;
import android.os.Looper;

import com.dalsaria.config.Servers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步 GET / POST（OkHttp），结果在主线程回调；取远程文件大小，由 URL 取文件名。
 * 服务器地址经 Servers.resolve，可由设置指向本机。
 */
public class OkHttpManager {

    /** 一个请求参数 */
    public static class Param {
        public final String key;
        public final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public interface OkHttpCallback {
        void onError(String error);

        void onSuccess(String response);
    }

    public interface SizeCallback {
        void ongetFileSeize(long seize);

        void onDownloadError(String error);
    }

    /** 下载进度回调 (与 SaveWallperUtil 的同一个), 在下载的线程上回调 */
    public static abstract class ProgressCallback extends SaveWallperUtil.ProgressCallback {
    }

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** params 附在 URL 的查询串后，可为 null */
    public static void get(Param[] params, String url, OkHttpCallback callback) {
        get(params, url, callback, false);
    }

    /** inBackground: 在请求线程回调（回调里还要读写文件、下载时用），否则在主线程 */
    public static void get(Param[] params, String url, OkHttpCallback callback, boolean inBackground) {
        HttpUrl httpUrl = HttpUrl.parse(Servers.resolve(url));
        if (httpUrl == null) {
            deliverError(callback, "bad url: " + url, inBackground);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Param param : params) {
                builder.addQueryParameter(param.key, param.value);
            }
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callback, inBackground);
    }

    /** params 作为表单提交，可为 null */
    public static void post(Param[] params, String url, OkHttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Param param : params) {
                body.add(param.key, param.value == null ? "" : param.value);
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(Servers.resolve(url)).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            deliverError(callback, e.getMessage(), false);
            return;
        }
        enqueue(request, callback, false);
    }

    /** 以 HEAD 请求取文件长度，失败时回调 onDownloadError */
    public static void getFileSizeFromUrl(String url, final SizeCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(Servers.resolve(url)).head().build();
        } catch (IllegalArgumentException e) {
            callback.onDownloadError(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                long length = -1;
                if (response.isSuccessful()) {
                    String header = response.header("Content-Length");
                    try {
                        length = header == null ? -1 : Long.parseLong(header);
                    } catch (NumberFormatException ignored) {
                    }
                }
                response.close();
                post(length, "HTTP " + response.code());
            }

            private void post(final long length, final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (length < 0) {
                            callback.onDownloadError(error);
                        } else {
                            callback.ongetFileSeize(length);
                        }
                    }
                });
            }
        });
    }

    /**
     * 在当前线程把 url 下载到 dir 下, 文件名取自 URL (getFileName); 已下载过的不再下载。
     * 先写临时文件, 完成后改名, 中断时不留半个文件。
     */
    public static void downloadInCurrentThreaOnlyName(String url, String dir, ProgressCallback callback) {
        File target = new File(dir, String.valueOf(getFileName(url)));
        if (target.isFile() && target.length() > 0) {
            callback.onDownloadFinish(target.getAbsolutePath());
            return;
        }
        File temp = new File(dir, target.getName() + ".tmp");
        try {
            new File(dir).mkdirs();
            Response response = client.newCall(new Request.Builder().url(Servers.resolve(url)).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    callback.onDownloadError("HTTP " + response.code());
                    return;
                }
                long total = response.body().contentLength();
                long done = 0;
                long start = System.currentTimeMillis();
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        long millis = Math.max(1, System.currentTimeMillis() - start);
                        callback.onProgressChanged(total > 0 ? (float) done / total : 0, done * 1000 / millis);
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("can't rename " + temp);
            }
            callback.onDownloadFinish(target.getAbsolutePath());
        } catch (Exception e) {
            temp.delete();
            callback.onDownloadError(String.valueOf(e.getMessage()));
        }
    }

    /** URL 最后一段（不含查询串） */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void enqueue(Request request, final OkHttpCallback callback, final boolean inBackground) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, String.valueOf(e.getMessage()), inBackground);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, "HTTP " + response.code(), inBackground);
                        return;
                    }
                    final String body = response.body().string();
                    if (inBackground) {
                        callback.onSuccess(body);
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, String.valueOf(e.getMessage()), inBackground);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final OkHttpCallback callback, final String error, boolean inBackground) {
        if (inBackground) {
            callback.onError(error);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
