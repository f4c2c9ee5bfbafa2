/*
 * Shows the general settings screen as a list built from parallel string-array resources. It picks
 * the "_1" resource set when cu.channelName appears in shield_recommend_app. Most rows are
 * switches stored as booleans in the "data" preferences under keys from spKeyArray; a click or a
 * left/right press flips the stored value, and addData then rebuilds the list. Row 0 opens
 * WeatherActivity and row 3 opens AppThrough instead of toggling. Digit keys launch the package
 * saved under the matching "through" key, counting opens through setOpenNum, and Back returns to
 * SettingActivity.
 */
package com.dalsaria.tvlauncher.activity;

import com.dalsaria.tvlauncher.WeatherActivity;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.PublicSettingAdapter;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GeneralActivity extends Activity {
    private String TAG = "GeneralActivity";
    private TextView tvTitle;
    private ListView listView;
    private PublicSettingAdapter adapter;
    /**
     * title, switchTxt, switchTxtReverse, content, spKeyArray and drawableArray are parallel
     * arrays indexed by list row. addData and the toggle code index them by row, so each must be
     * at least as long as title.
     */
    private String[] title ;
    private String[] switchTxt ;
    private String[] switchTxtReverse ;
    private String[] content ;
    private String[] spKeyArray ;
    private String[] drawableArray ;
    /**
     * Refreshed from the list's selection on every key press in onKeyDown.
     */
    private int position;
    /**
     * Two editors exist on the same "data" file: dataSpE is used for switch toggles and dataSpEdt
     * for the open counters.
     */
    private SharedPreferences.Editor dataSpE;
    private SharedPreferences.Editor dataSpEdt;
    private SharedPreferences dataSp;
    private boolean mIsRecommendAppGone;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSp = this.getSharedPreferences("data", MODE_PRIVATE);
        dataSpE = this.getSharedPreferences("data", MODE_PRIVATE).edit();
        dataSpEdt = this.getSharedPreferences("data", MODE_PRIVATE).edit();
        setContentView(R.layout.public_setting);
        
        String[] RecommendAppGone_name_list = this.getResources().getStringArray(R.array.shield_recommend_app);

        mIsRecommendAppGone = false;
        // Exact, case-sensitive match against each shielded channel name; the first hit selects
        // the alternate arrays and stops the loop.
        for(String app_name:RecommendAppGone_name_list){
            if (cu.channelName.equals(app_name)) {
                mIsRecommendAppGone = true;
                break;
            }
        }
        if (mIsRecommendAppGone){
             title = this.getResources().getStringArray(R.array.general_item_title_1);
             content = this.getResources().getStringArray(R.array.general_item_content_1);
             switchTxt = this.getResources().getStringArray(R.array.general_item_switch_default_1);
             switchTxtReverse = this.getResources().getStringArray(R.array.general_item_switch_reverse_1);
             spKeyArray = this.getResources().getStringArray(R.array.general_item_sp_key_1);
             drawableArray = this.getResources().getStringArray(R.array.general_item_drawable_1);
        }else{
             title = this.getResources().getStringArray(R.array.general_item_title);
             content = this.getResources().getStringArray(R.array.general_item_content);
             switchTxt = this.getResources().getStringArray(R.array.general_item_switch_default);
             switchTxtReverse = this.getResources().getStringArray(R.array.general_item_switch_reverse);
             spKeyArray = this.getResources().getStringArray(R.array.general_item_sp_key);
             drawableArray = this.getResources().getStringArray(R.array.general_item_drawable);
        }
        // initView must run before the adapter is attached, because it is what assigns listView.
        initView();
        
        adapter = new PublicSettingAdapter(this);
        adapter.setData(addData());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 only opens weather and changes no preference.
                if (position==0){
                    Intent it= new Intent(GeneralActivity.this,WeatherActivity.class);
                    startActivity(it);
                }
                // Row 3 only navigates to AppThrough; every row other than 0 and 3 toggles its
                // preference.
                if (position==3){
                    startActivity(new Intent(GeneralActivity.this, AppThrough.class));
                }else if (position != 0){
                    // A switch never written reads as true, so the first click on it stores false.
                    if (dataSp.getBoolean(spKeyArray[position], true)) {
                        // The analytics event for row 5 is sent only with the standard arrays, not
                        // the shielded "_1" set.
                        if (!mIsRecommendAppGone && position == 5)
                            MobclickAgent.onEvent(GeneralActivity.this,"But_tuijianclose");
                        dataSpE.putBoolean(spKeyArray[position], false);
                        dataSpE.commit();
                    } else if (!dataSp.getBoolean(spKeyArray[position], true)) {
                        if (!mIsRecommendAppGone && position == 5)
                            MobclickAgent.onEvent(GeneralActivity.this,"But_tuijianopen");
                        dataSpE.putBoolean(spKeyArray[position], true);
                        dataSpE.commit();
                    }
                    // Rebuilding the items makes the row show switchTxt or switchTxtReverse to
                    // match the value just stored.
                    adapter.setData(addData());
                }
            }
        });
    }
    
    /**
     * The counter is stored under the package name itself. For example, a stored 4 becomes 5 and a
     * missing key becomes 1. The same commit also records that package as "lastOpen".
     */
    public void setOpenNum(String packageName) {
        int OpenNum = dataSp.getInt(packageName, 0);
        OpenNum++;
        dataSpEdt.putInt(packageName, OpenNum);
        dataSpEdt.putString("lastOpen", packageName);
        dataSpEdt.commit();
    }
    /**
     * The title sits 83 scaled units from the top and the list, 1300 scaled units wide, sits 180
     * down, both centred horizontally.
     */
    private void initView() {
        
        // 标题大小位置定位
        tvTitle = (TextView) findViewById(R.id.tv_setting_title);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, Axis.scaleY(83), 0, 0);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(params1);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("通用");
        
        // listView
        listView = (ListView) findViewById(R.id.lv_setting);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Axis.scaleX(1300),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, Axis.scaleY(180), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(params);
        
    }
    
    /**
     * 描述：适配器绑定数据
     *
     * @return 列表数据
     */
    private List<SettingItem> addData() {
        // One item is built per title entry. For example, with row 2 stored as false, that item
        // gets switchTxtReverse[2] and a left arrow.
        List<SettingItem> settingItemList = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            SettingItem settingItem = new SettingItem();
            settingItem.drawable = drawableArray[i];
            settingItem.title = title[i];
            settingItem.content = content[i];
            // Rows 0 and 3 are navigation rows, so they get empty switch text and no left arrow
            // whatever is stored under their keys.
            if (i > 0&&i!=3) {
                if (dataSp.getBoolean(spKeyArray[i], true))
                    settingItem.switchTxt = switchTxt[i];
                
                else
                    settingItem.switchTxt = switchTxtReverse[i];
            } else {
                settingItem.switchTxt = "";
            }
            if (i != 0 && i!=3) {
                settingItem.hasLeftArrow = true;
            }
            settingItemList.add(settingItem);
        }
        
        return settingItemList;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Each digit key from 1 to 9 and 0 runs the same block with its own key, "through1" to
        // "through9" and "through0".
        PackageManager pm = getPackageManager();
        if (event.getKeyCode() == KeyEvent.KEYCODE_1) {

            // Default is "", so an unset slot takes the length check below rather than the null
            // branch.
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through1", "");
            if (pkg == null) {
                return false;
            } else {

                try {
                    if (pkg.toString().length() == 0) {
                        // An empty slot returns at once, skipping the timestamp write and the
                        // Back/arrow handling further down. A launched app does not return here.
                        return false;
                    } else {
                        // A null intent means nothing launchable is installed under that name, so
                        // only a toast is shown and no open is counted.
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            // The open is counted before the launch, so a launch that throws still
                            // leaves the counter raised.
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow as the block above, reading the "through2" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through2", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through3" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through3", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through4" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through4", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through5" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through5", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through6" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through6", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through7" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through7", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through8" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through8", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through9" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through9", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same flow, reading the "through0" slot.
        if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
            String pkg = SpUtil.getString(SpUtil.SpName.Through, "through0", "");
            if (pkg == null) {
                return false;
            } else {
                try {
                    if (pkg.toString().length() == 0) {
                        return false;
                    } else {
                        Intent intent = pm.getLaunchIntentForPackage(pkg);
                        if (intent == null) {
                            Toast.makeText(this, "应用已卸载", Toast.LENGTH_SHORT).show();
                        } else {
                            setOpenNum(pkg);
                            startActivity(intent);
                            cu.isOne=true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Every key that gets this far, digit or not, records the current time under "now_1".
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        // ListView reports -1 when nothing is selected; together with the position>0 check below,
        // that stops arrow toggles for row 0 and for no selection.
        position = listView.getSelectedItemPosition();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The TAG extra tells SettingActivity which screen it came from. Passing 0 to
            // overridePendingTransition turns off the transition animation.
            Intent it = new Intent(this, SettingActivity.class);
            it.putExtra("TAG", TAG);
            startActivity(it);
            overridePendingTransition(0, 0);
            finish();
        }else if((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)&&position>0){
            if (dataSp.getBoolean(spKeyArray[position], true)) {
                dataSpE.putBoolean(spKeyArray[position], false);

                dataSpE.commit();
            } else if (!dataSp.getBoolean(spKeyArray[position], true)) {
                dataSpE.putBoolean(spKeyArray[position], true);
                dataSpE.commit();
            }
            adapter.setData(addData());

            // After toggling row 5, an "OPNE_SYS_SCREEN" broadcast is sent with that exact action
            // string.
            if (position==5){
                Intent intent = new Intent();
                intent.setAction("OPNE_SYS_SCREEN");
                sendBroadcast(intent);
            }
        }
        // Every path returns false and super.onKeyDown is never called, so no key is reported as
        // consumed here.
        return false;

    }

}
