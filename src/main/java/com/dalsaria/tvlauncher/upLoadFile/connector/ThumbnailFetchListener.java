/*
 * Reports the start of a thumbnail load by key, and its end with the loaded Bitmap.
 */
package com.dalsaria.tvlauncher.upLoadFile.connector;

import android.graphics.Bitmap;

public interface ThumbnailFetchListener {
	//开始获取图片请求
	void onLoadThumbnaiBegin(String key);
	//结束图片请求，并返回加载到的图片
	void onLoadThumbnaiEnd(Bitmap bitmap);
}
