package com.dalsaria.tvlauncher;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dalsaria.tvlauncher.BroadcastReceiver.HomeWatcher;
import com.dalsaria.tvlauncher.BroadcastReceiver.Usb_BootcastReceive;
import com.dalsaria.tvlauncher.bean.myPackage;
import com.dalsaria.tvlauncher.ui.cu;
import com.dalsaria.tvlauncher.ui.uiUtil;
import com.dalsaria.tvlauncher.ui.viewPaper.PagerAdapter;
import com.dalsaria.tvlauncher.ui.viewPaper.ViewPager;
import com.dalsaria.tvlauncher.util.util;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a paged launcher screen. It handles the page changes and key input itself, and shows
 * per-app option overlays on top of the content.
 */
public class IndexActivityBackup extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, View.OnKeyListener,
		HomeWatcher.OnHomePressedListener {

	private FrameLayout kuaisou, qingli, shezhi, xitongshezhi_yuancheng;
	public static List<myPackage> myApps;// 应用包链表
	public static GridView mGrid;// 软件网格部件
	private List<View> pagers = new ArrayList<View>();
	private ViewPager mPager;
	ImageView back;
	public ImageView jiantou;
	private RelativeLayout r_bianlan;
	private LinearLayout layout2;
	private Button guilei, dakai, xiezai, shiyongcishu, zhiding;
	private Button KenWei1;
	Bitmap imageBitmap;
	private TextView openNum;
	private boolean isClick = false;
	private boolean isExit = false;
	private LinearLayout clearFinshLayout;
	private HomeWatcher mHomeWatcher;
	private Usb_BootcastReceive usb_BootcastReceive;
	
	
	/**
	 * 打开选项
	 */
	private void addMenuView() {
		// Building happens only while layout2 is null, so repeated calls never stack a second
		// overlay. removeNemuView is expected to reset it.
		if (layout2 == null) {
			mGrid.clearAnimation();
			Animation alphaAnimation = new AlphaAnimation(1f, 0.05f);
			alphaAnimation.setDuration(200);
			alphaAnimation.setFillAfter(true);
			mGrid.setAnimation(alphaAnimation);
			// View.setAlpha only exists from API 11. On older platforms it throws
			// NoSuchMethodError, which is caught so the menu still opens.
			try {
				r_bianlan.setAlpha(0.1f);
			} catch (NoSuchMethodError e) {
			}
			// The sidebar tiles and the grid lose focusability, so D-pad focus cannot leave the
			// menu while it is open.
			kuaisou.setFocusable(false);
			qingli.setFocusable(false);
			shezhi.setFocusable(false);
			xitongshezhi_yuancheng.setFocusable(false);
			mGrid.setFocusable(false);
			mGrid.setSelected(false);
			LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 17.0f);
			layout2 = new LinearLayout(this);
			layout2.setOrientation(LinearLayout.VERTICAL);
			layout2.setGravity(Gravity.CENTER);
			addContentView(layout2, ps);

			ImageView icon = new ImageView(this);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					uiUtil.dip2px(this, 128),
					uiUtil.dip2px(this, 128));
			icon.setLayoutParams(iconParams);
			// The grid position is shifted by (cu.WenJianJiaNum - 1) to index myApps. If that
			// value is 3, position 5 maps to myApps index 3. Positions below the shift give a
			// negative index and throw.
			icon.setImageDrawable((Drawable) myApps
					.get(mGrid.getSelectedItemPosition()
							- (cu.WenJianJiaNum - 1))
					.getIcon());
			layout2.addView(icon);
			Animation iconAlphaAnimation = new AlphaAnimation(0, 1f);
			iconAlphaAnimation.setDuration(400);
			iconAlphaAnimation.setFillAfter(true);
			icon.setAnimation(iconAlphaAnimation);

			TextView appName = new TextView(this);
			LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			appNameParams.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
			appName.setLayoutParams(appNameParams);
			appName.setText(myApps
					.get(mGrid.getSelectedItemPosition()
							- (cu.WenJianJiaNum - 1))
					.getLabel());
			TextPaint tp = appName.getPaint();
			tp.setFakeBoldText(true);
			appName.setTextColor(Color.parseColor("#ffffff"));
			appName.setTextSize(28);
			appName.setShadowLayer(5, 2,2, Color.parseColor("#000000"));
			layout2.addView(appName);
			appName.setAnimation(iconAlphaAnimation);

			// The launch count is read from the "data" preferences under the package name, and
			// defaults to 0 when never stored.
			SharedPreferences sp = getSharedPreferences("data", 0);
			openNum = new TextView(this);
			LinearLayout.LayoutParams appNameParams1 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			appNameParams1.setMargins(0, uiUtil.dip2px(this, 10), 0, 0);
			openNum.setLayoutParams(appNameParams);
			openNum.setText("启动次数:"
					+ sp.getInt(
							myApps.get(
									mGrid.getSelectedItemPosition()
											- (cu.WenJianJiaNum - 1))
									.getPkg(), 0));
			openNum.setTextColor(Color.parseColor("#ffffff"));
			openNum.setTextSize(16);
			openNum.setShadowLayer(5, 2,2, Color.parseColor("#000000"));

			layout2.addView(openNum);

			LinearLayout menu = new LinearLayout(this);
			menu.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			menuParams.setMargins(0, uiUtil.dip2px(this, 20), 0, 0);
			menu.setLayoutParams(menuParams);
			menu.setGravity(Gravity.CENTER);
			menu.setBackgroundColor(Color.parseColor("#000000"));
			menu.setAlpha(0.7f);

			layout2.addView(menu);

			LinearLayout.LayoutParams buttonuParams = new LinearLayout.LayoutParams(
					uiUtil.dip2px(this,150),
					uiUtil.dip2px(this,80));
			buttonuParams.setMargins(0, 10, 0, 10);
			icon.clearAnimation();
			appName.clearAnimation();
			/* 归类 */
			guilei = new Button(this);
			guilei.setLayoutParams(buttonuParams);
			guilei.setText("归类");
			guilei.setTextColor(Color.parseColor("#ffffff"));
			guilei.setTextSize(20);
			// Buttons start INVISIBLE and are only shown after the fade-in ends. The earlier
			// requestFocus on dakai cannot take effect while it is invisible.
			guilei.setVisibility(View.INVISIBLE);
			guilei.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(guilei);
			guilei.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						guilei.setBackgroundResource(R.drawable.img_focus);
					} else {
						guilei.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});

			/* 打开按钮 */
			dakai = new Button(this);
			dakai.setLayoutParams(buttonuParams);
			dakai.setText("打开");
			dakai.setVisibility(View.INVISIBLE);
			dakai.setTextColor(Color.parseColor("#ffffff"));
			dakai.setTextSize(20);
			dakai.setBackgroundResource(R.drawable.img_focus);
			menu.addView(dakai);
			dakai.setFocusable(true);
			dakai.requestFocus();
			dakai.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View arg0, boolean arg1) {

					if (arg1) {
						dakai.setBackgroundResource(R.drawable.img_focus);

					} else {

						dakai.setBackgroundResource(R.drawable.button_shezhi);
					}
				}
			});
			/* 卸载按钮 */
			xiezai = new Button(this);
			xiezai.setLayoutParams(buttonuParams);
			xiezai.setText("卸载");
			xiezai.setTextColor(Color.parseColor("#ffffff"));
			xiezai.setTextSize(20);
			xiezai.setVisibility(View.INVISIBLE);
			xiezai.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(xiezai);
			xiezai.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						xiezai.setBackgroundResource(R.drawable.img_focus);
					} else {
						xiezai.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});

			/* 重置次数按钮 */
			shiyongcishu = new Button(this);
			shiyongcishu.setLayoutParams(buttonuParams);
			shiyongcishu.setText("重置次数");
			shiyongcishu.setTextColor(Color.parseColor("#ffffff"));
			shiyongcishu.setTextSize(20);
			shiyongcishu.setBackgroundResource(R.drawable.button_shezhi);
			shiyongcishu.setVisibility(View.INVISIBLE);
			menu.addView(shiyongcishu);
			shiyongcishu.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						shiyongcishu
								.setBackgroundResource(R.drawable.img_focus);
					} else {
						shiyongcishu
								.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});

			/* 置顶按钮 */
			zhiding = new Button(this);
			zhiding.setLayoutParams(buttonuParams);
			zhiding.setText("置顶");
			zhiding.setTextColor(Color.parseColor("#ffffff"));
			zhiding.setTextSize(20);
			zhiding.setVisibility(View.INVISIBLE);
			zhiding.setBackgroundResource(R.drawable.button_shezhi);
			menu.addView(zhiding);
			zhiding.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View arg0, boolean arg1) {
					if (arg1) {
						zhiding.setBackgroundResource(R.drawable.img_focus);
					} else {
						zhiding.setBackgroundResource(R.drawable.button_shezhi);
					}

				}
			});
			/* 设置按钮动画 */
			ScaleAnimation ScaleAnimation1 = new ScaleAnimation(1f, 1f, 0.0f,
					1f);
			ScaleAnimation1.setDuration(200);
			ScaleAnimation1.setInterpolator(new DecelerateInterpolator());
			menu.startAnimation(ScaleAnimation1);
			ScaleAnimation1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					Animation animation = new AlphaAnimation(0, 1);
					animation.setDuration(500);
					animation.setFillAfter(true);

					dakai.startAnimation(animation);

					xiezai.startAnimation(animation);

					shiyongcishu.startAnimation(animation);

					zhiding.startAnimation(animation);

					guilei.startAnimation(animation);

					animation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// The animations are cleared before visibility switches, so the
							// buttons do not snap back to the 0 alpha start frame.
							dakai.clearAnimation();
							xiezai.clearAnimation();
							shiyongcishu.clearAnimation();
							zhiding.clearAnimation();
							guilei.clearAnimation();

							dakai.setVisibility(View.VISIBLE);
							xiezai.setVisibility(View.VISIBLE);
							shiyongcishu.setVisibility(View.VISIBLE);
							zhiding.setVisibility(View.VISIBLE);
							guilei.setVisibility(View.VISIBLE);
							// This is the first point where dakai is visible, so this request is
							// what actually places focus on it.
							dakai.requestFocus();
						}
					});
				}
			});

			// 监听事件
			guilei.setOnClickListener(this);
			dakai.setOnClickListener(this);
			xiezai.setOnClickListener(this);
			shiyongcishu.setOnClickListener(this);
			zhiding.setOnClickListener(this);
		}
		// This runs whether or not a menu was built.
		System.gc();
	}

	@SuppressLint("ResourceAsColor")
	private void finshClear(String clearLabel) {
		int[] qingliLocal=new int[2];
		qingli.getLocationOnScreen(qingliLocal);
		
		LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				qingli.getHeight()-uiUtil.dip2px(this, 20), 17f);
		clearFinshLayout = new LinearLayout(this);
		clearFinshLayout.setOrientation(LinearLayout.VERTICAL);
		clearFinshLayout.setGravity(Gravity.CENTER);
		clearFinshLayout.setBackgroundResource(R.drawable.yuanjiao_qingli);
		clearFinshLayout.setAlpha(0.7f);
		// The popup sits just right of the tile (tile width + 5dp), 10dp below the tile's top on
		// screen.
		clearFinshLayout.setX(qingli.getWidth()+uiUtil.dip2px(this, 5));
		clearFinshLayout.setY(qingliLocal[1]+uiUtil.dip2px(this, 10));
		addContentView(clearFinshLayout, ps);

		TextView appName = new TextView(this);
		LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		appNameParams.setMargins(uiUtil.dip2px(this, 30), uiUtil.dip2px(this, 10),
				uiUtil.dip2px(this, 30), uiUtil.dip2px(this, 10));
		appName.setLayoutParams(appNameParams);
		appName.setText(clearLabel);
		TextPaint tp = appName.getPaint();
		tp.setFakeBoldText(true);
		appName.setTextColor(Color.parseColor("#ffffff"));
		appName.setTextSize(22);
		appName.setShadowLayer(8, 1,1, Color.parseColor("#40ffffff"));
		clearFinshLayout.addView(appName);

		AnimationSet set = new AnimationSet(this, null);
		// The popup scales only in X from 0, using the default pivot at the left edge, so it grows
		// rightward out of the tile.
		Animation animation=	new ScaleAnimation(0, 1f, 1f, 1f);
		animation.setDuration(300);
		set.addAnimation(animation);
		Animation alphaAnimation=	new AlphaAnimation(0, 1f);
		alphaAnimation.setDuration(500);
		set.addAnimation(alphaAnimation);
		set.setInterpolator(new OvershootInterpolator(1.5f));
		clearFinshLayout.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// 显示两秒后收起
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						AnimationSet set = new AnimationSet(IndexActivityBackup.this, null);
						Animation animation=	new ScaleAnimation(1f, 0, 1f, 1f);
						animation.setDuration(200);
						animation.setInterpolator(new OvershootInterpolator(2.0f));
						set.addAnimation(animation);
						Animation alphaAnimation=	new AlphaAnimation(1f, 0);
						alphaAnimation.setDuration(100);
						set.addAnimation(alphaAnimation);
						clearFinshLayout.startAnimation(set);
						set.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation arg0) {
							}
							
							@Override
							public void onAnimationRepeat(Animation arg0) {
							}
							
							@Override
							public void onAnimationEnd(Animation arg0) {
								// qingli becomes clickable again and cu.isClearFinsh is set only
								// after the collapse animation ends. The layout itself stays in
								// the content view, emptied of its children.
								clearFinshLayout.removeAllViews();
								qingli.setClickable(true);
								clearFinshLayout.setBackgroundColor(R.color.transparent1);
								cu.isClearFinsh=true;
							}
						});
						
					}
				}, 2000);
				
				
			}
		});
		
		
	}

	android.os.Handler mHandler = new android.os.Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * On the first back press a toast is shown and isExit is set. On the next press the pager
	 * returns to page 0 and isExit is cleared.
	 */
	public void exit() {
		if (!isExit) {
			System.gc();
			isExit = true;
			Toast.makeText(this, "再按一次返回键返回屏保页", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			System.gc();
			isExit = false;
			mPager.setCurrentItem(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press counts, so holding the key does not repeat the
		// action.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// While the app menu is open, back only closes it and the event is consumed.
			if (layout2 != null) {
				removeNemuView();
				return true;
			} else {
				if (!isClick) {
					int item = mPager.getCurrentItem();
					if (item == 1) {
						exit();
					}
				}

				// Returning false leaves the key unconsumed here.
				return false;
			}

		}
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// On page 1 the background fades to 0.3. The animation has no fillAfter, so setAlpha pins
		// the final value once it ends.
		if (arg0 == 1) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.3f);
			alphaAnimation.setDuration(300);
			back.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					back.clearAnimation();
					try {
						back.setAlpha(0.3f);
					} catch (NoSuchMethodError e) {
						e.printStackTrace();
					}
					jiantou.clearAnimation();
				}
			});
		} else {
			try {
				back.setAlpha(1f);
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
			// Leaving page 1 restores full opacity, moves focus to KenWei1 and replays the arrow
			// animation.
			KenWei1.requestFocus();
			jiantou.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.list_anim_jiantou_xia));
		}
	}


	/**
	 * This adapter serves views that are already built from pagers rather than creating new ones.
	 * Each view is its own key, so isViewFromObject compares by identity.
	 */
	private class VerticalFragementPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pagers.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pagers.get(position));
			return pagers.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	private static IndexActivityBackup instance;


	public static IndexActivityBackup getInstance() {
		return instance;
	}


	public static int killAll(Context context) {
		ActivityManager activityManger = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = activityManger
				.getRunningAppProcesses();
		int mem = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
				int[] pids = new int[1];
				pids[0] = apinfo.pid;
				Debug.MemoryInfo[] memoryInfo = activityManger
						.getProcessMemoryInfo(pids);
				// The returned value is the dalvikPrivateDirty figure (in KB) of the last process
				// in the list, not a sum; an empty or null list gives 0.
				mem = memoryInfo[0].dalvikPrivateDirty;
				String pkgList[] = apinfo.pkgList;
				// 只结束后台进程，白名单内的除外
				if (apinfo.importance > 300) {
					for (int j = 0; j < pkgList.length; j++) {
						if (!util
								.isBelongToWhiteList(context, pkgList[j]))
							activityManger.restartPackage(pkgList[j]);
					}
				}
			}
			return mem;
		} else
			return 0;
	}

	@Override
	protected void onDestroy() {
		// A NullPointerException here is swallowed, so super.onDestroy always runs.
		try {
			if (imageBitmap != null && !imageBitmap.isRecycled()) {
				imageBitmap.recycle();

			}
			mHomeWatcher = new HomeWatcher(this);
			mHomeWatcher.stopWatch();
			usb_BootcastReceive = new Usb_BootcastReceive(this);

			usb_BootcastReceive.stopusb();
			
			

		} catch (NullPointerException e) {
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		// The watcher and the USB receiver are created fresh on every resume and started. onPause
		// relies on mHomeWatcher being set here, which holds because onResume always precedes
		// onPause.
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(this);
		mHomeWatcher.startWatch();
		usb_BootcastReceive = new Usb_BootcastReceive(this);

		usb_BootcastReceive.startusb();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// This page name matches the one started in onResume, so the analytics start and end calls
		// stay paired.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
		mHomeWatcher.setOnHomePressedListener(null);
		mHomeWatcher.stopWatch();
		usb_BootcastReceive = new Usb_BootcastReceive(this);

		usb_BootcastReceive.stopusb();
	}

	@Override
	public void onHomeLongPressed() {
	}
	@Override
	public void onHomePressed() {
	}


	


}
