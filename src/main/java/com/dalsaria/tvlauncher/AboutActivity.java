/*
 * Shows the About screen for the launcher. It reads the installed launcher's version code and
 * name, shows the name, and loads an about image chosen by the app's UMENG_CHANNEL meta-data.
 * Clicking the button compares the installed version code with IndexActivityBackup.new_verCode and
 * shows either an update dialog or a toast. The back key returns to SettingActivity, and every key
 * press stores the current time under "now_1".
 */
package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.ui.Update_Dialog;
import com.dalsaria.tvlauncher.ui.AppMetaHelper;
import com.dalsaria.tvlauncher.util.SpUtil;
import com.dalsaria.www.cache.CacheMannager;

public class AboutActivity extends Activity {

	private String TAG = "AboutActivity";
	/**
	 * Stays 0 if the package lookup in init fails, so in that case any positive new_verCode offers
	 * an update.
	 */
	int verCode1 = 0;
	String verName1 = null;
	private ImageView img_about;
	private TextView text_banben;
	private ImageButton bu_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Must run before the version text is set, because it fills verName1; if the lookup
		// throws, verName1 stays null.
		init();

		text_banben = (TextView) findViewById(R.id.text_banben);
		text_banben.setText(verName1);

		img_about = (ImageView) findViewById(R.id.iv_aboutus);
		bu_img = (ImageButton) findViewById(R.id.bu_img);
		bu_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: installed code 12 and new_verCode 13 opens the dialog with
				// IndexActivityBackup's description and version name; 13 against 13 shows the
				// up-to-date toast.
				if (IndexActivityBackup.new_verCode > verCode1) {
					final Update_Dialog updateDialog = new Update_Dialog(
							AboutActivity.this, R.style.Dialog, getResources().getDisplayMetrics().widthPixels,
							getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().densityDpi,
							IndexActivityBackup.appdes, IndexActivityBackup.new_verName);
					// The dialog gets a system alert window type rather than an ordinary
					// activity-bound window.
					updateDialog.getWindow().setType(
							(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
					// The dialog cannot be dismissed with the back key, so it closes only through
					// Update_Dialog's own controls.
					updateDialog.setCancelable(false);
					updateDialog.show();
				} else {
					Toast.makeText(AboutActivity.this, "当前是最新版本！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Image loading is queued on this thread's looper, so setabout runs after onCreate has
		// returned rather than inside it.
		handler.sendEmptyMessage(99);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 99) {
				setabout();
			}

		}
	};

	private void setabout() {
		if (AppMetaHelper.getAppMetaData(this, "UMENG_CHANNEL").equals(
				"cooma2")) {
			CacheMannager.getInstance().loadImage(
					"drawable://" + R.drawable.about_cooma2, img_about);
		} else {
			CacheMannager.getInstance().loadImage(
					"drawable://" + R.drawable.about, img_about);
		}
	}

	private void init() {
		try {
			// The package is looked up by its fixed name rather than through getPackageName().
			verCode1 = getPackageManager().getPackageInfo(
					"com.dalsaria.tvlauncher", 0).versionCode;
			verName1 = getPackageManager().getPackageInfo(
					"com.dalsaria.tvlauncher", 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent it = new Intent(AboutActivity.this,
					com.dalsaria.tvlauncher.SettingActivity.class);
			it.putExtra("TAG", TAG);
			startActivity(it);
			// Zero animations make the switch to the settings screen instant.
			AboutActivity.this.overridePendingTransition(0, 0);
			AboutActivity.this.finish();
		}
		// This runs for every key, not only back, so any key press updates the "now_1" timestamp.
		SpUtil.putLong(SpUtil.SpName.DATA, "now_1", System.currentTimeMillis());
		// Returning false leaves every key, back included, to the default handling as well.
		return false;
	}
}
