package com.dalvino.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalvino.downloader.core.DownloadTask;
import com.dalvino.downloader.db.DBController;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP, DownloadConfig.getMaxDownloadTasks() at a time: add, pause, resume,
 * cancel. Every change of a download is stored and told to the DataWatchers on the main thread.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private final DBController db;
    private final Map<String, DownloadEntry> entries = new LinkedHashMap<>();
    private final Map<String, DownloadEntry> running = new LinkedHashMap<>();
    private final Set<String> resumeAfterStop = new HashSet<>();
    private final ExecutorService executor;
    private final Watchers watchers = new Watchers();
    private volatile DownloadReporter reporter;

    private DownloadManager(Context context) {
        DownloadConfig.getConfig().init(context);
        this.context = DownloadConfig.getConfig().getContext();
        db = DBController.getInstance(this.context);
        executor = Executors.newFixedThreadPool(DownloadConfig.getConfig().getMaxDownloadTasks());
        for (DownloadEntry entry : db.queryAll()) {
            // A download that was under way when the app stopped waits to be resumed.
            if (entry.status == DownloadStatus.waiting || entry.status == DownloadStatus.connecting
                    || entry.status == DownloadStatus.downloading || entry.status == DownloadStatus.pauseding) {
                entry.status = DownloadStatus.paused;
                db.newOrUpdate(entry);
            }
            entries.put(entry.id, entry);
        }
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void setReporter(DownloadReporter reporter) {
        this.reporter = reporter;
    }

    public DownloadReporter getReporter() {
        return reporter;
    }

    public void addObserver(DataWatcher watcher) {
        watchers.addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        watchers.deleteObserver(watcher);
    }

    /**
     * Starts the download, or resumes it when it was stopped part way. A download that is already
     * waiting or running is left alone, and an entry with no url has nothing to fetch.
     */
    public synchronized void add(DownloadEntry entry) {
        if (TextUtils.isEmpty(entry.url)) {
            return;
        }
        DownloadEntry known = entries.get(entry.id);
        if (known != null && known != entry) {
            // The stored one holds how far the download came.
            known.url = entry.url;
            known.reurl = entry.reurl;
            known.reurl2 = entry.reurl2;
            entry = known;
        }
        if (running.containsKey(entry.id)) {
            if (entry.isPaused) {
                resumeAfterStop.add(entry.id);
            }
            return;
        }
        entries.put(entry.id, entry);
        entry.isPaused = false;
        entry.isCannceled = false;
        entry.status = DownloadStatus.waiting;
        running.put(entry.id, entry);
        save(entry);
        final DownloadEntry task = entry;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (task.isPaused || task.isCannceled) {
                    finish(task);
                    return;
                }
                task.status = DownloadStatus.connecting;
                notifyChange(task);
                new DownloadTask(task, new TaskCallback(task), DownloadConfig.getConfig()).run();
                finish(task);
            }
        });
    }

    public void resume(DownloadEntry entry) {
        add(entry);
    }

    /**
     * Stops the download where it is; resume goes on from there.
     */
    public synchronized void pause(DownloadEntry entry) {
        DownloadEntry known = entries.get(entry.id);
        if (known == null) {
            return;
        }
        known.isPaused = true;
        resumeAfterStop.remove(known.id);
        if (running.containsKey(known.id)) {
            known.status = DownloadStatus.pauseding;
            notifyChange(known);
        }
    }

    public synchronized void pauseAll() {
        for (DownloadEntry entry : new ArrayList<>(running.values())) {
            pause(entry);
        }
    }

    /**
     * Stops the download and deletes what it fetched.
     */
    public synchronized void cancel(DownloadEntry entry) {
        DownloadEntry known = entries.get(entry.id);
        if (known == null) {
            return;
        }
        known.isCannceled = true;
        if (!running.containsKey(known.id)) {
            clear(known);
            known.status = DownloadStatus.cancelled;
            save(known);
        }
    }

    /**
     * Cancels the download and forgets it; with deleteFile its file goes too.
     */
    public synchronized void deleteDownloadEntry(boolean deleteFile, String url, String id) {
        DownloadEntry known = entries.remove(id);
        if (known != null) {
            known.isCannceled = true;
        }
        db.deleteById(id);
        if (deleteFile && url != null) {
            File file = getDownloadFile(url);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public synchronized void deleteDownloadEntry(boolean deleteFile, String id) {
        DownloadEntry known = entries.get(id);
        deleteDownloadEntry(deleteFile, known == null ? null : known.url, id);
    }

    public synchronized DownloadEntry queryDownloadEntry(String id) {
        DownloadEntry entry = entries.get(id);
        return entry != null ? entry : db.queryById(id);
    }

    public synchronized DownloadEntry queryDownloadEntryByName(String packName) {
        for (DownloadEntry entry : entries.values()) {
            if (entry.packName != null && entry.packName.equals(packName)) {
                return entry;
            }
        }
        return null;
    }

    public synchronized DownloadStatus findState(String id) {
        DownloadEntry entry = entries.get(id);
        return entry != null ? entry.status : db.findState(id);
    }

    public synchronized List<DownloadEntry> getAllTasks() {
        return new ArrayList<>(entries.values());
    }

    public File getDownloadFile(String url) {
        return DownloadConfig.getConfig().getDownloadFile(url, context);
    }

    private synchronized void finish(DownloadEntry entry) {
        running.remove(entry.id);
        boolean again = resumeAfterStop.remove(entry.id);
        if (entry.isCannceled) {
            clear(entry);
            entry.status = DownloadStatus.cancelled;
        } else if (again && entries.get(entry.id) == entry
                && entry.status != DownloadStatus.completed && entry.status != DownloadStatus.error) {
            add(entry);
            return;
        } else if (entry.status != DownloadStatus.completed && entry.status != DownloadStatus.error) {
            entry.status = DownloadStatus.paused;
        }
        if (entries.get(entry.id) == entry) {
            save(entry);
        } else {
            notifyChange(entry);
        }
    }

    private void clear(DownloadEntry entry) {
        entry.progress = 0;
        entry.currentLength = 0;
        entry.totalLength = 0;
        entry.filePath = null;
        File file = getDownloadFile(entry.url);
        if (file.exists()) {
            file.delete();
        }
    }

    private void save(DownloadEntry entry) {
        if (entries.containsKey(entry.id)) {
            db.newOrUpdate(entry);
        }
        notifyChange(entry);
    }

    private void notifyChange(final DownloadEntry entry) {
        final DownloadStatus status = entry.status;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The watchers read the entry as it is now: a change that a later one overtook is told by that one.
                if (entry.status == status) {
                    watchers.tell(entry);
                }
            }
        });
    }

    private static final class Watchers extends Observable {
        void tell(DownloadEntry entry) {
            setChanged();
            notifyObservers(entry);
        }
    }

    private final class TaskCallback implements DownloadTask.DownloadCallback {
        private final DownloadEntry entry;
        private int lastPercent = -1;

        TaskCallback(DownloadEntry entry) {
            this.entry = entry;
        }

        @Override
        public void onProgress(int currentLength) {
            if (entry.totalLength > 0) {
                entry.progress = currentLength * 100f / entry.totalLength;
            }
            int percent = (int) entry.progress;
            if (percent != lastPercent && !entry.isPaused && !entry.isCannceled) {
                lastPercent = percent;
                entry.status = DownloadStatus.downloading;
                notifyChange(entry);
            }
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onComplete() {
            DownloadReporter current = reporter;
            if (current != null) {
                current.reportProgressLog("complete", entry, entry.tempurl, 100, entry.packName);
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
