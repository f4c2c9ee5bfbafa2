/*
 * Downloads images listed by a remote JSON service into a local folder on a background thread,
 * then shows that folder's images in a grid where each one can be toggled as a screensaver picture
 * or deleted. onCreate reads display metrics and starts the download. When the thread ends,
 * whether it succeeded or not, it posts message 1 to mHandler, which scans the folder, builds the
 * adapter and attaches the listeners. The "data" preferences are shared state: a key equal to an
 * image's file name marks it selected, and a key "mtime&msg_id" holds the sender's nickname.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.PingBao_WeiXin_chuantu_adapter;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.utils.SdUtils;
import com.dalsaria.tvlauncher.ui.LauncherState;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.util.http.http;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiXin_chuantu_Avtivity extends Activity {
	private RelativeLayout rl_pb_dialog;
	private Button go_pb;
	private Button canncel_pb;
	private GridView wx_gridview;
	private int densityDpi;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Absolute path of the image folder, set in the handler; it stays null if SdUtils returns no
	 * folder.
	 */
	String wx_img;
	private PingBao_WeiXin_chuantu_adapter weiXin_chuantu_adapter;
	SharedPreferences.Editor spE;
	SharedPreferences spG;
	String img_wx;
	/**
	 * Filled by getAllFiles; the image at index i is shown at grid position i + 1, because
	 * position 0 opens WeiXin_shezhi_Activity.
	 */
	ArrayList<File> wx_imgList;
	WeiXin_chuantu_Avtivity avtivity_this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_weixin_main);
        avtivity_this=this;
        // Both objects use the same "data" file, so a value written and committed through spE can
        // then be read through spG.
        spE = getSharedPreferences("data", MODE_PRIVATE).edit();
        spG=getSharedPreferences("data", MODE_PRIVATE);
        wx_imgList =new ArrayList<File>();
        wx_imgList.clear();
        rl_pb_dialog=(RelativeLayout) findViewById(R.id.rl_pb_dialog);
		go_pb=(Button) findViewById(R.id.go_pb);
		canncel_pb=(Button) findViewById(R.id.canncel_pb);
        wx_gridview=(GridView) findViewById(R.id.zidingyi_bz_gridview);
        DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric);  
        densityDpi = metric.densityDpi;  
        metric = getResources().getDisplayMetrics();
        screenWidth = metric.widthPixels;// 获取屏幕渲染分辨率宽度
        screenHeight = metric.heightPixels;// 获取屏幕渲染分辨率高度
        // 针对部分机型调整网格的左右间距
        new Build();
        String model = Build.MODEL;
        if (model.contains("LenovoTV") || model.contains("17TV")) {
        	RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		lPs.setMargins(150, 0, 150, 0);
    		wx_gridview.setLayoutParams(lPs);
        }else if(model.contains("mt8127_box")){
        	RelativeLayout.LayoutParams lPs = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		lPs.setMargins(110, 0, 110, 0);
    		wx_gridview.setLayoutParams(lPs);
        }      
        
        // The grid stays empty until the download thread posts message 1.
        get_weixin_picture();
    
    }
    /**
     * The handler is created on the main thread, so handleMessage runs where views may be touched.
     */
    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				File f = SdUtils.getInstance().getSdFileDir_wx_chuantu(avtivity_this, "");
				if (f != null) {
					wx_img = f.getAbsolutePath();
				}
		        if (wx_img != null) {
		        	// The list is not cleared here, so the recursive scan appends to whatever
		        	// wx_imgList already holds.
		        	getAllFiles(new File(wx_img));
		        }
		        weiXin_chuantu_adapter=new PingBao_WeiXin_chuantu_adapter(avtivity_this, "", wx_imgList, densityDpi, wx_gridview,screenWidth);
		        wx_gridview.setAdapter(weiXin_chuantu_adapter);
						wx_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									if (position==0) {
										Intent intent = new Intent(avtivity_this,WeiXin_shezhi_Activity.class);
										avtivity_this.startActivity(intent);
										avtivity_this.finish();
									}else {
										// Takes the text after the last "/", so ".../1700&42.jpg"
										// gives "1700&42.jpg", the key that marks the image
										// selected.
										String msg_id_s=wx_imgList.get(position-1).getPath().substring(wx_imgList.get(position-1).getPath().lastIndexOf("/")+1);
										// A key whose stored value equals its own name means the
										// image is selected, so a click toggles it off; otherwise
										// it is added.
										if (spG.getString(msg_id_s,"").equals(msg_id_s)) {
											spE.remove(msg_id_s);
											Toast.makeText(getApplicationContext(), "已移除屏保图片", Toast.LENGTH_SHORT).show();
										}else {
											Toast.makeText(getApplicationContext(), "已设置屏保图片", Toast.LENGTH_SHORT).show();
											spE.putString(msg_id_s, msg_id_s);
										}
										// Commits after either branch, then redraws the grid.
										spE.commit();
										weiXin_chuantu_adapter.notifyDataSetChanged();
									}
								}
							});
						wx_gridview.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								// Reacts on key-down only, to the first Menu press, and only when
								// the selection is an image rather than the settings entry at
								// position 0.
								if (event.getAction() != KeyEvent.ACTION_UP) {
									 if(event.getKeyCode() == KeyEvent.KEYCODE_MENU  //判断是否是菜单键
								              && event.getRepeatCount()==0  ){//判断是否为首次按下
										 if (wx_gridview.getSelectedItemPosition()>0) {
											 // Shows the confirm panel and takes focus off the
											 // grid so the D-pad reaches the buttons; both
											 // listeners are set again on each press.
											 rl_pb_dialog.setVisibility(View.VISIBLE);
											 wx_gridview.setFocusable(false);
											 go_pb.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														rl_pb_dialog.setVisibility(View.GONE);
														wx_gridview.setFocusable(true);
														// The selected position is read when the button is
														// clicked and mapped back to a list index by
														// subtracting one.
														File f = new File(wx_imgList.get(wx_gridview.getSelectedItemPosition()-1).getPath());
										        		if(f.exists()){	
										        			f.delete();
										        		}
										        		String msg_id_s=wx_imgList.get(wx_gridview.getSelectedItemPosition()-1).getPath().substring(wx_imgList.get(wx_gridview.getSelectedItemPosition()-1).getPath().lastIndexOf("/")+1);
										        		// Strips the extension, so "1700&42.jpg" gives
										        		// "1700&42", the nickname key written during
										        		// download; both keys are removed.
										        		String msg_id=msg_id_s.substring(0,msg_id_s.lastIndexOf("."));
										        		spE.remove(msg_id);
										        		spE.remove(msg_id_s);
										        		spE.commit();
										        		// Removes the entry after its preferences are
										        		// cleared, keeping list indices aligned with grid
										        		// positions for the redraw.
										        		wx_imgList.remove(wx_gridview.getSelectedItemPosition()-1);
														weiXin_chuantu_adapter.notifyDataSetChanged();
													}
												});	
											 canncel_pb.setOnClickListener(new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														rl_pb_dialog.setVisibility(View.GONE);
														wx_gridview.setFocusable(true);
													}
												});	 
											 // Consuming the Menu press stops it from reaching
											 // other handlers.
											 return true;
							        }
								 	}

								}
								 System.gc();
								 return false;
							}
						});
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Walks folders depth-first and adds files whose lowercased path ends in one of the image
	 * extensions; listFiles returns null for unreadable or non-folder paths, which are skipped.
	 */
	private void getAllFiles(File root) {
			File files[] = root.listFiles();
			if (files != null)
				for (File f : files) {
					if (f.isDirectory()) {
						getAllFiles(f);
					} else {
						if (f.getPath().toLowerCase().endsWith(".png") 
								|| f.getPath().toLowerCase().endsWith(".jpg") 
								|| f.getPath().toLowerCase().endsWith(".bmp")  
								|| f.getPath().toLowerCase().endsWith(".jpeg") 
								|| f.getPath().toLowerCase().endsWith(".gif")) {
							wx_imgList.add(f);
						}
					}
				}
		}
    /**
     * Canonical paths resolve ".." and links; adding the separator keeps "/a/img2/x" from matching
     * the folder "/a/img".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
    	String base = folder.getCanonicalPath();
    	if (!base.endsWith(File.separator)) {
    		base = base + File.separator;
    	}
    	return file.getCanonicalPath().startsWith(base);
    }
    protected void get_weixin_picture() {
    	new Thread(new Runnable() {	
    		@Override
    		public void run() {
				try {
					HashMap<String, String> paramMap = new HashMap<String, String>();
		    		String weixin_yanzhengma1 = "http://zm.launcher.example/wx_getimg.php?code="+spG.getString("weixin_yanzhengma", "");
					String retSrc = http.httpclient(weixin_yanzhengma1, "", paramMap);
					JSONObject jsonObject1 = new JSONObject(retSrc);
		    		JSONArray jsonArray = jsonObject1.getJSONArray("data");
		    		
		    		// Each item has its own try, so a failed item is logged and the loop moves on
		    		// to the next one.
		    		for (int i = 0; i < jsonArray.length(); i++) {
		    			try {
		    			JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
		    			String img_url = jsonObject2.optString("image");
		    			String msg_id = jsonObject2.optString("msg_id");
		    			// getString throws when "mtime" or "nickname" is absent, which skips that
		    			// item; optString gives "" instead.
		    			String time_name=jsonObject2.getString("mtime");
		    			String nickname=jsonObject2.getString("nickname");
		        		URL url = new URL(img_url);// 构造图片的url对象
		        		URLConnection con = url.openConnection();
		        		con.connect();
		        		InputStream is = con.getInputStream();
		        		con.getContentLength();
		        		int readLen = 0, desPos = 0;
		        		// With mtime "1700" and msg_id "42" the file is "1700&42.jpg".
		        		String fileName = time_name+"&"+msg_id+".jpg";
		        		// Writes only when the resolved target path lies inside the image folder.
		        		if (is != null && isInsideFolder(new File(LauncherState.WeiXin_chuantu), new File(LauncherState.WeiXin_chuantu + fileName))) {
		        			// Records the nickname and marks the new image selected before its
		        			// bytes are fetched.
		        			spE.putString(time_name+"&"+msg_id, nickname);
		        			spE.putString(fileName, fileName);
							spE.commit();
							File file = new File(LauncherState.WeiXin_chuantu+fileName);
							// RandomAccessFile in "rw" mode does not truncate, so an old file is
							// deleted first to leave no stale bytes past the new length.
							if (file.exists()) {
								file.delete();
							}
							File p = new File(LauncherState.WeiXin_chuantu);
							if (!p.exists()) {
								p.mkdirs();
							}
							RandomAccessFile randomAccessFile = new RandomAccessFile(LauncherState.WeiXin_chuantu + fileName, "rw");
							byte[] buffer = new byte[4096];
							int times = 0;
							// chmod 777 is run only when the two SDPATH flags are not both true.
							if (SDPATH.sdcardExit && SDPATH.sdCardPer) {
							} else {
								try {
									String[] command = {"chmod", "777", LauncherState.WeiXin_chuantu + fileName};
									Runtime runtime = Runtime.getRuntime();
									runtime.exec(command);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// done stays false if reading or writing throws, so the finally block
							// deletes the partly written file.
							boolean done = false;
							try {
							while ((readLen = is.read(buffer)) != -1) {
									randomAccessFile.write(buffer, 0, readLen);
									desPos += readLen;
									times++;
							}
							done = true;
							} finally {
							try{
								is.close();	
							}catch(Exception e){
							}
							
							try{
								randomAccessFile.close();
							}catch(Exception e){
							}
							if (!done) {
								file.delete();
							}
							}
						} else if (is != null) {
							try{
								is.close();
							}catch(Exception e){
							}
						}
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		        		// Runs after the inner catch, so the "status=success" request goes out on
		        		// the last index even if that item failed; an empty array sends none.
		        		if (i==jsonArray.length()-1) {
		        		HashMap<String, String> paramMapc = new HashMap<String, String>();
			    		String weixin_yanzhengma = "http://zm.launcher.example/wx_getimg.php?code="+spG.getString("weixin_yanzhengma", "")+"&status=success";
						http.httpclient(weixin_yanzhengma, "", paramMapc);
		        		}
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted after success or failure, so the grid is always built from whatever is on
				// disk.
				mHandler.sendEmptyMessage(1);
    		
    		}
    	}).start();
    	
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back closes the screen unless a confirm button has focus, in which case it only hides the
      // panel and gives focus back to the grid.
      if (keyCode==KeyEvent.KEYCODE_BACK) {
    	  	if (!canncel_pb.isFocused()&&!go_pb.isFocused()) {
	    	  	// Reopens A_ZiDingYi_Picture_Activity_2 when "TAG_wx" holds that name, before
	    	  	// finishing.
	    	  	if (spG.getString("TAG_wx","").equals("A_ZiDingYi_Picture_Activity_2")) {
          			Intent it = new Intent(this,A_ZiDingYi_Picture_Activity_2.class);
          			startActivity(it);
          		}
    	  		finish();
				
			}else {
				rl_pb_dialog.setVisibility(View.GONE);
				wx_gridview.setFocusable(true);
			}
      }
		// Stores the time of every key press as "now_1", and returns false for every key,
		// including Back.
		SharedPreferences.Editor spEditor = getSharedPreferences("data", MODE_PRIVATE).edit();
		spEditor.putLong("now_1", System.currentTimeMillis());//按下按键的当前时间
		spEditor.commit();
      return false;
    }
    
}
