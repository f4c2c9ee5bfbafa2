/*
 * Builds the file manager's first screen and updates it from messages. getView4 creates, on its
 * first call, a layout holding a ShareView, a ViewTank drive list, a loading spinner and two
 * hidden storage tiles; later calls refocus the list and restart its thread. The Handler switches
 * on msg.what: 32 shows one centred tile, 33 shows two side by side, 35 adds a drive, 36 removes
 * one, 54 and 55 show and hide the spinner. Messages that touch views need getView4 to have run
 * first.
 */
package com.dalsaria.filemanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.bean.Disk;
import com.dalsaria.filemanager.bean.DiskBean;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.Factory;
import com.dalsaria.filemanager.tools.ImageCache;
import com.dalsaria.filemanager.tools.L;
import com.dalsaria.tvlauncher.R;

public class FirstView {

	private RelativeLayout rl;
	private ImageView iv_loading;
	private ShareView shareView;
	/**
	 * Tile positions are computed once from Config.width and Config.height, so these must be set
	 * before construction; on a 1920x1080 screen x0 = 707 and y0 = 182 centre a 506x715 tile.
	 */
	private int x0 = (Config.width - 506) / 2;
	private int y0 = (Config.height - 715) / 2;

	private int x1 = (Config.width - 808) / 3;
	private int y1 = (Config.height - 594) / 2;

	/**
	 * For 1920 wide, x1 = 370 and x2 = 741 + 404 = 1145, the two positions used when message 33
	 * shows both tiles.
	 */
	private int x2 = ((Config.width - 808) * 2) / 3 + 404;
	private int y2 = (Config.height - 594) / 2;

	private int w = 506;
	private int h = 715;
	private int foucsCur = 0;
	private ViewTank tank;
	private DiskItem di_1;
	private DiskItem di_2;
	private String path;
	/** The drive row when it scrolls a screen at a time (MainScreen.doUp2/doDown2). */
	public static HorizontalScrollView scroll;

	@SuppressLint("NewApi")
	public RelativeLayout getView4() {
		if (rl == null) {
			Context context = MainActivity.getInstance();
			rl = new RelativeLayout(context);

			// View.setAlpha exists from API level 11, hence the check.
			if (Build.VERSION.SDK_INT > 10) {
				rl.setAlpha(100);
			}
			rl.setFocusable(true);

			shareView = new ShareView(context);
			rl.addView(shareView, Factory.createRelativeLayoutParams(0, 0, Config.width, -1));

			tank = new ViewTank(context);
			tank.setFocusable(true);
			tank.requestFocus();

			rl.addView(tank, Factory.createRelativeLayoutParams(0, 150, Config.width, Config.height));
			iv_loading = new ImageView(context);
			iv_loading.setBackgroundResource(R.drawable.clear_loading);
			rl.addView(iv_loading, Factory.createRelativeLayoutParams(0, 200, 36, 36));
			((RelativeLayout.LayoutParams) iv_loading.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
			// The SD (di_1) and USB (di_2) tiles stay hidden until message 32 or 33 places them.
			DiskBean bean = new DiskBean();
			bean.setBg("u_bg.png");
			bean.setFocus_bg("bg_light.png");
			di_1 = new DiskItem(context, bean);
			// Config.getDiskInfo returns available and total joined by '-', which is swapped for
			// the label here as in addItem.
			di_1.setInfo(Config.getDiskInfo(Config.getSDPath()).replace("-", "可用/共"));
			di_1.setVisibility(View.GONE);
			rl.addView(di_1, Factory.createRelativeLayoutParams(x0, y0, w + 10, h + 10));
			di_2 = new DiskItem(context, bean);
			di_2.setVisibility(View.GONE);
			rl.addView(di_2, Factory.createRelativeLayoutParams(x2, y2, w + 10, h + 10));
		} else {
			rl.setFocusable(true);
			rl.requestFocus();
			tank.setFocusable(true);
			tank.requestFocus();
			tank.StartThread();
		}
		// Runs on every call, so a spinner left showing by message 54 is hidden when the screen is
		// fetched again.
		iv_loading.setVisibility(View.GONE);
		return rl;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message stores msg.obj as path, so obj must be a String or null; message 36
			// matches against this value.
			path = (String) msg.obj;
			L.Debug("mHandler path:" + path);
			L.d("hyx", "----mHandler -path:" + path + "---------" + msg.what);
			if (msg.what == 32) {
				di_1.setInfo(Config.availsd_usb_size + "可用/共" + Config.usb_size);
				di_1.setVisibility(View.VISIBLE);
				di_1.invalidate();
				rl.updateViewLayout(di_1, Factory.createRelativeLayoutParams(x0, y0, w + 10, h + 10));

				di_2.setVisibility(View.GONE);
				di_2.invalidate();
				rl.updateViewLayout(di_2, Factory.createRelativeLayoutParams(x2, y2, w + 10, h + 10));
				rl.invalidate();
			} else if (msg.what == 33) {
				di_1.setVisibility(View.VISIBLE);
				di_1.invalidate();
				rl.updateViewLayout(di_1, Factory.createRelativeLayoutParams(x1, y1, w + 10, h + 10));
				di_2.setInfo(Config.availsd_usb_size + "可用/共" + Config.usb_size);
				di_2.setName("UHOST 1");
				di_2.setVisibility(View.VISIBLE);
				di_2.invalidate();
				rl.updateViewLayout(di_2, Factory.createRelativeLayoutParams(x2, y2, w + 10, h + 10));
				rl.invalidate();
			} else if (msg.what == 34) {

			}
			if (msg.what == 35) {
				path = (String) msg.obj;
				addItem(path);
			}
			if (msg.what == 36) {
				for (int i = 0; i < Config.tank_list.size(); i++) {
					Disk dk = Config.tank_list.get(i);
					// Removes only the first drive whose path contains the message path, and only
					// when the list view exists.
					if (dk.getPath().contains(path)) {
						if (tank != null) {
							tank.delItem2(i);
							break;
						}
					}
				}

			}
			if (msg.what == 54) {
				// The spinner's background is the clear_loading drawable, which must be an
				// AnimationDrawable for this cast.
				AnimationDrawable an = (AnimationDrawable) iv_loading.getBackground();
				an.start();
				iv_loading.setVisibility(View.VISIBLE);
				iv_loading.invalidate();
			}
			if (msg.what == 55) {
				iv_loading.setVisibility(View.GONE);
				iv_loading.invalidate();
			}
		};
	};

	/**
	 * Builds a Disk from a mount path and adds it unless ViewTank.isHaveDk finds it; before the
	 * list view exists the Disk goes straight into Config.tank_list, otherwise through
	 * tank.addItem.
	 */
	public void addItem(String path) {
		Log.d("UpanMainActivity----", "mounted-------addItemmounted:" + path);
		Bitmap bm = ImageCache.load("u_bg.png");
		Bitmap icon = ImageCache.load("u_icon.png");
		String tank_info = Config.getDiskInfo(path);
		// The disk info must contain a '-' or disk_info[1] throws ArrayIndexOutOfBoundsException.
		String[] disk_info = tank_info.split("-");
		String info = disk_info[0] + "可用/共" + disk_info[1];
		String[] path_info = path.split("/");
		// The name is the last path segment: "/mnt/usb/sda1" gives "sda1", and a trailing slash is
		// ignored because split drops trailing empty strings.
		String name = path_info[path_info.length - 1];
		Disk dk = new Disk();
		dk.setTank_info(tank_info);
		dk.setBm(bm);
		dk.setInfo(info);
		dk.setIcon(icon);
		dk.setPath(path);
		dk.setName(name);
		if (tank == null) {
			if (!ViewTank.isHaveDk(dk)) {
				Config.tank_list.add(dk);
			}
		} else {
			if (!ViewTank.isHaveDk(dk)) {
				tank.addItem(dk);
			}
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	/** The first screen, built on first use. */
	public View getView() {
		return getView4();
	}

	public DiskItem getDi_1() {
		return di_1;
	}

	public DiskItem getDi_2() {
		return di_2;
	}

	public int getFoucsCur() {
		return foucsCur;
	}

	public void setFoucsCur(int foucsCur) {
		this.foucsCur = foucsCur;
	}
}
