/*
 * Displays an album page on a stage sized to the design dimensions in Axis. show() builds a new
 * stage and one AlbumnPage two design widths wide, set one width to the right and culled to the
 * visible area. It is named "albumnPage" so the key and touch handlers can find it. addAlbumn
 * needs show() to have run, since the page is created there; it resets the page with new data and
 * reveals it after 0.76 s. delarySwitchSeceen serves the back key, and both timers are created
 * lazily and then reused.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.entity.FileEntity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AlbumnPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AnimationListener;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;

import java.util.List;

public class AlbumnScreen extends BaseScreen {

	private AlbumnPage albumnPage;

	public AlbumnScreen() {
		super();
		mKeyHandler = new AlbumnKeyHandler(this);
		mTouchHandler = new AlbumnTouchHandler(this);
		// Passes false to the inherited setResver.
		setResver(false);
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
	public void render(float delta) {
		mStage.act(Gdx.graphics.getDeltaTime());
		mStage.draw();
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void show() {
		super.show();
		// A fresh stage on every show, so the page and all actor state are rebuilt each time the
		// screen appears.
		mStage = new Stage();
		float viewWidth = Axis.DesWidth;
		float viewHeight = Axis.DesHeight;
		mStage.getCamera().viewportWidth = viewWidth;
		mStage.getCamera().viewportHeight = viewHeight;

		// Centres the camera on the design area, so stage coordinates 0..DesWidth by 0..DesHeight
		// fill the view.
		mStage.getCamera().position.set(viewWidth / 2, viewHeight / 2, 0);
		mStage.getCamera().position.set(viewWidth / 2, viewHeight / 2, 0);
		mStage.getCamera().project(
				new Vector3(Axis.DesWidth, Axis.DesHeight, 0));
		mStage.getCamera().update();
		albumnPage = new AlbumnPage();
		albumnPage.setPosition(Axis.DesWidth, 0);
		albumnPage.setSize(Axis.DesWidth * 2, Axis.DesHeight);
		albumnPage.setZIndex(20);
		// Culling uses the visible rectangle 0..DesWidth by 0..DesHeight.
		albumnPage.setCullingArea(new Rectangle(0, 0, Axis.DesWidth, Axis.DesHeight));
		albumnPage.setName("albumnPage");
		mStage.addActor(albumnPage);
	}

	@Override
	public void dispose() {
		super.dispose();
		// Null when show() never ran.
		if (albumnPage != null) {
			albumnPage.removeAll();
		}
	}

	public void addAlbumn(List<FileEntity> list, String fileld) {
		// Old actors and actions are removed before initV and addData, so no earlier album stays
		// on the page.
		albumnPage.removeAll();
		albumnPage.clear();
		albumnPage.initV();
		albumnPage.addData(list, fileld);
		// Kept hidden until the timer fires 0.76 s later, then shown and its show() called.
		albumnPage.setVisible(false);
		if(timer1==null)
		{
			timer1 = new Timer();
		}
		// Each call schedules one more task; tasks left pending from earlier calls are not
		// cancelled.
		timer1.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				albumnPage.setVisible(true);
				albumnPage.show();
			}
		}, 0.76f);
	}

	public void removeAlbumn() {
		albumnPage.hide();
	}

	private Timer timer1;

	private Timer switchTimer;


	/**
	 * onAnimationStart runs synchronously before scheduling. onAnimationEnd fires after delaytime
	 * seconds on one libGDX Timer reused across calls. A null listener just waits.
	 */
	public void delarySwitchSeceen(final AnimationListener listener, float delaytime)
	{
		if(listener!=null)
		{
			listener.onAnimationStart();
		}
		if(switchTimer==null)
		{
			switchTimer = new Timer();
		}
		switchTimer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				if(listener!=null)
				{
					listener.onAnimationEnd();
				}
			}
		}, delaytime);
	}
}
