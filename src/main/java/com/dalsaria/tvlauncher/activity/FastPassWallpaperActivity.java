/*
 * Lists the images directly under the kuaichuan path once, synchronously in onCreate, then builds
 * the grid on that list. Tile 0 records "yuancheng_TAG", logs an analytics event and opens
 * FastFileTransActivity. Any other tile opens PreviewWallpaperActivity with the whole list and the
 * chosen index. The list is not rescanned while the activity lives.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.FastPassWallpaperAdapter;
import com.dalsaria.tvlauncher.fileFast.FastFileTransActivity;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.SDUtil;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件快传逻辑
 */

public class FastPassWallpaperActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private FastPassWallpaperAdapter adapter;
    private ArrayList<File> kc_imgList;
    private String kc_imgss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_pass_wallpaper);
        // The list must be filled before initView, because the adapter is built directly on it.
        kc_imgList = new ArrayList<File>();
        kc_imgss = SDUtil.getKuaichuanPath();
        getAllFiles(new File(kc_imgss));
        initView();
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_fast_pass_wallpaper);
        // Horizontal padding of 165 and vertical padding of 42 units are scaled to the screen
        // through Axis.
        gridView.setPadding(Axis.scaleX(165), Axis.scaleY(42), Axis.scaleX(165), Axis.scaleY(42));
        FrameLayout.LayoutParams gridviewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(gridviewParams);
        adapter = new FastPassWallpaperAdapter(this, kc_imgList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Only top-level files are collected, matched on the lower-cased path against the five image
     * extensions.
     */
    private void getAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isDirectory()) {
                    if (f.getPath().toLowerCase().endsWith(".png") || f.getPath().toLowerCase().endsWith(".jpg")
                            || f.getPath().toLowerCase().endsWith(".bmp") || f.getPath().toLowerCase().endsWith(".jpeg")
                            || f.getPath().toLowerCase().endsWith(".gif")) {
                        kc_imgList.add(f);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK finishes without launching anything; every key down still stamps "now_1", and
            // returning false reports the key as not consumed.
            finish();
        }
        SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            SharedPreferences.Editor spE = getSharedPreferences("data", MODE_PRIVATE).edit();
            spE.putString("yuancheng_TAG", "BiZhiYe");
            spE.commit();
            // Logs a MobclickAgent event for this tile after the preference is committed.
            MobclickAgent.onEvent(FastPassWallpaperActivity.this, "bizhi_kuanchuan_YuanCheng");
            Intent it = new Intent(this, FastFileTransActivity.class);
            startActivity(it);
        } else {
            Intent intent = new Intent(this, PreviewWallpaperActivity.class);
            // Sends the full list as a Serializable extra, together with type 253.
            intent.putExtra("wallpaper_type", 253);
            intent.putExtra("wallpaper_file_list", kc_imgList);
            // Shifts past tile 0, so position 1 opens index 0 of the list.
            intent.putExtra("position_url", position - 1);
            startActivity(intent);
        }
    }
}
