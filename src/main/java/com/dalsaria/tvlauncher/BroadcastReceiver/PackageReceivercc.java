/*
 * Reacts to a package being installed or removed by pruning empty launcher folders and then
 * reloading the app lists and folders. For both actions it walks the folder indices kept in the
 * "wenjianjia" preferences and deletes each folder whose loaded list is empty. It then posts a
 * task that runs 100 ms later on a Handler and reloads user apps, system apps and every folder, in
 * that order. The removal branch also sets LauncherState.xiezai before doing the same work.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.ui.LauncherState;

import java.util.ArrayList;
import java.util.HashMap;

// 卸载程序和安装程序监听广播
public class PackageReceivercc extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) { // 安装成功
																		// 先重新加载App应用 再加载文件夹

			SharedPreferences sp1;
			sp1 = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
			// Indices run from 1 up to size - 1, so with the default size of 1 no folder is
			// checked, and with size 4 folders 1, 2 and 3 are checked. The bound is read again
			// from preferences on each pass.
			for (int i = 1; i < sp1.getInt("size", 1); i++) {
				ArrayList<HashMap<String, Object>> wenjianjiaList;
				wenjianjiaList = IndexActivityBackup.loadWenJianJia(context, i, false);
				if (wenjianjiaList.size() <= 0){ // 如果是空的就删除
					IndexActivityBackup.delWenJianJia(context, i);
				}
			}
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// Each reload sits in its own try, so a NoClassDefFoundError in one step does
					// not stop the next step from running.
					try {
						IndexActivityBackup.loadApps(context);
					} catch (NoClassDefFoundError e) {
					}
					try {
						IndexActivityBackup.loadAppsSys(context);
					} catch (NoClassDefFoundError e) {
					}
					try {
						IndexActivityBackup.loadWenJianJiaAll(context, true);
					} catch (NoClassDefFoundError e) {
					}

				}
			}, 100);

		} else if (Intent.ACTION_PACKAGE_REMOVED
				.equals(intent.getAction())) { // 卸载成功

			LauncherState.xiezai = true;

			SharedPreferences sp1;
			sp1 = context.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
			// Same pruning as the install branch: indices 1 to size - 1, and each folder whose
			// loaded list is empty is deleted before the delayed reload.
			for (int i = 1; i < sp1.getInt("size", 1); i++) {
				ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String, Object>>();
				wenjianjiaList = IndexActivityBackup.loadWenJianJia(context, i, false);
				if (wenjianjiaList.size() <= 0){ // 如果是空的就删除
					IndexActivityBackup.delWenJianJia(context, i);
				}
			}
			new Handler().postDelayed(new Runnable() {
				public void run() {
					try {
						IndexActivityBackup.loadApps(context);
					} catch (NoClassDefFoundError e) {
					}
					try {
						IndexActivityBackup.loadAppsSys(context);
					} catch (NoClassDefFoundError e) {
					}
					try {
						IndexActivityBackup.loadWenJianJiaAll(context, true);
					} catch (NoClassDefFoundError e) {

					}
				}
			}, 100);
			
		}
	}
}
