package com.dalsaria.yggdrasill.filemanager.support.bridge.testable.rx.scheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/**
 * Schedulers by key, each made by its supplier on first use; putScheduler puts other suppliers in.
 */
public final class SchedulerSelector {
    private static final SchedulerSelector INSTANCE = new SchedulerSelector();
    private final Map<Integer, Callable<Scheduler>> suppliers = new HashMap<>();
    private final Map<Integer, Scheduler> schedulers = new HashMap<>();

    public static SchedulerSelector get() {
        return INSTANCE;
    }

    public synchronized void putScheduler(int key, Callable<Scheduler> supplier) {
        suppliers.put(key, supplier);
        schedulers.remove(key);
    }

    public synchronized Scheduler getScheduler(int key) {
        Scheduler scheduler = schedulers.get(key);
        if (scheduler == null) {
            try {
                scheduler = suppliers.get(key).call();
            } catch (Exception e) {
                throw new IllegalStateException("no scheduler for " + key, e);
            }
            schedulers.put(key, scheduler);
        }
        return scheduler;
    }
}
