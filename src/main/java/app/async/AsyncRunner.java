/*
 * Hands each Runnable to a Dispatchers wrapper around ThreadPools.dbExecutor; subclasses inherit
 * execute as their way to run work there.
 */
package app.async;

import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.b.a.task.ThreadPools;

public class AsyncRunner {

    public void execute(Runnable runnable) {
        Dispatchers
                .fromExecutor(ThreadPools.dbExecutor)
                .execute(runnable);
    }

}
