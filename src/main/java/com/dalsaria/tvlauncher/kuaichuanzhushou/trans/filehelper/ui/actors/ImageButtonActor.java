/*
 * Focusable button that only records focus, without clearing actions or changing draw order.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

public class ImageButtonActor extends FocusActor {
	
	public void onFocus(boolean focus) {
		setFocused(focus);
	}
}
