/*
 * Shows one focused image button that flips the boolean "home_buzaitixing" in the private "data"
 * preferences, where a missing key reads as true. A click inverts the stored value. On a key-down
 * with no repeat, D-pad left sets it to false only when it is true, and D-pad right sets it to
 * true only when it is false. Back opens SheZhiActivity with the TAG extra and closes this screen.
 * onResume and onPause bracket a MobclickAgent page session under TAG.
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

public class MoRenXhuoMianActivity extends Activity {
	ImageButton kaiguan;
	private String TAG = "MoRenXhuoMian";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mo_ren_xhuo_mian);
		kaiguan = (ImageButton) findViewById(R.id.kaiguan);
		// Focus is requested at once so D-pad events go straight to the button's key listener.
		kaiguan.requestFocus();
		SharedPreferences sp = this.getSharedPreferences("data", Context.MODE_PRIVATE);
		if(!sp.getBoolean("home_buzaitixing", true)){
		}
		kaiguan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = MoRenXhuoMianActivity.this.getSharedPreferences("data", Context.MODE_PRIVATE);
				// The default of true means that on a fresh install the first click stores false.
				if(!sp.getBoolean("home_buzaitixing", true)){
					Editor spEdit = getSharedPreferences("data",Context.MODE_PRIVATE).edit();
					spEdit.putBoolean("home_buzaitixing", true);
					spEdit.commit();
				} else {
					Editor spEdit = getSharedPreferences("data",Context.MODE_PRIVATE).edit();
					spEdit.putBoolean("home_buzaitixing", false);
					spEdit.commit();
				}
			}
		});
		
		kaiguan.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only non-up events are handled, and each branch also needs a repeat count of 0,
				// so a held key changes the value at most once per press.
				if (event.getAction() != KeyEvent.ACTION_UP){
					if(sp.getBoolean("home_buzaitixing", true)){
						if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && (event.getRepeatCount() == 0)){
							Editor spEdit = MoRenXhuoMianActivity.this.getSharedPreferences("data",Context.MODE_PRIVATE).edit();
							spEdit.putBoolean("home_buzaitixing", false);
							spEdit.commit();

						}					
					} else {
						if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && (event.getRepeatCount() == 0)){
							SharedPreferences sp = MoRenXhuoMianActivity.this.getSharedPreferences("data", Context.MODE_PRIVATE);
							if(!sp.getBoolean("home_buzaitixing", true)){
								Editor spEdit = getSharedPreferences("data",Context.MODE_PRIVATE).edit();
								spEdit.putBoolean("home_buzaitixing", true);
								spEdit.commit();

							}

						}
					}
				}
				// Returning false leaves the event unconsumed, so default focus movement and click
				// handling still run.
				return false;
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, SheZhiActivity.class);
			it.putExtra("TAG", TAG);
			startActivity(it);
			// Passing 0, 0 suppresses the transition animation when switching screens.
			overridePendingTransition(0, 0);
			finish();
		}
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		// statistical start time
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// statistical end time
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);

	}
}
