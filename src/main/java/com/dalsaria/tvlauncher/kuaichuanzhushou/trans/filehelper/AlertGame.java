/*
 * Runs a libGDX game that shows AlertScreen. The constructor clears the shared TextureCache, and
 * create publishes the running instance through the static game field.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper;

import com.badlogic.gdx.Game;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.AlertScreen;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class AlertGame extends Game{

	private AlertScreen screen;
	
	public static AlertGame game = null;
	
	public AlertGame(){
		TextureCache.getInstance().clear();
	}
	
	@Override
	public void create() {
		game = this;
		screen = new AlertScreen();
		setScreen(screen);
	}
	
	/**
	 * Returns the instance stored by create, or builds one that has not been created yet.
	 */
	public static AlertGame getInstance(){
		if (game == null){
			game = new AlertGame();
		}
		return game;
	}

}
