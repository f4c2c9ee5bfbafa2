/*
 * Serializable holder that pairs one ad placement with what its display needs: an optional bitmap,
 * a display target and a remaining-time countdown. The countdown is -1 until an updater writes it
 * on each tick.
 */
package app.ad.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.io.Serializable;

import ad.display.state.AdDisplayState;
import ads.sdk.core.data.local.db.entity.AdPlacement;

/**
 * 广告容器对象
 */
public class AdItem<T extends AdPlacement> implements Serializable {

    public T ad;

    public Bitmap bitmap;

    //剩余广告时间
    public int remainingTime = -1;

    public AdDisplayState target;


    public AdItem(@NonNull T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setTarget(AdDisplayState target) {
        this.target = target;
    }

    public AdDisplayState getTarget() {
        return target;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setBitmap(Bitmap bitmap) {
        // Null is ignored, so a bitmap once set cannot be cleared through this setter.
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
    }
}
