/*
 * Lets the user pick screensaver images from a USB path stored under "upan_path" in the "data"
 * preferences. A background thread walks that folder tree and collects image files, then posts a
 * message to a main-thread handler. The handler either sends the user back to the custom-picture
 * screen when nothing was found, or fills a grid. A grid click toggles one image: it is either
 * copied into the local screensaver folder and marked in preferences, or unmarked and its local
 * copy deleted. Back, and the static finsh_upan, both return to the custom-picture screen with a
 * "TAG" extra.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.A_PingBao_upan_adapter;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.LauncherState;
import com.dalsaria.tvlauncher.util.SaveFile_pingbao;

import java.io.File;
import java.util.ArrayList;

public class A_BZ_PingBao_UPan_Activity_3 extends Activity {

	private int screenWidth;
	/**
	 * Set in onCreate so the static finsh_upan can reach the running activity.
	 */
	static A_BZ_PingBao_UPan_Activity_3 instance;
	private int densityDpi;
	private ArrayList<File> imgList = new ArrayList<File>();
	private A_PingBao_upan_adapter upan_adapter;
	private GridView mGrid;
	private File path;
	String upan_path;
	SharedPreferences spG;
	private int screenHeight;

	SharedPreferences.Editor spE;
	String upan_null;
	Build bd = new Build();
	String model =bd.MODEL;
	private ProgressDialog progressDialog ;
	@Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.a_wenjiankuaichuan_main);
      instance=this;
      SharedPreferences spU = getSharedPreferences("data", MODE_PRIVATE);
      // upan_path is null when no USB path was saved, and then the scan is skipped.
      upan_path = spU.getString("upan_path", null);
      
  	spE=getSharedPreferences("data", MODE_PRIVATE).edit();
    spG=getSharedPreferences("data", MODE_PRIVATE);
      
      
      DisplayMetrics metric2 = new DisplayMetrics();  
      getWindowManager().getDefaultDisplay().getMetrics(metric2);  
      
      densityDpi = metric2.densityDpi; 
      DisplayMetrics dm=new DisplayMetrics();
      dm=getResources().getDisplayMetrics();
      screenWidth=dm.widthPixels;
      screenHeight=dm.heightPixels;
      // The dialog is shown before the scan and dismissed by the handler on both its exit paths.
      progressDialog=ProgressDialog.show(this, null, "正在加载...");
      progressDialog.setCancelable(true);
		// Scanning runs off the main thread, and the message is sent only after getAllFiles
		// returns, so imgList is complete before handleMessage reads it.
		new Thread() {
			public void run() {
				if (upan_path != null) {
					getAllFiles(new File(upan_path));
				}

				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
			};
		}.start(); 				  		   
  }
	/**
	 * Needs onCreate to have run so that instance is set, because it starts the picture screen and
	 * finishes through that reference.
	 */
	public static void finsh_upan() {
		Intent it=new Intent(instance,A_ZiDingYi_Picture_Activity_2.class);
		it.putExtra("TAG", "A_BZ_PingBao_UPan_Activity_3");
		instance.startActivity(it);
		instance.finish();
	}
    /**
     * Depth-first recursion into every subfolder; listFiles returns null for unreadable paths,
     * which are skipped. Matching lower-cases the whole path, so "/mnt/usb/A/PIC.JPG" is kept as
     * ".jpg".
     */
    private void getAllFiles(File root) {
		File[] files = root.listFiles();
		if (files != null) {
			for (File f : files) {

				if (f.isDirectory()) {
					getAllFiles(f);
				} else {
					if (f.getPath().toLowerCase().endsWith(".png")||f.getPath().toLowerCase().endsWith(".jpg") || f.getPath().toLowerCase().endsWith(".bmp") || f.getPath().toLowerCase().endsWith(".jpeg") || f.getPath().toLowerCase().endsWith(".gif")) {
					imgList.add(f);
					}
				}
			}//for
		}//if
	}
    
    Bitmap bitmap;
    String local_url;
    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views.
     */
    Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// An empty list, which includes the case of a null upan_path, leads to the "_no" TAG,
			// finishes the activity and returns before any grid setup.
			if(imgList.size()<=0){
				Intent it = new Intent(
						A_BZ_PingBao_UPan_Activity_3.this,
						A_ZiDingYi_Picture_Activity_2.class);
				it.putExtra("TAG", "A_BZ_PingBao_UPan_Activity_3_no");
				startActivity(it);
				finish();
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				return;
			}
			
			mGrid = (GridView) findViewById(R.id.new_kc_gridview);
			// Only these model names get fixed pixel side margins; other devices keep the layout's
			// own params.
			if(model.contains("LenovoTV")||model.contains("17TV")){
				RelativeLayout.LayoutParams lPs=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lPs.setMargins(150, 0, 150, 0);
				mGrid.setLayoutParams(lPs);
			}else if(model.contains("mt8127_box")){
				RelativeLayout.LayoutParams lPs=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lPs.setMargins(110, 0, 110, 0);
				mGrid.setLayoutParams(lPs);
			}
			upan_adapter = new A_PingBao_upan_adapter(
					A_BZ_PingBao_UPan_Activity_3.this, imgList, densityDpi,
					mGrid,screenWidth);
			mGrid.setAdapter(upan_adapter);
			mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {

					if (!imgList.get(position).getPath().equals("")) {

						// The name is the text after the last '/', so "/mnt/usb/a/b.jpg" gives
						// "b.jpg".
						String fileName = imgList.get(position).getPath()
								.substring(
										imgList.get(position).getPath()
												.lastIndexOf("/") + 1);

						// selected again: remove it from the screensaver images
						if (spG.getString(fileName, "").equals(fileName)) {
							spE.remove(fileName);
							Toast.makeText(getApplicationContext(),
									"已移除屏保图片", Toast.LENGTH_SHORT).show();
							// If the local folder cannot be found, local_url keeps its previous
							// value, and when that is null the deletion loop is skipped.
							File localDir = SdUtils.getInstance().getSdFileDir_pb_local(A_BZ_PingBao_UPan_Activity_3.this,"");
							if (localDir != null) {
								local_url=localDir.getAbsolutePath();
							}
							File[] files = local_url != null ? new File(local_url).listFiles() : null;
							if (files != null) {
								for (File f : files) {
									if (!f.isDirectory()) {
										String ff = f.toString();
										String f_ming=ff.substring(ff.lastIndexOf("/") + 1);
										
										// Deletes each local copy whose name matches the
										// unselected file; subfolders are ignored.
										if(f_ming.equals(fileName)){
											f.delete();
										}
										}
								}//for
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"已设置屏保图片", Toast.LENGTH_SHORT).show();
							File file_chenggong = new File(imgList.get(
									position).getPath());
							// PingBao_PATH is updated only when the folder is found, otherwise its
							// earlier static value is used as the copy target.
							File f = SdUtils.getInstance().getSdFileDir_pb_local(A_BZ_PingBao_UPan_Activity_3.this,"");
							if (f != null) {
								LauncherState.PingBao_PATH=f.getAbsolutePath();
							}
							File dirFile = new File(LauncherState.PingBao_PATH);
							SaveFile_pingbao.copyFile(file_chenggong, dirFile, fileName);
							System.gc();
							// The mark is stored under the file name, and the commit below saves
							// both the add and the remove branch.
							spE.putString(fileName, fileName);
						}
						spE.commit();

						// Redraws the grid after the preferences change.
						upan_adapter.notifyDataSetChanged();
					}else{
						finsh_upan();
					}
				}
			});
			
			if(upan_path==null){
				finsh_upan();
			}
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
		};
	};
		 @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
		    		Intent it = new Intent(A_BZ_PingBao_UPan_Activity_3.this,A_ZiDingYi_Picture_Activity_2.class);
					it.putExtra("TAG", "A_BZ_PingBao_UPan_Activity_3");
					startActivity(it);
					finish();
				}
				SharedPreferences.Editor spE=getSharedPreferences("data", MODE_PRIVATE).edit();
				spE.putLong("now_1", System.currentTimeMillis());
				spE.commit();	
				return false;
				
		    }
}
