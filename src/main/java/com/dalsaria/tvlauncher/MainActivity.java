package com.dalsaria.tvlauncher;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.TianQiAdapter;
import com.dalsaria.tvlauncher.service.homeCatch;
import com.dalsaria.tvlauncher.service.monitorApp;
import com.dalsaria.tvlauncher.ui.AppsDialog;
import com.dalsaria.tvlauncher.ui.BitmapCache;
import com.dalsaria.tvlauncher.ui.FastBlur;
import com.dalsaria.tvlauncher.ui.KuaiJieFangShiDialog;
import com.dalsaria.tvlauncher.ui.Lauar;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.local.localUtil;
import com.dalsaria.tvlauncher.util.util;
import com.dalsaria.tvlauncher.util.weather.weather;
import com.dalsaria.tvlauncher.yuanchenganzhuang.SDPermission;
import com.dalsaria.tvlauncher.yuanchenganzhuang.remoteInstallApp.Config;
import com.dalsaria.tvlauncher.yuanchenganzhuang.RemoteInstallAppService;
import com.dalsaria.tvlauncher.util.SDPATH;
import com.dalsaria.tvlauncher.yuanchenganzhuang.service.BackInstallServices;
import com.dalsaria.tvlauncher.yuanchenganzhuang.service.DownloadService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Screen with the background, clock, date, weather and air-quality panel, and four shortcut slots,
 * KenWei1 to KenWei4, whose package names live in the "kenwei" preferences. A click launches a
 * slot, MENU edits it, and DPAD down opens AppsDialog.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		View.OnKeyListener {
	private static final String TAG = "MainActivity";
	Button KenWei1, KenWei2, KenWei3, KenWei4;
	Bitmap bmpBack;
	private ImageView im, fthis, TianQiTuPian;
	private ProgressDialog progressDialog;
	/**
	 * 背景容器(全屏)
	 */
	public static RelativeLayout r_main;
	/**
	 * These static views belong to the most recently created activity and are used by the static
	 * setBottom.
	 */
	static ImageView icon1, icon2, icon3, icon4;
	static TextView title1, title2, title3, title4;
	private Resources res;
	public static ImageView imBlur;
	private float FthisX = 0, FthisY = 0;
	public static boolean canRemove = true;
	private static MainActivity instance;
	static ArrayList<HashMap<String, Object>> wenjianjiaList;

	public ImageView jiantou;
	private static RemoteInstallAppService remote;
	RelativeLayout r_im;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		/**
		 * 区分使用的布局
		 */
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）

		// Kept for the weather adapter and dialogs created later.
		densityDpi1 = densityDpi;
		new Build();
		String model = android.os.Build.MODEL;
		// Density 240 or below uses activity_main unless the model name contains "MiBOX"
		// (case-sensitive). Everything else, e.g. densityDpi 320, gets activity_main_hdpi.
		if (densityDpi <= 240 && !model.contains("MiBOX")) {
			setContentView(R.layout.activity_main);
		} else {
			setContentView(R.layout.activity_main_hdpi);
		}
		
		SharedPreferences preferences=getSharedPreferences("data", Context.MODE_PRIVATE);
		// monitorApp starts only when isAutoClear was saved as true; the default is off.
		if(preferences.getBoolean("isAutoClear", false)){
			Intent intent1 = new Intent(MainActivity.this,
					monitorApp.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(intent1);
		}

		Intent intent = new Intent(MainActivity.this, homeCatch.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeigh = dm.heightPixels;

		// init binds the weather and pm views, so it must run before they are filled below.
		init();

		/**
		 * 显示已保存的天气
		 */

		if ("--".equals(preferences
				.getString("wd1", "--"))) {
			wd1.setText(preferences
					.getString("dtwd", "--").replace("℃", "°"));// 默认天气

			// The stored code must be "99" or an integer. "99" and anything past the end of
			// util.tqImgs fall back to image 33; otherwise the code itself indexes util.tqImgs,
			// so it must not be negative or non-numeric.
			if (preferences.getString("tqzt", "33").equals("99")||Integer
					.parseInt(preferences.getString("tqzt",
							"33")) >= util.tqImgs.length) {
				TianQiTuPian.setImageResource(util.tqImgs[33]);// 默认天气图片
			} else {
				TianQiTuPian
						.setImageResource(util.tqImgs[Integer
								.parseInt(preferences.getString("tqzt", "33"))]);// 默认天气图片
			}
		} else {
			// Only the text before the first "~" is shown. For example, "3~12℃" becomes "3~12°"
			// and then "3".
			wd1.setText(stringSplit(preferences
					.getString("wd1", "--").replace("℃", "°"))[0]);
			if (preferences.getString("tqzt1", "33").equals("99")||Integer.parseInt(preferences.getString("tqzt1",
					"33")) >= util.tqImgs.length) {
				TianQiTuPian.setImageResource(util.tqImgs[33]);// 默认天气图片
			} else {
				TianQiTuPian
						.setImageResource(util.tqImgs[Integer.parseInt(preferences
								.getString("tqzt1", "33"))]);
			}
		}
		tqqk.setText(preferences.getString("tqqk",
				"--"));// 默认天气情况

		// Shows "10" unless pm parses to below 99, in which case two spaces are prepended. "45"
		// gives "  45"; "150" or a non-number gives "10". An absent pm parses as 0, so the shown
		// text is "  10".
		String spm = "10";
		try {
			if (Integer.parseInt(preferences.getString(
					"pm", "0")) < 99) {
				spm = "  " + preferences.getString("pm", "10");
			}
		} catch (Exception e) {
		}
		pm.setText(spm);
		pmqk.setText(preferences.getString("pmqk",
				"质量良好"));

		// Fetches weather off the main thread. handler was created on the main thread, so its
		// messages update views there. Message 1 goes out before the fetch to show stored values
		// at once, and again after it to show the fresh ones. Message 3 is sent only on first
		// entry.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				SharedPreferences preferences=getSharedPreferences("data", Context.MODE_PRIVATE);
				Message m1 = new Message();
				m1.what = 1;
				handler.sendMessage(m1);
				TianQiList = new ArrayList<HashMap<String, String>>();
				// City code fallback order is weatherCode, then IpCityCode, then
				// localUtil.getcityCode. The last is evaluated on every run, because Java
				// evaluates the default arguments before getString is called.
				weather.getWeather360(MainActivity.this, preferences
						.getString("weatherCode", preferences.getString(
								"IpCityCode", localUtil.getcityCode(MainActivity.this))));

				if (cu.DiYiCiJinRu) {
					handler.sendEmptyMessage(3);
				}
				Message m = new Message();
				m.what = 1;
				handler.sendMessage(m);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();

		mySharedPreferences = getSharedPreferences("test", Activity.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
		// Runs only while SDPATH.SD_PATH is still null, so storage selection, the installer probe
		// and service start-up happen once per process, even if the activity is recreated. Mounted
		// and writable external storage gives a DBMarket folder ending in "/". Mounted but not
		// writable storage gives the cache dir, and unmounted storage gives the files dir, both
		// without a trailing slash.
		if (SDPATH.SD_PATH == null) {
			SDPATH.sdcardExit = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);// 是否存在
			SDPATH.sdCardPer = SDPermission.checkFsWritable();// 是否有权限
			if (SDPATH.sdcardExit) {
				if (!SDPATH.sdCardPer) {
					SDPATH.SD_PATH = getCacheDir().toString();
				} else {
					SDPATH.SD_PATH = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/DBMarket/";

					File f = new File(SDPATH.SD_PATH);
					if (!f.exists()) {
						f.mkdirs();
					}
				}
			} else {
				SDPATH.SD_PATH = getFilesDir().toString();
			}
			Intent intentcc = new Intent(Intent.ACTION_VIEW);
			intentcc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentcc.setDataAndType(
					Uri.parse("file:///mnt/sdcard/TVAssitant/a.apk"),
					"application/vnd.android.package-archive");
			// Sets Config.noInstaller when no activity resolves a view request for an APK file.
			if (super.getPackageManager().resolveActivity(intentcc,
					32) == null) {
				Config.noInstaller = true;
			}

			Intent mServiceIntent = new Intent(getInstance(),
					DownloadService.class);
			getInstance().startService(mServiceIntent);

			// BackInstallServices is stopped before RemoteInstallAppService is started.
			Intent i = new Intent();
			i.setClass(this, BackInstallServices.class);
			stopService(i);

			remote = new RemoteInstallAppService(getApplication());
			remote.onStartCommand();
		}
	}

	private void init() {
		im = ((ImageView) findViewById(R.id.img));

		res = getResources();
		imBlur = (ImageView) findViewById(R.id.imBlur);
		r_main = (RelativeLayout) findViewById(R.id.r_main);

		// Fades the whole screen in over 200 ms; fillAfter keeps it opaque afterwards.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);
		alphaAnimation.setFillAfter(true);
		r_main.startAnimation(alphaAnimation);

		fthis = (ImageView) findViewById(R.id.fthis);
		TianQiTuPian = (ImageView) findViewById(R.id.TianQiTuPian);
		wd1 = (TextView) findViewById(R.id.wd1);
		tqqk = (TextView) findViewById(R.id.tqqk);

		wd2_6 = (GridView) findViewById(R.id.wd2_6);
		wd2_6.setFocusable(false);
		wd2_6.setSelected(false);

		time = (TextView) findViewById(R.id.time);
		local = (TextView) findViewById(R.id.local);
		date = (TextView) findViewById(R.id.date);
		r_local = (LinearLayout) findViewById(R.id.r_local);

		KenWei1 = (Button) findViewById(R.id.KenWei1);
		KenWei2 = (Button) findViewById(R.id.KenWei2);
		KenWei3 = (Button) findViewById(R.id.KenWei3);
		KenWei4 = (Button) findViewById(R.id.KenWei4);

		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		icon3 = (ImageView) findViewById(R.id.icon3);
		icon4 = (ImageView) findViewById(R.id.icon4);
		title1 = (TextView) findViewById(R.id.title1);
		title2 = (TextView) findViewById(R.id.title2);
		title3 = (TextView) findViewById(R.id.title3);
		title4 = (TextView) findViewById(R.id.title4);
		KenWei1.requestFocus();

		KenWei1.setOnClickListener(this);
		KenWei2.setOnClickListener(this);
		KenWei3.setOnClickListener(this);
		KenWei4.setOnClickListener(this);

		KenWei1.setOnKeyListener(this);
		KenWei2.setOnKeyListener(this);
		KenWei3.setOnKeyListener(this);
		KenWei4.setOnKeyListener(this);

		pmqk = (TextView) findViewById(R.id.pmqk);
		pm = (TextView) findViewById(R.id.pm);
		pm_title = (TextView) findViewById(R.id.pm_title);
		r_all = (RelativeLayout) findViewById(R.id.r_all);

		// yyyyMMdd always gives eight digits, so fixed offsets split it into year, month and day
		// for Lauar.getLunar.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		date.setText(util.StringData()
				+ "\n\n"
				+ Lauar.getLunar(str.substring(0, 4), str.substring(4, 6),
						str.substring(6, 8)));

		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/helvetica.ttf");
		time.setTypeface(face);
		local.setTypeface(face);
		date.setTypeface(face);
		wd1.setTypeface(face);

		SharedPreferences preferences=getSharedPreferences("data", Context.MODE_PRIVATE);
				
		local.setText(preferences.getString("city",
				"北京"));

		File file = new File(cu.ALBUM_PATH + "myBack.jpg");

		// An empty forTclImg means the saved or default background is used. A non-empty value must
		// be an integer of at least 1 and selects from util.Resources by 1-based index, so "1"
		// picks element 0.
		if("".equals(preferences.getString("forTclImg", ""))){
			if (file.exists()) {
				try {
					// RGB_565 uses 2 bytes per pixel instead of 4, e.g. about 4.1 MB rather than
					// 8.3 MB for a 1920 x 1080 image.
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					Bitmap imageBitmap = BitmapFactory.decodeFile(cu.ALBUM_PATH
							+ "myBack.jpg", opt);
					im.setImageBitmap(imageBitmap);
				} catch (OutOfMemoryError e) {
					Toast.makeText(MainActivity.this, "您切换的太频繁啦,请稍后再试", Toast.LENGTH_LONG).show();
					System.exit(0);
				}
			} else {
				im.setImageBitmap(BitmapCache.getInstance().getBitmap(
						R.drawable.back1, MainActivity.this));
				File files = new File(util.getSDPath() + "ss.jpg");
				// The blur image is built only when ss.jpg is missing and firstIn is still true.
				// firstIn is committed as false before the work starts, so a failed or interrupted
				// attempt is not retried on later launches.
				if (!files.exists()) {
					if (preferences.getBoolean("firstIn",
							true)) {
						SharedPreferences.Editor spEditor = getSharedPreferences(
								"data", Context.MODE_PRIVATE).edit();
						spEditor.putBoolean("firstIn", false);
						spEditor.commit();
						progressDialog = ProgressDialog.show(
								MainActivity.this, null, "正在初始化,请稍后...");
						progressDialog.setCancelable(false);

						new Thread() {
							@Override
							public void run() {
								Looper.prepare();
								try {
									try {
										// Blur radius is 30. An out-of-memory error here is
										// swallowed, so no ss.jpg is written and the dialog is
										// still dismissed.
										saveFile(
												FastBlur.doBlur(
														uiUtil.loadBmpG(
																MainActivity.this,
																R.drawable.back1),
														30, false), "ss.jpg");
									} catch (OutOfMemoryError e) {
									}

									new Handler().post(new Runnable() {
										@Override
										public void run() {
											progressDialog.dismiss();
										}
									});
								} catch (IOException e) {
									e.printStackTrace();
									// Message 2 makes the main thread set the stock blur
									// background.
									Message m = new Message();
									m.what = 2;
									handler.sendMessage(m);
									progressDialog.dismiss();
								}
								Looper.myLooper().quitSafely();
								Looper.loop();
							}
						}.start();
					}
				}
			}
		}else{
			im.setImageResource(util.Resources[Integer.parseInt(preferences.getString("forTclImg", ""))-1]);
			imBlur.setBackgroundResource(R.drawable.blur);
		}
		
		
		
		jiantou = (ImageView) findViewById(R.id.jiantou);
		jiantou.startAnimation(AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.list_anim_jiantou_xia));
		getPkg(MainActivity.this);
		setBottom( MainActivity.this, 0);
	}

	TextView pm, pmqk, pm_title;
	AppsDialog appsDialog;
	private GridView apps_folder;
	private TextView date;
	private LinearLayout r_local;
	private TextView local;
	private GridView mGrid;
	private ArrayList<HashMap<String, String>> TianQiList = new ArrayList<HashMap<String, String>>();
	private TextView wd1, tqqk;
	private GridView wd2_6;
	private TextView time;
	private RelativeLayout r_all;
	private List<PackageInfo> mApps, sApps;
	private SharedPreferences mySharedPreferences;
	private SharedPreferences.Editor editor;
	private int densityDpi1;
	/**
	 * Runs on the main thread. Message 1 redraws weather from stored values. Message 2 sets the
	 * blurred fallback background. Message 3 updates the city label and clears cu.DiYiCiJinRu, so
	 * that update happens once.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			SharedPreferences preferences=getSharedPreferences("data", Context.MODE_PRIVATE);
			switch (message.what) {
			case 1:
				
				// "℃" is appended before splitting, so only a value without "~" keeps the unit:
				// "3~12" shows "3", while "5" shows "5℃".
				wd1.setText(stringSplit(
						preferences.getString("ShiShiWenDu", "--") + "℃")[0]);
				tqqk.setText(preferences.getString("weather", "--"));

				// tqzt图片
				if (preferences.getString("tqzt0", "33")
						.equals("99")||Integer.parseInt(preferences.getString("tqzt0",
						"33")) >= util.tqImgs.length) {
					TianQiTuPian.setImageResource(util.tqImgs[33]);
				} else {
					TianQiTuPian
							.setImageResource(util.tqImgs[Integer.parseInt(preferences
									.getString("tqzt0", "33"))]);
				}
				TianQiAdapter adapter1 = new TianQiAdapter(MainActivity.this,
						screenWidth, screenHeigh, densityDpi1);
				wd2_6.setAdapter(adapter1);

				String spm = preferences.getString("pm",
						"10");
				try {
					// Bands by pm value: up to 100 gives pm_you, 101 to 150 gives pm_liang, and
					// above 150 gives pm_cha; e.g. "120" gives pm_liang. A non-numeric value
					// leaves the background unchanged, but its text is still shown.
					if (Integer.parseInt(spm.trim().trim()) <= 100) {
						pmqk.setBackgroundResource(R.drawable.pm_you);
					} else if (Integer.parseInt(spm.trim()) >= 101
							&& Integer.parseInt(spm.trim()) <= 150) {
						pmqk.setBackgroundResource(R.drawable.pm_liang);
					} else if (Integer.parseInt(spm.trim()) >= 151
							&& Integer.parseInt(spm.trim()) <= 200) {
						pmqk.setBackgroundResource(R.drawable.pm_cha);
					} else if (Integer.parseInt(spm.trim()) > 200) {
						pmqk.setBackgroundResource(R.drawable.pm_cha);
					}
				} catch (Exception e) {

				}
				pm.setText(spm);
				Typeface face = Typeface.createFromAsset(getAssets(),
						"fonts/helvetica.ttf");
				pm.setTypeface(face);
				pm_title.setTypeface(face);
				pmqk.setText(preferences.getString("pmqk",
						"质量良好"));
				break;
			case 2:
				imBlur.setBackgroundResource(R.drawable.blur);
				break;
			case 3:
				local.setText(preferences.getString("city",
						"--"));
				cu.DiYiCiJinRu = false;
				break;
			default:
				break;
			}
		}
	};

	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
		}
	};

	private String[] stringSplit(String oldString) {
		return oldString.split("~");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DPAD down from any slot button opens AppsDialog. The background is dimmed only when no
		// custom myBack.jpg exists. On dismiss it is restored, and the app list and all four slots
		// are rebuilt.
		if (keyCode == event.KEYCODE_DPAD_DOWN) {
			if (KenWei1.isFocused() || KenWei2.isFocused()
					|| KenWei3.isFocused() || KenWei4.isFocused()) {

				jiantou.clearAnimation();

				File file = new File(cu.ALBUM_PATH + "myBack.jpg");
				if(!file.exists()){
					r_main.setAlpha(0.1f);
				}
				
			
				appsDialog = new AppsDialog(MainActivity.this, MainActivity.this,
						R.style.MainDialog, screenWidth, screenHeigh,
						densityDpi1);
				appsDialog.setCancelable(false);
				appsDialog.show();
				appsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						jiantou.startAnimation(AnimationUtils.loadAnimation(
								MainActivity.this, R.anim.list_anim_jiantou_xia));
						r_main.setAlpha(1f);
						getPkg(MainActivity.this);
						setBottom(MainActivity.this, 0);
					}
				});
			}
		}
		// false leaves the key to default handling.
		return false;
	}

	/**
	 * Writes the bitmap as JPEG at quality 30 to util.getSDPath() plus fileName. mkdir creates
	 * only the last directory level, so its parent must exist.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(util.getSDPath());
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(util.getSDPath() + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 30, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Rebuilds the static wenjianjiaList from loadApps on each call, loading every icon and label.
	 * setBottom and the slot dialogs read this list.
	 */
	public static void getPkg(Context context) {
		List<PackageInfo> packageInfos = loadApps(context);
		wenjianjiaList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> wenjianjiaMap = new HashMap<String, Object>();
		PackageManager packageManager = context.getPackageManager();
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			wenjianjiaMap = new HashMap<String, Object>();
			wenjianjiaMap.put("pkg", packageInfo.packageName);
			wenjianjiaMap.put("icon",
					packageInfo.applicationInfo.loadIcon(packageManager));
			wenjianjiaMap.put("title",
					packageInfo.applicationInfo.loadLabel(packageManager));
			wenjianjiaList.add(wenjianjiaMap);
		}
	}

	/**
	 * Returns the last activity whose onCreate ran, or null before that.
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * The slot number comes from the clicked button and picks the package stored as kenwei1 to
	 * kenwei4. The open count under that package name and lastOpen are written before checking
	 * that the package can launch, so an empty slot also increments the count stored under "".
	 */
	@Override
	public void onClick(View v) {
		int KenWeiHao = 0;
		String pkg = null;

		SharedPreferences preferences2=getSharedPreferences("kenwei", Context.MODE_PRIVATE);
		
		switch (v.getId()) {
		case R.id.KenWei1:
			KenWeiHao = 1;
			break;
		case R.id.KenWei2:
			KenWeiHao = 2;
			break;
		case R.id.KenWei3:
			KenWeiHao = 3;
			break;
		case R.id.KenWei4:
			KenWeiHao = 4;
			break;
		}
		PackageManager packageManager = getPackageManager();
		pkg = preferences2.getString("kenwei" + KenWeiHao,
				"");

		SharedPreferences preferences=getSharedPreferences("data", Context.MODE_PRIVATE);
		
		int OpenNum = preferences.getInt(pkg, 0);
		OpenNum++;
		SharedPreferences.Editor spEdit = getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		spEdit.putInt(pkg, OpenNum);
		spEdit.putString("lastOpen", pkg);

		spEdit.commit();
		Intent i = new Intent();
		i = packageManager.getLaunchIntentForPackage(pkg);
		// No launch intent exists for the slot's package, so the app list is refreshed and the
		// slot editor opens instead of an app.
		if (i == null) {
			getPkg(MainActivity.this);
			System.out.println("APP not found!");
			jiantou.clearAnimation();
			jiantou.setVisibility(View.GONE);
			Dialog dialog;
			WindowManager.LayoutParams lp;
			switch (v.getId()) {
			case R.id.KenWei1:
				r_all.setAlpha(0.1f);
				dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
						wenjianjiaList, screenWidth, screenHeigh, 1, densityDpi1);
				dialog.show();
				Window dialogWindow = dialog.getWindow();
				lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				// The dialog fills the screen less 200 px across and 100 px down, e.g. 1720 x 980
				// on a 1920 x 1080 screen.
				lp.width = screenWidth - 200;
				lp.height = screenHeigh - 100;
				dialogWindow.setAttributes(lp);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						r_all.setAlpha(1);
						// Passing the slot number refreshes just that slot, with its scale-in.
						setBottom(MainActivity.this, 1);
						jiantou.setVisibility(View.VISIBLE);
						jiantou.startAnimation(AnimationUtils.loadAnimation(
								MainActivity.this, R.anim.list_anim_jiantou_xia));
					}
				});
				break;
			case R.id.KenWei2:
				r_all.setAlpha(0.1f);
				dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
						wenjianjiaList, screenWidth, screenHeigh, 2, densityDpi1);
				dialog.show();
                dialogWindow = dialog.getWindow();
				lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				lp.width = screenWidth - 200;
				lp.height = screenHeigh - 100;
				dialogWindow.setAttributes(lp);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						r_all.setAlpha(1);
						setBottom(MainActivity.this, 2);
						jiantou.setVisibility(View.VISIBLE);
						jiantou.startAnimation(AnimationUtils.loadAnimation(
								MainActivity.this, R.anim.list_anim_jiantou_xia));
					}
				});
				break;
			case R.id.KenWei3:
				r_all.setAlpha(0.1f);
				dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
						wenjianjiaList, screenWidth, screenHeigh, 3, densityDpi1);
				dialog.show();
				dialogWindow = dialog.getWindow();
				lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				lp.width = screenWidth - 200;
				lp.height = screenHeigh - 100;
				dialogWindow.setAttributes(lp);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						r_all.setAlpha(1);
						setBottom(MainActivity.this, 3);
						jiantou.setVisibility(View.VISIBLE);
						jiantou.startAnimation(AnimationUtils.loadAnimation(
								MainActivity.this, R.anim.list_anim_jiantou_xia));
					}
				});
				break;
			case R.id.KenWei4:
				r_all.setAlpha(0.1f);
				dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
						wenjianjiaList, screenWidth, screenHeigh, 4, densityDpi1);
				dialog.show();
				dialogWindow = dialog.getWindow();
				lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				lp.width = screenWidth - 200;
				lp.height = screenHeigh - 100;
				dialogWindow.setAttributes(lp);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						r_all.setAlpha(1);
						setBottom(MainActivity.this, 4);
						jiantou.setVisibility(View.VISIBLE);
						jiantou.startAnimation(AnimationUtils.loadAnimation(
								MainActivity.this, R.anim.list_anim_jiantou_xia));
					}
				});
				break;
			}
		} else {
			startActivity(i);
			cu.isOne = true;
		}
	}

	/**
	 * KeiWeiHao 0 refreshes all four slots without animation. Values 1 to 4 refresh only that
	 * slot; if its app is found, the icon is enlarged to 80dp, its title is shown and the scale-in
	 * plays. A slot whose package is not in wenjianjiaList shows main_jia at 60dp with its title
	 * hidden. Requires getPkg and init to have run, since it reads wenjianjiaList and the static
	 * icon and title views.
	 */
	public static void setBottom(Context con, int KeiWeiHao) {
		SharedPreferences preferences2=con.getSharedPreferences("kenwei", Context.MODE_PRIVATE);
		
		Drawable Dicon1 = null, Dicon2 = null, Dicon3 = null, Dicon4 = null;
		String Ttitle1 = "", Ttitle2 = "", Ttitle3 = "", Ttitle4 = "";
		for (int i = 0; i < wenjianjiaList.size(); i++) {
			if (preferences2.getString("kenwei1",
					"").equals(wenjianjiaList.get(i).get("pkg").toString())) {
				Dicon1 = (Drawable) wenjianjiaList.get(i).get("icon");
				Ttitle1 = wenjianjiaList.get(i).get("title").toString();
			}
			if (preferences2.getString("kenwei2",
					"").equals(wenjianjiaList.get(i).get("pkg").toString())) {
				Dicon2 = (Drawable) wenjianjiaList.get(i).get("icon");
				Ttitle2 = wenjianjiaList.get(i).get("title").toString();
			}
			if (preferences2.getString("kenwei3",
					"").equals(wenjianjiaList.get(i).get("pkg").toString())) {
				Dicon3 = (Drawable) wenjianjiaList.get(i).get("icon");
				Ttitle3 = wenjianjiaList.get(i).get("title").toString();
			}
			if (preferences2.getString("kenwei4",
					"").equals(wenjianjiaList.get(i).get("pkg").toString())) {
				Dicon4 = (Drawable) wenjianjiaList.get(i).get("icon");
				Ttitle4 = wenjianjiaList.get(i).get("title").toString();
			}
		}
		// Grows from nothing about the view's centre over 300 ms with a slight overshoot;
		// fillAfter keeps the final size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new OvershootInterpolator(1));
		switch (KeiWeiHao) {
		case 0:
			if (Dicon1 == null) {// 未找到对应应用时显示加号
				icon1.setImageResource(R.drawable.main_jia);
				icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title1.setVisibility(View.GONE);
			} else {
				// In the refresh-all case a found app only gets its icon and text; its size and
				// title visibility are left as they were.
				icon1.setImageDrawable(Dicon1);
				title1.setText(Ttitle1);
			}
			if (Dicon2 == null) {
				icon2.setImageResource(R.drawable.main_jia);
				icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title2.setVisibility(View.GONE);
			} else {
				icon2.setImageDrawable(Dicon2);
				title2.setText(Ttitle2);
			}
			if (Dicon3 == null) {
				icon3.setImageResource(R.drawable.main_jia);
				icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title3.setVisibility(View.GONE);
			} else {
				icon3.setImageDrawable(Dicon3);
				title3.setText(Ttitle3);
			}
			if (Dicon4 == null) {
				icon4.setImageResource(R.drawable.main_jia);
				icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title4.setVisibility(View.GONE);
			} else {
				icon4.setImageDrawable(Dicon4);
				title4.setText(Ttitle4);
			}

			break;
		case 1:
			if (Dicon1 == null) {// 未找到对应应用时显示加号
				icon1.setImageResource(R.drawable.main_jia);
				icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title1.setVisibility(View.GONE);
			} else {
				icon1.setImageDrawable(Dicon1);
				title1.setText(Ttitle1);
				icon1.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 80), uiUtil.dip2px(con, 80)));
				title1.setVisibility(View.VISIBLE);
				icon1.startAnimation(scaleAnimation);
			}
			break;
		case 2:
			if (Dicon2 == null) {
				icon2.setImageResource(R.drawable.main_jia);
				icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title2.setVisibility(View.GONE);
			} else {
				icon2.setImageDrawable(Dicon2);
				title2.setText(Ttitle2);
				icon2.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 80), uiUtil.dip2px(con, 80)));
				title2.setVisibility(View.VISIBLE);
				icon2.startAnimation(scaleAnimation);
			}
			break;
		case 3:
			if (Dicon3 == null) {
				icon3.setImageResource(R.drawable.main_jia);
				icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title3.setVisibility(View.GONE);
			} else {
				icon3.setImageDrawable(Dicon3);
				title3.setText(Ttitle3);
				icon3.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 80), uiUtil.dip2px(con, 80)));
				title3.setVisibility(View.VISIBLE);
				icon3.startAnimation(scaleAnimation);
			}
			break;
		case 4:
			if (Dicon4 == null) {
				icon4.setImageResource(R.drawable.main_jia);
				icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 60), uiUtil.dip2px(con, 60)));
				title4.setVisibility(View.GONE);
			} else {
				icon4.setImageDrawable(Dicon4);
				title4.setText(Ttitle4);
				icon4.setLayoutParams(new LinearLayout.LayoutParams(uiUtil
						.dip2px(con, 80), uiUtil.dip2px(con, 80)));
				title4.setVisibility(View.VISIBLE);
				icon4.startAnimation(scaleAnimation);
			}
			break;
		}
	}

	/**
	 * Returns installed packages without FLAG_SYSTEM, excluding this app's own package.
	 */
	public static List<PackageInfo> loadApps(Context context) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		List<PackageInfo> mApps = new ArrayList<PackageInfo>();
		List<PackageInfo> sApps = new ArrayList<PackageInfo>();
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"wenjianjia", Activity.MODE_PRIVATE);
		String myPkgName = context.getPackageName();
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			// 第三方应用程序
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				// 不为本apk时添加
				if (!packageInfo.applicationInfo.packageName.equals(myPkgName)) {
					mApps.add(packageInfo);
				}
			} else {
				// 为系统应用时，未标记的添加
				if (mySharedPreferences.getInt(packageInfo.packageName, 0) == 0) {
					sApps.add(packageInfo);
				}
			}
		}
		return mApps;
	}

	/**
	 * Acts on the press rather than the release. MENU on any of the four slot buttons opens that
	 * slot's editor, even when the slot holds an app.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() != KeyEvent.ACTION_UP)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				jiantou.clearAnimation();
				jiantou.setVisibility(View.GONE);
				Dialog dialog;
				WindowManager.LayoutParams lp;
				switch (v.getId()) {
				case R.id.KenWei1:
					r_all.setAlpha(0.1f);
					dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
							wenjianjiaList, screenWidth, screenHeigh, 1, densityDpi1);
					dialog.show();
					Window dialogWindow = dialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					lp.width = screenWidth - 200;
					lp.height = screenHeigh - 100;
					dialogWindow.setAttributes(lp);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							r_all.setAlpha(1);
							setBottom(MainActivity.this, 1);
							jiantou.setVisibility(View.VISIBLE);
							jiantou.startAnimation(AnimationUtils
									.loadAnimation(MainActivity.this,
											R.anim.list_anim_jiantou_xia));
						}
					});
					break;
				case R.id.KenWei2:
					r_all.setAlpha(0.1f);
					dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
							wenjianjiaList, screenWidth, screenHeigh, 2, densityDpi1);
					dialog.show();
					dialogWindow = dialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					lp.width = screenWidth - 200;
					lp.height = screenHeigh - 100;
					dialogWindow.setAttributes(lp);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							r_all.setAlpha(1);
							setBottom(MainActivity.this, 2);
							jiantou.setVisibility(View.VISIBLE);
							jiantou.startAnimation(AnimationUtils
									.loadAnimation(MainActivity.this,
											R.anim.list_anim_jiantou_xia));
						}
					});
					break;
				case R.id.KenWei3:
					r_all.setAlpha(0.1f);
					dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
							wenjianjiaList, screenWidth, screenHeigh, 3, densityDpi1);
					dialog.show();
					dialogWindow = dialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					lp.width = screenWidth - 200;
					lp.height = screenHeigh - 100;
					dialogWindow.setAttributes(lp);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							r_all.setAlpha(1);
							setBottom(MainActivity.this, 3);
							jiantou.setVisibility(View.VISIBLE);
							jiantou.startAnimation(AnimationUtils
									.loadAnimation(MainActivity.this,
											R.anim.list_anim_jiantou_xia));
						}
					});
					break;
				case R.id.KenWei4:
					r_all.setAlpha(0.1f);
					dialog = new KuaiJieFangShiDialog(this, R.style.MyDialog,
							wenjianjiaList, screenWidth, screenHeigh, 4, densityDpi1);
					dialog.show();
					dialogWindow = dialog.getWindow();
					lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					lp.width = screenWidth - 200;
					lp.height = screenHeigh - 100;
					dialogWindow.setAttributes(lp);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							r_all.setAlpha(1);
							setBottom(MainActivity.this, 4);
							jiantou.setVisibility(View.VISIBLE);
							jiantou.startAnimation(AnimationUtils
									.loadAnimation(MainActivity.this,
											R.anim.list_anim_jiantou_xia));
						}
					});
					break;
				}
				break;
			}
		}
		// Returning false passes the event on.
		return false;
	}

	int screenWidth, screenHeigh;

	@Override
	protected void onDestroy() {
		// Dismissing a dialog still showing when the activity is destroyed avoids leaking its
		// window.
		if (appsDialog != null) {
			appsDialog.dismiss();
		}
		super.onDestroy();
	}

}
