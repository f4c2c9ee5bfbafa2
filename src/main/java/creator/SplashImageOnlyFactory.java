/*
 * Splash ad container that handles only static images, laid out with FillParentLayoutD. The
 * constructor registers a single IMAGE supplier through putFactory. When prepareAd meets any other
 * media type, the lookup finds nothing and AdException is thrown.
 */
package creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.display.listener.AdViewBinder;
import app.ad.model.AdItem;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.util.function.Supplier;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdConverter;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdRenderer;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdSwitcher;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.FillParentLayoutD;

/**
 * Splash factory that registers only IMAGE, laid out with FillParentLayoutD. GIF, video and
 * any other media type make prepareAd throw AdException.
 */
public class SplashImageOnlyFactory extends BaseAd {
    public SplashImageOnlyFactory(@NonNull Context context, @NonNull AdPosition adPosition, @NonNull AdRequester adRequester) {
        super(context, adPosition, adRequester);
        // Registration follows the superclass constructor, so the IMAGE entry exists once
        // construction ends.
        initFactories();
    }

    private void initFactories() {
        putFactory(
                AdMediaType.IMAGE.getValue(),
                new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
                    @Override
                    public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                        final AdViewBinder renderer = new ImageAdRenderer();
                        // The switcher listener is attached before the renderer is wrapped in the
                        // holder.
                        renderer.setBindingListener(new ImageAdSwitcher());
                        return new AdHolderBase<>(
                                new FillParentLayoutD<>(),
                                new ImageAdConverter(Dispatchers.NEW_THREAD),
                                renderer
                        );
                    }
                }));
    }
}
