/*
 * Draws a battery indicator: a background bitmap stretched over the whole view, then a fill bitmap
 * also stretched to the full view but clipped to a left strip whose width follows the stored
 * charge level. setPower stores the level, raising negatives to zero, and calls invalidate so
 * onDraw runs again with the new width.
 */
package com.dalsaria.tvlauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.tvlauncher.R;

public class BatteryView extends View {

	private int mPower = 100;
	/**
	 * Set on the canvas in onDraw so the scaled bitmaps are drawn with anti-aliasing and bitmap
	 * filtering.
	 */
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public BatteryView(Context context) {
		super(context);
	}

	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		c.setDrawFilter(pfd);
		// 画出电池背景
		dst.left = 0;
		dst.right = super.getWidth();
		dst.top = 0;
		dst.bottom = super.getHeight();
		Bitmap img = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.icon_batterry_1);
		if (img != null)
			c.drawBitmap(img, null, dst, null);

		Bitmap img2 = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.icon_batterry_2);
		if (img2 != null) {
			// Level as a fraction of the width, so a level of 100 gives 1.0 and fills the full
			// width.
			float s = mPower / 100f;
			src.left = 0;
			src.top = 0;
			src.right = src.left + super.getWidth();
			src.bottom = super.getHeight();

			dst.left = src.left;
			dst.top = src.top;
			// Only the clip edge scales; for example, a level of 40 in a 200-pixel view gives s =
			// 0.4 and a right edge of 80.
			dst.right = (int) (src.left + super.getWidth() * s);
			dst.bottom = src.bottom;

			// save and restore keep the clip from limiting anything drawn on this canvas after the
			// view.
			c.save();
			c.clipRect(dst);
			c.drawBitmap(img2, null, src, null);
			c.restore();
		}
	}

	private Rect dst = new Rect();
	private Rect src = new Rect();

	/**
	 *
	 * @param power
	 *            计算电量
	 */
	public void setPower(int power) {
		mPower = power;
		if (mPower < 0)
			mPower = 0;
		invalidate();
	}

}
