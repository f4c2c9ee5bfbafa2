/*
 * Maps advertisement entities to and from the "advertisement" table on top of BaseDao, keyed by
 * adid. Three builders produce ContentValues with only the key, every column except the key, or
 * all columns, and rows are read through EntityCursorReader. Its open_date, close_date and
 * ad_position columns are the ones AdPlacementTable.queryByPosition filters on. deleteExpired
 * removes rows once their close_date is in the past.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.GroupRecordDao;
import ads.sdk.core.data.local.db.entity.Advertisement;

public class AdvertisementTable extends BaseDao<Advertisement> implements GroupRecordDao {

    /**
     * Delete values hold only the adid key.
     */
    @Nullable
    public ContentValues toDeleteValues(Advertisement advertisement) {
        return toKeyValues(advertisement);
    }

    /**
     * Update values leave out adid, so the key is never rewritten.
     */
    @Override
    @NonNull
    public ContentValues toFullValues(Advertisement advertisement) {
        return toFieldValues(advertisement);
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(Advertisement advertisement) {
        return toAllValues(advertisement);
    }

    @NonNull
    public ContentValues toFieldValues(Advertisement entity) {
        ContentValues values = new ContentValues();
        values.put("ad_type", entity.getAdType());
        values.put("clickable", entity.getClickable());
        values.put("click_params", entity.getClickParams());
        values.put("is_fullscreen", entity.getFullscreen());
        values.put("open_date", entity.getOpenDate());
        values.put("close_date", entity.getCloseDate());
        values.put("seconds", entity.getSeconds());
        values.put("settlement", entity.getSettlement());
        values.put("skip_time", entity.getSkipTime());
        values.put("is_show_ad", entity.getShowAd());
        values.put("url", entity.getUrl());
        // ad_position is filled from getAdPositionOrDefault, and this stored value is what
        // queryByPosition compares with the requested position id.
        values.put("ad_position", entity.getAdPositionOrDefault());
        values.put("ad_from", entity.getAdFrom());
        return values;
    }

    @Nullable
    public ContentValues toKeyValues(Advertisement entity) {
        ContentValues values = new ContentValues();
        values.put("adid", entity.getAdId());
        return values;
    }

    @Override
    public Advertisement readRow(Cursor cursor) {
        return readEntity(cursor);
    }

    @NonNull
    public ContentValues toAllValues(Advertisement entity) {
        ContentValues values = new ContentValues();
        values.put("adid", entity.getAdId());
        values.put("ad_type", entity.getAdType());
        values.put("clickable", entity.getClickable());
        values.put("click_params", entity.getClickParams());
        values.put("is_fullscreen", entity.getFullscreen());
        values.put("open_date", entity.getOpenDate());
        values.put("close_date", entity.getCloseDate());
        values.put("seconds", entity.getSeconds());
        values.put("settlement", entity.getSettlement());
        values.put("skip_time", entity.getSkipTime());
        values.put("is_show_ad", entity.getShowAd());
        values.put("url", entity.getUrl());
        values.put("ad_position", entity.getAdPositionOrDefault());
        values.put("ad_from", entity.getAdFrom());
        return values;
    }

    public Advertisement readEntity(Cursor cursor) {
        return EntityCursorReader.readAdvertisement(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "advertisement";
    }

    // Deletes advertisements whose close date has passed
    @Override
    public void deleteExpired() {
        // The cutoff is the current time in milliseconds written straight into the clause, so no
        // bind arguments are passed. A row whose close_date equals now is kept, and a null
        // close_date never matches. Failures are swallowed, so callers get no signal when the
        // delete does not run.
        try {
            deleteWhere(
                    "close_date < " + System.currentTimeMillis(),
                    null
            );
        } catch (Throwable ignored) {
        }
    }
}
