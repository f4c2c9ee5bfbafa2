/*
 * Reports cached monitor rows one at a time. handle inserts each added MonitorCache into its
 * table, queryPending loads every row for the current package, and processNext removes the head
 * item with poll and passes it to AdItemWriter.
 */
package app.ad.queue;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.MonitorCache;
import dao.Dao;

/**
 * @desc:  监控上报类, 队列管理, 顺序执行，等间隔处理
 */
public class PendingAdQueue extends AdQueueBase {
    public static final String TAG = PendingAdQueue.class.getSimpleName();

    public AdItemWriter writer;

    public PendingAdQueue() {
        writer = new AdItemWriter();
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static PendingAdQueue instance = new PendingAdQueue();

        public static PendingAdQueue getInstance() {
            return instance;
        }
    }

    public static PendingAdQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    @Nullable
    @Override
    public List<MonitorCache> queryPending() {
        List<MonitorCache> monitorCaches =null;
        try{
            // Rows are filtered only by package name, and any failure returns null, so fillQueue
            // adds nothing.
            monitorCaches =DbTables.getInstance().getMonitorCacheTable().query(null, "package_name = ? ", new String[]{DalsariaAdManager.getInstance().getPackageName()}, null);
        return monitorCaches;
        }catch (Throwable e){

        }
        return monitorCaches;
    }

    @Override
    public void processNext() {
        MonitorCache item = (MonitorCache) poll();
        if (item == null) {
            return;
        }
        // Only a step that actually polls an item shortens the gap to 100 ms, so queued monitors
        // go out in quick succession after the first.
        setInterval(100l);
        writer.saveItem(item);
    }

    @Override
    public void handle(Object o) throws Throwable {
        saveItem((MonitorCache) o);
    }

    public void saveItem(MonitorCache item) throws Throwable {
        //保存一个item
        Dao<MonitorCache> dao=DbTables.getInstance().getMonitorCacheTable();
        try {
            dao.insert(item);
        }catch (Throwable e){

        }
    }

}
