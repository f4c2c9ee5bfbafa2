/*
 * Shows attached USB storage volumes as a horizontal row of tiles and lets a remote or touch move
 * focus among them, open one, remove one or leave the screen. The constructor merges scanned
 * storage paths with paths collected from USB broadcasts, turns them into Disk entries in the
 * shared Config.tank_list through getTankList, and starts a worker thread. Every 80 ms that thread
 * takes a snapshot of key flags that onKeyDown and onKeyUp gather under a lock on the class, then
 * acts on them. setPos writes design-unit positions into each Disk, and onDraw scales them with
 * Config.scaleX and scaleY when painting tiles and the focus frame.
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
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.dalsaria.tvlauncher.receiver.UsbReceiver;
import com.dalsaria.tvlauncher.util.SystemUtil;
import com.dalsaria.ZMApplication;

import java.io.File;
import java.util.ArrayList;

public class ViewTank extends View implements Runnable {

    /**
     * Controls the worker loop; volatile because onWindowVisibilityChanged writes it on the UI
     * thread while run reads it on the worker thread.
     */
    private volatile boolean isRun = false;
    private Thread thread;
    private Bitmap bm_focus;
    private Bitmap bm_bg0;
    private Bitmap bm_icon;
    private Bitmap bm_info;
    private int remote_w;
    private int bg_x0 = 60;
    private int bg_y0 = 80;
    /**
     * Static, so every instance shares it; setPos, updateLeft, updateRight and onTouchEvent move
     * it, and drawFocus2 uses it as the left edge of the info badge.
     */
    private static int focus_left;
    // 焦点需要移动的距离
    private int foucs_d = 500;
    /**
     * Index into Config.tank_list of the focused tile; static and reset to 0 by the constructor
     * and by every setPos call.
     */
    public static int cur_num = 0;
    /**
     * Assigned only inside getTankList's loop, so setPos uses offsets of 0 until at least one path
     * has been processed there.
     */
    private static int p_dx;//tank 和 focus x距离
    private static int p_dy;
    private boolean hasInitUpanPath;
    int d = 0;
    /**
     * Bit sets of logical keys for the current frame, copied by updateKey from the cur* fields
     * that the UI thread fills.
     */
    private static long keyPressed;
    private static long keyReleased;
    private static long keyState;
    private static long curKeyPressed;
    private static long curKeyReleased;
    private static long curKeyState;
    private int pointerX = -1;
    private int pointerY = -1;
    private int curPointerX;
    private int curPointerY;

    private int dragPointerX = -1;
    private int dragPointerY = -1;
    private Paint paint;
    /**
     * Turns on anti-aliasing and bitmap filtering for the canvas, since every bitmap is stretched
     * into a scaled Rect when drawn.
     */
    private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, // 画布旧标记
            Paint.ANTI_ALIAS_FLAG | // 防止边缘的锯齿
                    Paint.FILTER_BITMAP_FLAG// 对位图进行滤波处理
    );
    public ImageView iv_loading;

    public ViewTank(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        bm_focus = ImageCache.load("bg_light.png");
        bm_bg0 = ImageCache.load("u_bg.png");
        bm_icon = ImageCache.load("u_icon.png");
        bm_info = ImageCache.load("foucs_info.png");
        cur_num = 0;
        focus_left = bg_x0;

        iv_loading = new ImageView(context);
        iv_loading.setVisibility(View.GONE);

        // Tile size in design units, taken from the tile background bitmap and used by
        // onTouchEvent for hit-testing.
        usb_w = bm_bg0.getWidth();
        usb_h = bm_bg0.getHeight();


        ArrayList<String> info = SystemUtil.getAllSDPath();//获取外部存储路径
        // A broadcast path is added only when no scanned path contains it as a substring, so
        // "/mnt/usb" is dropped if "/mnt/usb/sda1" was scanned.
        for (String path : UsbReceiver.usbList) {//遍历通过监听usb插拔存储的路径
            Boolean isSearch = false;//表示该usb路径没有在扫描存储目录时扫描到
            for (String search : info) {
                if (search.contains(path)) {
                    isSearch = true;
                    L.d("UpanMainActivity----", "disk info: ---isSearch" + path);
                    break;
                }
            }
            if (!isSearch)//未扫描到路径，就从监听路径里面取出来，供使用者选择
                info.add(path);//将通过USB广播插入的路径，添加到路径中
        }
        String interPath = Config.getSDPath();//获取手机内存的路径
        L.d("UpanMainActivity----", "sd info:" + interPath + "---disk info:" + info);
        getTankList(info, interPath);//获取usb列表的展示列表
        // Runs last so the worker's first setPos call sees the list already filled.
        StartThread();
    }

    public void StartThread() {
        // A thread whose loop ended after the window was hidden is not alive, so a later call
        // builds a new thread instead of calling start twice on the old one.
        if (thread == null || !thread.isAlive()) {
            isRun = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    /******
     * 获取可用usb路径
     *
     * @return
     */
    public String getAllSDPath() {
        // 可用的sd卡路径集合
        String sdcard_path = "";
        // Returns each child of /mnt whose absolute path contains "usb", each followed by a
        // semicolon, such as "/mnt/usb_a;/mnt/usb_b;"; the result is empty when listFiles returns
        // null or finds no match.
        File sdcard_filelist[] = new File("/mnt").listFiles();
        if (sdcard_filelist != null && sdcard_filelist.length > 0) {
            for (int i = 0; i < sdcard_filelist.length; i++) {
                String path = sdcard_filelist[i].getAbsolutePath();
                if (path.contains("usb")) {
                    sdcard_path = sdcard_path.concat(path + ";");
                }
                Log.d("SdUtils", "getExtCard---" + path);
            }
        }
        return sdcard_path;
    }

    /******
     * 获取usb的详细数据包括：可用空间，总空间，响应的路径，名称等等，手机内存的路径不计入
     *
     * @param interPath 手机内存路径
     */
    @SuppressLint("NewApi")
    public void getTankList(ArrayList<String> usbPath, String interPath) {
        // Builds one Disk per usable path; a path is skipped when it is blank, equal to the
        // internal storage path or "/mnt/sdcard".
        if (usbPath == null || usbPath.isEmpty())
            return;
        for (int i = 0; i < usbPath.size(); i++) {//获取可用外置存储信息
            String path = usbPath.get(i).trim();
            if (path == null || path.isEmpty() || path.equals("") || path.equals(interPath) || path.equals("/mnt/sdcard"))//去除手机存储目录
                continue;
            String tank_info = Config.getDiskInfo(path);
            Disk dk = new Disk();
            Bitmap bm = ImageCache.load("u_bg.png");
            Bitmap icon = ImageCache.load("u_icon.png");
            L.Debug("getList() path:" + path);
            // Config.getDiskInfo must return text containing at least one '-', or indexing element
            // 1 throws; "3.2G-7.5G" becomes "3.2G可用/共7.5G", which toSecond later splits apart
            // again.
            String[] disk_info = tank_info.split("-");//usb容量信息，可用空间/总空间
            String info = disk_info[0] + "可用/共" + disk_info[1];//格式是“可用空间/共空间”
            // The name is the last path segment: "/mnt/usb/sda1" gives "sda1", and because split
            // drops trailing empty strings, "/mnt/usb/" gives "usb".
            String[] str = path.split("/");
            String name = str[str.length - 1];//获取usb名称，即路径的最后一段
            dk.setTank_info(tank_info);
            dk.setInfo(info);
            dk.setIcon(icon);
            dk.setBm(bm);
            dk.setPath(path);
            dk.setName(name);
            // Centres the tile inside the larger focus frame: a 400-wide frame around a 360-wide
            // tile gives p_dx 20; p_dy gets one more unit.
            p_dx = (bm_focus.getWidth() - bm_bg0.getWidth()) / 2;
            p_dy = (bm_focus.getHeight() - bm_bg0.getHeight()) / 2 + 1;
            // Every new Disk is first placed centred on screen; setPos spreads them out later. For
            // width 1920 and a 400-wide frame, focus_left is 760 and x is 760 + p_dx.
            focus_left = (Config.width - bm_focus.getWidth()) / 2;
            dk.setX(focus_left + p_dx);
            dk.setY(bg_y0 + p_dy);
            dk.setFocus(true);
            // Only a new path is added, and only while the list holds fewer than 3; the first
            // rejection, whether a duplicate or a full list, shows the toast once per view.
            if (!isHaveDk(dk) && Config.tank_list.size() < 3) {
                Config.tank_list.add(dk);
            } else {
                if (!hasInitUpanPath) {
                    Toast.makeText(ZMApplication.getInstance(), "最多可以显示3个U盘", Toast.LENGTH_SHORT).show();
                    hasInitUpanPath = true;
                }
            }
        }
    }

    /**
     * Two Disks count as the same when their path strings are equal.
     */
    public static boolean isHaveDk(Disk dk) {
        for (int i = 0; i < Config.tank_list.size(); i++) {
            String path = Config.tank_list.get(i).getPath();
            if (path.equals(dk.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays out the tiles and focuses the first. One tile is centred. With two, the first starts at
     * a quarter of the spare width plus 100, and for width 1920 and a 400-wide frame that is 480.
     * With three or more it starts at an eighth, 190 in that example, and each next tile sits
     * foucs_d (500) right of the one before.
     */
    public void setPos() {
        cur_num = 0;
        int size = Config.tank_list.size();
        if (size == 0) {
            // With no tiles, nothing is laid out or focused; the view is only redrawn so that
            // stale tiles vanish.
            postInvalidate();
        } else {
            for (int i = 0; i < size; i++) {
                Disk d = Config.tank_list.get(i);
                if (size == 1) {
                    focus_left = (Config.width - bm_focus.getWidth()) / 2;
                    d.setX(focus_left + p_dx);
                    d.setY(bg_y0 + p_dy);
                } else if (size == 2) {
                    focus_left = ((Config.width - bm_focus.getWidth())) / 4 + 100;
                    if (i == 0) {
                        d.setX(focus_left + p_dx);
                        d.setY(bg_y0 + p_dy);
                    } else {
                        Disk tmp_dk = Config.tank_list.get(i - 1);
                        d.setX(tmp_dk.getX() + foucs_d);
                        d.setY(bg_y0 + p_dy);
                    }
                } else {
                    focus_left = ((Config.width - bm_focus.getWidth())) / 8;
                    if (i == 0) {
                        d.setX(focus_left + p_dx);
                        d.setY(bg_y0 + p_dy);
                    } else {
                        Disk tmp_dk = Config.tank_list.get(i - 1);
                        d.setX(tmp_dk.getX() + foucs_d);
                        d.setY(bg_y0 + p_dy);
                    }
                }
            }
            // Placed after the loop because setFocus reads Config.tank_list at cur_num, which the
            // line above reset to 0.
            setFocus();
        }
    }

    public void addItem(Disk dk) {
        int length = Config.tank_list.size();
        // After appending, setPos recomputes every position, so the coordinates set here are
        // replaced straight away.
        if (length <= 3) {
            Config.tank_list.add(dk);
            Disk end_dk = Config.tank_list.get(length);
            int tmp_x = end_dk.getX();
            dk.setX(tmp_x + foucs_d);
            dk.setY(bg_y0);

            setPos();
        } else {
            L.show(MainActivity.getInstance(), "最多支持3个USB设备", Toast.LENGTH_LONG);
        }
    }

    /******
     * 删除item
     *
     * @param index
     */
    public void delItem2(int index) {
        L.Debug("delItem2 index:" + index);
        // The index must be below the list size; only an empty list is guarded.
        if (Config.tank_list.size() > 0) {
            Disk dk = Config.tank_list.get(index);
            // The internal storage entry is never removed; any other is removed, its path is sent
            // to the first view's handler with what 36, and the row is laid out again with focus
            // back on the first tile.
            if (!dk.getPath().equals(Config.getSDPath())) {//不是手机内存，删除list中的item项，并发送消息通知文件管理的第一视图
                Config.tank_list.remove(index);
                Handler handler = ManagerView.getInstance().getFirstView().getHandler();
                Message msg = new Message();
                msg.obj = dk.getPath();
                msg.what = 36;
                handler.sendMessage(msg);
                setPos();
            }
        }
    }

    /**
     * Sleeps on the calling thread, which is the worker when called through the key loop, then
     * asks the UI thread to redraw.
     */
    public void refresh(long delayMilis) {
        try {
            Thread.sleep(delayMilis);
            postInvalidate();//在UI线程中更新view
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(pfd);
        drawDisk2(canvas);
    }

    /**
     * Synchronized on this view, so only one worker at a time runs the loop; setPos runs first so
     * positions and focus exist before any key is handled.
     */
    @Override
    public synchronized void run() {
        setPos();
        while (isRun) {
            updateKey();
            updatePointer();
            // Each flag here is the value getLogicKeyByKeyCode gives for a key: 68719476736L is
            // DPAD_UP, which removes the focused tile, and each next doubling is DOWN, LEFT, RIGHT
            // and CENTER.
            if (isKeyPressed(68719476736L)) {
                L.Debug("K_KEYCODE_DPAD_UP");
                delItem2(cur_num);
            } else if (isKeyPressed(137438953472L)) {
                L.Debug("K_KEYCODE_DPAD_DOWN");
            } else if (isKeyPressed(274877906944L)) {
                L.Debug("K_KEYCODE_DPAD_LEFT");
                updateLeft();
            } else if (isKeyPressed(549755813888L)) {
                L.Debug("K_KEYCODE_DPAD_RIGHT");
                updateRight();
            } else if (isKeyPressed(1099511627776L) || isKeyPressed(36028797018963968L)) {
                L.Debug("K_KEYCODE_DPAD_CENTER");
                updateOk();
            } else if (isKeyPressed(70368744177664L)) {
                L.Debug("K_KEYCODE_BACK");
                // Clears the cached listing kept in disk_Map under the last segment of the
                // internal storage path, then closes the activity.
                String[] tmp = (Config.getSDPath()).split("/");
                String key = tmp[tmp.length - 1];
                if (Config.disk_Map.get(key) != null)
                    Config.disk_Map.get(key).clear();
                MainActivity.getInstance().finish();
            }

            // Paces the loop at about 12 frames a second; a key pressed and released within one
            // frame is still seen once, because updateKey only clears the flags after copying
            // them.
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void updatePointer() {
        for (int i = 0; i < Config.tank_list.size(); i++) {
            Disk disk = Config.tank_list.get(i);
        }
    }

    /**
     * Opens the focused volume: Config.readUsb reads its path, isLoading is set, and toSecond
     * passes control to the second view.
     */
    public void updateOk() {
        L.Debug("tank_list.size() = " + Config.tank_list.size());
        if (Config.tank_list != null && Config.tank_list.size() > 0) {
            Disk disk = Config.tank_list.get(cur_num);
            String path = disk.getPath();
            Config.readUsb(path);
            Config.isLoading = true;

            toSecond(path);
        }
    }

    public void toSecond(String path) {
        Config.disk_path = path;
        Disk disk = Config.tank_list.get(cur_num);
        // Reverses the format built in getTankList, so info must contain "可用/共"; "3.2G可用/共7.5G"
        // gives available "3.2G" and total "7.5G".
        String[] tmp = disk.getInfo().split("可用/共");
        Config.availsd_usb_size = tmp[0];
        Config.usb_size = tmp[1];

        // Views may only be touched on the UI thread, while this method is also reached from the
        // worker loop.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SecondView secondView = ManagerView.getInstance().getSecondView();
                secondView.allFirstUpdate();
                ManagerView.getInstance().getMainScreen().ok(0);
            }
        });
    }

    public void updateLeft() {
        // Moves one tile left and shifts focus_left by foucs_d; at the first tile or with a single
        // tile, cur_num is pinned to 0 and focus stays put.
        if (cur_num > 0 && Config.tank_list.size() != 1) {
            cur_num--;
            focus_left -= foucs_d;
            setFocus();
        } else {
            cur_num = 0;
        }
    }

    public void updateRight() {
        // With three tiles, num is 2, so cur_num stops at 2; with one tile, num is 0 and cur_num
        // is set to 0.
        int num = Config.tank_list.size() - 1;
        if (cur_num < num && Config.tank_list.size() != 1) {
            cur_num++;
            focus_left += foucs_d;
            setFocus();
        } else {
            cur_num = num;
        }
    }

    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hiding the window lets the worker loop finish its current pass and end; showing it again
        // sets the flag, but a new thread is only started by StartThread on the next key press.
        if (visibility == View.VISIBLE) {
            isRun = true;
            requestFocus();
            setFocusable(true);
        } else {
            isRun = false;
        }
    }

    private int usb_w;
    private int usb_h;

    /**
     * 画出usb盘
     */
    public void drawDisk2(Canvas canvas) {
        // The focus frame is drawn before the tile so the tile is painted over it; a Disk marked
        // remote gets no frame.
        for (

                int i = 0; i < Config.tank_list.size(); i++)

        {
            Disk dk = Config.tank_list.get(i);
            if (dk.isFocus()) {
                if (!dk.isRemote()) {
                    drawFocus2(canvas);
                }
            }

            drawItem(canvas, dk);
        }
    }

    public void clearFocus() {
        for (int i = 0; i < Config.tank_list.size(); i++) {
            Disk dk = Config.tank_list.get(i);
            dk.setFocus(false);
            dk.setRemote(false);
        }
    }

    /**
     * Exactly one Disk ends up focused, the one at cur_num, which must be a valid index; the
     * redraw is requested after a 10 ms pause.
     */
    public void setFocus() {
        clearFocus();
        Disk dk = Config.tank_list.get(cur_num);
        dk.setFocus(true);
        refresh(10);
    }

    public void drawItem(Canvas canvas, Disk dk) {
        Bitmap bm = dk.getBm();
        int bg_w = bm.getWidth();
        int bg_h = bm.getHeight();

        Build bd = new Build();
        String model = Build.MODEL;

        // Disk coordinates are in design units; each corner goes through Config.scaleX or scaleY,
        // so the bitmap is stretched to the screen's scale rather than drawn at its pixel size.
        int bg_left = (dk.getX());
        int bg_top = (dk.getY());
        Log.d("ViewTankdraw", "drawItem--bg_left:" + bg_left);
        Log.d("ViewTankdraw", "drawItem--bg_top:" + bg_top);
        int bg_right = bg_left + 0 + bg_w;
        int bg_buttom = bg_top + 0 + bg_h;
        int scaledBgLeft = Config.scaleX(bg_left);
        int scaledBgTop = Config.scaleY(bg_top);
        int scaledBgRight = Config.scaleX(bg_right);
        int scaledBgBottom = Config.scaleY(bg_buttom);
        Rect bg_rect = new Rect(scaledBgLeft, scaledBgTop,
                scaledBgRight, scaledBgBottom);
        canvas.drawBitmap(bm, null, bg_rect, paint);

        Bitmap icon = dk.getIcon();
        int icon_w = icon.getWidth();
        int icon_h = icon.getHeight();

        // The icon is centred horizontally and placed 65 units above the tile's vertical centre.
        int icon_left = (dk.getX()) + (bg_w - icon_w) / 2;
        int icon_top = (dk.getY()) + (bg_h - icon_h) / 2 - 65;

        int icon_right = icon_left + 0 + icon_w;
        int icon_buttom = icon_top + 0 + icon_h;

        int scaledIconLeft = Config.scaleX(icon_left);
        int scaledIconTop = Config.scaleY(icon_top);
        int scaledIconRight = Config.scaleX(icon_right);
        int scaledIconBottom = Config.scaleY(icon_buttom);
        Rect icon_rect = new Rect(scaledIconLeft, scaledIconTop,
                scaledIconRight, scaledIconBottom);
        canvas.drawBitmap(icon, null, icon_rect, paint);

        paint.setTextSize(Config.scaleY(50));

        String name = dk.getName();
        // Names longer than 10 characters use size 32 instead of 50 so they fit on the tile.
        if (name != null && name.length() > 10) {
            paint.setTextSize(Config.scaleY(32));

        }
        if (name == null) {
            name = "";
        }
        // The name baseline sits at 7/8 of the tile height minus 15, 60 units in from the tile's
        // left edge.
        canvas.drawText(name, Config.scaleX(bg_left + 0 + 60), Config.scaleY(bg_h * 7 / 8 + bg_top + 0 - 15), paint);

        Rect rect = new Rect();
        // Measured before the text size drops to 25, so h is the height of the name as drawn, and
        // the info line goes h + 10 units below it.
        paint.getTextBounds(dk.getName(), 0, dk.getName().length(), rect);
        int h = rect.height();
        paint.setTextSize(Config.scaleY(25));
        canvas.drawText(dk.getInfo(), Config.scaleX(bg_left + 0 + 60), Config.scaleY(bg_h * 7 / 8 + bg_top + 0 + (h + 10) - 15), paint);
    }

    @SuppressLint("NewApi")
    public void drawFocus2(Canvas canvas) {
        int focus_w = bm_focus.getWidth();
        int focus_h = bm_focus.getHeight();

        // Fallback used only when cur_num is past the end of the list; otherwise the frame takes
        // the focused Disk's coordinates.
        int left = focus_left;
        int top = bg_y0 + 1;

        if (cur_num < Config.tank_list.size()) {
            left = Config.tank_list.get(cur_num).getX();
            top = Config.tank_list.get(cur_num).getY();
            Log.d("ViewTankdraw", "drawFocus2--bg_left:" + left);
            Log.d("ViewTankdraw", "drawFocus2--bg_top:" + top);
        }

        int right = left + focus_w;
        int buttom = top + focus_h;
        Rect focus_rect = new Rect(Config.scaleX(left), Config.scaleY(top),
                Config.scaleX(right), Config.scaleY(buttom));
        canvas.drawBitmap(bm_focus, null, focus_rect, paint);

        // The loading indicator goes to the frame's scaled corner plus half of the frame's
        // unscaled size.
        iv_loading.setX(Config.scaleX(left) + focus_w / 2);
        iv_loading.setY(Config.scaleY(top) + focus_h / 2);
        iv_loading.invalidate();

        // 画 info 框
        Disk dk = Config.tank_list.get(cur_num);
        // The internal storage entry gets no info badge.
        if (dk.getPath().equals(Config.getSDPath()))
            return;

        // The badge follows focus_left rather than the Disk's x, starting 25 units right of it and
        // 12 units above the frame top.
        int info_left = focus_left + 25;
        int info_top = top - 12;
        int info_right = info_left + bm_info.getWidth();
        int info_buttom = info_top + bm_info.getHeight();
        Rect info_rect = new Rect(Config.scaleX(info_left) + 10, Config.scaleY(info_top),
                Config.scaleX(info_right), Config.scaleY(info_buttom));
        canvas.drawBitmap(bm_info, null, info_rect, paint);
    }

    // /////////////////////////////////////////////////////////////////////////
    public void logicKeyPressed(int keyCode) {
        long keyFlag = getLogicKeyByKeyCode(keyCode);
        // Runs on the UI thread and is locked on the class object, as are onKeyUp and updateKey,
        // so no flag is lost between the OR here and the reset in updateKey.
        synchronized (ViewTank.class) {
            curKeyPressed |= keyFlag;
            curKeyState |= keyFlag;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Restarts the worker if it ended while the window was hidden, so the key recorded next is
        // handled.
        StartThread();
        logicKeyPressed(keyCode);
        return true;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        long keyFlag = getLogicKeyByKeyCode(keyCode);
        synchronized (ViewTank.class) {
            curKeyReleased |= keyFlag;
            // Clears only this key's bit in the held state; the release is also recorded for one
            // frame in curKeyReleased.
            curKeyState &= ~keyFlag;
        }
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial touch counts; every other action is consumed with no effect.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        L.Debug("onTouchEvent");

        for (int i = 0; i < Config.tank_list.size(); i++) {
            Disk dk = Config.tank_list.get(i);

            int dk_x = dk.getX();
            int dk_y = dk.getY();

            L.Debug("onTouchEvent:" + i);

            // The hit test is strict, so a touch exactly on a tile's scaled edge misses it; a hit
            // moves focus to that tile and opens it at once.
            if (x < Config.scaleX(dk_x + usb_w) && x > Config.scaleX(dk_x)
                    && y < Config.scaleY(dk_y + usb_h)
                    && y > Config.scaleY(dk_y)) {
                for (int j = 0; j < Config.tank_list.size(); j++) {
                    Disk d = Config.tank_list.get(j);
                    d.setFocus(false);
                    d.setRemote(false);
                }

                // focus_left shifts by foucs_d for each tile moved, as though the left or right
                // key had been pressed num times.
                int num = i - cur_num;
                focus_left += foucs_d * (num);
                cur_num = i;

                L.Debug("onTouchEvent: run ok");
                dk.setFocus(true);
                this.invalidate();
                updateOk();
                return true;
            }

            // A second target is a square of side remote_w starting 30 units below the tile; a hit
            // there marks the Disk remote, which hides its focus frame, then opens it.
            int bp_left = dk.getX() + (usb_w - remote_w) / 2;
            int bp_top = dk.getY() + usb_h + 30;
            int bp_right = bp_left + remote_w;
            int bp_buttom = bp_top + remote_w;
            if (x < Config.scaleX(bp_right) && x > Config.scaleX(bp_left)
                    && y < Config.scaleY(bp_buttom)
                    && y > Config.scaleY(bp_top)) {
                for (int j = 0; j < Config.tank_list.size(); j++) {
                    Disk d = Config.tank_list.get(j);
                    d.setFocus(false);
                    d.setRemote(false);
                }
                int num = i - cur_num;
                focus_left += foucs_d * (num);
                cur_num = i;

                L.Debug("onTouchEvent: Remote ok");
                dk.setRemote(true);
                this.invalidate();
                updateOk();
                return true;
            }
        }
        return true;
    }

    /**
     * Copies the keys gathered since the last frame into the fields that isKeyPressed reads, then
     * clears the press and release sets so each press is handled in one frame only; the held state
     * keeps its bits.
     */
    public void updateKey() {
        synchronized (ViewTank.class) {
            keyPressed = curKeyPressed;
            keyReleased = curKeyReleased;
            keyState = curKeyState;

            curKeyPressed = 0;
            curKeyReleased = 0;
        }
        pointerX = curPointerX;
        pointerY = curPointerY;
        curPointerX = -1;
        curPointerY = -1;
    }

    public boolean isKeyPressed(long logicKey) {
        return (keyPressed & logicKey) != 0;
    }

    /**
     * keyCode 转 LogicKey
     */
    public long getLogicKeyByKeyCode(int keyCode) {
        long logicKey = 0;

        // Digits take bits 0 to 9 (KEYCODE_5 gives 1L << 5 = 32) and letters start at 1024, so
        // KEYCODE_C gives 1024 << 2 = 4096.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            logicKey = 1L << (keyCode - KeyEvent.KEYCODE_0);
        } else if (keyCode >= KeyEvent.KEYCODE_A
                && keyCode <= KeyEvent.KEYCODE_Z) {
            logicKey = 1024L << (keyCode - KeyEvent.KEYCODE_A);
        } else if (keyCode >= KeyEvent.KEYCODE_DPAD_UP
                && keyCode <= KeyEvent.KEYCODE_DPAD_CENTER) {
            // DPAD_UP through DPAD_CENTER are consecutive key codes, so each gets the next
            // doubling of 68719476736L; these are the values run tests for.
            logicKey = 68719476736L << (keyCode - KeyEvent.KEYCODE_DPAD_UP);
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_SOFT_LEFT:
                    logicKey = 8796093022208L;
                    break;
                case KeyEvent.KEYCODE_SOFT_RIGHT:
                    logicKey = 17592186044416L;
                    break;
                case KeyEvent.KEYCODE_HOME:
                    logicKey = 35184372088832L;
                    break;
                case KeyEvent.KEYCODE_BACK:
                    logicKey = 70368744177664L;
                    break;
                case KeyEvent.KEYCODE_CALL:
                    logicKey = 140737488355328L;
                    break;
                case KeyEvent.KEYCODE_ENDCALL:
                    logicKey = 281474976710656L;
                    break;
                case KeyEvent.KEYCODE_STAR:
                    logicKey = 2199023255552L;
                    break;
                case KeyEvent.KEYCODE_POUND:
                    logicKey = 4398046511104L;
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    logicKey = 36028797018963968L;
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    logicKey = 562949953421312L;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    logicKey = 1125899906842624L;
                    break;
                case KeyEvent.KEYCODE_POWER:
                    logicKey = 2251799813685248L;
                    break;
                case KeyEvent.KEYCODE_CAMERA:
                    logicKey = 4503599627370496L;
                    break;
                case KeyEvent.KEYCODE_CLEAR:
                    logicKey = 9007199254740992L;
                    break;
                case KeyEvent.KEYCODE_TAB:
                    logicKey = 18014398509481984L;
                    break;
                case KeyEvent.KEYCODE_SPACE:
                    logicKey = 72057594037927936L;
                    break;
                case KeyEvent.KEYCODE_DEL:
                    logicKey = 144115188075855872L;
                    break;
                case KeyEvent.KEYCODE_MENU:
                    logicKey = 288230376151711744L;
                    break;
            }
        }

        // Any key not listed returns 0, which sets no bit and so is ignored by the loop.
        return logicKey;
    }

}
