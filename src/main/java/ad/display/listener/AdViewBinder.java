/*
 * Binds an ad item to a view and routes that view's key presses into ad callbacks. bind and
 * bindSafely store the item in adHolder, keep the view in viewRef, call the listener's onBind,
 * pass the binder, item and reference to the updater, and register this binder as the view's key
 * listener. onKey reads adHolder, so a view should be bound before it gets key events. Splash ads
 * consume confirm and back keys; screen-saver ads dismiss on any key but still pass it on.
 * recycleView undoes the updater binding before the subclass releases the view.
 */
package ad.display.listener;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.lang.ref.WeakReference;

import app.ad.exception.AdException;
import app.ad.updater.AdViewUpdater;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adsupport.LoadingManager;
import app.ad.video.VideoAdView;
import app.util.StringUtils;

public abstract class AdViewBinder<V extends View, M extends AdItem<AdPlacement>> implements View.OnKeyListener {
    public static final String TAG = AdViewBinder.class.getSimpleName();

    /* The bound ad item. */
    public AdItem adHolder;
    /**
     * When false, back and escape on a splash ad are still consumed but never dismiss it.
     */
    public boolean exitOnBack;

    /**
     * Held weakly, so the binder and updater do not keep the view from being garbage-collected.
     */
    public WeakReference<V> viewRef;
    public AdViewUpdater<V, M> bindingListener;
    private void bindInternal(V view, M item) throws Throwable {
        viewRef = new WeakReference<V>(view);
        // viewRef is already set even when this check fails.
        if (canBind(view, item)) {
            if (null != listener) {listener.onBind(view, item);}
            if (bindingListener != null) {
                bindingListener.bind(this, item, viewRef);
            }
            view.setOnKeyListener(this);
        } else if (!(view instanceof VideoAdView)) {
            throw new AdException("Target bind error.");
        }
    }

    public void setBindingListener(AdViewUpdater<V, M> bindingListener) {
        this.bindingListener = bindingListener;
    }



    /*
         * Safe binding, no need to add to the try catch.
         */
    public void bindSafely(V view, M item) {
        // Unlike bind, this path never calls canBind, so any view and item are bound.
        try {
            adHolder = item;
            viewRef = new WeakReference<V>(view);
            if (null != listener) {listener.onBind(view, item);}
            if (bindingListener != null) {
                bindingListener.bind(this, item, viewRef);
            }
            view.setOnKeyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Only Exception is caught here, so an Error thrown while binding still propagates to
            // the caller.
            if (null != listener) {listener.onDisplayError(e);}
        }
    }

    /**
     * Unbinds the updater and passes the view to {@link #onRecycleView}.
     */
    public final void recycleView(View view) throws Throwable {
        // The updater is unbound before the subclass releases the view, so it does not keep
        // updating a view that is being torn down.
        if (bindingListener != null) {
            bindingListener.unbind();
        }
        onRecycleView((V) view);
    }

    /**
     * Back key, key control event.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String message = "keyCode =" + keyCode;
        // Without a listener, every key is passed on unhandled.
        if (null == listener) {
            return false;
        }
        Advertisement ad = adHolder.getAd().getAdvertisement();
        Integer adPosition = ad.getAdPositionOrDefault();
        if (adPosition == AdPosition.SPLASH.getId()) {
            // Confirm fires on the key-down. The matching key-up is still consumed by the return
            // below, so it cannot trigger anything else.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() != KeyEvent.ACTION_UP) {
                if (ad.isClickableOrDefault(false) && !TextUtils.isEmpty(ad.getClickParams())) {
                    final String url = StringUtils.parseH5Url(ad.getClickParams());
                    listener.onConfirm();
                    // The page opens 500 ms after onConfirm, on the looper of the thread handling
                    // the key.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingManager.getInstance().init().openH5Page(url, ad.getFullscreen() == 1);
                        }
                    }, 500);
                }
                // Center and enter are consumed even when the ad is not clickable or has no click
                // parameters.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // Back dismisses only once the remaining time has fallen to seconds minus skip
                // time. For example, with 15 seconds and a skip time of 5, remaining time must be
                // 10 or less. With both defaults, the left side is -100.
                if (exitOnBack && ad.getSecondsOrDefault(0) - ad.getSkipTimeOrDefault(100) >= adHolder.getRemainingTime()) {
                    listener.onDismiss();
                }
                return true;
            }
        } else if (adPosition == AdPosition.SCREEN_SAVER.getId()) {
            // Any key dismisses a screen-saver ad, but the method still returns false, so the key
            // also reaches other handlers.
            listener.onDismiss();
        }
        return false;
    }

    public void setExitOnBack(boolean exitOnBack) {
        this.exitOnBack = exitOnBack;
    }

    /*
         * Subscribe class and control event listening.
         */
    @Nullable
    public AdDisplayListener<V, M> listener;

    @Nullable
    public AdDisplayListener<V, M> getListener() {
        return listener;
    }

    public void setListener(@Nullable AdDisplayListener listener) {
        this.listener = listener;
    }

    /**
     * adHolder is set first so that onKey can read it. Any failure, including a failed canBind,
     * goes to onDisplayError.
     */
    public final void bind(View view, AdItem<AdPlacement> item) {
        try {
            adHolder = item;
            // Both casts are unchecked. A view or item of the wrong type fails later, inside
            // bindInternal or the callbacks, and that failure also reaches onDisplayError.
            bindInternal((V) view, (M) item);
        } catch (Throwable t) {
            if (null != listener) {listener.onDisplayError(t);}
        }
    }

    /**
     * Releases what binding set up on the view.
     */
    public abstract void onRecycleView(V view) throws Throwable;

    /**
     * Is it qualified to display.
     */
    public abstract boolean canBind(V view, M item) throws Throwable;

    /**
     * Create a display view.
     */
    @MainThread
    @Nullable
    public abstract V createView(@NonNull Context context);

}
