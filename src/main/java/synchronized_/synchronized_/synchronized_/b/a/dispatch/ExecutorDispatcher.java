/*
 * Adapts a java.util.concurrent Executor to the Dispatcher interface by handing each Runnable
 * straight to it.
 */
package synchronized_.synchronized_.synchronized_.b.a.dispatch;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class ExecutorDispatcher implements Dispatcher {
    /**
     * Public and non-final, so the executor can be replaced after construction.
     */
    public Executor executor;


    public ExecutorDispatcher(@NonNull Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable r) {
        executor.execute(r);
    }
}
