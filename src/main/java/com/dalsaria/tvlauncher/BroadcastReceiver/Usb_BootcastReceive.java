/*
 * Tracks removable-storage mounts and removals through a dynamically registered receiver. It keeps
 * a set of mount paths, the counter cu.upan_num and the path cu.cypath in step, and saves the
 * count and latest path to the "data" preferences. After each change it refreshes any live
 * wallpaper and picture adapters, and after the last removal it refreshes the app list. startusb
 * must run before events arrive, and stopusb undoes it.
 */
package com.dalsaria.tvlauncher.BroadcastReceiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Message;

import com.dalsaria.tvlauncher.A_BZ_PingBao_UPan_Activity_3;
import com.dalsaria.tvlauncher.A_ZiDingYi_Picture_Activity_2;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.UPanBiZhiActivity;
import com.dalsaria.tvlauncher.A_BiZhi_Activity;
import com.dalsaria.tvlauncher.ui.cu;

import java.util.HashSet;
import java.util.Set;

public class Usb_BootcastReceive {

	public final static int USB_STATE_MSG = 32;
	public final static int USB_STATE_ON = 33;
	public final static int USB_STATE_OFF = 34;
	public IntentFilter filter;
	Context context;
	/**
	 * Distinct mount paths currently present; its size is what gets saved as mUpanList_num.
	 */
	private Set<String> mUpanList = new HashSet<String>();
	private InnerRecevier usbRecevier;
	/**
	 * Time the previous handled event finished, compared with time_start to drop events arriving
	 * within 50 ms.
	 */
	private long time_end;
	private long time_start;

	public Usb_BootcastReceive(Context context) {

		this.context = context;

		filter = new IntentFilter();

		filter.addAction(Intent.ACTION_MEDIA_CHECKING);

		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);

		filter.addAction(Intent.ACTION_MEDIA_EJECT);

		filter.addAction(Intent.ACTION_MEDIA_REMOVED);

		// Media intents carry a file URI, so without this scheme the filter would match none of
		// them.
		filter.addDataScheme("file");

		usbRecevier = new InnerRecevier();
	}

	class InnerRecevier extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			Message msg = new Message();
			String mount_path = intent.getData().getPath();
			SharedPreferences sp = context.getSharedPreferences("data",
					Activity.MODE_PRIVATE);
			Editor editor = sp.edit();

			if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)
					|| intent.getAction().equals(Intent.ACTION_MEDIA_CHECKING)) {
				// Set.add returns false for a path already present, so a CHECKING followed by a
				// MOUNTED for one volume counts once.
				boolean added = mUpanList.add(mount_path);

				editor.putInt("mUpanList_num", mUpanList.size());
				editor.putString("upan_path", mount_path);
				editor.commit();
				if (cu.upan_num <= 0) {
					cu.upan_num = 0;
				}

				// Ignore events arriving within 50 ms of the previous one
				time_start = System.currentTimeMillis();
				// The set and preferences are already updated; only counter and UI work is
				// skipped. E.g. previous end 1000 ms, now 1030 ms: 30 <= 50, so it returns and
				// leaves time_end unchanged.
				if ((time_start - time_end) <= 50) {
					return;
				}

				if (added) {
					cu.upan_num++;
				}

				cu.cypath = mount_path;
				if (A_BiZhi_Activity.local_biZhi_Adapter != null) {
					A_BiZhi_Activity.local_biZhi_Adapter.setCount(5);
				}
				if (A_ZiDingYi_Picture_Activity_2.adapter != null) {
					A_ZiDingYi_Picture_Activity_2.adapter.setCount();
				}

				if (mUpanList.contains(mount_path)) {

					if (IndexActivityBackup.appsAdapter != null
							&& mUpanList.size() == 1) {
						IndexActivityBackup.appsAdapter.notifyDataSetChanged();
					}
				}
			}

			if (intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED)
					|| intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)
					|| intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {

				boolean removed = mUpanList.remove(mount_path);
				editor.putInt("mUpanList_num", mUpanList.size());
				editor.putString("upan_path", null);
				editor.commit();

				time_start = System.currentTimeMillis();

				if (cu.upan_num <= 0) {
					cu.upan_num = 0;
				}

				if ((time_start - time_end) <= 50) {
					return;
				}

				if (removed) {
					cu.upan_num--;
				}

				cu.cypath = null;
				if (A_BiZhi_Activity.local_biZhi_Adapter != null) {
					A_BiZhi_Activity.local_biZhi_Adapter.setCount(5);
				}
				if (A_ZiDingYi_Picture_Activity_2.adapter != null) {
					A_ZiDingYi_Picture_Activity_2.adapter.setCount();
				}

				// Refresh the app list only once no volume remains.
				if (mUpanList.size() < 1) {
					if (IndexActivityBackup.appsAdapter != null) {
						IndexActivityBackup.appsAdapter.notifyDataSetChanged();
					}
				}

				// When cu.Upan_main is false, both finsh_upan methods are called, each in its own
				// try so a failure in one does not stop the other.
				if (!cu.Upan_main) {
					try{
					UPanBiZhiActivity.finsh_upan();
					}catch (Exception e) {
					}
					
					try {
						A_BZ_PingBao_UPan_Activity_3.finsh_upan();
					} catch (Exception e) {
					}
					
				}
			}
			// Reached only by events not dropped above, including actions matching neither branch.
			time_end = System.currentTimeMillis();

		};
	}

	public void startusb() {
		if (usbRecevier != null) {
			try {
				context.registerReceiver(usbRecevier, filter);
			} catch (Exception e) {
			}
		}
	}

	public void stopusb() {
		if (usbRecevier != null) {
			try {
				context.unregisterReceiver(usbRecevier);
			} catch (IllegalArgumentException e) {
				// A receiver that was never registered is tolerated, so stopusb may run without
				// startusb; any other IllegalArgumentException propagates.
				if (e.getMessage().contains("Receiver not registered")) {

				} else {
					throw e;
				}
			}
		}
	}
}
