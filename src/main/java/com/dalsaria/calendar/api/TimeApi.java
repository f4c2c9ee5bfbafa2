package com.dalsaria.calendar.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The network clock: the current time as a timestamp (10 or 13 digits).
 */
public interface TimeApi {

    @GET("calendar/time")
    Observable<String> getNetworkTime();
}
