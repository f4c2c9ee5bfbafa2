/*
 * Shows a list of screensaver settings and saves changes to the "data" preferences. Row titles
 * come from a string-array resource, and each one is paired by index with a fixed drawable name.
 * updateData rebuilds every row from the stored values. A click on a row opens the time dialog,
 * opens a follow-on activity, or toggles online_img and refreshes the list. A screensaver_time of
 * -1 greys out the custom and online picture rows and also blocks their clicks. Any key press
 * stamps now_1, and Back returns to WallpaperAndScreensaverSettingActivity.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.ui.PingBao_Time_Dialog;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreensaverSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Row positions in the list; they must follow the order of titleArray and drawableArray.
     */
    private static final int SCREENSAVER_SWITCH = 0;
    private static final int CUSTOM_PIC = 1;
    private static final int WECHAT_PIC = 2;
    private static final int ONLINE_PIC = 3;

    private TextView tvTitle;
    private ListView listView;
    /**
     * Read in parallel by index in updateData; drawableArray holds four names, so the title
     * resource must have at most four entries or drawableArray[i] throws.
     */
    private String[] titleArray;
    private String[] drawableArray;

    private PublicSettingAdapter adapter;

    /**
     * Screen size in pixels, handed to the screensaver time dialog.
     */
    private int screenWidth, screenHeigh;
    int densityDpi;
    String model;

    /**
     * Editor and reader for the same "data" file, so values committed through spE are visible to
     * sp.
     */
    SharedPreferences.Editor spE;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spE = getSharedPreferences("data", Activity.MODE_PRIVATE).edit();
        sp = getSharedPreferences("data", Activity.MODE_PRIVATE);
        setContentView(R.layout.public_setting);

        titleArray = getResources().getStringArray(R.array.screensaver_title);
        drawableArray = new String[]{"screensaver_switch", "custom_pic", "wechat", "online_pic"};
        // initView must run first because updateData hands its rows to the adapter created there.
        initView();
        updateData();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        densityDpi = metric.densityDpi; //屏幕密度DPI （120/ 160 / 240）
        new Build();
        model = Build.MODEL;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        // Returning from the custom picture screen with TAG A_ZiDingYi_Picture_Activity_2 selects
        // row 1; a missing or different TAG selects row 0.
        Intent it = getIntent();
        if (it.getStringExtra("TAG") != null) {
            if (it.getStringExtra("TAG").equals("A_ZiDingYi_Picture_Activity_2")) {
                listView.setSelection(1);
            } else
                listView.setSelection(0);
        } else {
            listView.setSelection(0);
        }
    }

    /**
     * Builds one SettingItem per title and replaces the adapter's data. It runs at startup, after
     * the time dialog reports a change, and after the online toggle. Example: with
     * screensaver_time stored as -1 and online_img unset, the online row shows "已开启" but is
     * disabled.
     */
    public void updateData() {
        List<SettingItem> settingItemList = new ArrayList<SettingItem>();

        for (int i = 0; i < titleArray.length; i++) {
            SettingItem settingItem = new SettingItem();

            settingItem.drawable = drawableArray[i];
            settingItem.title = titleArray[i];

            if (i == SCREENSAVER_SWITCH) {
                // Only the switch and online rows get switch text; the WeChat row keeps the
                // SettingItem defaults.
                settingItem.switchTxt = sp.getString("screensaver_time_select", "5分钟");
            } else if (i == CUSTOM_PIC) {
                // A missing screensaver_time reads as 5*60*1000 = 300000 ms, so only an explicit
                // -1 disables the row.
                if (sp.getLong("screensaver_time", 5 * 60 * 1000) == -1) {
                    settingItem.isDisabled = true;
                }
            } else if (i == ONLINE_PIC) {
                settingItem.switchTxt = sp.getBoolean("online_img", true) ? "已开启" : "已关闭";
                settingItem.hasLeftArrow = true;
                if (sp.getLong("screensaver_time", 5 * 60 * 1000) == -1) {
                    settingItem.isDisabled = true;
                }
            }

            settingItemList.add(settingItem);
        }

        adapter.setData(settingItemList);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_setting_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("屏保");

        listView = (ListView) findViewById(R.id.lv_setting);
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(Axis.scaleX(1300), RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewParams.setMargins(0, Axis.scaleY(200), 0, 0);
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);
        // Row clicks arrive in onItemClick below.
        listView.setOnItemClickListener(this);

        adapter = new PublicSettingAdapter(this);
        listView.setAdapter(adapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // overridePendingTransition(0, 0) removes the switch animation before this screen
            // finishes.
            Intent it = new Intent(this, WallpaperAndScreensaverSettingActivity.class);
            it.putExtra("TAG", "ScreensaverSettingActivity");
            startActivity(it);
            overridePendingTransition(0, 0);
            finish();
        }
        // Runs for every key, Back included; returning false leaves the key unconsumed.
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> avp, View v, int pos, long id) {
        switch (pos) {
            case SCREENSAVER_SWITCH:

                // The dialog gets screen size, density and model, and its callback reruns
                // updateData so the switch label and disabled rows refresh.
                PingBao_Time_Dialog dialog = new PingBao_Time_Dialog(this, R.style.Dialog, screenWidth, screenHeigh, densityDpi, model, new PingBao_Time_Dialog.PingBao_Time_DialogCallback() {
                    @Override
                    public void onChange() {
                        updateData();
                    }
                });

                dialog.setCancelable(true);
                dialog.show();
                break;
            case CUSTOM_PIC:
                // Same -1 test as the disabled flag, so a greyed-out row ignores clicks; otherwise
                // this screen is replaced by the picture activity.
                if (sp.getLong("screensaver_time", 5 * 60 * 1000) != -1) {
                    Intent it = new Intent(this, A_ZiDingYi_Picture_Activity_2.class);
                    startActivity(it);
                    finish();
                }
                break;
            case WECHAT_PIC:
                Toast.makeText(getApplicationContext(), "正在读取微信传的图片，请稍候...", Toast.LENGTH_SHORT).show();
                // TAG_wx records this screen as the caller; this activity is not finished, so it
                // stays beneath the new one.
                spE.putString("TAG_wx", "ScreensaverSettingActivity");
                spE.commit();
                Intent it = new Intent(this, WeiXin_chuantu_Avtivity.class);
                startActivity(it);
                break;
            case ONLINE_PIC:
                if (sp.getLong("screensaver_time", 5 * 60 * 1000) != -1) {
                    // A missing online_img reads as true, so the first click stores false; commit
                    // runs before updateData so the rebuilt row shows the new label.
                    if (sp.getBoolean("online_img", true)) {
                        spE.putBoolean("online_img", false);
                    } else {
                        spE.putBoolean("online_img", true);
                    }
                    spE.commit();
                    updateData();
                }
                break;
        }
    }
}
