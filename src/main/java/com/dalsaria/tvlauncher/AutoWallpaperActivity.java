/*
 * Settings screen with two rows for automatic wallpaper changes. The first row is a switch backed
 * by "sp_iv_switch" in the "data" preferences, and the second opens WallpaperLikeDialog only while
 * that switch is on. updateData rebuilds both rows from the stored flag and hands them to the
 * adapter. It runs once on create and again after each toggle, so the switch text and the second
 * row's disabled state always follow the saved value.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.ui.WallpaperLikeDialog;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoWallpaperActivity extends Activity
        implements AdapterView.OnItemClickListener {

    private SharedPreferences dataSp;
    private SharedPreferences.Editor dataSpE;
    private TextView tvTitle;
    private ListView listView;
    private PublicSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.public_setting);

        dataSp = getSharedPreferences("data", Context.MODE_PRIVATE);
        dataSpE = dataSp.edit();

        // initView must run first, because it creates the adapter that updateData fills.
        initView();
        updateData();
    }

    private void updateData() {
        List<SettingItem> settingItemList = new ArrayList<>();
        SettingItem settingItem = new SettingItem();
        settingItem.drawable = "screensaver_switch";
        // The default of false means the feature counts as off until it is first turned on.
        settingItem.switchTxt = dataSp.getBoolean("sp_iv_switch", false) ? "已开启" : "已关闭";
        settingItem.title = "自动换壁纸";
        settingItem.content = "开启后每天自动更换壁纸";
        settingItem.hasLeftArrow = true;
        settingItemList.add(settingItem);

        SettingItem settingItem1 = new SettingItem();
        settingItem1.drawable = "online_pic";
        // The preference row shows as disabled exactly when the switch is off.
        settingItem1.isDisabled = !dataSp.getBoolean("sp_iv_switch", false);
        settingItem1.title = "壁纸喜好";
        settingItemList.add(settingItem1);

        // Each call passes a freshly built list of both rows to the adapter.
        adapter.setData(settingItemList);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_setting_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("自动更换壁纸");

        listView = (ListView) findViewById(R.id.lv_setting);
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(
                Axis.scaleX(1300), ViewGroup.LayoutParams.MATCH_PARENT);
        listViewParams.setMargins(0, Axis.scaleY(180), 0, 0);
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);
        listView.setOnItemClickListener(this);

        adapter = new PublicSettingAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning false leaves every key, back included, to the default handling too.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order rows are added in updateData: 0 is the switch and 1 is the
        // preference row.
        switch (position) {
            case 0:
                // Flips the stored flag: on becomes off, and off (or never set) becomes on.
                if (dataSp.getBoolean("sp_iv_switch", false)) {
                    dataSpE.putBoolean("sp_iv_switch", false);
                } else {
                    dataSpE.putBoolean("sp_iv_switch", true);
                }
                // The flag is committed before updateData, so the rebuilt rows read the new value.
                dataSpE.commit();
                updateData();
                break;
            case 1:
                // While the switch is off, clicking the disabled preference row does nothing.
                if (dataSp.getBoolean("sp_iv_switch", false)) {
                    WallpaperLikeDialog dialog = new WallpaperLikeDialog(this, R.style.Dialog);
                    dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                    // Unlike the switch, this dialog can be closed with the back key.
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
}
