/*
 * Process-wide entry point that forwards image loading, local lookup and cache directory calls to
 * the ImageLoader singleton, and lazily holds an LRU memory cache. getInstance creates the single
 * manager on its first call under the class lock. init passes the thread count to the loader, then
 * asks it for the disk cache directory under key "a".
 */
package com.dalsaria.www.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalsaria.www.imageloader.cache.callbackimage.BitmapCallBack;
import com.dalsaria.www.imageloader.cache.callbackimage.ImageLoader;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

import java.io.File;

/**
 * @功能描述 :管理类
 */
public class DBSCacheMannager {

	private static DBSCacheMannager mdangbeiCacheMannager;
	private LruMemoryCache mLruMemoryCache;

	private DBSCacheMannager() {
	}

	public LruMemoryCache getDBSMemoryCache() {
		if (mLruMemoryCache == null)
			mLruMemoryCache = new LruMemoryCache(8 * 1024 * 1024);
		return mLruMemoryCache;
	}
	
	public void init(Context context, int threadCount) {
		ImageLoader.getInstance().init(threadCount);
		ImageLoader.getInstance().getDiskCacheDir(context, "a");
	}

	public static synchronized DBSCacheMannager getInstance() {
		if (mdangbeiCacheMannager == null)
			mdangbeiCacheMannager = new DBSCacheMannager();
		return mdangbeiCacheMannager;
	}

	public void loadImage(String url, ImageView imageView, BitmapCallBack callBack) {
		// Uses a fixed 300 by 300 target size with the boolean argument set to true.
		ImageLoader.getInstance().loadImage(url, imageView, 300, 300, true,callBack);
	}

	public void loadImage(String url, ImageView imageView, int with, int hight, BitmapCallBack callBack) {
		ImageLoader.getInstance().loadImage(url, imageView, with, hight, true,callBack);
	}

	public void deleteCacheDir(Context context) {
		ImageLoader.getInstance().deleteCacheDir(context);
	}

	public Bitmap loadImageFromLocal(String key, ImageView imageView, int w, int h) {
		// Reorders the arguments into the loader's key, width, height, view order.
		return ImageLoader.getInstance().loadImageFromLocal(key, w, h,imageView);
	}


	public File getDiskCacheDir(Context context ,String key ){
		return ImageLoader.getInstance().getDiskCacheDir(context, key);
	}

}
