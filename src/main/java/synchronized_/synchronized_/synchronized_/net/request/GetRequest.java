/*
 * GET variant of HttpRequestTask: submit parameters travel in the URL query, and nothing is
 * written to the body.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ads.response.HttpBaseResponse;

public class GetRequest<R extends HttpBaseResponse> extends HttpRequestTask<R> {
    public GetRequest(@NonNull Request<R> request) {
        super(request);
    }

    @Override
    @NonNull
    public String buildUrl(@NonNull String url) throws Throwable {
        TreeMap<String, String> submitParams = getRequest().getSubmitParameters();
        if (submitParams == null || submitParams.isEmpty()) return url;

        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : submitParams.entrySet()) {
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().toString();
    }

    @Override
    public void writeParams(@NonNull StringBuilder builder) throws Throwable {}
}
