/*
 * Turns each upload broadcast into a FastUploadFileInfo, queues it, and hands it to a single
 * listener after a delay, so files that arrive together are delivered one at a time in arrival
 * order. The queue and handler are shared: onReceive appends and schedules a message, and each
 * message takes the head of the queue. Which file goes out therefore depends on message order, not
 * on which message was sent for it.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.library.utils.MainHandler;

import java.io.File;
import java.util.ArrayList;

public class FileOnUploadBroadcastReceiver extends BroadcastReceiver {

    public interface UploadListener {
        void onFileReceived(FastUploadFileInfo info);
    }

    private UploadListener uploadListener;

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Files waiting to be delivered, first in first out; each entry has exactly one scheduled
     * message.
     */
    private ArrayList<FastUploadFileInfo> pendingFiles = new ArrayList<>();

    private MainHandler handler = new MainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (pendingFiles.size() > 0) {
                    FastUploadFileInfo fileInfo = pendingFiles.get(0);
                    if (uploadListener != null) { // 把队首条目的副本交给监听者
                        FastUploadFileInfo finalInfo = new FastUploadFileInfo();
                        finalInfo.setFilePath(fileInfo.getFilePath());
                        finalInfo.setfType(fileInfo.getfType());
                        finalInfo.setName(fileInfo.getName());
                        finalInfo.setTime(fileInfo.getTime());
                        finalInfo.setSize(fileInfo.getSize());
                        uploadListener.onFileReceived(finalInfo);
                    }
                    // The head is removed even when no listener is set at this point, so such a
                    // file is dropped.
                    pendingFiles.remove(0);
                }
            }
            return false;
        }
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // With no listener nothing is queued, so uploads before setUploadListener are ignored.
        if (action == null || this.uploadListener == null) {
            return;
        }
        if (action.equals("com.dnagbeimarket.fileupload.action")) {
            // The path extra must be present, because new File(null) throws; the time comes from
            // the file's last-modified date on disk, which is 0 if the file does not exist.
            String fileName = intent.getStringExtra("name");
            String filePath = intent.getStringExtra("path");
            // The upload server sends "time" as the file's date text (FileEntity.getTime, made from its lastModified).
            long time = new File(filePath).lastModified();
            String size = intent.getStringExtra("size");
            // The upload server (tvlauncher's WebServerManager) sends FileEntity.FileType's ordinal,
            // apk 0, img 1, ...; the launcher's file types count from 1 (1 apk, 2 image, ...).
            int type = intent.getIntExtra("type", -1) + 1;

            // A missing type extra gives -1 + 1 = 0.
            FastUploadFileInfo fileInfo = new FastUploadFileInfo();
            fileInfo.setName(fileName);
            fileInfo.setTime(time);
            fileInfo.setSize(size);
            fileInfo.setFilePath(filePath);
            fileInfo.setfType(type);
            int pendingSize = pendingFiles.size();
            pendingFiles.add(fileInfo);
            // Delay is pendingSize * 600 + 300 ms: three files arriving at once get 300, 900 and
            // 1500 ms, so deliveries are 600 ms apart.
            handler.sendEmptyMessageDelayed(0, pendingSize * 600 + 300);
        }
    }
}
