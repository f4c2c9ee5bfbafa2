package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.FlagRecordDao;
import ads.sdk.core.data.local.db.entity.MonitorCache;

/**
 * Maps MonitorCache to the monitor_cache table. The entity's ad id is written to the placement_id
 * column.
 */
public class MonitorCacheTable extends BaseDao<MonitorCache> implements FlagRecordDao {

    @Override
    @NonNull
    public ContentValues toInsertValues(MonitorCache data) {
        // The row keeps the entity's uuid: it is the request id in the monitor URL, and the
        // update and delete of MonitorReporter find the row by it.
        ContentValues cv = new ContentValues();
        cv.put("uuid", data.getUuid());
        cv.put("monitor", data.getMonitor());
        cv.put("placement_id", data.getAdId());
        cv.put("retry_count", data.getRetryCount());
        cv.put("package_name", data.getPackageName());
        return cv;
    }


    /**
     * Same columns as the insert values except uuid, which an update leaves as it is.
     */
    @Override
    @NonNull
    public ContentValues toFullValues(MonitorCache data) {
        ContentValues cv = new ContentValues();
        cv.put("monitor", data.getMonitor());
        cv.put("placement_id", data.getAdId());
        cv.put("retry_count", data.getRetryCount());
        cv.put("package_name", data.getPackageName());
        return cv;
    }

    /**
     * Only uuid goes into the update values.
     */
    @Nullable
    @Override
    public ContentValues toKeyValues(MonitorCache data) {
        ContentValues cv = new ContentValues();
        cv.put("uuid", data.getUuid());
        return cv;
    }

    @Override
    public MonitorCache readRow(Cursor cursor) {
        return EntityCursorReader.readMonitorCache(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "monitor_cache";
    }


}
