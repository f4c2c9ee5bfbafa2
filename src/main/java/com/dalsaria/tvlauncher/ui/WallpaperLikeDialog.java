/*
 * Shows a grid of wallpaper categories the user can tick, each tick kept as a boolean sp_gou plus
 * position in the "data" preferences. Every click flips one flag and rebuilds the ticked
 * categories as 1-based numbers joined by '|' into title_leixing. It then refreshes the grid.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WallpaperLikeAdapter;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.TextUtil;

public class WallpaperLikeDialog extends Dialog implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private Context context;
    private SharedPreferences sp;
    private SharedPreferences.Editor spE;

    public WallpaperLikeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallpaper_like);
        // Window size, grid size, margin and spacing all pass through Axis scaling so they follow
        // the screen.
        this.getWindow().setLayout(Axis.scaleX(1100),
                Axis.scaleY(720));
        spE = context.getSharedPreferences("data", context.MODE_PRIVATE).edit();
        sp = context.getSharedPreferences("data", context.MODE_PRIVATE);

        gridView = (GridView) findViewById(R.id.gv_wallpaper_like);


        FrameLayout.LayoutParams NoremLp = new FrameLayout.LayoutParams(Axis.scaleX(824), Axis.scaleY(432));
        NoremLp.gravity = Gravity.CENTER_VERTICAL;
        NoremLp.setMargins(Axis.scaleX(160), 0, 0, 0);
        gridView.setLayoutParams(NoremLp);

        gridView.setAdapter(new WallpaperLikeAdapter(context));
        gridView.setVerticalSpacing(Axis.scaleY(110));
        gridView.setOnItemClickListener(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels the dialog here and is still passed on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flip is committed before the loop reads the flags, so the loop already sees the new
        // value.
        spE.putBoolean("sp_gou" + position, !sp.getBoolean("sp_gou" + position, false));
        spE.commit();
        StringBuilder builder = new StringBuilder();
        // Only positions 0 to 7 are collected, each written as i + 1, so ticking positions 0 and 2
        // yields "1|3|".
        for (int i = 0; i < 8; i++) {
            if (sp.getBoolean("sp_gou" + i, false)) {
                builder.append(String.valueOf(i + 1));
                builder.append('|');
            }
        }

        String type = builder.toString();
        // When nothing is ticked the string is empty and title_leixing keeps its previous value.
        if (!TextUtil.isEmpty(type)) {
            // This drops the trailing separator: "1|3|" becomes "1|3".
            spE.putString("title_leixing", type.substring(0, type.lastIndexOf('|')));
            spE.commit();
        }
        ((WallpaperLikeAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }


}
