package com.dalsaria.www.okhttp.callback;

import okhttp3.Call;

/**
 * The answer to an OkHttpClientManager request, on the main thread: onResponse with the raw
 * body, then onSuccess with what the parser made of it; onError when the request or the parser
 * failed (call is null when there was no network).
 */
public abstract class ResultCallback<T> {

    public void onResponse(String response) {
    }

    public abstract void onSuccess(T result);

    public abstract void onError(Call call, Exception e);
}
