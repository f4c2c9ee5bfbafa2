/*
 * Hands out RxJava schedulers for network and database work through the shared SchedulerSelector,
 * keyed by two private int constants. initialize registers factories that wrap SchedulerBridge's
 * network and database thread-pool executors. net() and db() look them up by key, and
 * setAllSchedulers swaps both for one given scheduler in tests.
 */
package com.dalsaria.yggdrasill.filemanager.support.scheduler;

import android.support.annotation.VisibleForTesting;

import com.dalsaria.yggdrasill.filemanager.support.bridge.testable.rx.scheduler.SchedulerSelector;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class ProviderSchedulers {

  /**
   * These are lookup keys only; net() and db() must read the same values that initialize and
   * setAllSchedulers register under.
   */
  private static final int NET = 34617;
  private static final int DB = 4997;

  private ProviderSchedulers() {
  }

  public static Scheduler net() {

    return SchedulerSelector.get()
        .getScheduler(NET);

  }

  public static Scheduler db() {
    return SchedulerSelector.get()
        .getScheduler(DB);
  }

  public static void initialize() {

    SchedulerSelector schedulerSelector = SchedulerSelector.get();

    schedulerSelector.putScheduler(NET, () -> Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_NETWORK));

    schedulerSelector.putScheduler(DB, () -> Schedulers.from(SchedulerBridge.THREAD_POOL_EXECUTOR_DATABASE));


  }


  @VisibleForTesting
  public static void setAllSchedulers(Scheduler scheduler) {

    SchedulerSelector schedulerSelector = SchedulerSelector.get();

    schedulerSelector.putScheduler(NET, () -> scheduler);
    schedulerSelector.putScheduler(DB, () -> scheduler);

  }

}
