/*
 * Holder for the common case where the layout and the binder share one view type, and the loader
 * and the binder share one item type. It fixes XV to V and XM to M and passes all three parts to
 * AdHolderBase.
 */
package app.ad.sdk.container.holder;

import android.support.annotation.NonNull;
import android.view.View;

import app.ad.sdk.container.layout.LayoutStrategy;
import ad.display.listener.AdViewBinder;
import ad.load.callback.AdLoadTask;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;

public class AdHolderView<V extends View, M extends AdItem<AdPlacement>> extends AdHolderBase<V, V, M, M> {
    public AdHolderView(@NonNull LayoutStrategy<V> layoutStrategy,
                        @NonNull AdLoadTask<M> adLoadTask,
                        @NonNull AdViewBinder<V, M> adViewBinder) {
        super(layoutStrategy, adLoadTask, adViewBinder);
    }
}
