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
    public static Advertisement task;
    public static Context appContext;
    public static AdInfo adSource;

    public static void start(Context ctx, Advertisement _task, AdInfo _adSource) {
        DownloadStarter.adSource = _adSource;
        DownloadStarter.task = _task;
        DownloadStarter.appContext = ctx;
        DownloadEntry entry = DownloadManager.getInstance(appContext).queryDownloadEntry(String.valueOf(task.getAdId()));
        if (entry != null) {
            switch (entry.status) {
                case pauseding:
                    DownloadManager.getInstance(appContext).pause(entry);
                    return;
                case idle:
                case paused:
                    DownloadManager.getInstance(appContext).resume(entry);
                    break;
                case completed:
                    String targetFilePath = entry.filePath;
                    if (!TextUtils.isEmpty(targetFilePath)) {
                        File targetFFile = new File(targetFilePath);
                        boolean isExist = targetFFile.exists();
                        if (isExist) {
                            CallbackRegistry.getInstance().notifyStatus(
                                    "正在下载\n100%", 100);
                            Toast.makeText(appContext, "正在安装", Toast.LENGTH_SHORT).show();
                            ApkInstaller.getInstance().install(targetFilePath, entry.packName);
                        } else {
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
        if (adSource != null) {
            DownloadEntry info = new DownloadEntry(String.valueOf(task.getAdId()),
                    adSource.getDownloadUrl(),
                    adSource.getAppName(),
                    "",
                    adSource.getKey(),
                    adSource.getDeepLink(),
                    Integer.parseInt(adSource.getVersion()),
                    adSource.getCoverUrl(),
                    adSource.getExtra()
            );
            return info;
        } else {
            return null;
        }
    }

}
