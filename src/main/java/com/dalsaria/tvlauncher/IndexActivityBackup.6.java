package com.dalsaria.tvlauncher;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.kuaichuanzhushou.trans.filehelper.android.AndroidLauncher;
import com.dalsaria.tvlauncher.ui.ChongMingMingWenJianJiaXuanZeDialog;
import com.dalsaria.tvlauncher.ui.FolderDialog;
import com.dalsaria.tvlauncher.ui.New_kuaijie_Apps_Dialog;
import com.dalsaria.tvlauncher.ui.ShanChuTiShiDialog;
import com.dalsaria.tvlauncher.ui.TianJiaFolderDialog;
import com.dalsaria.tvlauncher.ui.WenJianJiaXuanZeDialog;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import com.dalsaria.tvlauncher.util.NeiCunUtil;
import com.dalsaria.tvlauncher.util.util;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This activity handles clicks from the four slot buttons, the side buttons and the long-press
 * menu buttons on the app grid.
 */
public class IndexActivityBackup extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnKeyListener, HomeWatcher.OnHomePressedListener {


	/**
	 * This is static and shared. Its selected position is what every menu action reads.
	 */
	public static GridView mGrid;

	public static Dialog folderDialog;

	public ImageView jiantou;
	private FrameLayout qingli;
	private FrameLayout kuaisou;
	private FrameLayout shezhi;

	long totalMemory;
	long availMemory;
	private long before;


	private long after;

	ImageView img_qingli;
	private Button KenWei1;
	private Button KenWei2;
	private Button KenWei3;
	private Button KenWei4;
	private Button dakai;
	private Button zhiding;
	private Button guilei;
	private Button WenJianJiaChongMingMing;
	private Button WenJianJiaShanChu;
	private Button WenJianJiaTianJiaApp;
	private Button xiezai;
	private Button shiyongcishu;

	private int screenWidth;
	private int screenHeigh;
	static int densityDpi;
	private TextView openNum;

	private LinearLayout layout2;
	/**
	 * This is static. Entries are reached through grid positions shifted by cu.WenJianJiaNum.
	 */
	public static List<myPackage> myApps;
	private RelativeLayout r_all;
	private FrameLayout xitongshezhi_yuancheng;
	Bitmap imageBitmap;

	/**
	 * Every click first runs the slot block below and only then the second if-chain from qingli
	 * down. Both parts run for the same view.
	 */
	@Override
	public void onClick(View v) {
		int kenweihao = 0;
		// The "kenwei" file holds one value per slot under "kenwei1" to "kenwei4". A package name
		// launches that app. A numeric value opens a folder, with "0" meaning the system app list.
		// Anything else opens the shortcut picker for that slot.
		SharedPreferences sp = getSharedPreferences("kenwei", Context.MODE_PRIVATE);
		switch (v.getId()) {
			case R.id.KenWei1:
				kenweihao = 1;
				MobclickAgent.onEvent(this, "KenWei1");
				break;
			case R.id.KenWei2:
				kenweihao = 2;
				MobclickAgent.onEvent(this, "KenWei2");
				break;
			case R.id.KenWei3:
				kenweihao = 3;
				MobclickAgent.onEvent(this, "KenWei3");
				break;
			case R.id.KenWei4:
				kenweihao = 4;
				MobclickAgent.onEvent(this, "KenWei4");
				break;

			default:
				break;
		}
		PackageManager packageManager = this.getPackageManager();
		// The open count is bumped and lastOpen is written before the launch check, so this
		// happens whether or not an app starts. For example, a stored count of 3 becomes 4.
		String apkname = sp.getString("kenwei" + kenweihao, "");
		SharedPreferences sp1 = getSharedPreferences("data", Context.MODE_PRIVATE);
		int num = sp1.getInt(apkname, 0);
		num = num + 1;
		SharedPreferences.Editor editor = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
		editor.putInt(apkname, num);
		editor.putString("lastOpen", apkname);
		editor.commit();
		Intent appIntent = new Intent();
		// The result is null when no launchable package matches the stored value, which is also
		// true for a folder number or an empty slot. Those cases go to the dialog branch.
		appIntent = packageManager.getLaunchIntentForPackage(apkname);
		if (appIntent == null) {
			getPkg(IndexActivityBackup.this);
			System.out.println("APP not found!");
			// The arrow is hidden while a dialog is open. Only the shortcut picker's dismiss
			// listener shows it again; folder dialogs restore only the alpha.
			jiantou.clearAnimation();
			jiantou.setVisibility(View.GONE);
			switch (v.getId()) {
				case R.id.KenWei1:
					// View.setAlpha exists only from API 11. On older runtimes the call throws
					// NoSuchMethodError, and dimming is skipped.
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}

					sp.getString("kenwei1", "");


					if (util.isNumeric(sp.getString("kenwei1", ""))) {
						// An empty value goes to the shortcut picker even if util.isNumeric
						// accepts it.
						if (!"".equals(sp.getString("kenwei1", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							// Each entry carries pkg, icon, title and, under "wenjianjia", the
							// open count read from the "data" file.
							if (sp.getString("kenwei1", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								// The slot value must parse as an int, or Integer.parseInt throws
								// NumberFormatException.
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei1", "")), false);
							}

							// The window attributes are set after show(), so the size and gravity
							// below apply to the visible dialog.
							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									myApps.size() + cu.WenJianJiaNum, true, false);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							// The dialog is inset from the screen size. For example, a 1920x1080
							// screen gives a 1720x980 dialog.
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							// The slot number 1 is passed to the picker, and the same number goes
							// to setBottom when it closes.
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 1, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 1);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 1, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 1);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				// KenWei2, KenWei3 and KenWei4 repeat the KenWei1 handling, each with its own key
				// and slot number.
				case R.id.KenWei2:
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}
					if (util.isNumeric(sp.getString("kenwei2", ""))) {
						if (!"".equals(sp.getString("kenwei2", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							if (sp.getString("kenwei2", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei2", "")), false);
							}

							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									(cu.WenJianJiaNum + myApps.size()), true, false);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 2, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 2);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 2, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 2);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				case R.id.KenWei3:
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}
					if (util.isNumeric(sp.getString("kenwei3", ""))) {
						if (!"".equals(sp.getString("kenwei3", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							if (sp.getString("kenwei3", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei3", "")), false);
							}

							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									(cu.WenJianJiaNum + myApps.size()), true, false);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 3, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 3);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 3, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 3);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				case R.id.KenWei4:
					try {
						r_all.setAlpha(0.1f);
					} catch (NoSuchMethodError e) {
					}
					if (util.isNumeric(sp.getString("kenwei4", ""))) {
						if (!"".equals(sp.getString("kenwei4", ""))) {// 文件夹


							ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
							List<PackageInfo> sysPackages = loadAppsSys(getApplicationContext());
							if (sp.getString("kenwei4", "").equals("0")) {
								for (int i = 0; i < sysPackages.size(); i++) {
									PackageInfo p = sysPackages.get(i);
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("pkg", p.packageName);
									map.put("icon", p.applicationInfo.loadIcon(packageManager));
									map.put("title", p.applicationInfo.loadLabel(packageManager));
									int num1 = sp1.getInt(p.packageName, 0);
									map.put("wenjianjia", num1);
									fApps.add(map);
								}
							} else {
								fApps = loadWenJianJia(this, Integer.parseInt(sp.getString("kenwei4", "")), false);
							}

							FolderDialog folderDialog = new FolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, densityDpi, mGrid.getSelectedItemPosition(),
									(cu.WenJianJiaNum + myApps.size()), true, false);
							folderDialog.show();
							folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}

								}
							});
							Window dialogWindow = folderDialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);

						} else {// 快捷方式
							Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 4, densityDpi);
							dialog.show();
							Window dialogWindow = dialog.getWindow();
							WindowManager.LayoutParams lp = dialogWindow.getAttributes();
							dialogWindow.setGravity(Gravity.CENTER);
							lp.width = screenWidth - 200; // 宽度
							lp.height = screenHeigh - 100; // 高度
							dialogWindow.setAttributes(lp);
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface arg0) {
									try {
										r_all.setAlpha(1f);
									} catch (NoSuchMethodError e) {
									}
									setBottom(IndexActivityBackup.this, 4);
									jiantou.setVisibility(View.VISIBLE);
									jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

								}
							});

						}
					} else {
						Dialog dialog = new New_kuaijie_Apps_Dialog(this, R.style.MyDialog, screenWidth, screenHeigh, 4, densityDpi);
						dialog.show();
						Window dialogWindow = dialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						dialogWindow.setGravity(Gravity.CENTER);
						lp.width = screenWidth - 200; // 宽度
						lp.height = screenHeigh - 100; // 高度
						dialogWindow.setAttributes(lp);
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface arg0) {
								try {
									r_all.setAlpha(1f);
								} catch (NoSuchMethodError e) {
								}
								setBottom(IndexActivityBackup.this, 4);
								jiantou.setVisibility(View.VISIBLE);
								jiantou.startAnimation(AnimationUtils.loadAnimation(IndexActivityBackup.this, R.anim.list_anim_jiantou_xia));

							}
						});


					}
					break;
				default:
					break;
			}

		} else {
			startActivity(appIntent);

			cu.isOne = true;
		}
		if (v.getId() == R.id.qingli) {
			MobclickAgent.onEvent(this, "ZuoCe_QingLi");
			// The button is disabled before the worker starts, so a second press cannot start
			// another clearing thread while this one runs.
			qingli.setClickable(false);
			cu.isClearFinsh = false;

			// The icon spins about its centre, one turn every 300 ms. A repeat count of -1 repeats
			// without end, and the linear interpolator avoids a pause between turns.
			RotateAnimation animation = new RotateAnimation(0, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(300);
			animation.setRepeatCount(-1);// 動畫的重復次數
			animation.setInterpolator(new LinearInterpolator());//不停顿
			animation.setFillBefore(true);//動畫執行前就顯示動畫
			img_qingli.startAnimation(animation);

			// Memory reads and killAll run off the main thread. The results go back through
			// handler1 as message 1.
			new Thread() {
				@Override
				public void run() {
					totalMemory = NeiCunUtil.getTotalMemory(IndexActivityBackup.this);
					availMemory = NeiCunUtil.getAvailMemory(IndexActivityBackup.this);
					// Used memory is divided by 10 in NeiCunUtil's units. For example, a total of
					// 2000 with 800 available gives 120.
					before = (totalMemory - availMemory) / 10;
					killAll(IndexActivityBackup.this);
					totalMemory = NeiCunUtil.getTotalMemory(IndexActivityBackup.this);
					availMemory = NeiCunUtil.getAvailMemory(IndexActivityBackup.this);
					after = (totalMemory - availMemory) / 10;
					Message m = new Message();
					m.what = 1;
					handler1.sendMessage(m);

				}
			}.start();
		} else if (v.getId() == R.id.kuaisou) {
			MobclickAgent.onEvent(this, "ZuoCe_kuaisou");
			// When that package has no launch intent, startActivity fails and the catch shows
			// XiaZai_Dialog. The dialog cannot be dismissed by back.
			try {
				PackageManager pm = this.getPackageManager();
				Intent kuaisouIntent = new Intent();
				kuaisouIntent = pm.getLaunchIntentForPackage("com.tv.kuaisou");
				startActivity(kuaisouIntent);
			} catch (Exception e) {
				Dialog dialog = new XiaZai_Dialog(this, R.style.Dialog, screenWidth, screenHeigh, densityDpi);
				// TYPE_SYSTEM_ALERT needs the SYSTEM_ALERT_WINDOW permission on the platform.
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				dialog.setCancelable(false);
				dialog.show();
			}
		} else if (v.getId() == R.id.shezhi) {
			MobclickAgent.onEvent(this, "ZuoCe_SheZhi");
			Intent it = new Intent(this, SheZhiActivity.class);

			startActivity(it);


			// The bitmap is checked before recycle() so it is never recycled twice. Once recycled,
			// it must not be drawn again.
			if (imageBitmap != null) {
				if (imageBitmap.isRecycled() == false) {
					imageBitmap.recycle();
				}
			}
			System.gc();
		} else if (v.getId() == R.id.xitongshezhi_yuancheng) {
			MobclickAgent.onEvent(this, "ZuoCe_YuanCheng");
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			// commit() writes synchronously, so the value is stored before AndroidLauncher starts.
			editor1.putString("yuancheng_TAG", "huidaozhuye");
			editor1.commit();
			Intent it = new Intent(this, AndroidLauncher.class);

			startActivity(it);


			if (imageBitmap != null) {
				if (imageBitmap.isRecycled() == false) {
					imageBitmap.recycle();
				}
			}
			System.gc();
		} else if (v == dakai) {
			PackageManager pm = this.getPackageManager();
			String selectedApkName;
			// Grid positions map to myApps shifted by one less than cu.WenJianJiaNum. For example,
			// with cu.WenJianJiaNum 3 and selected position 5, the app read is myApps index 3. The
			// result must fall between 0 and myApps.size() - 1, or get() throws
			// IndexOutOfBoundsException.
			selectedApkName = myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg();
			SharedPreferences dataSp = getSharedPreferences("data", Context.MODE_PRIVATE);
			int openCount = dataSp.getInt(selectedApkName, 0);
			openCount = openCount + 1;
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			editor1.putInt(selectedApkName, openCount);
			editor1.putString("lastOpen", selectedApkName);
			editor1.commit();
			Intent launchIntent = new Intent();
			launchIntent = pm.getLaunchIntentForPackage(selectedApkName);

			// A null intent means the package has no launchable activity, so a toast is shown
			// instead.
			if (launchIntent == null) {
				System.out.println("APP not found!");
				Toast.makeText(this, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(launchIntent);
			}
		} else if (v == xiezai) {
			// A null package or a single space counts as no app.
			if (myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg() == null || myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg().equals(" ")) {
				Toast.makeText(getApplicationContext(), "该应用不存在！", Toast.LENGTH_SHORT).show();
			} else {
				// The DELETE intent asks the system to uninstall. If starting it throws,
				// util.runCmd1 is given the package name instead.
				try {
					Intent mIntent = new Intent();
					mIntent.setAction("android.intent.action.DELETE");
					mIntent.setData(Uri.parse("package:" + myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg()));
					startActivity(mIntent);
				} catch (Exception e) {
					util.runCmd1(myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg());
				}
			}
			// The menu is removed whether or not the uninstall started.
			removeNemuView();

		} else if (v == shiyongcishu) {
			// This resets the open count to 0. The lists are reloaded after the synchronous
			// commit.
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			editor1.putInt(myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg(), 0);
			editor1.commit();
			openNum.setText("启动次数:" + 0);
			if (layout2 != null) {
				removeNemuView();
			}
			loadApps(this);
			loadAppsSys(this);
			loadWenJianJiaAll(this, true);
		} else if (v == zhiding) {
			SharedPreferences.Editor editor1 = getSharedPreferences("data", Context.MODE_PRIVATE).edit();//获取编辑器
			// The count is set to 99999.
			editor1.putInt(myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg(), 99999);
			editor1.commit();
			openNum.setText("启动次数:" + 99999);
			if (layout2 != null) {
				removeNemuView();
			}
			loadApps(this);
			loadAppsSys(this);
			loadWenJianJiaAll(this, true);
		} else if (v == guilei) {
			if (layout2 != null) {
				removeNemuView();
			}
			// The menu is removed before the folder chooser opens. The lists reload only after the
			// chooser is dismissed.
			String chooseApkName = myApps.get(mGrid.getSelectedItemPosition() - (cu.WenJianJiaNum - 1)).getPkg();
			WenJianJiaXuanZeDialog wenJianJiaXuanZeDialog = new WenJianJiaXuanZeDialog(IndexActivityBackup.this, R.style.MainDialog, chooseApkName, true);
			wenJianJiaXuanZeDialog.show();
			wenJianJiaXuanZeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					loadApps(IndexActivityBackup.this);
					loadAppsSys(IndexActivityBackup.this);
					loadWenJianJiaAll(IndexActivityBackup.this, true);
				}
			});
		} else if (v == WenJianJiaTianJiaApp) {
			if (layout2 != null) {
				removeNemuView();
			}
			ArrayList<HashMap<String, Object>> fApps = new ArrayList<HashMap<String, Object>>();
			fApps = loadWenJianJiaWai(this, 0, false);
			Dialog dialog;
			Log.e("mGrid.getSelectedItemPosition", mGrid.getSelectedItemPosition() + "");
			Log.e("myApps.size", myApps.size() + "");
			Log.e(" cu.WenJianJiaNum", cu.WenJianJiaNum + "");
			// This is the first position past the last app. For example, with 10 apps and
			// cu.WenJianJiaNum 3, positions 12 and up pass 9999 instead of the position plus one.
			if (mGrid.getSelectedItemPosition() >= myApps.size() + (cu.WenJianJiaNum - 1)) {
				dialog = new TianJiaFolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, 9999, densityDpi, cu.WenJianJiaNum + myApps.size());
				dialog.show();
			} else {
				dialog = new TianJiaFolderDialog(this, R.style.MyDialog, fApps, screenWidth, screenHeigh, mGrid.getSelectedItemPosition() + 1, densityDpi, cu.WenJianJiaNum + myApps.size());
				dialog.show();
			}

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			lp.width = screenWidth - 200; // 宽度
			lp.height = screenHeigh - 100; // 高度
			dialogWindow.setAttributes(lp);
			// The grid is dimmed while the add dialog is open and restored on dismiss.
			mGrid.setAlpha(0.15f);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {

					mGrid.setAlpha(1f);

				}
			});
		} else if (v == WenJianJiaShanChu) {
			// The raw grid position is passed here with no shift, unlike the app actions that
			// index myApps.
			int selectedPosition = mGrid.getSelectedItemPosition();
			ShanChuTiShiDialog shanChuTiShiDialog = new ShanChuTiShiDialog(IndexActivityBackup.this, R.style.MyDialog, selectedPosition);
			shanChuTiShiDialog.show();
			shanChuTiShiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (layout2 != null) {
						removeNemuView();
					}

				}
			});
		} else if (v == WenJianJiaChongMingMing) {
			int selectedPosition = mGrid.getSelectedItemPosition();
			ChongMingMingWenJianJiaXuanZeDialog xinJianWenJianJiaXuanZeDialog = new ChongMingMingWenJianJiaXuanZeDialog(IndexActivityBackup.this, R.style.MyDialog, selectedPosition);
			xinJianWenJianJiaXuanZeDialog.show();
			Window dialogWindow = xinJianWenJianJiaXuanZeDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			// Only the width is set, at 800 dp converted to pixels. The height keeps the dialog
			// default.
			lp.width = uiUtil.dip2px(IndexActivityBackup.this, 800f); // 宽度
			dialogWindow.setAttributes(lp);
			xinJianWenJianJiaXuanZeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (layout2 != null) {
						removeNemuView();
					}
				}
			});
		}

	}


}
