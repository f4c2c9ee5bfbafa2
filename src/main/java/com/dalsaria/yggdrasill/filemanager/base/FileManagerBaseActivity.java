/*
 * Base activity for file-manager screens: onCreate sets up screen scaling and the toast helper and
 * registers a broadcast receiver for two custom actions, and onDestroy unregisters it. The
 * receiver reads the "removedPath" extra and passes it to onUsbRemoved or onFilePastedRemoved.
 * Both hooks do nothing here, so subclasses override only the ones they need.
 */
package com.dalsaria.yggdrasill.filemanager.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.yggdrasill.base.base.viewer.BaseYggdrasillActivity;
import com.dalsaria.yggdrasill.filemanager.FileManagerToastUtil;

import java.lang.ref.WeakReference;

public class FileManagerBaseActivity extends BaseYggdrasillActivity {

    private FileManagerUsbRemoveReceiver removeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenScaler.init(this);
        // The application context is passed so that the toast helper's static field does not hold
        // this activity.
        FileManagerToastUtil.init(getApplicationContext());
        removeReceiver = new FileManagerUsbRemoveReceiver(this);
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("com.dalsaria.libfilemanager.UsbRemovedReceiver");
        itFilter.addAction("com.dalsaria.libfilemanager.FilePastedRemovedPasteReceiver");
        // Registered once per onCreate; the matching unregister in onDestroy keeps the receiver
        // from outliving the activity.
        registerReceiver(removeReceiver, itFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (removeReceiver != null) {
            unregisterReceiver(removeReceiver);
        }
    }

    /*********以下的方法都可以在父类中隐藏，各子Activity只处理自己需要处理的方法即可********/

    /**
     * Usb设备移除的时候调用
     *
     * @param removePath
     */
    public void onUsbRemoved(@NonNull String removePath) {
    }

    /**
     * 复制粘贴文件的时候，被复制粘贴的文件被移除时调用
     *
     * @param removePath
     */

    public void onFilePastedRemoved(@NonNull String removePath) {
    }

    /**
     * A static nested class with only a weak reference, so the receiver holds no strong link to
     * the activity and calls nothing once the activity has been collected.
     */
    public static class FileManagerUsbRemoveReceiver extends BroadcastReceiver {

        private WeakReference<FileManagerBaseActivity> baseActivityWeakReference;

        public FileManagerUsbRemoveReceiver(FileManagerBaseActivity baseActivity) {
            baseActivityWeakReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.dalsaria.libfilemanager.UsbRemovedReceiver".equals(action)) {
                String removePath = intent.getStringExtra("removedPath");
                // Broadcasts without the extra, or arriving after the activity is gone, are
                // ignored.
                if (removePath != null && baseActivityWeakReference.get() != null) {
                    //usb设备移除的时候调用
                    baseActivityWeakReference.get().onUsbRemoved(removePath);
                }
            } else if ("com.dalsaria.libfilemanager.FilePastedRemovedPasteReceiver".equals(action)) {
                String removFilePastedPath = intent.getStringExtra("removedPath");
                if (removFilePastedPath != null && baseActivityWeakReference.get() != null) {
                    //复制粘贴文件的时候，被复制粘贴的文件被移除
                    baseActivityWeakReference.get().onFilePastedRemoved(removFilePastedPath);
                }
            }
        }
    }
}
