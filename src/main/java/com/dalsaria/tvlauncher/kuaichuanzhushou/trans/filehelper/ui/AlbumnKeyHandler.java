/*
 * Maps remote keys on the album screen to the actor named "albumnPage". Left and right turn the
 * album one step, each first calling setAutoPlayInvalid(false), while up, down and ok only make
 * that call. Back starts the page's hide at once, then after 0.5 s disposes this screen and
 * switches to the main screen. Each lookup goes by actor name, so a key does nothing while no such
 * actor is on the stage.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.StartGame;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AlbumnPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AnimationListener;

public class AlbumnKeyHandler extends KeyHandler {
	private long lastKeyTime;

	public AlbumnKeyHandler(BaseScreen screen) {
		super(screen);
	}

	/**
	 * Always returns false, so the guards in left and right always pass.
	 */
	private boolean chechTime() {
		return false;
	}
	@Override
	protected void onKeyUp(int keyCode) {
	}

	@Override
	protected void back() {
		// removeAlbumn runs at animation start and dispose only after the delay, so the hide plays
		// before the screen is torn down.
		if(mScreen instanceof  AlbumnScreen)
		{
			((AlbumnScreen) mScreen).delarySwitchSeceen(new AnimationListener() {
				@Override
				public void onAnimationStart() {
					((AlbumnScreen) mScreen).removeAlbumn();
				}

				@Override
				public void onAnimationEnd() {
					((AlbumnScreen) mScreen).dispose();
					StartGame.getInstance().setScreen(StartGame.getInstance().getMainScreen());
				}
			},0.5f);

		}
	}

	@Override
	protected void down() {
		AlbumnPage page = (AlbumnPage) mScreen.findActor("albumnPage");
		if(page!=null)
		{
			page.setAutoPlayInvalid(false);
		}
	}

	@Override
	protected void up() {
		AlbumnPage page = (AlbumnPage) mScreen.findActor("albumnPage");
		if(page!=null)
		{
			page.setAutoPlayInvalid(false);
		}
	}

	@Override
	protected void left() {
		if (!chechTime()) {
			synchronized (this){
				AlbumnPage page = (AlbumnPage) mScreen.findActor("albumnPage");
				if(page!=null){
					page.setAutoPlayInvalid(false);
					// false turns toward the previous picture, true (in right) toward the next.
					page.turnAlbumn(false);
				}
			}
		}
	}

	@Override
	protected void right() {
		if (!chechTime()) {
			synchronized (this){
				AlbumnPage page = (AlbumnPage) mScreen.findActor("albumnPage");
				if(page!=null)
				{
					page.setAutoPlayInvalid(false);
					page.turnAlbumn(true);
				}
			}
		}
	}

	@Override
	protected void ok() {
		AlbumnPage page = (AlbumnPage) mScreen.findActor("albumnPage");
		if(page!=null)
		{
			page.setAutoPlayInvalid(false);
		}
	}

}
