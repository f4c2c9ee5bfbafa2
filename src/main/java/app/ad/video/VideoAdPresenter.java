/*
 * Binds VideoAdData to a VideoAdView and plays the ad video from a local file found through
 * VideoCache, keyed by the content md5 for splash ads and by the m3u8 URL otherwise. When the file
 * is missing, bindAd starts a download with this presenter as the Mapper callback and reports
 * false. apply then receives the downloaded path and plays it on the main thread, but only if it
 * arrived within five seconds. The MediaPlayer callbacks share the fields bindAd sets, so bindAd
 * must run before playback: prepared starts playback and clears the cover, error retries once from
 * the cache, and completion releases the views.
 */
package app.ad.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.io.File;
import java.util.concurrent.TimeUnit;

import ad.display.listener.AdDisplayListener;
import ad.display.listener.AdViewBinder;
import app.ad.exception.AdException;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.Advertisement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.b.a.video.VideoCache;
import app.ads.view.VideoView2;
import synchronized_.synchronized_.synchronized_.util.function.Mapper;

public class VideoAdPresenter extends AdViewBinder<VideoAdView, VideoAdData> implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        Mapper {

    public static final String TAG7 = VideoAdPresenter.class.getSimpleName();
    public ImageView backgroundView;
    public VideoView2 videoView;
    public VideoAdData adData;
    public AdContent adContent;
    /**
     * Set only when bindAd finds no local file. It stays 0 otherwise, which onVideoDownloaded
     * treats as a time-out.
     */
    public long startTime;
    public int adPosition;
    /**
     * Only ever set to true and not reset in this class, so a presenter retries playback at most
     * once over its life.
     */
    public boolean errorRetried;
    public VideoAdView adView;

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onMessage("video onCompleted.");
        }
        if (videoView != null) {
            videoView.release(true);
        }
        if (adView != null) {
            adView.release();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // retry once with the cached video before reporting the error
        if (!errorRetried) {
            errorRetried = true;
            try {
                // The failed player is released before the view is pointed at the cached path
                // again.
                mp.release();
                // The retry uses the cached file: by md5 for splash, by m3u8 URL otherwise.
                videoView.setVideoPath(VideoCache.getVideoPath(adPosition == AdPosition.SPLASH.getId() ? adContent.getMd5() : adContent.getM3u8Url()));
                videoView.start();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dropping the splash file means the next bind finds none and starts a fresh download.
        if (adPosition == AdPosition.SPLASH.getId()) {
            VideoCache.deleteVideo(adContent.getMd5());
        }

        if (listener != null) {
            listener.onDisplayError(new AdException("media player error=" + what + ",i1=" + extra));
        }
        DalsariaAdManager.getInstance().getErrorReporter().onVideoError(adContent);
        // Returning false tells MediaPlayer the error was not handled.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
            // The cover stays for 200 ms after start and is then cleared. By then the view may
            // have been released, which nulls backgroundView, hence the null check.
            backgroundView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (backgroundView != null) {
                            backgroundView.setImageBitmap(null);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }, 200);


        } catch (Throwable throwable) {
            // Any failure while starting playback goes to the listener instead of being thrown.
            if (listener != null) {
                listener.onDisplayError(throwable);
            }
        }
    }

    @Override
    public boolean canBind(VideoAdView adView, VideoAdData adData) throws Throwable {
        return bindAd(adView, adData);
    }

    @Override
    public void onRecycleView(VideoAdView adView) throws Throwable {
        releaseView(adView);
    }

    /**
     * Returns true only when the file exists and a video view is bound, and then registers this
     * presenter as error, completion and prepared listener. A missing file stamps startTime, the
     * reference for the download time limit.
     */
    private boolean playVideoFile(String mp4File) {
        File file = new File(mp4File);
        if (file.exists()) {
            if (videoView != null) {
                videoView.setVideoPath(mp4File);
                videoView.setOnErrorListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnPreparedListener(this);
                videoView.start();
                return true;
            } else {
                return false;
            }
        } else {
            startTime = System.currentTimeMillis();
            return false;
        }
    }

    @Nullable
    @Override
    public VideoAdView createView(@NonNull Context context) {
        return createAdView(context);
    }

    @Nullable
    public VideoAdView createAdView(@NonNull Context context) {
        return new VideoAdView(context);
    }

    /**
     * Stores the view and data in fields for the player and download callbacks. Returns true only
     * when a local file started playing.
     */
    public boolean bindAd(VideoAdView adView, VideoAdData adData) throws Throwable {
        this.adView = adView;
        this.adData = adData;
        // Assumes a non-empty content list, as the converter checks.
        adContent = adData.getAd().requireAdvertisement().getContents().get(0);
        videoView = adView.getVideoView();
        adPosition = adData.getAd().requireAdvertisement().getAdPositionOrDefault();
        // The content then carries the placement's ad id into startDownload and the error
        // reporter.
        adContent.setAdId(adData.getAd().getAdId());
        boolean success = false;
        if (adPosition == AdPosition.SPLASH.getId()) {
            if (!playVideoFile(VideoCache.getVideoPath(adContent.getMd5()))) {
                success = false;
                // The download reports back through apply. Meanwhile binding returns false, but
                // the cover below is still set.
                VideoCache.startDownload(true, adContent, this);
            } else {
                success = true;
            }
        } else {
            if (!playVideoFile(VideoCache.getVideoPath(adContent.getM3u8Url()))) {
                VideoCache.startDownload(true, adContent, this);
                success = false;
            } else {
                success = true;
            }
        }

        backgroundView = adView.getBackgroundView();

        // A null cover leaves the background unchanged.
        Bitmap coverBitmap = adData.getBitmap3();
        if (coverBitmap != null) {
            backgroundView.setImageBitmap(coverBitmap);
        }

        Bitmap appBitmap = adData.getBitmap();
        Advertisement advertisement = null;
        if (appBitmap != null && !appBitmap.isRecycled()) {
            Integer displayCount = adData.getAd().getDisplayCount();
            advertisement = adData.getAd().requireAdvertisement();
            if (displayCount != null && displayCount.intValue() != 0) {
                adView.setAppIcon(appBitmap, advertisement.getAdPositionOrDefault() == AdPosition.VIDEO_PAUSE.getId());
            }
        }
        adView.setAdTagHideEnable(adData.getAd().getAdvertisement().getShowAdOrDefault(0) == 1);//角标
        // advertisement is only fetched when the app icon bitmap is alive, so the tip visibility
        // is set only in that case.
        if(null != advertisement) {
            adView.setSplashAdTipVisible(advertisement.isClickableOrDefault(false));
        }
        return success;
    }

    /**
     * Acts only while a video view is held, so a second call does nothing. Listeners are detached
     * so that later player events no longer reach this presenter.
     */
    public void releaseView(VideoAdView adView) throws Throwable {
        if (videoView != null) {
            videoView.release(true);
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
            backgroundView = null;
            adView.release();
        }
    }

    @Override
    public Object apply(Object input) {
        return onVideoDownloaded((String) input);
    }

    public String onVideoDownloaded(final String videoUrl) {
        Dispatchers.MAIN.execute(new Runnable() {

            @Override
            public void run() {
                // An empty or null path means the download failed.
                if (TextUtils.isEmpty(videoUrl)) {
                    AdDisplayListener<VideoAdView, VideoAdData> displayListener = getListener();
                    if (displayListener != null) {
                        displayListener.onDisplayError(new AdException("video download fail"));
                    }
                    return;
                }

                long time = System.currentTimeMillis() - startTime;
                // the downloaded video is only played if it arrived within five seconds
                if (startTime <= 0 || System.currentTimeMillis() - startTime > TimeUnit.SECONDS.toMillis(5)) {
                    AdDisplayListener<VideoAdView, VideoAdData> displayListener = getListener();
                    if (displayListener != null) {
                        displayListener.onDisplayError(new AdException("download video time out"));
                    }
                    return;
                }

                // After playback starts, bindSafely runs with the stored view and data.
                if (playVideoFile(videoUrl)) {
                    bindSafely(adView, adData);
                } else {
                    AdDisplayListener<VideoAdView, VideoAdData> displayListener = getListener();
                    if (displayListener != null) {
                        displayListener.onDisplayError(new AdException("play video error"));
                    }
                }
            }
        });
        return null;
    }
}
