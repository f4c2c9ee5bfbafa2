package com.dalsaria.library.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import com.dalsaria.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks for runtime permissions (or permission groups): permission(...).setRationale(..)
 * .setListener(..).request(). What is not granted yet is asked through PermissionActivity; the
 * listener then hears what was granted and what was denied.
 */
public final class PermissionUtils {

    public interface PermissionListener {
        void onGranted(List<String> granted);

        /**
         * @param deniedForever denied with "don't ask again": only the settings can grant them
         * @param denied        every denied permission
         */
        void onDenied(List<String> deniedForever, List<String> denied);
    }

    /**
     * Shown before the system asks; the answer goes to result.proceed.
     */
    public interface PermissionBuilder {
        void showRationale(PermissionResult result);

        interface PermissionResult {
            void proceed(boolean again);
        }
    }

    private static PermissionUtils current;
    private static final List<PermissionUtils> waiting = new ArrayList<>();

    private String[] asked;

    private final List<String> permissions = new ArrayList<>();
    private PermissionBuilder rationale;
    private PermissionListener listener;

    private PermissionUtils(String... permissionsOrGroups) {
        Set<String> all = new LinkedHashSet<>();
        for (String name : permissionsOrGroups) {
            all.addAll(Arrays.asList(PermissionConstants.getPermissions(name)));
        }
        permissions.addAll(all);
    }

    public static PermissionUtils permission(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    public PermissionUtils setRationale(PermissionBuilder rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionUtils setListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionUtils callback(PermissionListener listener) {
        return setListener(listener);
    }

    public static boolean isGranted(String... permissions) {
        Context context = Utils.getContext();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasLocationPermission(Context context) {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Whether a location provider (GPS or network) is on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public void request() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onGranted(new ArrayList<>(permissions));
            }
            return;
        }
        if (rationale == null) {
            ask(missing);
            return;
        }
        rationale.showRationale(new PermissionBuilder.PermissionResult() {
            @Override
            public void proceed(boolean again) {
                if (again) {
                    ask(missing);
                } else {
                    onResult(new ArrayList<String>(), missing);
                }
            }
        });
    }

    private void ask(List<String> missing) {
        asked = missing.toArray(new String[0]);
        if (current != null) {
            waiting.add(this);
            return;
        }
        start();
    }

    private void start() {
        current = this;
        Context context = Utils.getContext();
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, asked)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * PermissionActivity's answer for the request it was started for.
     */
    static void onAnswered(List<String> deniedForever, List<String> denied) {
        PermissionUtils request = current;
        current = null;
        if (request != null) {
            request.onResult(deniedForever, denied);
        }
        if (current == null && !waiting.isEmpty()) {
            waiting.remove(0).start();
        }
    }

    private void onResult(List<String> deniedForever, List<String> denied) {
        if (listener == null) {
            return;
        }
        if (denied.isEmpty()) {
            listener.onGranted(new ArrayList<>(permissions));
        } else {
            listener.onDenied(deniedForever, denied);
        }
    }
}
