/*
 * Adds the video cover bitmap to the ad item: the converter sets it, the presenter shows it as the
 * view background, and recycle clears it.
 */
package app.ad.video;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;

public class VideoAdData extends AdItem<AdPlacement> {

    public Bitmap bitmap3;

    public VideoAdData(@NonNull AdPlacement ad) {
        super(ad);
    }

    public Bitmap getBitmap3() {
        return bitmap3;
    }

    public void setBitmap3(Bitmap bitmap3) {
        this.bitmap3 = bitmap3;
    }
}
