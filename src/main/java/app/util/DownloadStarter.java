/*
 * Starts, resumes, pauses or installs the download for an ad, keyed by the ad id. start stores its
 * arguments in static fields, then either acts on the existing DownloadManager entry's status or
 * adds a new entry. buildDownloadInfo reads those same statics, so it reflects only the most
 * recent start call.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import ad.exit.recommend.AdInfo;
import ads.sdk.core.data.local.db.entity.Advertisement;
import app.callback2.ApkInstaller;
import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import app.callback2.CallbackRegistry;

import java.io.File;

public class DownloadStarter {
    public static Advertisement advertisement;
    public static Context appContext;
    public static AdInfo adInfo;

    public static void start(Context ctx, Advertisement advertisement, AdInfo adInfo) {
        DownloadStarter.adInfo = adInfo;
        DownloadStarter.advertisement = advertisement;
        DownloadStarter.appContext = ctx;
        // The ad id as a string is the download key, matching the first field that
        // buildDownloadInfo passes to DownloadEntry.
        DownloadEntry entry = DownloadManager.getInstance(appContext).queryDownloadEntry(String.valueOf(advertisement.getAdId()));
        if (entry != null) {
            switch (entry.status) {
                // An entry in the pauseding state is passed to pause and the method returns. Idle
                // or paused entries are resumed. Other states fall through with no action.
                case pauseding:
                    DownloadManager.getInstance(appContext).pause(entry);
                    return;
                case idle:
                case paused:
                    DownloadManager.getInstance(appContext).resume(entry);
                    break;
                case completed:
                    String targetFilePath = entry.filePath;
                    // An empty file path leaves a completed entry untouched.
                    if (!TextUtils.isEmpty(targetFilePath)) {
                        File targetFile = new File(targetFilePath);
                        if (targetFile.exists()) {
                            CallbackRegistry.getInstance().notifyStatus(
                                    "正在下载\n100%", 100);
                            Toast.makeText(appContext, "正在安装", Toast.LENGTH_SHORT).show();
                            ApkInstaller.getInstance().install(targetFilePath, entry.packName);
                        } else {
                            // The stored file is gone, so the old record for this id is removed
                            // before a fresh entry is built from the current ad and queued.
                            DownloadManager.getInstance(appContext).deleteDownloadEntry(true, entry.url, entry.id); //先从库中删除掉
                            DownloadManager.getInstance(appContext).add(buildDownloadInfo());
                        }
                    }
                    break;
            }
        } else {
            DownloadEntry newEntry = buildDownloadInfo();
            DownloadManager.getInstance(appContext).add(newEntry);
        }
    }

    public static DownloadEntry buildDownloadInfo() {
        // Returns null when no AdInfo was given. The version string must parse as a decimal int,
        // or Integer.parseInt throws NumberFormatException.
        if (adInfo != null) {
            DownloadEntry info = new DownloadEntry(String.valueOf(advertisement.getAdId()),
                    adInfo.getDownloadUrl(),
                    adInfo.getAppName(),
                    "",
                    adInfo.getKey(),
                    adInfo.getDeepLink(),
                    Integer.parseInt(adInfo.getVersion()),
                    adInfo.getCoverUrl(),
                    adInfo.getExtra()
            );
            return info;
        } else {
            return null;
        }
    }

}
