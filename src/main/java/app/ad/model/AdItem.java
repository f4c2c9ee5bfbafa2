package app.ad.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.io.Serializable;

import adsdk.internal.core.logic.ad.control.AdTarget;
import adsdk.internal.core.logic.base.data.model.AdInfo;

/**
 * 广告容器对象
 */
public class AdItem<T extends AdInfo> implements Serializable {

    /**
     * Stays -1 until an updater sets the remaining seconds.
     */
    public T ad;

    public Bitmap bitmap;

    //剩余广告时间
    public int remainingTime = -1;

    public AdTarget target;


    public AdItem(@NonNull T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setTarget(AdTarget target) {
        this.target = target;
    }

    public AdTarget getTarget() {
        return target;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so a stored bitmap cannot be cleared through this setter.
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
    }
}
