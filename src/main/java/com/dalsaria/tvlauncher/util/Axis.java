package com.dalsaria.tvlauncher.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dalsaria.config.Config;

public class Axis {

	private static int w, h;
	private static float scaledDensity;
	
	/**
	 * Must run before any scaling. Until then w and h are 0, so every scaled value is 0.
	 */
	public static void init(Context context) {
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int w = dm.widthPixels;
			int h = dm.heightPixels;
			
			Axis.w = w;
			Axis.h = h;
			scaledDensity = dm.scaledDensity;
			
			// Heights of 672 and 1008 are stored as 720 and 1080.
			if(h == 672)
				Axis.h = 720;
			else if(h == 1008)
				Axis.h = 1080;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 转换X轴距离
	 */
	public static int scaleX(int x) {
		// Integer math multiplies before dividing. Example: w 1280, Config.width 1920 and x 24
		// give 16.
		return w * x / Config.width;
	}
	
	/**
	 * 转换Y轴距离
	 */
	public static int scaleY(int y) {
		return h * y / Config.height;
	}
	
	/**
	 * 屏幕Y轴距离转为设计稿距离（scaleY 的反向）
	 */
	public static int toDesignY(int y) {
		return Config.height * y / h;
	}

	/**
	 * 获取字体缩放密度
	 */
	public static float getScaledDensity() {
		return scaledDensity;
	}
	
	public static int scale(int x) {
		return Math.min(w, h) * x / Math.min(Config.width, Config.height);
	}
	
	public static float scale(float x) {
		return Math.min(w, h) * x / Math.min(Config.width, Config.height);
	}
	
	/**
	 * The scaled size is divided by the font density, so init must have set it first.
	 */
	public static int scaleTextSize(int textSize) {
        return (int) (scale(textSize) / getScaledDensity());
    }

}
