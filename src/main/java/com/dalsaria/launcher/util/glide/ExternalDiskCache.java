/*
 * Supplies Glide's disk LRU cache with a directory chosen at run time: the external cache first,
 * then the app-internal cache when external is missing or not writable, with the named subfolder
 * created inside. The same lookup is built twice, once handed to the parent factory and once kept
 * in a field, so getCacheFolder can repeat it on demand.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.dalsaria.launcher.util.StorageUtils;

import java.io.File;

public class ExternalDiskCache extends DiskLruCacheFactory {

    private DiskLruCacheFactory.CacheDirectoryGetter cacheDirFactory;

    public ExternalDiskCache(final Context context) {
        // Uses Glide's default cache folder name and size.
        this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
    }

    /**
     * The size limit drops to 50 MB (52,428,800 bytes) when there is no external cache directory
     * at construction time; otherwise maxSize is used as given.
     */
    public ExternalDiskCache(final Context context, final String cacheName, final int maxSize) {
        super(() -> {
            File cacheDirectory = context.getExternalCacheDir();
            if (cacheDirectory != null) {
                StorageUtils.ensureWorldWritable(cacheDirectory);
                // A directory that still isn't writable after the permission step is rejected, so
                // the internal cache is tried next.
                if (!cacheDirectory.canWrite()) {
                    cacheDirectory = null;
                }
            }
            if (cacheDirectory == null) {
                cacheDirectory = context.getCacheDir();
                if (cacheDirectory != null) {
                    StorageUtils.ensureWorldWritable(cacheDirectory);
                    if (!cacheDirectory.canWrite()) {
                        cacheDirectory = null;
                    }
                }
                if (cacheDirectory == null) {
                    // With neither location writable, the getter yields null.
                    return null;
                }
            }
            if (cacheName != null) {
                File result = new File(cacheDirectory, cacheName);
                // mkdirs runs only when the subfolder isn't writable, which also covers the case
                // where it does not exist yet.
                if (!result.canWrite()) {
                    result.mkdirs();
                }
                return result;
            } else {
                return cacheDirectory;
            }

        }, context.getExternalCacheDir() == null ? 50 * 1024 * 1024 : maxSize);
        cacheDirFactory = () -> {
            File cacheDirectory = context.getExternalCacheDir();
            if (cacheDirectory != null) {
                StorageUtils.ensureWorldWritable(cacheDirectory);
                if (!cacheDirectory.canWrite()) {
                    cacheDirectory = null;
                }
            }
            if (cacheDirectory == null) {
                cacheDirectory = context.getCacheDir();
                if (cacheDirectory != null) {
                    StorageUtils.ensureWorldWritable(cacheDirectory);
                    if (!cacheDirectory.canWrite()) {
                        cacheDirectory = null;
                    }
                }
                if (cacheDirectory == null) {
                    return null;
                }
            }
            if (cacheName != null) {
                File result = new File(cacheDirectory, cacheName);
                if (!result.canWrite()) {
                    result.mkdirs();
                }
                return result;
            } else {
                return cacheDirectory;
            }

        };
        if (cacheDirFactory != null) {
            StorageUtils.ensureWorldWritable(cacheDirFactory.getCacheDirectory());
        }
    }

    /**
     * Recomputes the directory on each call, so the result may switch between external and
     * internal storage, or create the subfolder again.
     */
    public File getCacheFolder() {
        return cacheDirFactory.getCacheDirectory();
    }

}
