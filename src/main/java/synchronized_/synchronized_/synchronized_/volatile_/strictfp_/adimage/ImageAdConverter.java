/*
 * Turns a placement's image ad into an ImageAdModel. convertAd checks the content list and the
 * display seconds, and blocks while it loads the first image's bitmap. It then records the
 * bitmap's size and the seconds each image stays on screen, and attaches the app resources.
 * recycle detaches the model's bitmap and recycles it; onResult applies this to whatever item it
 * is handed.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import app.ad.exception.AdException;
import app.ad.model.AdItem;
import ad.load.callback.AdLoadTask;
import app.util.IoUtils;
import ad.sdk.core.util.loader.image.ImageLoader;

//图片广告转换
public class ImageAdConverter extends AdLoadTask {

    public ImageAdConverter(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Delegates to convertAd, so any validation or loading failure is thrown from here as an
     * AdException.
     */
    @Override
    public AdItem buildResult(AdPlacement source) throws Throwable {
        return convertAd(source);
    }

    @Override
    public void onResult(AdItem prepared) {
        ImageAdModel imageAdModel = (ImageAdModel) prepared;
        recycle(imageAdModel);
    }

    /**
     * The model's reference is cleared before the bitmap is recycled, so later readers of
     * getBitmap2 get null rather than a recycled bitmap.
     */
    public void recycle(ImageAdModel adModel) {
        Bitmap bitmap = adModel.getBitmap2();
        adModel.setBitmap2(null);
        IoUtils.recycleBitmap(bitmap);
    }

    /**
     * Throws when there is no content, when seconds is zero or less, or when there are more images
     * than seconds. Only the first content item is decoded here; the rest are shown later by URL.
     */
    public ImageAdModel convertAd(final AdPlacement adPlacement) throws Throwable {
        List<AdContent> adContentList = adPlacement.requireAdvertisement().getContents();
        if (adContentList == null || adContentList.isEmpty()) {
            throw new AdException("[ImageAdConverter]AdContentList is empty");
        }
        int second = adPlacement.requireAdvertisement().getSecondsOrDefault(0);
        if(second <= 0){
            throw new AdException("second can not less then 0");
        }
        // Keeps the interval computed below at one second or more: with 3 images, seconds must be
        // at least 3.
        if(adContentList.size() > second){
            throw new AdException("image show time must more than 1 second");
        }
        ImageAdModel ad = new ImageAdModel(adPlacement);
        final AdContent adContent = adContentList.get(0);
        final String imageUrl = adContent.getAdMediaUrl();
        final String md5 = adContent.getMd5();
        Bitmap bitmap =
                ImageLoader.getInstance()
                        .loadBitmap(
                                imageUrl,
                                DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.Callback() {
                                    // On a load timeout, the file is cached under its md5 and URL,
                                    // and then the ad is skipped by throwing from inside the
                                    // callback.
                                    @Override
                                    public void onTimeout() {
                                        ImageAdConverter.this.cacheFile(md5, imageUrl);
                                        throw new AdException("download image over time and skip ad!!!");
                                    }
                                });
        if (bitmap == null) {
            throw new AdException("[ImageAdConverter]bitmap is null");
        }
        ad.setBitmap2(bitmap);

        ad.setWidth(bitmap.getWidth());
        ad.setHeight(bitmap.getHeight());

        //设置显示间隔
        ad.setInterval(second / adContentList.size());
        attachResource(ad, adPlacement.getAppInfo());

        return ad;
    }

    public static final String TAG5 = ImageAdConverter.class.getName();
}
