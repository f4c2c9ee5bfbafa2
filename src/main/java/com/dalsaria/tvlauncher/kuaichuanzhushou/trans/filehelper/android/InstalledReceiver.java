package com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用安装（或替换）完成时，把包名告诉监听者。
 */
public class InstalledReceiver extends BroadcastReceiver {

	public interface InstallReceiverCallBack {
		void onInstallPackageBack(String pkn);
	}

	private InstallReceiverCallBack listener;

	public void setListener(InstallReceiverCallBack listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null && intent.getData() != null) {
			listener.onInstallPackageBack(intent.getData().getSchemeSpecificPart());
		}
	}
}
