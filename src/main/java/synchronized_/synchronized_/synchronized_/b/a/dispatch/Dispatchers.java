/*
 * Gathers the shared dispatchers for the main thread, the calling thread and a fresh thread, and
 * wraps any Executor as a dispatcher.
 */
package synchronized_.synchronized_.synchronized_.b.a.dispatch;

import java.util.concurrent.Executor;

public final class Dispatchers {

    public static final MainThreadDispatcher MAIN = MainThreadDispatcher.INSTANCE;

    public static final SameThreadDispatcher SAME_THREAD = SameThreadDispatcher.INSTANCE;

    public static final NewThreadDispatcher NEW_THREAD = NewThreadDispatcher.INSTANCE;

    public static ExecutorDispatcher fromExecutor(Executor executor) {
        return new ExecutorDispatcher(executor);
    }
}
