package com.dalsaria.tvlauncher.upLoadFile.loadUI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.tvlauncher.upLoadFile.connector.Focus;
import com.dalsaria.tvlauncher.upLoadFile.loadTool.CustomUtil;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.BitmapUtil;

/**
 * Draws a background bitmap, the front one when focused and the back one otherwise, then either
 * centred text or an asset icon at the fractional anchor (cx, cy).
 */
public class FButton5 extends View implements Focus {

	protected int backId, frontId, dw, dh;
	protected Rect dst = new Rect();
	protected boolean focuzed;
	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private boolean enable = true;
	protected Paint paint = new Paint();
	/**
	 * Anchors are fractions of the view's width and height. 0.45 places the content slightly above
	 * the middle.
	 */
	protected float cx = 0.5f, cy = 0.45f;
	
	protected String icon, text;
	
	protected int fs = 24;
	protected boolean showBack = true;
	
	private int textColor = Color.WHITE;

	public FButton5(Context context) {
		super(context);
		paint.setAntiAlias(true);
		// Every touch event is consumed, so views behind this one never receive touches.
		super.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN) {

				}

				return true;
			}
		});
	}

	@Override
	public void focusChanged(boolean focus) {
		this.focuzed = focus;
		super.invalidate();
	}

	public void setBack(int backId) {
		this.backId = backId;
	}

	public void setFront(int frontId) {
		this.frontId = frontId;
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		c.setDrawFilter(pfd);

		dst.left = 0;
		dst.top = 0;
		dst.right = super.getWidth();
		dst.bottom = super.getHeight();
		
		if (focuzed) {
			// Bitmaps are fetched on every draw. A null result just skips that layer.
			Bitmap img = BitmapUtil.getBitmapFromId(getContext(), frontId);
			if(img != null)
				c.drawBitmap(img, null, dst, null);
		} else if(showBack) {
			Bitmap img = BitmapUtil.getBitmapFromId(getContext(), backId);
			if(img != null)
				c.drawBitmap(img, null, dst, null);
		}
		
		// Text takes precedence: when both text and icon are set, the icon is never drawn.
		if(text != null) {
			paint.setTextSize(Axis.scaleY(fs));
			paint.setColor(textColor);
			int textWidth = (int)paint.measureText(text);
			// x is shifted by half the measured width so that cx marks the text centre. y is the
			// baseline, not the vertical centre.
			c.drawText(text, super.getWidth() * cx - textWidth / 2, super.getHeight() * cy, paint);
		} else if(icon != null) {
			// Example: width 200, cx 0.5 and scaled dw 40 give a left edge of 80, so the icon
			// spans 80..120.
			int left = (int)(super.getWidth() * cx - Axis.scaleX(dw) / 2);
			int top = (int)(super.getHeight() * cy - Axis.scaleY(dh) / 2);
			dst.left = left;
			dst.top = top;
			dst.right = dst.left + Axis.scaleX(dw);
			dst.bottom = dst.top + Axis.scaleY(dh);
			Bitmap img = CustomUtil.getBitmapFromAsset(getContext(), icon);
			if(img != null)
				c.drawBitmap(img, null, dst, null);
		}
	}
	
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
		super.postInvalidate();
	}
	
	/**
	 * Font size, anchors, colour and typeface take effect only on the next redraw, because these
	 * setters do not invalidate.
	 */
	public void setFs(int fs) {
		this.fs = fs;
	}
	
	public void setCx(float cx) {
		this.cx = cx;
	}
	
	public void setCy(float cy) {
		this.cy = cy;
	}
	
	public void setType(Typeface tf) {
		paint.setTypeface(tf);
	}

	public void setShowBack(boolean showBack) {
		this.showBack = showBack;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
}
