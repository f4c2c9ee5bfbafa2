/*
 * Delivers the outcome of an asynchronous lookup on the main thread: either a placement, which may
 * be null, or an error.
 */
package app.callback;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import ads.sdk.core.data.local.db.entity.AdPlacement;

public interface ResultCallback {

	@MainThread
	void onResult(@Nullable AdPlacement result);

	@MainThread
	void onError(Throwable throwable);

}
