/*
 * Scales layout values from a 1920x1080 design to the current screen. Each getInstance call
 * refreshes the shared static screen metrics from the SDK manager's application context. It then
 * returns one shared instance whose scale methods read those statics.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

public final class ScreenAdapter {
	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	public static ScreenAdapter getInstance() {
		DalsariaAdManager dalsariaAdManager = DalsariaAdManager.getInstance();
		Context context = dalsariaAdManager.getApplicationContext();
		updateScreenMetrics(context);
		return Holder.getInstance();
	}

	public ScreenAdapter() {}

	/**
	 * 更新View的Scale参数
	 * @param context context
	 */
	public static void updateScreenMetrics(Context context) {
		// With a null context, the previous metrics stay in place. They start at 0, which makes
		// every scaled value 0.
		if (context == null) {
			return;
		}
		DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.scaledDensity;
		// A height of exactly 672 becomes 720; otherwise, a width of exactly 1008 becomes 1080. At
		// most one correction applies per call.
		if (screenHeight == 672) {
			screenHeight = 720;
		} else if (screenWidth == 1008) {
			screenWidth = 1080;
		}
	}

	private int scaleMin(int value) {
		// Math.min(1920, 1080) is 1080, so a value scales by the shorter screen side. For example,
		// 100 on a 1280x720 screen gives 100*720/1080 = 66.
		return (value * Math.min(screenWidth, screenHeight)) / Math.min(1920, 1080);
	}

	public int scaleWidth(int width) {
		// Multiplying before dividing keeps integer precision: 300 on a 1280-wide screen gives
		// 200.
		return (screenWidth * width) / 1920;
	}

	public int scaleHeight(int height) {
		return (screenHeight * height) / 1080;
	}

	/**
	 * 按屏幕缩放后除以scaledDensity
	 * @param dpValue dpValue
	 * @return 缩放后的值
	 */
	public int toDp(int dpValue) {
		// Divides by scaledDensity, which includes the user's font scale. For example, a scaleMin
		// result of 66 at scaledDensity 2.0 gives 33.
		return (int) (scaleMin(dpValue) / density);
	}

	/**
	 * 创建一个RelativeLayout.LayoutParams
	 * @param x x轴偏移
	 * @param y y轴偏移
	 * @param width 宽
	 * @param height 高
	 * @return 返回一个RelativeLayout.LayoutParams
	 */
	public RelativeLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
		x = scaleWidth(x);
		y = scaleHeight(y);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which pass through unscaled.
		width = width != -1 && width != -2 ? scaleWidth(width) : width;
		height = height != -1 && height != -2 ? scaleHeight(height) : height;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// Only the left and top margins are set, so x and y act as offsets from the parent's
		// top-left corner.
		params.setMargins(x, y, 0, 0);
		return params;
	}

	public static class Holder {
		public static ScreenAdapter INSTANCE = new ScreenAdapter();

		public static ScreenAdapter getInstance() {
			return INSTANCE;
		}
	}

}
