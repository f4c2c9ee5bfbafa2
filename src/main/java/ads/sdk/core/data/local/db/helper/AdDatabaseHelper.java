package ads.sdk.core.data.local.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad database: the ten tables that ad/database/table/*Table.java read and write, with the
 * columns those classes name. Keys that the tables leave out on insert (ad_content.uuid,
 * location.id) are assigned by SQLite.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "euthenia_ad.db";
    public static final int DATABASE_VERSION = 1;

    static final String[] TABLES = {
            "create table ad_content (uuid integer primary key autoincrement, adid integer,"
                    + " ad_media_url text, convermd5 text, converurl text, m3u8url text, ad_type integer,"
                    + " md5 text, closetime integer, materialbyte integer)",
            "create table ad_placement (placement_id integer, adid integer, freq_scope integer,"
                    + " p_time integer, from_package_name text, scope_package_name text, ad_key text,"
                    + " app_icon_switch integer, ad_sign text, time_stamp integer)",
            "create table advertisement (adid integer, ad_type integer, clickable integer,"
                    + " click_params text, is_fullscreen integer, open_date integer, close_date integer,"
                    + " seconds integer, settlement text, skip_time integer, is_show_ad integer, url text,"
                    + " ad_position integer, ad_from integer)",
            "create table app_icon (app_icon_url text, app_icon_md5 text, from_package_name text)",
            "create table freq_control (adid integer, scope_package_name text, daily_freq integer,"
                    + " daily_freq_count integer, daily_freq_time integer, freq_scope integer,"
                    + " total_freq integer, total_freq_count integer)",
            "create table location (id integer primary key autoincrement, location_lat real,"
                    + " location_lng real)",
            "create table monitor_cache (uuid text, monitor text,"
                    + " placement_id integer, retry_count integer, package_name text)",
            "create table monitor (uuid text, placement_id integer, ad_id integer, click_url text,"
                    + " view_url text)",
            "create table push_app (apid integer, app_package text, app_md5 text, opendate integer,"
                    + " closedate integer)",
            "create table transmit_request (uuid text, ad_key text, app_version text,"
                    + " display_time integer, duration integer, placement_id integer, retry_count integer,"
                    + " package_name text, is_triggered integer, result_url text, close_date integer,"
                    + " ad_from integer, freq_type integer, daily_freq integer, total_freq integer,"
                    + " ad_position integer, ad_sign text, ad_id integer)"
    };

    public AdDatabaseHelper(AppContextProvider provider) {
        super(provider.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
