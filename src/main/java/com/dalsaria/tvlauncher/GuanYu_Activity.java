/*
 * About screen that shows the installed version name and checks for updates. On a button press,
 * the installed version code is compared with the static values on IndexActivityBackup. A higher
 * remote code opens a non-cancelable Update_Dialog; otherwise a toast says the app is current.
 * Back returns to SheZhiActivity without a transition animation, and every key press records the
 * time under "now_1".
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.ui.Update_Dialog;

public class GuanYu_Activity extends Activity {

    private TextView text_banben;
    private ImageButton bu_img;
    private String TAG = "GuanYu_Activity";
    private int screenWidths;
    private int screenHeighs;
    /**
     * Static, so the density is shared by all instances and is overwritten by each onCreate.
     */
    static int densityDpis;
    int verCode1 = 0;
    String verName1 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanyuwomen_main);

        //获取密度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpis = metric.densityDpi;
        //获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidths = dm.widthPixels;
        screenHeighs = dm.heightPixels;

        // init must run before the text is set, because it fills verName1. On failure the name
        // stays null.
        init();
        text_banben = (TextView) findViewById(R.id.text_banben);
        text_banben.setText(verName1);
        //下载apk
        bu_img = (ImageButton) findViewById(R.id.bu_img);
        bu_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update dialog opens only when IndexActivityBackup.new_verCode is greater than the
                // installed code. If the lookup failed (code 0), any positive new code opens it.
                if (IndexActivityBackup.new_verCode > verCode1) {
                    Update_Dialog dialog1 = new Update_Dialog(GuanYu_Activity.this, R.style.Dialog, screenWidths, screenHeighs, densityDpis, IndexActivityBackup.appdes, IndexActivityBackup.new_verName);
                    dialog1.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    // With cancel disabled, the back key does not dismiss the update dialog.
                    dialog1.setCancelable(false);
                    dialog1.show();
                } else {
                    Toast.makeText(GuanYu_Activity.this, "当前是最新版本！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 将获取到的版本号，版本号名赋值为全局变量
     */
    private void init() {
        try {
            // Both lookups are in one try block. If the first throws, verCode1 stays 0 and
            // verName1 stays null.
            verCode1 = this.getPackageManager().getPackageInfo("com.dalsaria.tvlauncher", 0).versionCode;
            verName1 = this.getPackageManager().getPackageInfo("com.dalsaria.tvlauncher", 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            Intent it = new Intent(this, SheZhiActivity.class);
            // TAG tells SheZhiActivity which screen it was opened from, and
            // overridePendingTransition(0, 0) turns off the switch animation.
            it.putExtra("TAG",TAG);
            startActivity(it);
            GuanYu_Activity.this.overridePendingTransition(0, 0);
            this.finish();
        }
        // This runs for every key, including back after finish. It stamps "now_1" with the current
        // time in the shared "data" preferences.
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        SharedPreferences.Editor spE = sp.edit();
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();
        return false;
    }

}
