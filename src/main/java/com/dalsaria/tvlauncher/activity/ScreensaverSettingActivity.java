/*
 * Runs the screensaver settings list, backed by the shared "data" preferences. onCreate clears old
 * files through SdUtils, loads the titles and icon names, builds the views and rows, and reads the
 * screen metrics the time dialog needs. It then pre-selects a row based on the caller's "TAG"
 * extra. Clicks open the time dialog, the custom-image screen or the WeChat image screen, or flip
 * the online-image switch. After each change, updateData rebuilds every row from preferences. Back
 * returns to WallpaperScreensaverSettingActivity.
 */
package com.dalsaria.tvlauncher.activity;

import com.dalsaria.tvlauncher.WeiXinScreensaverActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.ui.PingBao_Time_Dialog;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SdUtils;
import com.dalsaria.tvlauncher.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreensaverSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private PublicSettingAdapter adapter;
    private String[] titleArray;
    private TextView tvTitle;
    private String[] drawableArray;
    int densityDpi;
    String model;
    private int screenWidth;
    private int screenHeigh;
    /**
     * sp and spE both point at the same "data" file: reads go through sp, writes through spE.
     */
    SharedPreferences sp;
    SharedPreferences.Editor spE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        sp = getSharedPreferences("data", MODE_PRIVATE);
        SdUtils.removeOldPingbaoFile();
        setContentView(R.layout.public_setting);
        View view = (View) findViewById(R.id.rl_content);
        //设置背景
        setBackGround(view);

        titleArray = getResources().getStringArray(R.array.screensaver_title);
        // Icon names matched to titles by index; updateData reads drawableArray[i] for each title,
        // so the title array may not be longer than these four entries.
        drawableArray = new String[]{"screensaver_switch", "custom_pic", "wechat", "online_pic"};

        // Must come before updateData, because initView creates the adapter that updateData fills.
        initView();
        updateData();

        // Density, model and screen size are kept only to pass into the time dialog in
        // onItemClick.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi;
        Build build = new Build();
        model = build.MODEL;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        Intent it = getIntent();
        // Coming back from CustomScreensaverActivity re-selects that screen's row (position 1);
        // every other caller lands on row 0.
        if (it.getStringExtra("TAG") != null) {
            if (it.getStringExtra("TAG").equals("CustomScreensaverActivity")) {
                //定位在第二个条目上
                listView.setSelection(1);
            } else {
                listView.setSelection(0);
            }
        } else {
            listView.setSelection(0);
        }
    }

    /**
     * Rebuilds all rows from preferences, so it can be called again after any change to show the
     * new state.
     */
    public void updateData() {
        List<SettingItem> settingItemList = new ArrayList<SettingItem>();
        for (int i = 0; i < titleArray.length; i++) {
            SettingItem settingItem = new SettingItem();
            settingItem.drawable = drawableArray[i];
            settingItem.title = titleArray[i];
            if (i == 0) {
                settingItem.switchTxt = sp.getString("screensaver_time_select", "5分钟");
            } else if (i == 1) {
                // When "screensaver_time" is unset it reads as 300000, so only a stored -1
                // disables this row.
                if (sp.getLong("screensaver_time", 300000) == -1) {//长久不启动
                    settingItem.isDisabled = true;
                }
            } else if (i == 3) {
                // Row 3 shows the online-image switch, which is on when unset; like row 1, it is
                // disabled when the time is -1.
                settingItem.switchTxt = sp.getBoolean("online_img", true) ? "已开启" : "已关闭";
                settingItem.hasLeftArrow = true;
                if (sp.getLong("screensaver_time", 300000) == -1) {//长久不启动
                    settingItem.isDisabled = true;
                }
            }
            settingItemList.add(settingItem);
        }
        adapter.setData(settingItemList);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_setting_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("屏保");

        listView = (ListView) findViewById(R.id.lv_setting);
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(Axis.scaleX(1300), ViewGroup.LayoutParams.MATCH_PARENT);
        listViewParams.setMargins(0, Axis.scaleY(200), 0, 0);
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);
        listView.setOnItemClickListener(this);
        adapter = new PublicSettingAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens WallpaperScreensaverSettingActivity with this screen's TAG and no animation,
        // then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(
                    ScreensaverSettingActivity.this,
                    WallpaperScreensaverSettingActivity.class);
            it.putExtra("TAG", "ScreensaverSettingActivity");
            startActivity(it);
            overridePendingTransition(0, 0);
            this.finish();
        }
        // Runs for every key, not only back, storing the time of the last key press under "now_1".
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        // Returns false for every key without calling super, so the default back handling never
        // runs here.
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                PingBao_Time_Dialog dialog = new PingBao_Time_Dialog(ScreensaverSettingActivity.this, R.style.Dialog, screenWidth, screenHeigh, densityDpi,
                        model, new PingBao_Time_Dialog.PingBao_Time_DialogCallback() {
                    @Override
                    public void onChange() {
                        updateData();
                    }
                });
                dialog.setCancelable(true);
                dialog.show();
                break;
            case 1:
                // Ignored while the time is -1, matching the disabled look set in updateData.
                if (sp.getLong("screensaver_time", 300000) != -1) {
                    Intent it = new Intent(ScreensaverSettingActivity.this, CustomScreensaverActivity.class);
                    startActivity(it);
                    finish();
                }
                break;
            case 2:
                Toast.makeText(getApplicationContext(), "正在读取微信传的图片，请稍候...", Toast.LENGTH_SHORT).show();
                // Stores which screen opened the WeChat image screen before starting it; this
                // screen stays open underneath.
                spE.putString("TAG_wx", "ScreensaverSettingActivity");
                spE.commit();
                Intent it = new Intent(ScreensaverSettingActivity.this, WeiXinScreensaverActivity.class);
                startActivity(it);
                break;
            case 3:
                if (sp.getLong("screensaver_time", 300000) != -1) {
                    if (sp.getBoolean("online_img", true)) {
                        spE.putBoolean("online_img", false);
                    } else {
                        spE.putBoolean("online_img", true);
                    }
                    // Committed before updateData so the rebuilt row reads the flipped value.
                    spE.commit();
                    updateData();
                }
            default:
                break;
        }
    }
}
