/*
 * Settings screen for automatic cleanup with two parts. A switch toggles the "isAutoClear" flag in
 * the "data" preferences and starts or stops the monitorApp service to match. A grid of
 * user-installed apps lets each click add or remove an app's package in a white list, saved as the
 * "lists" string set in "sp_white_list". The white list is read once in onCreate into packsList
 * and rewritten whole after every click. Focus moves between the switch and the grid by hand: down
 * from the switch makes the grid focusable, and up from positions 0 to 4 turns it off again.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.AutoCleanAdapter;
import com.dalsaria.tvlauncher.service.monitorApp;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutoCleanActivity extends Activity implements View.OnFocusChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * sp holds the white list; dataSp holds the isAutoClear flag and the "now_1" timestamp.
     */
    private SharedPreferences sp, dataSp;
    private SharedPreferences.Editor spE, dataSpE;
    private String TAG = "AutoCleanActivity";
    /**
     * In-memory copy of the saved white list; its order is not kept, since it is rebuilt from and
     * saved as a HashSet.
     */
    private ArrayList<String> packsList =  new ArrayList<>();
    private AutoCleanAdapter adapter;
    private GridView gridView;
    private TextView tvSwitch;
    private ImageView imgSwitchFocus;
    /**
     * onItemClick looks packages up in this list by grid position, so it must stay the same list
     * handed to the adapter.
     */
    public static List<PackageInfo> myApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataSp = getSharedPreferences("data", Context.MODE_PRIVATE);
        dataSpE = dataSp.edit();

        sp = getSharedPreferences("sp_white_list", Context.MODE_PRIVATE);
        spE = sp.edit();
        // Returns null when no white list has been saved yet, and packsList then stays empty.
        Set<String> set = sp.getStringSet("lists", null);
        if (set != null)  {
            packsList = new ArrayList<>(set);
        }

        setContentView(R.layout.activity_auto_clean);

        initView();

        myApps = loadApps(this);

        adapter = new AutoCleanAdapter(this);
        gridView.setAdapter(adapter);
        adapter.updateData(myApps);

        // The default of true means a flag that was never written counts as on.
        if (!dataSp.getBoolean("isAutoClear", true)) {
            tvSwitch.setText("已关闭");
        } else {
            tvSwitch.setText("已开启");
        }

        // The grid starts unfocusable with a transparent selector, so it shows no highlight until
        // the down key from the switch enables it.
        gridView.setSelector(R.color.transparent);
        gridView.setFocusable(false);
    }

    private void initView() {
        TextView tvTitle1 = (TextView) findViewById(R.id.tv_auto_clean_title_1);
        RelativeLayout.LayoutParams title1Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sizes and margins are design values passed through Axis and DensityUtil before being
        // applied.
        title1Params.setMargins(Axis.scaleX(80), Axis.scaleY(40), 0, 0);
        tvTitle1.setLayoutParams(title1Params);
        tvTitle1.setTextSize(DensityUtil.scaleSize(55));

        TextView tvTitle2 = (TextView) findViewById(R.id.tv_auto_clean_title_2);
        RelativeLayout.LayoutParams title2Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title2Params.setMargins(Axis.scaleX(80), Axis.scaleY(40), 0, 0);
        title2Params.addRule(RelativeLayout.BELOW, R.id.tv_auto_clean_title_1);
        tvTitle2.setLayoutParams(title2Params);
        tvTitle2.setTextSize(DensityUtil.scaleSize(55));

        TextView tvTxt1 = (TextView) findViewById(R.id.tv_auto_clean_txt_1);
        RelativeLayout.LayoutParams txt1Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first text sits to the right of the first title, aligned with its top.
        txt1Params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_auto_clean_title_1);
        txt1Params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_auto_clean_title_1);
        txt1Params.setMargins(Axis.scaleX(120), Axis.scaleY(15), 0, 0);
        tvTxt1.setLayoutParams(txt1Params);
        tvTxt1.setTextSize(DensityUtil.scaleSize(35));

        TextView tvTxt2 = (TextView) findViewById(R.id.tv_auto_clean_txt_2);
        RelativeLayout.LayoutParams txt2Params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second text shares the first text's left edge and the second title's top, so both
        // texts form one column beside the titles.
        txt2Params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_auto_clean_txt_1);
        txt2Params.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_auto_clean_title_2);
        txt2Params.setMargins(0, Axis.scaleY(15), 0, 0);
        tvTxt2.setLayoutParams(txt2Params);
        tvTxt2.setTextSize(DensityUtil.scaleSize(35));

        gridView = (GridView) findViewById(R.id.grid_view_auto_clean);
        RelativeLayout.LayoutParams gridviewParams = new RelativeLayout.LayoutParams(
                Axis.scaleX(1800), ViewGroup.LayoutParams.MATCH_PARENT);
                gridviewParams.addRule(RelativeLayout.BELOW, R.id.tv_auto_clean_title_2);
        gridviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        gridviewParams.setMargins(0, Axis.scaleY(40), 0, 0);
        gridView.setLayoutParams(gridviewParams);
        gridView.setOnItemClickListener(this);

        tvSwitch = (TextView) findViewById(R.id.tv_auto_clean_switch);
        tvSwitch.setCompoundDrawablePadding(Axis.scaleY(20));
        tvSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_left_arrow_gray, 0, R.drawable.ic_right_arrow_gray, 0);
        tvSwitch.setTextSize(DensityUtil.scaleSize(35));
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.setMargins(0, Axis.scaleY(58), Axis.scaleX(219), 0);
        tvSwitch.setLayoutParams(switchParams);
        tvSwitch.setFocusable(true);
        tvSwitch.setOnFocusChangeListener(this);
        tvSwitch.setOnClickListener(this);

        // This image is shown only while the switch has focus; see onFocusChange.
        imgSwitchFocus = (ImageView) findViewById(R.id.img_auto_clean_switch_focus);
        RelativeLayout.LayoutParams switchFocusParams = new RelativeLayout.LayoutParams(
                Axis.scaleX(350), Axis.scaleY(132));
        switchFocusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchFocusParams.setMargins(0, Axis.scaleY(15), Axis.scaleX(130), 0);
        imgSwitchFocus.setLayoutParams(switchFocusParams);
    }

    /**
     * Returns only non-system packages and leaves out this app itself. The list comes from
     * PackageUtil's ALL_APP query.
     */
    public static List<PackageInfo> loadApps(Context context) {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages(PackageUtil.PackageType.ALL_APP);
        // 我 & 系统 app 分开
        List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
        List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();
        String myPkgName = context.getPackageName();
        for (int i = 0; i < packageInfos.size(); i++) {
            final PackageInfo packageInfo = packageInfos.get(i);
            // A package whose application flags include FLAG_SYSTEM goes to the system list; all
            // others are kept, except this app's own package.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // 非系统app
                if (packageInfo.applicationInfo.packageName.equals(myPkgName))
                    continue;
                myPackageInfos.add(packageInfo);
            } else {
                sysPackageInfos.add(packageInfo);
            }
        }
        return myPackageInfos;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Stored before any branch, so every key, including back, updates the timestamp.
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        // A repeat count of 0 limits this to the first back event, so holding the key does not
        // relaunch the settings screen again and again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent it = new Intent(this,
                    com.dalsaria.tvlauncher.SettingActivity.class);
            it.putExtra("TAG", TAG);
            startActivity(it);
            overridePendingTransition(0, 0);
            finish();
            return false;
        }

        // Left and right both flip the switch the same way as a click, using the same steps as
        // onClick.
        if ( (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && tvSwitch.isFocused()) {
             if (!dataSp.getBoolean("isAutoClear", true)) {
                 dataSpE.putBoolean("isAutoClear", true);
                 // commit writes synchronously, so the new flag is stored before the service is
                 // started.
                 dataSpE.commit();

                 Intent intent = new Intent(AutoCleanActivity.this,
                         monitorApp.class);
                 startService(intent);

                 tvSwitch.setText("已开启");
                 Toast.makeText(this, "自动清理已打开", Toast.LENGTH_SHORT).show();
             } else {
                 tvSwitch.setText("已关闭");
                 dataSpE.putBoolean("isAutoClear", false);
                 dataSpE.commit();

                 Intent intent = new Intent(AutoCleanActivity.this,
                         monitorApp.class);
                 stopService(intent);

                 Toast.makeText(this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
             }
        }

        // Right is swallowed in the rightmost column and at the last item. With no selection the
        // position is -1, which never falls in the rightmost column, so it passes unless the list
        // is empty.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (gridView.getSelectedItemPosition() % gridView.getNumColumns() == gridView.getNumColumns() - 1 || gridView.getSelectedItemPosition() == myApps.size() - 1)) {
            return true;
        }

        // Up from positions 0 to 4, or with no selection at -1, makes the grid unfocusable and
        // clears its selection, so focus can return to the switch.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && gridView.getSelectedItemPosition() < 5) {
            gridView.setSelector(R.color.transparent);
            gridView.setFocusable(false);

            gridView.setSelection(-1);
        }

        // Down from the switch restores the focus drawable and makes the grid focusable, so the
        // default handling can then move focus into it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && tvSwitch.hasFocus()) {
            gridView.setSelector(R.drawable.img_focus1);
            gridView.setFocusable(true);
        }

        // Returning false lets the system still perform its normal focus movement after the
        // changes above.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        imgSwitchFocus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        boolean sds111 = dataSp.getBoolean("isAutoClear", true);
        System.out.println(sds111);
        // The default of true matches onCreate, so a missing flag counts as on and a click turns
        // it off.
        if (!dataSp.getBoolean("isAutoClear", true)) {
                dataSpE.putBoolean("isAutoClear", true);
                dataSpE.commit();

                Intent intent = new Intent(AutoCleanActivity.this,
                        monitorApp.class);
                startService(intent);

                tvSwitch.setText("已开启");
                Toast.makeText(this, "自动清理已打开", Toast.LENGTH_SHORT).show();
            } else {
                tvSwitch.setText("已关闭");
                dataSpE.putBoolean("isAutoClear", false);
                dataSpE.commit();

                Intent intent = new Intent(AutoCleanActivity.this,
                        monitorApp.class);
                stopService(intent);

                Toast.makeText(this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (packsList != null) {
            // Clicking toggles membership: a listed package is removed and an unlisted one is
            // added. Example: clicking an app already listed removes it, and clicking it again
            // adds it back.
            if (packsList.contains(myApps.get(position).applicationInfo.packageName)) {
                packsList.remove(myApps.get(position).applicationInfo.packageName);
                // A new set is saved each time instead of changing the set the preferences
                // returned.
                Set<String> set = new HashSet<>(packsList);
                spE.putStringSet("lists", set);
                spE.commit();
                Toast.makeText(getApplicationContext(), "已从白名单移除", Toast.LENGTH_SHORT).show();
            } else {
                packsList.add(myApps.get(position).applicationInfo.packageName);
                Set<String> set = new HashSet<>(packsList);
                spE.putStringSet("lists", set);
                spE.commit();
                Toast.makeText(getApplicationContext(), "已添加至白名单", Toast.LENGTH_SHORT).show();
            }
        } else {
            packsList.add(myApps.get(position).applicationInfo.packageName);
            Set<String> set = new HashSet<>(packsList);
            spE.putStringSet("lists", set);
            spE.commit();
        }
        // Redraws the grid after the white list has changed.
        adapter.notifyDataSetChanged();
    }
}
