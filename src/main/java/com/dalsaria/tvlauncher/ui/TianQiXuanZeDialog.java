package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalsaria.calendar.util.LocalUtil;

/**
 * 天气城市选择: a list of the cities the weather knows; the chosen one is saved as "city" and its
 * code as "weatherCode" in the "data" preferences, then the dialog closes.
 */
public class TianQiXuanZeDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final int width;
    private final int height;

    public TianQiXuanZeDialog(Context context, int theme, int width, int height, int densityDpi) {
        super(context, theme);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                LocalUtil.getCityNames()));
        list.setOnItemClickListener(this);
        setContentView(list);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width / 3;
            lp.height = height * 2 / 3;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("city", LocalUtil.getCityNames()[position]);
        editor.putString("weatherCode", LocalUtil.getCityCodes()[position]);
        editor.commit();
        dismiss();
    }
}
