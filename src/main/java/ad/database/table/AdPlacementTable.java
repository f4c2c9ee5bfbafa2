/*
 * Maps ad placement entities to and from the "ad_placement" table on top of BaseDao. The
 * conversion methods build ContentValues in three shapes: only the placement_id key, every column
 * except the key, or all columns. Reading goes through EntityCursorReader. Single and batched
 * inserts first call refreshScopePackageName on each entity, so the stored scope_package_name is
 * current before the base insert runs. queryByPosition joins placements with advertisement and
 * freq_control and returns the ones still showable for this app, newest p_time first. deleteByIds
 * removes placements one id at a time inside a single transaction.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.AdRecordDao;
import dao.BaseDao;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import app.util.CollectionUtils;
import ad.sdk.core.util.TimeUtils;
import synchronized_.synchronized_.synchronized_.util.function.ThrowingSupplier;

public class AdPlacementTable extends BaseDao<AdPlacement> implements AdRecordDao {

    /**
     * Delete values hold only the placement_id key, so a delete built from them matches on that
     * column alone.
     */
    @Nullable
    public ContentValues toDeleteValues(AdPlacement adPlacement) {
        return toKeyValues(adPlacement);
    }

    /**
     * Update values leave out placement_id, so an update written from them never changes the key.
     */
    @Override
    @NonNull
    public ContentValues toFullValues(AdPlacement adPlacement) {
        return toFieldValues(adPlacement);
    }

    /**
     * Insert values carry placement_id along with every other column.
     */
    @NonNull
    @Override
    public ContentValues toInsertValues(AdPlacement adPlacement) {
        return toAllValues(adPlacement);
    }

    @NonNull
    public ContentValues toFieldValues(AdPlacement entity) {
        ContentValues values = new ContentValues();
        values.put("adid", entity.getAdId());
        values.put("freq_scope", entity.getFreqScope());
        values.put("p_time", entity.getPTime());
        values.put("from_package_name", entity.getFromPackageName());
        values.put("scope_package_name", entity.getScopePackageName());
        values.put("ad_key", entity.getAdKey());
        // app_icon_switch is filled from getDisplayCount and ad_sign from getSourceUrl. The same
        // pairing is used in toAllValues, so anything reading these columns gets those values.
        values.put("app_icon_switch", entity.getDisplayCount());
        values.put("ad_sign", entity.getSourceUrl());
        values.put("time_stamp", entity.getTimeStamp());
        return values;
    }

    @Nullable
    public ContentValues toKeyValues(AdPlacement entity) {
        ContentValues values = new ContentValues();
        values.put("placement_id", entity.getPlacementId());
        return values;
    }

    /**
     * Routes the interface insert through insertEntity so the scope package name is refreshed
     * before the row is stored.
     */
    @Override
    public void insert(AdPlacement entity) throws Throwable {
        insertEntity(entity);
    }

    @Override
    public AdPlacement readRow(Cursor cursor) {
        return readEntity(cursor);
    }

    @NonNull
    public ContentValues toAllValues(AdPlacement entity) {
        ContentValues values = new ContentValues();
        values.put("placement_id", entity.getPlacementId());
        values.put("adid", entity.getAdId());
        values.put("freq_scope", entity.getFreqScope());
        values.put("p_time", entity.getPTime());
        values.put("from_package_name", entity.getFromPackageName());
        values.put("scope_package_name", entity.getScopePackageName());
        values.put("ad_key", entity.getAdKey());
        values.put("app_icon_switch", entity.getDisplayCount());
        values.put("ad_sign", entity.getSourceUrl());
        values.put("time_stamp", entity.getTimeStamp());
        return values;
    }

    /**
     * The refresh must come before super.insert because scope_package_name is both stored here and
     * matched by the freq_control join in queryByPosition. A stale value would make the placement
     * drop out of that query.
     */
    public void insertEntity(AdPlacement entity) throws Throwable {
        entity.refreshScopePackageName();
        super.insert(entity);
    }

    public AdPlacement readEntity(Cursor cursor) {
        return EntityCursorReader.readAdPlacement(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "ad_placement";
    }

    // Placements of the given position that are currently open and still within their frequency limits
    @Override
    @Nullable
    public List<AdPlacement> queryByPosition(AdPosition adPosition) throws Throwable {
        // A null position returns null rather than an empty list, so callers have to handle both
        // results.
        if (adPosition == null) {
            return null;
        }
        // The seven bind arguments fill the ? marks in order: position id, package name, now twice
        // for the open/close window, day start twice for the daily checks, and now again for the
        // time_stamp check.
        String todayStartMills = String.valueOf(TimeUtils.getDayStartMillis());
        String nowMills = String.valueOf(System.currentTimeMillis());
        // Only placements whose from_package_name equals the package reported by the ad manager
        // are matched.
        String packageName = DalsariaAdManager.getInstance().getPackageName();
        // The "fc.adid is not null" test makes the freq_control left join act as an inner match,
        // so a placement with no frequency row for its adid and scope package is never returned.
        // Example with daily_freq 3: a row whose daily_freq_time equals today's start passes with
        // count 2 but fails with count 3. A row whose daily_freq_time is null or earlier than
        // today passes whatever its count. Scope 'UNLIMITED' skips both counters, and total_freq
        // works like the daily rule without the day check.
        Cursor cursor = executeQuery(
                "select ap.* " +
                        "\nfrom ad_placement as ap " +
                        "\nleft join advertisement as ad" +
                        "\non" +
                        "\n    ap.adid = ad.adid" +
                        "\nleft join freq_control as fc" +
                        "\non " +
                        "\n        ap.adid = fc.adid " +
                        "\n    and " +
                        "\n        ap.scope_package_name = fc.scope_package_name" +
                        "\nwhere " +
                        "\n        ad.ad_position = ?" +
                        "\n    and " +
                        "\n        fc.adid is not null" +
                        "\n    and " +
                        "\n        ap.from_package_name = ?" +
                        "\n    and " +
                        "\n        (" +
                        "\n            ? >= ad.open_date" +
                        "\n            and" +
                        "\n            ? <= ad.close_date" +
                        "\n        ) " +
                        "\n    and" +
                        "\n        (" +
                        "\n            fc.scope_package_name = 'UNLIMITED' " +
                        "\n            or" +
                        "\n                (" +
                        "\n                    fc.daily_freq > 0 " +
                        "\n                    and" +
                        "\n                     (" +
                        "\n                        (fc.daily_freq_time = ? and (fc.daily_freq_count is null or  fc.daily_freq_count < fc.daily_freq))" +
                        "\n                        or" +
                        "\n                        (fc.daily_freq_time is null or fc.daily_freq_time < ?)" +
                        "\n                     )" +
                        "\n                )" +
                        "\n            or" +
                        "\n                (fc.total_freq > 0 and (fc.total_freq_count is null or  fc.total_freq_count < fc.total_freq))" +
                        "\n        )" +
                        "\n    and" +
                        "\n        (" +
                        "\n            ? > ap.time_stamp" +
                        "\n            or" +
                        "\n            ap.time_stamp is null" +
                        "\n        ) " +
                        "\norder by ap.p_time desc",
                new String[]{
                        String.valueOf(adPosition.getId()),
                        packageName,
                        nowMills,
                        nowMills,
                        todayStartMills,
                        todayStartMills,
                        nowMills
                }
        );
        // The cursor is closed in finally so it is released even when reading a row throws. A
        // query with no matches gives an empty list, not null.
        if (cursor != null) {
            try {
                List<AdPlacement> adPlacements = new ArrayList<>();
                while (cursor.moveToNext()) {
                    adPlacements.add(EntityCursorReader.readAdPlacement(cursor));
                }
                return adPlacements;
            } finally {
                EntityCursorReader.closeCursor(cursor);
            }
        } else {
            EntityCursorReader.closeCursor(cursor);
            return null;
        }
    }

    @Override
    public void insertAll(List<AdPlacement> entities) throws Throwable {
        // Each entity is refreshed before the batch insert, for the same reason as in
        // insertEntity.
        for (AdPlacement entity : entities) {
            entity.refreshScopePackageName();
        }
        super.insertAll(entities);
    }

    @Override
    public int deleteByIds(@Nullable final Long[] ids) throws Throwable {
        // A null or empty id array returns 0 without opening a transaction.
        if (CollectionUtils.isArrayEmpty(ids)) {
            return 0;
        }
        // All deletes run in one callInTransaction call, and the result is the sum of rows removed
        // per id. For ids {4, null, 9}, where 4 and 9 each match one row, the result is 2, with
        // the null adding 0.
        return callInTransaction(new ThrowingSupplier<Integer>() {

            @Override
            public Integer call() throws Throwable {
                int idCount = 0;
                for (Long placementId : ids) {
                    idCount += deleteByPlacementId(placementId);
                }
                return idCount;
            }
        });
    }

    /**
     * A null id returns 0 without touching the database. Otherwise the result is the count
     * deleteWhere reports for the placement_id match.
     */
    public int deleteByPlacementId(@Nullable final Long placementId) throws Throwable {
        int idCount = 0;
        if (placementId != null) {
            idCount =
                    deleteWhere(
                            "placement_id = ? ",
                            new String[]{String.valueOf(placementId)}
                    );
        }
        return idCount;
    }
}
