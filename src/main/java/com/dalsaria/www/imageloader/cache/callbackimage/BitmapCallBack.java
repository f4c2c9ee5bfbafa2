package com.dalsaria.www.imageloader.cache.callbackimage;

import android.graphics.Bitmap;

/**
 * Told the loaded bitmap, on the main thread; null when it could not be loaded.
 */
public interface BitmapCallBack {
    void onLoaded(Bitmap bitmap);
}
