package com.dalsaria.launcher.ui.set.file.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.fileFast.QR_code;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServer;

/**
 * The upload page's address as a large QR code, for a phone to scan.
 */
public class QrCodeDialog extends BaseDialog {

    public QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code);
        String link = "http://" + WebServer.addr + "/wap";
        ((TextView) findViewById(R.id.dialog_qr_code_url)).setText(link);
        Bitmap bitmap = QR_code.createQRBitmap(link);
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.dialog_qr_code_iv)).setImageBitmap(bitmap);
        }
        findViewById(R.id.dialog_qr_code_iv).setOnClickListener(v -> dismiss());
    }
}
