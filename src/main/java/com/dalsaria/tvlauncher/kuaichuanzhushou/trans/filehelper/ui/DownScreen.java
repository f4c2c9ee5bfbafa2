/*
 * Download screen that shows a DownloadPage on its own Stage and switches to and from the main
 * screen with timed transitions. The constructor stores the page type and Intent and installs the
 * download key and touch handlers. show() builds the stage and the page, which stays hidden until
 * enter() finishes. enter() and exit() run a start callback at once and an end callback after the
 * given delay through delarySwitchSeceen, while test() returns to the main screen and launches the
 * stored Intent.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.StartGame;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AnimationListener;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.DownloadPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

public class DownScreen extends BaseScreen {

	private DownloadPage downloadPage;

	/**
	 * Passed to DownloadPage.initV when the page is built in show().
	 */
	private int type;
	private Intent intent;
	public DownScreen(int type,Intent intent){
		mKeyHandler=new DownKeyHandler(this);
		mTouchHandler=new DownTouchHandler(this);
		this.type=type;
		this.intent=intent;
	}
	


	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void render(float delta)
	{
		
		// Uses Gdx.graphics.getDeltaTime() instead of delta. The base clear is not called.
		mStage.act(Gdx.graphics.getDeltaTime());
		mStage.draw();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void show() {
		// Base show() runs first so input routing is installed.
		super.show();
		mStage=new Stage();
		// The camera covers the design area Axis.DesWidth by Axis.DesHeight and is centred on its
		// midpoint, so (0,0) is the bottom-left corner.
		float viewportWidth=Axis.DesWidth;
		float viewportHeight= Axis.DesHeight;
		mStage.getCamera().viewportWidth=viewportWidth;
		mStage.getCamera().viewportHeight=viewportHeight;
		mStage.getCamera().position.set(viewportWidth/2.0f, viewportHeight/2.0f, 0);
		mStage.getCamera().position.set(viewportWidth/2.0f, viewportHeight/2.0f, 0);
		mStage.getCamera().project(new Vector3(Axis.DesWidth,Axis.DesHeight, 0));
		mStage.getCamera().update();
		downloadPage=new DownloadPage();
		downloadPage.setPosition(0,0);
		downloadPage.setSize(Axis.DesWidth, Axis.DesHeight);
		downloadPage.setZIndex(20);
		downloadPage.setCullingArea(new Rectangle(0,0, Axis.DesWidth, Axis.DesHeight));
		downloadPage.setName("downPage");
    	downloadPage.setOrigin(downloadPage.getWidth()/2, downloadPage.getHeight()/2);
		mStage.addActor(downloadPage);
		downloadPage.initV(type);
		// Kept invisible until enter()'s end callback makes it visible and plays its show
		// animation.
		downloadPage.setVisible(false);
		// The default focus name is read after initV, so the page's focusable actors must exist by
		// then.
		setDefaultFocus(downloadPage.getDefaultFocusStr());
		FocusDefaultActorOn();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// downloadPage is null if show() never ran.
		if(downloadPage!=null){			
			downloadPage.removeAll();
		}
	}

	public void enter(float animateTime) {
		// The start callback runs immediately against the current (outgoing) screen, and the cast
		// requires it to be a BaseScreen. After animateTime seconds the end callback switches to
		// this screen and reveals the page, so downloadPage must have been created by show()
		// before then.
		delarySwitchSeceen(new AnimationListener() {
			@Override
			public void onAnimationStart() {
				Screen sc=StartGame.getInstance().getScreen();
				Group g=(Group)((BaseScreen)sc).findActor("filePage");
				if (g!=null)
				{
				   g.setOrigin(g.getWidth()/2, g.getHeight()/2);
				    						
				}
			}
			@Override
			public void onAnimationEnd() {
				StartGame.getInstance().setScreen(DownScreen.this);
				downloadPage.setVisible(true);
				downloadPage.show(0.55f);				
			}}, animateTime);
				
	}
	public void exit(float animateTime) 
	{
		// Hides the page at once. After animateTime it disposes this screen's stage and switches
		// to the main screen, which must be a BaseScreen for the cast.
		delarySwitchSeceen(new AnimationListener() {
			@Override
			public void onAnimationStart() {
				downloadPage.hide();
			}
			@Override
			public void onAnimationEnd() {
				dispose();
			    StartGame.getInstance().setScreen(StartGame.getInstance().getMainScreen());	
				Screen sc=StartGame.getInstance().getScreen();
				Group g=(Group)((BaseScreen)sc).findActor("filePage");
				if (g!=null)
				{
				   g.setOrigin(g.getWidth()/2, g.getHeight()/2);
				   
				}
			}}, animateTime);
	}
	/**
	 * 返回主界面并启动intent
	 */
	public void test(){
		// Runs with no delay and resets filePage to full scale and opaque white. It requires the
		// main screen to contain an actor named "filePage".
		this.dispose();
		StartGame.getInstance().setScreen(StartGame.getInstance().getMainScreen());	
		Screen sc=StartGame.getInstance().getScreen();
		Group g=(Group)((BaseScreen)sc).findActor("filePage");
		g.setOrigin(g.getWidth()/2, g.getHeight()/2);
		g.setScale(1.0f, 1.0f);
		g.setColor(1, 1, 1, 1);
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {	
				// setFlags replaces any flags already on the Intent; NEW_TASK is required when
				// starting an activity from an application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AndroidLauncher.getInstance().getApplicationContext().startActivity(intent);
			}
		});
	}

	private Timer timer1;
	/**
	 * timer1 is created on first use and never cleared, so overlapping calls each deliver their
	 * own end callback.
	 */
	public void delarySwitchSeceen(final AnimationListener listener,float delayTimeSecond) {
		if (listener!=null)
		{
			listener.onAnimationStart();
		}
		if (timer1==null)
		{
			timer1=new Timer();
		}
		timer1.scheduleTask(new Timer.Task(){
			@Override
			public void run() {
				if (listener!=null)
				{
					listener.onAnimationEnd();
				}
			}}, delayTimeSecond);
	}
	
}
