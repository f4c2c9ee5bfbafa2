package com.dalsaria.launcher.bll.interactor.base;

import com.dalsaria.launcher.bll.application.LauncherApp;
import com.dalsaria.launcher.bll.injection.BllComponent;
import com.dalsaria.launcher.dal.http.response.BaseHttpResponse;
import com.dalsaria.xfunc.func.XAction;
import com.dalsaria.xfunc.func.XFunction;

import io.reactivex.d.g;
import io.reactivex.n;
import io.reactivex.s;
import io.reactivex.t;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class BaseInteractor {

    /**
     * Responses whose isBizSucceed(false) is false are thrown as toCompatException() and reach
     * subscribers as onError.
     */
    public static <T extends BaseHttpResponse> t<T, T> httpResponseTransformer() {
        return upstream -> applyBizCheck(upstream);
    }

    private static <T extends BaseHttpResponse> s<T> applyBizCheck(n<T> upstream) {
        return upstream.map((g<T, T>) httpResponse -> checkBizSucceed(httpResponse));
    }

    private static <T extends BaseHttpResponse> T checkBizSucceed(T httpResponse) throws Exception {
        if (!httpResponse.isBizSucceed(false)) {
            throw httpResponse.toCompatException();
        }
        return httpResponse;
    }

    /**
     * Looks up the component from the application singleton on every call.
     */
    public BllComponent getDataManager() {
        return LauncherApp.getInstance().getBllComponent();
    }

    /**
     * The callable runs at subscribe time, not when this method is called. A thrown error becomes
     * onError, and after 30 seconds without an emission a TimeoutException is signalled.
     */
    public <T> n<T> executeWithTimeout(final XFunction<T> callable) {
        return n.defer(new Callable<s<T>>() {
            @Override
            public s<T> call() {
                try {
                    return n.just(callable.call());
                } catch (Throwable e) {
                    return n.error(e);
                }
            }
        }).timeout(30L, TimeUnit.SECONDS);
    }

    /**
     * The synchronized lock covers only building the deferred Observable. The action itself runs
     * later on subscription, then completes without emitting items.
     */
    public synchronized n<Void> executeAction(final XAction action) {
        return n.defer(new Callable<s<Void>>() {
            @Override
            public s<Void> call() {
                try {
                    action.call();
                    return n.empty();
                } catch (Throwable e) {
                    return n.error(e);
                }
            }
        });
    }

}
