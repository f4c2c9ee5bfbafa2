/*
 * Binds GifAdData to a GifAdView. Bytes already on the data are played at once. When they are
 * missing, the gif is fetched on a new thread, checked against the content's md5, written to the
 * image loader's disk cache and played on the main thread. The adContent field links bindAd to
 * that background task, so bindAd assigns it before the download starts. Binding also sets the
 * splash tip and, when an app icon bitmap is alive and the display count is set and non-zero, the
 * app icon.
 */
package ad.sdk.core.ui.ads.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ad.display.listener.AdViewBinder;
import app.ad.exception.AdException;
import app.ad.model.AdItem;
import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.Advertisement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import app.util.Md5Util;
import ad.sdk.core.util.loader.image.ImageLoader;
import ad.sdk.core.util.loader.net.BytesDownloader;

public class GifAdPresenter extends AdViewBinder<GifAdView, GifAdData> {

    /**
     * First content of the last bound ad, which the download thread reads later, so a newer bind
     * replaces what a pending download uses.
     */
    public AdContent adContent;

    @Override
    public boolean canBind(GifAdView adView, GifAdData adData) throws Throwable {
        return bindAd(adView, adData);
    }

    @Override
    public void onRecycleView(GifAdView adView) throws Throwable {
        releaseView(adView);
    }

    @Nullable
    @Override
    public GifAdView createView(@NonNull Context context) {
        return createAdView(context);
    }

    /**
     * Network I/O runs on a fresh thread, and every outcome returns to the main thread. There,
     * errors go to the listener if one is set, and good bytes go to the view.
     */
    private void downloadGifAndShow(GifAdView gifAdView) {
        Dispatchers.NEW_THREAD.execute(new Runnable() {
            @Override
            public void run() {
                BytesDownloader downloader = new BytesDownloader();
                final byte[] gifBytes = downloader.fetch(adContent.getAdMediaUrl(), null);
                // only cache and show the gif when its md5 matches the ad content
                if (gifBytes == null || gifBytes.length <= 0 ||
                        !adContent.getMd5().equals(Md5Util.getInstance().md5OfBytes(gifBytes))) {
                    Dispatchers.MAIN.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (getListener() != null) {
                                getListener().onDisplayError(new AdException("Download gif fail"));
                            }
                        }
                    });
                } else {
                    // Stored under the media URL, the same key the converter passes to
                    // getCachedBytes.
                    ImageLoader.getInstance().getDiskCache().put(adContent.getAdMediaUrl(), gifBytes);
                    Dispatchers.MAIN.execute(new Runnable() {
                        @Override
                        public void run() {
                            gifAdView.setGifImageViewBytes(gifBytes);
                        }
                    });
                }
            }
        });
    }

    @Nullable
    public GifAdView createAdView(@NonNull Context context) {
        return new GifAdView(context);
    }

    /**
     * Returns false only for null arguments or a null advertisement. It returns true even while a
     * download is still pending, so a later download failure arrives through onDisplayError
     * instead.
     */
    public boolean bindAd(GifAdView gifAdView, GifAdData gifAdData) throws Throwable {
        if (gifAdData == null || gifAdView == null) {
            return false;
        }
        byte[] bytes = gifAdData.getBytes();
        // Null bytes mean the converter supplied nothing, so the gif is fetched below instead,
        // once the ad content is known.
        if (bytes != null) {
            gifAdView.setGifImageViewBytes(bytes);
        }
        Advertisement advertisement = gifAdData.getAd().requireAdvertisement();
        if (advertisement == null) {
            return false;
        } else {
            // Assumes at least one content, which the converter has already required.
            adContent = advertisement.getContents().get(0);
            if (bytes == null) {
                gifAdView.getGifImageView();
                downloadGifAndShow(gifAdView);
            }
            gifAdView.setSplashAdTipVisible(advertisement.isClickableOrDefault(false));
            Bitmap appBitmap = gifAdData.getBitmap();
            if (appBitmap != null && !appBitmap.isRecycled()) {

                // The icon's second argument is true only for the VIDEO_PAUSE position.
                Integer displayCount = gifAdData.getAd().getDisplayCount();
                if (displayCount != null && displayCount.intValue() != 0) {
                    gifAdView.setAppIcon(appBitmap, advertisement.getAdPositionOrDefault() == AdPosition.VIDEO_PAUSE.getId());
                }

            }
            return true;
        }
    }

    /**
     * Null views are ignored.
     */
    public void releaseView(GifAdView gifAdView) throws Throwable {
        if (gifAdView != null) {
            gifAdView.release();
            gifAdView.setGifImageViewBytes(null);
        }
    }
}
