package com.dalsaria.tvlauncher.wifi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the connected network (signal, speed, security, address) and lets the user forget it.
 */
public class WifiStatusDialog extends Dialog {

    private final WifiAdmin wifiAdmin;
    private final ScanResult scanResult;

    public WifiStatusDialog(Context context, int theme, ScanResult scanResult, WifiNetworkChangeListener listener) {
        this(context, theme, scanResult, new WifiAdmin(context));
    }

    public WifiStatusDialog(Context context, int theme, ScanResult scanResult, WifiAdmin wifiAdmin) {
        super(context, theme);
        this.wifiAdmin = wifiAdmin;
        this.scanResult = scanResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xff2b3a4a);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        final WifiManager manager = wifiAdmin.getManager();
        WifiInfo info = manager.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        String[] lines = {scanResult.SSID,
                "信号强度: " + WifiManager.calculateSignalLevel(scanResult.level, 5) + "/4",
                "连接速度: " + (info == null ? 0 : info.getLinkSpeed()) + " Mbps",
                "安全性: " + scanResult.capabilities,
                "IP地址: " + (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff)};
        for (String line : lines) {
            TextView text = new TextView(context);
            text.setText(line);
            text.setTextColor(Color.WHITE);
            text.setTextSize(20);
            root.addView(text);
        }

        LinearLayout buttons = new LinearLayout(context);
        Button forget = new Button(context);
        forget.setText("忘记网络");
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiInfo current = manager.getConnectionInfo();
                if (current != null && current.getNetworkId() != -1) {
                    manager.disconnect();
                    manager.removeNetwork(current.getNetworkId());
                }
                wifiAdmin.setCurWifiBean(null);
                dismiss();
            }
        });
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(forget);
        buttons.addView(cancel);
        root.addView(buttons);
        setContentView(root);
        forget.requestFocus();
    }
}
