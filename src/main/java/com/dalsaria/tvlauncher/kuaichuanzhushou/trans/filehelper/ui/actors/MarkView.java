/*
 * Overlay group that builds a dimmed backdrop, a framing image and the image at QR_code.path,
 * placed from the group's width and height, so initView needs the size set first. show and hide
 * toggle visibility under this object's lock, and show also brings the group to the front.
 * isShowing starts true.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.QR_code;

public class MarkView extends BaseGroup {

	private boolean isShowing = true;
	
	public MarkView() {
		super();
	}
	
	public void initView() {

		// toArray copies the children, so removing them while looping is allowed and initView can
		// be rerun without duplicates.
		for(Actor a : getChildren().toArray()){
			removeActor(a);
		}

        setNeedFixedStageCamera(true);

		ShadowImageActor background=new ShadowImageActor();
		background.setShadow(0.95f);
		background.setBack("image/shadow2.png");
		background.addInAdapterScreen(0f,0f,getWidth(),getHeight());
		addActor(background);

		ImageActor img = new ImageActor();
		img.setBack("image/shouji_erweima.png");
		// Centered horizontally: with width 1920, x = (1920 - 940) / 2 = 490.
		img.addInAdapterScreen((getWidth() - 940f) / 2f, 100f, 940f, 885f);
		addActor(img);

		ImageActor qrImage = new ImageActor();
		qrImage.setBack(QR_code.path);
		qrImage.addInAdapterScreen((getWidth() - 480f) / 2f, 250f, 550f, 550f);
		addActor(qrImage);


	}

	public synchronized void hide() {
		if(isShowing){
			setVisible(false);
			isShowing = false;
		}
	}

	public synchronized void show() {
		if(!isShowing){
			setVisible(true);
			toFront();
			isShowing = true;
		}
	}

	public boolean isShowing() {
		return isShowing;
	}
	
	
}
