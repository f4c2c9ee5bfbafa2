/*
 * Turns an ad placement into GifAdData by taking the gif bytes of its first content and then
 * decoding one frame to learn the gif's width and height. The bytes come from the image loader's
 * byte cache, or from a download when the cache has none. buildResult delegates to convert, which
 * throws AdException when the ad has no contents or no frame can be decoded, so a failed build
 * yields no data. downloadBytes is a static URL reader that buffers the whole response in memory.
 */
package ad.sdk.core.ui.ads.gif;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import app.ad.exception.AdException;
import ad.load.callback.AdLoadTask;
import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.Advertisement;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatcher;
import synchronized_.synchronized_.synchronized_.volatile_.continue_.gif.GifImageView;
import ad.sdk.core.util.loader.image.ImageLoader;

public class GifAdConverter extends AdLoadTask<GifAdData> {
    public static final String TAG6 = GifAdConverter.class.getSimpleName();

    public GifAdConverter(Dispatcher runOn) {
        super(runOn);
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1. A malformed URL throws before
     * any I/O, while a read failure partway through is printed and the bytes gathered so far are
     * returned.
     */
    public static byte[] downloadBytes(String strUrl) throws MalformedURLException {
        BufferedInputStream bis = null;
        ByteArrayOutputStream bao = null;
        URL url = new URL(strUrl);
        try {
            bis = new BufferedInputStream(url.openStream());
            bao = new ByteArrayOutputStream(1024);
            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = bis.read(buffer)) != -1) {
                bao.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return bao.toByteArray();
    }

    @Override
    public void onResult(GifAdData result) {
        // Every result passes through recycle, whose body is empty for gif data, so the bytes stay
        // on the data.
        recycle(result);
    }

    public void recycle(GifAdData gifAdData) {

    }

    @Override
    public GifAdData buildResult(AdPlacement ad) throws Throwable {
        return convert(ad);
    }

    public GifAdData convert(AdPlacement ad) throws Throwable {

        Advertisement advertisement = ad.requireAdvertisement();
        List<AdContent> adContentList = advertisement.getContents();

        // A null or empty list fails here, so the get(0) below always has an element.
        if (adContentList == null || adContentList.isEmpty()) {
            throw new AdException("[GifImageAdConverter]AdContentList is empty");
        }

        GifAdData gifAdData = new GifAdData(ad);

        AdContent adContent = adContentList.get(0);
        String adMediaUrl = adContent.getAdMediaUrl();
        // The media URL is the cache key; on a miss the download runs on the calling thread.
        byte[] cachedBytes = ImageLoader.getInstance().getCachedBytes(adMediaUrl);
        if (cachedBytes == null) {
            cachedBytes = downloadBytes(adMediaUrl);
        }

        gifAdData.setBytes(cachedBytes);
        // decode once to read the gif's size
        GifImageView tmpGifImageView = new GifImageView(DalsariaAdManager.getInstance().getApplicationContext());
        tmpGifImageView.setBytes(cachedBytes);
        Bitmap bitmap = tmpGifImageView.getTmpBitmap();
        tmpGifImageView.release();
        // The check runs after the temporary view's release, so a bitmap recycled by then also
        // counts as a failure.
        if (bitmap == null || bitmap.isRecycled()) {
            throw new AdException("[GifImageAdConverter] bitmap is null");
        }
        gifAdData.setWidth(bitmap.getWidth());
        gifAdData.setHeight(bitmap.getHeight());
        // App info resources are attached last, once the size is known.
        attachResource(gifAdData, ad.getAppInfo());
        return gifAdData;
    }
}
