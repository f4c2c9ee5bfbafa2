/*
 * Polls every three seconds and opens ScreensaverActivity when the launcher has stayed on top
 * longer than the stored idle timeout. Each start replaces the polling Timer under the class lock,
 * which onDestroy also takes to cancel it. The task reads the last-input time and timeout from
 * SpUtil, and the pingbaoArmed flag limits it to one launch per idle stretch.
 */
package com.dalsaria.tvlauncher.pingbao;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.ZMApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ScreensaverService extends Service{
	
	/**
	 * The single polling timer; it is replaced or cleared only while holding the
	 * ScreensaverService class lock.
	 */
	private Timer timer;
	/**
	 * Set true by any check that finds the idle time under the timeout, and cleared when a launch
	 * is attempted.
	 */
	boolean pingbaoArmed = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Takes the same lock as onStartCommand so a restart cannot recreate the timer while it is
		// being cancelled.
		synchronized (ScreensaverService.class) {
			if(timer != null){
				timer.cancel();
				timer.purge();
				timer = null;
			}
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (ScreensaverService.class) {
			// Repeated start commands cancel the old timer first, so only one polling task ever
			// runs.
			if(timer != null){
				timer.cancel();
				timer.purge();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					/*
					 * 只有在ZMApplication.onPause == false且在最上层的界面有我们的tvlauncher的时候，才进行计时
					 * */
					if (!ZMApplication.onPause) {
						// Collects foreground packages that have a launch intent.
						Set<String> packageListSettings = new HashSet<String>();
						ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

						if (processInfos != null) {
							for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
								if (processInfo != null && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
									PackageManager pm = getPackageManager();
									for (String pkgName : processInfo.pkgList) {
										if ("com.android.provider.telephony".equalsIgnoreCase(pkgName))
											continue;
										if (pm != null) {
											try {
												Intent intent = pm.getLaunchIntentForPackage(pkgName);
												if (intent != null) {
													packageListSettings.add(pkgName);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						}

						// Counting needs the launcher both among foreground packages and as the
						// top task's package.
						if( packageListSettings.contains("com.dalsaria.tvlauncher") && getRunningTask(getApplicationContext(), "com.dalsaria.tvlauncher")){
							//最后更新时间戳
							long lastInputTime =  SpUtil.getLong(SpUtil.SpName.DATA, "now_1", 0L);
							//当前时间
							long now = System.currentTimeMillis();
							//不动时间
							long idleTimeout =  SpUtil.getLong(SpUtil.SpName.DATA, "screensaver_time", 300000L);

							//没有有效记录时保存当前时间
							if(lastInputTime < 1451577600L){
								// A stored value below the threshold counts as no record, so idle
								// time is measured from now.
								SpUtil.putLong(SpUtil.SpName.DATA, "now_1", now);
								lastInputTime = SpUtil.getLong(SpUtil.SpName.DATA, "now_1", 0L);
							}

							// With the default 300000 ms timeout, an input 300001 ms ago gives
							// s_time >= idleTimeout, so the screensaver opens if armed.
							long s_time = now - lastInputTime;
							if(idleTimeout > 0 && s_time > 0 && s_time >= idleTimeout){
								if(pingbaoArmed) {
									pingbaoArmed = false;
									if(Config.OpenPingbao) {
										try {
											Intent nintent = new Intent();
											// Starting an activity from a Service context requires
											// NEW_TASK.
											nintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											nintent.setClass(ScreensaverService.this, ScreensaverActivity.class);
											startActivity(nintent);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}else{
								pingbaoArmed = true;
							}
						}else{
							// While the launcher is not on top, the timestamp keeps resetting, so
							// time spent elsewhere never counts as idle.
							SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
						}
					}
				}
			}, 0, 3 * 1000);
			return Service.START_STICKY;

		}
	}

	/**
	 * Looks only at the top task's top activity; any exception, such as an empty task list, yields
	 * false.
	 */
	public static boolean getRunningTask(Context context, String packageName) {//两个参数，第一个是应用程序上下文，第二个是要判断是否在最上层的包名
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
			ComponentName cn = list.get(0).topActivity;
			if (!TextUtils.isEmpty(packageName)) {
				if (packageName.equals(cn.getPackageName())) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
}
