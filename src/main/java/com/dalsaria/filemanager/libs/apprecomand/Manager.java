/*
 * Keeps one lazily created shared Manager, and each getMain call builds a new Main for the current
 * RecommandAppActivity and loads its data before returning it.
 */
package com.dalsaria.filemanager.libs.apprecomand;

import com.dalsaria.filemanager.libs.apprecomand.screen.Main;

public class Manager {
	private Main main;
	private static Manager instance;

	public static Manager getInatance() {
		if (instance == null) {
			instance = new Manager();
		}
		return instance;
	}

	// 得到主界面
	public Main getMain() {
		main = new Main(RecommandAppActivity.getInstance());
		main.loadData();
		return main;
	}
}
