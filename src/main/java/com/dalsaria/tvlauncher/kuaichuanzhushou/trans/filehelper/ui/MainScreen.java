/*
 * Main application screen. The constructor points AppConfig at the storage directories and
 * installs the key and touch handlers. show() builds the stage only once: a camera fitted to the
 * design size, an optional first-launch page, a hidden hint page, the file page, a hidden "toast"
 * actor, and a font and batch for a network-error hint. render() waits for Art.isLoaded and then,
 * once, posts an update check and font setup to the render thread. That setup either prepares the
 * first-launch page and its focus or fetches the file data. dispose() releases the drawing
 * resources and pages.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ToastActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.HintPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.MPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages.OnesPage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.art.Art;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.tile.TextTile;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.AppConfig;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StorageUtils;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

public class MainScreen extends BaseScreen {
	private MPage filePage;
	private HintPage hintPage;
	private ToastActor backAct;
	private boolean isInit;
	private boolean isDispose;
	private boolean isLoaded;
	/**画面上显示的文字*/
	private BitmapFont font;
	private Batch batch;
	private float totalTime;
	private boolean isError;
	/**
	 * When true, show() builds the first-launch page and hides the file page until onesPage-bt1
	 * opens it.
	 */
	private boolean isFirstLauncher =false;
	private OnesPage onesPage;
	/**
	 * Text tile for the network-error hint, drawn with font and batch outside the stage.
	 */
	private TextTile ttErrorHint;

	public MainScreen() {
		File fileDir = SdUtils.getInstance().getSdFileDir(
				AndroidLauncher.getInstance(), "");
		// If a directory cannot be resolved, the AppConfig value is left as it was.
		if (fileDir != null) {
			AppConfig.FileDir = fileDir.getAbsolutePath();
		}

		File thumbsDir = SdUtils.getInstance().getSdFileDir(
				AndroidLauncher.getInstance(), "thumbnails");
		if (thumbsDir != null) {
			AppConfig.thumbsDir = thumbsDir.getAbsolutePath();
		}

		mKeyHandler = new MainKeyHandler(this);
		mTouchHandler = new MainTouchHandler(this);
	}

	@Override
	public void hide() {
		super.hide();
		if (isDispose) {
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// isLoaded is set before posting, so the two runnables are posted only once, on the first
		// frame after Art finishes loading.
		if (Art.isLoaded && !isLoaded) {// 是否加载完毕,加载一些小的图片资源;
			isLoaded = true;

			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					// 友盟更新
					UmengUpdateAgent.update(AndroidLauncher.getInstance());
				}
			});
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					// The font has to be ready before the pages can build text, so initStaticFont
					// runs first.
					Art.initStaticFont();
					filePage.initFontWhenLoadFontOk();
					if (isFirstLauncher) {
						onesPage.loadTextsWhenFontOk();
						setDefaultFocus(onesPage.getDefaultFocusStr());
						FocusDefaultActorOn();
					}else{
						filePage.fetchData();// 本地
					}
				}
			});
		}

		// The stage advances at 1.2 times real time. At 60 fps a 0.0167 s frame moves actions 0.02
		// s.
		mStage.act(Gdx.graphics.getDeltaTime() * 1.2f);

		mStage.draw();
		
		// The error hint is drawn for about the first 6 seconds only. totalTime grows by each
		// frame's delta, so after 360 frames at 60 fps the hint stops.
		if (isError && totalTime < 6) {
			batch.begin();
			// The stage camera is used so the hint's coordinates share the stage's design-size
			// space.
			batch.setProjectionMatrix(mStage.getCamera().combined);
			if (ttErrorHint != null) {
				ttErrorHint.drawText(batch, font);
			}
			batch.end();
		}
		totalTime+=Gdx.graphics.getDeltaTime();
	}

	@Override
	public void resume() {
		super.resume();
	}

	/**
	 * 初始化一些图片资源
	 */
	@Override
	public void show() {
		super.show();
		// show() can run more than once, so the stage and its actors are built only on the first
		// call.
		if (!isInit) {
			Art.init();
			Art.load();

			// 1.创建stage
			mStage = new Stage();

			// 2.设置场景摄像机的位置,只是图片位置
			float viewportWidth = Axis.DesWidth;
			float viewportHeight = Axis.DesHeight;
			// The viewport is set to the design size and the camera centred on it, so stage
			// coordinates from 0 to DesWidth and from 0 to DesHeight fill the view.
			mStage.getCamera().viewportWidth = viewportWidth;
			mStage.getCamera().viewportHeight = viewportHeight;

			mStage.getCamera().position.set(viewportWidth / 2,
					viewportHeight / 2, 0);
			mStage.getCamera().position.set(viewportWidth / 2,
					viewportHeight / 2, 0);
			mStage.getCamera()
					.project(
							new Vector3(Axis.DesWidth, Axis.DesHeight,
									0));
			mStage.getCamera().update();

			if (isFirstLauncher) {
				onesPage = new OnesPage();
				onesPage.setName("onesPage");
				onesPage.setPosition(0, 0);
				onesPage.setSize(Axis.DesWidth, Axis.DesHeight);
				onesPage.setNeedFixedStageCamera(true);
				onesPage.setZIndex(10);
				mStage.addActor(onesPage);

				// The first-launch page is built only once: false is stored under isAppFirstOpen.
				StorageUtils.getInstance().updateBooleanValue(
						AndroidLauncher.getInstance(), "isAppFirstOpen", false);
			}

			hintPage = new HintPage();
			hintPage.setName("hintPage");
			hintPage.setPosition(0, 0);
			hintPage.setSize(Axis.DesWidth * 3, Axis.DesHeight);
			hintPage.hide();
			mStage.addActor(hintPage);

			filePage = new MPage();
			filePage.setPosition(0, 0);
			filePage.setSize(Axis.DesWidth, Axis.DesHeight);
			filePage.setName("filePage");
			if (isFirstLauncher) {
				filePage.hide();
			}
			mStage.addActor(filePage);

			backAct = new ToastActor();
			backAct.setName("toast");
			backAct.setBack("image/shadow.png");
			// The toast starts hidden, but its presence is what MainKeyHandler.back() checks
			// before quitting.
			backAct.addInAdapterScreen(710, 130, 500, 100);
			backAct.setFontColor(Color.WHITE);
			backAct.setNeedFixedStageCamera(true);
			backAct.setZIndex(0);
			backAct.setVisible(false);
			mStage.addActor(backAct);

			font = new BitmapFont(Gdx.files.internal("font/hint.fnt"));
			font.setColor(Color.WHITE);
			batch = new SpriteBatch();
			
			ttErrorHint=new TextTile();
			ttErrorHint.setBackImg("image/shadow.png");
			ttErrorHint.addPosition(760, 50, 400, 100);
			
			// Network state is checked once, on the first show, and totalTime restarts at 0 so the
			// 6 s hint window begins here.
			isError = !AndroidLauncher.getInstance().isNetworkConnected();
			if (isError) {
				ttErrorHint.setText("网络未连接!");
				totalTime=0;
				isInit = true;
			} else {
				isInit = true;
			}
		}
	}

	@Override
	public void dispose() {
		// MainKeyHandler.back() calls this just before quitting the app.
		super.dispose();
		
		if (ttErrorHint!=null) {
			ttErrorHint.dispose();
		}
		
		if (batch!=null) {
			batch.dispose();
		}
		
		if (font!=null) {
			font.dispose();
		}
		
		if (filePage != null) {
			filePage.dispose();
		}

		if (hintPage != null) {
			hintPage.dispose();
		}
		
		if (onesPage != null) {
			onesPage.dispose();
		}
		isDispose = true;
	}

}
