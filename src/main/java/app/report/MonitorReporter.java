/*
 * Sends cached monitor URLs and manages their rows in the monitor cache table. reportMonitor marks
 * a row as tried before requesting its stored URL. The row is deleted on success or on a
 * non-network error, and kept after a network error. onMonitorResult is an empty hook called after
 * each reply with the outcome and a text summary.
 */
package app.report;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.FlagRecordDao;
import ad.database.table.DbTables;
import ads.sdk.core.data.local.db.entity.MonitorCache;
import synchronized_.synchronized_.synchronized_.b.a.dispatch.Dispatchers;
import synchronized_.synchronized_.synchronized_.net.request.RequestFactory;
import synchronized_.synchronized_.synchronized_.net.request.ResponseCallback;
import ads.response.MonitorFakeResponse;
import app.util.NetworkErrors;

public class MonitorReporter {
    public RequestFactory requester = new RequestFactory();
    public FlagRecordDao monitorCache = DbTables.getInstance().getMonitorCacheTable();

    private int deleteCached(@NonNull MonitorCache monitor) throws Throwable {
        try {
            return monitorCache.delete(monitor);
        } catch (Throwable t) {
            try {
                return monitorCache.deleteWhere(null, null);
            } catch (Throwable t2) {
                EntityCursorReader.logError("Delete monitor cache and clear monitor cache failed!");
            }
        }
        return 0;
    }

    /**
     * If the update throws, the row is deleted instead. Returns the update's count, or 0 after
     * that fallback.
     */
    private int updateCached(@NonNull MonitorCache monitor) throws Throwable {
        try {
            return monitorCache.update(monitor);
        } catch (Throwable t) {
            deleteCached(monitor);
        }
        return 0;
    }

    public void reportMonitor(@NonNull final MonitorCache monitor) throws Throwable {
        int retryCount = monitor.getRetryCountOrDefault(0);
        // Each monitor gets one attempt. The first call sees 0, stores 1 and sends. A later call
        // for the same entry, such as one kept after a network error, sees 1 and only deletes it.
        if (retryCount >= 1) {
            deleteCached(monitor);
            return;
        }
        monitor.setRetryCount(retryCount + 1);
        // The raised count is stored before sending, so a row left behind by a failed request is
        // dropped, not resent, on its next call.
        updateCached(monitor);

        requester
                .create(monitor.getMonitor(), new MonitorFakeResponse(), Dispatchers.SAME_THREAD)
                .buildWithRetry()
                .callOn(Dispatchers.SAME_THREAD)
                .setCallback(new ResponseCallback<MonitorFakeResponse>() {
                    @Override
                    public void onSuccess(@NonNull MonitorFakeResponse response) throws Throwable {
                        deleteCached(monitor);
                        onMonitorResult(true, response.toString(), monitor);
                    }

                    @Override
                    public void onError(int errorCode, String message, @Nullable Throwable throwable) throws Throwable {
                        // keep the cached entry only for network errors so it can be retried
                        if (throwable == null || !NetworkErrors.isNetworkError(throwable)) {
                            deleteCached(monitor);
                        }
                        // A null throwable yields an empty content string.
                        onMonitorResult(false, throwable == null ? "" : throwable.toString(), monitor);
                    }
                })
                .execute();
    }

    /**
     * Does nothing here. content is the response's toString on success, and on error the
     * throwable's toString or an empty string.
     */
    public void onMonitorResult(boolean success, String content, MonitorCache monitor) throws Throwable {
    }
}
