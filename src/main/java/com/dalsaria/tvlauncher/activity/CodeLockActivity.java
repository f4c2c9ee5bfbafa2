/*
 * Settings screen for the passcode lock, shown as a two-row list: the first row toggles a stored
 * switch and the second opens SetLockPwdActivity. Both rows work with the "general_file"
 * preferences. The toggle row will not change until a non-empty "password" exists there; until
 * then a toast asks the user to set one first.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.CodeLockAdapter;
import com.dalsaria.tvlauncher.bean.SettingItem;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;

import java.util.ArrayList;

public class CodeLockActivity extends BaseActivity {

    private ListView listView;
    private ArrayList<SettingItem> settingItems;
    private CodeLockAdapter adapter;

    private SharedPreferences dataSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same preference file that SetLockPwdActivity writes the password to, so the click check
        // sees a newly saved password.
        dataSp = getSharedPreferences("general_file", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_code_lock);
        initView();
        initData();
        // initData must already have run, because the adapter is handed settingItems here.
        adapter = new CodeLockAdapter(this);
        adapter.setData(settingItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes settingItems directly, matching the adapter data; rows with a
                // target activity navigate and the other rows toggle.
                if (settingItems != null) {
                    SettingItem item = settingItems.get(position);
                    if (item.goActivity != null) {
                        startActivity(new Intent(CodeLockActivity.this, item.goActivity));
                    } else {
                        String password = dataSp.getString("password", "");
                        if (password.isEmpty()) {
                            Toast.makeText(CodeLockActivity.this, "您还未设置密码,请先设置密码", Toast.LENGTH_SHORT).show();
                        } else {
                            // reverseV2 is applied to the row, which was built with dataSp and the
                            // "mimasuo_switch" key, and the list is then redrawn.
                            item.reverseV2();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        settingItems = new ArrayList<>();
        //项目数据初始化
        SettingItem itemStartonBoot = new SettingItem(null, "锁开关", "", new String[]{"已关闭", "已开启"}, true, false, dataSp, "mimasuo_switch", false);
        settingItems.add(itemStartonBoot);
        //项目数据初始化
        SettingItem itemSetCode = new SettingItem(null, "密码设置", "", null, false, false, dataSp, null, false);
        itemSetCode.goActivity = SetLockPwdActivity.class;
        settingItems.add(itemSetCode);
    }


    /**
     * Places the title and list with Axis-scaled values, for example a list 1300 units wide,
     * centered, starting 180 units from the top.
     */
    private void initView() {

        TextView tvTitle = findViewById(R.id.tv_code_lock_title);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, Axis.scaleY(83), 0, 0);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTitle.setLayoutParams(titleParams);
        tvTitle.setTextSize(DensityUtil.scaleSize(60));
        tvTitle.setText("密码锁");

        listView = findViewById(R.id.lv_code_lock);
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(Axis.scaleX(1300), RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewParams.setMargins(0, Axis.scaleY(180), 0, 0);
        listViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        listView.setLayoutParams(listViewParams);
    }
}
