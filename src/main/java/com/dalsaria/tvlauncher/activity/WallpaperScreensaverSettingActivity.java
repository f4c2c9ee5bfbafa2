/*
 * Shows a two-row settings list (wallpaper, then screensaver) and routes a click on a row to that
 * row's settings screen, closing this one. onCreate builds the views first, then fills the
 * adapter, then uses the caller's "TAG" extra to choose which row starts selected. Back goes to
 * SettingActivity with a marker extra and no transition animation.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸和屏保的设置界面
 */
public class WallpaperScreensaverSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 壁纸和屏保的文字标题
     */
    private TextView tvTitle;

    /**
     * Created in initView and sized to a fixed scaled width.
     */
    private ListView listView;

    /**
     * Created in initView, so onCreate must call initView before adapter.setData.
     */
    private PublicSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_setting);
        View view = findViewById(R.id.rl_content);
        setBackGround(view);
        initView();
        // addData's order fixes the positions: 0 is wallpaper and 1 is screensaver. The selection
        // below and onItemClick both rely on this.
        adapter.setData(addData());
        Intent it = getIntent();
        // A missing TAG selects row 0. A non-null TAG matching neither name leaves the list's
        // default selection unchanged.
        if (it.getStringExtra("TAG") != null) {
            if (it.getStringExtra("TAG").equals("WallpaperSettingActivity")) {
                listView.setSelection(0);
            } else if (it.getStringExtra("TAG").equals("ScreensaverSettingActivity")) {
                listView.setSelection(1);
            }
        } else {
            listView.setSelection(0);
        }

    }

    private List<SettingItem> addData() {
        List<SettingItem> settingItemList = new ArrayList<SettingItem>();
        SettingItem settingItem = new SettingItem();
        // The drawable field takes a name string rather than a resource id.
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
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margin, width and text size pass through Axis and DensityUtil scaling rather than
        // being used as raw pixels.
        layoutParams.setMargins(0, Axis.scaleY(83), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(layoutParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("设置");

        listView = (ListView) findViewById(R.id.lv_setting);
        // The list is 1300 scaled units wide and centred. It starts 200 scaled units down, below
        // the title placed at 83.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(Axis.scaleX(1300), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0, Axis.scaleY(200), 0, 0);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(layoutParam);
        listView.setOnItemClickListener(this);

        adapter = new PublicSettingAdapter(this);
        listView.setAdapter(adapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent it = new Intent(this, SettingActivity.class);
                // This marker tells SettingActivity which screen the user is returning from.
                it.putExtra("TAG", "A_BZ_ShezZhi_Activity");

                startActivity(it);
                //去掉过渡动画
                overridePendingTransition(0, 0);
                // Finishing keeps this screen out of the back stack after moving to
                // SettingActivity.
                finish();
                break;
        }

        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow addData's order. Each row logs its analytics event, opens its screen
        // and finishes this one. Any other position does nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(this, "but_bizhi");
                Intent itWallpaper = new Intent(this, WallpaperSettingActivity.class);
                startActivity(itWallpaper);
                finish();
                break;
            case 1:
                MobclickAgent.onEvent(this, "but_pingbao");
                Intent itScreensaver = new Intent(this, ScreensaverSettingActivity.class);
                startActivity(itScreensaver);
                finish();
                break;
        }
    }
}
