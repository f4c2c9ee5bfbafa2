/*
 * Contract giving a start time and an end time, each as an Observable of Long.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import io.reactivex.Observable;

public interface TimestampInteractor {

    Observable<Long> getStartTime();

    Observable<Long> getEndTime();
}
