/*
 * Counts down a video ad from the player's position instead of wall time. bind finds the child
 * tagged ad_video, loads the ad's seconds and posts tickRunnable on the main handler. Each run
 * reschedules itself one second later, and onTick then computes remaining seconds as the total
 * minus the rounded playback position. It stores that value in the item and calls update to redraw
 * the time text, ad tag, skip control and focus. A tick cap or a negative remaining value ends the
 * loop, and unbind removes pending runs.
 */
package app.ad.updater;

import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.lang.ref.WeakReference;

import ad.display.listener.AdViewBinder;
import ad.display.listener.AdDisplayListener;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.MainThreadDispatcher;
import app.ads.view.SplashAdView;
import app.ads.view.VideoView2;

/**
 * 时间轮询
 *
 */
public class VideoAdUpdater<V extends SplashAdView, R extends AdItem<AdPlacement>> extends AdViewUpdater<V, R> {

    public int totalSeconds;

    public VideoView2 videoView;

    public int remainingSeconds;

    /**
     * Keeps its last value when videoView is null, so remaining then stays at totalSeconds and
     * only the tick cap or unbind ends the loop.
     */
    public int currentSeconds;

    public int playedTicks;

    @Override
    public void update(@NonNull V view, @NonNull R adEntry) throws Throwable {
        Advertisement advertisement = adEntry.getAd().getAdvertisement();
        Integer adPosition = advertisement.getAdPositionOrDefault();

        if (adEntry.getRemainingTime() > 0) {
            // Unlike SplashAdUpdater, VIDEO_FLOAT ads still show time text here, and no time is
            // set once remaining reaches 0 or below.
            if (adPosition.intValue() != AdPosition.SCREEN_SAVER.getId() && adPosition.intValue() != AdPosition.VIDEO_PAUSE.getId()) {//屏保和暂停广告不显示时间文字
                view.setTime(adEntry.getRemainingTime());
            }
        }

        view.setAdTagHideEnable(advertisement.getShowAd() == 1);

        if (adPosition.intValue() == AdPosition.VIDEO_PRE.getId()) {// 视频贴片广告
            // A null skipTime never shows skip, whereas the SPLASH branch below treats it as 0.
            if (advertisement.getSkipTime() != null && advertisement.getSecondsOrDefault(0) - advertisement.getSkipTime() >= adEntry.getRemainingTime()) {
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

        if ((adPosition.intValue() == AdPosition.SPLASH.getId() || adPosition.intValue() == AdPosition.SCREEN_SAVER.getId()
                || adPosition.intValue() == AdPosition.VIDEO_PRE.getId()) && view.isScreenSize()) {
            view.setFocusable(true);
            view.requestFocus();
        } else {
            view.setFocusable(false);
            view.clearFocus();
        }
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // A negative value, set by the tick cap or by playback running past the total, stops
            // the loop without rescheduling.
            if (remainingSeconds < 0) {
                return;
            }
            if (remainingSeconds >= 0) {
                MainThreadDispatcher.mainHandler.postDelayed(tickRunnable, 1000);
            }
            tick();
        }
    };

    private void tick() {
        onTick();
    }

    private void onTick() {
        AdDisplayListener<V, R> adListener = callback.getListener();
        // Compares the pre-increment count with 1.5 × total as a double. For 10 seconds the
        // threshold is 15, so the 17th run, about 16 seconds after bind, reports and sets
        // remaining to -1. Without a listener the cap never fires.
        if (playedTicks++ > totalSeconds * 1.5 && adListener != null) {
            adListener.onMessage("video play time over 50% of originSecond after " + playedTicks);
            remainingSeconds = -1;
            return;
        }
        if (remainingSeconds > 0) {
            V view = getView();
            if (view == null) {
                return;
            }
            try {
                if (videoView != null) {
                    // The position in ms is rounded to seconds: 4600 ms gives 5, so a 10-second ad
                    // has 5 remaining. At 10600 ms remaining becomes -1 and the next run stops.
                    currentSeconds = Math.round(videoView.getCurrentPosition() / 1000.0f);
                }
                remainingSeconds = totalSeconds - currentSeconds;
                adEntry.setRemainingTime(remainingSeconds);
                update(view, adEntry);
            } catch (Throwable e) {
                if (adListener != null) {
                    adListener.onDisplayError(e);
                }
            }
        } else {
            // Remaining 0 keeps the loop alive, so this message repeats each second until the cap
            // or unbind.
            adEntry.setRemainingTime(0);
            if (adListener != null) {
                adListener.onMessage("Auto finish after " + totalSeconds + " seconds.");
            }
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        MainThreadDispatcher.mainHandler.removeCallbacks(tickRunnable);
    }

    @Override
    public void bind(AdViewBinder<V, R> binder, R adItem, WeakReference<V> viewRef) {
        super.bind(binder, adItem, viewRef);
        // The view must still be reachable at bind. The child tagged ad_video must be an
        // VideoView2 or absent; if absent, videoView is null.
        videoView = (VideoView2) viewRef.get().findViewWithTag("ad_video");
        remainingSeconds = adItem.getAd().requireAdvertisement().getSecondsOrDefault(0);
        totalSeconds = remainingSeconds;
        // The tick cap counts from 0 again on each bind.
        playedTicks = 0;
        if (totalSeconds > 0) {
            MainThreadDispatcher.mainHandler.postDelayed(tickRunnable, 0);
        }
    }

}
