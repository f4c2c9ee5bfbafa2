/*
 * Splash ad container for image and app-recommend placements, laid out with FillParentLayoutB. The
 * constructor registers both suppliers through putFactory. Neither renderer gets a binding
 * listener, unlike the image renderers of the other splash factories. Attaching to an outside
 * parent is refused, because setParentView is overridden to throw.
 */
package creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.exception.AdException;
import app.ad.model.AdItem;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.util.function.Supplier;
import ad.exit.recommend.AdView;
import ad.exit.recommend.ExitView;
import ad.exit.recommend.RecommendLoader;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdConverter;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.FillParentLayoutB;

/**
 * Splash factory for image and app-recommend ads, both shown in a FillParentLayoutB. Other media
 * types fail in prepareAd.
 */
public class SplashAppFactory extends BaseAd {
    public SplashAppFactory(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdRequester adRequester) {
        super(context, adPosition, adRequester);
        // Both types are registered before the constructor returns, so prepareAd can resolve them
        // on a new instance.
        initFactories();
    }

    private void initFactories() {
        putFactory(
                AdMediaType.IMAGE.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        // AdView is used directly as the binder, with no listener attached.
                        final AdView renderer = new AdView();
                        return new AdHolderBase<>(
                                new FillParentLayoutB<>(),
                                new ImageAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                })
        );
        putFactory(
                AdMediaType.APP.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final ExitView renderer = new ExitView();
                        return new AdHolderBase<>(
                                new FillParentLayoutB<>(),
                                new RecommendLoader(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                })
        );
    }

    @Override
    public void setParentView(ViewGroup parent) {
        // Always throws AdException ("Splash does not support this method"), so the parent view
        // can never be set on this factory.
        throw new AdException("Splash 不支持此方法");
    }
}
