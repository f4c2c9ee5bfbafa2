/*
 * Reacts to package-install broadcasts: when the one package it checks is newly added, it opens
 * that package's detail activity with the detail URL that UpdateDialog keeps.
 */
package com.dalsaria.update.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalsaria.update.view.UpdateDialog;

public class GetBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //通过intent判断安装广播还是卸载广播
        Log.e("xcc", "get");
        String action = intent.getAction();
        //获取安装包名
        String packageName = intent.getData().getSchemeSpecificPart();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && packageName.equals("com.dalvino")) {
            //安装广播
            Log.e("xcc", "\u65b0\u7684\u5e94\u7528" + packageName);

            Intent it = new Intent();
            it.setAction("com.dalvino.action.act.detail");
            it.putExtra("url", UpdateDialog.detailUrl);
            it.putExtra("transfer","DBUpdate");
            it.setPackage("com.dalvino");
            // The receiver's context is not an activity, so the launch has to start a new task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }

}
