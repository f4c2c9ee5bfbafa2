/*
 * Base for interactors: gives them the BLL component from the app singleton, a transformer that
 * turns business-failed HTTP responses into stream errors, and helpers that wrap a blocking call
 * or an action in a deferred Observable.
 */
package com.dalsaria.launcher.bll.interactor.base;

import com.dalsaria.launcher.bll.app.LauncherApp;
import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.dal.http.response.BaseHttpResponse;
import com.dalsaria.xfunc.func.XAction;
import com.dalsaria.xfunc.func.XFunction;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class BaseInteractor {

    /**
     * Use with compose(): each response passes through unchanged when isBizSucceed(false) is true,
     * otherwise the exception from toCompatException() ends the stream with onError.
     */
    public static <T extends BaseHttpResponse> ObservableTransformer<T, T> httpResponseTransformer() {
        return upstream -> applyBizCheck(upstream);
    }

    private static <T extends BaseHttpResponse> ObservableSource<T> applyBizCheck(Observable<T> upstream) {
        return upstream.map((Function<T, T>) httpResponse -> checkBizSucceed(httpResponse));
    }

    private static <T extends BaseHttpResponse> T checkBizSucceed(T httpResponse) throws Exception {
        if (!httpResponse.isBizSucceed(false)) {
            throw httpResponse.toCompatException();
        }
        return httpResponse;
    }

    /**
     * Needs LauncherApp.getInstance() to be set; constructors such as GlobalPreferenceCache's call
     * this to inject themselves.
     */
    public BllComponent getDataManager() {
        return LauncherApp.getInstance().getBllComponent();
    }

    /**
     * The same component, under the name the home-screen interactors use.
     */
    public BllComponent getInteractorComponent() {
        return getDataManager();
    }

    /**
     * The callable runs anew on each subscription, on the subscribing thread; a thrown Throwable
     * becomes onError, and if no item arrives within 30 seconds the stream fails with a
     * TimeoutException.
     */
    public <T> Observable<T> executeWithTimeout(final XFunction<T> callable) {
        return Observable.defer(new Callable<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> call() {
                try {
                    return Observable.just(callable.call());
                } catch (Throwable e) {
                    return Observable.error(e);
                }
            }
        }).timeout(30L, TimeUnit.SECONDS);
    }

    /**
     * synchronized only covers building the Observable; the action runs later, on subscription,
     * outside the lock. The stream completes with no items or fails with the action's error, and
     * has no timeout.
     */
    public synchronized Observable<Void> executeAction(final XAction action) {
        return Observable.defer(new Callable<ObservableSource<Void>>() {
            @Override
            public ObservableSource<Void> call() {
                try {
                    action.call();
                    return Observable.empty();
                } catch (Throwable e) {
                    return Observable.error(e);
                }
            }
        });
    }

}
