/*
 * Callback contract for drawing onto an Android Canvas when asked.
 */
package com.dalsaria.tvlauncher.upLoadFile.connector;

import android.graphics.Canvas;

public interface Paintable {
	
	void paint(Canvas canvas);
}
