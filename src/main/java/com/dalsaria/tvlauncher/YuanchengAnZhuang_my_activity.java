/*
 * Shows the remote-install screen with the http address and Config.PORT at which this device can
 * be reached, and turns it into a conflict prompt on request. Its views sit in static fields so
 * the static mHandler and hasUninstall can reach them; onCreate builds them via initPopView and
 * initWildcard, and onDestroy clears them. Message 1 shows the prompt and saves a path, the
 * uninstall button starts the system uninstaller, and hasUninstall then installs from that path
 * and hides the prompt.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.tvlauncher.yuanchenganzhuang.LayoutInformation;
import com.dalsaria.tvlauncher.yuanchenganzhuang.ViewSizeAdapter;
import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.Config;
import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class YuanchengAnZhuang_my_activity extends Activity  {
    private ViewSizeAdapter myLayout;
    private List<LayoutInformation> listinfo;
    private RelativeLayout main;
    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;
    Bitmap mBgBitmap = null;
    
	/**
	 * Static so mHandler and hasUninstall can change them without an instance; they are null while
	 * no screen has built them, which the tv_ip checks guard against.
	 */
	private static ImageView img;
	static ImageView conflict_bg;
	static ImageButton btn_uninstall,btn_cancel;
	private static TextView tv_Title;
	public static TextView tv_ip;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.yuanchenganzhuang_mymain);
		// isRemotepage stays true while this screen is open; onDestroy and the back key reset it.
		mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		editor.putBoolean("isRemotepage", true);
		editor.commit();

		// 定义view的大小
		initPopView();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
    
	// Shows the conflict dialog when the package to install clashes with an installed one
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:{
					final String mPackageName = msg.getData().getString("mPackageName");
					// Saved in the static field because hasUninstall installs from it later; this
					// happens even when no screen is open.
					path = msg.getData().getString("path");
					if (tv_ip == null) {
						break;
					}
					
					tv_ip.setVisibility(View.INVISIBLE);
					conflict_bg.setVisibility(View.VISIBLE);
					btn_uninstall.setVisibility(View.VISIBLE);
					
					btn_uninstall.requestFocus();
					btn_uninstall.setFocusable(true);
					btn_cancel.setVisibility(View.VISIBLE);
					btn_uninstall.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Marks an uninstall in progress; hasUninstall and the back key reset
							// it.
							uninstall_flag = true;
							Uri packageUriu = Uri.parse("package:" + mPackageName);
							Intent deleteIntentu = new Intent();
							deleteIntentu.setAction(Intent.ACTION_DELETE);
							deleteIntentu.setData(packageUriu);
							// Started from the IndexActivityBackup instance with request code 0,
							// so the result is delivered to that activity.
							IndexActivityBackup.getInstance().startActivityForResult(deleteIntentu, 0);
						}
					});
					
					btn_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens a fresh copy of this screen, whose prompt starts hidden, and
							// finishes the IndexActivityBackup activity.
							Intent intent = new Intent(IndexActivityBackup.getInstance(),YuanchengAnZhuang_my_activity.class);
							IndexActivityBackup.getInstance().startActivity(intent);
							IndexActivityBackup.getInstance().finish();
							IndexActivityBackup.getInstance().overridePendingTransition(R.anim.zoomin, R.anim.fade);
						}
					});

				}
				break;
			default:
				break;
			}
		}
	};
	
	public static boolean uninstall_flag = false;
	public static String path;
	public static void hasUninstall(){
		install(IndexActivityBackup.getInstance(),"", path);
		uninstall_flag = false;
		if (tv_ip == null) {
			return;
		}
		
		tv_ip.setVisibility(View.VISIBLE);
		conflict_bg.setVisibility(View.INVISIBLE);
		btn_uninstall.setVisibility(View.INVISIBLE);
		btn_cancel.setVisibility(View.INVISIBLE);

	}	
	
    public static void install(Context context, String fileName, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		

        intent.setDataAndType(Uri.parse("file://" + path + fileName), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
    
    @Override
    protected void onDestroy() {
		editor.putBoolean("isRemotepage", false);
		editor.commit();
		// Clears the static views only when they belong to this instance, so a newer copy opened
		// before this one is destroyed keeps its views.
		if (tv_ip != null && tv_ip.getContext() == this) {
			img = null;
			conflict_bg = null;
			btn_uninstall = null;
			btn_cancel = null;
			tv_Title = null;
			tv_ip = null;
		}
		super.onDestroy();
    }

    private void initPopView() {

	myLayout = new ViewSizeAdapter(this, 1920, 1080);
	listinfo = new ArrayList<LayoutInformation>();
	
	main = (RelativeLayout) findViewById(R.id.remote_main);
	
	img = new ImageView(this);
	img.setBackgroundDrawable(getResources().getDrawable( R.drawable.zhuomian_yuanchenganzhuan1));
	
	tv_Title = new TextView(this);
	tv_Title.setText("远程安装");
	tv_Title.setFocusable(false);
	
	tv_ip = new TextView(this);
	// Uses the wifi IP unless Ethernet is connected; Config.PORT is also the port
	// RemoteInstallAppService gives its WebServer.
	if(!Utils.checkEthernet(this)) {
		//无线连接
		tv_ip.setText("http://" + Utils.getLocalIpwifiAddress(this) + ":" + Config.PORT);
	}else {
		//有线连接
		tv_ip.setText("http://" + Utils.getLocalIpAddress() + ":" +	Config.PORT);
	}
	tv_ip.setTextColor(Color.BLACK);
	
	conflict_bg = new ImageView(this);
	conflict_bg.setBackgroundDrawable(getResources().getDrawable( R.drawable.conflict_bg));
	conflict_bg.setVisibility(View.GONE);
	
	btn_uninstall = new ImageButton(this);
	
	btn_uninstall.setBackgroundDrawable(getResources().getDrawable( R.drawable.btn_uninstall1));
	btn_uninstall.setVisibility(View.GONE);
	// Swaps drawables so remote-control focus is visible on the button.
	btn_uninstall.setOnFocusChangeListener(new View.OnFocusChangeListener(){

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				btn_uninstall.setBackgroundDrawable(getResources().getDrawable( R.drawable.btn_uninstall));
			} else {
				btn_uninstall.setBackgroundDrawable(getResources().getDrawable( R.drawable.btn_uninstall1));
			}
		}
		
	});
	
	btn_cancel = new ImageButton(this);
	btn_cancel.setBackgroundDrawable(getResources().getDrawable( R.drawable.btn_cancel1));
	btn_cancel.setVisibility(View.GONE);
	btn_cancel.setOnFocusChangeListener(new View.OnFocusChangeListener(){

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				btn_cancel.setBackgroundDrawable(getResources().getDrawable( R.drawable.btn_cancel));
			} else {
				btn_cancel.setBackgroundDrawable(getResources().getDrawable( R.drawable.btn_cancel1));
			}
		}
		
	});
	
	// 定义通配装
	       main.addView(img);
	       main.addView(tv_Title);
	       main.addView(tv_ip);
	       // Children draw in the order added, so the prompt background and buttons lie over the
	       // address text.
	       main.addView(conflict_bg);
	       main.addView(btn_uninstall);
	       main.addView(btn_cancel);
	       System.out.println();
	       initWildcard();
    }

       private void initWildcard() {
      
           // The background is registered at the full 1920 by 1080 with offsets 0, 0, the frame
           // given to ViewSizeAdapter; the other entries use the same frame.
           listinfo.add(new LayoutInformation(img, 1920, 1080, 0, 0,
      	       		LayoutInformation.R));
           listinfo.add(new LayoutInformation(tv_Title, 350, 300, 80, 80,
		   				LayoutInformation.R));
           tv_Title.setTextSize(myLayout.setTextSize(53));
           listinfo.add(new LayoutInformation(tv_ip, 600, 80, 660, 740, LayoutInformation.R));
           tv_ip.setTextSize(myLayout.setTextSize(42));
           tv_ip.setGravity(Gravity.CENTER);
		       listinfo.add(new LayoutInformation(conflict_bg, 887, 310, 480, 300, LayoutInformation.R));
		       listinfo.add(new LayoutInformation(btn_uninstall, 222, 101, 700, 440, LayoutInformation.R));
		       listinfo.add(new LayoutInformation(btn_cancel, 222, 101, 950, 440, LayoutInformation.R));     
           myLayout.setViewLayout(listinfo);
       }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    		// Clears isRemotepage and uninstall_flag before finishing, then still passes the key
    		// to the superclass.
    		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	editor.putBoolean("isRemotepage", false);
 			editor.commit();
			uninstall_flag = false;
			finish();
    		}
    		return super.onKeyDown(keyCode, event);
    }
    
 
}
