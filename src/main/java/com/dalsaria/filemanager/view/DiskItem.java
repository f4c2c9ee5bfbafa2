/*
 * Draws one storage tile: an optional focus highlight bitmap, a background bitmap centred inside
 * the highlight's size, and a line of free and total space text. The constructor takes image names
 * and the info text from a DiskBean, and onDraw reads the bean's background name again on each
 * pass. Positions pass through Config.scaleX and Config.scaleY, while the text position comes from
 * fractions of the view size plus pixel offsets.
 */
package com.dalsaria.filemanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.dalsaria.filemanager.bean.DiskBean;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.ImageCache;

@SuppressLint("DrawAllocation")
public class DiskItem extends View {

	protected Paint paint;
	private PaintFlagsDrawFilter pfd;
	private int icon_x;
	private int icon_y;
	/**
	 * Text positions as fractions of the view's width and height; they start at zero, so info is
	 * drawn with its baseline at the top-left unless a caller sets them.
	 */
	private double info_x, info_y, name_x, name_y;
	private int name_dy, info_dy, info_dx;
	private int icon_w = 146;
	private int icon_h = 145;

	private Rect icon_rect;
	private Rect bg_rect;
	private Rect focus_rect;
	private int bg_dx = 24, bg_dy = 16;
	private String name, info;

	private Bitmap bm_icon, bm_bg, bm_focus;
	private boolean focus = false;
	private DiskBean bean;

	/**
	 * getBg and getFocus_bg must not be null, since each is compared with equals; an empty name
	 * leaves that bitmap null and the tile draws without it.
	 */
	public DiskItem(Context context, DiskBean bean) {
		super(context);
		this.bean = bean;
		this.paint = new Paint();
		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setColor(Color.WHITE);
		focus = bean.isFocus();
		if (!bean.getBg().equals("")) {
			bm_bg = ImageCache.load(bean.getBg());
		}
		if (!bean.getFocus_bg().equals("")) {
			bm_focus = ImageCache.load(bean.getFocus_bg());
		}
		name = bean.getDisk();

		// Built as available size, the label, then total size; setInfo replaces it.
		info = bean.getAvail__size() + "可用/共" + bean.getSize();
	}

	public int getName_dy() {
		return name_dy;
	}

	public void setName_dy(int name_dy) {
		this.name_dy = name_dy;
	}

	public int getBg_dx() {
		return bg_dx;
	}

	public void setBg_dx(int bg_dx) {
		this.bg_dx = bg_dx;
	}

	public int getBg_dy() {
		return bg_dy;
	}

	public void setBg_dy(int bg_dy) {
		this.bg_dy = bg_dy;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(pfd);

		// The background is loaded again on each draw from the bean's current name, so a changed
		// bean image shows on the next redraw.
		if (!bean.getBg().equals("")) {
			bm_bg = ImageCache.load(bean.getBg());
		}

		int d_x;
		int d_y;
		int buttom;
		int right;
		// These locals shadow the icon_w/icon_h fields; sizes come from the bitmaps when they
		// are loaded.
		int icon_w = bm_bg != null ? bm_bg.getWidth() : 0;
		int icon_h = bm_bg != null ? bm_bg.getHeight() : 0;

		int w_end = this.bm_focus != null ? this.bm_focus.getWidth() : icon_w;
		int h_end = this.bm_focus != null ? this.bm_focus.getHeight() : icon_h;
		// Centres the background in the focus frame: a 200x200 focus with a 146x145 background
		// gives d_x = 27 and d_y = 27 (55 / 2 truncated); with no focus bitmap both are zero.
		d_x = (w_end - icon_w) / 2;
		d_y = (h_end - icon_h) / 2;
		// The highlight is drawn before the background, so the background paints over it.
		if (focus && bm_focus != null) {
			int fx = 0;
			int fy = 0;
			int fend_x = fx + this.bm_focus.getWidth();
			int fend_y = fy + this.bm_focus.getHeight();
			if (bm_focus != null) {
				focus_rect = new Rect(Config.scaleX(fx), Config.scaleY(fy), Config.scaleX(fend_x), Config.scaleY(fend_y));
				canvas.drawBitmap(bm_focus, null, focus_rect, paint);
			}
		}
		buttom = d_y + icon_h;
		right = d_x + icon_w;
		bg_rect = new Rect(Config.scaleX(d_x), Config.scaleY(d_y), Config.scaleX(right), Config.scaleY(buttom));
		if (bm_bg != null) {
			canvas.drawBitmap(bm_bg, null, bg_rect, paint);
		}
		paint.setTextSize(Config.scaleY(23));
		// An empty info string skips the text; info must not be null.
		if (!info.equals("")) {
			// The x is info_x times the width plus info_dx: info_x 0.5 on a 516-wide view with
			// info_dx 0 starts the text at 258.
			canvas.drawText(info, (int) (info_x * (double) super.getWidth()) + info_dx, (int) (info_y * (double) super.getHeight()) + info_dy, paint);
		}
	}

	public int getIcon_x() {
		return icon_x;
	}

	public double getName_x() {
		return name_x;
	}

	public void setName_x(double name_x) {
		this.name_x = name_x;
	}

	public double getName_y() {
		return name_y;
	}

	public void setName_y(double name_y) {
		this.name_y = name_y;
	}

	public double getInfo_x() {
		return info_x;
	}

	public void setInfo_x(double info_x) {
		this.info_x = info_x;
	}

	public double getInfo_y() {
		return info_y;
	}

	public void setInfo_y(double info_y) {
		this.info_y = info_y;
	}

	public void setIcon_x(int icon_x) {
		this.icon_x = icon_x;
	}

	public int getIcon_y() {
		return icon_y;
	}

	public void setIcon_y(int icon_y) {
		this.icon_y = icon_y;
	}

	public int getIcon_w() {
		return icon_w;
	}

	public void setIcon_w(int icon_w) {
		this.icon_w = icon_w;
	}

	public int getIcon_h() {
		return icon_h;
	}

	public void setIcon_h(int icon_h) {
		this.icon_h = icon_h;
	}

	public Rect getIcon_rect() {
		return icon_rect;
	}

	public void setIcon_rect(Rect icon_rect) {
		this.icon_rect = icon_rect;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Only stores the flag; the caller must invalidate the view for the change to be drawn.
	 */
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	public boolean isFocus() {
		return focus;
	}

	public Bitmap getBm_icon() {
		return bm_icon;
	}

	public void setBm_icon(Bitmap bm_icon) {
		this.bm_icon = bm_icon;
	}

	public DiskBean getBean() {
		return bean;
	}

	/**
	 * Replacing the bean changes only the background reloaded in onDraw; the focus bitmap, name
	 * and info stay as the constructor set them.
	 */
	public void setBean(DiskBean bean) {
		this.bean = bean;
	}

}
