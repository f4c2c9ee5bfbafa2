package ads.sdk.core.data.local.db.helper;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * Turns a frequency scope into the scope_package_name that ad_placement and freq_control are
 * joined on: no scope (null or 0) is 'UNLIMITED', which AdPlacementTable.queryByPosition lets
 * through without counting; any other scope counts for this app's package.
 */
public final class FreqFormatter {
    public static final String UNLIMITED = "UNLIMITED";

    public static String toScopePackageName(Integer freqScope) {
        if (freqScope == null || freqScope == 0) {
            return UNLIMITED;
        }
        return DalsariaAdManager.getInstance().getPackageName();
    }
}
