package synchronized_.synchronized_.synchronized_.net.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

import app.ad.exception.AdException;
import app.util.IoUtils;
import ads.response.HttpBaseResponse;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import synchronized_.synchronized_.synchronized_.b.a.endpoint.ApiEndpoints;

public abstract class HttpRequestTask<R extends HttpBaseResponse> implements Runnable {
    public static final String TAG = HttpRequestTask.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    @NonNull
    public Request<R> request;

    public HttpRequestTask(@NonNull Request<R> request) {
        this.request = request;
    }

    @NonNull
    public Request<R> getRequest() {
        return this.request;
    }

    public void applyParamHandlers() throws Throwable {
        for (RequestInterceptor handler : RequestDispatcher.getInstance().getInterceptors()) {
            handler.onPrepare(request);
        }
    }

    @Override
    public void run() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    R result = execute();
                    notifySuccess(result);
                } catch (Throwable throwable) {
                    notifyFailure(throwable);
                }
            }
        }).start();
    }

    private boolean resolveDomain() {
        final boolean isPrimaryUrl = isPrimaryHost(request.getUrl());
        String newDomain;
        newDomain = isPrimaryUrl ? ".primary.example" : ".fallback.example";
        String newUrl = ApiEndpoints.rewriteHost(request.getUrl(), newDomain);

        if (request.isFollowRedirects()) {
            newUrl = ApiEndpoints.rewriteHost(request.getUrl(), newDomain);
        }

        if (isPrimaryUrl && request.isKeepAlive()) {
            request.setUrl(newUrl);
            return true;
        }

        return false;
    }

    private boolean isPrimaryHost(String url) {
        return url.contains(".primary.example");
    }

    private void closeConnection(@Nullable HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void submitTo(Dispatcher dispatcher) {
        dispatcher.execute(this);
    }

    @VisibleForTesting
    public R execute() throws Throwable {
        HttpURLConnection connection = null;
        BufferedWriter bufferedWriter = null;
        try {
            applyParamHandlers();

            final String requestUrl = buildUrl(request.getUrl());

            connection = openConnection(requestUrl);
            if (connection == null) {
                throw new AdException("OpenConnection failed(URLConnection is null, protocol must be `http` or `https`).");
            }

            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setDoOutput("Post".equals(request.getMethod()));

            String method = request.getMethod();
            connection.setRequestMethod(method.toUpperCase(Locale.ENGLISH));

            TreeMap<String, String> headers = request.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }

            connection.connect();
            switch (method) {
                case "Post":
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    StringBuilder params = new StringBuilder();
                    writeParams(params);
                    if (params.length() > 0) {
                        bufferedWriter.write(params.toString());
                        bufferedWriter.flush();
                    }
                    break;
                default:
                    break;
            }
            return parseResponse(connection, connection.getResponseCode());
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            closeConnection(connection);
        }
    }

    @Nullable
    private HttpURLConnection openConnection(String url) throws Throwable {
        URL parsedUrl = new URL(url);
        String protocol = parsedUrl.getProtocol();
        if ("http".equalsIgnoreCase(protocol)) {
            return (HttpURLConnection) parsedUrl.openConnection();
        }
        if ("https".equalsIgnoreCase(protocol)) {
            HttpsURLConnection urlConnection = (HttpsURLConnection) parsedUrl.openConnection();
            return urlConnection;
        }
        return null;
    }

    public abstract void writeParams(@NonNull StringBuilder out) throws Throwable;

    @NonNull
    public abstract String buildUrl(@NonNull String host) throws Throwable;

    public R parseResponse(HttpURLConnection connection, int responseCode) throws Throwable {
        if (HttpURLConnection.HTTP_OK == responseCode) {
            return readResponse(connection);
        } else {
            StringBuilder errorResult = readStream(connection.getErrorStream());
            throw new AdException("ResponseCode: " + responseCode + ", errorStream: " + errorResult.toString() + ", request: " + request, null);
        }
    }

    public R readResponse(HttpURLConnection connection) throws Throwable {
        StringBuilder input = readStream(connection.getInputStream());
        R response = request.getResponse();

        response.fromJson(input.toString(), response.getClass());
        for (ResponseInterceptor processor : RequestDispatcher.getInstance().getProcessors()) {
            processor.onResponse(request, response);
        }
        return response;
    }

    @NonNull
    public StringBuilder readStream(InputStream stream) throws IOException {
        StringBuilder result = new StringBuilder();
        if (stream == null) {
            return result;
        }
        BufferedReader bufferReader = null;
        try {
            bufferReader = new BufferedReader(new InputStreamReader(stream, Charset.forName("UTF-8")));
            String readLine;
            while ((readLine = bufferReader.readLine()) != null) {
                result.append(readLine);
            }
            return result;
        } finally {
            IoUtils.closeQuietly(bufferReader);
        }
    }

    @VisibleForTesting
    public void notifyFailure(final Throwable throwable) {
        final ResponseCallback listener = request.getListener();
        if (listener != null) {
            request.getCallbackScheduler().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (resolveDomain()) {
                            request.execute2();
                        } else if (throwable instanceof AdException) {
                            listener.onError(((AdException) throwable).getCode(), throwable.toString(), throwable);
                        } else {
                            listener.onError(-1, "有些不对劲", throwable);
                        }
                    } catch (Exception e) {
                        // errors raised while reporting the failure are ignored
                    } catch (Throwable t) {
                        // errors raised while reporting the failure are ignored
                    }

                }
            });
        }
    }

    private void notifySuccess(final R result) {
        final ResponseCallback listener = request.getListener();
        if (listener != null) {
            request.getCallbackScheduler().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        listener.onSuccess(result);
                    } catch (Throwable throwable) {
                        notifyFailure(throwable);
                    }

                }
            });
        }
    }

}
