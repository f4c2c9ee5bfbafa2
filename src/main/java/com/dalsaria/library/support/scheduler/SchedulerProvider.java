package com.dalsaria.library.support.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the app runs its work on. The main thread under its several names; io for
 * files; db on one thread, so database work runs in order; net on a small pool of its own;
 * work for light background jobs.
 */
public final class SchedulerProvider {

    private static final Scheduler DB = Schedulers.from(Executors.newSingleThreadExecutor(threads("db")));
    private static final Scheduler NET = Schedulers.from(Executors.newFixedThreadPool(4, threads("net")));
    private static final Scheduler WORK = Schedulers.from(Executors.newFixedThreadPool(2, threads("work")));

    private SchedulerProvider() {
    }

    private static ThreadFactory threads(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "scheduler-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return main();
    }

    public static Scheduler ui() {
        return main();
    }

    public static Scheduler mainScheduler() {
        return main();
    }

    public static Scheduler observeScheduler() {
        return main();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }

    public static Scheduler db() {
        return DB;
    }

    public static Scheduler net() {
        return NET;
    }

    public static Scheduler work() {
        return WORK;
    }

    public static Scheduler worker() {
        return work();
    }
}
