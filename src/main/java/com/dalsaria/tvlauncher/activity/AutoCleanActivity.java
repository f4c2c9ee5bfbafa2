/*
 * Shows the user-installed apps in a grid so each can be toggled on or off a cleaning white list,
 * and holds the on/off switch for automatic cleaning. The white list is kept as a JSON array of
 * package names under "apps" in the "sp_white_list" preferences, and the switch is the
 * "isAutoClear" flag in the "data" preferences. onCreate migrates the old white-list format, loads
 * the list, builds the views and fills the grid. Key handling toggles the switch with LEFT/RIGHT
 * and moves focus between the switch and the grid. Grid clicks add or remove the clicked app's
 * package and save the whole list again.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.AutoCleanAdapter;
import com.dalsaria.tvlauncher.service.monitorApp;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 自动清理页面
 *
 */
public class AutoCleanActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    private TextView tvSwitch;
    private ImageView imgSwitchFocus;
    private AutoCleanAdapter adapter;
    private List<PackageInfo> myApps;
    private String TAG = "AutoCleanActivity";
    private SharedPreferences.Editor spE;
    /**
     * Replaced in onCreate by the parsed white list; nulled in onDestroy, which is why onItemClick
     * checks it for null.
     */
    private ArrayList<String> packsList = new ArrayList<String>();
    private SharedPreferences dataSp;
    private SharedPreferences.Editor dataSpE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSp = getSharedPreferences("data", MODE_PRIVATE);
        dataSpE = dataSp.edit();
        SharedPreferences sp = getSharedPreferences("sp_white_list", MODE_PRIVATE);
        spE = sp.edit();
        // 将旧的Set格式白名单转换为json格式
        if (sp.contains("lists") && Build.VERSION.SDK_INT > 10) {
            try {
                Set<String> set = sp.getStringSet("lists", null);
                if (set != null) {
                    ArrayList<String> lists = new ArrayList<String>(set);
                    String apps = new Gson().toJson(lists);
                    // commit writes the JSON before the old key is removed below, so the converted
                    // list is saved first.
                    sp.edit().putString("apps", apps).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if the conversion threw, so the old key is dropped and this migration is
            // attempted at most once.
            sp.edit().remove("lists").apply();
        }

        // A missing key yields "[]", which parses to an empty list rather than null.
        String apps = sp.getString("apps", "[]");
        packsList = new Gson().fromJson(apps, new TypeToken<ArrayList<String>>() {}.getType());

        setContentView(R.layout.activity_auto_clean);
        View rlContent = findViewById(R.id.rl_content);
        setBackGround(rlContent);
        initView();
        // The grid positions used by onItemClick and onKeyDown are indexes into this list, so it
        // must be loaded before the adapter is filled.
        myApps = loadApps(this);
        adapter = new AutoCleanAdapter(this);
        gridView.setAdapter(adapter);
        adapter.updateData(myApps);
        // The flag defaults to true, so a fresh install shows the switch as on; the toggles use
        // the same default.
        if (!dataSp.getBoolean("isAutoClear", true)) {
            tvSwitch.setText("已关闭");
        } else {
            tvSwitch.setText("已开启");
        }
        // The grid starts with a transparent selector and cannot take focus, so focus starts on
        // the switch; the DOWN branch of onKeyDown turns the grid's focus on.
        gridView.setSelector(R.color.transparent);
        gridView.setFocusable(false);

    }

    private void initView() {
        TextView tvTitle1 = (TextView) findViewById(R.id.tv_auto_clean_title_1);
        RelativeLayout.LayoutParams title1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins and sizes throughout initView are raw numbers passed through Axis.scaleX/scaleY,
        // and text sizes are passed through DensityUtil.scaleSize.
        title1Params.setMargins(Axis.scaleX(80), Axis.scaleY(40), 0, 0);
        tvTitle1.setLayoutParams(title1Params);
        tvTitle1.setTextSize(DensityUtil.scaleSize(55));

        TextView tvTitle2 = (TextView) findViewById(R.id.tv_auto_clean_title_2);
        RelativeLayout.LayoutParams title2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        title2Params.setMargins(Axis.scaleX(80), Axis.scaleY(40), 0, 0);
        title2Params.addRule(RelativeLayout.BELOW, R.id.tv_auto_clean_title_1);
        tvTitle2.setLayoutParams(title2Params);
        tvTitle2.setTextSize(DensityUtil.scaleSize(55));

        TextView tvTxt1 = (TextView) findViewById(R.id.tv_auto_clean_txt_1);
        RelativeLayout.LayoutParams txt1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first text sits to the right of the first title with the same top edge. The second
        // text lines up with its left edge and with the second title's top, so the two texts form
        // a column beside the titles.
        txt1Params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_auto_clean_title_1);
        txt1Params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_auto_clean_title_1);
        txt1Params.setMargins(Axis.scaleX(120), Axis.scaleY(15), 0, 0);
        tvTxt1.setLayoutParams(txt1Params);
        tvTxt1.setTextSize(DensityUtil.scaleSize(35));

        TextView tvTxt2 = (TextView) findViewById(R.id.tv_auto_clean_txt_2);
        RelativeLayout.LayoutParams txt2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txt2Params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_auto_clean_txt_1);
        txt2Params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_auto_clean_title_2);
        txt2Params.setMargins(0, Axis.scaleY(15), 0, 0);
        tvTxt2.setLayoutParams(txt2Params);
        tvTxt2.setTextSize(DensityUtil.scaleSize(35));

        gridView = (GridView) findViewById(R.id.grid_view_auto_clean);
        // The grid is a fixed scaled width of 1800, centred below the second title and filling the
        // remaining height.
        RelativeLayout.LayoutParams gridviewParams = new RelativeLayout.LayoutParams(Axis.scaleX(1800), RelativeLayout.LayoutParams.MATCH_PARENT);
        gridviewParams.addRule(RelativeLayout.BELOW, R.id.tv_auto_clean_title_2);
        gridviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gridviewParams.setMargins(0, Axis.scaleY(40), 0, 0);
        gridView.setLayoutParams(gridviewParams);
        gridView.setOnItemClickListener(this);

        tvSwitch = (TextView) findViewById(R.id.tv_auto_clean_switch);
        tvSwitch.setCompoundDrawablePadding(Axis.scaleY(20));
        // Arrows on both sides of the switch text match the LEFT/RIGHT toggling in onKeyDown.
        tvSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_left_arrow_gray, 0, R.drawable.ic_right_arrow_gray, 0);
        tvSwitch.setTextSize(DensityUtil.scaleSize(35));
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.setMargins(0, Axis.scaleY(58), Axis.scaleX(219), 0);
        tvSwitch.setLayoutParams(switchParams);
        tvSwitch.setFocusable(true);
        // This listener drives onFocusChange, which shows imgSwitchFocus only while the switch is
        // focused.
        tvSwitch.setOnFocusChangeListener(this);
        tvSwitch.setOnClickListener(this);

        imgSwitchFocus = (ImageView) findViewById(R.id.img_auto_clean_switch_focus);
        RelativeLayout.LayoutParams switchFocusParams = new RelativeLayout.LayoutParams(Axis.scaleX(350), Axis.scaleY(132));
        switchFocusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The focus frame is sized and placed by its own right-aligned margins rather than
        // anchored to the switch view.
        switchFocusParams.setMargins(0, Axis.scaleY(15), Axis.scaleX(130), 0);
        imgSwitchFocus.setLayoutParams(switchFocusParams);
    }

    /**
     * Keeps only packages whose applicationInfo lacks FLAG_SYSTEM, and leaves out this launcher's
     * own package name. Order follows what PackageUtil.getInstalledPackages returns.
     */
    public List<PackageInfo> loadApps(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
        List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
        List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();
        String myPkgName = context.getPackageName();

        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (!packageInfo.applicationInfo.packageName.equals(myPkgName)) {
                    myPackageInfos.add(packageInfo);
                }
            } else {
                sysPackageInfos.add(packageInfo);
            }
        }
        return myPackageInfos;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = true;
        // A repeat count of 0 means only the first BACK press acts, not auto-repeats. It reopens
        // SettingActivity with this activity's TAG as an extra and no transition animation, then
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent it = new Intent(this, SettingActivity.class);
            it.putExtra("TAG", TAG);
            startActivity(it);
            overridePendingTransition(0, 0);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // LEFT and RIGHT both flip the switch when it has focus, using the same steps as
            // onClick.
            if (tvSwitch.isFocused()) {
                if (!dataSp.getBoolean("isAutoClear", true)) {
                    dataSpE.putBoolean("isAutoClear", true);
                    dataSpE.commit();
                    Intent intent = new Intent(this, monitorApp.class);
                    startService(intent);
                    tvSwitch.setText("已开启");
                    Toast.makeText(this, "自动清理已打开", Toast.LENGTH_SHORT).show();
                } else {
                    tvSwitch.setText("已关闭");
                    dataSpE.putBoolean("isAutoClear", false);
                    dataSpE.commit();
                    Intent intent = new Intent(this, monitorApp.class);
                    stopService(intent);
                    Toast.makeText(this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // When the selected position is at the right edge of a row (4, 9, 14…) or is the last
            // app, RIGHT returns true here and never reaches super.onKeyDown.
            if (gridView.getSelectedItemPosition() % 5 == 4 || gridView.getSelectedItemPosition() == myApps.size() - 1) {
                return intercept;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Positions 0 to 4 are the top row (and -1 means no selection). Pressing UP there
            // hides the selector, makes the grid unfocusable and clears its selection, so focus
            // leaves the grid.
            if (gridView.getSelectedItemPosition() < 5) {
                gridView.setSelector(R.color.transparent);
                gridView.setFocusable(false);
                gridView.setSelection(-1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // The grid is made focusable and given a visible selector before super.onKeyDown runs,
            // so the DOWN move from the switch can land in it.
            if (tvSwitch.hasFocus()) {
                gridView.setSelector(R.drawable.img_focus1);
                gridView.setFocusable(true);
            }
        }

        // Keys not consumed above still reach BaseActivity, which records the key time and handles
        // the digit shortcuts.
        return intercept = super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        imgSwitchFocus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        boolean sds111 = dataSp.getBoolean("isAutoClear", true);
        System.out.println(sds111);
        // Flips the persisted flag. Turning it on starts the monitorApp service and turning it off
        // stops it. commit writes the flag synchronously before the service intent is sent.
        if (!dataSp.getBoolean("isAutoClear", true)) {
            dataSpE.putBoolean("isAutoClear", true);
            dataSpE.commit();
            Intent intent = new Intent(this, monitorApp.class);
            startService(intent);
            tvSwitch.setText("已开启");
            Toast.makeText(this, "自动清理已打开", Toast.LENGTH_SHORT).show();
        } else {
            tvSwitch.setText("已关闭");
            dataSpE.putBoolean("isAutoClear", false);
            dataSpE.commit();
            Intent intent = new Intent(this, monitorApp.class);
            stopService(intent);
            Toast.makeText(this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (packsList != null) {
            // contains is checked before add, so a package is never added twice. Clicking the same
            // app again removes it.
            if (packsList.contains(myApps.get(position).applicationInfo.packageName)) {
                packsList.remove(myApps.get(position).applicationInfo.packageName);
                Toast.makeText(getApplicationContext(), "已从白名单移除", Toast.LENGTH_SHORT).show();
            } else {
                packsList.add(myApps.get(position).applicationInfo.packageName);
                Toast.makeText(getApplicationContext(), "已添加至白名单", Toast.LENGTH_SHORT).show();
            }
            // The whole list is written back as JSON under "apps" after every click, replacing the
            // previous value.
            spE.putString("apps", new Gson().toJson(packsList)).apply();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fields are cleared after super.onDestroy, so nothing may use them once the activity is
        // destroyed.
        gridView = null;
        packsList = null;
        adapter = null;
        spE = null;
        dataSp = null;
        dataSpE = null;
    }
}
