/*
 * Receives upload broadcasts and hands each described file to a callback, one at a time and spaced
 * apart, on a private background looper thread. onReceive builds an UploadFileEntity from the
 * intent extras, appends it to dataWaitList and schedules one delayed message per item. The
 * LoopThread handler answers each message by passing a copy of the list head to the listener and
 * then removing it. The constructor blocks until that handler exists, so onReceive can always post
 * to it.
 */
package com.dalsaria.tvlauncher.upLoadFile;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalsaria.tvlauncher.upLoadFile.entity.UploadFileEntity;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 监听上传广播
 */

public class FileOnUploadBroadcastReceiver extends BroadcastReceiver {

    /**
     * FIFO of pending items, guarded by its own monitor. onReceive only appends at the tail and
     * only the looper thread removes the head.
     */
    private ArrayList<UploadFileEntity> dataWaitList = new ArrayList<>();
    private FileOnUploadReceiverCallBack listener;
    private Handler handler;
    /**
     * Released by LoopThread once handler is assigned. The await/countDown pair also makes the
     * handler field visible to the constructing thread.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);

    /**
     * Blocks the constructing thread until LoopThread has created its looper and handler.
     */
    public FileOnUploadBroadcastReceiver() {
        LoopThread lt = new LoopThread();
        lt.start();
        boolean interrupted = false;
        // An interrupt does not abort the wait, because the handler must exist before the
        // constructor returns. The interrupt flag is restored afterwards so the caller can still
        // see it.
        while (true) {
            try {
                handlerReady.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public void setListener(FileOnUploadReceiverCallBack listener) {
        this.listener = listener;
    }

    /**
     * Does nothing unless a listener is set and the action matches, so broadcasts that arrive
     * before setListener are dropped, not queued.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (listener != null) {
                if (action.equals("com.dnagbeimarket.fileupload.action")) {
                    String name = intent.getStringExtra("name");
                    String path = intent.getStringExtra("path");
                    String time = intent.getStringExtra("time");
                    String size = intent.getStringExtra("size");
                    // A missing "type" extra reads as 0 and maps to apk. A value outside 0..9
                    // leaves setfType uncalled.
                    int type = intent.getIntExtra("type", 0);
                    UploadFileEntity item = new UploadFileEntity();
                    item.setName(name);
                    item.setTime(time);
                    item.setSize(size);
                    item.setFilePath(path);
                    switch (type) {
                        case 0:
                            item.setfType(UploadFileEntity.FileType.apk);
                            break;
                        case 1:
                            item.setfType(UploadFileEntity.FileType.img);
                            break;
                        case 2:
                            item.setfType(UploadFileEntity.FileType.video);
                            break;
                        case 3:
                            item.setfType(UploadFileEntity.FileType.mp3);
                            break;
                        case 4:
                            item.setfType(UploadFileEntity.FileType.none);
                            break;
                        case 5:
                            item.setfType(UploadFileEntity.FileType.txt);
                            break;
                        case 6:
                            item.setfType(UploadFileEntity.FileType.wps_word);
                            break;
                        case 7:
                            item.setfType(UploadFileEntity.FileType.wps_excel);
                            break;
                        case 8:
                            item.setfType(UploadFileEntity.FileType.wps_ppt);
                            break;
                        case 9:
                            item.setfType(UploadFileEntity.FileType.wps_pdf);
                            break;
                    }
                    int beforeSize;
                    synchronized (dataWaitList) {
                        beforeSize = dataWaitList.size();
                        dataWaitList.add(item);
                    }
                    // Delay = 600 ms per item already waiting plus 300 ms. The first item fires at
                    // 300 ms; with two already queued, the third fires at 1500 ms, which spaces
                    // callbacks about 600 ms apart.
                    handler.sendEmptyMessageDelayed(0, beforeSize * 600 + 300);
                }
            }
        }
    }

    /**
     * Owns the thread whose looper processes the delayed messages. Its loop never quits, so the
     * thread lives as long as the process.
     */
    @SuppressLint("HandlerLeak")
    class LoopThread extends Thread {
        public void run() {
            super.run();
            // prepare must run before new Handler(), so that the handler binds to this thread's
            // looper and not to another thread's.
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            // Each message consumes one head item regardless of which onReceive
                            // posted it, so items are delivered in arrival order.
                            UploadFileEntity en = null;
                            synchronized (dataWaitList) {
                                if (dataWaitList.size() > 0) {
                                    en = dataWaitList.get(0);
                                }
                            }
                            // The listener is called outside the lock, on this background thread,
                            // with a copy rather than the queued object. The head is removed even
                            // when no listener is set.
                            if (en != null) {
                                if (listener != null) {
                                    UploadFileEntity copy = new UploadFileEntity();
                                    copy.setFilePath(en.getFilePath());
                                    copy.setfType(en.getfType());
                                    copy.setName(en.getName());
                                    copy.setTime(en.getTime());
                                    copy.setSize(en.getSize());
                                    listener.onUploadSuccess(copy);
                                }
                                synchronized (dataWaitList) {
                                    dataWaitList.remove(0);
                                }
                            }
                            break;
                    }
                }
            };
            handlerReady.countDown();
            Looper.loop();
        }
    }

    /**
     * onUploadSuccess is invoked on LoopThread's thread, not the main thread.
     */
    public interface FileOnUploadReceiverCallBack {

        void onUploadSuccess(UploadFileEntity en);

    }
}
