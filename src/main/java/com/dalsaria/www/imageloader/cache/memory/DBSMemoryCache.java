/*
 * Memory cache built on the library's LimitedMemoryCache, with the size limit handed straight to
 * the parent; its size, eviction and reference hooks return 0 or null.
 */
package com.dalsaria.www.imageloader.cache.memory;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

import java.lang.ref.Reference;

/**
 * @功能描述 : 自定义DBS 缓存管理
 */
public class DBSMemoryCache extends LimitedMemoryCache {

    public DBSMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }

    @Override
    protected int getSize(Bitmap value) {
        return 0;
    }

    @Override
    protected Bitmap removeNext() {
        return null;
    }

    @Override
    protected Reference<Bitmap> createReference(Bitmap value) {
        return null;
    }
};
