package com.dalsaria.tvlauncher.upLoadFile.loadUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.tvlauncher.upLoadFile.connector.Focus;

public class Tile extends ImageView implements Focus {

	protected boolean focuzed;
	private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private int[] pos;
	private int imageIndex;
	
	public Tile(Context context) {
		super(context);
		// ACTION_MOVE returns false so moves are not consumed. Every other action, including UP,
		// is consumed.
		super.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				try {
					if(e.getAction() == MotionEvent.ACTION_UP) {
					}
					else if(e.getAction() == MotionEvent.ACTION_MOVE) {
						return false;
					}
				} catch(Exception e2) {
					e2.printStackTrace();
				}
				return true;
			}
		});
	}
	
	@Override
	public void focusChanged(boolean focus) {
		this.focuzed = focus;
		super.postInvalidate();
	}

	/**
	 * Only the smoothing filter is installed here. super.onDraw is not called.
	 */
	@Override
	protected void onDraw(Canvas c) {
		c.setDrawFilter(pfd);
	}
	
	/**
	 * Base values: no URL and an empty package name.
	 */
	public String getUrl() {
		return null;
	}
	
	public String getPn() {
		return "";
	}

	public int[] getPos() {
		return pos;
	}

	/**
	 * The array is stored and returned as given, not copied.
	 */
	public void setPos(int[] pos) {
		this.pos = pos;
	}

	public int getImageIndex() {
		return imageIndex;
	}

	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}
}
