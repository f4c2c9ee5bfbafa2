package com.dalsaria.tvlauncher.yuanchenganzhuang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalsaria.tvlauncher.BroadcastReceiver.AppInstallOrUnInstallListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用安装、卸载广播：按注册的 Context 转给它的监听者。
 */
public class AppInstallOrUnInstallReceiver extends BroadcastReceiver {

    private static final Map<Context, AppInstallOrUnInstallReceiver> receivers = new HashMap<>();

    private final AppInstallOrUnInstallListener listener;

    private AppInstallOrUnInstallReceiver(AppInstallOrUnInstallListener listener) {
        this.listener = listener;
    }

    public static synchronized void register(Context context, AppInstallOrUnInstallListener listener) {
        unregister(context);
        AppInstallOrUnInstallReceiver receiver = new AppInstallOrUnInstallReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        receivers.put(context, receiver);
    }

    public static synchronized void unregister(Context context) {
        AppInstallOrUnInstallReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            listener.install(pkg, replacing);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
            listener.unInstall(pkg);
        }
    }
}
