/*
 * Base class for asynchronous result listeners. Subclasses implement onSuccess and onError, and
 * callers report results through deliverSuccess or onFailed, which swallow any Throwable the
 * subclass throws. The no-argument constructor picks the main-thread dispatcher, while passing
 * null leaves the dispatcher field null.
 */
package synchronized_.synchronized_.synchronized_.b.a.task;

import android.support.annotation.Nullable;

import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;

public abstract class ResultCallback<T> {

    public static final String INSTANCEOF_TAG = "instanceof";
    public Dispatcher dispatcher;

    public ResultCallback() {
        this(Dispatchers.MAIN);
    }

    public ResultCallback(@Nullable Dispatcher dispatcher) {
        if (dispatcher != null) {
            this.dispatcher = dispatcher;
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onError(Throwable throwable);

    public final void onFailed(final Throwable e) {
        try {
            onError(e);
        } catch (Throwable e1) {
        }

    }

    public final void deliverSuccess(final T data) {
        try {
            onSuccess(data);
        } catch (Throwable e1) {
        }

    }
}
