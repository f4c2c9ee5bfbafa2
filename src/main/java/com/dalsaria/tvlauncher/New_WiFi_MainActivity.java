/*
 * Lists Wi-Fi networks, with list position 0 used as an on/off switch and positions from 1 mapped
 * to scan results at index position - 1. Every refresh follows one path: show_wifi_list scans and
 * stores the results in wifilist_date, then the adapter gets the list again through setList and is
 * notified. Refreshes come from onResume, a background loop that posts REFRESH_CONN every 10 s
 * while LauncherState.isUpdate is true, connection callbacks from the dialogs, and a connectivity
 * broadcast receiver that lives from onCreate to onDestroy. State is shared through the static
 * flags WifiAdmin.isWifiOpened, LauncherState.isUpdate, LauncherState.iswifiposition and
 * ZMApplication.openWifi. A frame image, wifi_fthis, is resized and moved to surround the selected
 * row.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.WiFi_Adapter;
import com.dalsaria.tvlauncher.ui.LauncherState;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.ZMApplication;
import com.dalsaria.tvlauncher.wifi.WifiAdmin;
import com.dalsaria.tvlauncher.wifi.WifiConnDialog;
import com.dalsaria.tvlauncher.wifi.WifiConnect.WifiCipherType;
import com.dalsaria.tvlauncher.wifi.WifiNetworkChangeListener;
import com.dalsaria.tvlauncher.wifi.WifiStatusDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class New_WiFi_MainActivity extends Activity {
    private ListView list_wifi;
    private WiFi_Adapter wifi_adapter;
    /**
     * show_wifi_list may replace this reference with the list WifiAdmin returns, so every caller
     * passes it to the adapter again afterwards.
     */
    private List<ScanResult> wifilist_date;
    private TextView tv_loading;
    RelativeLayout rl_wifi;
    private ImageView wifi_fthis;
    /**
     * Set by wifi_connection_status: false when checkState reports disabled, disabling or unknown,
     * true otherwise.
     */
    private boolean wifi_zhuangtai = true;
    ArrayList<HashMap<String, Object>> interent_data;
    /**
     * Created during field initialisation on the main thread, so its messages and posted runnables
     * run there.
     */
    private Handler mHandler = new MyHandler(this);
    private WifiAdmin mWifiAdmin;
    /**
     * Given to both dialog types and called directly after a saved-password connect succeeds;
     * onNetWorkDisConnect rescans at once and shows a long toast.
     */
    private WifiNetworkChangeListener mOnNetworkChangeListener = new WifiNetworkChangeListener() {
        @Override
        public void onNetWorkDisConnect() {
            show_wifi_list();
            wifi_adapter.setList(wifilist_date);
            wifi_adapter.notifyDataSetChanged();
            tv_loading.setVisibility(View.INVISIBLE);
            Toast.makeText(New_WiFi_MainActivity.this, "密码错误", Toast.LENGTH_LONG)
                    .show();
        }

        @Override
        public void onNetWorkConnect() {
            // The rescan waits 3 s on the handler, leaving the calling (main) thread free.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show_wifi_list();
                    wifi_adapter.setList(wifilist_date);
                    wifi_adapter.notifyDataSetChanged();
                    tv_loading.setVisibility(View.INVISIBLE);
                }
            }, 3000);
        }
    };
    /**
     * What the polling thread sends and MyHandler handles.
     */
    private static final int REFRESH_CONN = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_wifi_main);
        Build mBuild = new Build();
        String mmodel = Build.MODEL;
        list_wifi = (ListView) findViewById(R.id.list_wifi);
        wifi_fthis = (ImageView) findViewById(R.id.wifi_fthis);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        rl_wifi = (RelativeLayout) this.findViewById(R.id.rl_wifi);
        // The loading text starts visible only if the system already reports Wi-Fi as on.
        if (WifiAdmin.isWifiOpened(this)) {
            tv_loading.setVisibility(View.VISIBLE);
        }
        // 联想机型，17TV，特殊处理wifi列表布局
        if (mmodel.contains("LenovoTV") || mmodel.contains("17TV")) {
            // Margins of 50, 20 and 50 dp are converted to pixels for left, top and right; the
            // bottom margin is 0.
            LayoutParams layoutParams = (LayoutParams) list_wifi
                    .getLayoutParams();
            layoutParams.setMargins(uiUtil.dip2px(this, 50),
                    uiUtil.dip2px(this, 20), uiUtil.dip2px(this, 50), 0);
            list_wifi.setLayoutParams(layoutParams);
        }
        // The polling thread starts before the adapter exists, but it sleeps 10 s before its first
        // post, and that message is handled on the main thread only after onCreate has returned.
        wifilist_date = new ArrayList<ScanResult>();
        mWifiAdmin = new WifiAdmin(this);
        wifi_connection_status();
        refreshWifiStatusOnTime();
        wifi_adapter = new WiFi_Adapter(New_WiFi_MainActivity.this,
                wifilist_date);
        list_wifi.setAdapter(wifi_adapter);

        // 动画监听
        list_wifi.setLayoutAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the layout animation, the frame is sized from the first child: it is 55 dp
                // wider and 54 dp taller, moved 5 dp right and 26 dp up. Example: a 400x60 px row
                // at density 1 gives a 455x114 px frame.
                wifi_fthis.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wifi_fthis
                        .getLayoutParams();
                lp.width = list_wifi.getChildAt(0).getWidth()
                        + uiUtil.dip2px(New_WiFi_MainActivity.this, 55);
                lp.height = list_wifi.getChildAt(0).getHeight()
                        + uiUtil.dip2px(New_WiFi_MainActivity.this, 54);
                wifi_fthis.setLayoutParams(lp);
                wifi_fthis.setX(list_wifi.getChildAt(0).getX()
                        + uiUtil.dip2px(New_WiFi_MainActivity.this, 5));
                wifi_fthis
                        .setY(list_wifi.getChildAt(0).getY()
                                - uiUtil.dip2px(New_WiFi_MainActivity.this,
                                26));
            }
        });
        /**
         * 给列表设置item选中事件
         */
        list_wifi.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The frame uses the same size padding as after the animation, but is raised by 9
                // dp instead of 26.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wifi_fthis.getLayoutParams();
                lp.width = view.getWidth() + uiUtil.dip2px(New_WiFi_MainActivity.this, 55);
                lp.height = view.getHeight() + uiUtil.dip2px(New_WiFi_MainActivity.this, 54);
                wifi_fthis.setLayoutParams(lp);
                wifi_fthis.setX(view.getX() + uiUtil.dip2px(New_WiFi_MainActivity.this, 5));
                wifi_fthis.setY(view.getY() - uiUtil.dip2px(New_WiFi_MainActivity.this, 9));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /**
         * 给列表设置item监听事件
         */
        list_wifi.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A wired connection blocks the switch. Wi-Fi is turned off only when both the
                // static flag and the system report say it is on; any mismatch falls through to
                // turning it on.
                if (position == 0) {
                    LauncherState.iswifiposition = true;
                    if (mWifiAdmin.isEthernetCennected(New_WiFi_MainActivity.this)) {
                        Toast.makeText(getApplicationContext(),
                                "已连接有线网络，无法打开WiFi", Toast.LENGTH_SHORT)
                                .show();
                    } else if (WifiAdmin.isWifiOpened && WifiAdmin.isWifiOpened(New_WiFi_MainActivity.this)) {
                        // Turning off stops polling first, then empties and redraws the list
                        // before disabling the radio.
                        LauncherState.isUpdate = false;
                        wifilist_date.clear();
                        wifi_adapter.notifyDataSetChanged();
                        tv_loading.setVisibility(View.INVISIBLE);
                        mWifiAdmin.setWifi(false);
                        WifiAdmin.isWifiOpened = false;
                        Toast.makeText(getApplicationContext(), "关闭wifi",
                                Toast.LENGTH_SHORT).show();
                        ZMApplication.openWifi = false;
                    } else {
                        // Setting isUpdate lets the polling thread post again. The immediate scan
                        // may return nothing while the radio starts, so the loading text stays
                        // until a later refresh hides it.
                        LauncherState.isUpdate = true;
                        show_wifi_list();
                        wifi_adapter.setList(wifilist_date);
                        wifi_adapter.notifyDataSetChanged();
                        mWifiAdmin.setWifi(true);
                        WifiAdmin.isWifiOpened = true;
                        Toast.makeText(getApplicationContext(), "开启wifi",
                                Toast.LENGTH_SHORT).show();
                        tv_loading.setVisibility(View.VISIBLE);
                    }
                } else {
                    LauncherState.iswifiposition = false;
                    // The index is offset by one because position 0 is the switch.
                    ScanResult scanResult = wifilist_date.get(position - 1);
                    String desc = "";
                    String descOri = scanResult.capabilities;
                    // Only PSK forms are classified. Example: "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]"
                    // passes all three checks and ends as "WPA/WPA2". A WEP or open network leaves
                    // desc empty.
                    if (descOri.toUpperCase().contains("WPA-PSK")) {
                        desc = "WPA";
                    }
                    if (descOri.toUpperCase().contains("WPA2-PSK")) {
                        desc = "WPA2";
                    }
                    if (descOri.toUpperCase().contains("WPA-PSK")
                            && descOri.toUpperCase().contains("WPA2-PSK")) {
                        desc = "WPA/WPA2";
                    }

                    // An unclassified network goes to isConnectSelf, which never opens the
                    // password dialog; WPA/WPA2 networks go to isConnect.
                    if (desc.equals("")) {
                        isConnectSelf(scanResult);
                    } else {
                        isConnect(scanResult);
                    }
                }
            }

            // 判断原来有没有连接wifi
            private void isConnect(ScanResult scanResult) {
                // 获取wifi连接状态
                if (mWifiAdmin.isConnect(scanResult)) {
                    // For the network already connected, a status dialog opens, and dismissing it
                    // triggers a rescan.
                    WifiStatusDialog mStatusDialog = new WifiStatusDialog(
                            New_WiFi_MainActivity.this, R.style.PopDialog,
                            scanResult, mOnNetworkChangeListener);
                    mStatusDialog.show();
                    mStatusDialog
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    show_wifi_list();
                                    wifi_adapter.setList(wifilist_date);
                                    wifi_adapter.notifyDataSetChanged();
                                }
                            });
                } else {

                    // 未连接的情况
                    SharedPreferences sp = New_WiFi_MainActivity.this.getSharedPreferences("data", Context.MODE_PRIVATE);
                    // A password stored in "data" under the SSID; the empty default means none is
                    // stored, which opens the password dialog.
                    String pw = sp.getString(scanResult.SSID, "");
                    if (!(pw == null) && !pw.equals("")) {
                        WifiCipherType type = WifiCipherType.WIFICIPHER_NOPASS;
                        // WPA is tested before WEP, so capabilities containing both give the WPA
                        // type.
                        if (scanResult.capabilities.toUpperCase().contains("WPA")) {
                            type = WifiCipherType.WIFICIPHER_WPA;
                        } else if (scanResult.capabilities.toUpperCase()
                                .contains("WEP")) {
                            type = WifiCipherType.WIFICIPHER_WEP;
                        } else {
                            type = WifiCipherType.WIFICIPHER_NOPASS;
                        }
                        WifiAdmin wifiadmin = new WifiAdmin(
                                New_WiFi_MainActivity.this);
                        // On success the listener schedules a rescan 3 s later; on failure the
                        // password dialog opens for this network.
                        boolean bRet = wifiadmin.connect(scanResult.SSID,
                                pw.trim(), type);
                        if (bRet) {
                            // 连接成功，则直接成功，否则弹出密码框
                            mOnNetworkChangeListener.onNetWorkConnect();
                        } else {
                            WifiConnDialog mDialog = new WifiConnDialog(
                                    New_WiFi_MainActivity.this,
                                    R.style.PopDialog, scanResult,
                                    mOnNetworkChangeListener);
                            mDialog.show();
                        }
                    } else {
                        WifiConnDialog mDialog = new WifiConnDialog(
                                New_WiFi_MainActivity.this, R.style.PopDialog,
                                scanResult, mOnNetworkChangeListener);
                        mDialog.show();
                    }
                }

            }

            private void isConnectSelf(ScanResult scanResult) {
                // For a connected network this shows the status dialog without a dismiss rescan.
                // Otherwise it calls connectSpecificAP without asking for a password.
                if (mWifiAdmin.isConnect(scanResult)) {
                    WifiStatusDialog mStatusDialog = new WifiStatusDialog(
                            New_WiFi_MainActivity.this, R.style.PopDialog,
                            scanResult, mOnNetworkChangeListener);
                    mStatusDialog.show();
                } else {
                    // The toast reflects only the return value of connectSpecificAP, shown 1 s
                    // later through the handler.
                    final boolean iswifi = mWifiAdmin.connectSpecificAP(scanResult);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (iswifi) {
                                Toast.makeText(New_WiFi_MainActivity.this, "连接成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(New_WiFi_MainActivity.this, "连接失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
                }

            }
        });
        // The receiver is registered last in onCreate and unregistered in onDestroy.
        netRegister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied on every resume. Wi-Fi state is re-read from the system only when no
        // wired connection exists, and the static flag and the polling switch are set to match it.
        wifilist_date.clear();
        if (!mWifiAdmin.isEthernetCennected(this)) {
            if (WifiAdmin.isWifiOpened(New_WiFi_MainActivity.this)) {
                WifiAdmin.isWifiOpened = true;
                show_wifi_list();
                wifi_adapter.setList(wifilist_date);
                LauncherState.isUpdate = true;
            } else {
                WifiAdmin.isWifiOpened = false;
                LauncherState.isUpdate = false;
            }

            wifi_adapter.notifyDataSetChanged();
        }
    }

    /**
     * 每隔十秒更新一次wifi界面
     */
    private void refreshWifiStatusOnTime() {
        // The loop ends once the activity is destroyed. It posts a refresh every 10 s only while
        // LauncherState.isUpdate is true, and onDestroy clears that flag to stop the posts.
        new Thread() {
            @Override
            public void run() {
                // The loop checks for destruction only once per 10 s sleep, so the thread can
                // outlive the activity by up to 10 s.
                while (!New_WiFi_MainActivity.this.isDestroyed()) {
                    try {
                        sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (LauncherState.isUpdate) {
                        // The loop posts to the main-thread handler instead of touching views from
                        // this thread.
                        mHandler.sendEmptyMessage(REFRESH_CONN);
                    }
                }
            }

            ;
        }.start();
    }

    /**
     * 注销界面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops posts from the polling thread even before its next isDestroyed
        // check.
        LauncherState.isUpdate = false;
        netUnregister();
    }

    /**
     * 扫描wifi列表
     */
    private void show_wifi_list() {
        // The list is read right after starting the scan, so it holds whatever WifiAdmin has at
        // that moment. A null result clears the existing list object in place. Any other result
        // replaces the reference.
        mWifiAdmin.startScan();
        List<ScanResult> tmpList = mWifiAdmin.getWifiList();
        if (tmpList == null) {
            wifilist_date.clear();
        } else {
            wifilist_date = tmpList;
        }
    }

    /**
     * 根据当前状态，改变自定义开关
     */
    private void wifi_connection_status() {
        // The WifiManager.WIFI_STATE_* constants are used to judge whether Wi-Fi is on.
        int wifiState = mWifiAdmin.checkState();

        if (wifiState == WifiManager.WIFI_STATE_DISABLED
                || wifiState == WifiManager.WIFI_STATE_DISABLING
                || wifiState == WifiManager.WIFI_STATE_UNKNOWN) {
            wifi_zhuangtai = false;
        } else {
            wifi_zhuangtai = true;
        }
    }

    /**
     * 监听处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, whatever the key, first records the current time under "now_1" in the
        // "data" preferences.
        Editor spE = this.getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit();
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();

        // Back with no repeat returns to SheZhiActivity with this class name as the TAG extra.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent it = new Intent(this, SheZhiActivity.class);
            it.putExtra("TAG", "New_WiFi_MainActivity");
            startActivity(it);
            finish();
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) &&
                LauncherState.iswifiposition) {
            // Left or right while position 0 was the last clicked row repeats the switch logic
            // used for clicks on position 0. iswifiposition is set true on those clicks and false
            // on clicks on any other row.
            LauncherState.iswifiposition = true;
            if (mWifiAdmin.isEthernetCennected(New_WiFi_MainActivity.this)) {
                Toast.makeText(getApplicationContext(), "已连接有线网络，无法打开WiFi",
                        Toast.LENGTH_SHORT).show();
            } else if (WifiAdmin.isWifiOpened && WifiAdmin.isWifiOpened(this)) {
                LauncherState.isUpdate = false;
                wifilist_date.clear();
                wifi_adapter.notifyDataSetChanged();
                tv_loading.setVisibility(View.INVISIBLE);
                mWifiAdmin.setWifi(false);
                WifiAdmin.isWifiOpened = false;
                Toast.makeText(getApplicationContext(), "关闭wifi",
                        Toast.LENGTH_SHORT).show();
                ZMApplication.openWifi = false;
            } else {
                LauncherState.isUpdate = true;
                show_wifi_list();
                wifi_adapter.setList(wifilist_date);
                wifi_adapter.notifyDataSetChanged();
                mWifiAdmin.setWifi(true);
                WifiAdmin.isWifiOpened = true;
                Toast.makeText(getApplicationContext(), "开启wifi",
                        Toast.LENGTH_SHORT).show();
                tv_loading.setVisibility(View.VISIBLE);
            }
        }
        // Returning false leaves every key unconsumed, so default list navigation still runs.
        return false;
    }

    /**
     * Static, holding the activity only weakly, so a pending message does not keep a destroyed
     * activity in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<New_WiFi_MainActivity> reference;

        public MyHandler(New_WiFi_MainActivity activity) {
            reference = new WeakReference<New_WiFi_MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            New_WiFi_MainActivity activity = reference.get();
            switch (msg.what) {
                case REFRESH_CONN:
                    // the activity may already have been collected
                    if (activity == null) {
                        break;
                    }
                    // This runs the same refresh path as the rest of the class and then hides the
                    // loading text.
                    activity.show_wifi_list();
                    activity.wifi_adapter.setList(activity.wifilist_date);
                    activity.wifi_adapter.notifyDataSetChanged();
                    activity.tv_loading.setVisibility(View.INVISIBLE);
                    break;
            }
            // Every message, handled or not, is also passed to the base Handler.
            super.handleMessage(msg);
        }

        ;
    }

    private void netRegister() {

        IntentFilter filter = new IntentFilter();

        filter.addAction (ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver (newChangedReceiver, filter);
    }

    private void netUnregister() {
        unregisterReceiver (newChangedReceiver);
    }

    /**
     * On any connectivity change, a wired connection empties the list, marks Wi-Fi off and stops
     * polling. Otherwise, if the flag says off but the system says on, for example Wi-Fi enabled
     * elsewhere, it marks Wi-Fi on, resumes polling and shows the loading text, and the next poll
     * refills the list. All other cases change nothing.
     */
    private BroadcastReceiver newChangedReceiver = new BroadcastReceiver () {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mWifiAdmin.isEthernetCennected(New_WiFi_MainActivity.this)) {
                wifilist_date.clear();
                WifiAdmin.isWifiOpened = false;
                LauncherState.isUpdate = false;
                wifi_adapter.notifyDataSetChanged();
                tv_loading.setVisibility(View.INVISIBLE);
            } else if (!WifiAdmin.isWifiOpened && WifiAdmin.isWifiOpened(New_WiFi_MainActivity.this)) {
                wifilist_date.clear();
                WifiAdmin.isWifiOpened = true;
                LauncherState.isUpdate = true;
                wifi_adapter.notifyDataSetChanged();
                tv_loading.setVisibility(View.VISIBLE);
            }
        }
    };
}
