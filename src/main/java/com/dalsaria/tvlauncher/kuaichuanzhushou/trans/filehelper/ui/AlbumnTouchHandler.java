/*
 * Turns the album page when an image actor named "arrow-left" or "arrow-right" is clicked and
 * ignores all other clicks. A turn does what the key handler's left and right do: it looks up
 * "albumnPage", calls setAutoPlayInvalid(false) and turnAlbumn.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AlbumnPage;

public class AlbumnTouchHandler extends TouchHandler {
	private long lastKeyTime;

	public AlbumnTouchHandler(BaseScreen screen) {
		super(screen);
	}

	/**
	 * Always returns false, so the guard in OnClick always passes.
	 */
	private boolean chechTime() {
		return false;
	}

	@Override
	public void OnClick(Actor curActor) {
		if ((curActor instanceof ImageActor)) {
			final String name = curActor.getName();
			if (name != null) {
				// Only the two arrow names get past the chain below; any other name returns.
				boolean isRight =true;

				if (name.equals("arrow-left")) {
					isRight = false;

				}
				else if (name.equals("arrow-right")) {
					isRight = true;
				}
				else
				{
					return;
				}
				synchronized (this){
					if (!chechTime()) {
						AlbumnPage page = (AlbumnPage) mScreen.findActor("albumnPage");
						if(page!=null){
							page.setAutoPlayInvalid(false);
							page.turnAlbumn(isRight);
						}
					}
				}
			}

		}
	}
}
