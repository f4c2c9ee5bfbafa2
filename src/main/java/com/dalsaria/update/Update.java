/*
 * Entry point an activity uses to start an update check. It holds the app key and an optional
 * channel, and startUpdate passes them to UpdateBackService as intent extras, together with the
 * host package name and the tips flag. The callbacks live in static fields, so every Update
 * instance shares them and the last setter wins. The service reports its result back through
 * notifyWhetherUpdate.
 */
package com.dalsaria.update;

import android.app.Activity;
import android.content.Intent;

import com.dalsaria.update.service.UpdateBackService;
import com.dalsaria.update.util.Axis;

public class Update {

	/** The callbacks of the latest startUpdate, told by UpdateBackService and UpdateDialog. */
	public static UpdateCallback updateCallback;
	public static InstallCallback installCallback;

	private final Activity context;
	private final String appkey;
	private String channel;

	public Update(Activity context, String appkey) {
		this.context = context;
		this.appkey = appkey;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setUpdateLisener(UpdateCallback callback) {
		updateCallback = callback;
	}

	public void setInstallLinsener(InstallCallback callback) {
		installCallback = callback;
	}

	/** Asks the update server; UpdateDialog opens when a newer version may be installed. */
	public void startUpdate(boolean isShowTips) {
		initUpdate(context, appkey, isShowTips, channel);
	}

	/**
	 * UpdateBackService calls this from its worker thread, so whetherUpdate runs off the main
	 * thread; nothing happens when no callback is set.
	 */
	public static void notifyWhetherUpdate(boolean hasUpdate) {
		if (updateCallback != null) {
			updateCallback.whetherUpdate(hasUpdate);
		}
	}

	public abstract static class UpdateCallback {
		public abstract void whetherUpdate(boolean hasUpdate);

		public void onUpdateDialogShow() {
		}

		public void onUpdateDialogDismiss() {
		}
	}

	public interface InstallCallback {
		void installSucess();

		void installFail();
	}

	/**
	 * The overloads without a channel pass null, so the channel comes from the manifest meta-data;
	 * this overload also passes isShowTips as false.
	 */
	public static void initUpdate(final Activity context, final String appkey){
		initUpdate(context, appkey, false);
	}
	
	public static void initUpdate(final Activity context, final String appkey, boolean isShowTips){
		initUpdate(context, appkey, isShowTips, null);
	}

	private static void initUpdate(final Activity context, final String appkey, boolean isShowTips, String channel){
		Axis.init(context);
		Intent upadte = new Intent(context, UpdateBackService.class);
		upadte.putExtra("pkgName", context.getPackageName());
		upadte.putExtra("appkey", appkey);
		// A null channel falls back to the UMENG_CHANNEL meta-data string, which may itself be
		// null.
		upadte.putExtra("channel", channel != null ? channel : UpdateBackService.getAppMetaData(context, "UMENG_CHANNEL"));
		upadte.putExtra("isShowTips", isShowTips);
		context.startService(upadte);
	}
}
