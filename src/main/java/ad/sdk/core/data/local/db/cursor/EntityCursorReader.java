package ad.sdk.core.data.local.db.cursor;

import android.database.Cursor;
import android.util.Log;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.UUID;

import ads.sdk.core.data.local.db.entity.AdContent;
import ads.sdk.core.data.local.db.entity.AdPlacement;
import ads.sdk.core.data.local.db.entity.AdPlayRecord;
import ads.sdk.core.data.local.db.entity.Advertisement;
import ads.sdk.core.data.local.db.entity.AppInfo2;
import ads.sdk.core.data.local.db.entity.FreqControl;
import ads.sdk.core.data.local.db.entity.Monitor;
import ads.sdk.core.data.local.db.entity.MonitorCache;
import ads.sdk.core.data.local.db.entity.PriceRange;
import ads.sdk.core.data.local.db.entity.TransmitRequest;

/**
 * Reads the ad database rows back into entities, column for column as the *Table classes write
 * them. A NULL or absent column leaves the field null.
 */
public final class EntityCursorReader {
    public static final String TAG = "EntityCursorReader";

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String getPkgName() {
        return DalsariaAdManager.getInstance().getPackageName();
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private static String string(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getString(i);
    }

    private static Long longValue(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getLong(i);
    }

    private static Integer intValue(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getInt(i);
    }

    private static Double doubleValue(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 || c.isNull(i) ? null : c.getDouble(i);
    }

    public static AdContent readAdContent(Cursor c) {
        AdContent e = new AdContent();
        e.setUuid(string(c, "uuid"));
        e.setAdId(longValue(c, "adid"));
        e.setAdMediaUrl(string(c, "ad_media_url"));
        e.setConvertMd5(string(c, "convermd5"));
        e.setConvertUrl(string(c, "converurl"));
        e.setM3u8Url(string(c, "m3u8url"));
        e.setAdType(intValue(c, "ad_type"));
        e.setMd5(string(c, "md5"));
        e.setCloseTime(longValue(c, "closetime"));
        e.setFileLength(intValue(c, "materialbyte"));
        return e;
    }

    public static AdPlacement readAdPlacement(Cursor c) {
        AdPlacement e = new AdPlacement();
        e.setPlacementId(longValue(c, "placement_id"));
        e.setAdId(longValue(c, "adid"));
        e.setFreqScope(intValue(c, "freq_scope"));
        e.setPTime(longValue(c, "p_time"));
        e.setFromPackageName(string(c, "from_package_name"));
        e.setScopePackageName(string(c, "scope_package_name"));
        e.setAdKey(string(c, "ad_key"));
        e.setDisplayCount(intValue(c, "app_icon_switch"));
        e.setSourceUrl(string(c, "ad_sign"));
        e.setTimeStamp(longValue(c, "time_stamp"));
        return e;
    }

    public static Advertisement readAdvertisement(Cursor c) {
        Advertisement e = new Advertisement();
        e.setAdId(longValue(c, "adid"));
        e.setAdType(intValue(c, "ad_type"));
        e.setClickable(intValue(c, "clickable"));
        e.setClickParams(string(c, "click_params"));
        e.setFullscreen(intValue(c, "is_fullscreen"));
        e.setOpenDate(longValue(c, "open_date"));
        e.setCloseDate(longValue(c, "close_date"));
        e.setSeconds(intValue(c, "seconds"));
        e.setSettlement(string(c, "settlement"));
        e.setSkipTime(intValue(c, "skip_time"));
        e.setShowAd(intValue(c, "is_show_ad"));
        e.setUrl(string(c, "url"));
        e.setAdPosition(intValue(c, "ad_position"));
        e.setAdFrom(intValue(c, "ad_from"));
        return e;
    }

    public static AppInfo2 readAppInfo2(Cursor c) {
        AppInfo2 e = new AppInfo2();
        e.setUuid(string(c, "app_icon_url"));
        e.setMonitorUrl(string(c, "app_icon_md5"));
        e.setPackageName(string(c, "from_package_name"));
        return e;
    }

    public static PriceRange readPriceRange(Cursor c) {
        PriceRange e = new PriceRange();
        e.grade = intValue(c, "id");
        e.setMaxPrice(doubleValue(c, "location_lat"));
        e.setMinPrice(doubleValue(c, "location_lng"));
        return e;
    }

    public static FreqControl readFreqControl(Cursor c) {
        FreqControl e = new FreqControl();
        e.setAdId(longValue(c, "adid"));
        e.setFreqScope(intValue(c, "freq_scope"));
        e.setScopePackageName(string(c, "scope_package_name"));
        e.setDailyFreq(intValue(c, "daily_freq"));
        e.setDailyFreqCount(intValue(c, "daily_freq_count"));
        e.setDailyFreqTime(longValue(c, "daily_freq_time"));
        e.setTotalFreq(intValue(c, "total_freq"));
        e.setTotalFreqCount(intValue(c, "total_freq_count"));
        return e;
    }

    public static Monitor readMonitor(Cursor c) {
        Monitor e = new Monitor();
        e.setUuid(string(c, "uuid"));
        e.setPlacementId(longValue(c, "placement_id"));
        e.setAdId(longValue(c, "ad_id"));
        e.setClickUrl(string(c, "click_url"));
        e.setViewUrl(string(c, "view_url"));
        return e;
    }

    public static MonitorCache readMonitorCache(Cursor c) {
        MonitorCache e = new MonitorCache();
        e.setUuid(string(c, "uuid"));
        e.setMonitor(string(c, "monitor"));
        e.setAdId(longValue(c, "placement_id"));
        e.setRetryCount(intValue(c, "retry_count"));
        e.setPackageName(string(c, "package_name"));
        return e;
    }

    public static AdPlayRecord readAdPlayRecord(Cursor c) {
        AdPlayRecord e = new AdPlayRecord();
        Integer count = intValue(c, "apid");
        Long endTime = longValue(c, "opendate");
        Long startTime = longValue(c, "closedate");
        e.setCount(count == null ? 0 : count);
        e.setClickUrl(string(c, "app_package"));
        e.setPackageName(string(c, "app_md5"));
        e.setEndTime(endTime == null ? 0 : endTime);
        e.setStartTime(startTime == null ? 0 : startTime);
        return e;
    }

    public static TransmitRequest readTransmitRequest(Cursor c) {
        TransmitRequest e = new TransmitRequest();
        e.setUuid(string(c, "uuid"));
        e.setAdKey(string(c, "ad_key"));
        e.setAppVersion(string(c, "app_version"));
        e.setDisplayTime(longValue(c, "display_time"));
        e.setDuration(intValue(c, "duration"));
        e.setPlacementId(longValue(c, "placement_id"));
        e.setRetryCount(intValue(c, "retry_count"));
        e.setPackageName(string(c, "package_name"));
        e.setIsTriggered(intValue(c, "is_triggered"));
        e.setResultUrl(string(c, "result_url"));
        e.setTimestamp(longValue(c, "close_date"));
        e.setSkipTime(intValue(c, "ad_from"));
        e.setFullscreen(intValue(c, "freq_type"));
        e.setClickable(intValue(c, "daily_freq"));
        e.setAdPosition(intValue(c, "total_freq"));
        e.setAdType(intValue(c, "ad_position"));
        e.setClickUrl(string(c, "ad_sign"));
        e.setAdId(longValue(c, "ad_id"));
        return e;
    }
}
