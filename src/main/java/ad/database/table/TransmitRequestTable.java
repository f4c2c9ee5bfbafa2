/*
 * Maps TransmitRequest entities to and from the "transmit_request" table via BaseDao, keyed by
 * uuid. The builders produce key-only, non-key or full ContentValues, and rows are read through
 * EntityCursorReader. deleteExpired drops rows whose close_date, filled from the entity's
 * timestamp, is earlier than the current time.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.CounterRecordDao;
import ads.sdk.core.data.local.db.entity.TransmitRequest;

public class TransmitRequestTable extends BaseDao<TransmitRequest> implements CounterRecordDao {

    /**
     * Delete values hold only the uuid key.
     */
    @Nullable
    public ContentValues toDeleteValues(TransmitRequest entity) {
        return toKeyValues(entity);
    }

    /**
     * Update values leave out uuid, so an update never changes the key.
     */
    @Override
    @NonNull
    public ContentValues toFullValues(TransmitRequest entity) {
        return toFieldValues(entity);
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(TransmitRequest entity) {
        return toAllValues(entity);
    }

    @NonNull
    public ContentValues toFieldValues(TransmitRequest entity) {
        ContentValues values = new ContentValues();
        values.put("ad_key", entity.getAdKey());
        values.put("app_version", entity.getAppVersion());
        values.put("display_time", entity.getDisplayTime());
        values.put("duration", entity.getDuration());
        values.put("placement_id", entity.getPlacementId());
        values.put("retry_count", entity.getRetryCount());
        values.put("package_name", entity.getPackageName());
        values.put("is_triggered", entity.getIsTriggered());
        values.put("result_url", entity.getResultUrl());
        // Several columns take values from getters of other names: close_date from getTimestamp,
        // ad_from from getSkipTime, freq_type from getFullscreen, daily_freq from getClickable,
        // total_freq from getAdPosition, ad_position from getAdType and ad_sign from getClickUrl.
        // toAllValues repeats the same pairing.
        values.put("close_date", entity.getTimestamp());
        values.put("ad_from", entity.getSkipTime());
        values.put("freq_type", entity.getFullscreen());
        values.put("daily_freq", entity.getClickable());
        values.put("total_freq", entity.getAdPosition());
        values.put("ad_position", entity.getAdType());
        values.put("ad_sign", entity.getClickUrl());
        values.put("ad_id", entity.getAdId());
        return values;
    }

    @Nullable
    public ContentValues toKeyValues(TransmitRequest entity) {
        ContentValues values = new ContentValues();
        values.put("uuid", entity.getUuid());
        return values;
    }

    @Override
    public TransmitRequest readRow(Cursor cursor) {
        return readEntity(cursor);
    }

    @NonNull
    public ContentValues toAllValues(TransmitRequest entity) {
        ContentValues values = new ContentValues();
        values.put("uuid", entity.getUuid());
        values.put("ad_key", entity.getAdKey());
        values.put("app_version", entity.getAppVersion());
        values.put("display_time", entity.getDisplayTime());
        values.put("duration", entity.getDuration());
        values.put("placement_id", entity.getPlacementId());
        values.put("retry_count", entity.getRetryCount());
        values.put("package_name", entity.getPackageName());
        values.put("is_triggered", entity.getIsTriggered());
        values.put("result_url", entity.getResultUrl());
        // close_date gets getTimestamp, which is the value deleteExpired compares with the current
        // time.
        values.put("close_date", entity.getTimestamp());
        values.put("ad_from", entity.getSkipTime());
        values.put("freq_type", entity.getFullscreen());
        values.put("daily_freq", entity.getClickable());
        values.put("total_freq", entity.getAdPosition());
        values.put("ad_position", entity.getAdType());
        values.put("ad_sign", entity.getClickUrl());
        values.put("ad_id", entity.getAdId());
        return values;
    }

    public TransmitRequest readEntity(Cursor cursor) {
        return EntityCursorReader.readTransmitRequest(cursor);
    }

    // Deletes requests whose close date has passed
    @Override
    public void deleteExpired() {
        // The current milliseconds are concatenated into the clause, so no bind arguments are
        // needed. Rows whose close_date equals now or is null stay, and any error is swallowed.
        try {
            deleteWhere(
                    "close_date < "
                            + System.currentTimeMillis(),
                    null
            );

        } catch (Throwable ignored) {
        }
    }

    @NonNull
    @Override
    public String getTableName() {
        return "transmit_request";
    }
}
