/*
 * Carries an image ad through loading, binding and rotation. It holds the decoded first image, its
 * pixel width and height, and the number of seconds each image stays up.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import ads.sdk.core.data.local.db.entity.AdPlacement;
import app.ad.model.AdItem;

public class ImageAdModel extends AdItem<AdPlacement> {
    public Bitmap bitmap2;
    public int width;
    public int height;
    /**
     * Seconds between image switches, as computed by the converter; the switcher divides elapsed
     * time by it.
     */
    public int interval;

    public ImageAdModel(@NonNull AdPlacement ad) {
        super(ad);
    }

    public int getInterval() {
        return interval;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap2() {
        return bitmap2;
    }

    public int getWidth() {
        return width;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBitmap2(Bitmap bitmap2) {
        this.bitmap2 =bitmap2;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
