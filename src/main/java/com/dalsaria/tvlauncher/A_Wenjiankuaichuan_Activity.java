/*
 * Finds image files under the quick-transfer directory and shows them in a grid whose first cell
 * opens the remote transfer screen. onCreate resolves the directory through SdUtils, walks it
 * recursively with getAllFiles into the static kc_imgList, and only then builds the adapter from
 * that list. Because cell 0 is the transfer entry, grid position p maps to kc_imgList index p-1.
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.adapter.New_bizhi_kuaichuan_adapter;
import com.dalsaria.tvlauncher.activity.PreviewWallpaperActivity;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class A_Wenjiankuaichuan_Activity extends Activity {
	String kc_imgss;
	/**
	 * Static, and replaced with a fresh list on each onCreate, then filled before the adapter
	 * receives it.
	 */
	public static ArrayList<File> kc_imgList;
	New_bizhi_kuaichuan_adapter kuanchuan_Adapter;
    private GridView new_kc_gridview;
    private int densityDpi;
    private int screenWidth, screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wenjiankuaichuan_main);
		kc_imgList=new ArrayList<File>();
		kc_imgList.clear();
		TextView tishi_text=(TextView)findViewById(R.id.tishi_text);
		tishi_text.setVisibility(View.GONE);
		//屏幕分辨率
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi;
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		//判断设备类别
		Build bd=new Build();
		String model=bd.MODEL;
		//快传文件目录
		File dir = SdUtils.getInstance().getSdFileDir(A_Wenjiankuaichuan_Activity.this,"");
		if(dir!=null){
		       	kc_imgss=(dir.getAbsolutePath());
		      
		}
		if(kc_imgss!=null){
			File file0 = new File(kc_imgss);
			getAllFiles(file0);
		}
		new_kc_gridview=(GridView) findViewById(R.id.new_kc_gridview);
		// Uses the same model-based grid margins as the wallpaper browser.
		if (model.contains("LenovoTV") || model.contains("17TV")) {
			RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lPs.setMargins(150, 0, 150, 0);
			new_kc_gridview.setLayoutParams(lPs);
		} else if (model.contains("mt8127_box")) {
			RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lPs.setMargins(110, 0, 110, 0);
			new_kc_gridview.setLayoutParams(lPs);
		}
		// The directory scan runs on the main thread and must finish before this point, because
		// the adapter receives the already-filled list.
		kuanchuan_Adapter=new New_bizhi_kuaichuan_adapter(A_Wenjiankuaichuan_Activity.this,"",kc_imgList,densityDpi,new_kc_gridview,screenWidth);
    	new_kc_gridview.setAdapter(kuanchuan_Adapter);
		new_kc_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
					// Cell 0 saves "yuancheng_TAG" as "BiZhiYe" in the "data" preferences, opens
					// AndroidLauncher and finishes this screen.
					if(position==0){
					SharedPreferences s2 = getSharedPreferences("data",
						MODE_PRIVATE);
						SharedPreferences.Editor spE = s2.edit();
						spE.putString("yuancheng_TAG", "BiZhiYe");
						spE.commit();
						MobclickAgent.onEvent(A_Wenjiankuaichuan_Activity.this, "bizhi_kuanchuan_YuanCheng");
						Intent it = new Intent(A_Wenjiankuaichuan_Activity.this, AndroidLauncher.class);
						A_Wenjiankuaichuan_Activity.this.startActivity(it);
						A_Wenjiankuaichuan_Activity.this.finish();	
					}else{
						Intent it = new Intent(
								A_Wenjiankuaichuan_Activity.this,
								PreviewWallpaperActivity.class);
						// Shifted by one for the entry cell: position 3 opens kc_imgList index 2.
						it.putExtra("imgUrl_kc", kc_imgList.get(position-1).getPath());
					   it.putExtra("but_img", "kuanchuan_s");
						A_Wenjiankuaichuan_Activity.this.startActivity(it);
					}
			}
		});
	}
	/**
	 * Depth-first walk that keeps files in the order listFiles returns them. A null listing, such
	 * as for a path that cannot be listed, is simply skipped.
	 */
	private void getAllFiles(final File root) {
        final File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                getAllFiles(f);
            } else {
            	// The path is lower-cased first, so an extension like ".JPG" also matches.
            	if (f.getPath().toLowerCase().endsWith(".png")||f.getPath().toLowerCase().endsWith(".jpg")
            			||f.getPath().toLowerCase().endsWith(".bmp")||f.getPath().toLowerCase().endsWith(".jpeg")
            			||f.getPath().toLowerCase().endsWith(".gif")) {
                  kc_imgList.add(f);
		        }
            }
        }
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//重写按键控制方法
	    if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
	    	// Back finishes the screen, and the method still returns false afterward.
	    	A_Wenjiankuaichuan_Activity.this.finish();	
	    	}
	    	// Stores the time of each key reaching onKeyDown under "now_1".
	    	SharedPreferences s3 = this.getSharedPreferences("data",
					MODE_PRIVATE);
			SharedPreferences.Editor spE = s3.edit();
			spE.putLong("now_1", System.currentTimeMillis());
			spE.commit();
	    	return false;
	}  
}
