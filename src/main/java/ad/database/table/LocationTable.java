/*
 * Maps PriceRange entities onto the location table on top of BaseDao: the two price bounds fill
 * the latitude and longitude columns and the grade serves as the id key.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.ConfigRecordDao;
import ads.sdk.core.data.local.db.entity.PriceRange;

public class LocationTable extends BaseDao<PriceRange> implements ConfigRecordDao {

    @Override
    @NonNull
    public ContentValues toFullValues(PriceRange data) {
        ContentValues cv = new ContentValues();
        // location_lat is filled from getMaxPrice and location_lng from getMinPrice;
        // toInsertValues repeats this same pairing, so the two builders must be changed together.
        cv.put("location_lat", data.getMaxPrice());
        cv.put("location_lng", data.getMinPrice());
        return cv;
    }

    @Override
    @NonNull
    public ContentValues toInsertValues(PriceRange data) {
        ContentValues cv = new ContentValues();
        cv.put("location_lat", data.getMaxPrice());
        cv.put("location_lng", data.getMinPrice());
        return cv;
    }

    @Nullable
    @Override
    public ContentValues toKeyValues(PriceRange data) {
        ContentValues cv = new ContentValues();
        // Rows are matched on id, taken from getGrade; neither value builder writes the id column.
        cv.put("id", data.getGrade());
        return cv;
    }

    @Override
    public PriceRange readRow(Cursor cursor) {
        return EntityCursorReader.readPriceRange(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "location";
    }


}
