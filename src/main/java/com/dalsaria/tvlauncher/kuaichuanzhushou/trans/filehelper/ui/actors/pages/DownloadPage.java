/*
 * Shows a full-screen scene2d page that offers to download and install one of two apps, chosen by
 * type. initV builds the actors and must run first. show animates the page in and registers a
 * receiver for package add or replace broadcasts, and hide reverses both. OnClickDownload either
 * installs an APK that has already been downloaded or starts the download, replacing the buttons
 * with a progress bar. The download callbacks drive the progress, then switch the page to an
 * install view showing the APK's label, version and size.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.pages;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dalsaria.config.Servers;
import com.dalsaria.tvlauncher.kuaichuanzhushou.background.download.utils.AndroidUtil;
import com.dalsaria.tvlauncher.kuaichuanzhushou.background.download.utils.Downloader;
import com.dalsaria.tvlauncher.kuaichuanzhushou.background.download.utils.ShellUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.StartGame;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.InstalledReceiver;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.DownScreen;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.BaseGroup;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ButtonActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ImageActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.ProgressActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.ui.actors.TextActor;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.Axis;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.FormatUtils;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.utils.StringUtils;

import java.io.File;

/**
 * Implements the install callback so the receiver registered in show reports back to this page.
 */
public class DownloadPage extends BaseGroup implements
		InstalledReceiver.InstallReceiverCallBack {
	private ButtonActor bt1, bt2;
	private ImageActor icon;
	private TextActor title, proText;
	private ProgressActor progress;
	private boolean isInstalled;
	/**
	 * Set true by the download's onStart and cleared on error or end, so a second click during a
	 * download only re-shows the progress view and does not start another download.
	 */
	private boolean isLoading;
	/**
	 * Guards show and hide so the receiver is registered once per showing and unregistered only
	 * after it was registered.
	 */
	private boolean isShowing;
	/**
	 * type=0是moli视频 type=1是wps办公
	 */
	private int type;
	/**
	 * Null until a download succeeds; they are created inside a posted runnable at that point.
	 */
	private TextActor labelAct, verNameAct, fileSizeAct;
	private String label;
	/**
	 * Non-null only after a successful download; this switches OnClickDownload to the install path
	 * and suppresses the hide event.
	 */
	private File file;
	private String versionName;

	/**
	 * Must run before show or OnClickDownload, since those use the actors created here.
	 */
	public void initV(int type) {
		this.type = type;
		ImageActor bgAct = new ImageActor();
		bgAct.setBack("image/back_shezhi.jpg");
		bgAct.addInAdapterScreen(0, 0, Axis.DesWidth, Axis.DesHeight);
		addActor(bgAct);

		icon = new ImageActor();
		icon.setBack(type == 0 ? "image/moli_icon.png" : "image/wps_icon.png");
		icon.addInAdapterScreen(888, 650, 144, 144);
		// Centers the origin so the later scaleTo on the icon grows it about its middle, not its
		// corner.
		icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
		addActor(icon);

		title = new TextActor();
		title.setFontByText("没有打开程序,建议下载  "
				+ (type == 0 ? "MoliPlayer TV" : "WPS Office"), 50);
		title.addInAdapterScreen(0, 450, Axis.DesWidth, 130);
		addActor(title);

		bt1 = new ButtonActor();
		bt1.setName("down-bt1");
		bt1.setFontByText("确认下载安装", 40);
		bt1.setText("确认下载");
		bt1.setBack("image/button_tianqi.png");
		bt1.setFocusBg("image/button_tianqi_c.png");
		bt1.addInAdapterScreen(590, 250, 294, 137);
		bt1.setOrigin(bt1.getWidth() / 2, bt1.getHeight() / 2);
		addActor(bt1);

		bt2 = new ButtonActor();
		bt2.setName("down-bt2");
		bt2.setFontByText("取消返回", 40);
		bt2.setText("取消");
		bt2.setBack("image/button_tianqi.png");
		bt2.setFocusBg("image/button_tianqi_c.png");
		bt2.addInAdapterScreen(988, 250, 294, 137);
		bt2.setOrigin(bt2.getWidth() / 2, bt2.getHeight() / 2);
		addActor(bt2);

		progress = new ProgressActor();
		progress.setBack("image/progress2.png");
		progress.setProgressImg("image/progress1.png");
		progress.addInAdapterScreen(360, 530, 1200, 10);
		progress.setVisible(false);
		addActor(progress);
		proText = new TextActor();
		// Seeds the font with digits, '.' and '%', the characters the progress strings set later
		// through setText rely on.
		proText.setFontByText("已将下载了%.0123456789", 50);
		proText.addInAdapterScreen(0, 350, Axis.DesWidth, 130);
		proText.setVisible(false);
		addActor(proText);
		// The download button takes the initial focus.
		setDefaultFocusStr(bt1.getName());
	}

	/**
	 * Removes over a copied array, so removing children does not disturb the live SnapshotArray
	 * during the loop.
	 */
	public void removeAll() {
		dispose();
		SnapshotArray<Actor> items = getChildren();
		for (Actor mItem : items.<Actor>toArray(Actor.class)) {
			removeActor(mItem);
		}
	}

	public void show(float time) {
		if (!isShowing) {
			setOrigin(getWidth() / 2, getHeight() / 2);
			// Starts at 2.5x scale and 25% alpha, then shrinks to 1x and fades in over the same
			// time.
			setScale(2.5f, 2.5f);
			setColor(1, 1, 1, 0.25f);
			addAction(Actions.parallel(Actions.scaleTo(1, 1, time), Actions.fadeIn(time)));
			toFront();
			isShowing = true;

			receiverInstall = new InstalledReceiver();
			receiverInstall.setListener(this);
			IntentFilter filter1 = new IntentFilter();
			// Package broadcasts carry a package: data URI, so without this scheme the filter
			// would match none of them.
			filter1.addDataScheme("package");
			filter1.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter1.addAction(Intent.ACTION_PACKAGE_REPLACED);
			// A registration failure is swallowed and the page still shows.
			try {
				AndroidLauncher.getInstance().registerReceiver(receiverInstall,
						filter1);
			} catch (Exception e) {
			}
		}
	}

	public void hide() {
		if (isShowing) {
			// Zooms back out over 0.6s while fading out over 0.45s; the page stays in its parent.
			addAction(Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 0.6f), Actions.fadeOut(0.45f)));
			isShowing = false;
			try {
				AndroidLauncher.getInstance().unregisterReceiver(receiverInstall);
			} catch (Exception e) {
			}
			
			// Fires an event only when the user leaves without a downloaded file.
			if(file == null){
				if(type == 1)
					AndroidLauncher.getInstance().onEvent("office2");
				else 
					AndroidLauncher.getInstance().onEvent("video2");
			}
		}
	}

	private InstalledReceiver receiverInstall = null;

	/**
	 * Synchronized so concurrent clicks cannot both pass the file and isLoading checks at once.
	 */
	public synchronized void OnClickDownload() {
		if (file != null && file.exists()) {
			// When the SD card is unusable, sets 705 (owner rwx, others r-x) on the file's parent
			// and grandparent directories and 604 (others r) on the file, so other users can reach
			// and read the APK.
			if (!SdUtils.getInstance().isSdExitAndWriteable()) {
				String[] args1 = { "chmod", "705",
						file.getParentFile().getParentFile().getAbsolutePath() };
				ShellUtils.exec(args1);
				String[] args2 = { "chmod", "705",
						file.getParentFile().getAbsolutePath() };
				ShellUtils.exec(args2);
				String[] args3 = { "chmod", "604", file.getAbsolutePath() };
				ShellUtils.exec(args3);
			}
			AndroidUtil.instnce().install(AndroidLauncher.getInstance(), file);
		} else {
			// The view switches to progress even when a download is already running.
			bt1.setVisible(false);
			bt2.setVisible(false);
			title.setVisible(false);
			progress.setVisible(true);
			proText.setText("已经下载了0.0%");
			proText.setVisible(true);
			if (!isLoading) {
			// Each type maps to its own URL, and the URL's md5 is the cache file name, so repeat
			// downloads of one app use the same name.
			String dUrl = ""; 
				if (type == 1) {
					AndroidLauncher.getInstance().onEvent("office1");
					dUrl = Servers.resolve("http://kad.www.wps.cn/wps/download/android/kingsoftoffice_2052/moffice_cn00563.apk");
				} else {
					AndroidLauncher.getInstance().onEvent("video1");
					dUrl = Servers.resolve("http://apps.example/down/20150508/mlwnbfq-0.2.12.apk");
				}
				Downloader.getInstance().getFile(dUrl,
						new Downloader.FileDownloadListener() {

							@Override
							public void onStart() {
								isLoading = true;
							}

							@Override
							public void onProgress(final float value) {
								// The value is shown as a percent, e.g. 42.5 gives the text ending
								// in "42.5%".
								progress.setProgress(value);
								proText.setText("已经下载了" + value + "%");
							}

							@Override
							public void onErr() {
								// Clearing the flag allows a retry, and the buttons come back on
								// the render thread.
								isLoading = false;
								Gdx.app.postRunnable(new Runnable() {

									@Override
									public void run() {
										progress.setVisible(false);
										proText.setVisible(false);
										title.setVisible(true);
										bt1.setVisible(true);
										bt2.setVisible(true);
									}
								});
							}

							@Override
							public void onEnd(boolean isSuccess,
									final File apkFile) {
								// Only a success changes the view; on failure the flag is cleared
								// and nothing else happens.
								isLoading = false;
								if (isSuccess) {
									Gdx.app.postRunnable(new Runnable() {

										@Override
										public void run() {
											progress.setVisible(false);
											proText.setVisible(false);
											bt1.setText("安装");
											bt2.setText("返回");
											bt1.setVisible(true);
											bt2.setVisible(true);

											// Shifts the icon 175 left and scales it to 1.25 over
											// 0.55s, making room for the text actors at x 962.
											icon.addAction(Actions.parallel(Actions.moveBy(-175,
													0, 0.55f), Actions.scaleTo(1.25f,
													1.25f, 0.55f)));
											String defLabel;
											if (type == 1)
												defLabel = "WPS Office";
											else
												defLabel = "MoliPlayer TV";
											labelAct = new TextActor();
											labelAct.setFontByText(defLabel, 50);
											labelAct.setTextAlign(TextActor.TEXT_ALIGN.left);
											labelAct.addInAdapterScreen(962,
													730, 250, 100);
											addActor(labelAct);

											verNameAct = new TextActor();
											verNameAct.setFontByText("版本: ", 30);
											verNameAct
													.setTextAlign(TextActor.TEXT_ALIGN.left);
											verNameAct.addInAdapterScreen(962,
													680, 250, 50);
											addActor(verNameAct);

											fileSizeAct = new TextActor();
											fileSizeAct.setFontByText("大小: ",
													30);
											fileSizeAct
													.setTextAlign(TextActor.TEXT_ALIGN.left);
											fileSizeAct.addInAdapterScreen(962,
													632, 250, 50);
											addActor(fileSizeAct);
										}
									});

									// From now on a click installs this file instead of
									// downloading.
									file = apkFile;
									PackageInfo packageInfo = AndroidUtil
											.instnce().getApkInfo(
													AndroidLauncher
															.getInstance(),
													apkFile.getAbsolutePath());
									if (packageInfo != null) {
										// Pointing both source dirs at the APK lets loadLabel read
										// resources from a package that is not installed.
										packageInfo.applicationInfo.sourceDir = apkFile
												.getAbsolutePath();
										packageInfo.applicationInfo.publicSourceDir = apkFile
												.getAbsolutePath();
										label = packageInfo.applicationInfo
												.loadLabel(
														AndroidLauncher
																.getInstance()
																.getPackageManager())
												.toString();
										versionName = packageInfo.versionName;
									} else {
										// Falls back to a fixed label and version when the APK
										// cannot be parsed.
										versionName = "未知";
										if (type == 1)
											label = "WPS Office";
										else
											label = "MoliPlayer TV";
									}
									// Posted after the runnable that creates labelAct, verNameAct
									// and fileSizeAct, and posted runnables run in order, so those
									// actors exist when this one runs.
									Gdx.app.postRunnable(new Runnable() {

										@Override
										public void run() {
											labelAct.setFontByText(label, 50);
											verNameAct
													.setFontByText("版本: "
															+ versionName, 30);
											String fileSizeFormat = FormatUtils
													.getInstance()
													.getFormatedFileSize(
															apkFile);
											fileSizeAct.setFontByText("大小: "
													+ fileSizeFormat, 30);
										}
									});

								}
							}
						}, SdUtils.getInstance().getSdFileDir(
								(AndroidLauncher.getInstance()), "fileCache"),
						StringUtils.getInstance().md5(dUrl));
			}
		}
	}

	@Override
	public void onInstallPackageBack(String pkn) {
		Screen sc = StartGame.getInstance().getScreen();
		((DownScreen) sc).test();
	}
}
