/*
 * Tracks mounted storage paths in the static usbList, copies the count and the latest path into
 * the data preferences, shows a toast, and publishes the list through UsbObservable. When
 * ChannelUtils.isRemoveUpan returns true, the receiver does nothing.
 */
package com.dalsaria.tvlauncher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.tvlauncher.observable.UsbObservable;
import com.dalsaria.tvlauncher.util.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

public class UsbReceiver extends BroadcastReceiver {

	/**
	 * Shared across broadcasts for the life of the process; after a restart it is empty again,
	 * while the preferences still hold the last count.
	 */
	public static List<String> usbList = new ArrayList<String>();

	@Override
	public void onReceive(Context context, Intent intent) {
		String usbPath = intent.getData().getPath();
		SharedPreferences.Editor dataSpE = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE).edit();
		boolean isRecommendAppGone = ChannelUtils.isRemoveUpan(context);

		if (!isRecommendAppGone) {
			if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED) 
					|| intent.getAction().equals(Intent.ACTION_MEDIA_CHECKING)
 					) {
				// Duplicates are skipped, so a MOUNTED followed by CHECKING for the same path is
				// counted once.
				if (!usbList.contains(usbPath)) {
					usbList.add(usbPath);
				}
				dataSpE.putInt("mUpanList_num", usbList.size());
				dataSpE.putString("upan_path", usbPath);
				dataSpE.commit();
				Toast.makeText(context, "插入优盘"+"---U盘数量："+usbList.size(), Toast.LENGTH_LONG).show();
				Log.d("QWER","action "	+ intent.getAction()+"-------"+intent.getData().getPath() +"");
			} if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)
					||intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
					||intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
				if(usbList.size()>0){
				  	// Removes by value; a path that is not in the list leaves it unchanged.
				  	usbList.remove(usbPath);
				}
				Toast.makeText(context, "拔出优盘"+"---U盘数量："+usbList.size(), Toast.LENGTH_LONG).show();
				dataSpE.putInt("mUpanList_num", usbList.size());
				// upan_path is cleared even when other drives are still in usbList.
				dataSpE.putString("upan_path", null);
				dataSpE.commit();
			}

			UsbObservable.getInstance().setChanged();
			UsbObservable.getInstance().notifyObservers(usbList);
		}
	}
}
