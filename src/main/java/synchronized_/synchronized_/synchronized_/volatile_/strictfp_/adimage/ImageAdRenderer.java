/*
 * Creates ImageAdView instances, binds an ImageAdModel's bitmaps into them, and releases them
 * again. Binding looks at the placement's ad position: in pause and screen-saver positions the app
 * icon is placed differently, and in screen-saver mode the icon and ad image start fully
 * transparent.
 */
package synchronized_.synchronized_.synchronized_.volatile_.strictfp_.adimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ads.sdk.core.data.local.db.entity.Advertisement;
import app.ad.model.AdItem;
import ad.display.listener.AdViewBinder;

public class ImageAdRenderer extends AdViewBinder {
    @Override
    @Nullable
    public View createView(@NonNull Context context) {
        return createImageAdView(context);
    }

    @Override
    public boolean canBind(View view, AdItem adItem) throws Throwable {
        // Casts to the image view and model types, so this binder only accepts ImageAdView and
        // ImageAdModel.
        return bindImageAd((ImageAdView) view, (ImageAdModel) adItem);
    }

    @Override
    public void onRecycleView(View view) throws Throwable {
        clearImageAd((ImageAdView) view);
    }

    @Nullable
    public ImageAdView createImageAdView(@NonNull Context context) {
        return new ImageAdView(context);
    }

    /**
     * Returns false when the model, the view or the advertisement is missing. It also returns
     * false when the ad bitmap is absent or already recycled, and true only once that bitmap has
     * been set on the image view.
     */
    public boolean bindImageAd(ImageAdView view, ImageAdModel imageAdModel) throws Throwable {

        if (imageAdModel == null || view == null) {
            return false;
        }
        Advertisement advertisement = imageAdModel.getAd().requireAdvertisement();
        boolean isVideoPause = false;
        if (advertisement == null) {
            return false;
        }
        // Pause and screen-saver positions pass true as the second argument of setAppIcon.
        if(advertisement.getAdPositionOrDefault().intValue() == AdPosition.VIDEO_PAUSE.getId()){
            isVideoPause = true;
        }
        boolean isSplash = false;
        if (advertisement.getAdPositionOrDefault().intValue() == AdPosition.SCREEN_SAVER.getId()) {
            isSplash = true;
        }

        advertisement.getAdPositionOrDefault().intValue();
        AdPosition.VIDEO_FLOAT.getId();

        Bitmap bitmap = imageAdModel.getBitmap2();
        Bitmap appBitmap = imageAdModel.getBitmap();
        ImageView adImageView = view.getAdImageView();
        ImageView appImageView = view.getAppIconView();
        // The app icon is shown only if its bitmap is still usable and the placement's display
        // count is neither null nor zero.
        if (appBitmap != null && !appBitmap.isRecycled()) {
            Integer displayCount = imageAdModel.getAd().getDisplayCount();
            if (displayCount != null && displayCount != 0) {
                view.setAppIcon(appBitmap, isVideoPause || isSplash);
                if(isSplash){
                    if(appImageView != null){
                        appImageView.setAlpha(0f);
                    }
                }
            }
        }

        view.setSplashAdTipVisible(advertisement.isClickableOrDefault(false));
        if (adImageView != null && bitmap != null && !bitmap.isRecycled()) {
            adImageView.setImageBitmap(bitmap);
            // In screen-saver mode the image is set but left at alpha 0.
            if (isSplash) {
                adImageView.setAlpha(0f);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 释放当前绑定到View的资源
     */
    public void clearImageAd(ImageAdView view) throws Throwable {
        if (null == view) {
            return;
        }
        view.release();
        view.setAdImageBitmap(null);
    }



    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        String log = "onKey.keyCode = " + keyCode;
        return super.onKey(v, keyCode, event);
    }
}
