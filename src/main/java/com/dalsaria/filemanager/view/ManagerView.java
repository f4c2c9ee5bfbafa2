/*
 * Holds one MainScreen and the first, second and third views, handed out through a lazily created
 * shared instance whose constructor also sets Config.state to 1.
 */
package com.dalsaria.filemanager.view;

import com.dalsaria.filemanager.screen.MainScreen;
import com.dalsaria.filemanager.tools.Config;

public class ManagerView {
	private MainScreen mainScreen;
	private static ManagerView instance;
	
	private ShareView shareView;
	private FirstView firstView;
	private SecondView secondView;
	private ThirdView thirdView;
	
	public static ManagerView getInstance(){
		if(instance==null){
			instance = new ManagerView();
		}
		return instance;
	}
	
	public ShareView getShareView(){
		return shareView;
	}
	
	public FirstView getFirstView(){
		return firstView;
	}
	
	public SecondView getSecondView(){
		return secondView;
	}
	
	public ThirdView getThirdView(){
		return thirdView;
	}
	
	public MainScreen getMainScreen(){
		return mainScreen;
	}

	public ManagerView() {
		instance = this;
		// MainScreen gets this before the views are created, so getFirstView, getSecondView and
		// getThirdView return null while its constructor runs.
		mainScreen = new MainScreen(this);
		Config.state = 1;
		firstView=new FirstView();
		secondView = new SecondView();
		thirdView=new ThirdView();
	}



}
