package com.dalsaria.tvlauncher.upLoadFile.loadTool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按目标尺寸缩小解码图片，生成缩略图。
 */
public class BitmapUtils {

	private static BitmapUtils instance;

	public static synchronized BitmapUtils getInstance() {
		if (instance == null) {
			instance = new BitmapUtils();
		}
		return instance;
	}

	/** 解码时按 2 的幂缩小到不小于 reqWidth x reqHeight；读完关闭 in，失败时为 null */
	public Bitmap loadSceledBitmap(InputStream in, int reqWidth, int reqHeight) {
		byte[] data;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			data = out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opt);
		int sample = 1;
		while (reqWidth > 0 && reqHeight > 0
				&& opt.outWidth / (sample * 2) >= reqWidth && opt.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, opt);
	}
}
