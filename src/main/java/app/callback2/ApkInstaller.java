package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.util.CacheDirs;

/**
 * Hands a downloaded APK to the system installer; as a download watcher it does so once for every
 * download that completes.
 */
public class ApkInstaller extends DataWatcher {
    public static final ApkInstaller INSTANCE = new ApkInstaller();

    /** Ids of the completed downloads already handed over (the watcher hears one more than once). */
    private final Set<String> installed = new HashSet<>();

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyUpdate(DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        if (entry.status != DownloadStatus.completed) {
            installed.remove(entry.id);
        } else if (installed.add(entry.id)) {
            install(entry.filePath, entry.packName);
        }
    }

    public void install(String filePath, String packageName) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.isFile() || file.length() == 0) {
            return;
        }
        try {
            CacheDirs.chmodPath(file.getAbsolutePath());
            Context context = DalsariaAdManager.getInstance().getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
