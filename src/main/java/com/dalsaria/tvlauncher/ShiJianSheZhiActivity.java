/*
 * Lets the user set the hour_24 flag in the "data" preferences with a single focusable
 * ImageButton. A click flips the flag, D-pad left sets it false, and D-pad right sets it true.
 * Focus changes swap the button background. Any key press stamps now_1, and Back opens
 * SettingActivity with this screen's TAG. Page visits are reported to MobclickAgent in onResume
 * and onPause.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

public class ShiJianSheZhiActivity extends Activity {

    private ImageButton zidongqingli;

    /**
     * Sent as the TAG extra when Back opens SettingActivity.
     */
    private String TAG = "ShiJianSheZhi";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shi_jian_she_zhi);
        zidongqingli = (ImageButton) findViewById(R.id.zidongqingli);
        // The focused button shows img_focus and the unfocused one shows button_shezhi.
        zidongqingli.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true) {
                    zidongqingli.setBackgroundResource(R.drawable.img_focus);
                } else {
                    zidongqingli.setBackgroundResource(R.drawable.button_shezhi);
                }
            }
        });

        // Final so the anonymous listeners can capture it; it sees the values committed through
        // the separate editors below because they target the same file.
        final SharedPreferences sp = getSharedPreferences("data", Activity.MODE_PRIVATE);
        if (sp.getBoolean("hour_24", true)) {

        } else {

        }
        // A click flips hour_24. Here a missing value reads as true, as in the key listener
        // below, so the first click stores false.
        zidongqingli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!sp.getBoolean("hour_24", true)) {
                    SharedPreferences.Editor spEdit = getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
                    spEdit.putBoolean("hour_24", true);
                    spEdit.commit();
                } else {
                    SharedPreferences.Editor spEdit = getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
                    spEdit.putBoolean("hour_24", false);
                    spEdit.commit();
                }


            }
        });
        zidongqingli.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts on every action other than ACTION_UP and only when getRepeatCount() is 0,
                // so holding a key writes once. Example: with the flag unset it reads true, so
                // right does nothing and left stores false.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    if (sp.getBoolean("hour_24", true)) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (event.getRepeatCount() == 0) {
                                SharedPreferences.Editor spEdit = getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
                                spEdit.putBoolean("hour_24", false);
                                spEdit.commit();
                            }
                        }
                    } else {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (event.getRepeatCount() == 0) {
                                if (!sp.getBoolean("hour_24", false)) {
                                    SharedPreferences.Editor spEdit = getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
                                    spEdit.putBoolean("hour_24", true);
                                    spEdit.commit();
                                }
                            }
                        }
                    }
                }
                // The key stays unconsumed, so the button's normal handling, such as focus
                // movement, still receives it.
                return false;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(this, SettingActivity.class);
            it.putExtra("TAG", TAG);
            startActivity(it);
            overridePendingTransition(0, 0);
            finish();
        }
        // Runs for every key, Back included, after any finish above.
        SharedPreferences.Editor spE = getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("SplashScreen"); //统计页面
        MobclickAgent.onPause(this);
    }

}
