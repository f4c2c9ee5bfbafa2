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
import ad.exit.recommend.ExitAdView;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdConverter;
import app.ad.sdk.container.holder.AdHolderBase;
import app.ad.sdk.container.layout.CenterLayout;
import synchronized_.synchronized_.synchronized_.util.function.Lazy;
import synchronized_.synchronized_.synchronized_.util.function.Supplier;

/**
 * Creator for exit-style image ads. Only IMAGE is registered here, so GIF placements get no
 * factory from this class.
 */
public class StyledImageAd extends BaseAd {


    public StyledImageAd(@NonNull Context context, @NonNull AdPosition position,
                         @NonNull AdRequester requester, final int buttonColor) {
        super(context, position, requester);
        // The buttonColor argument is captured by the anonymous Supplier, so each instance styles its own
        // holder with the value it was constructed with.
        addStyledSlot(buttonColor);
    }

    private void addStyledSlot(final int buttonColor) {
        putFactory(AdMediaType.IMAGE.getValue(), new Lazy<>(new Supplier<AdHolderBase<View, ?, AdItem<AdPlacement>, ?>>() {
            @Override
            public AdHolderBase<View, ?, AdItem<AdPlacement>, ?> get() {
                ExitAdView exitAdView = new ExitAdView();
                // buttonColor is passed straight through as the button colour, with no range check here.
                exitAdView.setButtonColor(buttonColor);

                // An exit layout and a new ExitAdView are created per holder, while image
                // conversion still uses the shared ImageAdConverter.
                return new AdHolderBase<>(new CenterLayout<>(),
                        new ImageAdConverter(Dispatchers.NEW_THREAD), exitAdView);
            }
        }));
    }
}
