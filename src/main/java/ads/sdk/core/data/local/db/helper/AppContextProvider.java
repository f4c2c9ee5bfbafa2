package ads.sdk.core.data.local.db.helper;

import android.content.Context;

/**
 * Hands the application context to the database helper.
 */
public class AppContextProvider {
    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
