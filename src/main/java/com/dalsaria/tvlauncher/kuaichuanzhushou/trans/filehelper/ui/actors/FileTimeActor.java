/*
 * Text actor that stores text and size through TextActor, then uses the shared Art.timeFont.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art.Art;

public class FileTimeActor extends TextActor {

	public void setFontByText(String text , int size){
		setTextAndSize(text, size);
		font = Art.timeFont;
	}
}
