/*
 * Draws a focusable full-size button bitmap, with either centred text or a centred icon on top.
 * The bitmap is the front image while focused and the back image otherwise, and all images are
 * loaded by path through ImageCache on each draw. Focus arrives through focusChanged, which
 * triggers a redraw. A touch moves focus to this button by its tag and then fires the current
 * screen's ok handler. add and postAdd place the button in a RelativeLayout, and postAdd does it
 * on the UI thread.
 */
package com.dalsaria.filemanager.libs.apprecomand.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.filemanager.libs.apprecomand.RecommandAppActivity;
import com.dalsaria.filemanager.libs.apprecomand.cache.ImageCache;
import com.dalsaria.filemanager.libs.apprecomand.factory.Factory;
import com.dalsaria.filemanager.libs.apprecomand.util.Axis;

public class FButton4 extends View implements Focus {

	private boolean focuzed;
	/**
	 * Reused on every draw so that onDraw allocates no Rect.
	 */
	private Rect dst = new Rect();

	private String front;
	private String back;
	private String text;
	private String icon;
	/**
	 * Icon size in unscaled units; Axis.scaleX and Axis.scaleY convert it at draw time.
	 */
	private int dw, dh;

	protected PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private boolean enable = true;

	private Paint paint;

	public FButton4(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		// On ACTION_DOWN the tag must be a String, or the cast throws. Returning true for every
		// action consumes the whole gesture, so the action runs on press rather than on release.
		super.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					RecommandAppActivity.getInstance().setFocus((String) getTag());
					RecommandAppActivity.getInstance().getCurScr().getKeyHandler().ok();
				}
				return true;
			}
		});
	}

	@Override
	public void focusChanged(boolean focused) {
		this.focuzed = focused;
		// The new focus state only takes effect through this redraw.
		super.invalidate();
	}

	public void setBack(String back) {
		this.back = back;
	}

	public void setFront(String front) {
		this.front = front;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(pfd);

		// The bounds are reset to the whole view each time because the icon branch below shrinks
		// dst.
		dst.left = 0;
		dst.top = 0;
		dst.right = super.getWidth();
		dst.bottom = super.getHeight();

		Bitmap bitmap;
		if (focuzed) {
			bitmap = ImageCache.load(front);
			// A bitmap that fails to load is skipped, which leaves the background empty.
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, dst, null);
			}
		} else {
			bitmap = ImageCache.load(back);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, dst, null);
			}
		}

		// Text wins over the icon: the icon is only drawn when text is null.
		if (text != null) {
			// Text size is half the view height, so an 80 px tall button gets 40 px text. X is
			// centred, so a 200 px width with 120 px of text starts at 40. The baseline is the
			// vertical centre plus half of |ascent| minus |descent|, which centres the glyph box
			// vertically.
			paint.setTextSize(super.getHeight() * 0.5f);
			paint.setColor(0xFFFFFFFF);
			int width = (int) paint.measureText(text);
			int height = (int) (Math.abs(paint.ascent()) + Math.abs(paint.descent()));
			canvas.drawText(text, (super.getWidth() - width) / 2,
					super.getHeight() / 2 + (Math.abs(paint.ascent()) - Math.abs(paint.descent())) / 2, paint);
		} else if (icon != null) {
			// For example, a 200 px wide view with an icon scaled to 100 px gives left = 50.
			int left = (super.getWidth() - Axis.scaleX(this.dw)) / 2;
			int top = (super.getHeight() - Axis.scaleY(this.dh)) / 2;
			dst.left = left;
			dst.top = top;
			dst.right = dst.left + Axis.scaleX(this.dw);
			dst.bottom = dst.top + Axis.scaleY(this.dh);
			bitmap = ImageCache.load(icon);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, dst, null);
			}
		}
	}

	public void add(final RelativeLayout rl, final int x, final int y, final int w, final int h) {
		RelativeLayout.LayoutParams lp = Factory.createRelativeLayoutParams(x, y, w, h);
		rl.addView(this, lp);
	}

	/**
	 * Safe to call from a background thread, because the addView is posted to the activity's UI
	 * thread.
	 */
	public void postAdd(final RelativeLayout rl, final int x, final int y, final int w, final int h) {
		RecommandAppActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				add(rl, x, y, w, h);
			}
		});
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	@Override
	public boolean isFocuzed() {
		return focuzed;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * Like setText, this does not invalidate, so the change shows on the next redraw.
	 */
	public void setIcon(String icon, int w, int h) {
		this.icon = icon;
		this.dw = w;
		this.dh = h;
	}

}
