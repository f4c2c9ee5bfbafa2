/*
 * Builds VideoAdData for a placement after checking that it has contents, a positive duration in
 * seconds and, for pre-roll ads, a live network. Any failed check throws AdException, and no data
 * is built. It then takes the first content's cover image from the bitmap cache or loads it
 * through ImageLoader, whose timeout callback hands the content's md5 and URL to cacheFile and
 * throws. recycle, run from onResult, detaches the cover bitmap from the data and recycles it.
 */
package app.ad.video;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.util.List;

import app.ad.exception.AdException;
import ad.load.callback.AdLoadTask;
import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import app.util.DeviceInfo2;
import app.util.IoUtils;
import ad.sdk.core.util.loader.image.ImageLoader;

public class VideoAdConverter extends AdLoadTask<VideoAdData> {
    public VideoAdConverter(Dispatcher subscribeOn) {
        super(subscribeOn);
    }

    @Override
    public void onResult(VideoAdData result) {
        recycle(result);
    }

    /**
     * The field is cleared before recycling, so the data never holds a recycled bitmap.
     */
    public void recycle(VideoAdData adData) {
        Bitmap coverBitmap = adData.getBitmap3();
        adData.setBitmap3(null);
        IoUtils.recycleBitmap(coverBitmap);
    }

    @Override
    public VideoAdData buildResult(AdPlacement ad) throws Throwable {
        return convert(ad);
    }

    public VideoAdData convert(AdPlacement ad) throws Throwable {
        VideoAdData adData = new VideoAdData(ad);

        Advertisement advertisement = ad.requireAdvertisement();
        List<AdContent> adContentList = advertisement.getContents();


        if (adContentList == null || adContentList.isEmpty()) {
            throw new AdException("[VideoAdConverter]AdContentList is empty");
        }
        // A missing duration defaults to 0 and so fails the next check, as does any negative
        // value.
        int seconds = advertisement.getSecondsOrDefault(0);

        if (seconds <= 0) {
            throw new AdException("VideoAdConverter second can not less then 0");
        }

        // Only the VIDEO_PRE position needs the network here.
        if (advertisement.getAdPositionOrDefault() == AdPosition.VIDEO_PRE.getId() && !DeviceInfo2.isNetworkAvailable()) {
            throw new AdException("VideoPreAd need online to play , Internet is disconnect");
        }

        // Cover bitmaps are cached under the content's convert URL.
        Bitmap bitmap = ImageLoader.getInstance().getCachedBitmap(adContentList.get(0).getConvertUrl());
        final AdContent adContent = adContentList.get(0);
        if (bitmap == null) {

            final String imageUrl = adContent.getConvertUrl();

            //加载封面
            bitmap = ImageLoader.getInstance().loadBitmap(imageUrl, DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.Callback() {

                @Override
                public void onTimeout() {
                    cacheFile(adContent.getConvertMd5(), imageUrl);
                    throw new AdException("download image over time and skip ad!!!");
                }
            });

        }
        // The cover may still be null if loading returned null; the presenter skips a null cover.
        adData.setBitmap3(bitmap);
        attachResource(adData, ad.getAppInfo());
        return adData;
    }
}
