/*
 * Settings screen for automatic wallpaper switching. The toggle row flips the boolean
 * "sp_iv_switch" in the "data" preferences. The second row opens ZiDong_Change_BiZhi_Dialog and
 * can take focus only while the switch is on. A click and a left or right key on the toggle row
 * run the same flip: update the preference, swap the switch image, then set the second row's
 * focusability and opacity.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.ui.ZiDong_Change_BiZhi_Dialog;

/**
 * 设置_壁纸自动切换
 */
public class BiZhi_ZiDongQieHuan extends Activity implements View.OnClickListener,View.OnFocusChangeListener {

    private RelativeLayout rl_kaiguan_change;
    private RelativeLayout rl_love_img;
    private ImageView iv_switch;
    int densityDpi;
    String model;
    private int screenWidth;
    private int screenHeigh;

    SharedPreferences sp;
    SharedPreferences.Editor spE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bizhi_qiehuan);
        //获取密度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi;

        //获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // This replaces the fresh DisplayMetrics with the resource display metrics, which give the
        // width and height passed to the dialog.
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        Build build = new Build();
        model = build.MODEL;

        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        sp = getSharedPreferences("data", MODE_PRIVATE);

        rl_kaiguan_change = (RelativeLayout) findViewById(R.id.rl_kaiguan_change);
        rl_love_img = (RelativeLayout) findViewById(R.id.rl_love_img);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);

        // The preference defaults to false. On first launch the switch is therefore off, and the
        // second row is dimmed to 0.2 and unfocusable, so the D-pad cannot reach it.
        if (sp.getBoolean("sp_iv_switch",false)) {
            iv_switch.setImageResource(R.drawable.button_kaiqi);
            rl_love_img.setFocusable(true);
            rl_love_img.setAlpha(1f);
        } else {
            iv_switch.setImageResource(R.drawable.button_guanbi);
            rl_love_img.setFocusable(false);
            rl_love_img.setAlpha(0.2f);
        }

        rl_kaiguan_change.setOnFocusChangeListener(this);
        rl_love_img.setOnFocusChangeListener(this);
        rl_kaiguan_change.setOnClickListener(this);
        rl_love_img.setOnClickListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.rl_kaiguan_change:
                if(hasFocus){
                    rl_kaiguan_change.setBackgroundResource(R.drawable.tongyong_focus);
                }else {
                    // Resource id 0 clears the background, removing the focus frame.
                    rl_kaiguan_change.setBackgroundResource(0);
                }
                break;
            case R.id.rl_love_img:
                if(hasFocus){
                    rl_love_img.setBackgroundResource(R.drawable.tongyong_focus);
                }else {
                    rl_love_img.setBackgroundResource(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_kaiguan_change:
                // The saved preference, not the image shown, decides the new state, so the switch
                // always ends opposite to what was last committed.
                if (sp.getBoolean("sp_iv_switch",false)) {
                    spE.putBoolean("sp_iv_switch",false);
                    iv_switch.setImageResource(R.drawable.button_guanbi);
                    rl_love_img.setFocusable(false);
                    rl_love_img.setAlpha(0.2f);
                } else {
                    iv_switch.setImageResource(R.drawable.button_kaiqi);
                    spE.putBoolean("sp_iv_switch",true);
                    rl_love_img.setFocusable(true);
                    rl_love_img.setAlpha(1f);
                }
                spE.commit();
                break;
            case R.id.rl_love_img:
                ZiDong_Change_BiZhi_Dialog dialog = new ZiDong_Change_BiZhi_Dialog(BiZhi_ZiDongQieHuan.this, R.style.Dialog, screenWidth, screenHeigh, densityDpi, model);
                // The dialog window is given the system-alert window type before it is shown.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.setCancelable(true);
                dialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            this.finish();
        }else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            if(rl_kaiguan_change.isFocused()){
                if (sp.getBoolean("sp_iv_switch",false)) {
                    spE.putBoolean("sp_iv_switch",false);
                    iv_switch.setImageResource(R.drawable.button_guanbi);
                    rl_love_img.setFocusable(false);
                    rl_love_img.setAlpha(0.2f);
                } else {
                    iv_switch.setImageResource(R.drawable.button_kaiqi);
                    spE.putBoolean("sp_iv_switch",true);
                    rl_love_img.setFocusable(true);
                    rl_love_img.setAlpha(1f);
                }
                spE.commit();
            }
        }
        return false;
    }
}
