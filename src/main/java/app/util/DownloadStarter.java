package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import ad.exit.recommend.AdInfo;
import ads.sdk.core.data.local.db.entity.Advertisement;
import app.callback2.ApkInstaller;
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
        com.ant.downloader.b.a_2 entry = com.ant.downloader.b_2.L(appContext).O(String.valueOf(task.getAdId()));
        if (entry != null) {
            switch (entry.status) {
                case pauseding:
                    com.ant.downloader.b_2.L(appContext).b(entry);
                    return;
                case idle:
                case paused:
                    com.ant.downloader.b_2.L(appContext).c(entry);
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
                            com.ant.downloader.b_2.L(appContext).deleteDownloadEntry(true, entry.url, entry.id); //先从库中删除掉
                            com.ant.downloader.b_2.L(appContext).a(buildDownloadInfo());
                        }
                    }
                    break;
            }
        } else {
            com.ant.downloader.b.a_2 newEntry = buildDownloadInfo();
            com.ant.downloader.b_2.L(appContext).a(newEntry);
        }
    }

    public static com.ant.downloader.b.a_2 buildDownloadInfo() {
        if (adSource != null) {
            com.ant.downloader.b.a_2 info = new com.ant.downloader.b.a_2(String.valueOf(task.getAdId()),
                    adSource.getDownloadUrl(),
                    adSource.getAppName(),
                    "",
                    adSource.getKey(),
                    Integer.parseInt(adSource.getVersion()),
                    adSource.getDeepLink(),
                    adSource.getCoverUrl(),
                    adSource.getExtra()
            );
            return info;
        } else {
            return null;
        }
    }

}
