/*
 * Shows an about screen with the installed version name and an image, and lets the user start an
 * update check. onCreate sets the layout and background, reads the version through init, then
 * writes the version name into the text view. The image is reloaded on every resume. The back key
 * opens SettingActivity with this screen's tag, then finishes this activity with no transition
 * animation.
 */
package com.dalsaria.tvlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.BitmapUtil;
import com.dalsaria.tvlauncher.util.ChannelUtils;
import com.dalsaria.update.Update;

public class AboutActivity extends BaseActivity implements Handler.Callback{
	private String TAG=AboutActivity.class.getSimpleName();
	private ImageView img_about;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		View view=findViewById(R.id.ll_content);
		setBackGround(view);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// init must run before setText below, because verName1 starts as null; if the package
		// lookup fails, setText receives null.
		init();
		TextView text_banben=(TextView) findViewById(R.id.text_banben);
		img_about = (ImageView)findViewById(R.id.iv_aboutus);
		text_banben.setText(verName1);

		ImageButton bu_img = (ImageButton) findViewById(R.id.bu_img);
		bu_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Update is built on each click, tagged with the channel from ChannelUtils,
				// before startUpdate runs.
				Update update = new Update(AboutActivity.this, "YOUR_UPDATE_APP_KEY");
				update.setChannel(ChannelUtils.getChannel(AboutActivity.this));
				update.setUpdateLisener(null);
				// The update service says that this is the newest version or that the check failed.
				update.startUpdate(true);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bitmap is loaded again on each resume, so the image is set whenever the screen
		// returns to the front.
		img_about.setImageBitmap(BitmapUtil.getBitmapFromId(this,R.drawable.aboutus)) ;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 99:

				break;
		}
		return false;
	}

	int verCode1=0;
	String verName1=null;
	private void init() {
		// Each value comes from its own package manager lookup; any exception leaves the defaults
		// 0 and null.
		try {
			verCode1 = this.getPackageManager().getPackageInfo(
					"com.dalsaria.tvlauncher", 0).versionCode;
			verName1 = this.getPackageManager().getPackageInfo(
					"com.dalsaria.tvlauncher", 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

				Intent it=new Intent(this,SettingActivity.class);
				it.putExtra("TAG", TAG);
				startActivity(it);
				// Zero for both animations makes the switch to settings instant.
				overridePendingTransition(0, 0);
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}


}
