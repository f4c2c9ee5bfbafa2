package com.dalsaria.launcher.util.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalsaria.launcher.util.wifimanager.wifiScan.ScanResultsListener;
import com.dalsaria.launcher.util.wifimanager.wifiState.WifiToggleListener;
import com.dalsaria.xfunc.func.XFunc1;

import java.util.List;

/**
 * The wifi screen's access to the system wifi: scan, on/off, connect, forget.
 */
public class WifiManagerHelper {
    private static WifiManagerHelper instance;

    private final Context context;
    private final WifiManager wifiManager;
    private ScanResultsListener scanListener;
    private BroadcastReceiver stateReceiver;

    private WifiManagerHelper(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiManagerHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WifiManagerHelper(context);
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * The listener is told each time wifi is switched on or off.
     */
    public void setStateListener(WifiToggleListener listener) {
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (listener == null) {
            return;
        }
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
                    listener.onToggle(state == WifiManager.WIFI_STATE_ENABLED);
                }
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    public WifiManagerHelper setScanListener(ScanResultsListener listener) {
        this.scanListener = listener;
        return this;
    }

    /**
     * Scans; the scan listener gets the networks found.
     */
    public void start() {
        scan(scanListener);
    }

    public void scan(final ScanResultsListener listener) {
        context.registerReceiver(new BroadcastReceiver() {
            private boolean received;

            @Override
            public void onReceive(Context c, Intent intent) {
                // one answer a scan: a second scan's broadcast already on its way is not for this one
                if (received) {
                    return;
                }
                received = true;
                context.unregisterReceiver(this);
                if (listener != null) {
                    listener.onScanResults(wifiManager.getScanResults());
                }
            }
        }, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        wifiManager.startScan();
    }

    /**
     * Removes the system's saved configuration of the network.
     */
    public void forgetNetwork(ScanResult scanResult) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null || scanResult == null) {
            return;
        }
        for (WifiConfiguration configuration : configurations) {
            if (TextUtils.equals(configuration.SSID, "\"" + scanResult.SSID + "\"")) {
                wifiManager.removeNetwork(configuration.networkId);
            }
        }
        wifiManager.saveConfiguration();
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    public void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public Connection connect(String ssid, String bssid, String password) {
        return new Connection(ssid, bssid, password);
    }

    /**
     * A connection attempt: the result is true when the network connects before the timeout.
     */
    public class Connection {
        private final String ssid;
        private final String bssid;
        private final String password;
        private long timeout = 15000;
        private XFunc1<Boolean> onResult;

        Connection(String ssid, String bssid, String password) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.password = password;
        }

        public Connection timeout(long millis) {
            timeout = millis;
            return this;
        }

        public Connection onResult(XFunc1<Boolean> onResult) {
            this.onResult = onResult;
            return this;
        }

        public void start() {
            final Handler handler = new Handler(Looper.getMainLooper());
            final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info != null && info.isConnected() && wifiManager.getConnectionInfo() != null
                            && TextUtils.equals(wifiManager.getConnectionInfo().getSSID(), "\"" + ssid + "\"")) {
                        finish(this, handler, true);
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            handler.postDelayed(() -> finish(receiver, handler, false), timeout);

            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = "\"" + ssid + "\"";
            configuration.BSSID = bssid;
            if (TextUtils.isEmpty(password)) {
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                configuration.preSharedKey = "\"" + password + "\"";
            }
            int networkId = wifiManager.addNetwork(configuration);
            if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
                finish(receiver, handler, false);
            }
        }

        private boolean done;

        private void finish(BroadcastReceiver receiver, Handler handler, boolean success) {
            if (done) {
                return;
            }
            done = true;
            handler.removeCallbacksAndMessages(null);
            context.unregisterReceiver(receiver);
            if (onResult != null) {
                onResult.call(success);
            }
        }
    }
}
