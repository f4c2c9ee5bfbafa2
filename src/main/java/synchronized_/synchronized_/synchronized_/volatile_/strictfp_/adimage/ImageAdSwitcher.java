/*
 * Rotates the images of a multi-image ad during a splash countdown. Each update first lets the
 * base updater run, then works out the elapsed seconds from its total and remaining counters. At
 * each whole interval it loads the next content URL into the ad image view.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage;

import android.view.View;

import java.util.List;

import ads.sdk.core.data.local.db.entity.AdContent;
import app.ad.model.AdItem;
import app.ad.updater.SplashAdUpdater;
import app.ads.view.SplashAdView;
import ad.sdk.core.util.loader.image.ImageLoader;

public class ImageAdSwitcher<V extends ImageAdView, R extends ImageAdModel> extends SplashAdUpdater {

    @Override
    public void update(View view, AdItem adItem) throws Throwable {
        V v = (V) view;
        R r = (R) adItem;
        updateImage(v, r);
    }

    @Override
    public void update(SplashAdView view, AdItem adItem) throws Throwable {
        V v = (V) view;
        R r = (R) adItem;
        updateImage(v, r);
    }

    /**
     * Example with an interval of 3 and 3 images: elapsed 0, 3 and 6 show images 0, 1 and 2;
     * elapsed 9 gives index 3, which fails the size check, so the last image stays.
     */
    public void updateImage(V view, R ad) throws Throwable {
        super.update(view, ad);

        int interval = ad.getInterval();
        List<AdContent> adContentList = ad.getAd().requireAdvertisement().getContents();
        int time = totalSeconds - remainingSeconds;
        if (time % interval == 0 && time / interval< adContentList.size()) {
            int index = (totalSeconds - remainingSeconds) / interval;
            ImageLoader.getInstance().displayImage(view.getAdImageView(), adContentList.get(index).getAdMediaUrl());
        }
    }
}
