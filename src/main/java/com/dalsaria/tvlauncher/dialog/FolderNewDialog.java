/*
 * A dialog showing one folder's apps in a grid, titled with zhuomianItem.itemName. Clicking an app
 * cell launches that package and counts the launch in the "data" preferences. Clicking a cell past
 * the end of fApps closes this dialog and opens an AddNewDialog. A long click, or MENU on the
 * selected cell, for a non-system installed app fades the grid, takes its focus away and opens a
 * MenuViewDialog; dismissing that dialog restores the grid. Child dialogs pass their setBottom
 * calls on to the FolderDialogCallback given at construction.
 */
package com.dalsaria.tvlauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.DialogAppAdapter;
import com.dalsaria.tvlauncher.bean.ZhuomianItem;
import com.dalsaria.tvlauncher.ui.MenuViewDialog;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.util.Axis;
import com.dalsaria.tvlauncher.util.DensityUtil;
import com.dalsaria.tvlauncher.util.PackageUtil;
import com.dalsaria.tvlauncher.util.PackageUtil.PackageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新的文件夹对话框
 * 
 */
public class FolderNewDialog extends Dialog implements OnKeyListener,
		OnItemLongClickListener {
	Context context;

	private GridView mGrid;
	private int width;
	private int height;
	private int densityDpi;
	/**
	 * Grid positions index into this list, and each entry's "pkg" value is read as a package name.
	 * A position at or beyond its size is handled as the add entry, not as an app.
	 */
	private ArrayList<HashMap<String, Object>> fApps;
	/**
	 * onKeyDown and removeNemuView test this for null; a non-null value means an overlay is
	 * showing that BACK should close.
	 */
	private LinearLayout layout2;
	private TextView tvTitle;
	private int keyEven = 0;
	private ZhuomianItem zhuomianItem;

	protected FolderDialogCallback callback;

	/**
	 * width and height size the child dialogs, and densityDpi picks the menu height. callback may
	 * be null, because every use checks it first.
	 */
	public FolderNewDialog(Context context, int theme,
			ArrayList<HashMap<String, Object>> fApps, int width, int height,
			int densityDpi, ZhuomianItem zhuomianItem, FolderDialogCallback callback) {
		super(context, theme);
		this.context = context;
		this.width = width;
		this.height = height;
		this.fApps = fApps;
		this.densityDpi = densityDpi;
		this.callback = callback;
		this.zhuomianItem = zhuomianItem;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_folder);

		// Axis scales the 1600x961 design size to the screen; the title and grid are laid out
		// inside this window.
		getWindow().setLayout(Axis.scaleX(1600), Axis.scaleY(961));

		tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
		tvTitle.setTextSize(DensityUtil.scaleSize(36));
		tvTitle.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Axis.scaleY(121));
		tvTitle.setLayoutParams(tvTitleParams);
		tvTitle.setText(zhuomianItem.itemName);

		mGrid = (GridView) findViewById(R.id.grid_view);

		mGrid.setAdapter(new DialogAppAdapter(context, fApps, true, true));

		mGrid.setOnItemClickListener(listener);
		mGrid.setOnKeyListener(this);
		mGrid.setOnItemLongClickListener(this);
	}
	

	private OnItemClickListener listener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// This branch dismisses the folder dialog before opening AddNewDialog, so only the new
			// dialog stays on screen.
			if (position >= fApps.size()) {
				dismiss();
				
				final Dialog tianJiaFolderDialog = new AddNewDialog(context,R.style.MyDialog,
						width, height, zhuomianItem, densityDpi,
						new AddNewDialog.TianJiaFolderDialogCallback() {
							
							@Override
							public void setBottom(Context context, int KeiWeiHao) {
								if (callback != null) {
									callback.setBottom(context, KeiWeiHao);
								}
								
							}
						});
				// The window attributes below are changed after show(), so the window already
				// exists when getWindow() is called.
				tianJiaFolderDialog.show();
				

				Window dialogWindow = tianJiaFolderDialog.getWindow();
				LayoutParams lp = dialogWindow.getAttributes();

				dialogWindow.setGravity(Gravity.CENTER);// 居中显示
				// The child dialog is 200 px narrower and 100 px shorter than the passed size; for
				// example, 1920x1080 gives 1720x980.
				lp.width = width - 200;
				lp.height = height - 100;
				dialogWindow.setAttributes(lp);
				
				// Closing AddNewDialog reports setBottom with 0, unlike the forwarded calls, which
				// pass the child's own value.
				tianJiaFolderDialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (callback != null) {
							callback.setBottom(context, 0);
						}
					}
				});
			} else {
				String pkg = fApps.get(position).get("pkg").toString()
						.toString();
				PackageManager packageManager = context.getPackageManager();

				SharedPreferences sp = context.getSharedPreferences("data",
						context.MODE_PRIVATE);
				// The launch count is keyed by package name, so a first launch reads 0 and stores
				// 1. commit() writes synchronously and runs before the launch-intent lookup, so
				// the count and lastOpen change even when the launch fails.
				int OpenNum = sp.getInt(pkg, 0);
				OpenNum++;

				Editor spEdit = context.getSharedPreferences("data",
						context.MODE_PRIVATE).edit();
				spEdit.putInt(pkg, OpenNum);
				spEdit.putString("lastOpen", pkg);
				spEdit.commit();

				Intent intent = packageManager
						.getLaunchIntentForPackage(pkg);
				// A package with no launchable activity gives a null intent, and the user gets a
				// toast instead of a launch.
				if (intent == null) {
					System.out.println("APP not found!");
					Toast.makeText(context, "应用程序信息获取失败,请检查应用程序状态或将电视盒退出安全模式", Toast.LENGTH_SHORT).show();
				} else {
					try {
						context.startActivity(intent);
					} catch (SecurityException e) {
						Toast.makeText(context, "由于系统限制，无法打开该应用市场", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	};

	/**
	 * Reacts to MENU with repeat count 0, so held-key repeats are ignored. It walks every
	 * installed package to check that the selected cell is a non-system app, then opens the same
	 * menu as a long click. It returns false, so the key event still goes on to other handlers.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
				&& event.getRepeatCount() == 0) {
			List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages(PackageType.ALL_APP);// 获取所有应用

			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo packageInfo = packageInfos.get(i);
				try {
					// The size check stops the add cell, or any position past the app list, from
					// opening the menu. The system-flag test leaves system apps without a menu.
					if (mGrid.getSelectedItemPosition() < fApps.size() && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
							packageInfo.applicationInfo.packageName.equals(fApps.get(
							mGrid.getSelectedItemPosition()).get("pkg")))

					{
						mGrid.clearAnimation();
						// The grid fades to 5% opacity over 200 ms, and fillAfter keeps it faded
						// until the dismiss listener clears the animation.
						Animation alphaAnim = new AlphaAnimation(1.0f, 0.05f);
						alphaAnim.setDuration(200);
						alphaAnim.setFillAfter(true);
						mGrid.setAnimation(alphaAnim);
						mGrid.setFocusable(false);
						mGrid.setSelected(false);
						
						MenuViewDialog menuViewDialog = new MenuViewDialog(context, R.style.MainDialog, fApps.get(mGrid.getSelectedItemPosition())
								.get("pkg").toString(), false, true, new MenuViewDialog.MenuViewDialogCallback() {
									
									@Override
									public void setBottom(Context context, int KeiWeiHao) {
										if (callback != null) {
											callback.setBottom(context, KeiWeiHao);
										}
									}
								});
						menuViewDialog.show();

						Window dialogWindow = menuViewDialog.getWindow();
						LayoutParams lp = dialogWindow.getAttributes();

						dialogWindow.setGravity(Gravity.CENTER);// 居中显示
						// The menu is a third of the passed width. Its height subtracts 430 dp on
						// 240 dpi devices and 250 dp otherwise. Listed models override this with
						// 390 dp, and the "17TV" check comes last, so its 820 dp wins.
						lp.width = width / 3;
						if (uiUtil.is240(densityDpi)) {
							lp.height = height - uiUtil.dip2px(context, 430); // 调整高度
						} else {
							lp.height = height - uiUtil.dip2px(context, 250); // 调整高度
						}
						String model = Build.MODEL;

						// 特定机型高度要做针对性处理
					if (model.contains("MagicCube") || model.contains("GIEC_S805C") || model.contains("geeya_ott_v3") || model.contains("Judou") || model.contains("Letv")) {
								lp.height =   height - uiUtil.dip2px(context, 390); // 调整高度

							}
					
					if (model.contains("17TV")) {
						lp.height =   height - uiUtil.dip2px(context, 820); // 调整高度
					}
						dialogWindow.setAttributes(lp);

						// Dismissing the menu undoes the fade and gives focus back to the grid,
						// reversing the steps above.
						menuViewDialog.setOnDismissListener(new OnDismissListener() {
							
							@Override
							public void onDismiss(DialogInterface dialog) {
								mGrid.clearAnimation();
								mGrid.setFocusable(true);
							}
						});
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					// The exception is only logged, and the loop moves on to the next package.
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	/**
	 * Empties the overlay and sets layout2 to null, so a later BACK falls through to the normal
	 * handling. It also clears the fade and makes the grid focusable again.
	 */
	private void removeNemuView() {
		layout2.removeAllViews();
		layout2 = null;
		mGrid.clearAnimation();
		mGrid.setFocusable(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Closing the overlay consumes BACK; otherwise the event goes to super,
		// the dialog's own back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 &&  layout2 != null) {
			removeNemuView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same menu flow as onKey, but it uses the long-pressed position instead of the grid
	 * selection. It returns true, so the long press is consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages(PackageType.ALL_APP);// 获取所有应用

		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo packageInfo = packageInfos.get(i);
			try {
				if (position < fApps.size() && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 &&
						packageInfo.applicationInfo.packageName.equals(fApps.get(
						position).get("pkg")))

				{
					mGrid.clearAnimation();
					Animation alphaAnim = new AlphaAnimation(1.0f, 0.05f);
					alphaAnim.setDuration(200);
					alphaAnim.setFillAfter(true);
					mGrid.setAnimation(alphaAnim);
					mGrid.setFocusable(false);
					mGrid.setSelected(false);
					
					MenuViewDialog menuViewDialog = new MenuViewDialog(context, R.style.MainDialog, fApps.get(position)
							.get("pkg").toString(), false, true, new MenuViewDialog.MenuViewDialogCallback() {
								
								@Override
								public void setBottom(Context context, int KeiWeiHao) {
									if (callback != null) {
										callback.setBottom(context, KeiWeiHao);
									}
								}
							});
					menuViewDialog.show();

					Window dialogWindow = menuViewDialog.getWindow();
					LayoutParams lp = dialogWindow.getAttributes();

					dialogWindow.setGravity(Gravity.CENTER);// 居中显示
					lp.width = width / 3;
					if (uiUtil.is240(densityDpi)) {
								lp.height = height - uiUtil.dip2px(context, 430); // 调整高度
										} else {
								lp.height = height - uiUtil.dip2px(context, 250); // 调整高度
					}
					String model = Build.MODEL;

					// 特定机型高度要做针对性处理
				if (model.contains("MagicCube") || model.contains("GIEC_S805C") || model.contains("geeya_ott_v3") || model.contains("Judou") || model.contains("Letv")) {
							lp.height =   height - uiUtil.dip2px(context, 390); // 调整高度

						}
				if (model.contains("17TV")) {
					lp.height =   height - uiUtil.dip2px(context, 820); // 调整高度
				}
					dialogWindow.setAttributes(lp);

					menuViewDialog.setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							mGrid.clearAnimation();
							mGrid.setFocusable(true);
						}
					});
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		
		return true;
	}
	
	/**
	 * Receives setBottom calls forwarded from the child dialogs; this dialog itself only sends 0,
	 * when an AddNewDialog closes.
	 */
	public interface FolderDialogCallback {
		public void setBottom(Context context, int KeiWeiHao);
	}

}
