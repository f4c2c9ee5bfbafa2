/*
 * Holds the raw gif bytes and the first frame's pixel size, which the converter fills in and the
 * presenter reads; the placement itself is kept by AdItem.
 */
package ad.sdk.core.ui.ads.gif;

import android.support.annotation.NonNull;

import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;

public class GifAdData extends AdItem<AdPlacement> {

    public int height;
    public int width;
    public byte[] bytes;

    public GifAdData(@NonNull AdPlacement ad) {
        super(ad);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
