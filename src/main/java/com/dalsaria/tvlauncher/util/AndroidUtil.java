package com.dalsaria.tvlauncher.util;

import com.dalsaria.ZMApplication;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import app.util.IoUtils;
import com.dalsaria.config.Config;
import com.dalsaria.filemanager.libs.apprecomand.util.SaveSet;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AndroidUtil {

	/**
	 * Install mode, persisted as "ins" and "sil". silence 1 uses the system installer, 2 uses adb
	 * or pm, 3 uses pm. setted 0 means not yet loaded.
	 */
	private static int setted, silence;

	public static String[][] lang = { 
			{ "正在卸载", "已卸载", "正在卸载，请稍候" }, // zh
			{ "正在卸載", "已卸載", "正在卸載，請稍候" } }; // hk
	
	/**
	 * language_id is not used here.
	 */
	public static void install(File f, String pn, int language_id) {
		try {
			if (f != null && f.exists()) {
				if (ZMApplication.getInstance() == null) {
					if(Config.silenceInstall) {
						pmInstall(ZMApplication.getInstance(), f, pn);
					} else if (Config.noInstaller) {
						adbInstall(ZMApplication.getInstance(), f, pn);
					} else {
						installNormal(ZMApplication.getInstance(), f, pn);
					}
				}
				else {
					if (Config.noInstaller) {
						setSetted(1);
						setSilence(2);
					}
					// Stored values are read only while setted is 0, and "sil" only when "ins"
					// exists. Non-numeric stored text makes parseInt throw, which is caught below
					// with a toast.
					if (setted == 0) {
						String str = SaveSet.get(ZMApplication.getInstance(),
								"ins");
						if (str != null) {
							setted = Integer.parseInt(str);

							str = SaveSet
									.get(ZMApplication.getInstance(), "sil");
							if (str != null)
								silence = Integer.parseInt(str);
						}
					}

					// Unless setted is 1 and silence is positive, adb install is tried. Its
					// outcome then sets silence for later calls.
					if (setted == 1 && silence > 0) {
						if (silence == 1) {
							installNormal(ZMApplication.getInstance(), f, pn);
						} else if (silence == 2) {
							if(Config.adb) {
								adbInstall(ZMApplication.getInstance(), f, pn);
							} else {
								pmInstall(ZMApplication.getInstance(), f, pn);
							}
						} else if (silence == 3) {
							pmInstall(ZMApplication.getInstance(), f, pn);
						}
					} else {
						adbInstall(ZMApplication.getInstance(), f, pn);
					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(ZMApplication.getInstance(), "InstallCatch", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public static void installNormal(Context context, File f, String pn) {
		if (f != null && f.exists()) {
			Uri uri = Uri.fromFile(f);
			install(context, uri);
		}
	}
	
	private static void install(Context context, Uri uri) {

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the context may be an Application rather than an
			// Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void adbInstall(Context context, File f, String pn) {
		AdbThread t = new AdbThread(context, f, pn);
		Thread t2 = new Thread(t);
		t2.start();
	}

	/**
	 * Runs pm install as root on a worker thread. If the package is still absent afterwards, it
	 * falls back to the system installer (mode 1). Otherwise it records mode 3.
	 */
	public static void pmInstall(final Application application, final File f, final String pn) {

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String command = "pm install -r -f " + quoteShellArg(f.getAbsolutePath());
					execRootCmdSilent(command);
					if (AppManager.getAPPInfo(application, pn) == null) {
						AndroidUtil.installNormal(application, f,
								pn);
						AndroidUtil.setSilence(1);
					} else {
						AndroidUtil.setSilence(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	/**
	 * 以root执行命令，返回是否成功（0为成功，-1为失败）
	 */
	public static int execRootCmdSilent(String command) {
		int i = -1; // 返回值，即是否运行成功
		Process localProcess = null;
		try {

			// The command is written to su's stdin followed by exit, so waitFor returns once it
			// has run.
			localProcess = Runtime.getRuntime().exec("su");
			OutputStream outputStream = localProcess.getOutputStream();
			DataOutputStream localDataOutputStream = new DataOutputStream(
					outputStream);
			String str = String.valueOf(command);
			str = str + "\n";
			localDataOutputStream.writeBytes(str);
			localDataOutputStream.flush();
			localDataOutputStream.writeBytes("exit\n");
			localDataOutputStream.flush();
			localProcess.waitFor();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					localProcess.getInputStream()));

			// Success means the first output line contains "Success" or any space-separated
			// word of the command. No output, or no match, yields -1.
			String firstLine = br.readLine();
			if (firstLine != null) {
				if (firstLine.indexOf("Success") >= 0)
					return 0;
				String[] words = command.split(" ");
				for (int w = 0; w < words.length; w++) {
					if (firstLine != null && firstLine.indexOf(words[w]) >= 0)
						return 0;
				}
				return i;

			}

		} catch (Exception localException) {
			localException.printStackTrace();
			return i;
		} finally {
			if (localProcess != null) {
				IoUtils.closeStreams(localProcess.getOutputStream(), localProcess.getInputStream(), localProcess.getErrorStream());
				localProcess.destroy();
			}
		}
		return i;
	}

	private static String quoteShellArg(String arg) {
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	/**
	 * Updates the in-memory value and persists it under "ins".
	 */
	public static void setSetted(int setted) {
		AndroidUtil.setted = setted;

		SaveSet.save(ZMApplication.getInstance(), "ins",
				String.valueOf(setted));
	}

	public static void setSilence(int silence) {
		AndroidUtil.silence = silence;

		SaveSet.save(ZMApplication.getInstance(), "sil",
				String.valueOf(silence));
	}

	/**
	 * Returns 0 when the archive cannot be parsed.
	 */
	public static int getApkVersion(Context context, String archiveFilePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
				PackageManager.GET_ACTIVITIES);
		if (info != null) {
			return info.versionCode;
		} else {
			return 0;
		}
	}
}
