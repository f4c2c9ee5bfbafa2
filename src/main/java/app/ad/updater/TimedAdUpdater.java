/*
 * Runs a once-per-second countdown on the main handler. bind loads the ad's seconds and posts
 * tickRunnable at once. Each run reschedules itself while time remains and passes the value to
 * countdown, which writes it into the item and calls the subclass update. unbind removes pending
 * runs.
 */
package app.ad.updater;

import android.view.View;

import java.lang.ref.WeakReference;

import ad.display.listener.AdViewBinder;
import ad.display.listener.AdDisplayListener;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.MainThreadDispatcher;

/**
 * 定时广告更新器
 *
 */
public abstract class TimedAdUpdater<V extends View, R extends AdItem<AdPlacement>> extends AdViewUpdater<V, R> {
    public int totalSeconds;

    public int remainingSeconds;

    @Override
    public void unbind() {
        super.unbind();
        MainThreadDispatcher.mainHandler.removeCallbacks(tickRunnable);
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // The post-decrement passes the current value before lowering it. For 3 seconds,
            // updates see 3, 2 and 1; the run at 0 then posts nothing and ends with the
            // auto-finish message, about 3 seconds after bind.
            if (remainingSeconds > 0) {
                MainThreadDispatcher.mainHandler.postDelayed(tickRunnable, 1000);
                tick(totalSeconds, remainingSeconds--);
            } else {
                tick(totalSeconds, remainingSeconds);
            }
        }
    };

    private void tick(int totalSeconds, int remainingSeconds) {
        countdown(totalSeconds, remainingSeconds);
    }

    @Override
    public void bind(AdViewBinder<V, R> callback, R adEntry, WeakReference<V> viewRef) {
        super.bind(callback, adEntry, viewRef);
        remainingSeconds = adEntry.getAd().requireAdvertisement().getSecondsOrDefault(0);
        totalSeconds = remainingSeconds;
        // Zero or missing seconds schedule nothing, so update is never called.
        if (totalSeconds > 0) {
            MainThreadDispatcher.mainHandler.postDelayed(tickRunnable, 0);
        }
    }

    private void countdown(int totalSeconds, int remainingSeconds) {
        if (remainingSeconds > 0) {
            V view = getView();
            // A collected view skips this tick silently while later runs stay scheduled.
            if (view == null) {
                return;
            }
            try {
                adEntry.setRemainingTime(remainingSeconds);
                update(view, adEntry);
            } catch (Throwable e) {
                // Errors from update go to the listener, not up to the handler.
                AdDisplayListener<V, R> adListener = callback.getListener();
                if (adListener != null) {
                    adListener.onDisplayError(e);
                }
            }
        } else {
            adEntry.setRemainingTime(0);
            AdDisplayListener<V, R> adListener = callback.getListener();
            if (adListener != null) {
                adListener.onMessage("Auto finish after " + totalSeconds + " seconds.");
            }
        }
    }
}
