/*
 * Registers lazy holder factories for centred ads: still images drawn by ImageAdRenderer and GIFs
 * by GifAdPresenter, each decoded by a converter on a new thread and placed in a CenterLayout.
 */
package creator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.model.AdItem;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import ad.sdk.core.ui.ads.gif.GifAdConverter;
import ad.sdk.core.ui.ads.gif.GifAdPresenter;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdConverter;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdRenderer;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.CenterLayout;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.util.function.Supplier;

public class ImageAd extends BaseAd {

    public ImageAd(@NonNull Context context, @NonNull AdPosition position,
                    @NonNull AdRequester requester) {
        super(context, position, requester);
        // Factories are registered after the base constructor, reusing BaseAd's type lookup for
        // selection.
        addImageSlots();
    }

    private void addImageSlots() {
        // Built on first use through Lazy; unlike FloatAd, no binding listener is attached.
        putFactory(AdMediaType.IMAGE.getValue(), new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
            @Override
            public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                ImageAdRenderer renderer = new ImageAdRenderer();
                return new AdHolderBase<>(new CenterLayout<>(),
                        new ImageAdConverter(Dispatchers.NEW_THREAD), renderer);
            }
        }));

        // GIF media type gets its own holder, so a GIF ad never goes through the still image
        // converter.
        putFactory(AdMediaType.IMAGE_GIF.getValue(), new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
            @Override
            public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                GifAdPresenter presenter = new GifAdPresenter();
                return new AdHolderBase<>(new CenterLayout<>(),
                        new GifAdConverter(Dispatchers.NEW_THREAD), presenter);
            }
        }));
    }
}
