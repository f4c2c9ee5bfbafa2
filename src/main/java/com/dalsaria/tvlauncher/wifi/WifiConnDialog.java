package com.dalsaria.tvlauncher.wifi;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;

/**
 * Asks for a network's password and connects to it.
 */
public class WifiConnDialog extends Dialog {

    private final WifiAdmin wifiAdmin;
    private final ScanResult scanResult;
    private final WifiNetworkChangeListener listener;

    public WifiConnDialog(Context context, int theme, ScanResult scanResult, WifiNetworkChangeListener listener) {
        this(context, theme, new WifiAdmin(context), scanResult, listener);
    }

    public WifiConnDialog(Context context, WifiAdmin wifiAdmin, ScanResult scanResult, WifiNetworkChangeListener listener) {
        this(context, R.style.PopDialog, wifiAdmin, scanResult, listener);
    }

    private WifiConnDialog(Context context, int theme, WifiAdmin wifiAdmin, ScanResult scanResult, WifiNetworkChangeListener listener) {
        super(context, theme);
        this.wifiAdmin = wifiAdmin;
        this.scanResult = scanResult;
        this.listener = listener;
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

        TextView title = new TextView(context);
        title.setText(scanResult.SSID);
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        root.addView(title);

        final EditText password = new EditText(context);
        password.setHint("请输入密码");
        password.setTextColor(Color.WHITE);
        password.setHintTextColor(Color.LTGRAY);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(password, new LinearLayout.LayoutParams(pad * 20, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button connect = new Button(context);
        connect.setText("连接");
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiAdmin.connect(password.getText().toString().trim(), scanResult)) {
                    listener.onNetWorkConnect();
                } else {
                    listener.onNetWorkDisConnect();
                }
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
        buttons.addView(connect);
        buttons.addView(cancel);
        root.addView(buttons);
        setContentView(root);
        password.requestFocus();
    }
}
