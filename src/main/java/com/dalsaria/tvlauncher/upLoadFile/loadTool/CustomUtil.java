package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取 assets 中的图片；读过的留在内存里，重绘时不再解码。
 */
public class CustomUtil {

	private static final Map<String, Bitmap> assets = new HashMap<>();

	/** 不存在或不能解码时为 null */
	public static synchronized Bitmap getBitmapFromAsset(Context context, String name) {
		if (name == null) {
			return null;
		}
		Bitmap bitmap = assets.get(name);
		if (bitmap == null) {
			try (InputStream in = context.getAssets().open(name)) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				return null;
			}
			if (bitmap != null) {
				assets.put(name, bitmap);
			}
		}
		return bitmap;
	}
}
