/*
 * Registers lazy holder factories for floating ads, one for still images and one for GIFs, keyed
 * by media type. Each holder pairs an AlignedLayout with a converter that runs on a new thread and
 * with a view binder. close is not supported for this creator.
 */
package creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.exception.AdException;
import app.ad.model.AdItem;
import app.ad.updater.AdViewUpdater;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ad.display.listener.AdViewBinder;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import ad.sdk.core.ui.ads.gif.GifAdConverter;
import ad.sdk.core.ui.ads.gif.GifAdData;
import ad.sdk.core.ui.ads.gif.GifAdPresenter;
import ad.sdk.core.ui.ads.gif.GifAdView;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdConverter;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdRenderer;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdSwitcher;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.AlignedLayout;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.util.function.Supplier;

/**
 * Creator for floating ads. Still images and GIFs are both placed in AlignedLayout.
 */
public class FloatAd extends BaseAd {

    public FloatAd(@NonNull Context context, @NonNull AdPosition position,
                   @NonNull AdRequester requester) {
        super(context, position, requester);
        // Runs after the base constructor, so the permission check and base setup come before the
        // factories are registered.
        addFloatSlots();
    }

    private void addFloatSlots() {
        // Lazy wraps the supplier, so the holder is built only on first use of this media type.
        putFactory(AdMediaType.IMAGE.getValue(), new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
            @Override
            public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                AdViewBinder binder = new ImageAdRenderer();
                // Still images get an ImageAdSwitcher as binding listener; the GIF holder below
                // uses a listener that does nothing.
                binder.setBindingListener(new ImageAdSwitcher());
                // The converter decodes on Dispatchers.NEW_THREAD, and the binder then places the
                // result in the aligned layout.
                return new AdHolderBase<>(new AlignedLayout<>(), new ImageAdConverter(Dispatchers.NEW_THREAD), binder);
            }
        }));

        putFactory(AdMediaType.IMAGE_GIF.getValue(), new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
            @Override
            public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                AdViewBinder binder = new GifAdPresenter();
                // Empty update: GIF views receive no extra handling after binding.
                binder.setBindingListener(new AdViewUpdater<GifAdView, GifAdData>() {
                    @Override
                    public void update(GifAdView target, GifAdData ad) throws Throwable {

                    }
                });
                return new AdHolderBase<>(new AlignedLayout<>(), new GifAdConverter(Dispatchers.NEW_THREAD), binder);
            }
        }));
    }

    /**
     * Always throws, so callers must not use close on a floating ad.
     */
    @Override
    public void close() {
        throw new AdException("VideoFloatAd 不支持此方法");
    }
}
