/*
 * Callback contract that is handed each MotionEvent and returns a boolean.
 */
package com.dalsaria.tvlauncher.upLoadFile.connector;

import android.view.MotionEvent;

public interface Touched {
	
	boolean touched(MotionEvent event);
}
