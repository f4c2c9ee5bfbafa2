/*
 * Base creator for ad views: it checks storage permissions when built from an Activity and maps
 * each ad placement to a media type number, which subclasses use as the key for their registered
 * holder factories.
 */
package creator;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.model.AdItem;
import adsdk.core.internal.module.logic.manager.placement.AdRequester;
import ads.sdk.core.data.local.db.entity.AdMediaType;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import app.util.PermissionChecker;

public class BaseAd extends AdViewFactory<AdItem<AdPlacement>> {

    public BaseAd(@NonNull Context context, @NonNull AdPosition position, @NonNull AdRequester requester) {
        super(context, position, requester);
        // A non-Activity context skips the permission check, since the check needs an Activity.
        if (context instanceof Activity) {
            PermissionChecker.checkStoragePermissions((Activity) context);
        }
    }

    @Override
    public int getAdType(@NonNull AdPlacement ad) {
        Advertisement advertisement = ad.requireAdvertisement();
        return advertisement.getAdTypeOrDefault(AdMediaType.UNKNOWN.getValue());
    }
}
