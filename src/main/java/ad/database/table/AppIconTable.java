/*
 * Maps AppInfo2 entities to rows of the app_icon table on top of BaseDao, matching rows by
 * from_package_name, while readRow hands cursor reading to EntityCursorReader.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.KeyRecordDao;
import ads.sdk.core.data.local.db.entity.AppInfo2;

public class AppIconTable extends BaseDao<AppInfo2> implements KeyRecordDao {

    @Override
    @NonNull
    public ContentValues toInsertValues(AppInfo2 data) {
        ContentValues cv = new ContentValues();
        // The icon URL column takes getUuid and the md5 column takes getMonitorUrl; toFullValues
        // repeats the same pairing, so a change to one must be mirrored in the other. Insert
        // values leave out from_package_name, the match column.
        cv.put("app_icon_url", data.getUuid());
        cv.put("app_icon_md5", data.getMonitorUrl());
        return cv;
    }

    @Nullable
    @Override
    public ContentValues toKeyValues(AppInfo2 data) {
        ContentValues cv = new ContentValues();
        // Rows are matched on from_package_name alone; the icon columns play no part in the match.
        cv.put("from_package_name", data.getPackageName());
        return cv;
    }

    @Override
    public AppInfo2 readRow(Cursor cursor) {
        return EntityCursorReader.readAppInfo2(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "app_icon";
    }

    @Override
    @NonNull
    public ContentValues toFullValues(AppInfo2 data) {
        ContentValues cv = new ContentValues();
        cv.put("app_icon_url", data.getUuid());
        cv.put("app_icon_md5", data.getMonitorUrl());
        // Full values take from_package_name from the shared ad manager, not from data. Update
        // values take it from getPackageName.
        String packageName = DalsariaAdManager.getInstance().getPackageName();
        cv.put("from_package_name", packageName);
        return cv;
    }


}
