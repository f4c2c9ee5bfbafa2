/*
 * Screen that hosts the alert page on a fixed 360 x 1000 stage. The constructor resolves the file
 * and thumbnail directories through SdUtils and stores their paths in AppConfig. show() sets up
 * Art, the stage and the page once, guarded by isInit, and render() needs that stage. Each frame,
 * render checks Art.isLoaded; the first time it is true, the page fetches its data and the default
 * focus is set and applied, and isLoaded then keeps that step from repeating.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AlertActivity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.AlertPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art.Art;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;

import java.io.File;

public class AlertScreen extends BaseScreen {
	private  boolean isInit;
	private boolean isDispose;
	private boolean isLoaded;
	private AlertPage page;

	public AlertScreen() {
		super();
		mKeyHandler = new AlertKeyHandler(this);
		mTouchHandler = new AlertTouchHandler(this);
		// "" resolves to the zm_filehelper root itself and "thumbnails" to a folder below it; on
		// null the AppConfig values stay as they were.
		File f = SdUtils.getInstance().getSdFileDir(AlertActivity.getInstance(),"");
		if (f != null) {
			AppConfig.FileDir = f.getAbsolutePath();
		}
		File fthumb = SdUtils.getInstance().getSdFileDir(AlertActivity.getInstance(),"thumbnails");
		if (fthumb != null) {
			AppConfig.thumbsDir = fthumb.getAbsolutePath();
		}
	}

	@Override
	public void hide() {
		super.hide();
		if (isDispose)
		{
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	
	@Override
	public void render(float delta) {
		super.render(delta);
		// Art.isLoaded is checked every frame, and isLoaded makes the data fetch and focus setup
		// run only once.
		if (Art.isLoaded && !isLoaded) {
			isLoaded = true;
			page.fetchData();
			// The default focus name is read from the page after fetchData, then focused.
			setDefaultFocus(page.getDefaultFocusStr());
			FocusDefaultActorOn();
		}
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
		if (!isInit) {
			Art.init();
			Art.load();

			mStage = new Stage();
			// Fixed 360 x 1000 logical size; AlertTouchHandler.check uses the same numbers to map
			// touches, so both must change together.
			float viewWidth = 360;
			float viewHeight = 1000;
			mStage.getCamera().viewportWidth = viewWidth;
			mStage.getCamera().viewportHeight = viewHeight;

			mStage.getCamera().position.set(viewWidth / 2, viewHeight / 2, 0);
			mStage.getCamera().position.set(viewWidth / 2, viewHeight / 2, 0);
			mStage.getCamera().project(new Vector3(viewWidth, viewHeight, 0));
			mStage.getCamera().update();
			page = new AlertPage();
			page.setName("alertPage");
			page.setSize(360, 1000);
			page.setPosition(0, 0);
			mStage.addActor(page);
			isInit = true;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		isDispose=true;
	}
}
