/*
 * Maps AdPlayRecord entities to and from the "push_app" table via BaseDao, keyed by apid. It has
 * key-only, non-key and full ContentValues builders and reads rows through EntityCursorReader. It
 * adds no query or delete methods of its own.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.ItemRecordDao;
import ads.sdk.core.data.local.db.entity.AdPlayRecord;

public class PushAppTable extends BaseDao<AdPlayRecord> implements ItemRecordDao {
    /**
     * Delete values hold only the apid key, which is filled from getCount.
     */
    @Nullable
    public ContentValues toDeleteValues(AdPlayRecord adPlayRecord) {
        return toKeyValues(adPlayRecord);
    }

    @Override
    @NonNull
    public ContentValues toFullValues(AdPlayRecord adPlayRecord) {
        return toFieldValues(adPlayRecord);
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(AdPlayRecord adPlayRecord) {
        return toAllValues(adPlayRecord);
    }

    /**
     * Column and getter names differ here: app_package receives getClickUrl, app_md5
     * getPackageName, opendate getEndTime and closedate getStartTime. Any reader of these columns
     * gets the values under these pairings.
     */
    @NonNull
    public ContentValues toFieldValues(AdPlayRecord entity) {
        ContentValues values = new ContentValues();
        values.put("app_package", entity.getClickUrl());
        values.put("app_md5", entity.getPackageName());
        values.put("opendate", entity.getEndTime());
        values.put("closedate", entity.getStartTime());
        return values;
    }

    @Nullable
    public ContentValues toKeyValues(AdPlayRecord entity) {
        ContentValues values = new ContentValues();
        values.put("apid", entity.getCount());
        return values;
    }

    @Override
    public AdPlayRecord readRow(Cursor cursor) {
        return readEntity(cursor);
    }

    /**
     * Full values add apid, from getCount, to the same pairings used in toFieldValues.
     */
    @NonNull
    public ContentValues toAllValues(AdPlayRecord entity) {
        ContentValues values = new ContentValues();
        values.put("apid", entity.getCount());
        values.put("app_package", entity.getClickUrl());
        values.put("app_md5", entity.getPackageName());
        values.put("opendate", entity.getEndTime());
        values.put("closedate", entity.getStartTime());
        return values;
    }

    public AdPlayRecord readEntity(Cursor cursor) {
        return EntityCursorReader.readAdPlayRecord(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "push_app";
    }
}
