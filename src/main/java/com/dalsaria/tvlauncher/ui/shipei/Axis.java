/*
 * Keeps the screen size in static fields and converts between real pixels and the design size in
 * Config.width and Config.height. init or init2 must run first, or the scale methods return zero.
 */
package com.dalsaria.tvlauncher.ui.shipei;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class Axis {
	private static int w, h;

	public static void init(Activity c) {
		DisplayMetrics dm = new DisplayMetrics();
		c.getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;

		// A reported height of 672 is treated as 720, and 1008 as 1080.
		if (h == 672) {
			h = 720;
		} else if (h == 1008) {
			h = 1080;
		}
	}

	public static void init2(Context c) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = c.getResources().getDisplayMetrics();
		w = dm.widthPixels;
		h = dm.heightPixels;

		if (h == 672) {
			h = 720;
		} else if (h == 1008) {
			h = 1080;
		}
	}

	public static int scaleX(int x) {
		w = w;
		h = h;

		Config.width = Config.width;
		return w * x / Config.width;
	}

	public static int scaleY(int y) {
		return h * y / Config.height;
	}

	public static int getWidth() {
		return w;
	}

	public static int getHeight() {
		return h;
	}

	public static int toDesignX(int x) {
		return Config.width * x / w;
	}

	public static int toDesignY(int y) {
		return Config.height * y / h;
	}

	public static int scale(int x) {
		// Scales by the ratio of the shorter sides, so on a 1280×720 screen scale(100) gives
		// 720*100/1080 = 66.
		return Math.min(w, h) * x / Math.min(Config.width, Config.height);
	}
}
