/*
 * POST variant of HttpRequestTask: the URL is used as given, and submit parameters are written to
 * the body as an encoded query string.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ads.response.HttpBaseResponse;

public class PostRequest<R extends HttpBaseResponse> extends HttpRequestTask<R> {
    public PostRequest(@NonNull Request<R> request) {
        super(request);
    }

    @Override
    public void writeParams(@NonNull StringBuilder builder) throws Throwable {
        TreeMap<String, String> submitParams = getRequest().getSubmitParameters();
        if (submitParams == null || submitParams.isEmpty()) return;

        Uri.Builder buider = new Uri.Builder();
        for (Map.Entry<String, String> entry : submitParams.entrySet()) {
            buider.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // getEncodedQuery has no leading "?", so {b=2, a=1} appends a=1&b=2 in key order; null or
        // empty parameters append nothing.
        builder.append(buider.build().getEncodedQuery());
    }

    @Override
    @NonNull
    public String buildUrl(@NonNull String url) throws Throwable {
        return url;
    }
}
