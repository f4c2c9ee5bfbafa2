/*
 * Exposes one SQLite table, open_ability, to other apps through a content provider, with rows
 * keyed by the calling app's package name. onCreate opens the database through the shared helper
 * and registers the one matching URI. query reads that table with the caller's own arguments.
 * insert and update both write the caller's row after validating its values, inserting it if
 * absent and updating it otherwise, and delete removes only the caller's rows. Writes take
 * package_name from getCallingPackage, and each completed write notifies observers of the given
 * URI.
 */
package com.dalsaria.launcher.ability;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.google.gson.Gson;

public class OpenAbilityProvider extends ContentProvider {

    private static final String TAG = "OpenAbilityProvider";

    /**
     * onCreate replaces this with the host package name plus ".openability" when that name is
     * available, so the URI matcher registers that authority; code reading this field before
     * onCreate sees the default value.
     */
    public static String AUTHORITY = "com.dalsaria.tvlauncher.openability";

    /**
     * Static, so it is shared by every provider instance; each onCreate adds the path to it again.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final int URI_CODE = 0;

    public static final String TYPE = "type";
    public static final String VERSION = "version";
    public static final String _ID = "_id";
    public static final String PACKAGE_NAME = "package_name";
    public static final String CONTENT = "content";
    public static final String OPT = "opt";
    /**
     * The cursor indexes in queryByPackageName follow this order: 0 id, 1 content, 2 version, 3
     * opt, 4 type, 5 package name.
     */
    public static final String[] ALL = {_ID, CONTENT, VERSION, OPT, TYPE, PACKAGE_NAME};
    private SQLiteDatabase sqLiteDatabase;
    private OpenAbilityDatabaseOpenHelper openHelper;
    private Context context;
    private Gson gson;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            // getCallingPackage exists only from API 19, so older systems get 0 and nothing is
            // deleted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return 0;
            }
            String caller = getCallingPackage();
            Log.e(TAG, "caller:" + caller);
            // The caller's selection and arguments are ignored; only rows whose package_name
            // equals the calling package are removed, so count is 0 when that app has no row.
            int count = sqLiteDatabase.delete("open_ability", PACKAGE_NAME + " = ?", new String[]{caller});
            Log.e(TAG, "count:" + count);
            try {
                if (getContext() != null && getContext().getContentResolver() != null)
                    getContext().getContentResolver().notifyChange(uri, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is returned only when an exception was thrown above.
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            // On systems below API 19 the URI comes back unchanged and nothing is written.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return uri;
            }
            String caller = getCallingPackage();
            Log.e(TAG, "caller:" + caller);
            // Rejected values also return the given URI, so the result alone does not show whether
            // anything was stored.
            if (!isValueLegitimate(values))
                return uri;
            OpenAbilityBean oldBean = queryByPackageName(caller);
            // Replaces any package_name the caller supplied, so the row is always tied to the
            // calling app.
            values.put(PACKAGE_NAME, caller);
            if (oldBean == null) {
                sqLiteDatabase.insert("open_ability", null, values);
            } else {
                sqLiteDatabase.update("open_ability", values, PACKAGE_NAME + " = ?", new String[]{caller});
            }
            try {
                if (getContext() != null && getContext().getContentResolver() != null)
                    getContext().getContentResolver().notifyChange(uri, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null is returned only after an exception.
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.e(TAG, "OpenAbilityProvider onCreate");
        context = getContext();
        // ensureLoaded swallows its errors, so the database field can still be null here; query,
        // update and queryByPackageName call ensureLoaded again before using it.
        ensureLoaded();
        if (getContext() != null && !TextUtils.isEmpty(getContext().getPackageName())) {
            AUTHORITY = getContext().getPackageName() + ".openability";
        }
        uriMatcher.addURI(AUTHORITY, "open_ability", URI_CODE);
        return true;
    }

    /**
     * Opens the helper and then the writable database, each only while its field is null; a failed
     * open is retried on the next call.
     */
    private void ensureLoaded() {
        try {
            if (openHelper == null) {
                openHelper = OpenAbilityDatabaseOpenHelper.getInstance(context);
            }
            if (sqLiteDatabase == null) {
                sqLiteDatabase = openHelper.getWritableDatabase();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        try {
            ensureLoaded();
            // Only the open_ability path maps to a table; any other URI yields null, and query
            // returns null.
            String tableName = getTableName(uri);
            if (TextUtils.isEmpty(tableName)) {
                Log.w(TAG, "Unsupported URI:" + uri);
                return null;
            }
            // Projection, selection and sort order are passed from the caller to SQLite unchanged.
            return sqLiteDatabase.query(tableName, projection, selection, selectionArgs,
                    null, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return 0;
            }
            ensureLoaded();
            // count stays 0 when the values are rejected.
            int count = 0;
            String caller = getCallingPackage();
            Log.e(TAG, "caller:" + caller);
            if (!isValueLegitimate(values))
                return count;
            OpenAbilityBean oldBean = queryByPackageName(caller);
            values.put(PACKAGE_NAME, caller);
            // With no existing row, update inserts one and reports 1, so it can also serve as a
            // caller's first write.
            if (oldBean == null) {
                sqLiteDatabase.insert("open_ability", null, values);
                count = 1;
            } else {
                count = sqLiteDatabase.update("open_ability", values, PACKAGE_NAME + " = ?", new String[]{caller});
            }
            try {
                if (getContext() != null && getContext().getContentResolver() != null)
                    getContext().getContentResolver().notifyChange(uri, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 marks an exception.
        return -1;
    }

    /**
     * Returns the last row stored for the package, or null when there is none or the query throws.
     */
    private OpenAbilityBean queryByPackageName(String packageName) {
        Cursor cursor = null;
        try {
            ensureLoaded();
            cursor = sqLiteDatabase.query("open_ability", ALL, PACKAGE_NAME + " = ?", new String[]{packageName}, null, null, null);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToLast()) {
                OpenAbilityBean openAbilityBean = new OpenAbilityBean();
                openAbilityBean.setId(cursor.getInt(0));
                openAbilityBean.setContent(cursor.getString(1));
                openAbilityBean.setVersion(cursor.getInt(2));
                openAbilityBean.setOpt(cursor.getString(3));
                openAbilityBean.setType(cursor.getInt(4));
                openAbilityBean.setPackageName(cursor.getString(5));
                // Closed here before returning; the finally block checks isClosed, so the cursor
                // is not closed twice.
                cursor.close();
                return openAbilityBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    private String getTableName(Uri uri) {
        // UriMatcher returns NO_MATCH (-1) for unregistered URIs, so only the open_ability path
        // resolves.
        if (uriMatcher.match(uri) != URI_CODE) {
            return null;
        } else {
            return "open_ability";
        }
    }

    /**
     * Accepts values only when version is exactly 1, type is one of six fixed codes, and content
     * parses as Ability JSON with at least one item; a parse exception falls into the catch and
     * yields false.
     */
    private boolean isValueLegitimate(ContentValues values) {
        try {
            Integer version = values.getAsInteger(VERSION);
            if (version == null || 1 != version) {
                Log.e(TAG, "OpenAbilityBean-VERSION is not ok");
                return false;
            }
            Integer type = values.getAsInteger(TYPE);
            if (type == null || (4097 != type && 8193 != type && 8194 != type && 8195 != type && 8196 != type && 12291 != type)) {
                Log.e(TAG, "OpenAbilityBean-TYPE is not ok");
                return false;
            }
            String content = values.getAsString(CONTENT);
            if (TextUtils.isEmpty(content)) {
                Log.e(TAG, "OpenAbilityBean-CONTENT is not ok");
                return false;
            } else {
                if (gson == null) {
                    gson = new Gson();
                }
                Ability ability = gson.fromJson(content, Ability.class);
                // A content of the JSON literal null parses to a null Ability, so getItems throws,
                // the catch runs, and the values are rejected.
                if (ability.getItems() == null || ability.getItems().size() == 0) {
                    Log.e(TAG, "OpenAbilityBean-CONTENT is not ok, items is null");
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
