/*
 * Reacts to package broadcasts (any action whose intent uses the package: scheme) by finding
 * download records with the same package name, deleting each matching file from storage and
 * removing its record from the download database. Before looking at the intent it posts a status
 * notice through the callback registry, and it also reads the push-app table into a list of click
 * URLs. Any exception or error is printed and swallowed, so a failure stays inside onReceive.
 */
package com.dalsaria.euthenia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalvino.downloader.db.DBController;
import com.dalvino.downloader.entities.DownloadEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback2.CallbackRegistry;
import dao.ItemRecordDao;
import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.AdPlayRecord;
import app.util.StringUtils;

/**
 * 安装广播接收
 */
public class InstalledReceiver extends BroadcastReceiver {
    public static final String TAG = InstalledReceiver.class.getSimpleName();

    /**
     * Reassigned from DbTables on every broadcast, so it holds the table handle from the most
     * recent call.
     */
    public ItemRecordDao pushAppDao;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            CallbackRegistry.getInstance().notifyStatus("立即观看\n高清影视", 0);
            String packageName = intent.getData().getSchemeSpecificPart();
            String intentAction = intent.getAction();
            // The scheme-specific part of a package URI is the bare package name, e.g.
            // package:com.example.app yields com.example.app.
            if (intent.getScheme().equalsIgnoreCase("package")) {
                Uri packageUri = intent.getData();
                if (packageUri == null) {
                    return;
                }
                String addedPackageName = packageUri.getSchemeSpecificPart();
                if (StringUtils.isBlank(addedPackageName))
                    return;

                // All download entries are loaded and each is compared by package name, so several
                // downloads of the same package are all cleared.
                List<DownloadEntry> allRecords = DBController.getInstance(context).queryAll();
                pushAppDao = DbTables.getInstance().getPushAppTable();
                List<AdPlayRecord> records = (ArrayList<AdPlayRecord>) pushAppDao.query(null, null, null, null);
                List<String> packNamesList = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    packNamesList.add(String.valueOf(records.get(i).getClickUrl()));
                }
                if (allRecords != null) {
                    for (DownloadEntry entry : allRecords) {
                        if (StringUtils.safeEquals(entry.packName, addedPackageName)) {
                            String filePath = entry.filePath;
                            String message = "file = " + filePath;
                            File downloadedFile = new File(filePath);
                            // A missing file only skips the delete; the record is removed either
                            // way, so entries whose file is already gone are still purged.
                            if (downloadedFile.exists())
                                downloadedFile.delete();
                            DBController.getInstance(context).deleteById(entry.id);
                        }
                    }
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
