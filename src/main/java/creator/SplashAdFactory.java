/*
 * Splash ad container that supports image, GIF and video placements. Its constructor registers one
 * supplier per media type through putFactory, keyed by the AdMediaType value. Each supplier builds
 * a fresh renderer, attaches a binding listener, then wraps layout, converter and renderer in an
 * AdHolderBase. prepareAd later picks the supplier that matches the placement's type.
 */
package creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.updater.SplashAdUpdater;
import app.ad.updater.VideoAdUpdater;
import ad.display.listener.AdViewBinder;
import app.ad.model.AdItem;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.util.function.Supplier;
import ad.sdk.core.ui.ads.gif.GifAdConverter;
import ad.sdk.core.ui.ads.gif.GifAdPresenter;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdConverter;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdRenderer;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdSwitcher;
import app.ad.video.VideoAdConverter;
import app.ad.video.VideoAdPresenter;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.FillParentLayoutA;

/**
 * Splash factory for image, GIF and video ads, all shown in a FillParentLayoutA. Each holder is built
 * only when prepareAd asks for its media type.
 */
public class SplashAdFactory extends BaseAd {
    public SplashAdFactory(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdRequester adRequester) {
        super(context, adPosition, adRequester);
        // Registration runs right after the superclass constructor, so all three types are in the
        // table before the instance is returned.
        initFactories();
    }

    private void initFactories() {
        putFactory(
                AdMediaType.IMAGE.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final AdViewBinder renderer = new ImageAdRenderer();
                        // The listener is set before the renderer goes into the holder, so the
                        // holder receives it already wired.
                        renderer.setBindingListener(new ImageAdSwitcher());
                        return new AdHolderBase<>(
                                new FillParentLayoutA<>(),
                                new ImageAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                }));
        putFactory(
                AdMediaType.IMAGE_GIF.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final AdViewBinder renderer = new GifAdPresenter();
                        // GIF rendering uses SplashAdUpdater as its listener rather than an image
                        // switcher.
                        renderer.setBindingListener(new SplashAdUpdater());
                        return new AdHolderBase<>(
                                new FillParentLayoutA<>(),
                                new GifAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                }));
        // This entry has the same shape as the image and GIF entries: only renderer, listener and
        // converter differ, and all three share FillParentLayoutA.
        putFactory(
                AdMediaType.VIDEO.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final AdViewBinder renderer = new VideoAdPresenter();
                        // Video gets VideoAdUpdater here, whereas SplashImageFactory gives its
                        // video renderer a SplashAdUpdater.
                        renderer.setBindingListener(new VideoAdUpdater());
                        return new AdHolderBase<>(
                                new FillParentLayoutA<>(),
                                new VideoAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                })
        );
    }
}
