/*
 * Shows the device's storage volumes as a horizontal row of cards, moves a focus frame between
 * them by D-pad or touch, and opens the chosen volume on a second screen. The constructor fills
 * the shared Config.tank_list with the internal SD card first and then FAT mounts parsed from the
 * mount command, and starts a worker thread. Key callbacks on the UI thread set bits in static
 * long masks under the class lock. The worker's run loop copies those masks every 80 ms and
 * dispatches to the update methods, which change cur_num, focus_left and the Disk focus and remote
 * flags, then request a redraw through postInvalidate. onDraw reads the same list and fields to
 * paint cards, the focus frame and remote buttons, scaled through Config.scaleX and scaleY.
 */
package com.dalsaria.filemanager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalsaria.filemanager.MainActivity;
import com.dalsaria.filemanager.bean.Disk;
import com.dalsaria.filemanager.tools.Config;
import com.dalsaria.filemanager.tools.ImageCache;
import com.dalsaria.filemanager.tools.L;
import com.dalsaria.filemanager.tools.UsbStartService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

@SuppressLint("NewApi")
public class CopyOfViewTank extends View implements Runnable{

	/**
	 * Focus frame bitmap; together with bm_bg0 its size sets the p_dx/p_dy centring offsets and
	 * the centred focus_left.
	 */
	private Bitmap bm_focus;
	private Bitmap bm_bg0;
	private Bitmap bm_icon;
	/**
	 * Hint bitmap drawn by drawFocus2 above the focused card, but only when that card is not the
	 * internal SD card.
	 */
	private Bitmap bm_info;
	/**
	 * bm_remote1 is the normal remote button; drawItem swaps in bm_remote2 for a disk whose remote
	 * flag is set.
	 */
	private Bitmap bm_remote1;
	private Bitmap bm_remote2;
	private Bitmap[] bm_bg;

	/**
	 * Written by the UI thread in onWindowVisibilityChanged and read by the worker loop, hence
	 * volatile; false lets run() return after its current tick.
	 */
	private volatile boolean isRun = false;
	private Thread thread;

	/**
	 * Base left and top in design coordinates, before Config.scaleX/scaleY map them to screen
	 * pixels.
	 */
	private int bg_x0 = 60;
	private int bg_y0 = 80;
	/**
	 * Left edge of the focus frame in design coordinates. drawFocus2 draws the frame here rather
	 * than at the focused disk's x, so every focus change must move it by foucs_d per step of
	 * cur_num.
	 */
	private static int focus_left;

	int iconOffset = 0;

	private int pointerX = -1;
	private int pointerY = -1;
	private int curPointerX;
	private int curPointerY;
	private int dragPointerX = -1;
	private int dragPointerY = -1;
	/**
	 * Index of the focused disk in Config.tank_list; nearly every handler indexes the list with
	 * it, so it must stay within 0..size-1 while the list is non-empty.
	 */
	public static int cur_num;

	public static final int K_KEY_INVALID = -1;
	/**
	 * Each logical key is one bit of a long, assigned in the static block, so several keys can be
	 * held in one mask.
	 */
	public static final long K_KEYCODE_SOFT_LEFT    ;
	public static final long K_KEYCODE_SOFT_RIGHT   ;
	public static final long K_KEYCODE_HOME         ;
	public static final long K_KEYCODE_BACK         ;
	public static final long K_KEYCODE_CALL         ;
	public static final long K_KEYCODE_ENDCALL      ;
	public static final long K_KEYCODE_VOLUME_UP    ;
	public static final long K_KEYCODE_VOLUME_DOWN  ;
	public static final long K_KEYCODE_POWER        ;
	public static final long K_KEYCODE_CAMERA       ;
	public static final long K_KEYCODE_CLEAR        ;
	public static final long K_KEYCODE_STAR         ;
	public static final long K_KEYCODE_POUND        ;
	public static final long K_KEYCODE_DPAD_UP      ;
	public static final long K_KEYCODE_DPAD_DOWN    ;
	public static final long K_KEYCODE_DPAD_LEFT    ;
	public static final long K_KEYCODE_DPAD_RIGHT   ;
	public static final long K_KEYCODE_DPAD_CENTER  ;
	public static final long K_KEYCODE_0            ;
	public static final long K_KEYCODE_1            ;
	public static final long K_KEYCODE_2            ;
	public static final long K_KEYCODE_3            ;
	public static final long K_KEYCODE_4            ;
	public static final long K_KEYCODE_5            ;
	public static final long K_KEYCODE_6            ;
	public static final long K_KEYCODE_7            ;
	public static final long K_KEYCODE_8            ;
	public static final long K_KEYCODE_9            ;
	public static final long K_KEYCODE_A            ;
	public static final long K_KEYCODE_B            ;
	public static final long K_KEYCODE_C            ;
	public static final long K_KEYCODE_D            ;
	public static final long K_KEYCODE_E            ;
	public static final long K_KEYCODE_F            ;
	public static final long K_KEYCODE_G            ;
	public static final long K_KEYCODE_H            ;
	public static final long K_KEYCODE_I            ;
	public static final long K_KEYCODE_J            ;
	public static final long K_KEYCODE_K            ;
	public static final long K_KEYCODE_L            ;
	public static final long K_KEYCODE_M            ;
	public static final long K_KEYCODE_N            ;
	public static final long K_KEYCODE_O            ;
	public static final long K_KEYCODE_P            ;
	public static final long K_KEYCODE_Q            ;
	public static final long K_KEYCODE_R            ;
	public static final long K_KEYCODE_S            ;
	public static final long K_KEYCODE_T            ;
	public static final long K_KEYCODE_U            ;
	public static final long K_KEYCODE_V            ;
	public static final long K_KEYCODE_W            ;
	public static final long K_KEYCODE_X            ;
	public static final long K_KEYCODE_Y            ;
	public static final long K_KEYCODE_Z            ;
	public static final long K_KEYCODE_MENU         ;
	public static final long K_KEYCODE_SPACE        ;
	public static final long K_KEYCODE_ENTER        ;
	public static final long K_KEYCODE_TAB          ;
	public static final long K_KEYCODE_DEL          ;

	/**
	 * Per-tick snapshot (keyPressed, keyReleased, keyState) and the cur* accumulators filled
	 * between ticks by the UI-thread callbacks; both sets are static and guarded by the
	 * CopyOfViewTank.class lock.
	 */
	private static long keyPressed;
	private static long keyReleased;
	private static long keyState;
	private static long curKeyPressed;
	private static long curKeyReleased;
	private static long curKeyState;

	/**
	 * Count of logical key bits, 0 through 58, scanned by isAnyKeyPressed and isAnyKeyReleased.
	 */
	public static final int nKEY_NUM                = 59;
	private Paint paint = new Paint();

	private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG); // 抗锯齿、位图滤波
	/**
	 * Offsets that centre a card's background inside the focus frame; set in getList and
	 * getTankList.
	 */
	private static int p_dx;// 调整x位移
	private static int p_dy;
	/**
	 * Horizontal distance between adjacent cards, and how far focus_left moves per step of
	 * cur_num.
	 */
	private int foucs_d = 500; //焦点item之间的距离
	/**
	 * Only assigned here, so the up/down remote handling and the remote buttons stay enabled.
	 */
	private boolean isOnRemote = true;
	/**
	 * Card and remote-button sizes taken from the bitmaps in the constructor, used only for touch
	 * hit testing.
	 */
	private int usb_w;
	private int usb_h;
	private int remote_w;
	private int remote_h;
	/**
	 * Created hidden; drawFocus2 centres it on the focus frame and OnTimer shows it while a read
	 * is pending.
	 */
	public ImageView iv_loading;

	static {
		// Digits, letters and the D-pad group take consecutive bits, so getLogicKeyByKeyCode can
		// shift a base flag by the keycode offset instead of using a table.
		K_KEYCODE_0           =     1L << 0;
		K_KEYCODE_1           =     1L << 1;
		K_KEYCODE_2           =     1L << 2;
		K_KEYCODE_3           =     1L << 3;
		K_KEYCODE_4           =     1L << 4;
		K_KEYCODE_5           =     1L << 5;
		K_KEYCODE_6           =     1L << 6;
		K_KEYCODE_7           =     1L << 7;
		K_KEYCODE_8           =     1L << 8;
		K_KEYCODE_9           =     1L << 9;

		K_KEYCODE_A           =     1L << 10;
		K_KEYCODE_B           =     1L << 11;
		K_KEYCODE_C           =     1L << 12;
		K_KEYCODE_D           =     1L << 13;
		K_KEYCODE_E           =     1L << 14;
		K_KEYCODE_F           =     1L << 15;
		K_KEYCODE_G           =     1L << 16;
		K_KEYCODE_H           =     1L << 17;
		K_KEYCODE_I           =     1L << 18;
		K_KEYCODE_J           =     1L << 19;
		K_KEYCODE_K           =     1L << 20;
		K_KEYCODE_L           =     1L << 21;
		K_KEYCODE_M           =     1L << 22;
		K_KEYCODE_N           =     1L << 23;
		K_KEYCODE_O           =     1L << 24;
		K_KEYCODE_P           =     1L << 25;
		K_KEYCODE_Q           =     1L << 26;
		K_KEYCODE_R           =     1L << 27;
		K_KEYCODE_S           =     1L << 28;
		K_KEYCODE_T           =     1L << 29;
		K_KEYCODE_U           =     1L << 30;
		K_KEYCODE_V           =     1L << 31;
		K_KEYCODE_W           =     1L << 32;
		K_KEYCODE_X           =     1L << 33;
		K_KEYCODE_Y           =     1L << 34;
		K_KEYCODE_Z           =     1L << 35;

		// Android numbers DPAD_UP through DPAD_CENTER consecutively, which is why these five take
		// bits 36 to 40 in the same order.
		K_KEYCODE_DPAD_UP     =     1L << 36;
		K_KEYCODE_DPAD_DOWN   =     1L << 37;
		K_KEYCODE_DPAD_LEFT   =     1L << 38;
		K_KEYCODE_DPAD_RIGHT  =     1L << 39;

		K_KEYCODE_DPAD_CENTER =     1L << 40;
		K_KEYCODE_STAR        =     1L << 41;
		K_KEYCODE_POUND       =     1L << 42;
		K_KEYCODE_SOFT_LEFT   =     1L << 43;
		K_KEYCODE_SOFT_RIGHT  =     1L << 44;
		K_KEYCODE_HOME        =     1L << 45;
		K_KEYCODE_BACK        =     1L << 46;
		K_KEYCODE_CALL        =     1L << 47;
		K_KEYCODE_ENDCALL     =     1L << 48;
		K_KEYCODE_VOLUME_UP   =     1L << 49;
		K_KEYCODE_VOLUME_DOWN =     1L << 50;
		K_KEYCODE_POWER       =     1L << 51;
		K_KEYCODE_CAMERA      =     1L << 52;
		K_KEYCODE_CLEAR       =     1L << 53;
		K_KEYCODE_TAB         =     1L << 54;
		K_KEYCODE_ENTER       =     1L << 55;
		K_KEYCODE_SPACE       =     1L << 56;
		K_KEYCODE_DEL         =     1L << 57;
		K_KEYCODE_MENU        =     1L << 58;
	}

	public CopyOfViewTank(Context context) {
		super(context);
		paint.setColor(Color.WHITE);

		// Bitmaps load first because getList and getTankList read bm_focus and bm_bg0 to compute
		// offsets.
		bm_focus = ImageCache.load("bg_light.png");
		bm_bg0 = ImageCache.load("u_bg.png");
		bm_icon = ImageCache.load("u_icon.png");
		bm_info = ImageCache.load("foucs_info.png");
		bm_remote1 = ImageCache.load("remote_1.png");
		bm_remote2 = ImageCache.load("remote_2.png");
		cur_num = 0;
		focus_left = bg_x0;

		iv_loading = new ImageView(context);
		iv_loading.setVisibility(View.GONE);

		usb_w = bm_bg0.getWidth();
		usb_h = bm_bg0.getHeight();
		remote_w = bm_remote1.getWidth();
		remote_h = bm_remote1.getHeight();
		L.Debug("usb_w:"+ usb_w);
		L.Debug("usb_h:"+ usb_h);
		L.Debug("remote_w:"+ remote_w);
		L.Debug("remote_h:"+ remote_h);
		// The internal card is listed before the mounted volumes so it sits at index 0;
		// getTankList then skips any volume whose last path segment is already listed.
		getList();
		String info = GetAllSDPath();
		L.Debug("sd info:"+ Config.getSDPath());
		L.Debug("disk info:"+ info);
		getTankList(info);
		// The worker's run() begins with setPos, which lays out everything collected above.
		StartThread();
	}

	/**
	 * Starts a worker only when none is alive, so calling it from every onKeyDown restarts the
	 * loop after it ended on hide without creating a second one.
	 */
	public void StartThread(){
		if (thread==null||!thread.isAlive()) {
			isRun = true;
			thread = new Thread(this);
			thread.start();
		}
	}
	public Bitmap[] getBm_bg() {
		return bm_bg;
	}

	public void setBm_bg(Bitmap[] bm_bg) {
		this.bm_bg = bm_bg;
	}

	public void getList(){
		int size = Config.tank_list.size();
		L.Debug("getList() size:"+ size);
		String path = Config.getSDPath();
		// 回收
		String [] tmp = path.split("/");
		String key = tmp[tmp.length-1];
		if (Config.disk_Map.get(key)!=null) {
			Config.disk_Map.get(key).clear();
		}

		Disk dk = new Disk();
		Bitmap bm = ImageCache.load("u_bg.png");
		Bitmap icon = ImageCache.load("u_icon.png");

		L.Debug("getList() path:"+ path);
		// Config.getDiskInfo must return "available-total"; with no '-' the disk_info[1] lookup
		// throws.
		String tank_info = Config.getDiskInfo(path);
		String [] disk_info = tank_info.split("-");
		String info = disk_info[0] + "可用/共" + disk_info[1];
		dk.setTank_info(tank_info);
		dk.setInfo(info);
		dk.setIcon(icon);
		dk.setBm(bm);
		dk.setPath(path);

		// Example: a 420-wide frame and a 380-wide card give p_dx = 20, centring the card; p_dy
		// adds one pixel to the vertical centring.
		p_dx = (bm_focus.getWidth()-bm_bg0.getWidth())/2;
		p_dy = (bm_focus.getHeight()-bm_bg0.getHeight())/2+1;
		// With a single card the frame is centred: Config.width 1920 and a 420 frame give
		// focus_left 750.
		focus_left = (Config.width-bm_focus.getWidth())/2;
		dk.setX(focus_left+p_dx);
		dk.setY(bg_y0+p_dy);
		dk.setFocus(true);

		// The disk is added when its path is empty or when its name is not the local-disk label.
		if (TextUtils.isEmpty(dk.getPath())||
				(!TextUtils.isEmpty(dk.getPath())&&!dk.getName().equals("本地磁盘"))) {
			Config.tank_list.add(dk);
		}
	}

	/**
	 * Collects the mount points of FAT volumes from the mount table.
	 * @return the mount points, each followed by ';'
	 */
	public static String GetAllSDPath() {
		// Grows as "path1;path2;" and stays empty if the command fails or no line matches.
		String sdcard_path = "";
		Process proc = null;
		try {
			// Runs the shell mount command; its output lines have the form "device mountpoint type
			// options".
			proc = Runtime.getRuntime().exec("mount");

			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			// This readLine consumes the first output line for the log, so that line never reaches
			// the filter below.
			L.Debug("br:"+ br.readLine());
			String line;
			while ((line = br.readLine()) != null) {
				// Any line containing one of these words is dropped before the "fat" test, even if
				// it is a FAT mount.
				if(line.contains("secure")){
					continue;
				}
				if(line.contains("asec")){
					continue;
				}
				if(line.contains("legacy")){
					continue;
				}
				if(line.contains("shell")){
					continue;
				}
				if(line.contains("private")){
					continue;
				}
				if(line.contains("obb")){
					continue;
				}
				if(line.contains("media")){
					continue;
				}
				if(line.contains("smb")){
					continue;
				}
				// "fat" also matches "vfat". Example: "/dev/x /mnt/a vfat rw" splits on single
				// spaces and contributes "/mnt/a;".
				if(line.contains("fat")){
					String columns[] = line.split(" ");
					if(columns != null && columns.length > 1)
						sdcard_path = sdcard_path.concat(columns[1]+";");
				}
			}

			// Any exception is printed and the paths gathered so far are returned; finally
			// destroys the process either way.
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (proc != null) {
				proc.destroy();
			}
		}
		return sdcard_path;
	}

	/**
	 * Adds a disk for each ';'-separated path that is not listed yet.
	 * @param path_info
	 */
	public void getTankList(String path_info){
		// Null or empty input adds nothing; empty pieces from the trailing ';' are skipped after
		// trim.
		if (path_info!=null&&!path_info.isEmpty()&&!path_info.equals("")) {
			String [] disk_path = path_info.split(";");
			for (int i = 0; i < disk_path.length; i++) {
				String path = disk_path[i].trim();
				if (path!=null&&!path.isEmpty()&&!path.equals("")) {
					Disk dk = new Disk();
					Bitmap bm = ImageCache.load("u_bg.png");
					Bitmap icon = ImageCache.load("u_icon.png");

					L.Debug("getList() path:"+ path);
					String tank_info = Config.getDiskInfo(path);
					String [] disk_info = tank_info.split("-");
					String info = disk_info[0] + "可用/共" + disk_info[1];
					// The display name is the last path segment, for example "sda1" for
					// "/mnt/usb/sda1".
					String [] str = path.split("/");
					String name = str[str.length-1];
					dk.setTank_info(tank_info);
					dk.setInfo(info);
					dk.setIcon(icon);
					dk.setBm(bm);
					dk.setPath(path);
					dk.setName(name);

					p_dx = (bm_focus.getWidth()-bm_bg0.getWidth())/2;
					p_dy = (bm_focus.getHeight()-bm_bg0.getHeight())/2+1;
					focus_left = (Config.width-bm_focus.getWidth())/2;
					dk.setX(focus_left+p_dx);
					dk.setY(bg_y0+p_dy);
					dk.setFocus(true);

					// Duplicates are judged by last segment only, so "/mnt/a/sda1" and
					// "/storage/sda1" count as one volume.
					if (!isHaveDk(dk)) {
						Config.tank_list.add(dk);
					}
				}
			}
		}
	}

	/**
	 * Linear scan of Config.tank_list comparing last path segments; true at the first match, false
	 * for an empty list.
	 */
	public static boolean isHaveDk(Disk dk) {
		boolean found = false;
		for (int i = 0; i < Config.tank_list.size(); i++) {
			String [] str = Config.tank_list.get(i).getPath().split("/");
			String disk_path = str[str.length-1];
			String [] dk_path = dk.getPath().split("/");
			String tmp_path = dk_path[dk_path.length-1];
			if (tmp_path.equals(disk_path)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Appends a card that has only its bitmaps set, then setPos lays out the whole row again and
	 * resets focus to the first card.
	 */
	public void addItem(){
		Bitmap bm = ImageCache.load("u_bg.png");
		Bitmap icon = ImageCache.load("u_icon.png");
		Disk dk = new Disk();
		dk.setBm(bm);
		dk.setFocus(false);
		dk.setIcon(icon);

		if (TextUtils.isEmpty(dk.getPath())||
				(!TextUtils.isEmpty(dk.getPath())&&!dk.getName().equals("本地磁盘"))) {
			Config.tank_list.add(dk);
		}
		setPos();
	}

	/**
	 * Lays out the disks horizontally depending on how many there are.
	 */
	public void setPos() {
		// Focus always returns to the first card; focus_left is recomputed for that card's frame
		// in each branch.
		cur_num = 0;
		int size = Config.tank_list.size();
		for (int i = 0; i < size; i++) {
			Disk d = Config.tank_list.get(i);
			int tmp_x ;
			// One card: centred, as in getList.
			if (size==1) {
				focus_left = (Config.width -bm_focus.getWidth())/2;
				tmp_x = focus_left+p_dx;
				d.setX(tmp_x);
				d.setY(bg_y0+p_dy);
			}else if (size==2) {
				focus_left = (Config.width-bm_focus.getWidth())/4 + 100;
				if (i==0) {
					d.setX(focus_left+p_dx);
					d.setY(bg_y0+p_dy);
				}else {
					Disk tmp_dk = Config.tank_list.get(i-1);
					d.setX(tmp_dk.getX()+foucs_d);
					d.setY(bg_y0+p_dy);
				}
			}else {
				focus_left = (Config.width -bm_focus.getWidth())/8;
				if (i==0) {
					d.setX(focus_left+p_dx);
					d.setY(bg_y0+p_dy);
				}else {
					Disk tmp_dk = Config.tank_list.get(i-1);
					d.setX(tmp_dk.getX()+foucs_d);
					d.setY(bg_y0+p_dy);
				}
			}
		}
		// setFocus clears every focus and remote flag, marks cur_num (now 0) and redraws.
		setFocus();
	}

	public void addItem(Disk dk){
		int length = Config.tank_list.size();
		// Accepts a new disk only while at most three are listed, so the list tops out at four.
		if (length<=3) {
			if (Config.tank_list.size()>0) {
				int index = (length-1);
				Disk end_dk = Config.tank_list.get(index);
				int tmp_x = end_dk.getX();
				dk.setX(tmp_x+foucs_d);
				// This provisional position is overwritten, because setPos recomputes x and y for
				// every card.
				dk.setY(bg_y0);
			}
			if (TextUtils.isEmpty(dk.getPath())||
					(!TextUtils.isEmpty(dk.getPath())&&!dk.getName().equals("本地磁盘"))) {
				Config.tank_list.add(dk);
			}
			setPos();
		}else {
			// Otherwise the card is refused and a long toast is shown on the main activity.
			L.show(MainActivity.getInstance(), "最多支持两个USB设备", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Removes a disk and slides the remaining ones into place.
	 * @param index
	 */
	public void delItem(int index){
		// Removes a card and animates the rest; with exactly one card nothing is removed.
		int length = Config.tank_list.size();
		if (length == 0) {
			L.Debug("delItem 0");
		}else if (length > 1) {
			Disk dk ;
			Config.tank_list.remove(index);
			int b_x = 4;
			L.Debug("delItem --index:"+ index);
			// Removing the last card (index > 0 and at or past the new end) shifts every remaining
			// card right; otherwise only cards from index on shift left to close the gap.
			if (index > 0&&index >= (Config.tank_list.size()-1)) {
				L.Debug("delItem 1");
				int i = Config.tank_list.size()-1;
				// foucs_d/4 = 125 steps of 4 pixels moves cards exactly one slot, 500 pixels.
				for (int j = 0; j < foucs_d/4; j++) {
					for (int i2 = 0; i2 < Config.tank_list.size(); i2++) {
						dk = Config.tank_list.get(i2);
						dk.setY(bg_y0);
						int x = dk.getX();
						if (i2<=i) {
							x += b_x;
						}
						dk.setX(x);
						// refresh(1) sleeps each time, so the animation blocks its thread for at
						// least 125 ms per remaining card.
						refresh(1);
					}
				}
			}else{
				L.Debug("delItem 2");
				for (int j = 0; j < foucs_d/4; j++) {
					for (int i = 0; i < Config.tank_list.size(); i++) {
						dk = Config.tank_list.get(i);
						dk.setY(bg_y0);
						int x = dk.getX();
						if (i>=index) {
							x -= b_x;
						}
						dk.setX(x);
						refresh(1);
					}
				}
			}
		}
	}

	/**
	 * Ejects a removable disk and tells the first view about it.
	 * @param index
	 */
	public void delItem2(int index){
		// Ejects the card at index unless it is the internal SD card, in which case nothing
		// changes.
		L.Debug("delItem2 index:"+ index);
		Disk dk = Config.tank_list.get(index);
		// the internal SD card cannot be removed
		if (!dk.getPath().equals(Config.getSDPath())) {
			Config.tank_list.remove(index);
			// The first view's handler gets message 36 with the removed path; setPos then re-lays
			// the row and moves focus to the first card.
			Handler handler = ManagerView.getInstance().getFirstView().getHandler();
			Message msg = new Message();
			msg.obj = dk.getPath();
			msg.what = 36;
			handler.sendMessage(msg);
			setPos();
		}
	}

	/**
	 * Blocks the caller for about tm ms, then requests a redraw from any thread; if interrupted,
	 * the trace is printed and no redraw is requested.
	 */
	public void refresh(long tm){
		try {
			Thread.sleep(tm);
			postInvalidate();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The filter turns on anti-aliasing and bitmap filtering for every scaled drawBitmap
		// below.
		canvas.setDrawFilter(pfd);

		drawDisk2(canvas);
	}

	/**
	 * Runs on the worker thread. Since only this thread calls the update methods, their sleeps in
	 * refresh do not block the UI.
	 */
	public synchronized void run() {
		setPos();
		while (isRun) {
			// Takes this tick's key edges; each press is seen by exactly one pass of the loop.
			updateKey();
			updatePointer();
			// The if-else chain acts on one key per tick in this order, so with several keys
			// pressed in the same tick only the first match runs.
			if (isKeyPressed(K_KEYCODE_DPAD_UP)) {
				L.Debug("K_KEYCODE_DPAD_UP");
				if (isOnRemote) {
					updateUp();
				}
			}else if (isKeyPressed(K_KEYCODE_DPAD_DOWN)) {
				L.Debug("K_KEYCODE_DPAD_DOWN");
				if (isOnRemote) {
					updateDown();
				}
			}else if(isKeyPressed(K_KEYCODE_DPAD_LEFT)){
				L.Debug("K_KEYCODE_DPAD_LEFT");
				updateLeft();
			}else if(isKeyPressed(K_KEYCODE_DPAD_RIGHT)){
				L.Debug("K_KEYCODE_DPAD_RIGHT");
				updateRight();
			}else if (isKeyPressed(K_KEYCODE_DPAD_CENTER)||
					isKeyPressed(K_KEYCODE_ENTER)) {
				L.Debug("K_KEYCODE_DPAD_CENTER");
				updateOk();
			}else if (isKeyPressed(K_KEYCODE_BACK)) {
				L.Debug("K_KEYCODE_BACK");
				// Back clears the cached entry for the internal card, keyed by its last path
				// segment, before finishing the activity.
				String [] tmp = Config.getSDPath().split("/");
				String key = tmp[tmp.length-1];
				if (Config.disk_Map.get(key)!=null) {
					Config.disk_Map.get(key).clear();
				}
				MainActivity.getInstance().finish();
			}
			try {
				// The 80 ms sleep sets the polling rate, so a key press may wait up to that long
				// before it is handled.
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prepares a Looper on the calling thread and posts a poller. For the monitored USB path it
	 * checks Config.isReadEnd every 30 ms, showing iv_loading until the read ends, then opens the
	 * second screen; other paths open at once. Looper.loop blocks this thread, and prepare throws
	 * if the thread already has a Looper.
	 */
	public void OnTimer()
	{
		L.Debug("OnTimer()");
		Looper.prepare();
		Handler hdr = new Handler();
		hdr.postDelayed(new Runnable() {
			public void run() {
				String path = Config.tank_list.get(cur_num).getPath();
				if (path.equals(UsbStartService.path)) {
					L.Debug("isReadEnd:"+ Config.isReadEnd);
					if (Config.isReadEnd) {
						iv_loading.setVisibility(View.GONE);
						iv_loading.postInvalidate();
						// Removing the callback is what ends the 30 ms repost loop once reading
						// has finished.
						hdr.removeCallbacks(this);
						L.Debug("updateOk cur_num:"+ cur_num);
						L.Debug("updateOk path:"+ path);
						toSecond(path);
					}else {
						iv_loading.setVisibility(View.VISIBLE);
						iv_loading.postInvalidate();
						hdr.postDelayed(this, 30);
					}
				}else {
					iv_loading.setVisibility(View.GONE);
					iv_loading.postInvalidate();
					toSecond(path);
				}
			}
		}, 10);
		Looper.loop();
	}

	public void updatePointer() {
		for (int i = 0; i < Config.tank_list.size(); i++) {
			Disk disk = Config.tank_list.get(i);
		}
	}

	/**
	 * Up first moves the selection from the remote button back to the card; a second Up on the
	 * card ejects it through delItem2.
	 */
	public void updateUp(){
		Disk disk = Config.tank_list.get(cur_num);
		if (disk.isRemote()) {
			disk.setRemote(false);
			refresh(210);
		}else {
			delItem2(cur_num);
			setFocus();
		}
	}

	/**
	 * Down marks the current card's remote button as selected; the 210 ms pause throttles repeated
	 * presses.
	 */
	public void updateDown(){
		Disk disk = Config.tank_list.get(cur_num);
		disk.setRemote(true);
		refresh(210);
	}

	/**
	 * On a card, sends message 1 to Config.pd_handler, starts reading the path and opens the
	 * second screen. On a selected remote button this method only checks the network and toasts on
	 * the UI thread when it is down.
	 */
	public void updateOk(){
		Disk disk = Config.tank_list.get(cur_num);
		if (!disk.isRemote()) {
			String path = Config.tank_list.get(cur_num).getPath();
			Message msg = new Message();
			msg.what = 1;
			Config.pd_handler.sendMessage(msg);

				Config.readUsb(path);
				Config.isLoading = true;

				toSecond(path);
		}else {
			if (!isNetworkConnected(MainActivity.getInstance())) {
				MainActivity.getInstance().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						L.showToast(MainActivity.getInstance(), "网络连接异常，请检查网络连接！！！");
					}
				});
			}
		}
	}

	//判断网络是否连通。
	public boolean isNetworkConnected(Context context) {
		// False for a null context or when no network is active; otherwise the active network's
		// isAvailable.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Drops the remote selection of the current card only, then redraws after 10 ms.
	 */
	public void clearRemote() {
		L.Debug("clearRemote cur_num:"+ cur_num);
		Config.tank_list.get(cur_num).setRemote(false);
		refresh(10);
	}

	/**
	 * Records the path and splits the card's info on the separator added in getList and
	 * getTankList into available and total size. Config.availsd_usb_size and usb_size must be set
	 * before the UI-thread step hands cur_num to the second view, sends it message 56 and switches
	 * to screen 2.
	 */
	public void toSecond(String path){
		Config.disk_path =path;
		Disk disk = Config.tank_list.get(cur_num);
		String[] tmp = disk.getInfo().split("可用/共");
		Config.availsd_usb_size = tmp[0];
		Config.usb_size = tmp[1];

		MainActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				SecondView secondView = ManagerView.getInstance().getSecondView();
				secondView.setNum(cur_num);
				View secondScreen = secondView.getView();

				Message msg = new Message();
				msg.what = 56;

				Handler hdr = ManagerView.getInstance().getSecondView().getHandler();
				hdr.sendMessage(msg);

				MainActivity.getInstance().setCurScreen(secondScreen
						, 2);
			}	});
	}

	/**
	 * Animates a one-slot scroll: each step moves the cards by b_x and the frame by f_x, 3 + 1 = 4
	 * pixels, for 500/4 = 125 steps, so the cards travel 375 and the frame 125.
	 */
	public void move(boolean isLeft) {
		int f_x = 1;
		int b_x = 3;
		int d = 4;
		if (isLeft) {
			// At an end (left at bg_x0, right at 60 + 500/2*4 = 1060) the frame stays put and the
			// cards move the full 4 pixels per step, 500 in all.
			if (focus_left == bg_x0) {
				f_x = 0;
				b_x = d;
			}
		}else{
			if (focus_left == bg_x0+foucs_d/2*d) {
				f_x = 0;
				b_x = d;
			}
		}

		for(int j = 0; j < foucs_d/(f_x+b_x); j++){
			for (int i = 0; i < Config.tank_list.size(); i++) {
				Disk dk = Config.tank_list.get(i);
				int x = dk.getX();
				if (isLeft) {
					x += b_x;
				}else {
					x -= b_x;
				}
				dk.setX(x);
				refresh(1);
			}
			if (isLeft) {
				focus_left -= f_x;
			}else{
				focus_left += f_x;
			}
			refresh(1);
		}
	}

	/**
	 * Moving left always clears the remote selection first; at index 0 or with one card, focus
	 * stays on the first card.
	 */
	public void updateLeft(){
		clearRemote();
		if (cur_num > 0 && Config.tank_list.size() != 1) {
			cur_num --;
			focus_left -= foucs_d;
			setFocus();
		}else {
			cur_num = 0;
			setFocus();
		}
	}

	/**
	 * At the last card cur_num is clamped to the last index without a refresh; otherwise focus and
	 * the frame move one slot right.
	 */
	public void updateRight(){
		clearRemote();
		int num = Config.tank_list.size()-1;
		if (cur_num < num && Config.tank_list.size() != 1) {
			cur_num ++;
			focus_left += foucs_d;
			setFocus();
		}else {
			cur_num = num;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			isRun = true;
			requestFocus();
			setFocusable(true);
		} else {
			isRun = false;
		}
	}

	/**
	 * Draws each card with its icon, name and info. All four corners go through scaleX, and the
	 * icon's right and bottom edges are measured from the card's corner rather than from the
	 * icon's offset corner.
	 */
	public void drawDisk(Canvas canvas){
		for (int i = 0; i < Config.tank_list.size(); i++) {
			Disk dk = Config.tank_list.get(i);
			Bitmap bm = dk.getBm();
			int bg_w = bm.getWidth();
			int bg_h = bm.getHeight();
			L.Debug("drawBg bg_w:"+ bg_w);
			L.Debug("drawBg bg_h:"+ bg_h);
			int bg_left = dk.getX();
			int bg_top = dk.getY();
			int bg_right = bg_left+bg_w;
			int bg_buttom = bg_top+bg_h;
			int scaledBgLeft = Config.scaleX(bg_left);
			int scaledBgTop = Config.scaleX(bg_top);
			int scaledBgRight = Config.scaleX(bg_right);
			int scaledBgBottom = Config.scaleX(bg_buttom);
			Rect bg_rect = new Rect(scaledBgLeft, scaledBgTop, scaledBgRight, scaledBgBottom);
			canvas.drawBitmap(bm, null, bg_rect, paint);

			// Overwrites the shared bm_icon field with each card's icon, which drawFocusItem later
			// reads for its icon size.
			bm_icon = dk.getIcon();
			int icon_w = bm_icon.getWidth();
			int icon_h = bm_icon.getHeight();
			L.Debug("drawBg icon_w:"+ icon_w);
			L.Debug("drawBg icon_h:"+ icon_h);
			int icon_left = (dk.getX()+iconOffset);
			int icon_top = (dk.getY()+iconOffset);
			int icon_right = bg_left + icon_w;
			int icon_buttom = bg_top + icon_h;
			int scaledIconLeft = Config.scaleX(icon_left);
			int scaledIconTop = Config.scaleX(icon_top);
			int scaledIconRight = Config.scaleX(icon_right);
			int scaledIconBottom = Config.scaleX(icon_buttom);
			Rect icon_rect = new Rect(scaledIconLeft, scaledIconTop, scaledIconRight, scaledIconBottom);
			canvas.drawBitmap(dk.getIcon(), null, icon_rect, paint);

			paint.setTextSize(20);
			canvas.drawText(dk.getName(), Config.scaleX(bg_left+100), Config.scaleX(bg_top+520), paint);
			canvas.drawText(dk.getInfo(), Config.scaleX(bg_left+60), Config.scaleX(bg_top+550), paint);
		}
	}

	/**
	 * The frame is drawn before its card, so the card's bitmaps paint over it.
	 */
	public void drawDisk2(Canvas canvas){
		for (int i = 0; i < Config.tank_list.size(); i++) {
			Disk dk = Config.tank_list.get(i);
			// A focused card whose remote button is selected gets no frame; only the button
			// switches to bm_remote2.
			if (dk.isFocus() && !dk.isRemote()) {
				drawFocus2(canvas);
			}
			drawItem(canvas, dk);
		}
	}

	/**
	 * Clears both flags on every card; callers set the one they want afterwards.
	 */
	public void clearFocus(){
		for (int i = 0; i < Config.tank_list.size(); i++) {
			Disk dk = Config.tank_list.get(i);
			dk.setFocus(false);
			dk.setRemote(false);
		}
	}

	/**
	 * With an empty list nothing gets focus; otherwise cur_num must be a valid index.
	 */
	public void setFocus() {
		clearFocus();
		if (Config.tank_list.size() > 0) {
			Config.tank_list.get(cur_num).setFocus(true);
		}
		refresh(10);
	}

	/**
	 * Lays out one card in design coordinates and scales each edge to the screen. Example with a
	 * 380x600 card and a 200x200 icon: the icon sits at x+90, y+135, which is centred and then 65
	 * above the middle.
	 */
	public void drawItem(Canvas canvas,Disk dk) {

		Bitmap bm = dk.getBm();
		int bg_w = bm.getWidth();
		int bg_h = bm.getHeight();
		int bg_left = dk.getX();
		int bg_top = dk.getY();
		int bg_right = bg_left+bg_w;
		int bg_buttom = bg_top+bg_h;
		int scaledBgLeft = Config.scaleX(bg_left);
		int scaledBgTop = Config.scaleY(bg_top);
		int scaledBgRight = Config.scaleX(bg_right);
		int scaledBgBottom = Config.scaleY(bg_buttom);
		Rect bg_rect = new Rect(scaledBgLeft, scaledBgTop, scaledBgRight, scaledBgBottom);
		canvas.drawBitmap(bm, null, bg_rect, paint);

		Bitmap icon = dk.getIcon();
		int icon_w = icon.getWidth();
		int icon_h = icon.getHeight();
		int icon_left = bg_left+(bg_w-icon_w)/2;
		int icon_top = bg_top+(bg_h-icon_h)/2-65;
		int icon_right = icon_left+icon_w;
		int icon_buttom = icon_top+icon_h;
		int scaledIconLeft = Config.scaleX(icon_left);
		int scaledIconTop = Config.scaleY(icon_top);
		int scaledIconRight = Config.scaleX(icon_right);
		int scaledIconBottom = Config.scaleY(icon_buttom);
		Rect icon_rect = new Rect(scaledIconLeft, scaledIconTop, scaledIconRight, scaledIconBottom);
		canvas.drawBitmap(icon, null, icon_rect, paint);

		paint.setTextSize(Config.scaleY(50));
		canvas.drawText(dk.getName(), Config.scaleX(bg_left+40), Config.scaleY(bg_top+bg_h*7/8), paint);
		Rect rect = new Rect();
		paint.getTextBounds(dk.getName(), 0, dk.getName().length(), rect);
		int h = rect.height();

		paint.setTextSize(Config.scaleY(25));
		canvas.drawText(dk.getInfo(), Config.scaleX(bg_left+40), Config.scaleY(bg_top+bg_h*7/8+(h+10)), paint);

		// The remote button is centred under the card, 30 design pixels below its bottom edge.
		if (isOnRemote) {
			Bitmap bp = bm_remote1;
			if (dk.isRemote()) {
				bp = bm_remote2;
			}
			int bp_w = bp.getWidth();
			int bp_h = bp.getHeight();
			int bp_left = bg_left+(bg_w-bp_w)/2;
			int bp_top = bg_buttom+30;
			int bp_right = bp_left+bp_w;
			int bp_buttom = bp_top+bp_h;
			int scaledBpLeft = Config.scaleX(bp_left);
			int scaledBpTop = Config.scaleY(bp_top);
			int scaledBpRight = Config.scaleX(bp_right);
			int scaledBpBottom = Config.scaleY(bp_buttom);
			Rect rect2 = new Rect(scaledBpLeft, scaledBpTop, scaledBpRight, scaledBpBottom);
			canvas.drawBitmap(bp, null, rect2, paint);
		}
	}

	/**
	 * Like drawItem but with the icon fully centred and fixed-size text, using the bm_icon field
	 * for the icon's size while drawing the card's own icon.
	 */
	public void drawFocusItem(Canvas canvas,Disk dk) {

		Bitmap bm = dk.getBm();
		int bg_w = bm.getWidth();
		int bg_h = bm.getHeight();
		int bg_left = dk.getX();
		int bg_top = dk.getY();
		int bg_right = bg_left+bg_w;
		int bg_buttom = bg_top+bg_h;
		int scaledBgLeft = Config.scaleX(bg_left);
		int scaledBgTop = Config.scaleY(bg_top);
		int scaledBgRight = Config.scaleX(bg_right);
		int scaledBgBottom = Config.scaleY(bg_buttom);
		Rect bg_rect = new Rect(scaledBgLeft, scaledBgTop, scaledBgRight, scaledBgBottom);
		canvas.drawBitmap(bm, null, bg_rect, paint);

		int icon_w = bm_icon.getWidth();
		int icon_h = bm_icon.getHeight();
		int icon_left = bg_left+(bg_w-icon_w)/2;
		int icon_top = bg_top+(bg_h-icon_h)/2;
		int icon_right = icon_left+icon_w;
		int icon_buttom = icon_top+icon_h;
		int scaledIconLeft = Config.scaleX(icon_left);
		int scaledIconTop = Config.scaleY(icon_top);
		int scaledIconRight = Config.scaleX(icon_right);
		int scaledIconBottom = Config.scaleY(icon_buttom);
		Rect icon_rect = new Rect(scaledIconLeft, scaledIconTop, scaledIconRight, scaledIconBottom);
		canvas.drawBitmap(dk.getIcon(), null, icon_rect, paint);

		paint.setTextSize(20);
		canvas.drawText(dk.getName(), Config.scaleX(bg_left+100), Config.scaleX(bg_top+520), paint);
		canvas.drawText(dk.getInfo(), Config.scaleX(bg_left+60), Config.scaleX(bg_top+550), paint);
	}

	/**
	 * Draws a frame of fixed 404x594 size plus padding at focus_left, and for every card but the
	 * first adds the eject-hint text.
	 */
	public void drawFocus(Canvas canvas) {
		int focus_w = 404;
		int focus_h = 594;
		int focus_left1 = focus_left;
		int focus_top = bg_y0 -23;
		int focus_right = focus_left+focus_w+26;
		int focus_buttom = focus_top+focus_h+45;
		int scaledFocusLeft = Config.scaleX(focus_left1);
		int scaledFocusTop = Config.scaleX(focus_top);
		int scaledFocusRight = Config.scaleX(focus_right);
		int scaledFocusBottom = Config.scaleX(focus_buttom);
		Rect focus_rect = new Rect(scaledFocusLeft, scaledFocusTop, scaledFocusRight, scaledFocusBottom);
		canvas.drawBitmap(bm_focus, null, focus_rect, paint);

		if (cur_num != 0) {
			int info_x = Config.scaleX(focus_left1);
			int info_y = Config.scaleX(focus_top)+30;
			paint.setTextSize(12);
			canvas.drawText("  按上键安全弹出设备", info_x, info_y, paint);
		}
	}

	/**
	 * Draws the focus bitmap at focus_left and bg_y0 + 1 at its own size, then parks iv_loading at
	 * the frame's centre.
	 */
	@SuppressLint("NewApi")
	public void drawFocus2(Canvas canvas) {
		int focus_w = bm_focus.getWidth();
		int focus_h = bm_focus.getHeight();
		int left = focus_left;
		int top = bg_y0+1;
		int right = left+focus_w;
		int buttom = top+focus_h;
		int scaledFocusLeft = Config.scaleX(left);
		int scaledFocusTop = Config.scaleY(top);
		int scaledFocusRight = Config.scaleX(right);
		int scaledFocusBottom = Config.scaleY(buttom);
		Rect focus_rect = new Rect(scaledFocusLeft, scaledFocusTop, scaledFocusRight, scaledFocusBottom);
		canvas.drawBitmap(bm_focus, null, focus_rect, paint);

		iv_loading.setX(Config.scaleX(left) + focus_w/2);
		iv_loading.setY(Config.scaleY(top) + focus_h/2);
		iv_loading.invalidate();

		// Only a card whose path differs from the internal SD path gets the hint bitmap, offset 25
		// right of and 13 above the frame.
		Disk dk = Config.tank_list.get(cur_num);
		if (!dk.getPath().equals(Config.getSDPath())) {
			// only removable disks show the info hint
			int info_left = focus_left + 25;
			int info_top = bg_y0 - 13;
			int info_right = info_left + bm_info.getWidth();
			int info_buttom = info_top + bm_info.getHeight();
			int scaledInfoLeft = Config.scaleX(info_left);
			int scaledInfoTop = Config.scaleY(info_top);
			int scaledInfoRight = Config.scaleX(info_right);
			int scaledInfoBottom = Config.scaleY(info_buttom);
			Rect info_rect = new Rect(scaledInfoLeft, scaledInfoTop, scaledInfoRight, scaledInfoBottom);
			canvas.drawBitmap(bm_info, null, info_rect, paint);
		}
	}

	/**
	 * ORs the key's bit into both the pending-press and held masks under the class lock that
	 * updateKey also takes.
	 */
	public void logicKeyPressed(int logicKey) {
		long flag = getLogicKeyByKeyCode(logicKey);
		synchronized (CopyOfViewTank.class) {
			curKeyPressed |= flag;
			curKeyState |= flag;
		}
	}

	/**
	 * Every key is consumed, including Back, which the worker loop then handles.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
			StartThread();
			logicKeyPressed(keyCode);
		return true;
	}

	/**
	 * Records the release edge and clears the held bit; the pending-press bit stays, so a quick
	 * tap is still seen once by the next updateKey.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		long flag = getLogicKeyByKeyCode(keyCode);

		synchronized (CopyOfViewTank.class) {
			curKeyReleased |= flag;
			curKeyState &= ~flag;
		}
		return true;
	}

	/**
	 * Hit-tests the touch against each card and then its remote button, with design rectangles
	 * scaled to screen pixels. A hit focuses that card and runs updateOk directly on the UI
	 * thread. Every event is consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			int x = (int)event.getX();
			int y = (int)event.getY();
			L.Debug("onTouchEvent");
			for (int i = 0; i < Config.tank_list.size(); i++) {
				Disk dk = Config.tank_list.get(i);
				int dk_x = dk.getX();
				int dk_y = dk.getY();
				L.Debug("onTouchEvent:"+i);
				// Edges are exclusive, so a touch exactly on a border misses.
				if (x<Config.scaleX(usb_w+dk_x) && x >Config.scaleX(dk_x)
						&& y<Config.scaleY(usb_h+dk_y) && y >Config.scaleY(dk_y)) {
					for (int j = 0; j < Config.tank_list.size(); j++) {
						Disk d = Config.tank_list.get(j);
						d.setFocus(false);
						d.setRemote(false);
					}
					// Moves the frame by one slot per index: going from card 0 to card 2 adds 1000
					// to focus_left.
					focus_left += foucs_d*(i-cur_num);
					cur_num = i;
					L.Debug("onTouchEvent: run ok");
					dk.setFocus(true);
					invalidate();
					updateOk();
					return true;
				}

				// The button rectangle matches drawItem's layout: centred under the card, 30
				// pixels below it.
				int bp_left = dk.getX() + (usb_w-remote_w)/2;
				int bp_top = dk.getY() + usb_h + 30;
				int bp_right = bp_left+remote_w;
				int bp_buttom = bp_top+remote_h;

				if (x<Config.scaleX(bp_right) && x >Config.scaleX(bp_left)
						&& y<Config.scaleY(bp_buttom) && y >Config.scaleY(bp_top)) {
					for (int j = 0; j < Config.tank_list.size(); j++) {
						Disk d = Config.tank_list.get(j);
						d.setFocus(false);
						d.setRemote(false);
					}
					focus_left += foucs_d*(i-cur_num);
					cur_num = i;
					L.Debug("onTouchEvent: Remote ok");
					dk.setRemote(true);
					invalidate();
					updateOk();
					return true;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Copies the accumulated masks into the per-tick fields and clears the edge masks under the
	 * lock; keyState is copied but not cleared, since it tracks keys still held.
	 */
	public void updateKey() {
		synchronized (CopyOfViewTank.class) {
			keyPressed = curKeyPressed;
			keyReleased = curKeyReleased;
			keyState = curKeyState;
			curKeyPressed = 0;
			curKeyReleased = 0;
		}

		// The pointer pair is handed over the same way, with -1 meaning no new pointer.
		pointerX = curPointerX;
		pointerY = curPointerY;
		curPointerX = -1;
		curPointerY = -1;
	}

	/**
	 * Clears all six masks without taking the class lock.
	 */
	public void resetKey() {
		keyPressed = 0;
		keyReleased = 0;
		keyState = 0;
		curKeyState = 0;
		curKeyPressed = 0;
		curKeyReleased = 0;
	}

	/**
	 * Takes a bit position (0..58) rather than a flag: isKeyDown(36) tests DPAD_UP.
	 */
	public boolean isKeyDown(int logicKey) {
		return ((keyState & (1L<<logicKey)) != 0);
	}

	public boolean isKeyUp(int logicKey) {
		return ((keyState & (1L<<logicKey)) == 0);
	}

	/**
	 * True if any of the 59 bits was pressed this tick; equivalent to keyPressed != 0 within those
	 * bits.
	 */
	public boolean isAnyKeyPressed() {
		for (int logicKey=0; logicKey<nKEY_NUM; ++logicKey) {
			if ((keyPressed & (1L<<logicKey)) != 0) return true;
		}
		return false;
	}

	public boolean isAnyKeyReleased() {
		for (int logicKey=0; logicKey<nKEY_NUM; ++logicKey) {
			if ((keyReleased & (1L<<logicKey)) != 0) return true;
		}
		return false;
	}

	/**
	 * Takes a flag such as K_KEYCODE_BACK and tests it against this tick's press edges.
	 */
	public boolean isKeyPressed(long flag) {

		return ((keyPressed & flag) != 0);
	}

	public boolean isKeyReleased(long flag) {

		return ((keyReleased & flag) != 0);
	}

	/**
	 * Maps an Android keycode to its flag; unmapped keycodes give 0, which sets and tests no bit.
	 */
	public long getLogicKeyByKeyCode(int keyCode) {
		long flag = 0;

		// Ranges use offsets from the first keycode: KEYCODE_5 gives K_KEYCODE_0 << 5, and
		// DPAD_LEFT gives K_KEYCODE_DPAD_UP << 2, which is bit 38.
		if (keyCode>=KeyEvent.KEYCODE_0 && keyCode<=KeyEvent.KEYCODE_9) flag = K_KEYCODE_0<<(keyCode-KeyEvent.KEYCODE_0);
		else if (keyCode>=KeyEvent.KEYCODE_A && keyCode<=KeyEvent.KEYCODE_Z)  flag = K_KEYCODE_A<<(keyCode-KeyEvent.KEYCODE_A);
		else if (keyCode>=KeyEvent.KEYCODE_DPAD_UP && keyCode<=KeyEvent.KEYCODE_DPAD_CENTER) flag = K_KEYCODE_DPAD_UP<<(keyCode-KeyEvent.KEYCODE_DPAD_UP);
		else {
			// Keys outside the three ranges map one by one here.
			switch (keyCode) {
			case KeyEvent.KEYCODE_SOFT_LEFT: flag = K_KEYCODE_SOFT_LEFT; break;
			case KeyEvent.KEYCODE_SOFT_RIGHT: flag = K_KEYCODE_SOFT_RIGHT; break;
			case KeyEvent.KEYCODE_HOME: flag = K_KEYCODE_HOME; break;
			case KeyEvent.KEYCODE_BACK: flag = K_KEYCODE_BACK; break;
			case KeyEvent.KEYCODE_CALL: flag = K_KEYCODE_CALL; break;
			case KeyEvent.KEYCODE_ENDCALL: flag = K_KEYCODE_ENDCALL; break;
			case KeyEvent.KEYCODE_VOLUME_UP: flag = K_KEYCODE_VOLUME_UP; break;
			case KeyEvent.KEYCODE_VOLUME_DOWN: flag = K_KEYCODE_VOLUME_DOWN; break;
			case KeyEvent.KEYCODE_POWER: flag = K_KEYCODE_POWER; break;
			case KeyEvent.KEYCODE_CAMERA: flag = K_KEYCODE_CAMERA; break;
			case KeyEvent.KEYCODE_CLEAR: flag = K_KEYCODE_CLEAR; break;
			case KeyEvent.KEYCODE_MENU: flag = K_KEYCODE_MENU; break;
			case KeyEvent.KEYCODE_SPACE: flag = K_KEYCODE_SPACE; break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: flag = K_KEYCODE_ENTER; break;
			case KeyEvent.KEYCODE_DEL: flag = K_KEYCODE_DEL; break;
			case KeyEvent.KEYCODE_STAR: flag = K_KEYCODE_STAR; break;
			case KeyEvent.KEYCODE_POUND: flag = K_KEYCODE_POUND; break;
			case KeyEvent.KEYCODE_TAB: flag = K_KEYCODE_TAB; break;
			}
		}

		return flag;
	}
}
