package com.dalsaria.library.imageLoader.glide.down;

import com.dalsaria.library.imageLoader.glide.down.body.ProgressInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports download progress per URL: a client built with with(builder) tells the listeners added
 * for a URL how its response body is coming in.
 */
public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    private final Map<String, List<ProgressListener>> listeners = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public void addListener(String url, ProgressListener listener) {
        List<ProgressListener> list = listeners.get(url);
        if (list == null) {
            listeners.putIfAbsent(url, new CopyOnWriteArrayList<ProgressListener>());
            list = listeners.get(url);
        }
        list.add(listener);
    }

    public void removeListener(String url, ProgressListener listener) {
        List<ProgressListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(url, list);
            }
        }
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String url = chain.request().url().toString();
                List<ProgressListener> list = listeners.get(url);
                long id = ids.incrementAndGet();
                Response response;
                try {
                    response = chain.proceed(chain.request());
                } catch (IOException e) {
                    if (list != null) {
                        for (ProgressListener listener : list) {
                            listener.onError(id, e);
                        }
                    }
                    throw e;
                }
                if (list == null || response.body() == null) {
                    return response;
                }
                return response.newBuilder().body(new ProgressBody(id, response.body(), list)).build();
            }
        });
    }

    private static final class ProgressBody extends ResponseBody {
        private final long id;
        private final ResponseBody body;
        private final List<ProgressListener> listeners;
        private BufferedSource source;

        ProgressBody(long id, ResponseBody body, List<ProgressListener> listeners) {
            this.id = id;
            this.body = body;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n;
                        try {
                            n = super.read(sink, byteCount);
                        } catch (IOException e) {
                            for (ProgressListener listener : listeners) {
                                listener.onError(id, e);
                            }
                            throw e;
                        }
                        if (n != -1) {
                            read += n;
                        }
                        ProgressInfo info = new ProgressInfo(id, read, contentLength(), n == -1);
                        for (ProgressListener listener : listeners) {
                            listener.onProgress(info);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
