/*
 * Settings screen for the screensaver, built as four focusable rows that each get a highlight
 * while focused. Clicking a row opens the timeout dialog, opens the custom-picture screen, starts
 * the WeChat image activity, or flips the "online_img" flag stored in the "data" preferences. All
 * reads and writes go through that one preferences file, and every key press also stores the
 * current time under "now_1". The back key replaces this screen with the settings screen and
 * passes a "TAG" extra naming this activity.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.ui.PingBao_Time_Dialog;
import com.dalsaria.tvlauncher.ui.shipei.Axis;

/**
 * The activity acts as the focus listener and the click listener for its own rows, so both
 * callbacks tell rows apart by view identity or id.
 */
public class A_BZ_PingBao_Activity_1 extends Activity implements View.OnClickListener, View.OnFocusChangeListener  {

	private RelativeLayout rl_kaiguan,rl_weixin_img;
	private ImageView  iv1,iv2_1,iv3_2;
	private TextView	tv_pingbao,tv1,tv2_1,tv3_1,wx_tv3_1;
	private DisplayMetrics dm;
	private int screenWidth;
	private int screenHeigh;
	int densityDpi;
	SharedPreferences sp;
	SharedPreferences.Editor spE;
	String model;
	/**
	 * These static fields are shared by all instances and hold the views from the most recent
	 * onCreate.
	 */
	public static TextView tv2;
	public static RelativeLayout rl_zidingyi;
	public static RelativeLayout rl_online_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_bz_pingbao_main);
		
		
		
		// Editor and reader point at the same "data" file, so values committed through spE are
		// seen by later sp reads.
		spE=getSharedPreferences("data", MODE_PRIVATE).edit();
		sp=getSharedPreferences("data", MODE_PRIVATE);
		DisplayMetrics metric2 = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metric2);  
		densityDpi = metric2.densityDpi;  
		Build bd = new Build();
		model=bd.MODEL;
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		screenHeigh=dm.heightPixels;
		
		
		
		rl_kaiguan=(RelativeLayout) findViewById(R.id.rl_kaiguan);
		rl_zidingyi=(RelativeLayout) findViewById(R.id.rl_zidingyi);
		rl_online_img =(RelativeLayout) findViewById(R.id.rl_online_img);
		rl_weixin_img =(RelativeLayout) findViewById(R.id.rl_weixin_img);
		// Only when "xuanze_time" holds exactly this constant are the custom-picture and
		// online-image rows dimmed to 20% and made non-focusable, so D-pad navigation skips them;
		// a missing key reads as 0 and leaves them enabled.
		if(sp.getInt("xuanze_time", 0)==1050200000){
			rl_zidingyi.setFocusable(false);
			rl_zidingyi.setAlpha(0.2f);
			rl_online_img.setFocusable(false);
			rl_online_img.setAlpha(0.2f);
		}
		
		
		iv1=(ImageView) findViewById(R.id.iv1);
		iv2_1=(ImageView) findViewById(R.id.iv2_1);
		tv_pingbao=(TextView) findViewById(R.id.tv_pingbao);
		tv1=(TextView) findViewById(R.id.tv1);
		tv2=(TextView) findViewById(R.id.tv2);
		tv2_1=(TextView) findViewById(R.id.tv2_1);
		tv3_1=(TextView) findViewById(R.id.tv3_1);
		iv3_2=(ImageView) findViewById(R.id.iv3_2);
		// The icon follows the stored flag, and a missing key counts as true and shows
		// button_kaiqi.
		if(sp.getBoolean("online_img", true)){
			iv3_2.setImageResource(R.drawable.button_kaiqi);
		}else{
			iv3_2.setImageResource(R.drawable.button_guanbi);
		}
		wx_tv3_1=(TextView) findViewById(R.id.wx_tv3_1);
		
		
		DisplayMetrics dm1=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		Axis.init(this);
		// setTextSize(float) takes sp, so the pixel value from Axis.scaleY is divided by
		// scaledDensity; for example, 60 divided by 1.5 gives 40sp.
		tv_pingbao.setTextSize(Axis.scaleY(55)/dm1.scaledDensity);
		tv1.setTextSize(Axis.scaleY(40)/dm1.scaledDensity);
		tv2.setTextSize(Axis.scaleY(30)/dm1.scaledDensity);
		tv2_1.setTextSize(Axis.scaleY(40)/dm1.scaledDensity);
		// The label shows the stored "pingbao_xz" text, or "5分钟" when nothing is saved yet.
		tv2.setText(sp.getString("pingbao_xz", "5分钟"));
		tv3_1.setTextSize(Axis.scaleY(40)/dm1.scaledDensity);
		wx_tv3_1.setTextSize(Axis.scaleY(40)/dm1.scaledDensity);
		

		rl_kaiguan.setOnFocusChangeListener(this);
		rl_zidingyi.setOnFocusChangeListener(this);
		rl_online_img.setOnFocusChangeListener(this);
		rl_weixin_img.setOnFocusChangeListener(this);
		
		
		rl_kaiguan.setOnClickListener(this);
		rl_zidingyi.setOnClickListener(this);
		rl_online_img.setOnClickListener(this);
		rl_weixin_img.setOnClickListener(this);
		
		// Coming back with TAG "A_ZiDingYi_Picture_Activity_2" focuses the custom-picture row, and
		// any other TAG or no extra focuses the switch row; if that row was made non-focusable
		// above, requestFocus has no effect.
		Intent it = getIntent();
		if(it.getStringExtra("TAG")!=null){
			if(it.getStringExtra("TAG").equals("A_ZiDingYi_Picture_Activity_2")){
	        	rl_zidingyi.requestFocus();    	
	        }else{
	        	rl_kaiguan.requestFocus();
	        }
		}else{
			rl_kaiguan.requestFocus();
		}
        
        
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v==rl_kaiguan){
			if(hasFocus){
				rl_kaiguan.setBackgroundResource(R.drawable.tongyong_focus);
			}else{
				rl_kaiguan.setBackgroundResource(0);
			}
		}
		else if(v==rl_zidingyi){
			if(hasFocus){
				rl_zidingyi.setBackgroundResource(R.drawable.tongyong_focus);
			}else{
				rl_zidingyi.setBackgroundResource(0);
			}
		}else if(v==rl_weixin_img){
			if(hasFocus){
				rl_weixin_img.setBackgroundResource(R.drawable.tongyong_focus);
			}else{
				rl_weixin_img.setBackgroundResource(0);
			}
		}else if(v==rl_online_img){
			if(hasFocus){
				rl_online_img.setBackgroundResource(R.drawable.tongyong_focus);
			}else{
				rl_online_img.setBackgroundResource(0);
			}
		}
	}
	@Override
	public void onClick(View v) {
		
			switch (v.getId()) {
			case R.id.rl_kaiguan:
				
				// The dialog gets the screen size, density and device model read in onCreate.
				PingBao_Time_Dialog dialog =new PingBao_Time_Dialog(A_BZ_PingBao_Activity_1.this, R.style.Dialog, screenWidth, screenHeigh, densityDpi, model, null);
				dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
				dialog.setCancelable(true);
				dialog.show();

				break;
			case R.id.rl_zidingyi:
				// This screen is finished after the launch, so it does not stay below the picture
				// screen on the back stack.
				Intent it=new Intent(A_BZ_PingBao_Activity_1.this,A_ZiDingYi_Picture_Activity_2.class);
				startActivity(it);
				finish();

				break;
			case R.id.rl_weixin_img:
				Toast.makeText(getApplicationContext(), "正在读取微信传的图片，请稍候...", Toast.LENGTH_SHORT).show();
				// commit() writes synchronously, so "TAG_wx" is stored before the WeChat activity
				// starts.
				spE.putString("TAG_wx", "A_BZ_PingBao_Activity_1");
				spE.commit();
				
				Intent it12= new Intent(A_BZ_PingBao_Activity_1.this,WeiXin_chuantu_Avtivity.class);
				startActivity(it12);
				break;
			case R.id.rl_online_img:
				// The flag and its icon are flipped together, and the single commit below covers
				// both branches.
				if(sp.getBoolean("online_img", true)){
					spE.putBoolean("online_img", false);
					iv3_2.setImageResource(R.drawable.button_guanbi);
				}else{
					iv3_2.setImageResource(R.drawable.button_kaiqi);
					spE.putBoolean("online_img", true);
				}
				spE.commit();			
				break;

			default:
				break;
			}
			
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			Intent it=new Intent(A_BZ_PingBao_Activity_1.this,A_BZ_SheZhi_Activity.class);
			it.putExtra("TAG", "A_BZ_PingBao_Activity_1");
			startActivity(it);
			// Passing 0 for both animations swaps screens with no transition.
			overridePendingTransition(0,0);
			finish();
    	}else if(((keyCode == KeyEvent.KEYCODE_DPAD_LEFT)||(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))&&rl_online_img.isFocused()){
    		// left/right on the online-image row toggles the setting
			if(sp.getBoolean("online_img", true)){
				spE.putBoolean("online_img", false);
				iv3_2.setImageResource(R.drawable.button_guanbi);
			}else{
				iv3_2.setImageResource(R.drawable.button_kaiqi);
				spE.putBoolean("online_img", true);
			}
			spE.commit();
    	}
		
		// This local editor shadows the field and stamps "now_1" on every key press, including
		// back and left/right.
		SharedPreferences.Editor spE=getSharedPreferences("data", MODE_PRIVATE).edit();
		spE.putLong("now_1", System.currentTimeMillis());
		spE.commit();	
		return false;
	}
	
	
		
	
}
