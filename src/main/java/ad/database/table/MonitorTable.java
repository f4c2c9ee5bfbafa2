/*
 * Maps monitor entities to and from the "monitor" table via BaseDao, keyed by uuid. Each row
 * stores a placement id, an ad id, and click and view URLs. The builders produce key-only, non-key
 * or full ContentValues, and reading goes through EntityCursorReader. Two delete methods remove
 * all rows tied to one ad or one placement, swallowing any failure.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.TimeRecordDao;
import ads.sdk.core.data.local.db.entity.Monitor;

public class MonitorTable extends BaseDao<Monitor> implements TimeRecordDao {
    /**
     * Delete values hold only the uuid key.
     */
    @Nullable
    public ContentValues toDeleteValues(Monitor monitor) {
        return toKeyValues(monitor);
    }

    @Override
    @NonNull
    public ContentValues toFullValues(Monitor monitor) {
        return toFieldValues(monitor);
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(Monitor monitor) {
        return toAllValues(monitor);
    }

    /**
     * Update values leave out uuid, so the key stays fixed.
     */
    @NonNull
    public ContentValues toFieldValues(Monitor entity) {
        ContentValues values = new ContentValues();
        values.put("placement_id", entity.getPlacementId());
        values.put("ad_id", entity.getAdId());
        values.put("click_url", entity.getClickUrl());
        values.put("view_url", entity.getViewUrl());
        return values;
    }


    @Nullable
    public ContentValues toKeyValues(Monitor entity) {
        ContentValues values = new ContentValues();
        values.put("uuid", entity.getUuid());
        return values;
    }

    @Override
    public Monitor readRow(Cursor cursor) {
        return readEntity(cursor);
    }

    @NonNull
    public ContentValues toAllValues(Monitor entity) {
        ContentValues values = new ContentValues();
        values.put("uuid", entity.getUuid());
        values.put("placement_id", entity.getPlacementId());
        values.put("ad_id", entity.getAdId());
        values.put("click_url", entity.getClickUrl());
        values.put("view_url", entity.getViewUrl());
        return values;
    }

    // Deletes the monitor rows of the given ad id
    @Override
    public void deleteByAdId(long adId) {
        // Matches the ad_id column, spelled with an underscore here unlike adid in the ad tables.
        // Failures are swallowed, so the caller cannot tell whether anything was removed.
        try {
            deleteWhere(
                    "ad_id = ?",
                    new String[]{String.valueOf(adId)}
            );

        } catch (Throwable ignored) {
        }
    }

    // Deletes the monitor rows of the given placement id
    @Override
    public void deleteByPlacementId(long placementId) {
        // Takes a primitive long, so unlike AdPlacementTable.deleteByPlacementId there is no null
        // case. Errors are swallowed.
        try {
            deleteWhere(
                    "placement_id = ?",
                    new String[]{String.valueOf(placementId)}
            );

        } catch (Throwable ignored) {
        }
    }

    public Monitor readEntity(Cursor cursor) {
        return EntityCursorReader.readMonitor(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "monitor";
    }
}
