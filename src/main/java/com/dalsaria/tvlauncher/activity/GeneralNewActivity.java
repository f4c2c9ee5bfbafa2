/*
 * Builds the "通用" (general) settings screen as a list of SettingItem rows backed by the
 * "general_file" preferences. onCreate loads the layout, sizes the views in initView, fills
 * settingItems in initData and hands that same list to a PublicSettingAdapter. A row click either
 * opens the row's goActivity or flips the row's stored value. Some flips also send an analytics
 * event or a broadcast, and then the list is redrawn. Pressing back returns to SettingActivity and
 * tags the intent with this screen's name.
 */
package com.dalsaria.tvlauncher.activity;

import com.dalsaria.tvlauncher.WeatherActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GeneralNewActivity extends BaseActivity {
    private ListView listView;
    private PublicSettingAdapter adapter;
    /**
     * Row model shared by the adapter and the click listener: the list position of a click indexes
     * straight into this list, so both must see the same instance and order.
     */
    private ArrayList<SettingItem> settingItems;
    /**
     * Preferences handle passed to every SettingItem; it must be opened before initData builds the
     * items.
     */
    private SharedPreferences dataSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened first because initData, called below, passes dataSp to each item it creates.
        dataSp = getSharedPreferences("general_file", MODE_PRIVATE);
        setContentView(R.layout.public_setting);
        View view = (View) findViewById(R.id.rl_content);
        //设置背景
        setBackGround(view);
        // initView must run before the listener is attached below, since it is what assigns
        // listView.
        initView();
        initData();
        //初始化adapter对象
        adapter = new PublicSettingAdapter(this);
        adapter.setData(settingItems);
        //将抽象对象与真实对象的绑定
        listView.setAdapter(adapter);
        //listview的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the lookup in case initData has not filled the list; a click otherwise
                // maps position n to settingItems.get(n).
                if (settingItems != null) {
                    SettingItem settingItem = settingItems.get(position);
                    // Rows with a target activity (weather, app shortcuts) only navigate; every
                    // other row is treated as a toggle.
                    if (null != settingItem.goActivity) {
                        startActivity(new Intent(GeneralNewActivity.this, settingItem.goActivity));
                    } else {
                        // The boolean from reverse() picks the open or close variant of the
                        // analytics event below; toggles whose spKey matches none of the three
                        // keys just change their value without an event.
                        boolean isTrue = settingItem.reverse();
                        if ("app_recommend".equalsIgnoreCase(settingItem.spKey)) {
                            if (isTrue) {
                                MobclickAgent.onEvent(GeneralNewActivity.this, "But_tuijianopen");
                            } else {
                                MobclickAgent.onEvent(GeneralNewActivity.this, "But_tuijianclose");
                            }
                        } else if ("message_push".equalsIgnoreCase(settingItem.spKey)) {
                            // The message-push toggle also broadcasts the
                            // "com.tv.launcher.PushMessageOpenCloseReceiver" action, sent on both
                            // open and close.
                            sendBroadcast(new Intent("com.tv.launcher.PushMessageOpenCloseReceiver"));
                            if (isTrue) {
                                MobclickAgent.onEvent(GeneralNewActivity.this, "But_news_open");
                            } else {
                                MobclickAgent.onEvent(GeneralNewActivity.this, "But_news_close");
                            }
                        } else if ("app_push".equalsIgnoreCase(settingItem.spKey)) {
                            if (isTrue) {
                                MobclickAgent.onEvent(GeneralNewActivity.this, "But_tuijian_app_open");
                            } else {
                                MobclickAgent.onEvent(GeneralNewActivity.this, "But_tuijian_app_close");
                            }
                        }
                        // Redraws the rows so the flipped value's text shows; navigation rows skip
                        // this.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Builds the rows in display order; ten rows, or nine when the channel check removes the
     * "app_recommend" row.
     */
    private void initData() {
        settingItems = new ArrayList<SettingItem>();
        SettingItem itemWeather = new SettingItem("weather", "天气设置", "", null, false, false, dataSp, null);
        itemWeather.goActivity = WeatherActivity.class;
        settingItems.add(itemWeather);
        SettingItem itemTime = new SettingItem("time", "时间显示", "", new String[]{"24小时制", "12小时制"}, true, false, dataSp, "hour_24");
        settingItems.add(itemTime);

        SettingItem itemDeskTopRemind = new SettingItem("desktop_remind", "桌面提醒", "点击home键是否弹出桌面选择框", new String[]{"已开启", "已关闭"}, true, false, dataSp, "home_buzaitixing");
        settingItems.add(itemDeskTopRemind);

        SettingItem itemAppThrough = new SettingItem("through", "应用直达", "数字按键快速打开应用", null, false, false, dataSp, null);
        itemAppThrough.goActivity = AppThrough.class;
        settingItems.add(itemAppThrough);

        SettingItem itemStartonBoot = new SettingItem("boot", "开机启动", "", new String[]{"已开启", "已关闭"}, true, false, dataSp, "ziqidong_cc");
        settingItems.add(itemStartonBoot);

        // Skipping this row shifts every later row up by one: with it, "app_push" sits at position
        // 6; without it, position 5.
        if (!ChannelUtils.isRemoveTuijian(this)) {
            SettingItem itemNacessaryApp = new SettingItem("app_recommend", "必备应用", "", new String[]{"已开启", "已关闭"}, true, false, dataSp, "app_recommend");
            settingItems.add(itemNacessaryApp);
        }

        SettingItem itemNacessaryApp = new SettingItem("app_push", "推荐应用", "", new String[]{"已开启", "已关闭"}, true, false, dataSp, "app_push");
        settingItems.add(itemNacessaryApp);

        SettingItem itemMessagePush = new SettingItem("message_push", "消息推送", "", new String[]{"已开启", "已关闭"}, true, false, dataSp, "message_push");
        settingItems.add(itemMessagePush);

        SettingItem itemmarketUpdateRemind = new SettingItem("app_update", "当贝市场应用更新提醒", "", new String[]{"已开启", "已关闭"}, true, false, dataSp, "db_update");
        settingItems.add(itemmarketUpdateRemind);

        // This row lists its two texts as closed then open, the reverse of the other toggles.
        SettingItem itemTianqi = new SettingItem("return_system_desktop", "“系统桌面”快捷键", "开启后快速回到系统桌面", new String[]{"已关闭", "已开启"}, true, false, dataSp, "go_back");
        settingItems.add(itemTianqi);
    }

    /**
     * Places the title and list with margins and widths passed through Axis and DensityUtil
     * scaling, so the layout follows the screen size instead of fixed pixels.
     */
    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_setting_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("通用");

        listView = (ListView) findViewById(R.id.lv_setting);
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(Axis.scaleX(1300), ViewGroup.LayoutParams.MATCH_PARENT);
        listViewParams.setMargins(0, Axis.scaleY(180), 0, 0);
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, reopens SettingActivity with TAG "GeneralActivity" and no transition animation,
        // then finishes this screen; the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(GeneralNewActivity.this, SettingActivity.class);
            it.putExtra("TAG", "GeneralActivity");
            startActivity(it);
            //退出的动画效果
            overridePendingTransition(0, 0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
