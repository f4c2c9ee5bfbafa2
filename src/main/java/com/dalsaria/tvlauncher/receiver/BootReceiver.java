/*
 * Launches this app's own launch activity when any one of several boot, screen-on or storage
 * broadcasts arrives, unless the ziqidong_cc flag in the general_file preferences is false. The
 * normal path uses the package's launch intent. If anything in that path throws, it falls back to
 * adb shell commands against the local device to start IndexActivity.
 */
package com.dalsaria.tvlauncher.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

@SuppressLint("InlinedApi")
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.e("----------BootOn111111", intent.getAction());
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")
				||intent.getAction().equals("com.duokan.duokanplayer.BOOT_COMPLETED")
				||intent.getAction().equals("android.intent.action.LETV_SCREENON")
				||intent.getAction().equals("android.intent.action.MEDIA_MOUNTED")
				||intent.getAction().equals("android.intent.action.MEDIA_UNMOUNTED")
				||intent.getAction().equals("android.intent.action.MEDIA_EJECT")
				||intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
 			Log.e("----------BootOn111111", "BootOn1111");
			SharedPreferences sp = context.getSharedPreferences(
					"general_file", Context.MODE_PRIVATE);
			// Defaults to true when the key was never written, so auto-start is on unless it is
			// switched off.
			boolean ziqidong_cc = sp.getBoolean("ziqidong_cc", true);
			Log.e("BootReceiver", "----------BootOn111111"+ziqidong_cc);
			if (ziqidong_cc) {
				startApp(context);
			}

		}

	}

	/**
	 * getLaunchIntentForPackage may return null; any exception, including the NullPointerException
	 * from addFlags on null, sends control to the adb fallback.
	 */
	private void startApp(Context context) {
		try{
		PackageManager pm = context.getPackageManager();
		String pn = context.getPackageName();
		@SuppressWarnings("unused")
		Intent intent = new Intent();
		intent = pm.getLaunchIntentForPackage(pn);
		
		    
		    
		// NEW_TASK is needed because this context belongs to a receiver, not to an Activity.
		intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		Log.e("----------BootOn111111", "startActivity");
		}catch(Exception e){
			Log.e("----------BootOn111111", "startActivityCatch");
			runCmd_startactivity("com.dalsaria.tvlauncher/com.dalsaria.tvlauncher.IndexActivity");
		}
	}
	
	// Fallback: starts the given component through a local adb shell
	public String runCmd_startactivity(String pn) {
		try {
			Runtime.getRuntime().exec("setprop persist.service.adb.enable 1")
					.waitFor();
			Runtime.getRuntime().exec("adb connect 127.0.0.1").waitFor();
			Runtime.getRuntime()
					.exec("adb -s 127.0.0.1:5555 shell am start -n " + pn)
					.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("----------BootOn111111", "runCmd_startactivityCatch");
		}
		return pn;
	}

}
