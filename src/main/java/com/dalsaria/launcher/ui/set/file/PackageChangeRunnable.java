/*
 * Runs after a package change and opens the file the activity was asked to open, once the app able
 * to open it has been installed.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.Intent;
import android.util.Log;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.impl.FileOpener;
import com.dalsaria.tvlauncher.util.PackageUtil;

import java.io.File;

class PackageChangeRunnable implements Runnable {

    final PackageChangeSubscriber subscriber;
    final PackageChangeEvent event;

    PackageChangeRunnable(PackageChangeSubscriber subscriber, PackageChangeEvent event) {
        this.subscriber = subscriber;
        this.event = event;
    }

    @Override
    public void run() {
        // Acts only on an install event while fileToOpen is set; the field is read when this runs,
        // after the delay, not when the event arrived.
        if (Intent.ACTION_PACKAGE_ADDED.equals(event.getAction())
                && subscriber.activity.fileToOpen != null) {
            String dataString = event.getDataString();
            if (dataString != null) {
                Log.d("InstallAppReceiver", "fileToOpen" + subscriber.activity.fileToOpen + "-----intent.getDataString()--" + dataString);
                // The data string is checked against two package names: the first starts playback
                // of the file through PackageUtil, the second opens it with FileOpener, and any
                // other package does nothing.
                if (dataString.contains("com.tv.kuaisou")) {
                    PackageUtil.playWithKuaisouDownload(ZMApplication.context, subscriber.activity.fileToOpen, false, null, null, null);
                } else if (dataString.contains("cn.wps.moffice_i18n_TV")) {
                    FileOpener.openFile(new File(subscriber.activity.fileToOpen));
                }
            }
        }
    }
}
