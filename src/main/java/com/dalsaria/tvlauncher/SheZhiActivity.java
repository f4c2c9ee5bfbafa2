/*
 * Shows a settings screen of six tiles for a TV launcher, each an ImageButton inside a
 * RelativeLayout whose background switches between a focused and a normal drawable. onCreate reads
 * the display metrics, inflates the layout and lets init size the tiles and register this activity
 * as click and focus listener. It then reads the "TAG" extra to choose which tile gets focus
 * first. A click logs an analytics event and opens the matching screen, and Back returns to
 * IndexActivity. The onResume and onPause methods bracket analytics page tracking.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.ui.shipei.Axis;
import com.dalsaria.tvlauncher.util.UIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SheZhiActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {
    private DisplayMetrics dm;
    private int screenWidth, screenHeight, densityDpi;
    private TextView title;
    /**
     * Sent as the "TAG" extra when Back opens IndexActivity.
     */
    private String TAG = "SheZhiActivity";

    private ImageButton bizhi, wifi, xitongshezhi, whitelist, tongyong, guanyuwomen_;
    private RelativeLayout r_bizhi, r_wifi, r_xitongshezhi, r_whitelist, r_tongyong, r_guanyuwomen_;
    /**
     * Set only when the launch intent carries TAG "ZhiJieJinLaiDe"; onKeyDown checks it when Back
     * is pressed.
     */
    private boolean ZhiJieJinLaiDe = false;


    private LinearLayout first, second;

    /**
     * Layout values passed to UIFactory.createRelativeLayoutParams: Y and Y2 are the tops of the
     * two tile rows, and viewWidth and viewHeight give each tile's size.
     */
    int Y = 150;
    int Y2 = 600;
    int viewWidth = 600;
    int viewHeight = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi;
        dm = new DisplayMetrics();
        // init reads dm.scaledDensity, so dm must be set before init runs.
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        String model = Build.MODEL;
        // The layout must be inflated before init, because every findViewById call in init needs
        // it.
        setContentView(R.layout.activity_she_zhi);


        init();
        Intent it = getIntent();
        // With no TAG extra the wallpaper tile gets focus; a TAG that matches none of the names
        // below requests focus on no tile.
        if (it.getStringExtra("TAG") != null) {
            if (it.getStringExtra("TAG").equals("A_BZ_ShezZhi_Activity")) {
                // requestFocus runs after init has registered the focus listeners, so the chosen
                // tile's RelativeLayout switches to the focused background straight away.
                bizhi.requestFocus();
            } else if (it.getStringExtra("TAG").equals("New_WiFi_MainActivity")) {
                wifi.requestFocus();
            } else if (it.getStringExtra("TAG").equals("ZhiJieJinLaiDe")) {
                ZhiJieJinLaiDe = true;
                bizhi.requestFocus();
            } else if (it.getStringExtra("TAG").equals("TongYongActivity")) {
                tongyong.requestFocus();
            } else if (it.getStringExtra("TAG").equals("WhiteListActivity")) {
                whitelist.requestFocus();
            } else if (it.getStringExtra("TAG").equals("GuanYu_Activity")) {
                guanyuwomen_.requestFocus();
            }
        } else {
            bizhi.requestFocus();
        }

    }

    private void init() {

        title = (TextView) findViewById(R.id.title);
        r_bizhi = (RelativeLayout) findViewById(R.id.r_bizhi);
        r_wifi = (RelativeLayout) findViewById(R.id.r_wifi);
        r_xitongshezhi = (RelativeLayout) findViewById(R.id.r_xitongshezhi);
        r_whitelist = (RelativeLayout) findViewById(R.id.r_whitelist);
        r_tongyong = (RelativeLayout) findViewById(R.id.r_tongyong);
        r_guanyuwomen_ = (RelativeLayout) findViewById(R.id.r_guanyuwomen_);

        bizhi = (ImageButton) findViewById(R.id.bizhi);
        wifi = (ImageButton) findViewById(R.id.wifi);
        xitongshezhi = (ImageButton) findViewById(R.id.xitongshezhi);
        whitelist = (ImageButton) findViewById(R.id.whitelist);
        tongyong = (ImageButton) findViewById(R.id.tongyong);
        guanyuwomen_ = (ImageButton) findViewById(R.id.guanyuwomen_);

        // setTextSize(float) reads its argument as sp, so dividing by scaledDensity turns a
        // pixel-sized value into sp.
        title.setTextSize(Axis.scaleY(60) / dm.scaledDensity);

        title.setLayoutParams(UIFactory.createRelativeLayoutParams(885, 50, 150, 90, false));
        // Tiles sit in three columns at x = 100, 700 and 1300, which is 600 apart and equal to
        // viewWidth. The top row at Y holds wallpaper, whitelist and wifi; the bottom row at Y2
        // holds tongyong, xitongshezhi and guanyuwomen_.
        r_bizhi.setLayoutParams(UIFactory.createRelativeLayoutParams(
                100, Y, viewWidth, viewHeight, false));
        r_whitelist.setLayoutParams(UIFactory.createRelativeLayoutParams(
                700, Y, viewWidth, viewHeight, false));
        r_wifi.setLayoutParams(UIFactory.createRelativeLayoutParams(
                1300, Y, viewWidth, viewHeight, false));
        r_tongyong.setLayoutParams(UIFactory.createRelativeLayoutParams(
                100, Y2, viewWidth, viewHeight, false));
        r_xitongshezhi.setLayoutParams(UIFactory.createRelativeLayoutParams(
                700, Y2, viewWidth, viewHeight, false));

        r_guanyuwomen_.setLayoutParams(UIFactory.createRelativeLayoutParams(
                1300, Y2, viewWidth, viewHeight, false));
        // Each button is placed at 0,0 inside its tile with side viewWidth / 2 + 50; with
        // viewWidth 600 that is 300 + 50 = 350.
        bizhi.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, viewWidth / 2 + 50, viewWidth / 2 + 50, false));
        wifi.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, viewWidth / 2 + 50, viewWidth / 2 + 50, false));
        xitongshezhi.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, viewWidth / 2 + 50, viewWidth / 2 + 50, false));
        whitelist.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, viewWidth / 2 + 50, viewWidth / 2 + 50, false));
        tongyong.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, viewWidth / 2 + 50, viewWidth / 2 + 50, false));
        guanyuwomen_.setLayoutParams(UIFactory.createRelativeLayoutParams(0, 0, viewWidth / 2 + 50, viewWidth / 2 + 50, false));

        // This activity handles clicks for all six buttons; onClick tells them apart by view id.
        bizhi.setOnClickListener(this);
        wifi.setOnClickListener(this);
        xitongshezhi.setOnClickListener(this);
        whitelist.setOnClickListener(this);
        tongyong.setOnClickListener(this);
        guanyuwomen_.setOnClickListener(this);

        // onFocusChange repaints the parent RelativeLayout of whichever button gains or loses
        // focus.
        bizhi.setOnFocusChangeListener(this);
        wifi.setOnFocusChangeListener(this);
        xitongshezhi.setOnFocusChangeListener(this);
        tongyong.setOnFocusChangeListener(this);
        guanyuwomen_.setOnFocusChangeListener(this);
        whitelist.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each case logs its own MobclickAgent event before leaving the screen.
        switch (v.getId()) {
            case R.id.bizhi:
                MobclickAgent.onEvent(this, "but_bzpb");
                Intent it = new Intent(SheZhiActivity.this, A_BZ_SheZhi_Activity.class);
                startActivity(it);
                // finish removes this screen, so the opened screen replaces it instead of sitting
                // above it on the back stack.
                finish();
                break;
            case R.id.whitelist:
                MobclickAgent.onEvent(this, "but_zidongqili");
                Intent it0 = new Intent(SheZhiActivity.this, WhiteListActivity.class);
                startActivity(it0);
                finish();
                break;
            case R.id.wifi:
                MobclickAgent.onEvent(this, "but_wifi");
                Intent intent = new Intent(SheZhiActivity.this, New_WiFi_MainActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.tongyong:
                MobclickAgent.onEvent(this, "but_tongyong");
                Intent it1 = new Intent(SheZhiActivity.this, TongYongActivity.class);
                startActivity(it1);
                finish();
                break;

            case R.id.xitongshezhi:
                MobclickAgent.onEvent(this, "but_xitongshezhi");
                try {
                    // The "/" action passed to the constructor is replaced by setAction below, and
                    // the explicit component decides which activity opens. Unlike the other cases,
                    // this one does not call finish, so this screen stays underneath the system
                    // settings.
                    Intent intent1 = new Intent("/");
                    ComponentName cm = new ComponentName("com.android.settings",
                            "com.android.settings.Settings");
                    intent1.setComponent(cm);
                    intent1.setAction("android.intent.action.VIEW");
                    startActivityForResult(intent1, 0);
                } catch (ActivityNotFoundException e) {
                    // Fall back to any installed system app whose package name contains "setting"
                    PackageManager pm = getPackageManager();
                    // Every system package whose name contains "setting" is tried. Each one with a
                    // launch intent is started, so several matches start several activities. A
                    // match with no launch intent shows a toast, and an empty list does nothing.
                    List<PackageInfo> sysAppList = IndexActivityBackup.loadAppsSys1(this);
                    for (int i = 0; i < sysAppList.size(); i++) {
                        PackageInfo varApp = sysAppList.get(i);

                        if (varApp.packageName.contains("setting")) {
                            Intent it2 = new Intent();
                            it2 = pm.getLaunchIntentForPackage(varApp.packageName);
                            if (it2 == null) {
                                System.out.println("APP not found!");
                                Toast.makeText(SheZhiActivity.this, "信息获取失败,请联系服务商", Toast.LENGTH_SHORT).show();
                            } else {
                                startActivity(it2);
                            }
                        }
                    }

                } catch (SecurityException e) {
                    // Thrown when the settings component cannot be started by this app; the user
                    // sees a toast and the screen stays put.
                    Toast.makeText(SheZhiActivity.this, "您的设备暂不支持打开系统设置！", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.guanyuwomen_:
                MobclickAgent.onEvent(this, "but_guanyuwomen");
                Intent it3 = new Intent(SheZhiActivity.this, GuanYu_Activity.class);
                startActivity(it3);
                finish();
                break;
        }

    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus sets img_focus1 and losing it sets button_shezhi1, so exactly the focused
        // tile looks highlighted.
        switch (v.getId()) {
            case R.id.bizhi:
                if (hasFocus) {
                    r_bizhi.setBackgroundResource(R.drawable.img_focus1);
                } else {
                    r_bizhi.setBackgroundResource(R.drawable.button_shezhi1);
                }
                break;
            case R.id.whitelist:
                if (hasFocus) {
                    r_whitelist.setBackgroundResource(R.drawable.img_focus1);
                } else {
                    r_whitelist.setBackgroundResource(R.drawable.button_shezhi1);
                }
                break;

            case R.id.wifi:
                if (hasFocus) {
                    r_wifi.setBackgroundResource(R.drawable.img_focus1);
                } else {
                    r_wifi.setBackgroundResource(R.drawable.button_shezhi1);
                }
                break;
            case R.id.tongyong:
                if (hasFocus) {
                    r_tongyong.setBackgroundResource(R.drawable.img_focus1);
                } else {
                    r_tongyong.setBackgroundResource(R.drawable.button_shezhi1);
                }
                break;
            case R.id.xitongshezhi:
                if (hasFocus) {
                    r_xitongshezhi.setBackgroundResource(R.drawable.img_focus1);
                } else {
                    r_xitongshezhi.setBackgroundResource(R.drawable.button_shezhi1);
                }
                break;
            case R.id.guanyuwomen_:
                if (hasFocus) {
                    r_guanyuwomen_.setBackgroundResource(R.drawable.img_focus1);
                } else {
                    r_guanyuwomen_.setBackgroundResource(R.drawable.button_shezhi1);
                }
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches open IndexActivity with this TAG, turn off the transition animation and
        // finish this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ZhiJieJinLaiDe) {
                Intent it = new Intent(SheZhiActivity.this, IndexActivity.class);
                it.putExtra("TAG", TAG);
                startActivity(it);
                overridePendingTransition(0, 0);
                finish();
            } else {
                Intent it = new Intent(SheZhiActivity.this, IndexActivity.class);
                it.putExtra("TAG", TAG);
                startActivity(it);
                overridePendingTransition(0, 0);
                finish();
            }
        }
        // Every key press, not only Back, stores the current time under "now_1" in the "data"
        // preferences. commit writes it synchronously before the method returns.
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor spE = sp.edit();
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();
        // Returning false lets the framework also handle the key as usual, so arrow keys still
        // move focus between tiles.
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics session
        // pairs up.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
}
