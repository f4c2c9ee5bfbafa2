package com.dalsaria.yggdrasill.filemanager.support.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The thread pools behind ProviderSchedulers: several threads for the network, one for the database.
 */
public final class SchedulerBridge {
    public static final Executor THREAD_POOL_EXECUTOR_NETWORK = Executors.newFixedThreadPool(4);
    public static final Executor THREAD_POOL_EXECUTOR_DATABASE = Executors.newSingleThreadExecutor();

    private SchedulerBridge() {
    }
}
