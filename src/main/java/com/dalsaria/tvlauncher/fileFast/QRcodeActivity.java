/*
 * A full-screen black page with a fixed picture and, when the upload server's address is known, a
 * QR code for its "/wap" page, built from that address over plain http.
 */
package com.dalsaria.tvlauncher.fileFast;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.config.Config;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.upLoadFile.core.WebServer;
import com.dalsaria.tvlauncher.util.UIFactory;

public class QRcodeActivity extends Activity
{   private RelativeLayout rl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.BLACK);
        this.setContentView(rl);

        ImageView img = new ImageView(this);
        img.setBackgroundResource(R.drawable.shouji_erweima);

        // Centred horizontally, 1000 wide, with 100 px free at the top and bottom. For example,
        // Config.width 1920 gives x = 460, and Config.height 1080 gives a height of 880.
        rl.addView(img, UIFactory.createRelativeLayoutParams((Config.width-1000)/2,100,1000,Config.height-200,false));

        setQRview();
    }

    /**设置二维码图片*/
    private void setQRview(){
        ImageView QR_imgview = new ImageView(this);
        // With no server address yet, only the background picture is shown.
        if(!TextUtils.isEmpty(WebServer.addr)){
            String code="http://"+WebServer.addr+"/wap";
            // Html.fromHtml turns any HTML entities in the URL into plain characters before
            // encoding.
            Bitmap bitmap= QR_code.createQRBitmap(Html.fromHtml(code).toString());
            if(bitmap!=null){
                QR_imgview.setImageBitmap(bitmap);
                // Placed at fixed coordinates that do not depend on Config.width. On a screen 1920
                // wide, its 540 px square is centred at x = 960.
                rl.addView(QR_imgview,UIFactory.createRelativeLayoutParams(690,290,540,540,false));
            }
        }
    }

}
