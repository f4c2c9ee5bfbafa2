package com.dalsaria.update.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsaria.update.R;
import com.dalsaria.update.Update;
import com.dalsaria.update.bean.ApkMessage;
import com.dalsaria.update.util.LogUtil;
import com.dalsaria.update.util.SDPATH;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Offers the newer version that UpdateBackService found ("apkMessage" extra): update now
 * (download and install, or through the store app when is_mkt_upt is "Yes"), skip this version,
 * or later.
 */
public class UpdateDialog extends Activity implements View.OnClickListener {
    /** The store's detail page of this app, opened by GetBroadcast once the store is installed. */
    public static String detailUrl;
    private static final String STORE_PACKAGE = "com.dalvino";

    private ApkMessage apkMessage;
    private ProgressBar progressBar;
    private TextView tipText;
    private Button updateButton;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        apkMessage = (ApkMessage) getIntent().getSerializableExtra("apkMessage");
        detailUrl = apkMessage.getDetail_url();
        ((TextView) findViewById(R.id.tv_version)).setText("版本：" + apkMessage.getNewVersion());
        ((TextView) findViewById(R.id.tv_size)).setText("大小：" + apkMessage.getSize());
        ((TextView) findViewById(R.id.tv_content)).setText(apkMessage.getUpdateLog());
        progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
        tipText = (TextView) findViewById(R.id.tv_ts);
        updateButton = (Button) findViewById(R.id.btn_left);
        updateButton.setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.btn_gone).setOnClickListener(this);
        updateButton.requestFocus();
        if (Update.updateCallback != null) {
            Update.updateCallback.onUpdateDialogShow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Update.updateCallback != null) {
            Update.updateCallback.onUpdateDialogDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            startUpdate();
        } else if (id == R.id.btn_right) {
            // UpdateBackService offers no version whose code is in "skip" again.
            SharedPreferences preferences = getSharedPreferences("isSkip", MODE_PRIVATE);
            preferences.edit().putString("skip", preferences.getString("skip", "") + apkMessage.getCode() + ",").apply();
            finish();
        } else if (id == R.id.btn_gone) {
            finish();
        }
    }

    private void startUpdate() {
        if ("Yes".equals(apkMessage.getIsMktUpt())) {
            if (getPackageManager().getLaunchIntentForPackage(STORE_PACKAGE) != null) {
                Intent it = new Intent("com.dalvino.action.act.detail");
                it.putExtra("url", detailUrl);
                it.putExtra("transfer", "DBUpdate");
                it.setPackage(STORE_PACKAGE);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(it);
                    finish();
                    return;
                } catch (ActivityNotFoundException e) {
                    LogUtil.log("store has no detail page: " + e);
                }
            }
            // The store is installed first; GetBroadcast opens its detail page once it is.
            download(apkMessage.getDbsc_downurl(), "store.apk");
        } else {
            download(apkMessage.getApkUrl(), "update_" + apkMessage.getCode() + ".apk");
        }
    }

    private void download(final String url, final String name) {
        updateButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        tipText.setText("正在下载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = new File(SDPATH.SD_PATH != null ? SDPATH.SD_PATH : getCacheDir().toString(), name);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int total = connection.getContentLength();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        long done = 0;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                            done += read;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                }
                            });
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.log("update download failed: " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateButton.setEnabled(true);
                            tipText.setText("下载失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            if (Update.installCallback != null) {
                Update.installCallback.installSucess();
            }
            finish();
        } catch (Exception e) {
            tipText.setText("未找到安装器");
            if (Update.installCallback != null) {
                Update.installCallback.installFail();
            }
        }
    }
}
