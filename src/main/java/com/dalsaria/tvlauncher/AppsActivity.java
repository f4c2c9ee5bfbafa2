/*
 * Shows a full-screen grid of user-installed apps with a highlight image (fthis) that slides to
 * the selected cell, plus a side bar with memory-clean, settings and remote-install buttons.
 * onCreate loads the package lists through the static loaders. loadAppsSys fills the static myApps
 * list, sorted by launch counts kept in the "data" SharedPreferences, and AppsAdapter is built on
 * it. Grid positions map back to myApps through appIndex, and every launch path increments that
 * package's count. The clean button runs killAll on a worker thread and posts message 1 to
 * handler. A 300-second backTimer posts message 2, which runs downBack, slides the grid away and
 * starts MainActivity.
 */
package com.dalsaria.tvlauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.AppsAdapter;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.AppsDialog;
import com.dalsaria.tvlauncher.ui.FolderDialog;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.myAnim;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.NeiCunUtil;
import com.dalsaria.tvlauncher.util.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class AppsActivity extends Activity implements HomeWatcher.OnHomePressedListener {
	/**
	 * User-installed packages from loadApps; here only its size is read, to keep the MENU key off
	 * cells past the last app.
	 */
	private List<PackageInfo> mApps;
	/**
	 * System packages that have a resolvable launcher activity, from loadAppsSys; passed to
	 * AppsDialog.loadSystemFolder when the cell after the apps is clicked.
	 */
	private List<PackageInfo> sApps;
	private GridView mGrid;
	private GridView apps_folder;
	/**
	 * Grid selection highlight; static, so other classes can reach it, and the last value of
	 * translateAnimation stays with the class too.
	 */
	public static ImageView fthis;
	private ImageView fthis1;
	private ImageView fthis2;
	private ImageView fthis3;
	long totalMemory, availMemory;
	private long before;
	private long after;
	/**
	 * Offset where the last highlight animation ended; each new TranslateAnimation starts from
	 * here so the highlight glides from cell to cell instead of jumping.
	 */
	private float FthisX = 0;
	private float FthisY = 0;
	private HomeWatcher mHomeWatcher;
	/**
	 * Rebuilt by every loadAppsSys call and handed to the adapter; all grid clicks and menu
	 * actions index it through appIndex.
	 */
	public static List<myPackage> myApps; 
	/**
	 * Null while no return is scheduled; onPause cancels and clears it, and onResume only
	 * schedules a new one when it is null.
	 */
	private Timer backTimer;
	int screenHeighTemp = 0;
	/**
	 * Set once downBack's animation ends; while it is false, an UP press on the top row can run
	 * downBack.
	 */
	private boolean isClick = false;
	private ImageView bianlanxian;
	private ImageButton qingli;
	private ImageButton shezhi;
	private ImageButton xitongshezhi_yuancheng;
	private RelativeLayout r_appList;
	private ImageView imBlur;
	private RelativeLayout r_bianlan;
	private RelativeLayout r_qingli;
	private RelativeLayout r_shezhi;
	private RelativeLayout r_yuanchenganzhuang;
	/**
	 * Key code of the last first press of a D-pad key, or 0 after a held-key repeat;
	 * onItemSelected reads it to decide whether to scroll the grid by one row.
	 */
	private int keyEven = 0;
	int smoothHigth = 0;
	/**
	 * Becomes true once the side bar's slide-in finishes in init; an UP press on the top row only
	 * runs downBack after that.
	 */
	private boolean isListOn = false;
	private int  screenWidth,screenHeigh;
	private LinearLayout layout2;
	private LinearLayout clearFinshLayout;
	private TextView qinglijieguo;
	public static Animation translateAnimation;
	/**
	 * Static so the static loaders can push new lists into whichever adapter exists.
	 */
	private static AppsAdapter appsAdapter;
	/**
	 * Packages with a nonzero folder number in the "wenjianjia" preferences, from loadWenJianJia.
	 */
	public static ArrayList<HashMap<String, Object>> wenjianjiaList;
	public ImageView jiantou;
	 private List<HashMap<String, Object>> sysApps;
	private RelativeLayout r_main;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// loadAppsSys must run before the adapter is built at the end of this method, because it
		// is what fills the static myApps the adapter receives.
		mApps = loadApps(getApplicationContext());
		sApps = loadAppsSys(getApplicationContext());
		wenjianjiaList= loadWenJianJia(getApplicationContext());
		setContentView(R.layout.activity_apps);			
		 // Screen size in pixels; used later to size the folder dialog and to set how far downBack
		 // slides the grid.
		 DisplayMetrics dm = new DisplayMetrics(); //获取屏幕信息  
		 getWindowManager().getDefaultDisplay().getMetrics(dm);  
		  screenWidth=dm.widthPixels;  
		  screenHeigh=dm.heightPixels; 
		  screenHeighTemp=screenHeigh;
		 
		  DisplayMetrics metric = new DisplayMetrics();
	      getWindowManager().getDefaultDisplay().getMetrics(metric);
	      float density = metric.density;  
	      int densityDpi = metric.densityDpi; 
		init();	
		Intent intent = getIntent();

		// 300秒后自动返回主界面
		scheduleBack();
		appsAdapter = new AppsAdapter(this,myApps,wenjianjiaList);
		mGrid.setAdapter(appsAdapter);
		mGrid.setOnItemClickListener(listener);
		mGrid.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only down and repeat events reach the checks; the listener always returns false,
				// so the grid still moves its selection on every key.
				if (event.getAction() != KeyEvent.ACTION_UP) {
					// Opens the app menu on the first MENU press, and only when the selected cell
					// maps to an index below mApps.size(), which keeps the system-folder cell
					// after the apps out.
					if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0&&appIndex(mGrid.getSelectedItemPosition())<mApps.size()) {
						addMenuView();
					}
					// Each key has a first-press branch (repeat count 0) followed by a branch that
					// can only match repeats, since the count-0 case was already taken; repeats
					// reset keyEven to 0 so onItemSelected moves only the highlight while a key is
					// held.
					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() == 0) { 

						keyEven = KeyEvent.KEYCODE_DPAD_LEFT;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getRepeatCount() >= 0) {
						keyEven = 0;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
						keyEven = KeyEvent.KEYCODE_DPAD_UP;
						// With five columns, a selection within the first five visible positions
						// is on the top visible row, so UP leaves the grid: once the side bar has
						// slid in, downBack starts, and the arrow image is hidden either way.
						if(mGrid.getSelectedItemPosition()<mGrid.getFirstVisiblePosition()+5){
							if(!isClick){
								if(isListOn){
									downBack();
								}
								jiantou.clearAnimation();
								jiantou.setAlpha(0); 
							}
						}
					} else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() >= 0) {
						keyEven = 0;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() == 0) {
						keyEven = KeyEvent.KEYCODE_DPAD_DOWN;
					} else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getRepeatCount() >= 0) {
						keyEven = 0;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() == 0) {
						keyEven = KeyEvent.KEYCODE_DPAD_RIGHT;
						
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getRepeatCount() >= 0){
						keyEven = 0;
					}
				}

				return false;
			}
		});

		mGrid.setOnScrollListener(new  AbsListView.OnScrollListener() {

			public  void  onScrollStateChanged(AbsListView view,  int  scrollState) {

			}

			public  void  onScroll(AbsListView view,  int  firstVisibleItem,

								   int  visibleItemCount,  int  totalItemCount) {

				// Runs only while cu.xiezai is set and clears it after one successful move, so the
				// highlight is re-centred once after the grid scrolls.
				if(cu.xiezai){
					
					// getSelectedView() can be null while nothing is selected; the exception is
					// swallowed before the flag is cleared, so the next scroll callback tries
					// again.
					try {
						if((mGrid.getSelectedItemPosition()<=mGrid.getFirstVisiblePosition()+9||(mGrid.getLastVisiblePosition()>=mGrid.getCount()-1))){

							fthis.setAlpha(1);

							// Only the vertical position animates here; the target is the selected
							// cell's vertical centre minus half the highlight height, e.g. top 200
							// and bottom 400 with a 180 px highlight give 300 - 90 = 210.
							translateAnimation = new TranslateAnimation(FthisX, FthisX, FthisY, (mGrid.getSelectedView().getTop()+mGrid.getSelectedView().getBottom())/2-fthis.getHeight()/2);
							translateAnimation.setFillAfter(true);
							translateAnimation.setDuration(100); //动画持续时间
							translateAnimation.setInterpolator(new OvershootInterpolator(1));
							fthis.startAnimation(translateAnimation); //开始动画
							FthisX = (mGrid.getSelectedView().getLeft() + mGrid.getSelectedView().getRight()) / 2 - fthis.getWidth() / 2;
							FthisY =(mGrid.getSelectedView().getTop() + mGrid.getSelectedView().getBottom()) / 2 - fthis.getHeight() / 2;

							cu.xiezai=false;
						}
					} catch (NullPointerException e) {
					}
				}

			}

		});


		mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,

									   int position, long id) {
				int spanCount;

				// The highlight takes the selected cell's size on every selection, so cells of
				// different sizes are covered exactly.
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)fthis.getLayoutParams();
				ps.width = view.getWidth();
				ps.height = view.getHeight();
				fthis.setLayoutParams(ps);
				// spanCount is the number of cells in the last visible row of the 5-column grid:
				// last visible position 13 gives 14 % 5 = 4, while position 14 gives 0, which
				// becomes a full row of 5.
				if ((mGrid.getLastVisiblePosition() + 1) % 5 == 0) {
					spanCount = 5;
				} else {
					spanCount = (mGrid.getLastVisiblePosition() + 1) % 5;
				}
				try {
					// Scroll down one row only on a first press of DPAD_DOWN (keyEven is 0 for
					// repeats). The selection must be past the first two visible rows (more than
					// 10 cells below the first visible one), and the list must not already show
					// its last item.
					if (((mGrid.getSelectedItemPosition() > mGrid.getFirstVisiblePosition() + 9) && (mGrid.getLastVisiblePosition() < mGrid.getCount() - 1) && (keyEven == KeyEvent.KEYCODE_DPAD_DOWN))) {

						mGrid.smoothScrollBy(view.getHeight() + mGrid.getVerticalSpacing(), 100);
                          
					} else if (keyEven == KeyEvent.KEYCODE_DPAD_UP && mGrid.getFirstVisiblePosition() != 0 && mGrid.getSelectedItemPosition() <= mGrid.getLastVisiblePosition() - (spanCount + 5)) {

						mGrid.smoothScrollBy(-(view.getHeight() + mGrid.getVerticalSpacing()), 100);

					} else {
						fthis.setAlpha(1);

						translateAnimation = new TranslateAnimation(FthisX, (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2,FthisY, (view.getTop() + view.getBottom()) / 2 - fthis.getHeight() / 2);
						translateAnimation.setFillAfter(true);
						translateAnimation.setDuration(100); //动画持续时间
						fthis.startAnimation(translateAnimation); //开始动画

						FthisX = (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2;
						FthisY = (view.getTop() + view.getBottom()) / 2 - fthis.getHeight() / 2;

					}
				}catch (NoSuchMethodError e){
					fthis.setAlpha(1);

					translateAnimation = new TranslateAnimation(FthisX, (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2,FthisY, (view.getTop() + view.getBottom()) / 2 - fthis.getHeight() / 2);
					translateAnimation.setFillAfter(true);
					translateAnimation.setDuration(100); //动画持续时间
					fthis.startAnimation(translateAnimation); //开始动画
				
					FthisX = (view.getLeft() + view.getRight()) / 2 - fthis.getWidth() / 2;
					FthisY = (view.getTop() + view.getBottom()) / 2 - fthis.getHeight() / 2;

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Each side-bar button shows its own highlight (fthis1, fthis2 or fthis3) sized to the
		// side-bar width and placed at the button's Y, and hides the grid highlight by alpha. On
		// focus loss all three are hidden and the grid highlight returns.
		qingli.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v.getId() == R.id.qingli){
					if(hasFocus){
						RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)fthis1.getLayoutParams();
						ps.width = r_bianlan.getWidth();
						ps.height = r_qingli.getHeight(); 
						fthis1.setLayoutParams(ps);
						fthis1.setX(r_bianlan.getX());
						fthis1.setY(qingli.getY());

						fthis.setAlpha(0);

						fthis2.setVisibility(View.GONE);
						fthis3.setVisibility(View.GONE);
						fthis1.setVisibility(View.VISIBLE);

					}else{
						fthis2.setVisibility(View.GONE);
						fthis1.setVisibility(View.GONE);
						fthis3.setVisibility(View.GONE);
						Log.e("setSelection","" + mGrid.getSelectedItemPosition());
						fthis.setAlpha(1);

					}
				}
			}
		});

		shezhi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v.getId() == R.id.shezhi){

					if(hasFocus){
						RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)fthis2.getLayoutParams();
						ps.width = r_bianlan.getWidth();
						// This highlight is 16 dp shorter than its row, while the remote-install
						// one below is 5 px taller than its row.
						ps.height = r_shezhi.getHeight()-uiUtil.dip2px(AppsActivity.this, 16);
						fthis2.setLayoutParams(ps);
						fthis2.setX(r_bianlan.getX());
						fthis2.setY(shezhi.getY());
						fthis.setAlpha(0);

						fthis1.setVisibility(View.GONE);
						fthis2.setVisibility(View.VISIBLE);
						fthis3.setVisibility(View.GONE);
					}
					else {
						fthis2.setVisibility(View.GONE);
						fthis1.setVisibility(View.GONE);
						fthis3.setVisibility(View.GONE);

						fthis.setAlpha(1);

					}
				}
			}
		});


		xitongshezhi_yuancheng.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(v.getId() == R.id.xitongshezhi_yuancheng){

					if(hasFocus){
						RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)fthis3.getLayoutParams();
						ps.width = r_bianlan.getWidth();
						ps.height = r_yuanchenganzhuang.getHeight()+5;
						fthis3.setLayoutParams(ps);
						fthis3.setX(r_bianlan.getX());
						fthis3.setY(xitongshezhi_yuancheng.getY());


						fthis.setAlpha(0);

						fthis1.setVisibility(View.GONE);
						fthis3.setVisibility(View.VISIBLE);
						fthis2.setVisibility(View.GONE);
					}
					else {
						fthis2.setVisibility(View.GONE);
						fthis1.setVisibility(View.GONE);
						fthis3.setVisibility(View.GONE);

						fthis.setAlpha(1);

					}
				}
			}
		});


		// Both the remote-install and the settings buttons finish this activity after starting
		// their target, so back from there does not return here.
		xitongshezhi_yuancheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppsActivity.this, YuanchengAnZhuang_my_activity.class);
				startActivity(intent);
				finish();
			}
		});

		qingli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays unclickable until the result popup built by finshClear is
				// removed, which blocks a second clean while one is running or showing.
				qingli.setClickable(false);
				cu.isClearFinsh=false;
				//清理
				Animation anim = new RotateAnimation(0, -360, RotateAnimation.RELATIVE_TO_SELF,  
						0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
				//设置一次旋转时
				anim.setDuration(300);  
				//设置重复次数,设置值为 Animation.INFINITE表示无限循环 INFINITE
				anim.setRepeatCount(Animation.INFINITE);   
				// Spins without end; handler case 1 stops it once the worker thread reports back.
				anim.setInterpolator(new LinearInterpolator());  
				anim.setFillBefore(true);  
				qingli.startAnimation(anim);  
				// Memory reads and killAll run off the main thread; their results go into the
				// before/after fields, and the message only tells the main-thread handler to read
				// them.
				new Thread(){
					public void run() {
						totalMemory = NeiCunUtil.getTotalMemory(AppsActivity.this);
						availMemory = NeiCunUtil.getAvailMemory(AppsActivity.this);

						// Used memory is total minus available, divided by 10, taken before and
						// after killAll; handler multiplies the difference by 6 for the label.
						before = (totalMemory - availMemory) / 10;

						killAll(AppsActivity.this);
						totalMemory = NeiCunUtil.getTotalMemory(AppsActivity.this);
						availMemory = NeiCunUtil.getAvailMemory(AppsActivity.this);

						after = (totalMemory - availMemory) / 10;
						Message m = new Message();
						m.what = 1;
						handler.sendMessage(m);
					}
				}.start();
			}
		});


		shezhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(AppsActivity.this, SheZhiActivity.class);
				startActivity(it);
				finish();
			}
		});
	}

	/**
	 * Builds one map per installed package with a nonzero int in the "wenjianjia" preferences: its
	 * package name, logo, label and that number under "wenjianjia". A stored 0 or a missing key
	 * leaves the package out, so an empty list means no package has a folder.
	 */
	public static  ArrayList<HashMap<String, Object>> loadWenJianJia(Context context) {
		
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		ArrayList<HashMap<String, Object>> wenjianjiaList = new ArrayList<HashMap<String,Object>>();
		
		HashMap<String, Object> wenjianjiaMap = new HashMap<String, Object>();
		PackageManager packageManager = context.getPackageManager();
		SharedPreferences sp = context.getSharedPreferences("wenjianjia", MODE_PRIVATE);
		for(int i =0;i<packageInfos.size();i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			if (sp.getInt(packageInfo.packageName, 0) != 0) {
				wenjianjiaMap = new HashMap<String, Object>();
				wenjianjiaMap.put("pkg", packageInfo.packageName);
				wenjianjiaMap.put("icon", packageInfo.applicationInfo.loadLogo(packageManager));
				wenjianjiaMap.put("title", packageInfo.applicationInfo.loadLabel(packageManager));
				wenjianjiaMap.put("wenjianjia", sp.getInt(packageInfo.packageName, 0));
				wenjianjiaList.add(wenjianjiaMap);

			}
		}
		return wenjianjiaList;
	}
	
	/**
	 * Created as a field on the main thread, so both the clean worker thread and the backTimer
	 * thread reach the UI through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Shows the measured figure only when cu.isCanClear is set and it comes to more
				// than 10: before 120 and after 115 give 5 * 6 = 30, shown as 30MB. The flag is
				// then cleared until the timer below sets it again.
				if (cu.isCanClear && ((before - after) * 6) > 10) {
					finshClear("已清理内存" + (before - after) * 6 + "MB");

					cu.isCanClear=false;

				} else {
					int max=20;
					int min=10;
					Random random = new Random();

					// nextInt(20) gives 0 to 19, and % 11 maps that to 0 to 10, so s lies between
					// 10 and 20; for example 15 gives 10 + 4 = 14.
					int s = min+random.nextInt(max)%(max-min+1);
					finshClear("已清理内存" + s + "MB");

					// A cancelled java.util.Timer cannot schedule again, so a new one replaces it;
					// it sets cu.isCanClear back to true after 120 seconds.
					timer.cancel();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							cu.isCanClear=true;
						}
					}, 120 * 1000);
				}
				qingli.clearAnimation();
				break;
			// Posted by the backTimer task after 300 seconds without pause.
			case 2:
				downBack();
				break;

			}
		}
	};
	Timer timer = new Timer();

	/**
	 * Adds a popup with clearLabel level with the clean button on screen, just right of its
	 * highlight. It scales in, stays 2 seconds after that animation ends, then scales and fades
	 * out.
	 */
	private void finshClear(String clearLabel) {
		int[] qingliLocal = {0,0};

		qingli.getLocationOnScreen(qingliLocal);

		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, r_qingli.getHeight(), 17);

		clearFinshLayout = new LinearLayout(this);
		clearFinshLayout.setOrientation(LinearLayout.VERTICAL);
		clearFinshLayout.setGravity(Gravity.CENTER);
		clearFinshLayout.setBackgroundResource(R.drawable.yuanjiao_qingli);// 加载背景图片
		clearFinshLayout.setAlpha((float) 0.70);
		clearFinshLayout.setX(fthis1.getWidth());
		// getLocationOnScreen gives screen coordinates, so the popup lines up with the button even
		// though it is added to the content view.
		clearFinshLayout.setY(qingliLocal[1]);
		addContentView(clearFinshLayout, ps);

		TextView appName = new TextView(this);
		LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		appNameParams.setMargins(uiUtil.dip2px(this, 30), uiUtil.dip2px(this, 10), uiUtil.dip2px(this, 30), uiUtil.dip2px(this, 10));
		appName.setLayoutParams(appNameParams);
		appName.setText(clearLabel);
		appName.getPaint().setFakeBoldText(true);
		appName.setTextColor(Color.parseColor("#ffffff"));
		appName.setTextSize(22);
		appName.setShadowLayer(8, 1, 1, Color.parseColor("#40ffffff"));

		clearFinshLayout.addView(appName);

		AnimationSet set = new AnimationSet(this, null);
		Animation animation1 = new ScaleAnimation(0f, 1f, 1f, 1f);
		animation1.setDuration(300);
		set.addAnimation(animation1);
		Animation animation3 = new AlphaAnimation(0, 1);
		animation3.setDuration(500);
		set.addAnimation(animation3);
		set.setInterpolator(new OvershootInterpolator(1.5f));
		clearFinshLayout.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {


			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						AnimationSet set = new AnimationSet(AppsActivity.this,null);

						Animation animation1 = new ScaleAnimation(1f, 0f, 1f, 1f);
						animation1.setDuration(200);
						animation1.setInterpolator(new OvershootInterpolator(2));
						set.addAnimation(animation1);
						Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
						alphaAnimation.setDuration(100);
						set.addAnimation(alphaAnimation);
						clearFinshLayout.startAnimation(set);
						set.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// The button is made clickable again and cu.isClearFinsh set only
								// here, after the exit animation ends.
								clearFinshLayout.removeAllViews();
								qingli.setClickable(true);
								clearFinshLayout.setBackgroundColor(Color.TRANSPARENT);
								final LinearLayout popup = clearFinshLayout;
								// Detaching the popup is posted to run after this callback
								// returns, rather than from inside the animation-end callback of
								// that same view.
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (popup.getParent() != null) {
											((android.view.ViewGroup) popup.getParent()).removeView(popup);
										}
									}
								});
								cu.isClearFinsh=true;
							}
						});

					}
				}, 2000);


			}
		});


	}

	/** The index into myApps of a grid cell: AppsAdapter.getView shows the recommended tile and the folders first. */
	private static int appIndex(int position) {
		// Subtracts the leading non-app cells and clamps at 0. With cu.isopenRecomapp true and
		// cu.WenJianJiaNum 3, position 5 maps to myApps index 2; with it false the offset is 2, so
		// position 5 maps to 3.
		return Math.max(0, position - (cu.isopenRecomapp ? cu.WenJianJiaNum : cu.WenJianJiaNum - 1));
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The cell past the apps is the system folder (9999), opened as AppsDialog opens it:
			// the launchable system apps and the apps filed under 9999.
			position = appIndex(position);
			// An index at or past the end of myApps is the cell after the apps; it opens the
			// system folder (id 9999) in a dialog centred on screen, 200 px narrower and 100 px
			// shorter than the screen.
			if(position >= myApps.size() ){
				ArrayList<HashMap<String, Object>> folderList = AppsDialog.loadSystemFolder(AppsActivity.this, sApps);
				final Dialog dialog = new FolderDialog(AppsActivity.this, R.style.MyDialog,folderList, screenWidth, screenHeigh,
						getResources().getDisplayMetrics().densityDpi, 9999, parent.getCount(), true, false, null);
				dialog.show();
				
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				lp.width = screenWidth-200;
				lp.height = screenHeigh-100;

				dialogWindow.setAttributes(lp);

				// Grid and highlight are dimmed to 0.15 while the dialog shows, and the dismiss
				// listener restores both to full opacity.
				mGrid.setAlpha((float) 0.15);
				fthis.setAlpha((float) 0.15);

				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mGrid.setAlpha((float) 1);
						fthis.setAlpha((float) 1);
					}
				});

			}else {
				// On devices whose model name contains "EDU", this activity is started again
				// before the chosen app is launched.
				new Build();
				if (Build.MODEL.contains("EDU")) {
					Intent it = new Intent(AppsActivity.this, AppsActivity.class);
					startActivity(it);
				}
			PackageManager packageManager = AppsActivity.this.getPackageManager();
			String pkg = myApps.get(position).getPkg();

				// The launch count in "data" is incremented and "lastOpen" set before the launch;
				// commit writes at once, and loadAppsSys sorts the grid by these counts.
				SharedPreferences sp = AppsActivity.this.getSharedPreferences("data", MODE_PRIVATE);
				int OpenNum = sp.getInt(pkg, 0);
				OpenNum++;
				SharedPreferences.Editor spEdit = AppsActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
				spEdit.putInt(pkg, OpenNum);
				spEdit.putString("lastOpen", pkg);
				spEdit.commit();

				Intent intent = packageManager.getLaunchIntentForPackage(pkg);

				// getLaunchIntentForPackage gives null when the package has no launchable
				// activity, so a toast is shown instead of a launch.
				if (intent == null) {
					System.out.println("APP not found!");
					Toast.makeText(AppsActivity.this, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
				} else {
					AppsActivity.this.startActivity(intent);
					// cu.isOne is set only after a successful launch from the grid, not from the
					// menu's open button.
					cu.isOne = true;
				}


			}
		}

	};

	/**
	 * Closes the app menu opened by addMenuView; setting layout2 to null is what lets addMenuView
	 * open a menu again and onKeyDown know no menu is open.
	 */
	private void removeNemuView() {
		layout2.removeAllViews();
		layout2 = null;
		mGrid.clearAnimation();
		r_bianlan.clearAnimation();
		fthis.setVisibility(View.VISIBLE);
		fthis.setAlpha(1);
		mGrid.setFocusable(true);
		qingli.setFocusable(true);
		shezhi.setFocusable(true);
		xitongshezhi_yuancheng.setFocusable(true);
	}

	/**
	 * Runs only while no menu is open. It fades the grid and side bar to 0.05 and makes every
	 * earlier focusable view unfocusable, so the D-pad can reach only the menu's buttons. Then it
	 * shows the selected app's icon, label and launch count over a row of four buttons.
	 */
	private void addMenuView() {

		if (layout2 == null) {
			mGrid.clearAnimation();
			Animation alphaAnim = new AlphaAnimation(1, 0.05f);
			alphaAnim.setDuration(200);  //动画时间
			alphaAnim.setFillAfter(true);
			mGrid.setAnimation(alphaAnim);

			r_bianlan.setAnimation(alphaAnim);

			fthis.setAlpha((float) 0.1);

			qingli.setFocusable(false);
			shezhi.setFocusable(false);
			xitongshezhi_yuancheng.setFocusable(false);
			mGrid.setFocusable(false);

			LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, 17);
			layout2 = new LinearLayout(this);
			layout2.setOrientation(LinearLayout.VERTICAL);
			layout2.setGravity(Gravity.CENTER);
			addContentView(layout2, ps);

			ImageView icon = new ImageView(this);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(uiUtil.dip2px(this, 128), uiUtil.dip2px(this, 128));
			icon.setLayoutParams(iconParams);
			icon.setImageDrawable(myApps.get(appIndex(mGrid.getSelectedItemPosition())).getIcon());
			layout2.addView(icon);
			Animation alphaAnimation1 = new AlphaAnimation(0, 1);
			alphaAnimation1.setDuration(400);
			alphaAnimation1.setFillAfter(true);
			icon.setAnimation(alphaAnimation1);


			TextView appName = new TextView(this);
			LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			appNameParams.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
			appName.setLayoutParams(appNameParams);
			appName.setText(myApps.get(appIndex(mGrid.getSelectedItemPosition())).getLabel());
			TextPaint tp = appName.getPaint();

			tp.setFakeBoldText(true);
			appName.setTextColor(Color.parseColor("#ffffff"));
			appName.setTextSize(28);
			appName.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));

			layout2.addView(appName);
			appName.setAnimation(alphaAnimation1);

			SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);

			final TextView openNum = new TextView(this);
			LinearLayout.LayoutParams openNumParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			openNumParams.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
			openNum.setLayoutParams(appNameParams);
			// The launch count is read from the same "data" key, the package name, that the launch
			// paths increment.
			openNum.setText("启动次数:" + sp.getInt(myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg(), 0));
			openNum.setTextColor(Color.parseColor("#ffffff"));
			openNum.setTextSize(16);
			openNum.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));

			layout2.addView(openNum);
			appName.setAnimation(alphaAnimation1);

			LinearLayout menu = new LinearLayout(this);
			menu.setOrientation(LinearLayout.HORIZONTAL);// horizontal
			LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			menuParams.setMargins(0, uiUtil.dip2px(this, 20), 0, 0);
			menu.setLayoutParams(menuParams);
			menu.setGravity(Gravity.CENTER);
			menu.setBackgroundColor(Color.parseColor("#000000"));
			menu.setAlpha((float) 0.70);
			layout2.addView(menu);

			LinearLayout.LayoutParams buttonuParams = new LinearLayout.LayoutParams(uiUtil.dip2px(this, 150), uiUtil.dip2px(this, 80));
			// These margins are raw pixels, unlike the dip2px sizes around them.
			buttonuParams.setMargins(0, 10, 0, 10);

			final Button dakai = new Button(AppsActivity.this);
			dakai.setLayoutParams(buttonuParams);

			dakai.setText("打开");
			// The four buttons start invisible; they are shown only once the menu row has scaled
			// open and their fade-in has ended.
			dakai.setVisibility(View.INVISIBLE);

			dakai.setTextColor(Color.parseColor("#ffffff"));
			dakai.setTextSize(20);
			dakai.setBackgroundResource(R.drawable.img_focus);
			menu.addView(dakai);
			dakai.requestFocus();

			dakai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						dakai.setBackgroundResource(R.drawable.img_focus);
					} else {
						dakai.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});

			dakai.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PackageManager packageManager = AppsActivity.this.getPackageManager();
					// Every menu action resolves the app from the grid's current selection; the
					// grid cannot take focus while the menu is open, so its selection is the one
					// the menu was opened on.
					String pkg =myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg();

					SharedPreferences sp = AppsActivity.this.getSharedPreferences("data", MODE_PRIVATE);
					int OpenNum = sp.getInt(pkg, 0);
					OpenNum++;
					SharedPreferences.Editor spEdit = AppsActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
					spEdit.putInt(pkg, OpenNum);
					spEdit.putString("lastOpen", pkg);

					spEdit.commit();

					Intent intent = packageManager.getLaunchIntentForPackage(pkg);
					if (intent == null) {
						System.out.println("APP not found!");
						Toast.makeText(AppsActivity.this, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
					} else {

						AppsActivity.this.startActivity(intent);

					}
				}

			});

			final Button xiezai = new Button(this);
			xiezai.setLayoutParams(buttonuParams);
			xiezai.setText("卸载");
			xiezai.setTextColor(Color.parseColor("#ffffff"));
			xiezai.setTextSize(20);
			xiezai.setVisibility(View.INVISIBLE);
			xiezai.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(xiezai);

			xiezai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						xiezai.setBackgroundResource(R.drawable.img_focus);
					} else {
						xiezai.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});
			// Asks the system to uninstall through an ACTION_DELETE intent with a package: URI; if
			// starting that throws, it falls back to running pm uninstall through util.runCmd. The
			// menu closes either way.
			xiezai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg().equals(" ") && myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg() == null) {
						Toast.makeText(getApplicationContext(), "该应用不存在！", Toast.LENGTH_SHORT).show();
					} else {
						try {
							Intent intent = new Intent();

							intent.setAction("android.intent.action.DELETE");

							intent.setData(Uri.parse("package:" + myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg()));
							startActivity(intent);
						} catch (Exception e) {

							util.runCmd("pm uninstall " + myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg());
						}
					}

					removeNemuView();
				}
			});
			final Button shiyongcishu = new Button(AppsActivity.this);
			shiyongcishu.setLayoutParams(buttonuParams);
			shiyongcishu.setText("重置次数");
			shiyongcishu.setTextColor(Color.parseColor("#ffffff"));
			shiyongcishu.setTextSize(20);
			shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
			shiyongcishu.setVisibility(View.INVISIBLE);
			menu.addView(shiyongcishu);

			shiyongcishu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						shiyongcishu.setBackgroundResource(R.drawable.img_focus);
					} else {
						shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});

			// Sets the stored launch count to 0, so the app sorts among the least used on the next
			// loadAppsSys.
			shiyongcishu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					SharedPreferences.Editor spEdit = AppsActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
					spEdit.putInt(myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg(), 0);
					spEdit.commit();
					openNum.setText("启动次数:0");
				}
			}); 

			final Button zhiding = new Button(this);
			zhiding.setLayoutParams(buttonuParams);
			zhiding.setText("置顶");
			zhiding.setTextColor(Color.parseColor("#ffffff"));
			zhiding.setTextSize(20);
			zhiding.setVisibility(View.INVISIBLE);
			zhiding.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(zhiding);

			zhiding.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						zhiding.setBackgroundResource(R.drawable.img_focus);
					} else {
						zhiding.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});
			// Stores 99999 as the launch count; the descending sort in loadAppsSys then places the
			// app ahead of any app with fewer launches.
			zhiding.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 置顶
					SharedPreferences.Editor spEdit = AppsActivity.this.getSharedPreferences("data", MODE_PRIVATE).edit();
					spEdit.putInt(myApps.get(appIndex(mGrid.getSelectedItemPosition())).getPkg(), 99999);
					spEdit.commit();
					openNum.setText("启动次数:99999");
				}
			});


			// Scales the menu row's height from 0 to full while its width stays fixed.
			ScaleAnimation ScaleAnimation = new ScaleAnimation(1, 1, 0, 1);
			ScaleAnimation.setDuration(200);
			ScaleAnimation.setInterpolator(new DecelerateInterpolator());
			menu.startAnimation(ScaleAnimation);

			ScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// One animation instance drives all four buttons; its end listener clears it
					// from them and makes them visible, so they keep responding after the fade.
					Animation animation1 = new AlphaAnimation(0, 1);
					animation1.setDuration(500);
					animation1.setFillAfter(true);
					dakai.startAnimation(animation1);

					xiezai.startAnimation(animation1);

					shiyongcishu.startAnimation(animation1);

					zhiding.startAnimation(animation1);

					animation1.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							dakai.clearAnimation();
							xiezai.clearAnimation();
							shiyongcishu.clearAnimation();
							zhiding.clearAnimation();

							dakai.setVisibility(View.VISIBLE);
							xiezai.setVisibility(View.VISIBLE);
							shiyongcishu.setVisibility(View.VISIBLE);
							zhiding.setVisibility(View.VISIBLE);
						}
					});
				}
			});
		}
	}

	private void init() {
		getResources();
		
		imBlur = (ImageView) findViewById(R.id.imBlur);
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
		// background view empty rather than failing.
		Bitmap imageBitmap = BitmapFactory.decodeFile(cu.ALBUM_PATH+ "ss.jpg");
		imBlur.setImageBitmap(imageBitmap);
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(200);
		imBlur.startAnimation(alphaAnimation);
		imBlur.setVisibility(View.VISIBLE);
		r_main = (RelativeLayout) findViewById(R.id.r_main);
		qingli = (ImageButton) findViewById(R.id.qingli);
		shezhi = (ImageButton) findViewById(R.id.shezhi);
		xitongshezhi_yuancheng = (ImageButton) findViewById(R.id.xitongshezhi_yuancheng);
		r_appList = (RelativeLayout) findViewById(R.id.r_appList);
		fthis = (ImageView) findViewById(R.id.fthis);
		fthis1 = (ImageView) findViewById(R.id.fthis1);
		fthis2 = (ImageView) findViewById(R.id.fthis2);
		fthis3 = (ImageView) findViewById(R.id.fthis3);
		qinglijieguo = (TextView) findViewById(R.id.qinglijieguo);
		r_bianlan = (RelativeLayout) findViewById(R.id.r_bianlan);
		r_qingli = (RelativeLayout) findViewById(R.id.r_qingli);
		r_shezhi = (RelativeLayout) findViewById(R.id.r_shezhi);
		r_yuanchenganzhuang = (RelativeLayout) findViewById(R.id.r_yuanchenganzhuang);
		mGrid = (GridView) findViewById(R.id.apps_list);
		
		

		// The "donghua" preference (default 1) picks the grid's layout animation: 0 to 3 index
		// this array directly, and 4 uses ls[0] with the grid hidden, then scales it in when the
		// layout animation ends.
		LayoutAnimationController[] ls = new LayoutAnimationController[4];
		ls[0] = myAnim.none(mGrid);
		ls[1] = myAnim.TleUp(this);
		ls[2] = myAnim.pop_nrl();

		ls[3] = myAnim.pop_rdm();
		final SharedPreferences spEdit = this.getSharedPreferences("data", MODE_PRIVATE);
		
		if(spEdit.getInt("donghua", 1)==4){
			mGrid.setAlpha((float) 0);
			mGrid.setLayoutAnimation(ls[0]);
		}else{

			mGrid.setLayoutAnimation(ls[spEdit.getInt("donghua", 1)]);
		}

		mGrid.setLayoutAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// This read defaults to 0 and the one above to 1; both only test for 4, so a
				// missing key behaves the same in both.
				if(spEdit.getInt("donghua", 0)==4){
					mGrid.setAlpha((float) 1);
					Animation animation1 = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					animation1.setDuration(600);
					animation1.setInterpolator(new OvershootInterpolator(1));
					mGrid.startAnimation(animation1);
					
				}
				// After the entry animation, the highlight is sized to one column (grid width / 5)
				// and to the first child's height, so the grid needs at least one child by now.
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams)fthis.getLayoutParams();
				ps.width = mGrid.getWidth() / 5;
				ps.height = mGrid.getChildAt(0).getHeight();
				fthis.setLayoutParams(ps);
				fthis.setVisibility(View.VISIBLE);

				// Selecting cell 0 places the highlight, then the side bar slides in from its own
				// width to the left; isListOn becomes true only when that slide ends.
				mGrid.setSelection(0);
				r_bianlan.clearAnimation();
				r_bianlan.setVisibility(View.VISIBLE);
				Animation translateAnimation = new TranslateAnimation(-r_bianlan.getWidth(), 0, 0, 0);
				translateAnimation.setDuration(50);
				translateAnimation.setInterpolator(new DecelerateInterpolator());
				translateAnimation.setFillAfter(true);
				r_bianlan.startAnimation(translateAnimation);

				translateAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						r_bianlan.clearAnimation();
						r_bianlan.setVisibility(View.VISIBLE);
						isListOn=true;
					}
				});


			}
		});


		bianlanxian =(ImageView)findViewById(R.id.bianlanxian);
		jiantou=(ImageView)findViewById(R.id.jiantou);
		jiantou.setAlpha(0);

	}

	/**
	 * Splits on "~"; consecutive separators give empty entries and trailing empty entries are
	 * dropped, following String.split.
	 */
	private String[] stringSplit(String oldString) { 
		return oldString.split("~");// 按 ~ 分割
	}

	/**
	 * Returns every installed package without FLAG_SYSTEM except this app itself. If an adapter
	 * already exists it is refreshed with the current static lists, which this method does not
	 * rebuild.
	 */
	public static List<PackageInfo> loadApps(Context context) {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();

		String myPkgName = context.getPackageName();
		for(int i =0;i<packageInfos.size();i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			
			// A package counts as user-installed when the FLAG_SYSTEM bit of its application flags
			// is clear.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if (!packageInfo.applicationInfo.packageName.equals(myPkgName)) {
					
					
					myPackageInfos.add(packageInfo);

				}
			} else {
				sysPackageInfos.add(packageInfo);
			}
		}
		
		if (appsAdapter != null) {
			
			appsAdapter.setList(myApps,wenjianjiaList);
			appsAdapter.notifyDataSetChanged();
		}
		return myPackageInfos;
	}

	/**
	 * Rebuilds the static myApps from the same user-package filter as loadApps, giving each app
	 * its icon, label, package name and stored launch count. Returns system packages that have a
	 * launch intent and a resolvable launcher activity.
	 */
	public static List<PackageInfo> loadAppsSys(Context context) {

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();
		myApps = new ArrayList<myPackage>();
		SharedPreferences sp = context.getSharedPreferences("data", MODE_PRIVATE);
		SharedPreferences.Editor spEdit = context.getSharedPreferences("data", MODE_PRIVATE).edit();
		// Records how many packages are installed in total, system ones included.
		spEdit.putInt("myAppsSize", packageInfos.size());

		String myPkgName = context.getPackageName();
		for(int i =0;i<packageInfos.size();i++) {
			
			PackageInfo packageInfo = packageInfos.get(i);
		
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				if (!packageInfo.applicationInfo.packageName.equals(myPkgName)) {
					
					
					myPackageInfos.add(packageInfo);

					// Writes each user app's count back under its package name, so every listed
					// package ends up with a key, 0 when it had none.
					spEdit.putInt(packageInfo.packageName,sp.getInt(packageInfo.packageName, 0));
					myPackage myPackage = new myPackage();
					myPackage.setIcon(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
					myPackage.setLabel(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
					myPackage.setPkg(packageInfo.packageName);
					myPackage.setOpenNum(sp.getInt(packageInfo.packageName, 0));
					myApps.add(myPackage);
				}
			} else {
				
				//可以通过Packagemanager的getLaunchIntentForPackage方法，如果找不到这个包的android.intent.action.MAIN的Intent那么会返回空值。
				
				PackageManager packageManager = context.getPackageManager();
				Intent intent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
				if (intent != null) {
					//这里需要用到resolveActivity方法，如果找到了这个activity就返回其ResolveInfo对象。
					
					Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
					resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					resolveIntent.setPackage(packageInfo.packageName);
					ResolveInfo r = context.getPackageManager().resolveActivity(resolveIntent,PackageManager.GET_RESOLVED_FILTER);
					if (r != null) {
						
						sysPackageInfos.add(packageInfo);
					}
				
				}

			}
		}
		
		// apply writes in the background, unlike the commit calls in the launch paths.
		spEdit.apply();
		// Sorts by launch count, highest first: counts 3, 99999 and 0 give the order 99999, 3, 0.
		Collections.sort(myApps, new Comparator<myPackage>() {
			public int compare(myPackage lhs, myPackage rhs) {
				return rhs.getOpenNum().compareTo(lhs.getOpenNum());
			}
		});
		
		if (appsAdapter != null) {
			
			appsAdapter.setList(myApps,wenjianjiaList);
			appsAdapter.notifyDataSetChanged();
		}
	
		return sysPackageInfos;
	}

	/**
	 * For each running process with importance above 300 (IMPORTANCE_SERVICE), calls
	 * restartPackage on every package in it that util.isBelongToWhiteList does not accept and that
	 * is not this app.
	 */
	public static int  killAll(Context cxt)
	{	int l=0;
		ActivityManager activityManger= (ActivityManager)cxt.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list=activityManger.getRunningAppProcesses();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				ActivityManager.RunningAppProcessInfo apinfo=list.get(i);
				int [] pids=new int[]{apinfo.pid};
				Debug.MemoryInfo[] memoryInfo=activityManger.getProcessMemoryInfo(pids);
				// l ends as the dalvikPrivateDirty of the last process in the list, or 0 when the
				// list is null or empty.
				l=memoryInfo[0].dalvikPrivateDirty;
				String pkgList[]=apinfo.pkgList;
				String myPkgName = cxt.getPackageName();
				if(apinfo.importance>300){
					for (int j = 0; j < pkgList.length; j++)
					{
						if (!util.isBelongToWhiteList(cxt, pkgList[j])){
							if(!myPkgName.equals(pkgList[j]))
							{
								activityManger.restartPackage(pkgList[j]);
							}
						}
					}
				}
			}
		}
		return l;
	}

	/**
	 * Hides the highlights, empties the side bar and slides the grid down by the screen height
	 * minus 200 px while fading it over 200 ms. When that ends it starts MainActivity without a
	 * transition.
	 */
	private void downBack() {



		fthis.clearAnimation();
		fthis1.clearAnimation();
		fthis.setVisibility(View.GONE);
		fthis.setAlpha(0);
		fthis1.setVisibility(View.GONE);

		r_bianlan.clearAnimation();
		r_bianlan.removeAllViews();
		bianlanxian.setAlpha(0);


		AnimationSet set = new AnimationSet(this, null);
		Animation animation = new TranslateAnimation(0,0, 0, screenHeigh-200);

		animation.setDuration(200);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setFillAfter(true);  

		Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(200);

		animation.setFillAfter(true);
		set.addAnimation(animation);
		set.addAnimation(alphaAnimation);
		set.setFillAfter(true);

		mGrid.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() { 

			@Override
			public void onAnimationStart(Animation animation) {
				// Touches MainActivity's static imBlur and r_main, so those views must already
				// exist when this runs.
				MainActivity.imBlur.setVisibility(View.GONE);
				Animation alphaAnimation = new AlphaAnimation(1.0f,
						0.0f);
				alphaAnimation.setDuration(300);
				alphaAnimation.setFillAfter(true);
				imBlur.startAnimation(alphaAnimation);
				imBlur.setVisibility(View.GONE);
				MainActivity.r_main.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The auto-return timer is cancelled here because this path already returns to
				// MainActivity.
				if (backTimer != null) {
					backTimer.cancel();
					backTimer = null;
				}
				bianlanxian.setVisibility(View.INVISIBLE);
				isClick = true;
				Intent it = new Intent(AppsActivity.this, MainActivity.class);
				startActivity(it);
				overridePendingTransition(0, 0);

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first BACK press closes the app menu when one is open; false is returned for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (layout2 != null) {
				removeNemuView();
			}
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new HomeWatcher is made and started on each resume and stopped in onPause.
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(this);
		mHomeWatcher.startWatch();
		// After a pause has cleared backTimer, resuming starts a fresh full 300-second wait.
		if (backTimer == null) {
			scheduleBack();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mHomeWatcher.setOnHomePressedListener(null);
		mHomeWatcher.stopWatch();
		if (backTimer != null) {
			backTimer.cancel();
			backTimer = null;
		}
		// Drops a return message already queued by the timer thread, so it cannot run downBack
		// after the pause.
		handler.removeMessages(2);

	}

	private void scheduleBack() {
		// Replaces backTimer without cancelling an old one; both callers only reach this while no
		// timer is pending.
		backTimer= new Timer();
		TimerTask backTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the return goes through handler to
				// reach the UI thread.
				Message m = new Message();
				m.what = 2;
				handler.sendMessage(m);
			}
		};
		// 300 * 1000 ms is 300 seconds.
		backTimer.schedule(backTask, 300 * 1000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHomeLongPressed() {
	}

	@Override
	public void onHomePressed() {
		Log.e("------------------------", "dddddddddddddddddddddd");
	}

}
