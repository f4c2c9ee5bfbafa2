/*
 * Hosts the recommendation screen and the shared setup it needs. On creation it registers itself
 * as the static instance and initializes Axis and the image cache. Only while Config.SD_PATH is
 * still null does it pick a storage folder, clear stale files when the version code changes, probe
 * for a package installer and start a background adb test. It then takes the main screen from
 * Manager and shows its view. Key presses go to the current screen's KeyHandler, and setFocus and
 * waitFocus move focus between Focus views found by tag, under the same activity lock.
 */
package com.dalsaria.filemanager.libs.apprecomand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.filemanager.libs.apprecomand.cache.ImageCache;
import com.dalsaria.filemanager.libs.apprecomand.config.Config;
import com.dalsaria.filemanager.libs.apprecomand.screen.Focus;
import com.dalsaria.filemanager.libs.apprecomand.screen.KeyHandler;
import com.dalsaria.filemanager.libs.apprecomand.screen.Screen;
import com.dalsaria.filemanager.libs.apprecomand.util.Axis;
import com.dalsaria.filemanager.libs.apprecomand.util.SDPermission;
import com.dalsaria.filemanager.libs.apprecomand.util.SaveSet;
import com.dalsaria.filemanager.libs.apprecomand.util.Tool;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class RecommandAppActivity extends Activity{
	// 当前类实例变量
	private static RecommandAppActivity instance;
	// 当前页面
	private Screen curScr;
	
	private boolean idDeleteAll = true;
	
	/**
	 * Read from the waitFocus timer thread, so the write in onDestroy must be visible there.
	 */
	private volatile boolean destroyed = false;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Must be set before Manager.getMain, which builds Main from getInstance().
		instance = this;
		// ImageCache.init must run before checkClearData, because clearData reads the cache's
		// no-remove set.
		Axis.init();
		// 初始化缓存
		ImageCache.init();
		
		// Config fields are static, so this setup runs once per process even if the activity is
		// recreated.
		if (Config.SD_PATH == null) {
			Config.sdcardExit = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			Config.sdCardPer = SDPermission.checkFsWritable();
			
			if (Config.sdcardExit) {
				if(!Config.sdCardPer){
					// Card mounted but not writable: fall back to the app's internal cache
					// directory.
					Config.SD_PATH = getCacheDir().toString();
				}else{
					Config.SD_PATH = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/jbbXX/";

					File file = new File(Config.SD_PATH);
					// 文件夹不存在，就新建一个
					if (!file.exists()) {
						file.mkdirs();
					}
				}
			} else {
				Config.SD_PATH = getCacheDir().toString();
			}
			
			// Runs after SD_PATH is chosen, because clearData lists that folder.
			checkClearData();

			// 检查系统是否有安装程序
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file:///mnt/sdcard/zjbb/a.apk"), "application/vnd.android.package-archive");
			// Only checks whether some activity handles apk view intents; a null result sets the
			// installer flags below.
			ResolveInfo resolveInfo = super.getPackageManager().resolveActivity(intent, 32);
			if(resolveInfo == null){
				Config.noInstaller = true;
				Config.silenceInstall = true;
			}
			
			// Runs off the UI thread; Config.adb keeps its old value until the test finishes.
			new Thread(new Runnable() {
				public void run() {
					Config.adb = Tool.testAdb();
				}
			}).start();
		}
		
		curScr = Manager.getInatance().getMain();
		
		View view = curScr.getView();
		// A view that still has a parent makes setContentView throw, so it is detached first.
		ViewGroup parent = (ViewGroup)view.getParent(); 
		if(parent!=null){ 
			parent.removeView(view); 
		} 
		super.setContentView(view); 
	}

	
	@Override
	public void onResume(){
		super.onResume();
		
		MobclickAgent.onResume(this);  
	}

	@Override
	protected void onDestroy(){
		// Set before super so that timer ticks already scheduled see it and cancel.
		destroyed = true;
		super.onDestroy();
	}

	// 获取当前类实例
	public static RecommandAppActivity getInstance() {
		return instance;
	}

	// 获取当前页面
	public Screen getCurScr() {
		return curScr;
	}

	// 定时获取焦点
	public void waitFocus(final String tag) {
		// Every 50 ms on the UI thread, this checks for the tagged view. Once it is shown, it is
		// focused and polling stops; if it never appears, polling stops when the activity is destroyed.
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				// Checked on the timer thread before anything is posted to the UI thread.
				if (destroyed) {
					timer.cancel();
					return;
				}
				try {
					getInstance().runOnUiThread(new Runnable() {
						public void run() {
							KeyHandler keyHandler = curScr.getKeyHandler();
							if (keyHandler == null || keyHandler.getScr() == null) {
								return;
							}
							keyHandler.getCur();
							View next = curScr.getView().findViewWithTag(tag);
							if (next == null || !next.isShown()) {
								return;
							}
							setFocus(tag);
							timer.cancel();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		timer.schedule(task, 0, 50);
	}

	// 设置焦点
	public boolean setFocus(String tag) {
		// Same lock as onKeyDown, so a key press and a focus change never interleave.
		synchronized (this) {
			try {
				synchronized (this) {
					if (tag == null) {
						return false;
					}
					View next = curScr.getView().findViewWithTag(tag);
					KeyHandler keyHandler = curScr.getKeyHandler();
					View cur = keyHandler.getCur();
					// False when no view has the tag or it already holds focus.
					if (next == null || next == cur) {
						return false;
					}

					// Only views that implement Focus can take focus.
					if (next instanceof Focus == false) {
						return false;
					}

					Focus nextFocus = (Focus) next;
					// The old view is unfocused before the new one is focused, and both get a
					// layout pass so they redraw.
					if (keyHandler != null && cur != null) {
						((Focus) cur).focusChanged(false);
						cur.requestLayout();
					}
					nextFocus.focusChanged(true);
					next.requestLayout();
					if (keyHandler != null) {
						// The handler records the new view, so the next key moves from it.
						keyHandler.setCur(next);
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (curScr == null)
			return super.onKeyDown(keyCode, event);

		synchronized (this) {
			KeyHandler keyHandler = curScr.getKeyHandler();
			if (keyHandler == null)
				return super.onKeyDown(keyCode, event);
			
			try {
				// A key the handler consumes stops here; otherwise default handling runs, for
				// example for Back.
				if (keyHandler.handle(keyCode))
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void quit() {
	}
	
	private void checkClearData(){
		// The stored value is the version code as a string; for example saved "12" with current 13
		// clears the folder and stores "13", and a first run with nothing saved also clears.
		String saveVal = SaveSet.get(this, "clear");
		String ver = getVersionCode(this) + "";
		if(saveVal==null || !saveVal.equals(ver)){
			// true makes clearData also remove names starting with "dalsaria".
			clearData(true);
			SaveSet.save(this, "clear", ver);
		}
	}
	
	public void clearData(boolean update) {
		File path = new File(Config.SD_PATH);
		// list is null if the path is not a directory or cannot be read, and then nothing is
		// deleted.
		String[] list = path.list();
		// 不进行删除的文件列表
		HashSet<String> set = ImageCache.getNoRemove();
		
		if (list != null && list.length != 0) {
			for (int i = 0; i < list.length; i++) {
				boolean notAcc = !list[i].equals("acc");
				boolean notUid = !list[i].equals("uid");
				boolean notDignore = !list[i].equals("dignore");
				boolean notJingpind = !list[i].equals("jingpind");
				boolean notYingyind = !list[i].equals("yingyind");
				boolean notYingyongd = !list[i].equals("yingyongd");
				boolean notYouxid = !list[i].equals("youxid");
				// With update false, a name like "dalsaria_x" is kept, while "foo.png" is deleted
				// unless it is listed here or in the no-remove set.
				boolean notDalsaria = !list[i].startsWith("dalsaria");	
				boolean notDns = !list[i].equals("dns");	
				boolean notGb = !list[i].equals("gb");
				
				// 不进行删除的文件列表判断
				boolean flagDonotDelete = !set.contains(list[i]);
				
				// Names starting with "dalsaria" are deleted only when update is true.
				if (notJingpind && notYingyind && notYingyongd && notYouxid
						&& (notDalsaria || update)) {
					if (notAcc && notUid && notDignore && notDns && notGb && flagDonotDelete) {
						File file = new File(Config.SD_PATH, list[i]);
						if (file.exists()) {
							// Only top-level entries are removed; delete returns false and leaves
							// a non-empty directory in place.
							file.delete();
						}
					}
				}
			}
		}
	}
	
	/**
	 * 获得当前应用程序的版本代码
	 * */
	public static int getVersionCode(Context context) {
		int version = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 0 when the package lookup fails.
		return version;
	}
}
