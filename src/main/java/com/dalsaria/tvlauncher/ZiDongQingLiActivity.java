/*
 * Shows a single auto-clear button that toggles the "isAutoClear" flag in the "data" preferences
 * and starts or stops the monitorApp service to match. A click flips the flag either way, while
 * the D-pad can only turn it off with left and on with right. Back returns to SheZhiActivity,
 * every key press stamps "now_1", and resume and pause report this page to MobclickAgent.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dalsaria.tvlauncher.service.monitorApp;
import com.umeng.analytics.MobclickAgent;

public class ZiDongQingLiActivity extends Activity {

	private String TAG = "ZiDongQingLiActivity";
    private ImageButton zidongqingli;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_dong_qing_li);

        zidongqingli = (ImageButton) findViewById(R.id.zidongqingli);
        zidongqingli.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus swaps the background between the focus highlight and the normal button
				// image.
				if(hasFocus){
					zidongqingli.setBackgroundResource(R.drawable.img_focus);
				}else{
					zidongqingli.setBackgroundResource(R.drawable.button_shezhi);
				}
			}
		});
        //从sp中取出用户上次设置的自动清理状态
		final SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
		// sp is final so the listeners below can read it; the default of true means an unset flag
		// counts as on.
		boolean sds = sp.getBoolean("isAutoClear", true);

        zidongqingli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click flips the stored flag: off becomes on and starts the service, on becomes
				// off and stops it.
				if(!sp.getBoolean("isAutoClear", true)){//开关为关闭，点击之后开启
					
					SharedPreferences.Editor spEdit = getSharedPreferences("data", MODE_PRIVATE).edit();
					spEdit.putBoolean("isAutoClear", true);
					spEdit.commit();
					//开启自动清理的服务
					Intent intent = new Intent(ZiDongQingLiActivity.this,monitorApp.class);
					startService(intent);
					Toast.makeText(ZiDongQingLiActivity.this, "自动清理已打开", Toast.LENGTH_SHORT).show();
				}else{//开关为开启，点击之后关闭
					
					SharedPreferences.Editor spEdit = getSharedPreferences("data", MODE_PRIVATE).edit();
					spEdit.putBoolean("isAutoClear", false);
					spEdit.commit();
					//停止自动清理的服务
					Intent intent = new Intent(ZiDongQingLiActivity.this,monitorApp.class);
					stopService(intent);
					Toast.makeText(ZiDongQingLiActivity.this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        zidongqingli.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int key = event.getKeyCode();
				// Only key-down events act; ACTION_UP is ignored. With auto-clear on, right does
				// nothing and left turns it off; auto-repeats are skipped, so holding a key
				// toggles at most once.
				if(event.getAction() == KeyEvent.ACTION_UP){
					
				}else{
					if(sp.getBoolean("isAutoClear", true)){//打开时只能关闭
						if(key == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() == 0){
							SharedPreferences.Editor spEdit = getSharedPreferences("data", MODE_PRIVATE).edit();
							spEdit.putBoolean("isAutoClear", false);
							spEdit.commit();
							//停止自动清理的服务
							Intent intent = new Intent(ZiDongQingLiActivity.this,monitorApp.class);
							stopService(intent);
							Toast.makeText(ZiDongQingLiActivity.this, "自动清理已关闭", Toast.LENGTH_SHORT).show();
						}
						//按钮向左按，执行关闭的操作
					}else{//关闭时只能打开
						if(key == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() == 0){
							if(!sp.getBoolean("isAutoClear", true)){//开关为关闭，按键之后开启
								
								SharedPreferences.Editor spEdit = getSharedPreferences("data", MODE_PRIVATE).edit();
								spEdit.putBoolean("isAutoClear", true);
								spEdit.commit();
								//开启自动清理的服务
								Intent intent = new Intent(ZiDongQingLiActivity.this,monitorApp.class);
								startService(intent);
								Toast.makeText(ZiDongQingLiActivity.this, "自动清理已打开", Toast.LENGTH_SHORT).show();
							}
							//按钮向右按，执行打开的操作
						}
					}
				}
				// Returning false lets the key continue to default handling, such as focus
				// movement and onKeyDown.
				return false;
			}
		});
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		// Back opens SheZhiActivity with this screen's TAG and finishes; the timestamp below is
		// still written afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent it = new Intent(ZiDongQingLiActivity.this, SheZhiActivity.class);
			it.putExtra("TAG", TAG);
			startActivity(it);
			overridePendingTransition(0, 0);
	        finish();
		}
		//在后台记录现在正在操作的时间
		SharedPreferences sdf = getSharedPreferences("data", MODE_PRIVATE);
		// Stamps the time of every key press into "now_1".
		SharedPreferences.Editor spE = sdf.edit();
		spE.putLong("now_1", System.currentTimeMillis());
		spE.commit();
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// These page-tracking calls pair with those in onPause under the same TAG.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
