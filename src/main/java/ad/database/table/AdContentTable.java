/*
 * Maps AdContent entities to and from rows of the ad_content table on top of BaseDao, and clears
 * stale rows. Three ContentValues builders give the full column set, the insert set without uuid,
 * and the uuid-only key, while readRow hands cursor reading to EntityCursorReader. deleteBefore
 * first removes expired rows together with their cached videos, found by md5, then removes the
 * rows for one adid.
 */
package ad.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import ad.sdk.core.data.local.db.cursor.EntityCursorReader;
import dao.BaseDao;
import dao.PageRecordDao;
import ads.sdk.core.data.local.db.entity.AdContent;
import synchronized_.synchronized_.synchronized_.b.a.video.VideoCache;

public class AdContentTable extends BaseDao<AdContent> implements PageRecordDao {


    @Override
    @NonNull
    public ContentValues toFullValues(AdContent data) {
        // Unlike the insert values, this set carries uuid, so it covers every column the class
        // writes; closetime is boxed with Long.valueOf so the put(String, Long) overload stores it
        // as a long.
        ContentValues cv = new ContentValues();
        cv.put("uuid", data.getUuid());
        cv.put("adid", data.getAdId());
        cv.put("ad_media_url", data.getAdMediaUrl());
        cv.put("convermd5", data.getConvertMd5());
        cv.put("converurl", data.getConvertUrl());
        cv.put("m3u8url", data.getM3u8Url());
        cv.put("ad_type", data.getAdType());
        cv.put("md5", data.getMd5());
        cv.put("closetime", Long.valueOf(data.getCloseTime()));
        cv.put("materialbyte", data.getFileLength());
        return cv;
    }

    @Override
    @NonNull
    public ContentValues toInsertValues(AdContent data) {
        // uuid is left out, so an insert does not take the row's uuid from the entity; the other
        // nine columns match the full values.
        ContentValues cv = new ContentValues();
        cv.put("adid", data.getAdId());
        cv.put("ad_media_url", data.getAdMediaUrl());
        cv.put("ad_type", data.getAdType());
        cv.put("md5", data.getMd5());
        cv.put("m3u8url", data.getM3u8Url());
        cv.put("convermd5", data.getConvertMd5());
        cv.put("converurl", data.getConvertUrl());
        cv.put("closetime", Long.valueOf(data.getCloseTime()));
        cv.put("materialbyte", data.getFileLength());
        return cv;
    }

    @Nullable
    @Override
    public ContentValues toKeyValues(AdContent data) {
        // Rows are matched by uuid alone, not by adid.
        ContentValues cv = new ContentValues();
        cv.put("uuid", data.getUuid());
        return cv;
    }


    @Override
    public AdContent readRow(Cursor cursor) {
        return EntityCursorReader.readAdContent(cursor);
    }

    @NonNull
    @Override
    public String getTableName() {
        return "ad_content";
    }


    /**
     * 删除已过期的内容及其下载的视频，再删除 adid 等于参数的记录
     */
    @Override
    public void deleteBefore(long adId) {
        // Expiry is measured against the wall clock at call time and the comparison is strict:
        // with the clock at 1700 ms, a row with closetime 1699 is expired and one with 1700 is
        // kept.
        String selection = "closetime < " + System.currentTimeMillis();
        try {
            List<AdContent> adContentList = query(null, selection, null, null);
            int size = adContentList.size();
            for (int i = 0; size > i; i++) {
                AdContent adContent = adContentList.get(i);
                // The video cache is keyed by the md5 column, so each expired row's file is
                // removed before its row.
                VideoCache.deleteVideo(adContent.getMd5());
            }
            // Rows go after their videos; if this throws, the catch below swallows it and the rows
            // stay while their files are already gone. An exception from the query skips both
            // steps.
            deleteAll(adContentList);
        } catch (Throwable t) {
            // 忽略
        }

        String where = "adid = ?";
        String[] args = {String.valueOf(adId)};
        // This phase has its own try, so it still runs when the expiry phase failed; adId is bound
        // as a string argument rather than joined into the SQL.
        try {
            deleteWhere(where, args);
        } catch (Throwable t) {
            // 忽略
        }
    }


}
