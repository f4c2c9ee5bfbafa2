/*
 * Splash ad container for image, GIF and video placements, laid out with FillParentLayoutC. The
 * constructor fills the type table through putFactory, and prepareAd later takes the supplier
 * matching the placement's media type. Each supplier builds a renderer, attaches its listener and
 * wraps both, with a new-thread converter, in an AdHolderBase. Both setParentView and close are
 * overridden to throw, so callers cannot invoke either on this factory without an AdException.
 */
package creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.updater.SplashAdUpdater;
import ad.display.listener.AdViewBinder;
import app.ad.exception.AdException;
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
import app.ad.video.VideoAdData;
import app.ad.video.VideoAdPresenter;
import app.ad.video.VideoAdView;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.FillParentLayoutC;

/**
 * Splash factory for image, GIF and video ads shown in a FillParentLayoutC. Unlike the other
 * factories, it refuses both setParentView and close.
 */
public class SplashImageFactory extends BaseAd {
    public SplashImageFactory(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdRequester adRequester) {
        super(context, adPosition, adRequester);
        // Runs after the superclass constructor, so the table is populated before any prepareAd
        // call.
        initFactories();
    }

    private void initFactories() {
        putFactory(
                AdMediaType.IMAGE.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final AdViewBinder renderer = new ImageAdRenderer();
                        // Static images switch through ImageAdSwitcher, as in SplashAdFactory.
                        renderer.setBindingListener(new ImageAdSwitcher());
                        return new AdHolderBase<>(
                                new FillParentLayoutC<>(),
                                new ImageAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                }));
        // IMAGE_GIF is a separate key from IMAGE, so GIF placements get the GIF converter and
        // presenter.
        putFactory(
                AdMediaType.IMAGE_GIF.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final AdViewBinder renderer = new GifAdPresenter();
                        // GIF and video both bind through SplashAdUpdater in this factory.
                        renderer.setBindingListener(new SplashAdUpdater());
                        return new AdHolderBase<>(
                                new FillParentLayoutC<>(),
                                new GifAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                }));
        putFactory(
                AdMediaType.VIDEO.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final AdViewBinder renderer = new VideoAdPresenter();
                        // An anonymous subclass with an empty body. It adds no behaviour, but it
                        // fixes VideoAdView and VideoAdData as the type arguments of its generic
                        // superclass.
                        renderer.setBindingListener(new SplashAdUpdater<VideoAdView, VideoAdData>() {
                        });
                        return new AdHolderBase<>(
                                new FillParentLayoutC<>(),
                                new VideoAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                })
        );
    }
    @Override
    public void setParentView(ViewGroup parent) {
        // Always throws AdException ("Splash does not support this method").
        throw new AdException("Splash 不支持此方法");
    }

    @Override
    public void close() {
        // Also always throws, so ending the ad through close is not available here, and any close
        // call surfaces as AdException.
        throw new AdException("Splash 不支持此方法");
    }
}
