/*
 * Activity with no animation that opens a deep-link URI, sends it to a handler by scheme, and then
 * closes itself. Missing URIs, unsupported URIs and any exception thrown while routing show an
 * "unknown protocol" toast and finish. Only the zent scheme with host debug.panel opens a screen,
 * the debug panel.
 */
package com.dalsaria.zenith.library.application.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalsaria.xlog.XLog;
import com.dalsaria.zenith.library.ui.base.BaseActivity;
import com.dalsaria.zenith.library.ui.debugpanel.ZenithDebugPanelActivity;

public class ZenithRouteActivity extends BaseActivity {
    private static final String TAG = ZenithRouteActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (uri == null) {
            showToast("unknown protocol");
            finish();
        } else {
            // Catches any Throwable from routing, so a malformed URI cannot crash the activity and
            // only shows the toast.
            try {
                routeUri(uri);
            } catch (Throwable t) {
                showToast("unknown protocol");
                XLog.e(TAG, "Route uri parse error", t);
                finish();
            }
        }
    }

    private void routeUri(Uri uri) {
        if (!RouteProtocol.isSupported(uri)) {
            showToast("unknown protocol");
            finish();
        } else {
            switch (uri.getScheme().toLowerCase()) {
                case "zen":
                    handleZenUri(uri);
                    break;
                case "zenl":
                    handleZenlUri(uri);
                    break;
                case "zent":
                    handleZentUri(uri);
                    break;
            }
            // Each routed URI finishes this activity once the handler returns, whether or not the
            // handler started a screen.
            finish();
        }
    }

    private void handleZenUri(Uri uri) {

    }

    private void handleZenlUri(Uri uri) {

    }

    private void handleZentUri(Uri uri) {
        // A URI with no host makes this String switch throw a NullPointerException, which onCreate
        // catches and shows as the toast.
        switch (uri.getHost()) {
            case "debug.panel":
                startActivity(new Intent(ZenithRouteActivity.this, ZenithDebugPanelActivity.class));
                break;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
