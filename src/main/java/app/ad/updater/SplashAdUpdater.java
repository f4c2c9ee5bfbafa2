/*
 * Redraws a SplashAdView for one countdown tick, driven by TimedAdUpdater with the item's
 * remaining seconds. Depending on the ad position it shows or hides the time text, fades
 * screen-saver ads out and back in, and sets the ad tag. It reveals the skip control once the skip
 * delay has passed and tells the binder whether back exits. Finally it grants or clears focus.
 */
package app.ad.updater;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage.ImageAdView;
import app.ads.view.SplashAdView;

/**
 * 开机广告更新器
 *
 */
public class SplashAdUpdater<V extends SplashAdView, R extends AdItem<AdPlacement>> extends TimedAdUpdater<V, R> {


    @Override
    public void update(@NonNull V view, @NonNull R adEntry) throws Throwable {
        Advertisement advertisement = adEntry.getAd().getAdvertisement();
        Integer adPosition = advertisement.getAdPositionOrDefault();

        //屏保、暂停和浮层广告不显示时间文字
        if (adPosition.intValue() == AdPosition.SCREEN_SAVER.getId()
                || adPosition.intValue() == AdPosition.VIDEO_PAUSE.getId()
                || adPosition.intValue() == AdPosition.VIDEO_FLOAT.getId()) {

            // The first tick passes the full length, which restores alpha 1 when seconds is set,
            // and the tick at 1 fades out. For a 10-second ad, ticks 9 through 2 change nothing
            // here.
            if (adPosition.intValue() == AdPosition.SCREEN_SAVER.getId()) {
                //屏保广告在剩余1秒的时候淡出
                if (adEntry.getRemainingTime() == 1) {
                    setViewAlpha(view, 0f);
                    //剩余时间回到广告总时长的时候又重新显示
                } else if (adEntry.getRemainingTime() == advertisement.getSeconds()) {
                    setViewAlpha(view, 1f);
                }
            }
        } else {
            view.setTime(adEntry.getRemainingTime());
        }

        //显示广告尾标
        view.setAdTagHideEnable(advertisement.getShowAd() == 1);

        if (adPosition.intValue() == AdPosition.VIDEO_PRE.getId()) {// 视频贴片广告
            //显示跳过广告按钮
            if (advertisement.getSecondsOrDefault(0) - advertisement.getSkipTimeOrDefault(0) >= adEntry.getRemainingTime()) {
                // Only at screen size is skip shown and setExitOnBack(true) sent. Otherwise the
                // binder gets false and skip stays hidden.
                if (view.isScreenSize()) {
                    callback.setExitOnBack(true);
                    view.setSkipAdVisible(SplashAdView.VISIBLE);
                    view.invalidate();
                } else {
                    callback.setExitOnBack(false);
                    view.setSkipAdVisible(SplashAdView.INVISIBLE);
                }
            }
            // 隐藏开机广告
            view.setisSplashAdVisible(false);

        } else if (adPosition.intValue() == AdPosition.SPLASH.getId()) {// 开机广告
            if (advertisement.getSecondsOrDefault(0) - advertisement.getSkipTimeOrDefault(0) >= adEntry.getRemainingTime()) {
                if (view.isScreenSize()) {
                    callback.setExitOnBack(true);
                    view.setSplashSkipAdVisible(SplashAdView.VISIBLE);
                    view.invalidate();
                } else {
                    callback.setExitOnBack(false);
                    view.setSplashSkipAdVisible(SplashAdView.INVISIBLE);
                }
            }
            view.setisSplashAdVisible(true);
            view.setAdTagHideEnable(true);
        }

        // Only screen-size SPLASH, SCREEN_SAVER and VIDEO_PRE ads take focus, and every other case
        // drops it.
        if ((adPosition.intValue() == AdPosition.SPLASH.getId() || adPosition.intValue() == AdPosition.SCREEN_SAVER.getId()
                || adPosition.intValue() == AdPosition.VIDEO_PRE.getId()) && view.isScreenSize()) {
            view.setFocusable(true);
            view.requestFocus();
        } else {
            view.setFocusable(false);
            view.clearFocus();
        }
    }

    /**
     * Fades over 1000 ms. The cast needs the view to be an ImageAdView, or update throws and the
     * error reaches onDisplayError.
     */
    private void setViewAlpha(V view, float alpha) {
        TextView adTextView = view.getAdTextTv();
        if (adTextView != null) {
            adTextView.animate().alpha(alpha).setDuration(1000);
        }
        ImageView appIconView = view.getAppIconView();
        if (appIconView != null) {
            appIconView.animate().alpha(alpha).setDuration(1000);
        }
        ((ImageAdView) view).getAdImageView().animate().alpha(alpha).setDuration(1000);
    }

}
