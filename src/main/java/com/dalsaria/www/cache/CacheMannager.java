/*
 * A singleton front end over Universal Image Loader. init installs the global configuration and
 * builds shared display options. loadImage then starts asynchronous loads into ImageViews, and
 * removeCache drops one URL from both the disk and memory caches. init must run before loadImage;
 * otherwise loadImage does nothing, because the loader reports that it is not initialized.
 */
package com.dalsaria.www.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 缓存框架的业务封装
 */
public final class CacheMannager {
    /**
     * Null until init; both loadImage overloads use it.
     */
    private DisplayImageOptions options;

    private CacheMannager() {

    }

    public static CacheMannager getInstance() {
        return CacheMannagerHolder.mLetvCacheMannager;
    }

    public void init(Context ctx) {
        CacheConfigurationCustom.initCacheLibrary(ctx);

        // These options cache in memory and on disk and clear the view before loading. They decode
        // as RGB_565, which uses 2 bytes per pixel instead of 4, and downsample by powers of two
        // to fit the view.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

    /****
     * 加载图片
     *
     * @param url
     * @param imageView
     */
    public synchronized Bitmap loadImage(String url, ImageView imageView) {
        // Loads nothing when the loader is not initialized, url is null or empty, or imageView is
        // null. The image shows once it is decoded, so no bitmap is handed back here.
        if (ImageLoader.getInstance().isInited() && !TextUtils.isEmpty(url) && imageView != null) {
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }
        return null;
    }

    /****
     * 加载图片
     *
     * @param url
     * @param imageView
     * @param imageListener 图片回调
     */
    public synchronized void loadImage(String url, ImageView imageView, ImageLoadingListener imageListener) {
        // Same guards as the two-argument overload; the listener gets events only when a load
        // actually starts.
        if (ImageLoader.getInstance().isInited() && !TextUtils.isEmpty(url) && imageView != null) {
            ImageLoader.getInstance().displayImage(url, imageView, options, imageListener);
        }
    }

    /**
     * 删除图片链接对应的磁盘和内存缓存
     *
     * @param imgUrl
     */
    public static void removeCache(String imgUrl) {
        // Needs init first, because the loader's cache getters check for a configuration. With the
        // lazy proxy, this call may be the one that opens the LRU disk cache.
        DiskCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getDiskCache());
        // Memory keys combine the URL with a size, so every cached size of this URL is removed.
        MemoryCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getMemoryCache());
    }

    /***
     * 私有静态内部类实现单例模式
     *
     */
    private static class CacheMannagerHolder {
        /**
         * The holder class is initialized on the first getInstance call, and only once, so every
         * caller gets this same instance.
         */
        public static CacheMannager mLetvCacheMannager = new CacheMannager();
    }
}
