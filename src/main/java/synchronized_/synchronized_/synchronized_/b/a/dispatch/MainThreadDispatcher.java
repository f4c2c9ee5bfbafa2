/*
 * Runs each Runnable later on the Android main looper by posting it to one Handler shared by every
 * caller.
 */
package synchronized_.synchronized_.synchronized_.b.a.dispatch;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher implements Dispatcher {

    public static final MainThreadDispatcher INSTANCE = new MainThreadDispatcher();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable r) {
        // Returns at once, and the runnable waits behind messages already queued.
        mainHandler.post(r);
    }
}
