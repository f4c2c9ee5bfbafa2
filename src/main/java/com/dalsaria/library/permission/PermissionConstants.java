package com.dalsaria.library.permission;

import android.Manifest;

/**
 * The runtime permissions of a permission group.
 */
public final class PermissionConstants {

    private PermissionConstants() {
    }

    /**
     * The permissions in the group (STORAGE and LOCATION); any other name stands for itself.
     */
    public static String[] getPermissions(String group) {
        if (Manifest.permission_group.STORAGE.equals(group)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (Manifest.permission_group.LOCATION.equals(group)) {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        return new String[]{group};
    }

    public static String[] getPermissionGroup(String group) {
        return getPermissions(group);
    }
}
