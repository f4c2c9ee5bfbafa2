/*
 * Reports triggered TransmitRequest rows, those with is_triggered "1" for the current package.
 * handle inserts each added record, and queryPending deletes expired rows and then reloads. Each
 * processNext, six seconds apart, sends the first row of a fresh query to AdRecordWriter.save,
 * while the in-memory queue only decides whether a query is made. One shared instance is reached
 * through getInstance.
 */
package app.ad.queue;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.TransmitRequest;

/**
 * @desc:  事件触发类上报,队列管理, 顺序执行,节流处理
 */
public class TriggeredAdQueue extends AdQueueBase {
    public static final String TAG = TriggeredAdQueue.class.getSimpleName();

    public AdRecordWriter writer;

    public TriggeredAdQueue() {
        super();
        writer = new AdRecordWriter();
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static TriggeredAdQueue instance = new TriggeredAdQueue();

        public static TriggeredAdQueue getInstance() {
            return instance;
        }
    }

    public static TriggeredAdQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    @Nullable
    @Override
    public List queryPending() {
        List<TransmitRequest> transmitRequests=null;
        try{
            // Because processNext also calls queryPending, expired rows are deleted on every step,
            // not only when the queue is filled.
            DbTables.getInstance().getTransmitRequestTable().deleteExpired();
            transmitRequests= DbTables.getInstance().getTransmitRequestTable().query(null, "package_name = ? and is_triggered = ?", new String[]{DalsariaAdManager.getInstance().getPackageName(), "1"}, null);
        }catch (Throwable e){

        }
        return transmitRequests;
    }

    @Override
    public void processNext() {
        setInterval(6000l);
        // Reads from the database on every call, not from the in-memory queue, and removes nothing
        // from the queue. A null query result is skipped until a later call.
        List pending = size() != 0 ? queryPending() : null;
        if (pending != null && pending.size()>0) {
            // Only the first row of the result is sent per step, so ten pending rows take at least
            // ten steps.
            TransmitRequest transmitRequest = (TransmitRequest) pending.get(0);
            writer.save(transmitRequest);
        }
    }

    @Override
    public void handle(Object o) throws Throwable {
        saveRecord((TransmitRequest) o);
    }

    /**
     * Insertion errors are swallowed here, so add still queues the record even when the table
     * write fails.
     */
    public void saveRecord(TransmitRequest transmitRequest) throws Throwable {
        try{
            DbTables.getInstance().getTransmitRequestTable().insert(transmitRequest);
        }catch (Throwable e){

        }
    }

}
