/*
 * Checks three permissions for an Activity in order: read storage, write storage, then fine
 * location. It stops at the first one not granted.
 */
package app.util;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import app.ad.exception.AdException;

public class PermissionChecker {


    public static void checkStoragePermissions(final Activity activity) {
        try {
            int storagePermission = ContextCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE);
            // Any result other than PERMISSION_GRANTED ends the checks at this point, so later
            // permissions are not examined.
            if (storagePermission != PERMISSION_GRANTED) {
                throw new AdException("缺少READ_EXTERNAL_STORAGE权限");
            }

            storagePermission = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PERMISSION_GRANTED) {
                throw new AdException("缺少WRITE_EXTERNAL_STORAGE权限");
            }

            storagePermission = ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION);
            if (storagePermission != PERMISSION_GRANTED) {
                throw new AdException("缺少ACCESS_FINE_LOCATION权限");
            }
        } catch (AdException e) {
        }

    }

}
