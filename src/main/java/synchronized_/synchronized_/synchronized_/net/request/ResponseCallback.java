/*
 * Receives a request's outcome; Request.execute2 calls onError with code -1 when the task cannot
 * be created or submitted.
 */
package synchronized_.synchronized_.synchronized_.net.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ads.response.HttpBaseResponse;

public interface ResponseCallback<T extends HttpBaseResponse>  {
    void onSuccess(@NonNull T response) throws Throwable;
    void onError(int code, String error, @Nullable Throwable e) throws Throwable;
}
