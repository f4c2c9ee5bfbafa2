/*
 * Settings menu with two entries, wallpaper and screensaver, each opening its own settings screen
 * and closing this one. The entry highlighted at start comes from the TAG extra of the launching
 * intent. The back key returns to SettingActivity with a TAG of its own. Every key press stores
 * the current time under now_1 in the "data" preferences.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAndScreensaverSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    private TextView tvTitle;
    private ListView listView;
    /**
     * List positions: addData adds wallpaper first and screensaver second, and onItemClick matches
     * on these values, so the two orders must agree.
     */
    private static final int WALLPAPER = 0;
    private static final int SCREENSAVER = 1;
    private PublicSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_setting);
        // initView creates the adapter, so it must run before setData.
        initView();
        adapter.setData(addData());
        Intent it = getIntent();
        // A TAG of WallpaperSettingActivity, or no TAG at all, selects row 0, and
        // ScreensaverSettingActivity selects row 1. Any other TAG leaves the list's default
        // selection.
        if (it.getStringExtra("TAG") != null) {
            if (it.getStringExtra("TAG").equals("WallpaperSettingActivity")) {
                listView.setSelection(0);
            } else {
                if (it.getStringExtra("TAG").equals("ScreensaverSettingActivity")) {
                    listView.setSelection(1);
                }
            }
        } else {
            listView.setSelection(0);
        }
    }

    private List<SettingItem> addData() {
        // Each item carries a drawable name and a title; the adapter gets them in this order,
        // which fixes their positions.
        List<SettingItem> settingItemList = new ArrayList<>();
        SettingItem settingItem = new SettingItem();
        settingItem.drawable = "wallpaper";
        settingItem.title = "壁纸";
        settingItemList.add(settingItem);
        SettingItem settingItem1 = new SettingItem();
        settingItem1.drawable = "screensaver";
        settingItem1.title = "屏保";
        settingItemList.add(settingItem1);
        return settingItemList;
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_setting_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins, width and text size go through Axis and DensityUtil scaling so the layout
        // follows the screen size. The list is scaleX(1300) wide, centred, and starts scaleY(200)
        // from the top.
        titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("设置");
        listView = (ListView) findViewById(R.id.lv_setting);
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
                Axis.scaleX(1300), RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewParams.setMargins(0, Axis.scaleY(200), 0, 0);
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);
        listView.setOnItemClickListener(this);
        adapter = new PublicSettingAdapter(this);
        listView.setAdapter(adapter);
    }


    // 返回到设置首页

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens SettingActivity with a TAG naming this screen, with no transition animation,
        // and finishes this one. For every key, back included, the time is committed to now_1.
        // False is returned, so the key is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(WallpaperAndScreensaverSettingActivity.this, SettingActivity.class);
            it.putExtra("TAG", "A_BZ_ShezZhi_Activity");
            startActivity(it);
            overridePendingTransition(0, 0);
            finish();
        }
        SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor spE = sp.edit();
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each choice logs a Umeng event, starts its screen and finishes this one, so it is not
        // left on the back stack; positions other than 0 and 1 do nothing.
        switch (position) {
            case WALLPAPER: {
                MobclickAgent.onEvent(WallpaperAndScreensaverSettingActivity.this, "but_bizhi");
                Intent it = new Intent(WallpaperAndScreensaverSettingActivity.this, WallpaperSettingActivity.class);
                startActivity(it);
                finish();
                break;
            }
            case SCREENSAVER: {
                MobclickAgent.onEvent(WallpaperAndScreensaverSettingActivity.this, "but_pingbao");
                Intent it = new Intent(WallpaperAndScreensaverSettingActivity.this, ScreensaverSettingActivity.class);
                startActivity(it);
                finish();
                break;
            }
        }
    }
}
