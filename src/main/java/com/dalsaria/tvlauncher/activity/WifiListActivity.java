/*
 * Shows nearby Wi-Fi access points in a list built in code, where row 0 toggles Wi-Fi and row n
 * shows scan result n-1 of the adapter. A self-reposting runnable on the handler asks for a scan
 * right away and then every 20 seconds, from onResume until onDestroy nulls the handler. A
 * broadcast receiver registered in onCreate listens for supplicant, network, connectivity and
 * scan-result events and updates the adapter and loading label from them. Passwords are saved in
 * the "wifi" preferences once a connection is confirmed; when Wi-Fi is switched on from off, the
 * first scan results are used to reconnect to the last saved network.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WifiAdapter;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.tvlauncher.util.TextUtil;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.dalsaria.tvlauncher.wifi.WifiAdmin;
import com.dalsaria.tvlauncher.wifi.WifiConnDialog;
import com.dalsaria.tvlauncher.wifi.WifiNetworkChangeListener;
import com.dalsaria.tvlauncher.wifi.WifiStatusDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示Wifi搜索结果页面
 */
public class WifiListActivity extends BaseActivity implements Handler.Callback {
    /**
     * Nulled in onDestroy; every use checks for null so the scan loop and startScan stop after the
     * activity is destroyed.
     */
    public Handler handler = new Handler(this);
    private WifiAdmin mWifiAdmin;                                                   //管理wifi的帮助类
    private ListView lvWifis;
    private SharedPreferences sp;
    private TextView tvLoading;
    //定时扫描周边热点
    private Runnable scanWifiRunnable = new Runnable() {
        // Asks for a scan and then reposts itself 20000 ms later, so scanning repeats until its
        // callbacks are removed or the handler is null.
        @Override
        public void run() {
            if (mWifiAdmin != null) {
                mWifiAdmin.startScan();
            }
            if (handler != null) {
                handler.postDelayed(this, 20000);
            }
        }
    };
    //网络变化监听回调
    private WifiNetworkChangeListener mOnNetworkChangeListener = new WifiNetworkChangeListener() {
        // Passed to each WifiConnDialog, and also called directly by isConnect when a saved
        // password connects; both callbacks hide the loading label.
        @Override
        public void onNetWorkDisConnect() {
            tvLoading.setVisibility(View.INVISIBLE);
            Toast.makeText(WifiListActivity.this, "连接失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNetWorkConnect() {
            tvLoading.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Set in onDestroy so that a broadcast arriving during teardown is ignored.
     */
    private boolean isDestroyed;
    private WifiAdapter adapter;
    /**
     * Set when the activity starts with Wi-Fi off or the user turns it off; it is read and cleared
     * on the next scan-results broadcast.
     */
    private boolean isOpenWifiFromClose; //是否从关闭状态打开的wifi
    private BroadcastReceiver newChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isDestroyed) return;
            // On an authentication error the link is dropped and the current bean cleared, so the
            // CONNECTED branch has no bean and saves no wrong password.
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                if (errorCode == WifiManager.ERROR_AUTHENTICATING) {
                    Toast.makeText(WifiListActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                    mWifiAdmin.getManager().disconnect();
                    mWifiAdmin.setCurWifiBean(null);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // With ethernet connected the Wi-Fi status is reset and the list emptied.
                if (mWifiAdmin.isEthernetCennected(WifiListActivity.this)) {
                    mWifiAdmin.resetWifiStatus(WifiListActivity.this);
                    if (adapter != null) {
                        adapter.removeAll();
                    }
                    tvLoading.setVisibility(View.INVISIBLE);
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    // Transitional states only need the row states redrawn.
                    if (NetworkInfo.DetailedState.DISCONNECTED.equals(info.getDetailedState()) ||
                            NetworkInfo.DetailedState.CONNECTING.equals(info.getDetailedState()) ||
                            NetworkInfo.DetailedState.AUTHENTICATING.equals(info.getDetailedState()) ||
                            NetworkInfo.DetailedState.OBTAINING_IPADDR.equals(info.getDetailedState())) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();//状态变化以后刷新列表
                        }
                    } else if (NetworkInfo.DetailedState.CONNECTED.equals(info.getDetailedState())) {
                        WifiAdmin.WifiBean bean = mWifiAdmin.getCurWifiBean();
                        if (bean != null) {
                            WifiInfo wifiInfo = mWifiAdmin.getManager().getConnectionInfo();
                            // The SSID from getConnectionInfo comes wrapped in double quotes, so
                            // bean SSID Home becomes "Home" before the compare. Only when they
                            // match is the password saved.
                            String currentSSID = "\"" + bean.SSID + "\"";
                            if (currentSSID.equals(wifiInfo.getSSID())) {
                                //如果连接成功，则将密码存起来
                                sp.edit()
                                        .putString(bean.SSID, bean.passWord)
                                        .putString("dalsariaLastWifi", bean.SSID)
                                        .putString("dalsariaLastPassword", bean.passWord)
                                        .apply();
                            }
                        }
                        // If the admin flag still says Wi-Fi is closed, it is set to open and
                        // scanning restarts, with the loading label shown until results arrive.
                        if (!mWifiAdmin.isWifiOpened(WifiListActivity.this)) {
                            mWifiAdmin.setIsWifiOpened(WifiListActivity.this, true);
                            startScan();
                            tvLoading.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction()) && mWifiAdmin.isWifiOpened(context)) {
                if (adapter != null) {
                    List<ScanResult> list = mWifiAdmin.getScanResults();
                    adapter.resetData(list);
                    tvLoading.setVisibility(View.INVISIBLE);
                    // The first scan result whose SSID equals the last saved SSID is joined:
                    // without a stored password through connectSpecificAP, otherwise with it. The
                    // flag is cleared even when no result matches, so only one attempt is made.
                    if (isOpenWifiFromClose) {
                        //以前连过网则自动连接
                        String lastWifi = sp.getString("dalsariaLastWifi", "");
                        if (!TextUtil.isEmpty(lastWifi)) {
                            for (ScanResult scanResult : list) {
                                if (lastWifi.equals(scanResult.SSID)) {
                                    String password = sp.getString("dalsariaLastPassword", "");
                                    if (TextUtil.isEmpty(password)) {
                                        mWifiAdmin.connectSpecificAP(scanResult);
                                    } else {
                                        mWifiAdmin.connect(password, scanResult);
                                    }
                                    break;
                                }
                            }
                        }
                        isOpenWifiFromClose = false;
                    }
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: prefs must exist before the receiver can store passwords, the admin
        // before initData hands it to the adapter, and initView before tvLoading is touched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        setBackGround(rlContent);
        sp = getSharedPreferences("wifi", MODE_PRIVATE);

        lvWifis = new ListView(this);
        lvWifis.setVerticalScrollBarEnabled(false);
        lvWifis.setSelector(R.drawable.bg_general_item);
        lvWifis.setDivider(null);
        rlContent.addView(lvWifis);
        UIFactory.setRelativeLayoutMargin(lvWifis, 0, 100, 0, 0, 1300, -1,new int[]{RelativeLayout.CENTER_HORIZONTAL});
        mWifiAdmin = new WifiAdmin(this);
        initView();
        initData();
        // With Wi-Fi already on, the label stays visible until the first scan results arrive;
        // otherwise the flag arms auto-connect for when it is switched on.
        if (mWifiAdmin.isWifiOpened(this)) {
            tvLoading.setVisibility(View.VISIBLE);
        } else {
            isOpenWifiFromClose = true;
        }
        initRegister();

    }

    private void initData() {
        // The adapter starts empty and is filled only by scan-results broadcasts.
        adapter = new WifiAdapter(this, new ArrayList<ScanResult>(), mWifiAdmin);
        lvWifis.setAdapter(adapter);
        lvWifis.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the toggle row, so list position p maps to data index p-1; with 3
                // results, p=3 reads index 2 and the p <= size check keeps the index in range.
                if (0 != position) {
                    List<ScanResult> mLists = adapter.getDatas();
                    if (position <= mLists.size()) {
                        WifiStatusDialog mStatusDialog = new WifiStatusDialog(WifiListActivity.this, R.style.PopDialog, mLists.get(position - 1), mWifiAdmin);
                        showDialog(mStatusDialog);

                    }
                }
                // Returning true consumes the long press so no item click follows.
                return true;
            }
        });
        lvWifis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (0 == position) {
                    resetWifiState();
                } else {
                    // Restarts the scan loop so a fresh scan begins now.
                    startScan();
                    List<ScanResult> mLists = adapter.getDatas();
                    if (position <= mLists.size()) {
                        ScanResult mScanResult = mLists.get(position - 1);
                        String mEncry = ""; //加密类型

                        // Only the PSK markers are looked for, in the upper-cased capabilities.
                        // For example "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" contains both and gives
                        // WPA/WPA2. A string with neither leaves mEncry empty and goes to
                        // isConnectSelf.
                        String descOri = mScanResult.capabilities;
                        if (descOri.toUpperCase().contains("WPA-PSK")) {
                            mEncry = "WPA";
                        }
                        if (descOri.toUpperCase().contains("WPA2-PSK")) {
                            mEncry = "WPA2";
                        }
                        if (descOri.toUpperCase().contains("WPA-PSK") && descOri.toUpperCase().contains("WPA2-PSK")) {
                            mEncry = "WPA/WPA2";
                        }
                        if (mEncry.equals("")) { //判断是否有密码
                            isConnectSelf(mScanResult);
                        } else {
                            isConnect(mScanResult);
                        }

                    }
                }
            }
        });
    }

    private void showDialog(WifiStatusDialog mStatusDialog) {
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (!isFinishing()) {
            mStatusDialog.show();
        }
    }

    private void initView() {
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        tvLoading.setTextSize(DensityUtil.scaleSize(40));
    }

    /**
     * If the network is already connected, its status dialog is shown. Otherwise the password
     * saved under its SSID is tried first. The connect dialog is used when there is none or
     * connect returns false.
     */
    private void isConnect(final ScanResult mScanResult) {
        final boolean isConn = mWifiAdmin.isConnect(mScanResult);
        if (isConn) { //已经连接
            WifiStatusDialog mStatusDialog = new WifiStatusDialog(this, R.style.PopDialog, mScanResult, mWifiAdmin);
            showDialog(mStatusDialog);
            mStatusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } else { //还未连接
            String pw = sp.getString(mScanResult.SSID, "");
            if (pw.equals("")) {   //未保存密码
                WifiConnDialog mDialog = new WifiConnDialog(this, mWifiAdmin, mScanResult, mOnNetworkChangeListener);
                if (!isFinishing()) {
                    mDialog.show();
                }
            } else {
                // The stored password is trimmed before use; a true result hides the loading label
                // through the listener.
                boolean bRet = mWifiAdmin.connect(pw.trim(), mScanResult);
                if (bRet) {
                    mOnNetworkChangeListener.onNetWorkConnect();
                } else {
                    WifiConnDialog mDialog = new WifiConnDialog(this, mWifiAdmin, mScanResult, mOnNetworkChangeListener);
                    if (!isFinishing()) {
                        mDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Handles networks with no PSK marker: shows status if connected, else joins without a
     * password.
     */
    private void isConnectSelf(final ScanResult mScanResult) {
        final boolean isConn = mWifiAdmin.isConnect(mScanResult);
        if (isConn) { //已经连接
            WifiStatusDialog mStatusDialog = new WifiStatusDialog(this, R.style.PopDialog, mScanResult, mWifiAdmin);
            showDialog(mStatusDialog);
        } else {
            mWifiAdmin.connectSpecificAP(mScanResult);
        }
    }

    @Override
    protected void onResume() {
        // Each return to the activity starts a new scan cycle.
        super.onResume();
        startScan();
    }

    private void startScan() {
        if (handler != null) {
            // Removing first keeps a single repost chain, so repeated calls never stack several
            // 20-second loops.
            handler.removeCallbacks(scanWifiRunnable);
            handler.post(scanWifiRunnable);
        }
    }

    /**
     * Toggles Wi-Fi and branches on the code returned by setWifi. Turning it off empties the list
     * and arms auto-connect.
     */
    private void resetWifiState() {
        if (mWifiAdmin.isWifiOpened(this)) {
            int wifi = mWifiAdmin.setWifi(this, false);
            isOpenWifiFromClose = true;
            if (wifi == 0) {
                Toast.makeText(getApplicationContext(), "关闭wifi", Toast.LENGTH_SHORT).show();
            } else {
                mWifiAdmin.resetWifiStatus(this);
            }
            adapter.removeAll();
            tvLoading.setVisibility(View.INVISIBLE);
        } else {
            int wifi = mWifiAdmin.setWifi(this, true);
            Log.d("WifiActivity", "wifi:true" + wifi);
            // Code 1 shows a toast and stops there, without a list refresh or scan.
            if (wifi == 1) {
                Toast.makeText(getApplicationContext(), "请关闭有线连接", Toast.LENGTH_SHORT).show();
            } else {
                if (wifi == 0) {
                    Toast.makeText(getApplicationContext(), "开启wifi", Toast.LENGTH_SHORT).show();
                } else if (wifi == 2) {
                    mWifiAdmin.setWifiHotspot(false);
                    mWifiAdmin.setWifi(this, true);
                } else {
                    mWifiAdmin.resetWifiStatus(this);
                }
                // The label is shown only if Wi-Fi already reports open; otherwise the later
                // CONNECTED or scan broadcasts handle it.
                if (mWifiAdmin.isWifiOpened(this)) {
                    tvLoading.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged(); //状态变化以后刷新列表
                startScan();
            }

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (handler != null) {
            int what = msg.what;

        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // The flag, receiver removal and handler nulling together stop broadcasts and the scan
        // runnable from touching the finished activity.
        super.onDestroy();
        isDestroyed = true;
        if (newChangedReceiver != null) {
            unregisterReceiver(newChangedReceiver);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //记录按键时间
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        // Back without auto-repeat opens SettingActivity with a TAG extra and finishes this one.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent it = new Intent(this, SettingActivity.class);
            it.putExtra("TAG", "WifiActivity");
            startActivity(it);
            finish();
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // Left or right on the toggle row acts like clicking it.
            if (lvWifis.getSelectedItemPosition() == 0) {
                resetWifiState();
            }
        }
        // Always reports the key as unhandled, including after back and the toggle.
        return false;
    }

    /**
     * 注册
     */
    private void initRegister() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(newChangedReceiver, filter);
    }

}
