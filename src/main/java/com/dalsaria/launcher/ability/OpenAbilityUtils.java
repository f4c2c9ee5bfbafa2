/*
 * Static helpers for launcher code that read and write the open_ability table directly through the
 * shared database helper, without going through the provider, and that launch the app behind an
 * ability item. queryByPackageName builds a bean from the last matching row and shrinks long item
 * lists. insertOrReplace uses that lookup to choose between insert and update.
 * sendOpenAbilityIntent checks the target package, opens it by scheme or router info, and reports
 * the click.
 */
package com.dalsaria.launcher.ability;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalsaria.launcher.ability.utils.RouterUtils;
import com.dalsaria.launcher.bll.rxevents.NormalEvent;
import com.dalsaria.launcher.dal.http.pojo.Ability;
import com.dalsaria.launcher.dal.http.pojo.RouterInfo;
import com.dalsaria.launcher.statistics.DataReportUploader;
import com.dalsaria.library.support.rxbus.RxBus;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.tvlauncher.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class OpenAbilityUtils {

    private static final String TAG = "OpenAbilityUtils";

    public static OpenAbilityBean queryByPackageName(Context context, String packageName) {
        Cursor cursor = null;
        try {
            Gson gson = new Gson();
            // Column indexes read below follow the order of OpenAbilityProvider.ALL.
            cursor = OpenAbilityDatabaseOpenHelper.getInstance(context).getReadableDatabase().query("open_ability", OpenAbilityProvider.ALL, OpenAbilityProvider.PACKAGE_NAME + " = ?", new String[]{packageName}, null, null, null);
            if (cursor != null && cursor.getCount() != 0 && cursor.moveToLast()) {
                OpenAbilityBean openAbilityBean = new OpenAbilityBean();
                openAbilityBean.setId(cursor.getInt(0));
                try {
                    String jsonStr = cursor.getString(1);
                    // The raw stored text is set first, so the bean keeps it if parsing throws
                    // JsonSyntaxException.
                    openAbilityBean.setContent(cursor.getString(1));
                    Ability ability = gson.fromJson(jsonStr, Ability.class);
                    // more than 20 items: keep only the first 6
                    if (ability != null && ability.getItems() != null && ability.getItems().size() > 20) {
                        Log.e(TAG, "ability.getItems().size():" + ability.getItems().size());
                        // Removes from the end down to index 6, leaving indexes 0 to 5; for
                        // example, with 25 items it removes indexes 24 through 6, which is 19
                        // items, and 6 remain.
                        for (int i = ability.getItems().size() - 1; i >= 6; i--) {
                            ability.getItems().remove(i);
                        }
                        Log.e(TAG, "removed ability.getItems().size():" + ability.getItems().size());
                    }
                    // Re-serialised even when nothing was trimmed, so content holds Gson's output
                    // rather than the stored text.
                    openAbilityBean.setContent(gson.toJson(ability));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                openAbilityBean.setVersion(cursor.getInt(2));
                openAbilityBean.setOpt(cursor.getString(3));
                openAbilityBean.setType(cursor.getInt(4));
                openAbilityBean.setPackageName(cursor.getString(5));
                cursor.close();
                return openAbilityBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the number of rows deleted, or 0 when an exception is thrown.
     */
    public static int deleteByPackageName(Context context, String packageName) {
        try {
            return OpenAbilityDatabaseOpenHelper.getInstance(context).getWritableDatabase().delete("open_ability", OpenAbilityProvider.PACKAGE_NAME + " = ?", new String[]{packageName});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes content, version, type and package name but not opt, and returns 1 once the insert or
     * update has been issued; it returns 0 when the bean or its package name is missing or an
     * exception is thrown.
     */
    public static int insertOrReplace(Context context, OpenAbilityBean openAbilityBean) {
        try {
            if (openAbilityBean == null || TextUtils.isEmpty(openAbilityBean.getPackageName())) {
                return 0;
            }
            OpenAbilityBean oldBean = queryByPackageName(context, openAbilityBean.getPackageName());
            ContentValues contentValues = new ContentValues();
            contentValues.put(OpenAbilityProvider.CONTENT, openAbilityBean.getContent());
            contentValues.put(OpenAbilityProvider.VERSION, openAbilityBean.getVersion());
            contentValues.put(OpenAbilityProvider.TYPE, openAbilityBean.getType());
            contentValues.put(OpenAbilityProvider.PACKAGE_NAME, openAbilityBean.getPackageName());
            SQLiteDatabase database = OpenAbilityDatabaseOpenHelper.getInstance(context).getWritableDatabase();
            if (oldBean == null) {
                database.insert("open_ability", null, contentValues);
            } else {
                database.update("open_ability", contentValues, OpenAbilityProvider.PACKAGE_NAME + " = ?", new String[]{openAbilityBean.getPackageName()});
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * pos is zero-based; the click report sends pos + 1.
     */
    public static boolean sendOpenAbilityIntent(Context context, String pkgName, Ability.Item item,int pos) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                Log.e(TAG, "packageName isEmpty");
                return false;
            }
            if (context == null) {
                Log.e(TAG, "context == null");
                return false;
            }
            if (!AppUtils.isAppInstalled(pkgName)) {
                // An app that is not installed is announced on the RxBus as a NormalEvent with
                // code 1, carrying the item and position, and the call returns false.
                RxBus.get().post(new NormalEvent(1, pkgName,item,pos));
                return false;
            }
            if (item == null || item.getJumpConfig() == null) {
                Log.e(TAG, "JumpConfig isEmpty");
                return false;
            }
            // A non-empty scheme takes precedence; router info is used only when the scheme is
            // empty.
            if (!TextUtils.isEmpty(item.getJumpConfig().getScheme())) {
                Log.e(TAG, "open:" + pkgName + " with:" + item.getJumpConfig().getScheme());
                String scheme = item.getJumpConfig().getScheme();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(scheme));
                // NEW_TASK is required for starting an activity from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Limits the VIEW intent to the target package, so no other app can handle the
                // scheme.
                intent.setPackage(pkgName);
                context.startActivity(intent);
            } else {
                Log.e(TAG, "open:" + pkgName + " with:routerInfo");
                RouterInfo routerInfo = item.getJumpConfig().getRouterInfo();
                if (routerInfo == null) {
                    Log.e(TAG, "routerInfo isEmpty");
                    return false;
                }
                RouterUtils.routerToApp(context, routerInfo);
            }
            // Report failures are caught here, so they cannot turn a completed launch into a false
            // result.
            try {
                Gson gson = new Gson();
                DataReportUploader.getInstance().reportRecContent(pkgName, "",
                        item.getTitle() == null ? "" : item.getTitle(),
                        String.valueOf(pos + 1), "click", gson.toJson(item));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            Toast.makeText(context, R.string.open_ability_check_first, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
