/*
 * Bundles the three parts that show one ad: a LayoutStrategy that sizes and places the view, an
 * AdLoadTask that produces items, and an AdViewBinder that fills a view from an item. The type
 * parameters let the binder work on narrower types than the layout, with XV a subtype of V and XM
 * a subtype of M. Each getter returns the object stored in its public field.
 */
package app.ad.sdk.container.holder;

import android.support.annotation.NonNull;
import android.view.View;

import app.ad.sdk.container.layout.LayoutStrategy;
import ad.display.listener.AdViewBinder;
import ad.load.callback.AdLoadTask;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;

public class AdHolderBase<V extends View, XV extends V, M extends AdItem<AdPlacement>, XM extends M> {
    public LayoutStrategy<V> layoutStrategy;
    public AdLoadTask<XM> adLoadTask;
    public AdViewBinder<XV, XM> adViewBinder;

    public AdHolderBase(@NonNull LayoutStrategy<V> layoutStrategy,
                        @NonNull AdLoadTask<XM> adLoadTask,
                        @NonNull AdViewBinder<XV, XM> adViewBinder) {
        this.layoutStrategy = layoutStrategy;
        this.adLoadTask = adLoadTask;
        this.adViewBinder = adViewBinder;
    }

    @NonNull
    public LayoutStrategy<V> getLayoutStrategy() {
        return layoutStrategy;
    }

    @NonNull
    public AdLoadTask<XM> getLoadTask() {
        return adLoadTask;
    }

    @NonNull
    public AdViewBinder<XV, XM> getViewBinder() {
        return adViewBinder;
    }
}
