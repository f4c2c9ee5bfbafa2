package com.dalsaria.tvlauncher.upLoadFile.loadUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class Line extends View {

	private int color;
	private Paint paint = new Paint();

	public Line(Context context) {
		super(context);
	}
	
	/**
	 * Draws one stroke along the top edge across the full width. The colour is 0, fully
	 * transparent, until setColor is called.
	 */
	@Override
	protected void onDraw(Canvas c) {
		paint.setColor(color);
		c.drawLine(0, 0, getWidth(), 0, paint);
	}
	
	public void setColor(int color) {
		this.color = color;
	}
}
