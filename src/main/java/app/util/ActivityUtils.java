/*
 * Decides whether a Context or Activity can still be used. The application context always counts
 * as alive, an Activity counts only while it is usable, and any other context counts as not alive.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public final class ActivityUtils {

	public static boolean isContextAlive(Context context) {
		boolean ret = false;
		do {
			if (context == null) {
				break;
			}
			// Comparing with getApplicationContext() picks out the application context itself,
			// which has no finishing or destroyed state to check.
			if (context == context.getApplicationContext()) {
				ret = true;
				break;
			}
			if (context instanceof Activity == false) {
				break;
			}
			boolean isActivityAlive = ActivityUtils.isActivityAlive((Activity) context);
			if (!isActivityAlive) {
				break;
			}
			ret = true;
		} while (false);
		return ret;
	}

	public static boolean isActivityAlive(Activity activity) {
		boolean ret = false;
		do {
			if (activity == null) {
				break;
			}
			// isDestroyed() exists only from API 17, so older devices can check only
			// isFinishing().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ret = !activity.isFinishing() && !activity.isDestroyed();
			} else {
				ret = !activity.isFinishing();
			}

		} while (false);
		return ret;
	}
}
