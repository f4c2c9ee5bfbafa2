package app.callback2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;

/**
 * Hands the download status of an ad's app to the registered progress views, on the main thread.
 */
public class CallbackRegistry {
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();
    public final List<ProgressCallback> callbacks = new CopyOnWriteArrayList<>();

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ProgressCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(ProgressCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyStatus(final String text, final int progress) {
        Dispatchers.MAIN.execute(new Runnable() {
            @Override
            public void run() {
                for (ProgressCallback callback : callbacks) {
                    callback.onStatus(text, progress);
                }
            }
        });
    }
}
