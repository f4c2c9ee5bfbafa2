/*
 * Runs the main libGDX game that shows MainScreen. The constructor clears the shared TextureCache,
 * and create stores the instance in the static game field for getInstance.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper;

import com.badlogic.gdx.Game;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.MainScreen;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.cache.TextureCache;

public class StartGame extends Game{

	private MainScreen mainScreen;
	
	public static StartGame game = null;
	
	public StartGame(){
		TextureCache.getInstance().clear();
	}
	
	@Override
	public void create() {
		game = this;
		mainScreen = new MainScreen();
		setScreen(mainScreen);
	}
	
	public static StartGame getInstance(){
		if (game == null){
			game = new StartGame();
		}
		return game;
	}

	/**
	 * Null until libGDX has called create.
	 */
	public MainScreen getMainScreen() {
		return mainScreen;
	}

	
}
