/*
 * Shows a six-row general settings screen in which rows 1 to 5 are on/off switches, saved as
 * booleans in the "data" SharedPreferences, and row 0 opens TianQiXuanZeActivity. onCreate builds
 * list_data from the parallel string arrays and the stored flags, then hands it to
 * TongYong_Adapter. A click, or a left/right key on a switch row, flips that row's flag, commits
 * it, rebuilds list_data from preferences and refreshes the adapter. The selection listener keeps
 * the position field and the fthis highlight image in step with the focused row. onKeyDown reads
 * that position, so key toggles act on whichever row was last selected.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalsaria.tvlauncher.adapter.TongYong_Adapter;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.util;

import java.util.ArrayList;
import java.util.HashMap;

public class TongYongActivity extends Activity {
    private String TAG = TongYongActivity.class.getSimpleName();

    private ListView list_tongyong;
    private ImageView fthis;
    ArrayList<HashMap<String, Object>> list_data;
    TongYong_Adapter adapter;
    RelativeLayout rl_tongyong;

    /**
     * These five arrays are parallel and indexed by row: title, subtitle, the label shown when the
     * flag is true, the label shown when it is false, and the preference key. Index 0 has no key
     * because the weather row is not a switch.
     */
    String[] title = {"天气设置", "时间显示", "桌面选择提醒", "开机启动", "当贝市场应用更新提醒", "“系统桌面”快捷键"};
    String[] text = {"", "", "点击home键是否弹出桌面选择框", "", "", "开启后快速回到系统桌面"};
    String[] kaiguan_text = {"", "24小时制", "已开启", "已开启", "已开启","已关闭"};
    String[] kaiguan_text1 = {"", "12小时制", "已关闭", "已关闭", "已关闭","已开启"};//存放关闭状态字样
    /**
     * Every key defaults to true when unset, so an unset hour_24 shows 24小时制. For go_back, the
     * true label is 已关闭, so an unset go_back reads as 已关闭.
     */
    String[] kaiguan_text2 = {"", "hour_24", "home_buzaitixing", "ziqidong_cc", "db_update","go_back"};//存放开关对应的配置键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tongyong_main);
        rl_tongyong = (RelativeLayout) findViewById(R.id.rl_tongyong);
        // MODEL is a static field of Build, so the instance only serves to reach it.
        Build bd = new Build();
        String model = bd.MODEL;
        // The cast assumes rl_tongyong sits in a LinearLayout; on matching models it gets 200
        // (through dip2px) of margin on the left and right.
        if (model.contains("LenovoTV")||model.contains("17TV")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_tongyong.getLayoutParams();
            layoutParams.setMargins(uiUtil.dip2px(TongYongActivity.this,200), 0, uiUtil.dip2px(TongYongActivity.this,200), 0);
            rl_tongyong.setLayoutParams(layoutParams);
        }
        list_tongyong = (ListView) findViewById(R.id.list_tongyong);
        fthis = (ImageView) findViewById(R.id.fthis);
        list_data = new ArrayList<HashMap<String, Object>>();
        // Row i takes icon i from util.Resources_icon, so that array needs at least title.length
        // (six) entries.
        for (int i=0; i< title.length; i++){
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", util.Resources_icon[i]);
            map.put("title", title[i]);
            map.put("text", text[i]);
            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
            // Row 0 gets an empty state label; every other row shows kaiguan_text or kaiguan_text1
            // depending on its stored flag.
            if (i > 0){
                if (sp.getBoolean(kaiguan_text2[i], true)){
                    map.put("kaiguan_text", kaiguan_text[i]);
                }else{
                    map.put("kaiguan_text", kaiguan_text1[i]);
                }
            }else{
                map.put("kaiguan_text","");
            }
            list_data.add(map);
        }
        adapter = new TongYong_Adapter(TongYongActivity.this, list_data);
        list_tongyong.setAdapter(adapter);
        // When the layout animation ends, fthis is shown over the first visible child, because no
        // selection callback may have placed it yet; this relies on getChildAt(0) existing at that
        // point.
        list_tongyong.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                fthis.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fthis.getLayoutParams();
                lp.width = list_tongyong.getChildAt(0).getWidth();
                // The highlight is 55 (through dip2px) taller than the row and is moved 27 above
                // it, so the extra height splits almost evenly above and below.
                lp.height = list_tongyong.getChildAt(0).getHeight() + uiUtil.dip2px(TongYongActivity.this,55);
                fthis.setLayoutParams(lp);
                fthis.setX(list_tongyong.getChildAt(0).getX());
                fthis.setY(list_tongyong.getChildAt(0).getY()-uiUtil.dip2px(TongYongActivity.this,27));
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        list_tongyong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fthis.getLayoutParams();
                lp.width = view.getWidth();
                lp.height = view.getHeight() + uiUtil.dip2px(TongYongActivity.this,55);
                fthis.setLayoutParams(lp);
                fthis.setX(view.getX());
                // Here the offset is +2 rather than the -27 used after the animation, so the frame
                // sits lower on later selections.
                fthis.setY(view.getY() + uiUtil.dip2px(TongYongActivity.this,2));
                // Stores the focused row for onKeyDown, which otherwise cannot tell which switch
                // left/right should flip.
                position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        list_tongyong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferences.Editor spEditor = getSharedPreferences("data", MODE_PRIVATE).edit();
                SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                // Position 0 opens the weather chooser and never touches preferences.
                if (position == 0){
                    Intent it = new Intent(TongYongActivity.this, TianQiXuanZeActivity.class);
                    startActivity(it);
                }else{
                    // Example: on row 1 with hour_24 true, the code writes false. commit updates
                    // the in-memory preferences, so the rebuild below already reads false and row
                    // 1 gets 12小时制.
                    if (sp.getBoolean(kaiguan_text2[position], true)){//关闭功能
                        spEditor.putBoolean(kaiguan_text2[position], false);
                        spEditor.commit();
                        list_data.clear();
                        for (int i=0; i< title.length; i++){
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("icon", util.Resources_icon[i]);
                            map.put("title", title[i]);
                            map.put("text", text[i]);
                            if (i > 0){
                                if (sp.getBoolean(kaiguan_text2[i], true)){
                                    map.put("kaiguan_text", kaiguan_text[i]);
                                }else{
                                    map.put("kaiguan_text", kaiguan_text1[i]);
                                }
                            }else{
                                map.put("kaiguan_text","");
                            }
                            list_data.add(map);
                        }
                        adapter.setText(position, kaiguan_text1[position]);
                    }else{
                        // This is the negation of the outer test, so this branch runs whenever the
                        // flag is false and turns it back on.
                        if (!sp.getBoolean(kaiguan_text2[position], true)){
                            spEditor.putBoolean(kaiguan_text2[position], true);
                            spEditor.commit();
                            list_data.clear();
                            for (int i=0; i< title.length; i++){
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("icon", util.Resources_icon[i]);
                                map.put("title", title[i]);
                                map.put("text", text[i]);
                                if (i > 0){
                                    if (sp.getBoolean(kaiguan_text2[i], true)){
                                        map.put("kaiguan_text", kaiguan_text[i]);
                                    }else{
                                        map.put("kaiguan_text", kaiguan_text1[i]);
                                    }
                                }else{
                                    map.put("kaiguan_text","");
                                }
                                list_data.add(map);
                            }

                            adapter.setText(position, kaiguan_text[position]);
                        }
                    }
                    // The adapter refresh runs in both directions, once list_data holds the new
                    // labels.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, whether acted on or not, stamps now_1 with the current time before any
        // branch below runs.
        SharedPreferences.Editor spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spE.putLong("now_1", System.currentTimeMillis());
        spE.commit();
        // Back opens SheZhiActivity with this class's simple name as the TAG extra and no
        // transition animation, then finishes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent it = new Intent(TongYongActivity.this, SheZhiActivity.class);
            it.putExtra("TAG", TAG);
            startActivity(it);
            overridePendingTransition(0, 0);
            finish();
        }
        // Left and right act like a click on the selected row, using the position stored by the
        // selection listener; position 0 is skipped, so the weather row cannot be toggled this
        // way.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            SharedPreferences.Editor spEditor = getSharedPreferences("data", MODE_PRIVATE).edit();
            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
            if (position > 0){
                if (sp.getBoolean(kaiguan_text2[position], true)){//当前状态为开启
                    spEditor.putBoolean(kaiguan_text2[position], false);
                    spEditor.commit();
                    list_data.clear();
                    for (int i=0; i< title.length; i++){
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("icon", util.Resources_icon[i]);
                        map.put("title", title[i]);
                        map.put("text", text[i]);
                        if (i > 0){
                            if (sp.getBoolean(kaiguan_text2[i], true)){
                                map.put("kaiguan_text", kaiguan_text[i]);
                            }else{
                                map.put("kaiguan_text", kaiguan_text1[i]);
                            }
                        }else{
                            map.put("kaiguan_text","");
                        }
                        list_data.add(map);
                    }
                    adapter.setText(position, kaiguan_text1[position]);
                }else{
                    if (!sp.getBoolean(kaiguan_text2[position], true)){//当前状态为关闭
                        spEditor.putBoolean(kaiguan_text2[position], true);
                        spEditor.commit();
                        list_data.clear();
                        for (int i=0; i< title.length; i++){
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("icon", util.Resources_icon[i]);
                            map.put("title", title[i]);
                            map.put("text", text[i]);
                            if (i > 0){
                                if (sp.getBoolean(kaiguan_text2[i], true)){
                                    map.put("kaiguan_text", kaiguan_text[i]);
                                }else{
                                    map.put("kaiguan_text", kaiguan_text1[i]);
                                }
                            }else{
                                map.put("kaiguan_text","");
                            }
                            list_data.add(map);
                        }
                        adapter.setText(position, kaiguan_text[position]);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            // On the last row, the broadcast is sent after the flag flips, on every left/right
            // press, whichever value the flag now holds.
            if (position == 5){ //“系统桌面”快捷键
                Intent intent = new Intent();
                intent.setAction("OPNE_SYS_SCREEN");
                sendBroadcast(intent);
            }
        }
        // Returns false for every key, including the keys acted on above.
        return false;
    }
    /**
     * onItemSelected writes this field and onKeyDown reads it. It starts at 0, so left/right
     * pressed before any selection changes no switch.
     */
    private int position = 0;
}
