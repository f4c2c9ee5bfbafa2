/*
 * Resolves, and creates on demand, the app's working directories. The root is the external storage
 * directory when it is mounted writable, or else the context's cache directory. A lazily built
 * singleton works out that root once on the first getter call and caches it, so later mount
 * changes are never seen. Every public getter hands a subfolder name to getUserFileDir, which
 * joins it to the root, runs mkdirs and returns null only when an exception is thrown.
 * isSdExitAndWriteable reports which root was picked, but only after some getter has run.
 */
package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdUtils {
	/**
	 * Volatile so the double-checked locking below never hands another thread a half-built
	 * instance.
	 */
	private static volatile SdUtils instance=null;
	public static SdUtils getInstance(){
		// The outer check skips the lock once the instance exists; the inner one stops two racing
		// threads from each creating one.
		if(instance==null)
		{
			synchronized (SdUtils.class) {
				if (instance == null) {
					instance=new SdUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * Cached root path, filled by the first getAndroidClientFileDir call and never reset.
	 */
	private String androidClientDirPath;
	/**
	 * True only when external storage was chosen as root; it stays false until a getter has
	 * resolved the root.
	 */
	private boolean isSdExitAndWriteable;
	private String temp = "zm_filehelper";
	private String temp_img = "/download_test/";
	private String temp_pingbao ="/zm_pingbao/";
	private String temp_pingbao_local ="/zm_pingbao_local/";
	private String temp_weixin_erweima ="/zm_wx_erweima/";
	private String temp_weixin_chuantu ="/zm_wx_chuantu/";


	/**
	 * 判断手机是否有SD卡。
	 *
	 * @return 有SD卡返回true，没有返回false。
	 */
	private boolean hasSdcard() {
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Returns true for every state except MOUNTED_READ_ONLY, even unmounted, so it only means
	 * something alongside hasSdcard; together they pass only MOUNTED.
	 */
	private boolean isSdcardCanWriteable() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
			return false;
		else
			return true;
	}
	/**
	 * 获取SD卡文件目录
	 */
	public File getSdFileDir(Context context, String cacheName) {
		// Example: cacheName "thumbnails" gives root + "/zm_filehelper/thumbnails".
		return getUserFileDir(context, temp + File.separator + cacheName);
	}
	private File getUserFileDir(Context context, String cacheName) {
		File dir = null;
		try {
			dir = new File(getAndroidClientFileDir(context) + File.separator
						+ cacheName);
			// The mkdirs result is ignored, so a directory that could not be created is still
			// returned as a File.
			if (!dir.exists())
				dir.mkdirs();
		} catch (Exception e) {
			dir = null;
		}
		return dir;
	}

	private String getAndroidClientFileDir(Context context) {
		// Only the first call picks the root; a card mounted or removed afterwards does not change
		// it.
		if (null == androidClientDirPath) {
			File dir = null;

			if (hasSdcard() && isSdcardCanWriteable()) {
				dir = Environment.getExternalStorageDirectory();
				isSdExitAndWriteable = true;
			} else {
				dir = context.getCacheDir();
			}
			androidClientDirPath = dir.getAbsolutePath();
		}
		return androidClientDirPath;
	}

	/**
	 * These getters ignore cacheName and return the fixed folder named by their field.
	 */
	public File getSdFileDir_img(Context context, String cacheName) {
		return getUserFileDir(context, temp_img);
	}

	public File getSdFileDir_pb(Context context, String cacheName) {
		return getUserFileDir(context, temp_pingbao);
	}
	public File getSdFileDir_pb_local(Context context, String cacheName) {
		return getUserFileDir(context, temp_pingbao_local);
	}
	public File getSdFileDir_wx_erweima(Context context, String cacheName) {
		// Only this getter appends cacheName, as the file in the folder: "/wx_erweima.jpg" yields
		// root + "/zm_wx_erweima/wx_erweima.jpg" (the file itself is not created).
		File dir = getUserFileDir(context, temp_weixin_erweima);
		return dir == null ? null : new File(dir, cacheName);
	}
	public File getSdFileDir_wx_chuantu(Context context, String cacheName) {
		return getUserFileDir(context, temp_weixin_chuantu);
	}
	/**
	 * Meaningful only after a getter has resolved the root.
	 */
	public boolean isSdExitAndWriteable() {
		return isSdExitAndWriteable;
	}

}
