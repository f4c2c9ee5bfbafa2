/*
 * Maps frequency control entities to and from the "freq_control" table via BaseDao, using a
 * two-column key of adid plus scope_package_name. Inserts call refreshScopePackageName first, so
 * the key lines up with the value AdPlacementTable stores; its queryByPosition join depends on
 * that match. deleteByAdId clears every row of one ad across all scopes.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.HistoryRecordDao;
import ads.sdk.core.data.local.db.entity.FreqControl;

public class FreqControlTable extends BaseDao<FreqControl> implements HistoryRecordDao {

    @Nullable
    public ContentValues toDeleteValues(FreqControl entity) {
        return toKeyValues(entity);
    }

    @Override
    @NonNull
    public ContentValues toFullValues(FreqControl entity) {
        return toFieldValues(entity);
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(FreqControl entity) {
        return toAllValues(entity);
    }

    /**
     * Update values hold only the limits and the scope. The counters and daily_freq_time are left
     * out, so writes built from this set do not touch the recorded counts.
     */
    @NonNull
    public ContentValues toFieldValues(FreqControl entity) {
        ContentValues values = new ContentValues();
        values.put("daily_freq", entity.getDailyFreq());
        values.put("freq_scope", entity.getFreqScope());
        values.put("total_freq", entity.getTotalFreq());
        return values;
    }

    /**
     * The key has two columns, so a delete built from these values targets one scope of one ad.
     */
    @Nullable
    public ContentValues toKeyValues(FreqControl entity) {
        ContentValues values = new ContentValues();
        values.put("adid", entity.getAdId());
        values.put("scope_package_name", entity.getScopePackageName());
        return values;
    }

    @Override
    public void insert(FreqControl entity) throws Throwable {
        insertEntity(entity);
    }

    @Override
    public FreqControl readRow(Cursor cursor) {
        return readEntity(cursor);
    }

    @NonNull
    public ContentValues toAllValues(FreqControl entity) {
        ContentValues values = new ContentValues();
        values.put("adid", entity.getAdId());
        values.put("scope_package_name", entity.getScopePackageName());
        values.put("daily_freq", entity.getDailyFreq());
        values.put("daily_freq_count", entity.getDailyFreqCount());
        values.put("daily_freq_time", entity.getDailyFreqTime());
        values.put("freq_scope", entity.getFreqScope());
        values.put("total_freq", entity.getTotalFreq());
        values.put("total_freq_count", entity.getTotalFreqCount());
        return values;
    }

    /**
     * Refreshing before super.insert keeps scope_package_name in step with the ad_placement rows
     * the join compares it to.
     */
    public void insertEntity(FreqControl entity) throws Throwable {
        entity.refreshScopePackageName();
        super.insert(entity);
    }

    public FreqControl readEntity(Cursor cursor) {
        return EntityCursorReader.readFreqControl(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "freq_control";
    }

    // Deletes the frequency rows of the given ad id
    @Override
    public void deleteByAdId(Long adId) {
        // The id is bound as a string, and through String.valueOf a null adId becomes the text
        // "null". Any error is swallowed, so callers cannot tell whether rows were removed.
        try {
            deleteWhere(
                    "adid = ?",
                    new String[]{String.valueOf(adId)}
            );

        } catch (Throwable ignored) {
        }
    }
}
