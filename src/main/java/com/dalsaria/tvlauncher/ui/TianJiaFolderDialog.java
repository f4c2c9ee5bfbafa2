/*
 * Shows a grid of apps from fApps in a dialog, and a click on an item files that app under the
 * number WenJianJiaHao. The click stores the package name in the "wenjianjia" preferences with
 * WenJianJiaHao as its value, builds an app list for that number and opens a FolderDialog on it.
 * It then closes itself and reloads IndexActivityBackup's lists. addMenuView lays a detail panel
 * over the grid with the app's icon, title, launch count from the "data" preferences and action
 * buttons, whose clicks all go to onClick. removeNemuView takes that panel down, and Back closes
 * the panel before it closes the dialog. setBottom calls from child dialogs are passed on to the
 * caller's callback when one is set.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.adapter.folderAdapter;
import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.util.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TianJiaFolderDialog extends Dialog implements View.OnKeyListener,
		View.OnClickListener {
   /**
    * Holds the FolderDialog most recently opened by an item click; being static, it is shared by
    * every instance and outlives this dialog.
    */
   public static  Dialog folderDialog=null;
	Context context;
	private GridView mGrid;
	private int width;
	private int height;
	private float FthisX = 0, FthisY = 0;
	/**
	 * Set by onKey to the numeric value of the last D-pad key code pressed (19 up, 20 down, 21
	 * left, 22 right, matching the KeyEvent constants).
	 */
	private int keyEven = 0;
	private TextView title;
	private ImageView fthis;
	/**
	 * Backs the grid: each map carries "pkg", "icon" and "title" entries, and grid positions index
	 * straight into this list.
	 */
	private ArrayList<HashMap<String, Object>> fApps;

	// 菜单展开属性
	private LinearLayout layout2;

	/**
	 * Written as the preference value for a clicked package; the value 9999 selects a separate way
	 * of building the folder list.
	 */
	private int WenJianJiaHao = 0;
	private int densityDpi = 0;
	private int size = 0;
	/**
	 * May be null; every forwarding call checks it first.
	 */
	private TianJiaFolderDialogCallback callback;

	/**
	 * Implemented by the caller to receive setBottom calls passed on from FolderDialog and
	 * WenJianJiaXuanZeDialog.
	 */
	public interface TianJiaFolderDialogCallback {
		public void setBottom(Context context, int KeiWeiHao);
	}

	/**
	 * Only stores the arguments; the views are found in onCreate, so mGrid, fthis and title stay
	 * null until the dialog is created.
	 */
	public TianJiaFolderDialog(Context context, int theme,
			ArrayList<HashMap<String, Object>> fApps, int width, int height,
			int WenJianJiaHao, int densityDpi, int size,
			TianJiaFolderDialogCallback callback) {
		super(context, theme);
		this.context = context;
		this.width = width;
		this.height = height;
		this.fApps = fApps;
		this.WenJianJiaHao = WenJianJiaHao;
		this.densityDpi = densityDpi;
		this.size = size;
		this.callback = callback;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tianjiafolderialog);
		SharedPreferences sp = context.getSharedPreferences("wenjianjia",
				Activity.MODE_PRIVATE);
		// 标题
		title = (TextView) this.findViewById(R.id.title);
		// is240 picks the title size: 16dp or else 12dp, converted to pixels and applied with
		// COMPLEX_UNIT_PX so the size is not scaled a second time.
		if (uiUtil.is240(densityDpi)) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiUtil.dip2px(context, 16));
		} else {
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiUtil.dip2px(context, 12));
		}

		title.setText("添加");

		mGrid = (GridView) this.findViewById(R.id.apps_list);
		fthis = (ImageView) this.findViewById(R.id.fthis);
		// The adapter gets the same fApps list, so every position the listeners report can be used
		// as an index into fApps.
		mGrid.setAdapter(new folderAdapter(context, fApps, width, height,
				densityDpi, false, false));
		mGrid.setOnItemClickListener(listener);
		mGrid.setOnKeyListener(this);

		mGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The highlight takes the selected cell's size; the cast needs fthis to sit in a
				// RelativeLayout, and setLayoutParams is what triggers a new layout.
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) fthis.getLayoutParams();

				ps.width = view.getWidth();
				ps.height = view.getHeight();
				fthis.setLayoutParams(ps);
				if ((mGrid.getLastVisiblePosition() + 1) % 5 != 0) {
					int x = (mGrid.getLastVisiblePosition() + 1) % 5;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mGrid.setLayoutAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {// 动画开始时的处理

			}

			public void onAnimationRepeat(Animation animation) {// 动画重复执行时的处理

			}

			public void onAnimationEnd(Animation animation) {// 动画执行完成时的处理
				// After the grid's layout animation the highlight is sized to one fifth of the
				// grid width and the first child's height; a 1000px wide grid gives a 200px wide
				// highlight.
				RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) fthis.getLayoutParams();
				ps.width = mGrid.getWidth() / 5;
				ps.height = mGrid.getChildAt(0).getHeight();
				fthis.setLayoutParams(ps);
			}
		});

	}

	/**
	 * Files the clicked app under WenJianJiaHao, opens the folder view for that number, then
	 * closes this dialog and refreshes IndexActivityBackup.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
    	 	SharedPreferences sp = context.getSharedPreferences("wenjianjia",Activity.MODE_PRIVATE);
			SharedPreferences.Editor spEdit = sp.edit();
			// commit writes synchronously, so the lists rebuilt below and the reloads at the end
			// already see the new value.
			spEdit.putInt(fApps.get(position).get("pkg").toString(),WenJianJiaHao);
			spEdit.commit();
		
			// This local list hides the field, so the grid's data stays as it was; the new list
			// only feeds the FolderDialog.
			ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> sApps = new ArrayList<HashMap<String, Object>>();

			// Folder 9999 lists the apps from IndexActivityBackup.loadAppsSys, then every installed
			// package whose stored folder number is 9999. Other numbers get their list from
			// loadWenJianJiaWai.
			if (WenJianJiaHao == 9999) {
				List<PackageInfo> packageInfos = IndexActivityBackup
						.loadAppsSys(context);
				PackageManager packageManager = context.getPackageManager();
				
		    	 	SharedPreferences sp2 = context.getSharedPreferences("wenjianjia",Activity.MODE_PRIVATE);
				
				for (int i = 0; i < packageInfos.size(); i++) {
					 
					PackageInfo packageInfo = packageInfos.get(i);

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("pkg", packageInfo.packageName);
					map.put("icon",
							packageInfo.applicationInfo.loadIcon(packageManager));
					map.put("title",
							packageInfo.applicationInfo.loadLabel(packageManager));
					// A package with no stored number gets 0 here.
					map.put("wenjianjia",sp2.getInt(packageInfo.packageName,0));

					fApps.add(map);
				}

				List<PackageInfo> packageInfos2 = context.getPackageManager()
						.getInstalledPackages(0);
				for (int x = 0; x < packageInfos2.size(); x++) {
					 
					PackageInfo packageInfo = packageInfos2.get(x);

					// Only packages whose stored number equals 9999 are added in this second pass
					// over all installed packages.
					if ( sp2.getInt(packageInfo.packageName,0)==9999) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("pkg", packageInfo.packageName);
						map.put("icon",
								packageInfo.applicationInfo
										.loadIcon(packageManager));
						map.put("title",
								packageInfo.applicationInfo
										.loadLabel(packageManager));
						map.put("wenjianjia",sp2.getInt(packageInfo.packageName,0));
						fApps.add(map);
					}
				}
			} else {
				fApps = IndexActivityBackup.loadWenJianJiaWai(context, WenJianJiaHao,
						false);
			}
			 
			// The FolderDialog is built on the rebuilt list, and its setBottom is passed on to
			// this dialog's callback when one is set.
			folderDialog = new FolderDialog(context, R.style.MyDialog, fApps, width,
					height, densityDpi, WenJianJiaHao, size, true, true, new FolderDialog.FolderDialogCallback() {

						@Override
						public void setBottom(Context context, int KeiWeiHao) {
							if (callback != null) {
								callback.setBottom(context, KeiWeiHao);
							}
						} 

					});
			folderDialog.show();

			// The window is resized after show(); each side is the constructor's size minus a
			// margin, so 1920 by 1080 gives 1720 by 980.
			Window dialogWindow = folderDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = width - 200; // 宽度
			lp.height = height - 100; // 高度
			dialogWindow.setAttributes(lp);

			// 透明动画
			try {
              // Dims the launcher grid to 0.2 while the folder is open; on platforms without
              // View.setAlpha the NoSuchMethodError is caught and printed.
              IndexActivityBackup.mGrid.setAlpha(0.2f);
			}catch ( NoSuchMethodError e){
				e.printStackTrace();
			}
			// 监听事件
			folderDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Full opacity is restored on dismissal only while LauncherState.isAlpha is
					// true.
					if(LauncherState.isAlpha) {
					try {
						IndexActivityBackup.mGrid.setAlpha(1f);
					}
					 catch ( NoSuchMethodError e){
						e.printStackTrace();
					} 
				} 
				}
			});
             
			// This dialog closes itself once the folder dialog is up; the three loads then rebuild
			// the launcher's lists from the updated preferences.
			dismiss();
			IndexActivityBackup.loadApps(context);
			IndexActivityBackup.loadAppsSys(context);
			IndexActivityBackup.loadWenJianJiaAll(context,true);
		}
		
		};

	// 加载系统桌面程序
	private List<PackageInfo> loadAppsSys() {
		// Returns installed system-flagged packages that have a launch intent and also resolve an
		// ACTION_MAIN plus CATEGORY_LAUNCHER activity; user packages are gathered into
		// myPackageInfos, which is not returned.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);
		List<PackageInfo> myPackageInfos = new ArrayList<PackageInfo>();
		List<PackageInfo> sysPackageInfos = new ArrayList<PackageInfo>();
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			// A clear FLAG_SYSTEM bit marks a user-installed package.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				myPackageInfos.add(packageInfo);
			} else {
				PackageManager pm = context.getPackageManager();
				Intent intent = new Intent();

				intent = pm.getLaunchIntentForPackage(packageInfo.packageName);

				if (intent != null) {
					Intent intent2 = new Intent(Intent.ACTION_MAIN, null);
					intent2.addCategory(Intent.CATEGORY_LAUNCHER);
					intent2.setPackage(packageInfo.packageName);
					int flag = 32;
					ResolveInfo r = context.getPackageManager()
							.resolveActivity(intent2, flag);
					// A package with no matching launcher activity is left out.
					if (r != null) {
						sysPackageInfos.add(packageInfo);
					}
				}
			}
		}

		return sysPackageInfos;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getRepeatCount() == 0) {
			// 左
			keyEven = 21;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
				&& event.getRepeatCount() == 0) {
			keyEven = 19;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getRepeatCount() == 0) {
			// 下
			keyEven = 20;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getRepeatCount() == 0) {
			// 右
			keyEven = 22;
		}

		return false;
	}

	/**
	 * Created by addMenuView and null before it runs; onClick tells them apart by reference.
	 */
	private Button guilei, dakai, xiezai, shiyongcishu, zhiding;
	private TextView openNum;

	/**
	 * Builds the overlay for the selected app only when layout2 is null, so repeated calls do not
	 * stack panels; it reads fApps at mGrid.getSelectedItemPosition().
	 */
	private void addMenuView() {

		if (layout2 == null) {
			// 透明渐变
			mGrid.clearAnimation();
			// Fades the grid to 0.05 over 200ms and keeps it there with fillAfter; making the grid
			// unfocusable sends D-pad focus to the menu buttons.
			Animation alphaAnim = new AlphaAnimation(1, 0.05f);
			alphaAnim.setDuration(200);
			alphaAnim.setFillAfter(true);
			mGrid.setAnimation(alphaAnim);
			fthis.setAlpha(0.1f);
			mGrid.setFocusable(false);

			LayoutParams ps = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 17);// 居中
			layout2 = new LinearLayout(context);
			layout2.setOrientation(LinearLayout.VERTICAL);
			layout2.setGravity(Gravity.CENTER);
			addContentView(layout2, ps);

			ImageView icon = new ImageView(context);
			LayoutParams iconParams = new LayoutParams(
					uiUtil.dip2px(context, 128), uiUtil.dip2px(context, 128));

			icon.setLayoutParams(iconParams);
			icon.setImageDrawable((Drawable) fApps
					.get(mGrid.getSelectedItemPosition()).get("icon"));
			layout2.addView(icon);

			// An alpha fade-in over 400ms; the same animation object is attached to the icon and
			// the name.
			Animation ScaleAnimation2 = new AlphaAnimation(0, 1);
			ScaleAnimation2.setDuration(400);
			ScaleAnimation2.setFillAfter(true);
			icon.setAnimation(ScaleAnimation2);

			// 应用程序名字
			TextView appName = new TextView(context);
			LayoutParams appNameParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			appNameParams.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
			appName.setLayoutParams(appNameParams);
			appName.setText(fApps.get(mGrid.getSelectedItemPosition())
					.get("title").toString());
			appName.getPaint().setFakeBoldText(true);
			appName.setTextColor(Color.parseColor("#ffffff"));
			appName.setTextSize(28);
			appName.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));
			layout2.addView(appName);
			appName.setAnimation(ScaleAnimation2);

			// 启动次数

			SharedPreferences sp = context.getSharedPreferences("data",
					Activity.MODE_PRIVATE);

			openNum = new TextView(context);
			LayoutParams openNumParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			openNumParams.setMargins(0, uiUtil.dip2px(context, 10), 0, 0);
			openNum.setLayoutParams(appNameParams);
			// The launch count is read from the "data" preferences under the package name, and
			// shows 0 for an app never opened from here.
			openNum.setText("启动次数:"
					+ sp.getInt(fApps.get(mGrid.getSelectedItemPosition())
							.get("pkg").toString().toString(), 0));
			openNum.setTextColor(Color.parseColor("#ffffff"));
			openNum.setTextSize(16);
			openNum.setShadowLayer(5, 2, 2, Color.parseColor("#000000"));
			layout2.addView(openNum);
			appName.setAnimation(ScaleAnimation2);

			LinearLayout menu = new LinearLayout(context);
			menu.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams menuParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			menuParams.setMargins(0, uiUtil.dip2px(context, 20), 0, 0);
			menu.setLayoutParams(menuParams);
			menu.setGravity(Gravity.CENTER);

			// The button bar is black at 0.7 alpha, so the dimmed grid shows through it.
			menu.setBackgroundColor(Color.parseColor("#000000"));
			menu.setAlpha(0.7f);

			layout2.addView(menu);

			LayoutParams buttonuParams = new LayoutParams(
					uiUtil.dip2px(context, 150), uiUtil.dip2px(context, 80));

			// These vertical margins are 10 raw pixels, unlike the dip-converted button size.
			buttonuParams.setMargins(0, 10, 0, 10);

			guilei = new Button(context);
			guilei.setLayoutParams(buttonuParams);
			guilei.setText("归类");
			guilei.setTextColor(Color.parseColor("#ffffff"));
			guilei.setTextSize(20);

			// guilei, dakai and xiezai start INVISIBLE, so they keep their place in the bar and
			// only appear after the fade-in; shiyongcishu and zhiding are GONE and take no space.
			guilei.setVisibility(View.INVISIBLE);

			guilei.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(guilei);
			// Each button swaps its background between img_focus and button_shezhi as focus moves,
			// so the focus drawable marks the current button.
			guilei.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						guilei.setBackgroundResource(R.drawable.img_focus);
					} else {
						guilei.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});

			dakai = new Button(context);
			dakai.setLayoutParams(buttonuParams);
			dakai.setText("打开");
			dakai.setVisibility(View.INVISIBLE);
			dakai.setTextColor(Color.parseColor("#ffffff"));
			dakai.setTextSize(20);

			dakai.setBackgroundResource(R.drawable.img_focus);
			menu.addView(dakai);
			// dakai starts with the focus drawable and asks for focus, which makes open the
			// default action.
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

			xiezai = new Button(context);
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
			
			shiyongcishu = new Button(context);
			shiyongcishu.setLayoutParams(buttonuParams);
			shiyongcishu.setText("重置次数");
			shiyongcishu.setTextColor(Color.parseColor("#ffffff"));
			shiyongcishu.setTextSize(20);

			shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
			shiyongcishu.setVisibility(View.GONE);
			menu.addView(shiyongcishu);
			shiyongcishu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						shiyongcishu.setBackgroundResource(R.drawable.img_focus);
					} else {
						shiyongcishu
								.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});
			zhiding = new Button(context);
			zhiding.setLayoutParams(buttonuParams);
			zhiding.setText("置顶");
			zhiding.setTextColor(Color.parseColor("#ffffff"));
			zhiding.setTextSize(20);

			zhiding.setVisibility(View.GONE);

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

			// Grows the bar vertically from zero to full height over 200ms, from the default top
			// pivot; when that ends a 500ms fade-in runs on the three buttons.
			ScaleAnimation ScaleAnimation1 = new ScaleAnimation(1, 1, 0, 1);
			ScaleAnimation1.setDuration(200);
			ScaleAnimation1.setInterpolator(new DecelerateInterpolator());
			menu.startAnimation(ScaleAnimation1);
			ScaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {// 动画开始时的处理
				}

				public void onAnimationRepeat(Animation animation) {// 动画重复执行时的处理
				}

				public void onAnimationEnd(Animation animation) {// 动画执行完成时的处理
					Animation ScaleAnimation2 = new AlphaAnimation(0, 1);
					ScaleAnimation2.setDuration(500);
					ScaleAnimation2.setFillAfter(true);
					dakai.startAnimation(ScaleAnimation2);
					xiezai.startAnimation(ScaleAnimation2);
					guilei.startAnimation(ScaleAnimation2);

					ScaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {// 动画开始时的处理
						}

						public void onAnimationRepeat(Animation animation) {// 动画重复执行时的处理
						}

						public void onAnimationEnd(Animation animation) {// 动画执行完成时的处理
						
							// Clearing the filled-after animations first lets the visibility set
							// below decide what is drawn.
							dakai.clearAnimation();
							xiezai.clearAnimation();

							shiyongcishu.clearAnimation();
							zhiding.clearAnimation();
							guilei.clearAnimation();
							dakai.setVisibility(View.VISIBLE);
							xiezai.setVisibility(View.VISIBLE);

							shiyongcishu.setVisibility(View.GONE);
							zhiding.setVisibility(View.GONE);
							guilei.setVisibility(View.VISIBLE);
						}
					});
				}
			});

			// All five buttons send their clicks to onClick.
			dakai.setOnClickListener(this);
			xiezai.setOnClickListener(this);
			shiyongcishu.setOnClickListener(this);
			zhiding.setOnClickListener(this);
			guilei.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Adds one to the package's launch count in "data" (3 becomes 4) and records it as
		// "lastOpen" before launching; when no launch intent exists a toast is shown, and the
		// count stays increased.
		if (v == dakai) {
			PackageManager packageManager = context.getPackageManager();
			String pkg = fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
					.toString();
			SharedPreferences sp = context.getSharedPreferences("data",
					Activity.MODE_PRIVATE);
			int OpenNum = sp.getInt(pkg, 0);
			OpenNum++;
			SharedPreferences.Editor spEdit = context.getSharedPreferences("data",Activity.MODE_PRIVATE).edit();
			spEdit.putInt(pkg, OpenNum);
			spEdit.putString("lastOpen", pkg);
			spEdit.commit();
			Intent intent = new Intent();
			intent = packageManager.getLaunchIntentForPackage(pkg);
			if (intent == null) {
				System.out.println("APP not found!");
				Toast.makeText(context, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式",
						Toast.LENGTH_SHORT).show();
			} else {
				context.startActivity(intent);
			}

		} else if (v == xiezai) {
			// Closes the dialog and asks the system to uninstall through ACTION_DELETE with a
			// package: URI; if startActivity throws, util.runCmd runs pm uninstall for the package
			// instead.
			if (fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
					.toString().equals(" ")
					&& fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
							.toString() == null) {

				Toast.makeText(context.getApplicationContext(), "该应用不存在！",
						Toast.LENGTH_SHORT).show();
			} else {
				dismiss();
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DELETE);
					intent.setData(Uri.parse("package:"
							+ fApps.get(mGrid.getSelectedItemPosition())
									.get("pkg").toString()));
					context.startActivity(intent);
				} catch (Exception e) {
					util.runCmd("pm uninstall "
							+ fApps.get(mGrid.getSelectedItemPosition())
									.get("pkg").toString());

				}
			}
			// 删除布局
			removeNemuView();

		} else if (v == shiyongcishu) {
			// Resets the stored launch count to 0 and updates the label to match.
			SharedPreferences.Editor spEdit = context.getSharedPreferences("data",Activity.MODE_PRIVATE).edit();
			spEdit.putInt(fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
					.toString(), 0);
			spEdit.commit();
			openNum.setText("启动次数:0");
		} else if (v == zhiding) {
			// Writes 99999 as the launch count and shows it in the label.
			SharedPreferences.Editor spEdit = context.getSharedPreferences("data",Activity.MODE_PRIVATE).edit();
			spEdit.putInt(fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
					.toString(), 99999);
			spEdit.commit();
			openNum.setText("启动次数:99999");
		} else if (v == guilei) {

			// Closes the overlay before opening the folder picker for the selected package; the
			// grid selection is unchanged, so the position read below still names the same app.
			if (layout2 != null) {
				removeNemuView();
			}

			WenJianJiaXuanZeDialog wenJianJiaXuanZeDialog = new WenJianJiaXuanZeDialog(
					context,
					R.style.MainDialog,
					fApps.get(mGrid.getSelectedItemPosition()).get("pkg")
							.toString(),
					new WenJianJiaXuanZeDialog.WenJianJiaXuanZeDialogCallback() {

						@Override
						public void setBottom(Context context, int KeiWeiHao) {
							if (callback != null) {
								callback.setBottom(context, KeiWeiHao);
							}
						}

					});
			wenJianJiaXuanZeDialog.show();
			wenJianJiaXuanZeDialog
					.setOnDismissListener(new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							// When the picker closes, the launcher lists are reloaded, this dialog
							// is closed and the launcher grid is made fully opaque again.
							IndexActivityBackup.loadApps(context);
							IndexActivityBackup.loadAppsSys(context);
							IndexActivityBackup.loadWenJianJiaAll(context,true);
							dismiss();
							try {
							  IndexActivityBackup.mGrid.setAlpha(1);
							}catch ( NoSuchMethodError e){
								e.printStackTrace();
							}
						}
					});
		}
	}

	/**
	 * Empties layout2 and nulls it so the next addMenuView rebuilds it; the empty layout stays in
	 * the content view. Expects layout2 to be non-null.
	 */
	private void removeNemuView() {
		layout2.removeAllViews();
		layout2 = null;
		mGrid.clearAnimation();
		fthis.setAlpha(1f);
		mGrid.setFocusable(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// 如果菜单铺满
			if (event.getRepeatCount() == 0) {
				if (layout2 != null) {

					removeNemuView();
					return true;
				} else {
					IndexActivityBackup.mGrid.setAlpha(1f);
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
