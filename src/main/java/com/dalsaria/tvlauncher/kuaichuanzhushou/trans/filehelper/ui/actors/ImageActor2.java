/*
 * Image actor whose onFocus sets the flag, stops actions and moves it to the front or back.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

public class ImageActor2 extends ImageActor {

	public ImageActor2(){
		super();
	}

	@Override
	public void onFocus(boolean focus) {
		setFocused(focus);

		if(focus){
			clearActions();
			toFront();
		}else{
			clearActions();
			toBack();
		}
	}
}
