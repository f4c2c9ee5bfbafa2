/*
 * Callback contract receiving the new and previous left and top scroll offsets.
 */
package com.dalsaria.tvlauncher.upLoadFile.connector;

public interface Scrolled {
	
	void scrolled(int left, int top, int oldLeft, int oldTop);
}
