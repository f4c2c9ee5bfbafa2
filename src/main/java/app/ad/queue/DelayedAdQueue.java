/*
 * Batches untriggered TransmitRequest rows, those with is_triggered "0" for the current package,
 * and sends them as lists. handle inserts each added record into the table, and queryPending
 * deletes expired rows before reloading. Each processNext, six seconds apart, takes up to three
 * queued records that share one resultUrl and hands them to AdListWriter in a single call. One
 * shared instance is reached through getInstance.
 */
package app.ad.queue;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.ArrayList;
import java.util.List;

import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.TransmitRequest;

/**
 * @desc:  批量上报类, 队列管理, 顺序执行，<br/>同一 resultUrl 的记录合并为一批上报<br/>
 * 其他同 {@link AdQueueBase} {@link TriggeredAdQueue}<br/>
 */
public class DelayedAdQueue extends AdQueueBase {
    public static final String TAG = DelayedAdQueue.class.getSimpleName();

    public AdListWriter writer;

    public DelayedAdQueue() {
        super();
        writer = new AdListWriter();
    }
    /**
     * Walks the queue in order, taking the first record and then later ones whose resultUrl
     * matches it, up to three. Example: queue A(u1), B(u2), C(u1), D(u1), E(u1) gives the batch A,
     * C, D, and B and E stay queued. The batch is then removed by equality.
     */
    private synchronized List<TransmitRequest> takeBatch() {
        List<TransmitRequest> batch = new ArrayList<>();
        if (isEmpty()) {
            return batch;
        }

        /*
         * 取同一 resultUrl 的记录合并上报，直到达到批量上报数量
         */
        String takenCampaign = "default";
        final int LIMIT =3;
        for (int i = 0, len = size(); i < len && batch.size() < LIMIT; i++) {
            if ("default".equals(takenCampaign) ||
                    takenCampaign.equals(((TransmitRequest) queue.get(i)).getResultUrl())) {
                takenCampaign = ((TransmitRequest) queue.get(i)).getResultUrl();
                batch.add((TransmitRequest) queue.get(i));
            }
        }
        //移除该批次
        queue.removeAll(batch);
        return batch;
    }
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static DelayedAdQueue instance = new DelayedAdQueue();

        public static DelayedAdQueue getInstance() {
            return instance;
        }
    }

    public static DelayedAdQueue getInstance() {
        return InstanceHolder.getInstance();
    }

    @Nullable
    @Override
    public List<TransmitRequest> queryPending() {
        List<TransmitRequest> transmitRequests=null;
        try{
            // Expired rows are deleted before each load, so they don't re-enter the queue.
            DbTables.getInstance().getTransmitRequestTable().deleteExpired();
            transmitRequests=DbTables.getInstance().getTransmitRequestTable().query(null, "package_name = ? and is_triggered = ?", new String[]{DalsariaAdManager.getInstance().getPackageName(), "0"}, null);
        }catch (Throwable e){

        }
     return transmitRequests;
    }

    @Override
    public void processNext() {
        // The interval is reset on every step, keeping batches at least six seconds apart.
        setInterval(6000l);
        final List<TransmitRequest> requests = takeBatch();
        writer.saveAll(requests);
    }

    @Override
    public void handle(Object o) throws Throwable {
        // Persists the record before add queues it, and insertion failures are swallowed inside
        // saveRecord.
        saveRecord((TransmitRequest) o);
    }

    public void saveRecord(TransmitRequest o) throws Throwable {
        try{
             DbTables.getInstance().getTransmitRequestTable().insert(o);
        }catch (Throwable e){

        }
    }

}
