/*
 * Base for presenters: holds the view, gathers Rx subscriptions so they can be cancelled together,
 * and keeps an attached flag that subclasses check before calling the view. The constructor marks
 * it attached; onDettach unsubscribes everything and clears the flag.
 */
package com.dalsaria.tvlauncher.mvp.presenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import rx.Subscription;

/**
 * Presenter基类，持有View接口对象
 *
 */

public class BasePresenter<BaseView> {

    BaseView baseView;

    private ArrayList<Subscription> subscriptions = new ArrayList<>();
    /**
     * Soft reference to the same list; subScrip and onDettach reach it only through this.
     */
    private SoftReference<ArrayList<Subscription>> subscriptionSource = new SoftReference<ArrayList<Subscription>>(subscriptions);
    boolean isOnAttach;

    BasePresenter(BaseView baseView) {
        this.baseView = baseView;
        onAttach();
    }


    /**
     * 方便activity 销毁前的统一 unSub
     */
    void subScrip(Subscription subscription) {
        // After onDettach clears the reference, new subscriptions are no longer tracked.
        if (subscriptionSource != null && subscriptionSource.get() != null) {
            subscriptionSource.get().add(subscription);
        }
    }

    public void onDettach() {
        if (subscriptionSource != null && subscriptionSource.get() != null) {
            for (Subscription subscription : subscriptionSource.get()) {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            // Clearing makes any later onDettach call do nothing.
            subscriptionSource.clear();
            subscriptions = null;
            isOnAttach = false;
        }
    }

    private void onAttach() {
        isOnAttach = true;
    }
}
