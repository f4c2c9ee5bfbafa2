package com.dalsaria.tvlauncher.upLoadFile.loadUI;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.dalsaria.tvlauncher.upLoadFile.connector.Paintable;

/**
 * All drawing is delegated to the Paintable. With none set, nothing is drawn, and setting one does
 * not trigger a redraw.
 */
public class NView extends View {

	private Paintable paintable;

	public NView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		if(paintable != null)
			paintable.paint(c);
	}

	public void setPaintable(Paintable paintable) {
		this.paintable = paintable;
	}
}
