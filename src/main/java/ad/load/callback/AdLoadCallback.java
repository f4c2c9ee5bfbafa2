package ad.load.callback;

import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;

import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;

/**
 * Receives the outcome of one ad load. Success arrives on the main thread; errors may come from
 * any thread.
 */
public interface AdLoadCallback<F extends AdPlacement, M extends AdItem<F>> {

    /**
     * @param result ad item result.
     */
    @MainThread
    void onSuccess(M result);

    /**
     * @param err the error.
     */
    @AnyThread
    void onConvertFailed(Throwable err);
}
