/*
 * Base for ad view updaters. bind stores the binder, the ad item and a weak view reference,
 * subclasses redraw through update, and unbind drops the binder and the item.
 */
package app.ad.updater;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.lang.ref.WeakReference;

import ad.display.listener.AdViewBinder;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;

/**
 * 以{@link WeakReference}持有广告视图的更新器基类
 *
 */
public abstract class AdViewUpdater<V extends View, R extends AdItem<AdPlacement>> {

    public AdViewBinder<V, R> callback;

    public R adEntry;

    public WeakReference<V> viewRef;

    /**
     * 添加广告控制
     */
    public void bind(AdViewBinder<V, R> binder, R adItem, WeakReference<V> viewRef) {
        this.adEntry = adItem;
        this.callback = binder;
        this.viewRef = viewRef;
    }

    /**
     * 移除广告控制
     */
    public void unbind() {
        // viewRef is kept, so getView can still return the view after unbind.
        callback = null;
        adEntry = null;
    }

    public abstract void update(@NonNull V view, @NonNull R adEntry) throws Throwable;

    @Nullable
    public V getView() {
        // Null when nothing was bound or the view has been garbage-collected.
        return viewRef == null ? null : viewRef.get();
    }

}
