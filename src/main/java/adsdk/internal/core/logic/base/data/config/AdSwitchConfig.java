package adsdk.internal.core.logic.base.data.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * The last answer of the SDK on/off switch, kept for when there is no network.
 */
public final class AdSwitchConfig {
    public static final String PREFS = "euthenia_switch";

    private static SharedPreferences prefs() {
        return DalsariaAdManager.getInstance().getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * On (status 0) only when the last answer said so.
     */
    public static boolean isOfflineAvailable() {
        return prefs().getInt("status", 1) == 0;
    }

    public static void saveNextTime(Long nextTime, int status) {
        prefs().edit().putLong("next_time", nextTime == null ? 0L : nextTime).putInt("status", status).apply();
    }
}
