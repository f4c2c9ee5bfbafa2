/*
 * Keeps a background install helper running and picks a storage directory for it first. Each start
 * checks whether external storage is mounted and writable and stores the results and the chosen
 * path in static SDPATH fields. It then creates a new RemoteInstallAppService and starts it. On
 * destroy, the service starts itself again before tearing down the current helper.
 */
package com.dalsaria.tvlauncher.yuanchenganzhuang.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.dalsaria.tvlauncher.yuanchenganzhuang.SDPermission;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.yuanchenganzhuang.RemoteInstallAppService;

import java.io.File;

/**
 * Desc:后台安装服务
 */

public class BackInstallServices extends Service {

    /**
     * Replaced on every onStartCommand and null until the first one, which is why onDestroy checks
     * it.
     */
    private RemoteInstallAppService installAppService;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Starting this same service from its own onDestroy means a stop is followed by a new
        // start, which builds a fresh installAppService in onStartCommand.
        this.startService(new Intent().setClass(BackInstallServices.this, BackInstallServices.class));
        if(installAppService != null)
            installAppService.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both SDPATH flags are refreshed on every start, so a card mounted or unmounted since the
        // last run is picked up.
        SDPATH.sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        SDPATH.sdCardPer = SDPermission.checkFsWritable();
        if (SDPATH.sdcardExit) {
            if (!SDPATH.sdCardPer) {
                // A mounted but unwritable card falls back to the app cache dir, the same path as
                // the unmounted case below.
                SDPATH.SD_PATH = getCacheDir().toString();
            } else {
                SDPATH.SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DBMarket/";
                File file = new File(SDPATH.SD_PATH);
                // The directory is created on demand so later writes under SD_PATH have a parent.
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } else {
            SDPATH.SD_PATH = getCacheDir().toString();
        }

        // The SDPATH fields are assigned above, so they already hold this run's values when the
        // helper is built and started.
        installAppService = new RemoteInstallAppService(getApplication());
        installAppService.onStartCommand();
        // If the process is killed, the system does not recreate the service unless a new start
        // arrives.
        return START_NOT_STICKY;
    }

}
