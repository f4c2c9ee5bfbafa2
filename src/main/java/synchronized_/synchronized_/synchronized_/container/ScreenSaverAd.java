/*
 * Runs a screen-saver splash ad as a container that keeps reopening itself, and passes its display
 * events on to an optional listener. open, openedNoRemove and open(boolean) all go through openAd.
 * openAd builds a fresh SplashImageOnlyFactory for the SCREEN_SAVER position, registers this
 * object as its listener and opens it. When the ad reports it has finished, onFinished forwards
 * that event and then calls openAd again. The context is held only weakly, and the loop stops once
 * openAd finds it gone or not alive. Layout, close and state-query methods throw AdException.
 */
package synchronized_.synchronized_.synchronized_.container;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;

import java.lang.ref.WeakReference;

import adsdk.core.internal.module.logic.manager.placement.AdPlacementManager;
import app.ad.exception.AdException;
import creator.SplashImageOnlyFactory;
import app.util.ActivityUtils;

public class ScreenSaverAd implements IAdContainer, OnAdDisplayListener {
    @Nullable
    public SplashImageOnlyFactory ad;//屏保ad
    @Nullable
    public OnAdDisplayListener listener;//回调转发给此listener
    /**
     * A weak reference, so this container does not keep the context alive; getContext returns null
     * once it has been collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Captured at construction so it is still available after the context is collected;
     * getCanonicalName gives null for anonymous or local classes.
     */
    public String contextClassName;

    public ScreenSaverAd(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
        contextClassName = context.getClass().getCanonicalName();
    }

    private void openAd() {
        Context context = getContext();
        // The context is gone or not alive, so no ad opens, which also ends the reopen loop driven
        // by onFinished.
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // A new instance is built on every call and replaces whatever ad was held before.
        setAd(new SplashImageOnlyFactory(context, AdPosition.SCREEN_SAVER, new AdPlacementManager()));
        // The listener is set before open so that events raised during opening reach this object
        // and are forwarded.
        ad.setOnAdDisplayListener(this);
        ad.open();
    }

    @Override
    public void open() {
        openAd();
    }

    @Override
    public void close() {
        // This throws instead of closing, so the reopen loop ends only when openAd finds the
        // context not alive.
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign align) {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void setTimeOut(int millis) {
        //ScreenAd 不用设置超时事件
    }

    @Override
    public boolean isBeforeDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public boolean isDisplaying() {
        throw new AdException("ScreenAd 不支持此方法");
    }

    @Override
    public void openedNoRemove() {
        openAd();
    }

    @Override
    public void open(boolean closeIfOpened) {
        // closeIfOpened is ignored; this behaves exactly like open().
        openAd();
    }

    @Override
    @MainThread
    public void onSkipped() {
        // Every callback checks for null first because the listener is optional and can be
        // replaced or cleared through setOnAdDisplayListener.
        if (listener != null) {
            listener.onSkipped();
        }
    }

    @Override
    @MainThread
    public void onClosed() {
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    @MainThread
    public void onFailed(Throwable e) {
        if (listener != null) {
            listener.onFailed(e);
        }
    }

    @Override
    @MainThread
    public void onTriggered() {
        if (listener != null) {
            listener.onTriggered();
        }
    }

    @Override
    public void onFetch() {
        if (listener != null) {
            listener.onFetch();
        }
    }

    @Override
    @MainThread
    public void onTerminated() {
        if (listener != null) {
            listener.onTerminated();
        }
    }

    @Override
    @MainThread
    public void onFinished() {
        if (listener != null) {
            listener.onFinished();
        }
        // The event is forwarded first and the ad reopened after, so the outer listener sees the
        // finish before the next ad starts.
        openAd();//ad 结束后重新打开
    }

    @Override
    @MainThread
    public void onDisplaying() {
        if (listener != null) {
            listener.onDisplaying();
        }
    }

    @Override
    public void setOnAdDisplayListener(@Nullable OnAdDisplayListener adDisplayListener) {
        // This replaces any earlier listener; passing null stops forwarding but leaves the ad loop
        // running.
        this.listener = adDisplayListener;
    }

    @Nullable
    private Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public void setAd(@Nullable SplashImageOnlyFactory ad) {
        this.ad = ad;
    }
}
