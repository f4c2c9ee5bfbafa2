package app.download;

import android.content.Context;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

import ads.sdk.core.data.local.db.entity.Advertisement;
import app.ad.queue.AdRecordWriter;
import app.callback2.ApkInstaller;

/**
 * Watches the download of an exit ad's app (the download's id is the ad id) and hands it to
 * ApkInstaller, which installs it once it is complete. One listener is registered at a time: the
 * one of the ad on screen.
 */
public class InstallTaskListener extends DataWatcher {
    public static InstallTaskListener registered;

    public final long id;
    public final Advertisement ad;
    public final AdRecordWriter record;

    public InstallTaskListener(long id, Advertisement ad, AdRecordWriter record) {
        this.id = id;
        this.ad = ad;
        this.record = record;
    }

    /**
     * Whether an ad with an app to download or open is registered.
     */
    public static boolean isInstalling() {
        return registered != null;
    }

    public static void register(InstallTaskListener listener) {
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        if (registered != null) {
            DownloadManager.getInstance(context).removeObserver(registered);
        }
        registered = listener;
        DownloadManager.getInstance(context).addObserver(listener);
    }

    @Override
    public void notifyUpdate(DownloadEntry entry) {
        if (entry != null && String.valueOf(id).equals(entry.id)) {
            ApkInstaller.getInstance().notifyUpdate(entry);
        }
    }
}
