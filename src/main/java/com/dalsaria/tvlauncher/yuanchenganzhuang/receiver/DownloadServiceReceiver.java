package com.dalsaria.tvlauncher.yuanchenganzhuang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务操作的广播（取消、暂停、继续），转给注册的 DownloadServiceListener。
 */
public class DownloadServiceReceiver extends BroadcastReceiver {

    public static final String ACTION_CANCEL = "com.dalsaria.tvlauncher.download.CANCEL";
    public static final String ACTION_PAUSE = "com.dalsaria.tvlauncher.download.PAUSE";
    public static final String ACTION_RESUME = "com.dalsaria.tvlauncher.download.RESUME";

    private static final Map<Context, DownloadServiceReceiver> receivers = new HashMap<>();

    private final DownloadServiceListener listener;

    private DownloadServiceReceiver(DownloadServiceListener listener) {
        this.listener = listener;
    }

    public static synchronized void register(Context context, DownloadServiceListener listener) {
        unregister(context);
        DownloadServiceReceiver receiver = new DownloadServiceReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CANCEL);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_RESUME);
        context.registerReceiver(receiver, filter);
        receivers.put(context, receiver);
    }

    public static synchronized void unregister(Context context) {
        DownloadServiceReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String taskId = intent.getStringExtra("task_id");
        if (ACTION_CANCEL.equals(intent.getAction())) {
            listener.onCancel(taskId, intent.getStringExtra("savename"));
        } else if (ACTION_PAUSE.equals(intent.getAction())) {
            listener.onPause(taskId);
        } else if (ACTION_RESUME.equals(intent.getAction())) {
            listener.onResume(taskId, intent.getIntExtra("priLevel", 0));
        }
    }
}
