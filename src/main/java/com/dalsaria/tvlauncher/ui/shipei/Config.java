/*
 * Holds app-wide static settings and resolves, once, a writable directory for saved files,
 * preferring a folder on external storage and falling back to the app's cache directory.
 */
package com.dalsaria.tvlauncher.ui.shipei;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Config {

	public static boolean needBootHint = true;

	public static boolean noInstaller = false;

	/**
	 * Design size that Axis divides by when it scales coordinates.
	 */
	static public int width = 1920;
	static public int height = 1080;
	private static String saveRoot;
	private static Context app;
	private static boolean sdcardExit;
	private static boolean sdCardPer;

	/**
	 * Uses the context stored by setApp, so setApp must be called before this.
	 */
	public static void initRoot() {
		initRoot2(app);
	}

	public static void initRoot2(Context c) {
		// The root is resolved only once; later calls keep the first result.
		if (saveRoot == null) {
			sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

			if (sdcardExit) {
				saveRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DBMarket/";
				File f = new File(saveRoot);
				if (!f.exists()) {
					boolean b = f.mkdirs();
					if (!b) {
						saveRoot = c.getCacheDir().toString() + "/";
					} else {
						try {
							File f1 = new File(saveRoot, "temp");
							// Probes writability by creating and deleting a temp file;
							// createNewFile also returns false when the file already exists, which
							// sends the root to the cache directory.
							boolean r = f1.createNewFile();
							if (r) {
								f1.delete();
							} else {
								saveRoot = c.getCacheDir().toString() + "/";
							}
						} catch (Exception e) {
							e.printStackTrace();
							saveRoot = c.getCacheDir().toString() + "/";
						}
					}
				} else {
					try {
						File f1 = new File(saveRoot, "temp");
						boolean r = f1.createNewFile();
						if (r) {
							f1.delete();
						} else {
							saveRoot = c.getCacheDir().toString() + "/";
						}
					} catch (Exception e) {
						e.printStackTrace();
						saveRoot = c.getCacheDir().toString() + "/";
					}
				}
			} else {
				saveRoot = c.getCacheDir().toString() + "/";
			}
		}
	}

	public static String getSaveRoot() {
		return saveRoot;
	}

	public static String arg = "";
	public static boolean checkUpdate = true;
	public static boolean autoClear = true;
	public static boolean desktopTool = false;
	public static int lang = 0;

	public static int checkVc;
	public static String checkVs;

	public static boolean tcl;
	public static boolean diyoumate;
	public static boolean mute;
	public static boolean adb;
	public static boolean autoUpdate;
	public static boolean silenceInstall, isroot;
	public static boolean adbfirst = false;

	public static boolean sdcardExit() {
		// The mount state is rechecked only until the root is resolved; after that the cached
		// value is returned.
		if (saveRoot == null) {
			sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
		return sdcardExit;
	}

	public static void setApp(Context app) {
		Config.app = app;
	}
}
