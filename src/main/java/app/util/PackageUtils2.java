/*
 * Reports whether a package is installed by asking PackageManager for its info.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils2 {
	public static boolean isPackageInstalled(Context ctx, String packageName) {
		if (packageName == null) {
			return false;
		}
		 PackageInfo packageInfo = null;
		 try {
			 // An uninstalled package makes getPackageInfo throw NameNotFoundException, which
			 // leaves packageInfo null and yields false.
			 packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
		}
		 if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

}
