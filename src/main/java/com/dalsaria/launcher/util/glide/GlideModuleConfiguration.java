/*
 * Glide module that sets app-wide options when Glide initializes: 16-bit RGB_565 decoding, a disk
 * cache factory taken from the application's component, and a GlideUrl loader built on the shared
 * ImageLoaderManager client.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.dalsaria.ZMApplication;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.imageLoader.glide.down.ProgressUrlLoader;

import java.io.InputStream;

public class GlideModuleConfiguration implements GlideModule {

    private static final String TAG = GlideModuleConfiguration.class.getSimpleName();
    private int diskCacheSize = 500 * 1024 * 1024;
    private int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    public GlideModuleConfiguration() {
        // Do nothing.
    }

    /**
     * Preferring RGB_565 uses 2 bytes per pixel instead of 4 for images without alpha; a 1920×1080
     * image takes about 4.1 MB rather than 8.3 MB.
     */
    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // Apply options to the builder here.

        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        // ZMApplication.instance must already be initialized when Glide first builds, because the
        // disk cache factory is read from it here.
        builder.setDiskCache(ZMApplication.instance.getAppComponent().getImageLoader());
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.clearMemory();
        registry.register(GlideUrl.class, InputStream.class,
                new ProgressUrlLoader.Factory(ImageLoaderManager.getInstance().getClient()));
    }

}
