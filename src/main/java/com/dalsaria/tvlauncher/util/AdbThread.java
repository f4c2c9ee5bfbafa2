package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.widget.Toast;

import com.dalsaria.filemanager.libs.apprecomand.util.SaveSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

/**
 * adb连接工具类
 */
final class AdbThread implements Runnable {

	private static Object lock = new Object();
	public Context context;
	public File f;
	public String pn;
	/**
	 * Set to true in finally when run ends. The fallback timer checks it and skips its own install
	 * once it is true.
	 */
	public boolean response;
	private Handler handler = new Handler();

	public AdbThread(Context context, File f, String pn) {
		this.context = context;
		this.f = f;
		this.pn = pn;
	}

	/**
	 * With root: enables adb through setprop, installs the APK over adb, then checks the result in
	 * installAfterAdb. Without root it goes straight to installAfterAdb.
	 */
	public void run() {
		int vc1 = AndroidUtil.getApkVersion(context, f.getAbsolutePath());
		try {
			boolean rootPermission = ShellUtils.checkRootPermission();
			if (rootPermission) {
				response = false;
				// The timer starts before any adb step, so a hung command still leads to a
				// fallback check after two minutes.
				startTimer(context, f, pn, vc1);
				Runtime runtime = Runtime.getRuntime();
				Process process = runtime.exec("setprop persist.service.adb.enable 1");
				process.waitFor();

				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "excuted:setprop persist", Toast.LENGTH_SHORT).show();
					}
				});

				BufferedReader errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				StringBuilder successMsg = new StringBuilder();
				String s;
				String cmd;
				while ((s = errorResult.readLine()) != null) {
					successMsg.append(s);
				}
				System.out.println(successMsg.toString());
				cmd = "adb devices";
				process = runtime.exec(cmd);
				process.waitFor();
				BufferedReader successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
				errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				successMsg = new StringBuilder();
				while ((s = successResult.readLine()) != null) {
					successMsg.append(s);
				}
				while ((s = errorResult.readLine()) != null) {
					successMsg.append(s);
				}
				if (successMsg.toString().indexOf("emulator-5554") >= 0) {
					// The path is single-quoted because the device shell re-parses the pm command
					// line.
					process = runtime.exec(new String[] { "adb", "-s", "emulator-5554", "shell", "pm", "install", "-r",
							quoteShellArg(f.getAbsolutePath()) });
					process.waitFor();
				} else {
					cmd = "adb connect 127.0.0.1";
					process = runtime.exec(cmd);
					process.waitFor();
					process = runtime.exec(new String[] { "adb", "-s", "127.0.0.1:5555", "shell", "pm", "install", "-r",
							quoteShellArg(f.getAbsolutePath()) });
					process.waitFor();
				}
				installAfterAdb(vc1);
			} else {
				installAfterAdb(vc1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Only an IOException, such as exec failing, falls back here. Other exceptions leave
			// the outcome to the timer, if one was started.
			if(e instanceof IOException)
				installAfterAdb(vc1);
		} finally {
			response = true;
		}
	}

	/**
	 * Wraps the string in single quotes and turns each embedded ' into '\''. Example: a'b becomes
	 * 'a'\''b'.
	 */
	private static String quoteShellArg(String arg) {
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	/**
	 * Compares the installed versionCode with the APK's. A missing package or a mismatch opens the
	 * system installer and records mode 1. A match records mode 2.
	 */
	private void installAfterAdb(int vc1) {
		if (ZMApplication.getInstance() == null)
			return;
		PackageInfo installed = AppManager.getAPPInfo(context, pn);
		if (installed == null) {
			AndroidUtil.setSilence(1);
			AndroidUtil.installNormal(context, f, pn);
		} else {
			int vc2 = -1;
			PackageInfo installedAgain = AppManager.getAPPInfo(context, pn);
			if (installedAgain == null)
				vc2 = -1;
			else
				vc2 = installedAgain.versionCode;
			if (vc1 != vc2) {
				AndroidUtil.setSilence(1);
				AndroidUtil.installNormal(context, f, pn);
			} else {
				AndroidUtil.setSilence(2);
			}
		}
	}

	/**
	 * Skipped when the saved can_sil flag is "true". Otherwise, if run has not finished after two
	 * minutes, versions are compared as in installAfterAdb.
	 */
	protected void startTimer(Context context, File f, String pn, int vc1) {
		String str = SaveSet.get(context, "can_sil");
		if(str != null && str.equals("true"))
			return;

		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!response) {
					PackageInfo installed = AppManager.getAPPInfo(context, pn);
					// A missing package counts as version 0 here. An APK that getApkVersion could
					// not read, which also reports 0, is therefore treated as installed.
					int vc2 = 0;
					if (installed == null)
						vc2 = 0;
					else
						vc2 = installed.versionCode;
					if (vc1 != vc2) {
						AndroidUtil.installNormal(context, f, pn);
						AndroidUtil.setSilence(1);
					} else {
						AndroidUtil.setSilence(2);
					}
				}
			}
		}, 2 * 60 * 1000);
	}

}
