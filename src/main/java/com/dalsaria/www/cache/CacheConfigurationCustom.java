/*
 * Builds the global Universal Image Loader configuration and installs it. The configuration sets a
 * memory cache, a disk cache that opens lazily, five loader threads below normal priority and FIFO
 * task order. getMemoryCache sizes an LRU memory cache from the device's memory class.
 * getLimitedDiscCache wraps an LRU disk cache in a dynamic proxy, so the cache is created on the
 * first call made on it. If opening fails, it falls back to an unlimited disk cache in the same
 * folder.
 */
package com.dalsaria.www.cache;

import android.app.ActivityManager;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CacheConfigurationCustom {
    /**
     * initialize（初始化）
     */
    public static void initCacheLibrary(Context context) {
        // Universal Image Loader applies only the first init call unless the loader is destroyed
        // first, so calling this again does not replace the configuration.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(getMemoryCache(context))//内存缓存器
                .diskCache(getLimitedDiscCache())//磁盘缓存器
                .denyCacheImageMultipleSizesInMemory()//解码图像的大尺寸将在内存中缓存先前解码图像的小尺寸。
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)//内存缓存大小限制
                .discCacheSize(50 * 1024 * 1024)//硬盘缓存大小限制
                .threadPoolSize(5) // 池的线程大小来加载图像
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .discCacheFileCount(60) // 缓存的文件数量
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(context))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .writeDebugLogs() // 打印调试日志
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        //全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取内存缓存器
     */
    public static LruMemoryCache getMemoryCache(Context context) {
        // This 4 MB default is kept if looking up the memory class throws.
        int memoryCacheSize = 1024 * 1024 * 4;
        try {
            ActivityManager am = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE));
            //retrieve the maximum available memory in megabytes
            int memClass = am.getMemoryClass();
            // A shift by 3 divides the memory class in MB by 8: 64 gives 8 MB and 256 gives 32 MB.
            // A class below 8 gives 0, so 4 MB is used instead.
            int divisor = memClass >> 3;
            if (0 == divisor) {
                divisor = 4;
            }
            memoryCacheSize = 1024 * 1024 * divisor; // 1/8 of the available memory for Imageloader cache
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LruMemoryCache(memoryCacheSize);
    }

    /**
     * 获取磁盘缓存器
     */
    public static DiskCache getDiscCache() {
        // This is the fixed folder on external storage from CacheToolsCustom.
        File cacheDir = new File(CacheToolsCustom.ConstantToolCustom.IMAGE_CACHE_PATH); // 缓存位置，使用具有读写权限的外部空间
        // There is no reserve folder (null), and files are named by the MD5 of the image URI, with
        // no size or file-count limit.
        return new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator()); // 使用Md5作为Url前缀名的磁盘缓存
    }

    /**
     * 50 MB and 60 files, opened on first use: LruDiskCache makes its folder when opened, which the
     * unlimited cache did only when an image came.
     */
    private static DiskCache getLimitedDiscCache() {
        // The proxy implements every DiskCache method through invoke, so callers never see the
        // lazy creation.
        return (DiskCache) Proxy.newProxyInstance(DiskCache.class.getClassLoader(), new Class[]{DiskCache.class}, new InvocationHandler() {
            // This cache is created once and then shared by every call made through the proxy.
            private DiskCache diskCache;

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Locking on the handler means that when several loader threads make the first
                // call at once, only one cache is opened.
                synchronized (this) {
                    if (diskCache == null) {
                        try {
                            // The limits are 50 * 1024 * 1024 = 52,428,800 bytes and 60 files.
                            // Opening the folder can throw an IOException here.
                            diskCache = new LruDiskCache(new File(CacheToolsCustom.ConstantToolCustom.IMAGE_CACHE_PATH), null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 60);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure this falls back to an unlimited cache on the same path,
                            // so the proxy still has a target.
                            diskCache = getDiscCache();
                        }
                    }
                }
                try {
                    // This runs outside the lock, and the arguments pass through unchanged; for
                    // methods with no arguments, args is null, which Method.invoke accepts.
                    return method.invoke(diskCache, args);
                } catch (InvocationTargetException e) {
                    // This rethrows the exception the disk cache itself threw, so declared
                    // exceptions such as IOException reach callers instead of the reflection
                    // wrapper.
                    throw e.getCause();
                }
            }
        });
    }

}
