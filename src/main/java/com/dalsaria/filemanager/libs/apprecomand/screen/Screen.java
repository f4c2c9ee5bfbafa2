/*
 * Pairs a screen's root view with the KeyHandler that receives its remote-control keys.
 */
package com.dalsaria.filemanager.libs.apprecomand.screen;

import android.view.View;

/**
 * 屏幕接口
 *
 */
public interface Screen {
	public View getView();
	
	public KeyHandler getKeyHandler();
	
}
