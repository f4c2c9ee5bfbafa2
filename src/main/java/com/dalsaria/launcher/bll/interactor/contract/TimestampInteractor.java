package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.n;

/**
 * Bound to TimeInteractorImpl. Both values arrive asynchronously as Long emissions.
 */
public interface TimestampInteractor {

    n<Long> getStartTime();

    n<Long> getEndTime();
}
